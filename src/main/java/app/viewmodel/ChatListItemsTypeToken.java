package app.viewmodel;

import com.selviro.ai.data.ChatListItem;

import reflect.TypeTokenBase;

import java.util.List;

/**
 * Captures List<ChatListItem> so Gson parses call-translation list data into typed items.
 */
class ChatListItemsTypeToken extends TypeTokenBase<List<ChatListItem>> {
  public ChatListItemsTypeToken() {
  }
}
