/*
 * Handles clicks on the simultaneous interpretation screen, keyed by action code. Codes 0–3 first
 * check whether the view model's recorder is running and refuse while it is. Back shows a record
 * tip instead of closing, and swapping or choosing languages shows a stop-recording toast. The
 * swap exchanges langIn and langOut, saves both to preferences and refreshes the two labels. The
 * default action opens the list screen without the recorder check.
 */
package app.callback2;

import android.view.View;

import com.selviro.ai.ui.SimulInterpActivity;
import com.selviro.ai.ui.SimulInterpListActivity;
import com.selviro.langsdom.R;

import databinding.SimulInterpBinding;
import app.language.LanguageNameResolver;
import app.util.AppUtils;
import app.util.PrefsHelper;

// SimulInterpActivity

public final class SimulInterpClickListener implements View.OnClickListener {
    public final int action;
    public final SimulInterpActivity activity;

    public SimulInterpClickListener(SimulInterpActivity simulInterpActivity, int action) {
        this.action = action;
        this.activity = simulInterpActivity;
    }

    @Override
    public final void onClick(View view) {
        String tmp;

        int action = this.action;
        SimulInterpActivity activity = this.activity;

        switch (action) {
            case 0:
                // Leaving while recording shows the record tip instead of finishing the activity.
                if (activity.viewModel.recorder.isRunning()) {
                    activity.showRecordTip();
                    return;
                } else {
                    activity.finish();
                    return;
                }

            case 1:
                if (activity.viewModel.recorder.isRunning()) {
                    AppUtils.showToast(activity, activity.getString(R.string.please_stop_record));
                    return;
                } else {
                    // tmp holds langIn while the two fields trade places, so in A and out B
                    // becomes in B and out A.
                    tmp = activity.langIn;
                    activity.langIn = activity.langOut;
                    activity.langOut = tmp;
                    // Both keys are written after the swap, so si_lang_in and si_lang_out hold the
                    // new pair. The labels are then set from the resolved language names.
                    PrefsHelper.getInstance().putString("si_lang_in", activity.langIn);
                    PrefsHelper.getInstance().putString("si_lang_out", activity.langOut);
                    ((SimulInterpBinding) activity.binding).tvLanguageIn.setText(LanguageNameResolver.getLanguageName(activity, activity.langIn));
                    ((SimulInterpBinding) activity.binding).tvLanguageOut.setText(LanguageNameResolver.getLanguageName(activity, activity.langOut));
                    return;
                }

            case 2:
                if (activity.viewModel.recorder.isRunning()) {
                    AppUtils.showToast(activity, activity.getString(R.string.please_stop_record));
                    return;
                } else {
                    // Code 2 opens popup 1 and code 3 opens popup 2, each given the clicked view.
                    activity.showLanguagePopup(view, 1);
                    return;
                }

            case 3:
                if (activity.viewModel.recorder.isRunning()) {
                    AppUtils.showToast(activity, activity.getString(R.string.please_stop_record));
                    return;
                } else {
                    activity.showLanguagePopup(view, 2);
                    return;
                }

            default:
                int i10 = SimulInterpActivity.DEFAULT_CODE;
                activity.getClass();
                // The list screen opens even during recording, because this branch has no recorder
                // check.
                AppUtils.startActivity(activity, SimulInterpListActivity.class);
        }
    }
}
