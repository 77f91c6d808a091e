package app.ai.adapter;

import android.view.View;

import com.selviro.ai.data.ChatListItem;


/**
 * Both kind branches post the same item, so kind does not change the result. The holder must be
 * a ChatItemCallback or null; a null holder ignores the click.
 */
public final class ChatItemClickListener implements View.OnClickListener {

    public final int kind;
    public final AiListAdapter owner;
    public final ChatListItem item;

    public ChatItemClickListener(AiListAdapter owner, ChatListItem item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ChatItemCallback callbackDispatcher = (ChatItemCallback) owner.holder;
                if (callbackDispatcher != null) {
                    callbackDispatcher.onItemClick(item);
                }
                break;
            default:
                ChatItemCallback callbackDispatcher1 = (ChatItemCallback) owner.holder;
                if (callbackDispatcher1 != null) {
                    callbackDispatcher1.onItemClick(item);
                }
                break;
        }
    }
}
