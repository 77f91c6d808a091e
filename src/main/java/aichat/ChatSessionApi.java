/*
 * Contract for a chat session: load and save, ask with content and chat data, append a reply by
 * role, look an item up, a busy check, clearing, releasing, and separate list and chat listeners.
 */
package aichat;

import com.selviro.ai.data.AIChatListItem;

import app.viewmodel.AIChatStateDispatcher;

public interface ChatSessionApi {
    void load();

    boolean ask(String content, String chatData);

    void save();

    boolean isBusy();

    void appendReply(int role, String chatData, String content);

    void clear();

    void release();

    void setListListener(AIChatStateDispatcher listener);

    AIChatListItem getItem(String chatData);

    void setChatListener(AIChatStateDispatcher listener);
}
