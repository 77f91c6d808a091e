/*
 * Click handler for the free-talk screen, chosen by an action code. Code 0 leaves the screen, or
 * shows a tip dialog instead while the engine is busy. Code 1 swaps the input and output languages
 * and saves them. Codes 2 and 3 open the language popup with selector 1 or 2. Any other code asks
 * to confirm a deletion, routing the answer through dispatcher kind 25.
 */
package app.callback2;

import android.view.View;

import app.analytics.CallbackDispatcher;
import com.selviro.ai.ui.FreeTalkActivity;
import com.selviro.langsdom.R;
import databinding.FreeTalkBinding;
import app.language.LanguageNameResolver;
import app.util.PrefsHelper;

public final class FreeTalkClickListener implements View.OnClickListener {

    public final FreeTalkActivity activity;

    public final int action;

    public FreeTalkClickListener(final FreeTalkActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FreeTalkActivity activity;
        switch (action) {
            case 0:
                activity = this.activity;
                boolean canCancel = activity.viewModel.engine.busy;
                // While engine.busy is true the screen is not finished; the tip dialog appears
                // instead.
                if (canCancel) {
                    activity.showTipDialog();
                } else {
                    activity.finish();
                }
                break;
            case 1:
                activity = this.activity;
                String inputLang = activity.inputLanguage;
                String outputLang = activity.outputLanguage;
                // Both values are read before either is written, so the first assignment cannot
                // overwrite the second. For example, in=en and out=zh become in=zh and out=en.
                activity.inputLanguage = outputLang;
                activity.outputLanguage = inputLang;
                // The swapped pair is written to preferences under ft_lang_in and ft_lang_out
                // before the two labels are refreshed from the new values.
                PrefsHelper.getInstance().putString("ft_lang_in", activity.inputLanguage);
                PrefsHelper.getInstance().putString("ft_lang_out", activity.outputLanguage);
                ((FreeTalkBinding) activity.binding).tvLanguageIn.setText(LanguageNameResolver.getLanguageName(activity, activity.inputLanguage));
                ((FreeTalkBinding) activity.binding).tvLanguageOut.setText(LanguageNameResolver.getLanguageName(activity, activity.outputLanguage));
                break;
            case 2:
                activity = this.activity;
                int mode = FreeTalkActivity.DEFAULT_MODE;
                activity.showLanguagePopup(view, 1);
                break;
            case 3:
                activity = this.activity;
                mode = FreeTalkActivity.DEFAULT_MODE;
                activity.showLanguagePopup(view, 2);
                break;
            default:
                activity = this.activity;
                // The dialog fields are set only when the dialog is not attached, so a repeated
                // tap while it is showing does nothing.
                if (!activity.tipDialog.isAdded()) {
                    activity.tipDialog.title = activity.getString(R.string.tip);
                    activity.tipDialog.message = activity.getString(R.string.delete_confirm_tip);
                    activity.tipDialog.callback = new CallbackDispatcher(25, activity);
                    activity.tipDialog.show(activity.getSupportFragmentManager(), activity.tag);
                }
                break;
        }
    }

}
