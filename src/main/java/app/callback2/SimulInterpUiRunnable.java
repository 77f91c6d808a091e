/*
 * Switches the simultaneous interpretation screen between its idle and recording looks, run as a
 * Runnable. Mode 0 restores full opacity and enables the language selectors, the swap button and
 * the list button. It also hides the end-record animation and shows start prompts. Any other mode
 * does the reverse: 35% opacity, disabled controls, a visible end-record animation and recording
 * prompts. Both branches touch the same views, so a change to one needs a matching change in the
 * other.
 */
package app.callback2;

import android.view.View;

import com.selviro.ai.ui.SimulInterpActivity;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

import databinding.SimulInterpBinding;

//SimulInterpActivity

public final class SimulInterpUiRunnable implements Runnable {
    public final int mode;
    public final SimulInterpActivity activity;

    public SimulInterpUiRunnable(SimulInterpActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        // The activity is held as BaseActivity, so each binding access casts to
        // SimulInterpBinding.
        BaseActivity activity = this.activity;

        switch (mode) {
            case 0:
                int ii = SimulInterpActivity.DEFAULT_CODE;
                SimulInterpBinding simulInterpBinding = (SimulInterpBinding)activity.binding;
                // Alpha 1 and enabled true undo the 0.35 alpha and disabled state that the other
                // mode sets.
                simulInterpBinding.llLanguageSelect.setAlpha(1f);
                simulInterpBinding = (SimulInterpBinding)activity.binding;
                simulInterpBinding.llLanguageIn.setEnabled(true);
                simulInterpBinding = (SimulInterpBinding)activity.binding;
                simulInterpBinding.llLanguageOut.setEnabled(true);
                simulInterpBinding = (SimulInterpBinding)activity.binding;
                simulInterpBinding.ivChange.setEnabled(true);
                simulInterpBinding = (SimulInterpBinding)activity.binding;
                simulInterpBinding.ivList.setAlpha(1f);
                simulInterpBinding = (SimulInterpBinding)activity.binding;
                // GONE takes the end-record animation out of the layout, and the texts then prompt
                // the user to start recording.
                simulInterpBinding.ivList.setEnabled(true);
                ((SimulInterpBinding)activity.binding).lavRecordEnd.setVisibility(View.GONE);
                ((SimulInterpBinding)activity.binding).tvRecordMsg.setText(R.string.click_start_record);
                ((SimulInterpBinding)activity.binding).tvTip.setText(R.string.please_start_recording);
                return;

            default:
                int i = SimulInterpActivity.DEFAULT_CODE;
                simulInterpBinding = (SimulInterpBinding)activity.binding;
                // 0.35 alpha dims the language row and list button, which are disabled along with
                // the swap button.
                simulInterpBinding.llLanguageSelect.setAlpha(0.35f);
                simulInterpBinding = (SimulInterpBinding)activity.binding;
                simulInterpBinding.llLanguageIn.setEnabled(false);
                simulInterpBinding = (SimulInterpBinding)activity.binding;
                simulInterpBinding.llLanguageOut.setEnabled(false);
                simulInterpBinding = (SimulInterpBinding)activity.binding;
                simulInterpBinding.ivChange.setEnabled(false);
                simulInterpBinding = (SimulInterpBinding)activity.binding;
                simulInterpBinding.ivList.setAlpha(0.35f);
                simulInterpBinding = (SimulInterpBinding)activity.binding;
                simulInterpBinding.ivList.setEnabled(false);
                ((SimulInterpBinding)activity.binding).lavRecordEnd.setVisibility(View.VISIBLE);
                ((SimulInterpBinding)activity.binding).tvRecordMsg.setText(R.string.click_end_record);
                ((SimulInterpBinding)activity.binding).tvTip.setText(R.string.recording_recognition);
        }
    }
}
