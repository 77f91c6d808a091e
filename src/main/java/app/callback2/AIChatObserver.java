/*
 * Handles LiveData updates for the AI chat screen, and the kind fixed at construction decides what
 * each update does. Kind 0 takes a new message list, hands it to the adapter and schedules the
 * activity's TTS start runnable 100 ms later. Kind 1 plays a string through TTS only while the
 * debug setting is on, and kind 2 redraws the row whose sid matches the given item. Any other kind
 * treats the value as ASR data: it mirrors the text into the input field and, on state 2, stops
 * the ASR UI, releases the view model and sends the text.
 */
package app.callback2;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import app.ai.adapter.ChatDeviceAdapter;
import app.assistant.SettingsHolder;
import databinding.AIChatBinding;
import app.util.Logger;
import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.ASRData;
import com.selviro.ai.ui.AIChatActivity;

import java.util.HashMap;
import java.util.List;

public final class AIChatObserver implements Observer {
    /**
     * Chooses the branch onChanged takes; 0, 1 and 2 have their own cases, and every other value
     * is handled as ASR data.
     */
    public final int kind;
    public final AIChatActivity activity;

    public AIChatObserver(AIChatActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        String sid;
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                ChatDeviceAdapter chatDeviceAdapter = this.activity.adapter;
                chatDeviceAdapter.submitItems(list);
                // Posting through the main handler with a 100 ms delay runs ttsStartRunnable after
                // this callback returns, not inside it.
                this.activity.mainHandler.postDelayed(this.activity.ttsStartRunnable, 100L);
                return;
            case 1:
                String str = (String) obj;
                AIChatActivity chatActivity = this.activity;
                int defaultMode = AIChatActivity.DEFAULT_MODE;
                chatActivity.getClass();
                // Outside debug mode the string is dropped without being played.
                if (SettingsHolder.settings.debugEnabled) {
                    chatActivity.startPlayTts(str);
                    return;
                }
                return;
            case 2:
                AIChatListItem chatListItem = (AIChatListItem) obj;
                ChatDeviceAdapter adapter = this.activity.adapter;
                // A null item gives a null sid, which TextUtils.isEmpty treats like an empty one,
                // so nothing is redrawn.
                if (chatListItem == null) {
                    sid = null;
                } else {
                    sid = chatListItem.getSid();
                }
                adapter.getClass();
                if (!TextUtils.isEmpty(sid)) {
                    List items = adapter.getCurrentList();
                    if (items != null && !items.isEmpty()) {
                        HashMap hashMap = (HashMap) adapter.sidIndex;
                        Integer num = (Integer) hashMap.get(sid);
                        // sidIndex maps a sid to an adapter position; a missing entry or a
                        // position outside the current list (say 7 in a 5-item list) counts as a
                        // miss.
                        if (num == null || num.intValue() < 0 || num.intValue() >= items.size()) {
                            Logger.debug("i", "updateItemPlayState ----->哈希表没有找到，降级使用线性查找");
                            // Fall back to a linear search when the index map has no valid entry
                            for (int i2 = 0; i2 < items.size(); i2++) {
                                if (TextUtils.equals(((AIChatListItem) items.get(i2)).getSid(), sid)) {
                                    num = Integer.valueOf(i2);
                                    break;
                                }
                            }
                        }
                        // The range check runs again because the linear search may find nothing,
                        // which leaves num null or at its old out-of-range value; only a valid
                        // position reaches notifyItemChanged.
                        if (num != null && num.intValue() >= 0 && num.intValue() < items.size()) {
                            adapter.notifyItemChanged(num.intValue());
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                ASRData asrData = (ASRData) obj;
                int mode = AIChatActivity.DEFAULT_MODE;
                ((AIChatBinding) this.activity.binding).etInput.setText(asrData.getText());
                // Only state 2 ends recognition here by stopping the UI, releasing the view model
                // and sending the text; other states only update the input field.
                if (asrData.getState() == 2) {
                    this.activity.stopAsrUi();
                    this.activity.viewModel.release();
                    this.activity.sendMessage(asrData.getText());
                    return;
                }
                return;
        }
    }
}
