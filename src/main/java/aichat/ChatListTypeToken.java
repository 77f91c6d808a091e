package aichat;

import com.google.gson.reflect.TypeToken;
import com.selviro.ai.data.AIChatListItem;

import java.util.List;

/**
 * Type token for a list of {@link AIChatListItem} objects.
 */
/*package*/ class ChatListTypeToken extends TypeToken<List<AIChatListItem>> {

    /**
     * The subclass keeps the generic List<AIChatListItem> type readable through its superclass
     * signature.
     */
    public ChatListTypeToken() {
    }
}
