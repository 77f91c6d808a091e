package app.callback;

import java.util.ArrayList;

import app.assistant.DatabaseHolder;
import app.assistant.DbResultCallback;
import app.assistant.FeatureDatabaseExecutor;
import app.dialog.DialogCallback;
import app.dialog.OnCodeSelectListener;
import app.dialog.PermissionDialog;
import app.dialog.ResultCallback;
import app.util.AppUtils;
import app.util.Logger;
import app.util.PrefsHelper;
import app.viewmodel.ConversationViewModel;
import bindings.ActivityBindPhoneBinding;
import bindings.ActivityCallTransSummaryBinding;
import bindings.EditEmailBinding;
import bindings.EditPasswordBinding;
import databinding.RegisterBinding;

import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.ui.BindPhoneActivity;
import com.selviro.ai.ui.CallTransSummaryActivity;
import com.selviro.ai.ui.ConvTranslationActivity;
import com.selviro.ai.ui.EditEmailActivity;
import com.selviro.ai.ui.EditPasswordActivity;
import com.selviro.ai.ui.ImageBrowseActivity;
import com.selviro.ai.ui.RegisterActivity;
import com.selviro.langsdom.R;
import com.selviro.langsdom.data.ResponseCode;

/**
 * One class serving several small callbacks of the AI module's screens; kind picks the behaviour and
 * target holds the screen:
 * <ul>
 *     <li>17, 22: the country-code picker of BindPhoneActivity and EditPasswordActivity;</li>
 *     <li>18: the rename dialog of CallTransSummaryActivity;</li>
 *     <li>15: the observer of AIDrawActivity's item list;</li>
 *     <li>20: the "clear the conversation" tip of ConvTranslationActivity;</li>
 *     <li>21, 28: the send-verification-code result of EditEmailActivity and RegisterActivity;</li>
 *     <li>24: the storage-permission tip of ImageBrowseActivity;</li>
 *     <li>10: the recording service's client for the overseas AI voice call (target: the
 *     AudioServiceConnection of an AiChatCallModelImpl);</li>
 *     <li>16: the licence activation started from a scanned code on the AI home screen.</li>
 * </ul>
 */
