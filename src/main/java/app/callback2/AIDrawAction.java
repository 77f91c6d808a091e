/*
 * Handles debounced clicks on the AI drawing screen. The action code fixed at construction picks
 * the branch. Action 0 checks storage permission, then sends the typed prompt as a draw request,
 * stopping any speech session first and logging a usage event when the small pool's flag is set.
 * Action 1 toggles voice listening through the view model's AsrSession, and any other code stops
 * that session and hides the loading UI. All state read or changed lives on the AIDrawActivity
 * passed in.
 */
package app.callback2;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.view.View;

import com.selviro.ai.ui.AIDrawActivity;
import com.selviro.langsdom.R;

import java.util.HashMap;

import app.assistant.ExecutorHolder;
import app.callback.CallbackHub;
import databinding.AIDrawBinding;
import app.media2.DispatchTask;
import androidx.core.content.PermissionChecker;
import app.util.AppUtils;
import app.util.DebouncedClickListener;
import aichat.AsrSession;
import analytics.dispatch.Analytics;

//AIDrawActivity

public final class AIDrawAction extends DebouncedClickListener {
    public final int action;
    public final AIDrawActivity activity;

    public AIDrawAction(AIDrawActivity aIDrawActivity, int action) {
        this.action = action;
        this.activity = aIDrawActivity;
    }

    @Override
    public final void onDebouncedClick() {
        int action = this.action;
        AIDrawActivity activity = this.activity;

        switch (action) {
            case 0:
                // PermissionChecker returns 0 for a granted permission, and write-storage is
                // checked only up to API 30. From API 31 this branch goes ahead without it.
                if (PermissionChecker.checkSelfPermission(
                        activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0
                        || Build.VERSION.SDK_INT > 30) {
                    int i10 = AIDrawActivity.DRAW_DEFAULT_MODE;
                    AIDrawBinding aIDrawBinding = (AIDrawBinding) activity.binding;

                    Editable inputText = aIDrawBinding.etInput.getText();

                    // A null or empty prompt ends here with a toast, before the engine is stopped
                    // or any request is sent.
                    if (inputText == null || AppUtils.isNullOrEmpty(inputText.toString())) {
                        AppUtils.showToast(activity, activity.getString(R.string.please_input_draw));
                        return;
                    }

                    // The engine stop and the loading-UI hide come before the request; the default
                    // case runs the same pair.
                    activity.viewModel.engine.stop();
                    activity.hideLoadingUi();
                    activity.sendDrawRequest(inputText.toString());

                    // The event is sent only when smallPool's b flag is true. Its d field is cast
                    // to Context for the call, and the map carries count 1.
                    if (ExecutorHolder.smallPool.b) {
                        HashMap map = new HashMap<>();
                        map.put("count", 1);
                        Analytics.trackEvent((Context) (ExecutorHolder.smallPool).d, "ai_painting_use", map);
                    }
                } else {
                    // Without the permission, a tip dialog is shown with a CallbackHub built from
                    // code 14 and this action as its callback.
                    AIDrawActivity.showTipDialog(activity, activity.getString(R.string.storage_permission_write_prompt), new CallbackHub(14, this));
                    return;
                }
                return;

            case 1:
                int i11 = AIDrawActivity.DRAW_DEFAULT_MODE;
                AIDrawBinding aIDrawBinding = (AIDrawBinding) activity.binding;

                // If ivListen is already selected, the click stops listening. Otherwise it marks
                // ivListen selected, shows llListen and starts the session.
                if (aIDrawBinding.ivListen.isSelected()) {
                    activity.hideLoadingUi();
                    activity.viewModel.engine.stop();
                } else {
                    aIDrawBinding = (AIDrawBinding) activity.binding;
                    aIDrawBinding.ivListen.setSelected(true);

                    aIDrawBinding = (AIDrawBinding) activity.binding;

                    aIDrawBinding.llListen.setVisibility(View.VISIBLE);
                    // lastSendTime records when listening began. hideProgressRunnable is removed
                    // before it is posted, so this path leaves at most one pending copy on the
                    // main handler.
                    activity.lastSendTime = System.currentTimeMillis();
                    Handler handler = activity.mainHandler;
                    DispatchTask runnable = activity.hideProgressRunnable;
                    handler.removeCallbacks(runnable);
                    handler.post(runnable);

                    AsrSession asrSession = activity.viewModel.engine;

                    boolean chinese = AppUtils.isChineseLocale(AppUtils.appContext);
                    if (chinese) {
                        asrSession.start();
                    } else {
                        asrSession.start();
                    }
                }
                return;

            // Any code other than 0 and 1 only stops the engine and hides the loading UI.
            default:
                activity.viewModel.engine.stop();
                activity.hideLoadingUi();
                return;
        }
    }
}
