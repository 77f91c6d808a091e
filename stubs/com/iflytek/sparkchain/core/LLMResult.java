// Stand-in for the iFlytek SparkChain SDK's LLMResult (one streamed piece of an LLM answer; status 2 = last).
package com.iflytek.sparkchain.core;

public class LLMResult {
    final String sid, role, content;
    final int status, promptTokens, completionTokens;
    final byte[] image;

    LLMResult(String sid, String role, String content, int status, int promptTokens, int completionTokens, byte[] image) {
        this.sid = sid;
        this.role = role;
        this.content = content;
        this.status = status;
        this.promptTokens = promptTokens;
        this.completionTokens = completionTokens;
        this.image = image;
    }

    public String getSid() { return sid; }
    public String getRole() { return role; }
    public String getContent() { return content; }
    public int getStatus() { return status; }
    public int getPromptTokens() { return promptTokens; }
    public int getCompletionTokens() { return completionTokens; }
    public int getTotalTokens() { return promptTokens + completionTokens; }
    public byte[] getImage() { return image; }
}
