package app.ai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.data.RecordPartListItem;
import com.selviro.ai.data.SimulInterpListItem;
import com.selviro.langsdom.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Read-only text lists. The kind fixes the item class: 0 and 1 ChatListItem (call translation
 * and its floating window: source and translation), 2 RecordPartListItem (a transcript sentence
 * and its offset), 3 AIChatListItem (voice chat: the user's turns on one side, the AI's on the
 * other), 4 SimulInterpListItem (source and translation).
 */
public final class ChatRecyclerAdapter extends ListAdapter<Object, ChatRecyclerAdapter.RowHolder> {
    public final int kind;

    public ChatRecyclerAdapter(DiffUtil.ItemCallback<Object> diffCallback, int kind) {
        super(diffCallback);
        this.kind = kind;
    }

    /** Kinds 0, 1 and 4 compare as ChatListItem/SimulInterpListItem, 2 as RecordPartListItem. */
    public ChatRecyclerAdapter(int kind) {
        this(new ItemDiffCallback(diffKind(kind)), kind);
    }

    private static int diffKind(int kind) {
        switch (kind) {
            case 2:
                return 13;
            case 3:
                return 14;
            case 4:
                return 16;
            default:
                return 6;
        }
    }

    /** Shows a copy of list (null clears the rows), so later changes to list need a new call. */
    public void setItems(List<?> list) {
        submitList(list == null ? null : new ArrayList<Object>(list));
    }

    @Override
    public int getItemViewType(int position) {
        if (kind == 3) {
            // Role 1 is the AI's turn.
            return ((AIChatListItem) getItem(position)).getRole() == 1 ? 1 : 0;
        }
        return 0;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layout;
        switch (kind) {
            case 2:
                layout = R.layout.ai_item_record_part;
                break;
            case 3:
                layout = viewType == 1 ? R.layout.item_ai_chat_text_b : R.layout.item_ai_chat_text_a;
                break;
            default:
                layout = R.layout.ai_item_call_trans_msg;
                break;
        }
        return new RowHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        Object item = getItem(position);
        switch (kind) {
            case 2: {
                RecordPartListItem part = (RecordPartListItem) item;
                holder.first.setText(formatOffset(part.getTime()));
                holder.second.setText(part.getText());
                break;
            }
            case 3:
                holder.first.setText(((AIChatListItem) item).getMsg());
                break;
            case 4: {
                SimulInterpListItem interp = (SimulInterpListItem) item;
                holder.first.setText(interp.getSrc());
                holder.second.setText(interp.getTran());
                break;
            }
            default: {
                ChatListItem chat = (ChatListItem) item;
                holder.first.setText(chat.getSrc());
                holder.second.setText(chat.getTrans());
                break;
            }
        }
    }

    /** Milliseconds from the start of the recording as m:ss, e.g. 75000 gives 1:15. */
    static String formatOffset(long millis) {
        long seconds = Math.max(0L, millis) / 1000L;
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60L, seconds % 60L);
    }

    /** One row: the first text (source, time or message) and, where the layout has it, the second. */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView first;
        public final TextView second;

        public RowHolder(View view) {
            super(view);
            TextView message = view.findViewById(R.id.message_text);
            TextView time = view.findViewById(R.id.tv_time);
            this.first = message != null ? message : time != null ? time : (TextView) view.findViewById(R.id.tv_src);
            TextView text = view.findViewById(R.id.tv_text);
            this.second = text != null ? text : (TextView) view.findViewById(R.id.tv_trans);
        }
    }
}
