package app.ai.adapter;

import com.selviro.ai.data.ChatListItem;

/**
 * Holder of a conversation list (AiListAdapter kinds 4 and 10): told when a row's play or stop
 * control is tapped.
 */
public interface ChatItemCallback {
    void onItemClick(ChatListItem item);
}
