/*
 * Receives observed values for the conversation translation screen and turns each into a UI
 * change. The kind fixed at construction decides how the untyped value is cast: a list goes to the
 * conversation adapter, a number drives the voice level image, and anything else is shown as a
 * toast.
 */
package app.callback2;

import androidx.lifecycle.Observer;

import databinding.ConvTranslationBinding;
import app.util.AppUtils;

import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.ui.ConvTranslationActivity;
import com.selviro.langsdom.R;

import java.util.List;

public final class ConvTranslationObserver implements Observer {
    /**
     * 0 expects a List, 1 a Double, any other value an ErrorMsg; a value of another type makes the
     * cast throw ClassCastException.
     */
    public final int kind;
    public final ConvTranslationActivity activity;

    public ConvTranslationObserver(ConvTranslationActivity activity, int i) {
        kind = i;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        int k = kind;
        ConvTranslationActivity act = this.activity;
        switch (k) {
            case 0: {
                List list = (List) o;
                act.conversationAdapter.submitList(list);
                // After the list is submitted, the activity's play-state callback is posted on its
                // main handler to run 100 ms later.
                act.mainHandler.postDelayed(act.playStateCallback, 100L);
                return;
            }
            case 1: {
                Double d = (Double) o;
                int i = ConvTranslationActivity.DEFAULT_VALUE;
                act.getClass();
                // Four bands pick the image: under 50 is level 0, 50 to under 60 level 1, 60 to
                // under 70 level 2, 70 and above level 3; for example 65.0 shows level 2. A null
                // value throws when it is unboxed.
                if (d < 50.0) {
                    ((ConvTranslationBinding) act.binding).ivVoiceLevel.setImageResource(R.drawable.image_voice_level_0);
                } else if (d < 60.0) {
                    ((ConvTranslationBinding) act.binding).ivVoiceLevel.setImageResource(R.drawable.image_voice_level_1);
                } else if (d < 70.0) {
                    ((ConvTranslationBinding) act.binding).ivVoiceLevel.setImageResource(R.drawable.image_voice_level_2);
                } else {
                    ((ConvTranslationBinding) act.binding).ivVoiceLevel.setImageResource(R.drawable.image_voice_level_3);
                }
                return;
            }
            default: {
                ErrorMsg msg = (ErrorMsg) o;
                int i = ConvTranslationActivity.DEFAULT_VALUE;
                act.getClass();
                // The toast text is whatever ErrorMsg.toString returns.
                AppUtils.showToast(act, msg.toString());
                return;
            }
        }
    }
}
