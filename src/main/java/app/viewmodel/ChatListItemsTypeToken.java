/*
 * Supplies Gson with the generic type List<ChatListItem> for parsing stored transcripts.
 */
package app.viewmodel;

import com.selviro.ai.data.ChatListItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ChatListItemsTypeToken extends TypeToken<List<ChatListItem>> {
  public ChatListItemsTypeToken() {
  }
}
