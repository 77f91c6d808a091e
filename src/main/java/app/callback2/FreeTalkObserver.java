package app.callback2;

import android.view.View;

import androidx.lifecycle.Observer;

import app.util.AppUtils;

import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.ui.FreeTalkActivity;
import com.selviro.langsdom.R;

import databinding.FreeTalkBinding;

import java.util.List;

/**
 * The free talk screen's observers of its view model: kind 0 the conversation list, kind 1 the
 * input volume, kind 2 the recording state (Boolean), any other kind an ErrorMsg.
 */
public final class FreeTalkObserver implements Observer {
    public final FreeTalkActivity activity;
    public final int kind;

    public FreeTalkObserver(FreeTalkActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        FreeTalkActivity act = activity;
        FreeTalkBinding binding = (FreeTalkBinding) act.binding;
        switch (kind) {
            case 0:
                // The list is shown, then the view scrolls to the newest item.
                act.conversationAdapter.submitList((List) value);
                act.listener.run();
                return;
            case 1: {
                // Same bands as the other translation screens: under 50, 60, 70, and above.
                double volume = (Double) value;
                if (volume < 50.0) {
                    binding.ivVoiceLevel.setImageResource(R.drawable.image_voice_level_0);
                } else if (volume < 60.0) {
                    binding.ivVoiceLevel.setImageResource(R.drawable.image_voice_level_1);
                } else if (volume < 70.0) {
                    binding.ivVoiceLevel.setImageResource(R.drawable.image_voice_level_2);
                } else {
                    binding.ivVoiceLevel.setImageResource(R.drawable.image_voice_level_3);
                }
                return;
            }
            case 2: {
                // Recording started or stopped: the waiting dialog shown on start closes, and the
                // language controls are locked while recording.
                boolean recording = (Boolean) value;
                new FreeTalkRunnable(act, 1).run();
                binding.lavFreeTalk.setVisibility(recording ? View.VISIBLE : View.GONE);
                binding.ivFreeTalk.setImageResource(recording ? R.drawable.ai_ic_talk_pressed : R.drawable.ai_ic_talk_normal);
                binding.ivVoiceLevel.setVisibility(recording ? View.VISIBLE : View.INVISIBLE);
                binding.llLanguageSelect.setAlpha(recording ? 0.35f : 1.0f);
                binding.llLanguageIn.setEnabled(!recording);
                binding.llLanguageOut.setEnabled(!recording);
                binding.ivChange.setEnabled(!recording);
                binding.ivClear.setEnabled(!recording);
                binding.ivClear.setAlpha(recording ? 0.35f : 1.0f);
                return;
            }
            default:
                new FreeTalkRunnable(act, 1).run();
                AppUtils.showToast(act, ((ErrorMsg) value).toString());
                return;
        }
    }
}
