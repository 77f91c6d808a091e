package aichat;

import com.selviro.ai.data.AIChatListItem;

import app.json.TypeTokenBase;

import java.util.List;

// 本次更新后的聊天记录
class ChatHistoryWriteType extends TypeTokenBase<List<AIChatListItem>> {
}
