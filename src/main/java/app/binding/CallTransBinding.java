package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selviro.langsdom.R;

import app.telemetry.AnalyticsDispatcher;

/**
 * Row binding shared by AiListAdapter's plain-text rows. The constructor binds a record row
 * (kind 0 ai_item_audio_record, kind 1 ai_item_call_trans_record: title, duration, time);
 * inflate binds the AI chat text row (item_ai_chat_text_a: the message text).
 */
public final class CallTransBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView tvDuration;
    public final TextView tvTime;
    public final TextView tvTitle;
    public final TextView messageText;
    public final int kind;

    public CallTransBinding(ConstraintLayout root, TextView tvDuration, TextView tvTime, TextView tvTitle, int kind) {
        this.root = root;
        this.tvDuration = tvDuration;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.messageText = null;
        this.kind = kind;
    }

    private CallTransBinding(ConstraintLayout root, TextView messageText) {
        this.root = root;
        this.tvDuration = null;
        this.tvTime = null;
        this.tvTitle = null;
        this.messageText = messageText;
        this.kind = 2;
    }

    /** Inflates the chat text row into parent's layout params without attaching it. */
    public static CallTransBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_ai_chat_text_a, parent, false);
        TextView messageText = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.message_text);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.message_text)));
        }
        return new CallTransBinding((ConstraintLayout) view, messageText);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
