package aichat;

import com.google.gson.reflect.TypeToken;
import com.selviro.ai.data.AIChatListItem;

import java.util.List;

/**
 * Type token for a list of {@link AIChatListItem} objects.
 */
/*package*/ class ChatHistoryTypeToken extends TypeToken<List<AIChatListItem>> {

    /**
     * Declared as a subclass so the List<AIChatListItem> type argument is kept in the class
     * signature.
     */
    public ChatHistoryTypeToken() {
    }
}
