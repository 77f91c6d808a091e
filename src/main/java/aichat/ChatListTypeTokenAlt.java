package aichat;

import com.selviro.ai.data.AIChatListItem;

import c6.a_2;

import java.util.List;

/**
 * Fixes List<AIChatListItem> as the type argument in this class's generic superclass.
 */
class ChatListTypeTokenAlt extends a_2<List<AIChatListItem>> {
  public ChatListTypeTokenAlt() {
  }
}
