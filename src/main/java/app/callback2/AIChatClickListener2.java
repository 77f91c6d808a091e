/*
 * Handles debounced clicks on the AI text chat screen, with one instance per button chosen by the
 * action int. It sends typed text after stopping speech recognition, toggles voice input on the
 * view model's AsrSession, cancels listening, switches the stored playback type between two
 * constants, and opens the voice-call screen. From API 33 on, the call screen opens only if
 * POST_NOTIFICATIONS is granted; otherwise a tip dialog appears instead. Below API 33 it opens
 * directly.
 */
package app.callback2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;

import aichat.AsrSession;
import app.assistant.ExecutorHolder;
import app.callback.CallbackHub;
import app.dialog.CommonDialogFragment;
import androidx.core.content.ContextCompat;
import app.util.AppUtils;
import app.util.DebouncedClickListener;
import app.util.PrefsHelper;
import databinding.AIChatBinding;
import analytics.dispatch.Analytics;
import com.selviro.ai.ui.AIChatActivity;
import com.selviro.ai.ui.AIChatCallActivity;
import com.selviro.langsdom.R;
import config.AiModelConstants;

import java.util.HashMap;

public final class AIChatClickListener2 extends DebouncedClickListener {
    private final int action;
    public final AIChatActivity activity;

    public AIChatClickListener2(AIChatActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        int action = this.action;
        AIChatActivity activity = this.activity;
        switch (action) {
            case 0:
                int defaultMode = AIChatActivity.DEFAULT_MODE;
                Editable text = ((AIChatBinding) activity.binding).etInput.getText();
                // Input that is null or empty as judged by isNullOrEmpty shows a toast and sends
                // nothing.
                if (text != null && !AppUtils.isNullOrEmpty(text.toString())) {
                    // Recognition is stopped and its UI reset before the text is sent, so no ASR
                    // session stays active after the send.
                    activity.viewModel.engine.stop();
                    activity.stopAsrUi();
                    activity.sendMessage(text.toString());
                    com.bumptech.glide.manager.r_2 analyticsHolder = ExecutorHolder.smallPool;
                    // The ai_chat_use event with count 1 is sent only when smallPool's b is true,
                    // and its d field is cast to the Context. If the message was sent but b is
                    // false, the branch ends without an event.
                    if (analyticsHolder.b) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("count", 1);
                        Analytics.trackEvent((Context) analyticsHolder.d, "ai_chat_use", hashMap);
                        break;
                    }
                } else {
                    AppUtils.showToast(activity, activity.getString(R.string.please_input_chat));
                    break;
                }
                break;
            case 1:
                int defaultMode2 = AIChatActivity.DEFAULT_MODE;
                // ivListen's selected state serves as the listening flag. If it is selected, this
                // tap stops the session; if not, the tap marks it selected and starts one.
                if (((AIChatBinding) activity.binding).ivListen.isSelected()) {
                    activity.stopAsrUi();
                    activity.viewModel.engine.stop();
                    break;
                } else {
                    ((AIChatBinding) activity.binding).etInput.setEnabled(false);
                    ((AIChatBinding) activity.binding).ivListen.setSelected(true);
                    ((AIChatBinding) activity.binding).llListen.setVisibility(0);
                    // Records when listening began and restarts listenTimerRunnable. Removing
                    // pending callbacks first keeps only one copy of it queued on mainHandler.
                    activity.lastSendTime = System.currentTimeMillis();
                    activity.mainHandler.removeCallbacks(activity.listenTimerRunnable);
                    activity.mainHandler.post(activity.listenTimerRunnable);
                    AsrSession asrEngine = activity.viewModel.engine;
                    if (AppUtils.isChineseLocale(AppUtils.appContext)) {
                        asrEngine.prepare();
                    } else {
                        asrEngine.prepare();
                    }
                    // start() is called only after prepare() has run on the same engine.
                    activity.viewModel.engine.start();
                    break;
                }
            // Explicit cancel: the engine is stopped and then the listening UI is reset.
            case 2:
                activity.viewModel.engine.stop();
                activity.stopAsrUi();
                break;
            case 3:
                int i2 = AiModelConstants.PLAY_TYPE_BT;
                // Toggles ai_chat_play_type. If it equals PLAY_TYPE_BT, which is also the default
                // when the key is unset, it becomes PLAY_TYPE_ALTERNATE; any other value becomes
                // PLAY_TYPE_BT. So the first tap on a fresh install stores ALTERNATE. putInt takes
                // the value first and the key second.
                if (PrefsHelper.getInstance().prefs.getInt("ai_chat_play_type", i2) == i2) {
                    PrefsHelper.getInstance().putInt(AiModelConstants.PLAY_TYPE_ALTERNATE, "ai_chat_play_type");
                } else {
                    PrefsHelper.getInstance().putInt(i2, "ai_chat_play_type");
                }
                int defaultMode3 = AIChatActivity.DEFAULT_MODE;
                // The icon is refreshed only after the new preference is written, so it shows the
                // new value.
                activity.updatePlayTypeIcon();
                break;
            default:
                // API 33 is the level that added the POST_NOTIFICATIONS runtime permission.
                // checkSelfPermission returns 0, PERMISSION_GRANTED, when it is held.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == 0) {
                        Intent intent = new Intent(activity, AIChatCallActivity.class);
                        activity.startActivity(intent);
                    } else {
                        String string = activity.getString(R.string.ai_open_notification_tip);
                        // The dialog's callback is a CallbackHub built with code 13 around this
                        // listener.
                        CallbackHub callbackHub = new CallbackHub(13, this);
                        CommonDialogFragment commonDialogFragment = activity.tipDialog;
                        // The shared tipDialog is set up and shown only when it is not already
                        // added, so repeated taps neither show it twice nor rewrite it while it is
                        // open.
                        if (!commonDialogFragment.isAdded()) {
                            commonDialogFragment.iconRes = 0;
                            commonDialogFragment.showCancel = true;
                            commonDialogFragment.title = activity.getString(R.string.tip);
                            commonDialogFragment.message = string;
                            commonDialogFragment.callback = callbackHub;
                            commonDialogFragment.show(activity.getSupportFragmentManager(), activity.tag);
                            break;
                        }
                    }
                } else {
                    Intent intent2 = new Intent(activity, AIChatCallActivity.class);
                    activity.startActivity(intent2);
                    break;
                }
                break;
        }
    }
}
