package app.viewmodel;

import com.selviro.ai.data.ChatListItem;

import java.util.List;

import com.google.gson.reflect.TypeToken;

// Captures the generic list type for JSON conversion.
class ChatListTypeTokenB extends TypeToken<List<ChatListItem>> {
    /**
     * Captures the same list type as ChatListTypeTokenA and ChatListTypeTokenC.
     */
    public ChatListTypeTokenB() {}
}
