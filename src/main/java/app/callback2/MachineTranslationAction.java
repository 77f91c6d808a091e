/*
 * Handles debounced clicks on the machine translation screen. Action 0 reads the translated output
 * aloud through the shared TtsManager, after checking that there is output and that the target
 * language has a speaker. A tap while audio is already playing calls runOnExecutor(null) instead.
 * Any other action flips the stored mt_play_type preference between two constants and refreshes
 * the play icon.
 */
package app.callback2;

import android.content.Context;

import com.selviro.ai.ui.MachineTranslationActivity;
import com.selviro.langsdom.R;

import app.assistant.TtsManager;
import app.assistant.TtsManagerHolder;
import databinding.MachineTranslationBinding;
import config.AiModelConstants;
import app.language.LanguageNameResolver;
import app.util.AppUtils;
import app.util.DebouncedClickListener;
import app.util.PrefsHelper;

//MachineTranslationActivity

public final class MachineTranslationAction extends DebouncedClickListener {
    public final int action;
    public final MachineTranslationActivity activity;

    public MachineTranslationAction(MachineTranslationActivity machineTranslationActivity, int action) {
        this.action = action;
        this.activity = machineTranslationActivity;
    }

    @Override
    public final void onDebouncedClick() {
        int modeIndex = this.action;

        int index1;
        CharSequence sequenceText;
        String text;

        switch (modeIndex) {
            case 0:
                MachineTranslationBinding binding2 = (MachineTranslationBinding) this.activity.binding;
                int i10 = MachineTranslationActivity.defaultValue;

                binding2.etInputText.clearFocus();

                sequenceText = ((MachineTranslationBinding) this.activity.binding).tvOutput.getText();
                text = sequenceText.toString();

                // Empty output and a target language with no speaker each end with their own
                // toast, checked in that order.
                if (AppUtils.isNullOrEmpty(text)) {
                    Context context2 = this.activity;
                    AppUtils.showToast(context2, context2.getString(R.string.please_translate_first));
                    return;
                } else if (AppUtils.isNullOrEmpty(LanguageNameResolver.getSpeaker(this.activity.langOut))) {
                    Context context2 = this.activity;
                    AppUtils.showToast(context2, context2.getString(R.string.not_tts_tip));
                    return;
                } else {
                    TtsManager ttsManager2 = TtsManagerHolder.instance;
                    // While playing, a tap calls runOnExecutor with null and starts no new speech.
                    // When idle, a PlaybackListener with code 2 is registered before playTtsIfIdle
                    // gets the tag, text and langOut.
                    if (ttsManager2.playing) {
                        ttsManager2.runOnExecutor(null);
                    } else {
                        ttsManager2.addListener(new PlaybackListener(2, this));
                        ttsManager2.playTtsIfIdle(this.activity.tag, text, this.activity.langOut);
                    }
                    return;
                }

            default:
                // An unset preference reads as PLAY_TYPE_BT, so the first tap stores
                // PLAY_TYPE_ALTERNATE. Any stored value other than PLAY_TYPE_BT, including an
                // unknown one, becomes PLAY_TYPE_BT. putInt here takes the value before the key.
                int playType = PrefsHelper.getInstance().prefs.getInt("mt_play_type", AiModelConstants.PLAY_TYPE_BT);
                int primaryType = AiModelConstants.PLAY_TYPE_BT;
                int secondaryType = AiModelConstants.PLAY_TYPE_ALTERNATE;

                if (playType == primaryType) {
                    PrefsHelper.getInstance().putInt(secondaryType, "mt_play_type");
                } else {
                    PrefsHelper.getInstance().putInt(primaryType, "mt_play_type");
                }

                index1 = MachineTranslationActivity.defaultValue;
                // The icon is refreshed after the preference write, so it shows the new value.
                this.activity.updatePlayIcon();
                return;
        }
    }
}
