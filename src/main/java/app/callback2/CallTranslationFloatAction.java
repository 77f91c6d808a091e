/*
 * Debounced click handler for the call-translation screen, where the mode picks the action. Mode 0
 * toggles the floating-window service, mode 1 shows a first-use tip and starts the call, mode 2
 * stops the call, mode 3 flips whether the call model is enabled, and any other mode opens the
 * call records list. Mode 0 needs the overlay permission and otherwise sends the user to the
 * system screen that grants it. Modes 2 and 3 reach into the view model's CallTransModelImpl and
 * notify its listeners directly.
 */
package app.callback2;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.selviro.ai.service.CallTransFloatWindowService;
import com.selviro.ai.ui.CallTransInfoListActivity;
import com.selviro.ai.ui.CallTranslationActivity;
import com.selviro.langsdom.R;

import aichat.CallTransModelImpl;
import app.dialog.CommonDialogFragment;
import app.util.AppUtils;
import app.util.DebouncedClickListener;
import app.util.Logger;
import app.viewmodel.CallTransListener;
import viewmodel.CallTransViewModel;

public final class CallTranslationFloatAction extends DebouncedClickListener {
    public final int mode;
    public final CallTranslationActivity activity;

    public CallTranslationFloatAction(CallTranslationActivity activity, int mode) {
        super(0);
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Mode 4 matches none of the cases 0–3, so instances built here always open the call records
     * list. Unlike the other constructor, this one passes no argument to the superclass.
     */
    public CallTranslationFloatAction(CallTranslationActivity activity) {
        this.mode = 4;
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        int mode = this.mode;
        int unused;
        CallTranslationActivity activity;
        switch (mode) {
            case 0:
                activity = this.activity;
                // 悬浮窗权限
                if (!Settings.canDrawOverlays(activity)) {
                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    // When the permission is missing, the handler only opens the settings screen
                    // with request code 1001 and returns; the window is not toggled on that click.
                    activity.startActivityForResult(intent, 1001);
                } else {
                    unused = CallTranslationActivity.O;
                    CallTransFloatWindowService instance = CallTransFloatWindowService.instance;
                    View floatView;
                    boolean shown;
                    // The window counts as shown only when the service instance exists, has a
                    // floatView and that view is attached to a window. A missing instance or view
                    // counts as hidden.
                    if (instance != null && (floatView = instance.floatView) != null) {
                        shown = floatView.isAttachedToWindow();
                    } else {
                        shown = false;
                    }

                    // A shown window is closed by stopping the service and a hidden one is opened
                    // by starting it, and each path switches the ivFloatWindow icon.
                    if (shown) {
                        // 小窗已显示
                        activity.binding.ivFloatWindow.setImageResource(R.drawable.ai_ic_window_show);
                        Logger.debug("CallTransFloatWindowService", "stopService");
                        activity.stopService(new Intent(activity, CallTransFloatWindowService.class));
                    } else {
                        // 小窗未显示
                        activity.binding.ivFloatWindow.setImageResource(R.drawable.ai_ic_window_hide);
                        Logger.debug("CallTransFloatWindowService", "startService");
                        activity.startService(new Intent(activity, CallTransFloatWindowService.class));
                    }
                }
                return;
            case 1:
                activity = this.activity;
                String str = activity.getString(R.string.ai_call_first_tip);

                CommonDialogFragment dialog2 = activity.speakerCallback;
                // isAdded keeps the same fragment from being shown twice. The call starts whether
                // or not the tip was shown.
                if (!dialog2.isAdded()) {
                    dialog2.iconRes = 0;
                    dialog2.showCancel = false;
                    dialog2.title = activity.getString(R.string.tip);
                    dialog2.message = str;
                    dialog2.callback = null;
                    dialog2.show(activity.getSupportFragmentManager(), activity.tag);
                }
                // The call is translated from the screen's input language to its output language.
                activity.viewModel.startCall(activity.inLanguage, activity.outLanguage);
                return;
            case 2:
                // 停止通话翻译
                CallTransModelImpl callModel = this.activity.viewModel.model;
                Logger.debug("CallTransModelImpl", "stopCallTrans");
                CallTransListener delayListener = (CallTransListener) callModel.delayListener;
                if (delayListener != null) {
                    // Before stopCall, the delay listener, if one is set, is told the delay is 0.
                    delayListener.onDelay(0L);
                }
                this.activity.viewModel.stopCall();
                return;
            case 3:
                CallTransViewModel viewModel = this.activity.viewModel;
                // The new enabled flag is the inverse of the chat LiveData value, and a null value
                // counts as not true, so enabled becomes true. The flag is written to the model
                // and then reported to the state listener if one is set.
                boolean enabled = !Boolean.TRUE.equals(viewModel.getChatLiveData().getValue());
                CallTransModelImpl model = viewModel.model;
                model.enabled = enabled;
                CallTransListener stateListener = (CallTransListener) model.stateListener;
                if (stateListener != null) {
                    stateListener.onStateChanged(enabled);
                }
                return;
            default:
                // 通话记录
                AppUtils.startActivity(this.activity, CallTransInfoListActivity.class);
        }
    }
}
