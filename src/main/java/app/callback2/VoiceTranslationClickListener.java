/*
 * Click handler for the voice translation screen whose constructor mode selects the action. Mode 0
 * closes the screen, and mode 1 swaps the input and output languages. Modes 2 and 3 open the
 * language popup for one side. Any other mode asks for confirmation before a delete. The language
 * swap both updates the activity fields and persists them in PrefsHelper, so the two stay in step.
 */
package app.callback2;

import android.view.View;

import databinding.ActivityVoiceTranslationBinding;
import app.dialog.CommonDialogFragment;
import app.language.LanguageNameResolver;
import app.util.PrefsHelper;
import com.selviro.ai.ui.VoiceTranslationActivity;
import com.selviro.langsdom.R;

public final class VoiceTranslationClickListener implements View.OnClickListener {
    public final int mode;
    public final VoiceTranslationActivity activity;

    public VoiceTranslationClickListener(VoiceTranslationActivity voiceTranslationActivity, int i) {
        this.mode = i;
        this.activity = voiceTranslationActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        VoiceTranslationActivity voiceTranslationActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = VoiceTranslationActivity.DEFAULT_VALUE;
                voiceTranslationActivity.finish();
                break;
            case 1:
                // The temporary variable makes the swap work, so input en and output fr become fr
                // and en. Both values are saved under vt_lang_in and vt_lang_out before the two
                // labels are refreshed from the new codes.
                String str = voiceTranslationActivity.langIn;
                voiceTranslationActivity.langIn = voiceTranslationActivity.langOut;
                voiceTranslationActivity.langOut = str;
                PrefsHelper.getInstance().putString("vt_lang_in", voiceTranslationActivity.langIn);
                PrefsHelper.getInstance().putString("vt_lang_out", voiceTranslationActivity.langOut);
                ((ActivityVoiceTranslationBinding) voiceTranslationActivity.binding).tvLanguageIn.setText(LanguageNameResolver.getLanguageName(voiceTranslationActivity, voiceTranslationActivity.langIn));
                ((ActivityVoiceTranslationBinding) voiceTranslationActivity.binding).tvLanguageOut.setText(LanguageNameResolver.getLanguageName(voiceTranslationActivity, voiceTranslationActivity.langOut));
                break;
            case 2:
                int i3 = VoiceTranslationActivity.DEFAULT_VALUE;
                // Case 2 passes 1 and case 3 passes 2 to showLanguagePopup, along with the clicked
                // view.
                voiceTranslationActivity.showLanguagePopup(view, 1);
                break;
            case 3:
                int i4 = VoiceTranslationActivity.DEFAULT_VALUE;
                voiceTranslationActivity.showLanguagePopup(view, 2);
                break;
            default:
                // The dialog held in ttsPlayer is reused as the confirmation prompt. Its title,
                // message and callback are set before each show, and the isAdded check prevents a
                // second show while it is attached.
                CommonDialogFragment commonDialogFragment = voiceTranslationActivity.ttsPlayer;
                if (!commonDialogFragment.isAdded()) {
                    commonDialogFragment.title = voiceTranslationActivity.getString(R.string.tip);
                    commonDialogFragment.message = voiceTranslationActivity.getString(R.string.delete_confirm_tip);
                    commonDialogFragment.callback = new MultiCallback(3, voiceTranslationActivity);
                    commonDialogFragment.show(voiceTranslationActivity.getSupportFragmentManager(), voiceTranslationActivity.tag);
                    break;
                }
                break;
        }
    }
}
