package aichat;

import com.selviro.ai.data.AIChatListItem;

import app.json.TypeTokenBase;

import java.util.List;

// 上一次的聊天记录
class ChatHistoryReadType extends TypeTokenBase<List<AIChatListItem>> {
}
