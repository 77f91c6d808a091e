/*
 * Captures the generic List<AIChatListItem> type so Gson can parse the cached chat list.
 */
package aichat;

import com.google.gson.reflect.TypeToken;
import com.selviro.ai.data.AIChatListItem;

import java.util.List;

class AiChatListTypeToken extends TypeToken<List<AIChatListItem>> {
    public AiChatListTypeToken() {}
}
