package aichat;

import com.selviro.ai.data.AIChatListItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// 上一次的聊天记录
class ChatHistoryReadType extends TypeToken<List<AIChatListItem>> {
}
