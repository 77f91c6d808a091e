package app.viewmodel;

import com.selviro.ai.data.ChatListItem;

import java.util.List;

import json.TypeHolder;

// Captures the generic list type for JSON conversion.
class ChatListTypeTokenC extends TypeHolder<List<ChatListItem>> {
    /**
     * Captures the same list type as ChatListTypeTokenA and ChatListTypeTokenB.
     */
    public ChatListTypeTokenC() {}
}
