/*
 * Gson type token that captures List<AIChatListItem> so that generic JSON parsing keeps the
 * element type.
 */
package aichat;

import com.google.gson.reflect.TypeToken;
import com.selviro.ai.data.AIChatListItem;

import java.util.List;

class ChatListLoadToken extends TypeToken<List<AIChatListItem>> {
    public ChatListLoadToken() {
    }
}
