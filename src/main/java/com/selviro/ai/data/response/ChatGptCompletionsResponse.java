package com.selviro.ai.data.response;

import com.selviro.ai.data.ChatGptMessages;
import java.util.List;

/**
 * Reply of the Azure OpenAI chat completions endpoint.
 */
public class ChatGptCompletionsResponse {

    private String id;
    private List<Choices> choices;

    public String getId() {
        return id;
    }

    public List<Choices> getChoices() {
        return choices;
    }

    @Override
    public String toString() {
        return "ChatGptCompletionsResponse{" +
                "id='" + id + '\'' +
                ", choices=" + choices +
                '}';
    }

    /**
     * One answer.
     */
    public static class Choices {

        private int index;
        private ChatGptMessages message;

        public int getIndex() {
            return index;
        }

        public ChatGptMessages getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "Choices{" +
                    "index=" + index +
                    ", message=" + message +
                    '}';
        }
    }

}
