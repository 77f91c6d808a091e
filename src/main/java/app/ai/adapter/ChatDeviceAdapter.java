package app.ai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.data.AIChatListItem;
import com.selviro.langsdom.R;
import com.selviro.langsdom.data.DeviceListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oa.DeviceItemBinding;

/**
 * Two lists with a tap handler and a second slot each. Kind 0 is the AI text chat (AIChatListItem):
 * the user's turns and the AI's turns, a tap on an AI turn reads it aloud; cachedState is the
 * chat screen's CallbackAdapter and sidIndex a HashMap from sid to row position, rebuilt by
 * submitItems. Kind 1 is the earbuds list (com.selviro.langsdom.data.DeviceListItem) on
 * item_device: a tap connects through cachedState (the list page's DispatchCallback), a long press
 * asks to delete through sidIndex (the page's BannerObserver).
 */
public final class ChatDeviceAdapter extends ListAdapter<Object, RecyclerView.ViewHolder> {
    public final int kind;
    public Object cachedState;
    public Object sidIndex;

    public ChatDeviceAdapter(DiffUtil.ItemCallback<Object> diffCallback, int kind) {
        super(diffCallback);
        this.kind = kind;
    }

    /**
     * Shows a copy of list. For kind 0 the sid index map, when set, is refilled first so lookups by
     * sid match the new rows.
     */
    @SuppressWarnings("unchecked")
    public void submitItems(List<?> list) {
        if (kind == 0 && sidIndex instanceof HashMap) {
            HashMap<String, Integer> index = (HashMap<String, Integer>) sidIndex;
            index.clear();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    index.put(((AIChatListItem) list.get(i)).getSid(), i);
                }
            }
        }
        submitList(list == null ? null : new ArrayList<Object>(list));
    }

    @Override
    public int getItemViewType(int position) {
        if (kind == 0) {
            // Role 1 is the AI's turn.
            return ((AIChatListItem) getItem(position)).getRole() == 1 ? 1 : 0;
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (kind == 0) {
            int layout = viewType == 1 ? R.layout.item_ai_chat_text_b : R.layout.item_ai_chat_text_a;
            return new ChatHolder(inflater.inflate(layout, parent, false));
        }
        DeviceItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_device, parent, false,
                DataBindingUtil.getDefaultComponent());
        return new DeviceHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = getItem(position);
        if (kind == 0) {
            AIChatListItem chat = (AIChatListItem) item;
            ChatHolder chatHolder = (ChatHolder) holder;
            chatHolder.messageText.setText(chat.getMsg());
            if (chatHolder.playing != null) {
                chatHolder.playing.setVisibility(chat.isPlaying() ? View.VISIBLE : View.GONE);
            }
            if (chat.getRole() == 1) {
                holder.itemView.setOnClickListener(new com.youth.banner.adapter.a_2(this, 2, chat));
            } else {
                holder.itemView.setOnClickListener(null);
            }
            return;
        }
        DeviceListItem device = (DeviceListItem) item;
        DeviceItemBinding binding = ((DeviceHolder) holder).binding;
        if (device.getProductImageResId() != 0) {
            binding.imageDevice.setImageResource(device.getProductImageResId());
        }
        binding.textTertiary.setText(device.getDeviceName());
        binding.textSecondary.setText(device.getMac());
        binding.textPrimary.setText(device.getRecordTime());
        holder.itemView.setOnClickListener(new com.youth.banner.adapter.a_2(this, 15, device));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, device, 3));
    }

    /** A chat turn: its text and, on the AI's side, the mark shown while it is read aloud. */
    public static final class ChatHolder extends RecyclerView.ViewHolder {
        public final TextView messageText;
        public final View playing;

        public ChatHolder(View view) {
            super(view);
            this.messageText = view.findViewById(R.id.message_text);
            this.playing = view.findViewById(R.id.iv_play);
        }
    }

    public static final class DeviceHolder extends RecyclerView.ViewHolder {
        public final DeviceItemBinding binding;

        public DeviceHolder(DeviceItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
