/*
 * Receives observed values for the voice translation screen, with the kind fixed at construction
 * deciding how the untyped value is cast. A list switches between the empty placeholder and the
 * conversation list and scrolls when the item count changes. A number drives the voice level
 * image, and anything else is shown as a toast. Wrong value types throw ClassCastException at the
 * cast.
 */
package app.callback2;

import androidx.lifecycle.Observer;

import databinding.ActivityVoiceTranslationBinding;
import app.util.AppUtils;

import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.ui.VoiceTranslationActivity;
import com.selviro.langsdom.R;

import java.util.List;

public final class VoiceTranslationObserver implements Observer {
    public final int kind;
    public final VoiceTranslationActivity activity;

    public VoiceTranslationObserver(VoiceTranslationActivity activity, int i) {
        kind = i;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        int k = kind;
        VoiceTranslationActivity act = this.activity;
        switch (k) {
            case 0: {
                List list = (List) o;
                int i = VoiceTranslationActivity.DEFAULT_VALUE;
                act.getClass();
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the list keeps its layout space
                // while hidden. An empty list only swaps visibility and is not submitted to the
                // adapter.
                if (list.isEmpty()) {
                    ((ActivityVoiceTranslationBinding) act.binding).llNoRecord.setVisibility(0);
                    ((ActivityVoiceTranslationBinding) act.binding).rvConv.setVisibility(4);
                } else {
                    ((ActivityVoiceTranslationBinding) act.binding).llNoRecord.setVisibility(4);
                    ((ActivityVoiceTranslationBinding) act.binding).rvConv.setVisibility(0);
                    act._adapter.submitList(list);
                    int size = list.size();
                    // talkState holds the last size seen, so a new list of the same length, such
                    // as an updated item, causes no scroll. Going from 3 to 4 items scrolls to
                    // position 4.
                    if (act.talkState != size) {
                        act.talkState = size;
                        ((ActivityVoiceTranslationBinding) act.binding).rvConv.smoothScrollToPosition(size);
                    }
                }
                return;
            }
            case 1: {
                Double d = (Double) o;
                int i = VoiceTranslationActivity.DEFAULT_VALUE;
                act.getClass();
                // Same bands as the conversation screen: under 50, 50 to under 60, 60 to under 70,
                // and 70 and above choose levels 0 to 3. A null value throws on unboxing.
                if (d < 50.0) {
                    ((ActivityVoiceTranslationBinding) act.binding).ivVoiceLevel.setImageResource(R.drawable.image_voice_level_0);
                } else if (d < 60.0) {
                    ((ActivityVoiceTranslationBinding) act.binding).ivVoiceLevel.setImageResource(R.drawable.image_voice_level_1);
                } else if (d < 70.0) {
                    ((ActivityVoiceTranslationBinding) act.binding).ivVoiceLevel.setImageResource(R.drawable.image_voice_level_2);
                } else {
                    ((ActivityVoiceTranslationBinding) act.binding).ivVoiceLevel.setImageResource(R.drawable.image_voice_level_3);
                }
                return;
            }
            default: {
                ErrorMsg msg = (ErrorMsg) o;
                int i = VoiceTranslationActivity.DEFAULT_VALUE;
                act.getClass();
                // The toast shows ErrorMsg.toString.
                AppUtils.showToast(act, msg.toString());
                return;
            }
        }
    }
}
