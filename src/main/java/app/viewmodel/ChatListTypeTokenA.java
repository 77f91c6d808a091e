package app.viewmodel;

import com.selviro.ai.data.ChatListItem;

import java.util.List;

import com.google.gson.reflect.TypeToken;

// Captures the generic list type for JSON conversion.
class ChatListTypeTokenA extends TypeToken<List<ChatListItem>> {
    /**
     * SaveRecordCallback uses this to serialize call translation chat items.
     */
    public ChatListTypeTokenA() {}
}
