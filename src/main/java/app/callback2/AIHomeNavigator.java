/*
 * Completion callback for the home screen's navigation entries. onComplete routes the
 * construction-time mode to a CallbackDispatcher kind, and openScreen starts one of three
 * translation activities by index. onComplete does nothing while the activity is blocked by the
 * device; otherwise the dispatcher, holding this navigator, goes through
 * AIHomeActivity.runWhenActivated.
 */
package app.callback2;

import com.selviro.ai.ui.AIHomeActivity;
import com.selviro.ai.ui.ConvTranslationActivity;
import com.selviro.ai.ui.MachineTranslationActivity;
import com.selviro.ai.ui.SimulInterpActivity;

import callbacks.CallbackDispatcher;
import app.util.AppUtils;

public final class AIHomeNavigator implements CompletionCallback {
    public final int mode;
    public final AIHomeActivity activity;

    public AIHomeNavigator(AIHomeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        int mode = this.mode;
        AIHomeActivity activity = this.activity;
        int unused;
        // Modes 0, 1, 2, 3 and 5 map to dispatcher kinds 16, 17, 18, 19 and 21, while mode 4 and
        // any other value fall to kind 22.
        switch (mode) {
            case 0:
                unused = AIHomeActivity.Z;

                if (!activity.isBlockedByDevice()) {
                    AIHomeActivity.runWhenActivated(activity, new CallbackDispatcher(16, this));
                }

                return;
            case 1:
                unused = AIHomeActivity.Z;

                if (!activity.isBlockedByDevice()) {
                    AIHomeActivity.runWhenActivated(activity, new CallbackDispatcher(17, this));
                }

                return;
            case 2:
                unused = AIHomeActivity.Z;

                if (!activity.isBlockedByDevice()) {
                    AIHomeActivity.runWhenActivated(activity, new CallbackDispatcher(18, this));
                }

                return;
            case 3:
                unused = AIHomeActivity.Z;
                if (!activity.isBlockedByDevice()) {
                    AIHomeActivity.runWhenActivated(activity, new CallbackDispatcher(19, this));
                }
                return;
            case 5:
                unused = AIHomeActivity.Z;
                if (!activity.isBlockedByDevice()) {
                    AIHomeActivity.runWhenActivated(activity, new CallbackDispatcher(21, this));
                }
                return;
            default:
                unused = AIHomeActivity.Z;
                if (!activity.isBlockedByDevice()) {
                    AIHomeActivity.runWhenActivated(activity, new CallbackDispatcher(22, this));
                }
        }
    }

    //该页面跳转入口
    public void openScreen(int target) {
        AIHomeActivity activity = this.activity;
        // Target 0 opens conversation translation, 1 opens simultaneous interpretation and 2 opens
        // machine translation; any other target starts nothing.
        if (target == 0) {
            AppUtils.startActivity(activity, ConvTranslationActivity.class);
        } else if (target == 1) {
            AppUtils.startActivity(activity, SimulInterpActivity.class);
        } else if (target == 2) {
            AppUtils.startActivity(activity, MachineTranslationActivity.class);
        }
    }
}
