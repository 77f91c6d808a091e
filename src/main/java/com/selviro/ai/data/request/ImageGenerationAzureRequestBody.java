package com.selviro.ai.data.request;

/**
 * Body of an Azure OpenAI image generation request: what to draw.
 */
public class ImageGenerationAzureRequestBody {

    private String prompt;

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
}
