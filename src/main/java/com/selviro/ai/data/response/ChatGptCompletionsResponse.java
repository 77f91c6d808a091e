/*
 * Holds the list of answers of one completions reply; each Choices wraps one ChatGptMessages,
 * reached through getChoices and then getMessage.
 */
package com.selviro.ai.data.response;

import com.selviro.ai.data.ChatGptMessages;
import java.util.List;

/**
 * Reply of the Azure OpenAI chat completions endpoint.
 */
public class ChatGptCompletionsResponse {

    /**
     * No code here assigns the list, so it stays null unless filled reflectively; callers must
     * check it before indexing.
     */
    private List<Choices> choices;

    public List<Choices> getChoices() {
        return choices;
    }

    @Override
    public String toString() {
        return "ChatGptCompletionsResponse{" +
                "choices=" + choices +
                '}';
    }

    /**
     * One answer.
     */
    public static class Choices {

        private ChatGptMessages message;

        public ChatGptMessages getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "Choices{" +
                    "message=" + message +
                    '}';
        }
    }

}
