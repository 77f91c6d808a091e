/*
 * Gson type token for List<AIChatListItem>, keeping the element type for JSON conversion.
 */
package aichat;

import com.selviro.ai.data.AIChatListItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ChatListTypeToken3 extends TypeToken<List<AIChatListItem>> {
  public ChatListTypeToken3() {
  }
}
