/*
 * Forwards a click on an AI chat row to the owning adapter's holder by calling openImage with the
 * row's item. The holder is read when the click happens, not when the listener is built, so a
 * later change to owner.holder changes where clicks go.
 */
package app.ai.adapter;

import android.view.View;

import app.analytics.CallbackDispatcher;

import com.selviro.ai.data.AIChatListItem;

public final class AiChatItemClickListener implements View.OnClickListener {

    public final int kind;
    public final AiListAdapter owner;
    public final AIChatListItem item;

    public AiChatItemClickListener(AiListAdapter owner, AIChatListItem item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Both branches do the same thing, so kind never changes the result. owner.holder must be
        // a CallbackDispatcher or null, and a null holder makes the click do nothing.
        switch (kind) {
            case 0:
                CallbackDispatcher callbackDispatcher = (CallbackDispatcher) owner.holder;
                if (callbackDispatcher != null) {
                    callbackDispatcher.openImage(item);
                }
                break;
            default:
                CallbackDispatcher callbackDispatcher1 = (CallbackDispatcher) owner.holder;
                if (callbackDispatcher1 != null) {
                    callbackDispatcher1.openImage(item);
                }
                break;
        }
    }
}
