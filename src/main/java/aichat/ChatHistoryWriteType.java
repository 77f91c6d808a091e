package aichat;

import com.selviro.ai.data.AIChatListItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// 本次更新后的聊天记录
class ChatHistoryWriteType extends TypeToken<List<AIChatListItem>> {
}
