/*
 * Holds one role and content pair; both fields are mutable and accept null, since neither the
 * constructor nor the setters check their values.
 */
package com.selviro.ai.data;

/** One message of a chat-completions request: role ("system", "user", "assistant") and content. */
public class ChatGptMessages {
    private String role;
    private String content;

    public ChatGptMessages(String role, String content) {
        this.role = role;
        this.content = content;
    }

    public String getRole() { return role; }
    public void setRole(String role) { this.role = role; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    @Override
    public String toString() {
        // Prints content in full, so a long message yields an equally long string.
        return "ChatGptMessages{role='" + role + "', content='" + content + "'}";
    }
}
