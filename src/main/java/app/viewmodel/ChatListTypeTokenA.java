package app.viewmodel;

import com.selviro.ai.data.ChatListItem;

import java.util.List;

import json.TypeHolder;

// Captures the generic list type for JSON conversion.
class ChatListTypeTokenA extends TypeHolder<List<ChatListItem>> {
    /**
     * SaveRecordCallback uses this to serialize call translation chat items.
     */
    public ChatListTypeTokenA() {}
}
