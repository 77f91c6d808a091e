package com.selviro.ai.data.request;

import com.selviro.ai.data.ChatGptMessages;

import java.util.List;

/**
 * Body of an Azure OpenAI chat completions request: the conversation so far, oldest first, the
 * question last.
 */
public class ChatCompletionsAzureRequestBody {

    private List<ChatGptMessages> messages;

    public void setMessages(List<ChatGptMessages> messages) {
        this.messages = messages;
    }
}