public final class CallbackAdapter implements OnCodeSelectListener, ResultCallback, DialogCallback, retrofit2.Callback,
        app.service.RecordingListener, app.assistant.AuthCallback, androidx.lifecycle.Observer, okhttp3.Callback {
    public final int kind;
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 16: the activation started from a scanned licence code on the AI home screen succeeded
     * (target: the kind 21 app.network.call.TaskDispatcher holding the screen); the loading
     * dialog goes and the result is shown.
     */
    @Override
    public void onSuccess2() {
        com.selviro.ai.ui.AIHomeActivity home = (com.selviro.ai.ui.AIHomeActivity) ((app.network.call.TaskDispatcher) target).secondary;
        home.hideLoadingDialog();
        com.selviro.ai.ui.AIHomeActivity.showAuthResult(home, 0, "");
    }

    /** Kind 16: that activation failed; the loading dialog goes and the code's message is shown. */
    @Override
    public void onFail(int code, String message) {
        com.selviro.ai.ui.AIHomeActivity home = (com.selviro.ai.ui.AIHomeActivity) ((app.network.call.TaskDispatcher) target).secondary;
        home.hideLoadingDialog();
        com.selviro.ai.ui.AIHomeActivity.showAuthResult(home, code, message);
    }

    /** Kinds 17 and 22: shows the picked dialling code, with a leading "+", next to the number. */
    @Override
    public void onResult2(String phoneCode) {
        switch (kind) {
            case 17: {
                BindPhoneActivity activity = (BindPhoneActivity) target;
                ((ActivityBindPhoneBinding) activity.binding).tvPhoneCode.setText("+" + phoneCode);
                return;
            }
            default: {
                EditPasswordActivity activity = (EditPasswordActivity) target;
                ((EditPasswordBinding) activity.binding).tvPhoneCode.setText("+" + phoneCode);
            }
        }
    }

    /**
     * Kind 18: renames the call-translation record. An empty name changes nothing; otherwise the
     * record (its id is the view model's startTime) gets the new title on the database thread
     * (DbResultCallback type 2 writes the call title) and the screen shows it at once.
     */
    @Override
    public void onTextSubmitted(String name) {
        CallTransSummaryActivity activity = (CallTransSummaryActivity) target;
        if (AppUtils.isNullOrEmpty(name)) {
            return;
        }
        FeatureDatabaseExecutor executor = DatabaseHolder.instance;
        executor.submitQuery(activity.viewModel.startTime, new DbResultCallback(executor, name, 2));
        ((ActivityCallTransSummaryBinding) activity.binding).tvTitle.setText(name);
    }

    @Override
    public void onConfirm() {
        switch (kind) {
            case 20: {
                // Clears the conversation in the saved cache, the id map and the shown list, so a
                // restart does not bring the old entries back.
                ConvTranslationActivity activity = (ConvTranslationActivity) target;
                ConversationViewModel viewModel = activity.vm;
                PrefsHelper.getInstance().putString("conv_trans_cache", "");
                viewModel.itemsById.clear();
                viewModel.listLive.setValue(new ArrayList());
                AppUtils.showToast(activity, activity.getString(R.string.delete_success));
                return;
            }
            default: {
                // Kind 24: the user agreed to grant storage access. The hint stays up while the
                // system asks; androidx.camera.lifecycle.c_2 kind 12 dismisses it and saves the
                // image once the answer comes.
                ImageBrowseActivity activity = (ImageBrowseActivity) target;
                PermissionDialog dialog = activity.helper;
                if (!dialog.isAdded()) {
                    dialog.title = activity.getString(R.string.permission_hint);
                    dialog.message = activity.getString(R.string.storage_permission_write_prompt);
                    dialog.show(activity.getSupportFragmentManager(), activity.tag);
                }
                com.permissionx.guolindev.PermissionX.init(activity).permissions("android.permission.WRITE_EXTERNAL_STORAGE")
                        .request(new androidx.camera.lifecycle.c_2(12, this));
            }
        }
    }

    /** Kinds 18, 20 and 24 do nothing when the dialog is cancelled. */
    @Override
    public void onCancel() {
    }

    /** Kinds 21 and 28: the code request failed to reach the server. */
    @Override
    public void onFailure(retrofit2.Call call, Throwable t) {
        switch (kind) {
            case 21: {
                EditEmailActivity activity = (EditEmailActivity) target;
                Logger.error(activity.tag, "sendVerifyCode error " + t);
                activity.showTipDialog(activity.getString(R.string.get_vcode_failed), null);
                return;
            }
            default: {
                RegisterActivity activity = (RegisterActivity) target;
                Logger.error(activity.tag, "sendVerifyCode error " + t);
                activity.showTipDialog(activity.getString(R.string.get_vcode_failed), null);
                ((RegisterBinding) activity.binding).tvGetVcode.setEnabled(true);
                activity.updateGetVcodeColor();
            }
        }
    }

    /**
     * Kinds 21 and 28: error code 0 locks the send button and starts the 60 s countdown, which
     * unlocks it when done. Another code shows its text and unlocks the button, except "sent too
     * often" (2014), which keeps it locked.
     */
    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        CommonResponse body = response.isSuccessful() ? (CommonResponse) response.body() : null;
        switch (kind) {
            case 21: {
                EditEmailActivity activity = (EditEmailActivity) target;
                Logger.debug(activity.tag, "sendVerifyCode = " + body);
                if (body == null) {
                    activity.showTipDialog(activity.getString(R.string.get_vcode_failed), null);
                    return;
                }
                int errorCode = body.getErrorCode();
                if (errorCode == 0) {
                    ((EditEmailBinding) activity.binding).tvGetVcode.setEnabled(false);
                    EditEmailActivity.updateEmailHintColor(activity);
                    activity.sendCodeListener.start();
                    activity.showTipDialog(activity.getString(R.string.get_vcode_success), null);
                    return;
                }
                activity.showTipDialog(ResponseCode.getCodeString(activity, errorCode), null);
                ((EditEmailBinding) activity.binding).tvGetVcode.setEnabled(errorCode != ResponseCode.VCODE_FREQUENTLY_SENT);
                EditEmailActivity.updateEmailHintColor(activity);
                return;
            }
            default: {
                RegisterActivity activity = (RegisterActivity) target;
                Logger.debug(activity.tag, "sendVerifyCode = " + body);
                if (body == null) {
                    activity.showTipDialog(activity.getString(R.string.get_vcode_failed), null);
                    ((RegisterBinding) activity.binding).tvGetVcode.setEnabled(true);
                    activity.updateGetVcodeColor();
                    return;
                }
                int errorCode = body.getErrorCode();
                if (errorCode == 0) {
                    ((RegisterBinding) activity.binding).tvGetVcode.setEnabled(false);
                    activity.updateGetVcodeColor();
                    activity.agreementListener.start();
                    activity.showTipDialog(activity.getString(R.string.get_vcode_success), null);
                    return;
                }
                activity.showTipDialog(ResponseCode.getCodeString(activity, errorCode), null);
                ((RegisterBinding) activity.binding).tvGetVcode.setEnabled(errorCode != ResponseCode.VCODE_FREQUENTLY_SENT);
                activity.updateGetVcodeColor();
            }
        }
    }

    /**
     * Kind 10: a recorded chunk goes to the real-time recogniser while it runs and no answer is
     * being fetched; chunks at any other time are dropped.
     */
    @Override
    public void sendAudioChunk(byte[] data) {
        aichat.AiChatCallModelImpl model = (aichat.AiChatCallModelImpl) ((aichat.AudioServiceConnection) target).owner;
        com.iflytek.sparkchain.core.rtasr.RTASR rtasr = model.rtasr;
        if (model.isRecord && rtasr != null && !model.isPlaying) {
            rtasr.write(data);
        }
    }

    /**
     * Kind 10: the mute state goes to the state listener. When recording stops the call is torn
     * down: STOPPED is published, the answer request and the recogniser are stopped and the call
     * is no longer active.
     */
    @Override
    public void onRecordingStateChanged(boolean isRecording, boolean isMuted) {
        aichat.AiChatCallModelImpl model = (aichat.AiChatCallModelImpl) ((aichat.AudioServiceConnection) target).owner;
        Logger.debug("AIChatCallModelImpl", "onServiceStateChanged: isRecording=" + isRecording + ", isMuted=" + isMuted);
        if (model.chatStateListener != null) {
            model.chatStateListener.onResult(isMuted);
        }
        if (!isRecording) {
            if (model.errorListener != null) {
                model.errorListener.dispatch(new com.selviro.ai.data.StateInfo(app.call.CallState.STOPPED));
            }
            model.cancelCurrentLLMCall();
            if (model.rtasr != null) {
                model.rtasr.stop();
            }
            model.isRecord = false;
            if (model.serviceBound && model.recordService != null && model.recordService.state != null) {
                model.recordService.state.recording = false;
            }
            model.isAiCall = false;
        }
    }

    /**
     * Kind 15: the drawing screen's list of requests and pictures (AIDrawActivity's statusLive, a
     * List of AIChatListItem) goes to its adapter; the scroll to the newest item is posted 100 ms
     * later, after the list change has been applied.
     */
    @Override
    public void onChanged(Object value) {
        com.selviro.ai.ui.AIDrawActivity activity = (com.selviro.ai.ui.AIDrawActivity) target;
        activity.adapter.setItems((java.util.List<?>) value);
        activity.mainHandler.removeCallbacks(activity.pendingRunnable);
        activity.mainHandler.postDelayed(activity.pendingRunnable, 100L);
    }

    /**
     * Kind 8: WeChat's user-info answer (target: the WechatLoginManager). Its openid and unionid, with the token the
     * request carried, complete the login; an unsuccessful answer or a body without them fails it.
     */
    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws java.io.IOException {
        app.assistant.WechatLoginManager manager = (app.assistant.WechatLoginManager) target;
        if (!response.isSuccessful()) {
            response.close();
            manager.onLoginFail("user info " + response.code());
            return;
        }
        try {
            org.json.JSONObject json = new org.json.JSONObject(response.body().string());
            manager.onLoginSuccess(new app.login.TokenResult(call.request().url().queryParameter("access_token"),
                    json.getString("openid"), json.optString("unionid")));
        } catch (org.json.JSONException e) {
            manager.onLoginFail(e.getMessage());
        }
    }

    /** Kind 8: the user-info request could not be made. */
    @Override
    public void onFailure(okhttp3.Call call, java.io.IOException error) {
        ((app.assistant.WechatLoginManager) target).onLoginFail(error.getMessage());
    }
}
