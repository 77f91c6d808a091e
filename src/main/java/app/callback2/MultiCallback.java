/*
 * Bundles many unrelated callback interfaces into one class, and what it does depends on the kind
 * code passed at construction and on target, the single object it wraps. Each callback casts
 * target to the type it expects for that kind, so an instance only works for the callbacks that
 * match its kind. For example, kind 9 feeds trial-activation HTTP results to an
 * AuthPayFailureHandler, kind 24 reports email-edit results on EditEmailActivity, and kind 12
 * wraps a ContentInfo. Other methods ignore kind and rely only on the runtime type of target, such
 * as the firmware upgrade, LLM streaming and permission request helpers.
 */
package app.callback2;

import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.profileinstaller.ProfileInstallReceiver;

import app.assistant.AuthCallback;
import app.assistant.AuthManager;
import app.assistant.ExecutorHolder;
import app.assistant.ResultCallback;
import app.assistant.SettingsHolder;
import app.assistant.SingletonHolderE;
import app.assistant.TtsManagerHolder;
import app.callbacks.DispatchCallback;
import app.camera.LogFormatter;
import app.cancel.CancelCallback;
import app.capture.CaptureSessionHolder;
import app.capture.MessageFormatter;
import app.capture.SessionCloser;
import app.checks.NullChecks;
import preset.EqPresets;
import app.config.AppConfigManager;
import config.AiModelConstants;
import app.device.EqSettingsModel;
import databinding.SettingsBinding;
import app.device.ActionDispatcher;
import app.device.EqInfoCallback;
import app.device.JlUpgradeCallback;
import app.device3.AudioPartPresenter;
import app.device3.DeviceManager;
import app.dialog.DialogCallback;
import app.dialog.VoiceAssistantDialogFragment;
import app.error.ErrorCallback;
import mime.HashUtils;
import app.label.LabelResolver;
import app.cache.LottieCache;
import app.manager.OtaManager;
import app.media2.ComponentRegistry;
import app.network.call.TaskDispatcher;
import app.operation.OperationCallback;
import app.permission.SpecialPermissions;
import app.profile.ProfileCallback;
import app.request.PermissionRequest;
import app.support.util.SupportUtils;
import app.tasks.TaskRunnable;
import callbacks.CallbackDispatcher;
import databinding.FirmwareBinding;
import viewmodel.UserInfoListener;
import app.util.AppUtils;
import app.util.DefaultHolder;
import app.util.Logger;
import app.util.PrefsHelper;
import androidx.viewbinding.ViewBinding;
import app.viewmodel.AsrViewModel;
import app.viewmodel.AuthPayViewModel;
import app.viewmodel.FileUploadListener;
import app.viewmodel.OrderPollTimer;
import app.viewmodel.SimulInterpViewModel;
import app.viewmodel.VoiceTransViewModel;
import aichat.AsrResultListener;
import com.iflytek.sparkchain.core.LLMCallbacks;
import com.iflytek.sparkchain.core.LLMError;
import com.iflytek.sparkchain.core.LLMEvent;
import com.iflytek.sparkchain.core.LLMResult;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.selviro.ai.data.ASRData;
import com.selviro.ai.data.response.OrderInfo;
import com.selviro.ai.ui.AuthPayActivity;
import com.selviro.ai.ui.LoginActivity;
import com.selviro.ai.ui.SettingsActivity;
import com.selviro.ai.ui.UserInfoActivity;
import com.selviro.ai.ui.VoiceTranslationActivity;
import com.selviro.langsdom.R;
import com.selviro.langsdom.data.CommonResponse;
import com.selviro.langsdom.data.ResponseCode;
import com.selviro.langsdom.database.entity.EqInfoEntity;
import com.selviro.langsdom.ui.EditEmailActivity;
import com.selviro.langsdom.ui.EditPhoneActivity;
import com.selviro.langsdom.ui.FirmwareUpgradeActivity;
import com.selviro.langsdom.ui.RegisterActivity;
import com.selviro.langsdom.ui.RetrievePasswordActivity;
import com.selviro.langsdom.ui.UserActivity;
import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CancellationException;

public class MultiCallback implements AuthCallback, FileUploadListener, DialogCallback, LottieCache, LLMCallbacks, AsrResultListener, retrofit2.Callback, ResultCallback, OperationCallback, ViewBinding, ProfileCallback, CancelCallback, ErrorCallback, EqInfoCallback, UserInfoListener, app.dialog2.DialogCallback {
    /**
     * Chooses the branch in the switching callbacks (onError2, onConfirm, onCancel, onResult,
     * onSuccess, onFailure, onResponse, toString); methods without a switch ignore it.
     */
    public final int kind;
    /**
     * The object the callbacks act on; its runtime type must match what the called method casts it
     * to, or a ClassCastException is thrown.
     */
    public Object target;

    public MultiCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Leaves target null, so on such an instance only callbacks that never read target can run, or
     * getOrCreateHolder, which fills target on first use.
     */
    public MultiCallback(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Kind 17 gets an empty ArrayDeque as target; every other kind gets a main-looper Handler,
     * which removeCallback and postDelayed2 then use.
     */
    public MultiCallback(int i) {
        this.kind = i;
        switch (i) {
            case 17:
                this.target = new ArrayDeque();
                return;
            default:
                this.target = new Handler(Looper.getMainLooper());
                HandlerThread handlerThread = new HandlerThread("handlerThread");
                handlerThread.start();
                new Handler(handlerThread.getLooper());
                handlerThread.quitSafely();
                return;
        }
    }

    /**
     * Sets kind 12 so that toString reports the wrapped ContentInfo; calling getClass on the
     * argument throws NullPointerException for null before anything is stored.
     */
    public MultiCallback(ContentInfo contentInfo) {
        this.kind = 12;
        contentInfo.getClass();
        this.target = (ContentInfo) contentInfo;
    }

    private final void doNothing() {
    }

    private final void skip() {
    }

    private final void idle() {
    }

    /**
     * Casts obj to Integer before delegating to the LabelResolver in target, so a non-Integer
     * argument throws ClassCastException.
     */
    public String resolveLabel(Object obj) {
        return ((LabelResolver) this.target).resolve((Integer) obj);
    }

    /**
     * This getter and the other ContentInfo getters work only on instances built with the
     * ContentInfo constructor; they read straight through to the wrapped object.
     */
    public ClipData getClip2() {
        return ((ContentInfo) this.target).getClip();
    }

    /** FileUploadListener's failure (RequestCallback kind 10): the same handling as onError2. */
    @Override
    public void onError() {
        onError2();
    }

    @Override
    public void onError2() {
        // Kinds 1, 2, 8, 21 and 24 each have their own failure handling; every other kind ignores
        // the error.
        switch (this.kind) {
            case 1:
                UserInfoActivity userInfoActivity = (UserInfoActivity) this.target;
                // The logout request is sent asynchronously and its outcome is never awaited; the
                // local session below is cleared whatever the server answers.
                userInfoActivity.viewModel.api.logout().enqueue(new AppConfigManager(16));
                // Clear the stored login state before returning to the login screen
                com.bumptech.glide.manager.r_2 loginState = ExecutorHolder.largePool;
                loginState.b = false;
                loginState.c = "";
                // The token is also blanked in preferences, not only on the object above.
                PrefsHelper.getInstance().putString("user_token", "");
                Intent intent = new Intent(userInfoActivity, (Class<?>) LoginActivity.class);
                // isAutoJump is passed on to the login screen before this activity finishes, so
                // the flag survives the switch.
                intent.putExtra("is_auto_jump_ai", userInfoActivity.isAutoJump);
                userInfoActivity.startActivity(intent);
                userInfoActivity.finish();
                return;
            case 2:
                // For kind 2, target is a MultiCallbackHandler whose own target is the
                // UserInfoActivity.
                UserInfoActivity infoActivity = (UserInfoActivity) ((MultiCallbackHandler) this.target).target;
                String message = infoActivity.getString(R.string.modification_failed);
                int defaultFlag = UserInfoActivity.DEFAULT_FLAG;
                infoActivity.showTipDialog(message, null);
                return;
            case 8:
                Logger.warn("AuthPayViewModel", "checkOrderPayState error");
                return;
            case 21:
                ((EqSettingsModel) this.target).updateEqGains(EqPresets.frequencies, EqPresets.defaultGains, 6);
                return;
            case 24:
                EditEmailActivity editEmailActivity = (EditEmailActivity) this.target;
                String failMessage = editEmailActivity.getString(R.string.modification_failed);
                int noId = EditEmailActivity.NO_ID;
                // Shown as a failure with no action attached, whereas the success path in
                // onSuccess passes an ActionDispatcher.
                editEmailActivity.showResultDialog(false, failMessage, null);
                return;
            default:
                return;
        }
    }

    /**
     * Pushes each ASR result into volumeLive with setValue, which LiveData permits only on the
     * main thread.
     */
    @Override
    public void onAsrResult(ASRData asrData) {
        ((AsrViewModel) this.target).volumeLive.setValue(asrData);
    }

    /**
     * Copies exactly the first ten gains into a float array; a shorter gain list throws
     * IndexOutOfBoundsException, and entries past the tenth are ignored.
     */
    @Override
    public void onEqInfo(EqInfoEntity eqInfoEntity) {
        float[] gains = new float[10];
        for (int i = 0; i < 10; i++) {
            // A null gain entry throws NullPointerException when unboxed.
            gains[i] = ((Float) eqInfoEntity.getGain().get(i)).floatValue();
        }
        ((EqSettingsModel) this.target).updateEqGains(EqPresets.frequencies, gains, 6);
    }

    public int getFlags2() {
        return ((ContentInfo) this.target).getFlags();
    }

    /**
     * target must be a DeviceManager: its instance field supplies the ComponentRegistry that holds
     * the OTA manager, and its listeners field supplies the MultiCallback that JlUpgradeCallback
     * reports upgrade progress to.
     */
    @Override
    public void startFirmwareUpgrade(File file) {
        com.bumptech.glide.d_2.p("BtUpgradeModelJLImpl", "upgradeData len = " + file.length());
        DeviceManager deviceManager = (DeviceManager) this.target;
        ComponentRegistry componentRegistry = (ComponentRegistry) deviceManager.instance;
        MultiCallback multiCallback = (MultiCallback) deviceManager.listeners;
        OtaManager otaManager = (OtaManager) componentRegistry.otaManager;
        String path = file.getPath();
        otaManager.getClass();
        BluetoothOTAConfigure configure = BluetoothOTAConfigure.createDefault();
        configure.setPriority(1).setMtu(20).setUseReconnect(true).setUseAuthDevice(false);
        configure.setFirmwareFilePath(path);
        // configure has to receive the finished configuration before startOTA, because startOTA is
        // given only the callback and never sees the path or MTU.
        otaManager.configure(configure);
        otaManager.startOTA(new JlUpgradeCallback(multiCallback));
    }

    public ContentInfo getContentInfo() {
        return (ContentInfo) this.target;
    }

    /**
     * As a ViewBinding, this instance needs target to be the FrameLayout root view.
     */
    @Override
    public View getRoot() {
        return (FrameLayout) this.target;
    }

    @Override
    public void onConfirm() {
        // Kind 3 clears the voice translation history and kind 25 closes the phone editor. Any
        // other kind expects a DispatchCallback that wraps RegisterActivity and goes to login.
        switch (this.kind) {
            case 3:
                VoiceTranslationActivity voiceTranslationActivity = (VoiceTranslationActivity) this.target;
                VoiceTransViewModel voiceTransViewModel = voiceTranslationActivity.viewModel;
                voiceTransViewModel.getClass();
                // The preference cache, the id map and the LiveData list are all emptied, so the
                // saved history and the history on screen stay in step.
                PrefsHelper.getInstance().putString("voice_trans_cache", "");
                voiceTransViewModel.itemsById.clear();
                voiceTransViewModel.listLive.setValue(new ArrayList());
                AppUtils.showToast(voiceTranslationActivity, voiceTranslationActivity.getString(R.string.delete_success));
                return;
            case 25:
                ((EditPhoneActivity) ((DispatchCallback) this.target).target).finish();
                return;
            default:
                DispatchCallback dispatchCallback = (DispatchCallback) this.target;
                // Login opens first and RegisterActivity then finishes, so registration does not
                // stay on the back stack.
                AppUtils.startActivity((RegisterActivity) dispatchCallback.target, com.selviro.langsdom.ui.LoginActivity.class);
                ((RegisterActivity) dispatchCallback.target).finish();
                return;
        }
    }

    public int getSource2() {
        return ((ContentInfo) this.target).getSource();
    }

    /**
     * Creates a SupportUtils with argument 17 on the first call and returns that same object on
     * later calls.
     */
    public SupportUtils getOrCreateHolder() {
        if ((SupportUtils) this.target == null) {
            this.target = new SupportUtils(17);
        }
        return (SupportUtils) this.target;
    }

    @Override
    public void onSessionFailed(Throwable error) {
        // Holding the holder's lock means the close, the state read and the reopen all see one
        // state, with no other thread changing it in between.
        synchronized (((CaptureSessionHolder) this.target).lock) {
            ((SessionCloser) ((CaptureSessionHolder) this.target).handle.closer).close();
            int stateCode = MessageFormatter.stateCode(((CaptureSessionHolder) this.target).state);
            // Only state codes 3, 5 and 6 lead to a reopen; in any other state the session is just
            // closed.
            if (stateCode == 3 || stateCode == 5 || stateCode == 6) {
                // A CancellationException is neither logged nor retried; any other error in those
                // states is logged with the state name and then reopens.
                if (!(error instanceof CancellationException)) {
                    Logger.error("CaptureSession", "Opening session with fail ".concat(MessageFormatter.stateName(((CaptureSessionHolder) this.target).state)) + ": " + error);
                    ((CaptureSessionHolder) this.target).reopen();
                }
            }
        }
    }

    @Override
    public void onSuccess2() {
        // With showAdvanced on, the server-type row is visible only when authStatus equals
        // AiModelConstants.REGION_ALL (0 is View.VISIBLE, 8 is View.GONE); target must be a
        // TaskDispatcher whose secondary is the SettingsActivity.
        if (SettingsHolder.settings.showAdvanced) {
            boolean authorized = SingletonHolderE.instance.authStatus == AiModelConstants.REGION_ALL;
            SettingsActivity settingsActivity = (SettingsActivity) ((TaskDispatcher) this.target).secondary;
            int noneCode = SettingsActivity.NONE_CODE;
            ((SettingsBinding) settingsActivity.binding).llServerType.setVisibility(authorized ? 0 : 8);
        }
        // A TaskRunnable of kind 21 that wraps this callback always starts on a new thread,
        // whether or not the row was updated.
        new Thread(new TaskRunnable(21, this)).start();
    }

    @Override
    public void onFailure(retrofit2.Call httpCall, Throwable error) {
        // Kind 9 sends network failures to the auth-pay failure handler; every other kind expects
        // a RetrievePasswordActivity and shows the generic failure tip.
        switch (this.kind) {
            case 9:
                Logger.warn("AuthPayViewModel", "userTrialActivation failed: " + error.getMessage());
                ((AuthPayFailureHandler) this.target).handleAuthFailure();
                return;
            default:
                RetrievePasswordActivity retrievePasswordActivity = (RetrievePasswordActivity) this.target;
                String message = retrievePasswordActivity.getString(R.string.retrieve_password_fail);
                int requestCode = RetrievePasswordActivity.REQUEST_CODE;
                retrievePasswordActivity.showTip(false, message, null);
                return;
        }
    }

    @Override
    public void onCancel() {
        // Only kind 25 reacts to cancel, closing the phone editor the same way onConfirm does;
        // kind 3 and all others do nothing.
        switch (this.kind) {
            case 3:
                return;
            case 25:
                ((EditPhoneActivity) ((DispatchCallback) this.target).target).finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onFail(int i, String str) {
        TaskDispatcher taskDispatcher = (TaskDispatcher) this.target;
        SettingsActivity settingsActivity = (SettingsActivity) taskDispatcher.secondary;
        // Code 109 retries authorisation by parsing the QR code stored in the dispatcher's primary
        // field; any other code refreshes the settings screen and shows the result for that code
        // and message.
        if (i == 109) {
            String code = (String) taskDispatcher.primary;
            int noneCode = SettingsActivity.NONE_CODE;
            AuthManager authManager = SingletonHolderE.instance;
            SettingsCallback settingsCallback = new SettingsCallback(settingsActivity);
            authManager.getClass();
            AudioPartPresenter audioPartPresenter = AuthManager.parseQrCode(code, settingsCallback);
            // A null parse result stops here, with no refresh and no message.
            if (audioPartPresenter == null) {
                return;
            }
            // The first and second values and the third element of parts go to startAuth; one
            // SettingsCallback serves both the parse and the retry.
            authManager.startAuth((String) audioPartPresenter.first, (String) audioPartPresenter.second, ((String[]) audioPartPresenter.parts)[2], settingsCallback);
            return;
        }
        int noneCode = SettingsActivity.NONE_CODE;
        settingsActivity.refreshUi();
        SettingsActivity.showAuthResult(settingsActivity, i, str);
    }

    @Override
    public void onLLMError(LLMError llmError, Object obj) {
        // Logs the sid, code and message, then clears sessionActive, so any LLM error ends the
        // fragment's session.
        Logger.debug("VoiceAssistantDialogFragment", "onLLMError\n");
        Logger.debug("VoiceAssistantDialogFragment", "onLLMError sid:" + llmError.getSid());
        Logger.warn("VoiceAssistantDialogFragment", "errCode:" + llmError.getErrCode() + "errDesc:" + llmError.getErrMsg());
        ((VoiceAssistantDialogFragment) this.target).sessionActive = false;
    }

    @Override
    public void onLLMEvent(LLMEvent llmEvent, Object obj) {
        Logger.debug("VoiceAssistantDialogFragment", "onLLMEvent\n");
        // Events are only logged and change no state.
        Log.w("VoiceAssistantDialogFragment", "onLLMEvent: " + llmEvent.getEventID() + " " + llmEvent.getEventMsg());
    }

    @Override
    public void onLLMResult(LLMResult llmResult, Object obj) {
        VoiceAssistantDialogFragment voiceAssistantDialogFragment = (VoiceAssistantDialogFragment) this.target;
        // obj carries the request id; results for anything other than the fragment's current
        // requestId are dropped, so an old stream cannot speak into a newer one.
        if (voiceAssistantDialogFragment.requestId == ((Integer) obj).intValue()) {
            Logger.debug("VoiceAssistantDialogFragment", "onLLMResult sid:" + llmResult.getSid());
            String content = llmResult.getContent();
            Logger.warn("VoiceAssistantDialogFragment", "onLLMResult:" + content);
            int status = llmResult.getStatus();
            if (!AppUtils.isNullOrEmpty(content)) {
                voiceAssistantDialogFragment.textBuffer.append(content);
                // Speak the buffered text at the end of the stream or once a long enough sentence ends
                if (status == 2) {
                    // Status 2 flushes the whole buffer at once, whatever its length or last
                    // character.
                    TtsManagerHolder.instance.enqueueTts("VoiceAssistantDialogFragment", voiceAssistantDialogFragment.textBuffer.toString(), voiceAssistantDialogFragment.language);
                    voiceAssistantDialogFragment.textBuffer.setLength(0);
                } else if (voiceAssistantDialogFragment.textBuffer.length() > 15) {
                    // Only the last character of this chunk is checked. Example: with 20 buffered
                    // characters and a chunk ending in '。' the buffer is spoken and cleared; a
                    // chunk ending mid-sentence keeps text accumulating until a later chunk ends
                    // in one of these marks or status 2 arrives.
                    if ("，。！？.!?".indexOf(content.charAt(content.length() - 1)) != -1) {
                        TtsManagerHolder.instance.enqueueTts("VoiceAssistantDialogFragment", voiceAssistantDialogFragment.textBuffer.toString(), voiceAssistantDialogFragment.language);
                        voiceAssistantDialogFragment.textBuffer.setLength(0);
                    }
                }
                // resetTimeout is called for every non-empty chunk; empty chunks do not call it.
                voiceAssistantDialogFragment.resetTimeout();
            }
            if (status == 2) {
                // An empty final chunk still speaks what is buffered.
                if (voiceAssistantDialogFragment.textBuffer.length() > 0) {
                    TtsManagerHolder.instance.enqueueTts("VoiceAssistantDialogFragment", voiceAssistantDialogFragment.textBuffer.toString(), voiceAssistantDialogFragment.language);
                    voiceAssistantDialogFragment.textBuffer.setLength(0);
                }
                int completionTokens = llmResult.getCompletionTokens();
                int promptTokens = llmResult.getPromptTokens();
                int totalTokens = llmResult.getTotalTokens();
                Logger.warn("VoiceAssistantDialogFragment", LogFormatter.buildMessage(completionTokens, promptTokens, "completionTokens:", "promptTokens:", "totalTokens:").append(totalTokens).toString());
                // Clearing sessionActive after status 2 ends the session, just as onLLMError does
                // on failure.
                voiceAssistantDialogFragment.sessionActive = false;
            }
        }
    }

    @Override
    public void onResult(Object obj) {
        switch (this.kind) {
            case 8:
                OrderInfo orderInfo = (OrderInfo) obj;
                OrderPollTimer orderPollTimer = (OrderPollTimer) this.target;
                AuthPayViewModel authPayViewModel = orderPollTimer.viewModel;
                // A status of "1" sets paid, notifies the dispatcher through AuthPayRunnable 500
                // ms later and cancels the poll timer; any other status leaves the timer polling.
                if ("1".equals(orderInfo.getStatus())) {
                    authPayViewModel.paid = true;
                    CallbackDispatcher callbackDispatcher = orderPollTimer.callback;
                    callbackDispatcher.getClass();
                    DefaultHolder.defaultHelper.postDelayed2(new AuthPayRunnable(callbackDispatcher, 1), 500L);
                    authPayViewModel.pollTimer.cancel();
                    return;
                }
                return;
            default:
                // obj is the id of the saved row; once it arrives, the cached list, item list,
                // index counter and record time are reset in preferences and through LiveData.
                Logger.debug("SimulInterpViewModel", "数据已保存 id = " + ((Long) obj));
                SimulInterpViewModel simulInterpViewModel = (SimulInterpViewModel) this.target;
                PrefsHelper.getInstance().putString("simul_interp_cache", "");
                simulInterpViewModel.itemList.clear();
                // The index counter restarts at 1, not 0.
                simulInterpViewModel.nextIndex = 1;
                // postValue lets these updates come from a background thread; observers receive
                // them later on the main thread.
                simulInterpViewModel.getListLiveData().postValue(new ArrayList());
                simulInterpViewModel.recordTime = 0L;
                PrefsHelper.getInstance().putString("si_record_time", String.valueOf(0L));
                simulInterpViewModel.getTimeLiveData().postValue(0L);
                return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 1:
                return;
            case 2:
                UserInfoActivity userInfoActivity = (UserInfoActivity) ((MultiCallbackHandler) this.target).target;
                String message = userInfoActivity.getString(R.string.modification_successful);
                int defaultFlag = UserInfoActivity.DEFAULT_FLAG;
                userInfoActivity.showTipDialog(message, null);
                userInfoActivity.refreshUserInfo();
                return;
            case 16:
                return;
            case 24:
                EditEmailActivity editEmailActivity = (EditEmailActivity) this.target;
                // Error code 0 shows a success dialog carrying an ActionDispatcher of kind 3 built
                // on this callback; any other code becomes a message through
                // ResponseCode.getCodeString.
                if (((CommonResponse) obj).getErrorCode() == 0) {
                    String successMessage = editEmailActivity.getString(R.string.modification_successful);
                    ActionDispatcher actionDispatcher = new ActionDispatcher(3, this);
                    int noId = EditEmailActivity.NO_ID;
                    editEmailActivity.showResultDialog(true, successMessage, actionDispatcher);
                    return;
                }
                String codeString = ResponseCode.getCodeString(editEmailActivity, ((CommonResponse) obj).getErrorCode());
                int noId = EditEmailActivity.NO_ID;
                editEmailActivity.showResultDialog(false, codeString, null);
                return;
            default:
                // Any kind without its own case fills UserActivity from the received UserInfo.
                UserActivity userActivity = (UserActivity) this.target;
                int requestCode = UserActivity.REQUEST_CODE;
                userActivity.fillUserInfo((com.selviro.langsdom.data.UserInfo) obj);
                return;
        }
    }

    /**
     * Always shows the failed label and clears upgrading; reason 6 adds the close-music toast,
     * reason 5 adds the low-battery toast, and other codes add nothing.
     */
    public void showUpgradeFailed(int i) {
        FirmwareUpgradeActivity firmwareUpgradeActivity = (FirmwareUpgradeActivity) this.target;
        int defaultIndex = FirmwareUpgradeActivity.DEFAULT_INDEX;
        ((FirmwareBinding) firmwareUpgradeActivity.binding).tvUpgradeNow.setText(firmwareUpgradeActivity.getString(R.string.upgrade_failed));
        firmwareUpgradeActivity.upgrading = false;
        if (i == 6) {
            AppUtils.showToast(firmwareUpgradeActivity, firmwareUpgradeActivity.getString(R.string.close_music_tip));
        }
        if (i == 5) {
            AppUtils.showToast(firmwareUpgradeActivity, firmwareUpgradeActivity.getString(R.string.low_battery_tip));
        }
    }

    @Override
    public void onResponse(retrofit2.Call httpCall, retrofit2.Response taskDispatcher) {
        switch (this.kind) {
            case 9:
                AuthPayFailureHandler authPayFailureHandler = (AuthPayFailureHandler) this.target;
                // For kind 9, a non-2xx status, a null body and a non-zero errorCode all call
                // handleAuthFailure; only errorCode 0 posts a TaskRunnable of kind 20 after 500
                // ms.
                if (!taskDispatcher.isSuccessful()) {
                    authPayFailureHandler.handleAuthFailure();
                    return;
                }
                com.selviro.ai.data.response.CommonResponse commonResponse = (com.selviro.ai.data.response.CommonResponse) taskDispatcher.body();
                if (commonResponse == null) {
                    Logger.warn("AuthPayViewModel", "userTrialActivation error: response is null");
                    authPayFailureHandler.handleAuthFailure();
                    return;
                } else if (commonResponse.getErrorCode() == 0) {
                    Logger.info("AuthPayViewModel", "userTrialActivation success");
                    Boolean bool = Boolean.TRUE;
                    authPayFailureHandler.getClass();
                    AuthPayActivity authPayActivity = authPayFailureHandler.activity;
                    if (!bool.booleanValue()) {
                        int defaultIndex = AuthPayActivity.DEFAULT_INDEX;
                        authPayActivity.hideLoadingDialog();
                        authPayActivity.showTipDialog(authPayActivity.getString(R.string.auth_fail), null);
                        return;
                    }
                    DefaultHolder.defaultHelper.postDelayed2(new TaskRunnable(20, authPayFailureHandler), 500L);
                    return;
                } else {
                    Logger.warn("AuthPayViewModel", "userTrialActivation failed with code: " + commonResponse);
                    authPayFailureHandler.handleAuthFailure();
                    return;
                }
            default:
                RetrievePasswordActivity retrievePasswordActivity = (RetrievePasswordActivity) this.target;
                // A 2xx status still needs errorCode 0; a null body falls back to the generic
                // failure text, and any other code is mapped by ResponseCode.getCodeString.
                if (taskDispatcher.isSuccessful()) {
                    CommonResponse commonResponse2 = (CommonResponse) taskDispatcher.body();
                    if (commonResponse2 == null || commonResponse2.getErrorCode() != 0) {
                        String codeString = commonResponse2 == null
                                ? retrievePasswordActivity.getString(R.string.retrieve_password_fail)
                                : ResponseCode.getCodeString(retrievePasswordActivity, commonResponse2.getErrorCode());
                        int requestCode = RetrievePasswordActivity.REQUEST_CODE;
                        retrievePasswordActivity.showTip(false, codeString, null);
                        return;
                    }
                    String successMessage = retrievePasswordActivity.getString(R.string.retrieve_password_success);
                    // On success the tip carries an ActionDispatcher of kind 7 built on this
                    // callback.
                    ActionDispatcher actionDispatcher = new ActionDispatcher(7, this);
                    int requestCode = RetrievePasswordActivity.REQUEST_CODE;
                    retrievePasswordActivity.showTip(true, successMessage, actionDispatcher);
                    return;
                }
                // A non-2xx response shows the same generic failure text as onFailure.
                String failMessage = retrievePasswordActivity.getString(R.string.retrieve_password_fail);
                int requestCode = RetrievePasswordActivity.REQUEST_CODE;
                retrievePasswordActivity.showTip(false, failMessage, null);
                return;
        }
    }

    /**
     * Example: i = 42 shows the upgrading label followed by " 42%" and sets the progress indicator
     * to 42; upgrading stays true until showUpgradeComplete or showUpgradeFailed clears it.
     */
    public void showUpgradeProgress(int i) {
        FirmwareUpgradeActivity firmwareUpgradeActivity = (FirmwareUpgradeActivity) this.target;
        int defaultIndex = FirmwareUpgradeActivity.DEFAULT_INDEX;
        ((FirmwareBinding) firmwareUpgradeActivity.binding).tvUpgradeNow.setText(firmwareUpgradeActivity.getString(R.string.upgrading) + " " + i + "%");
        ((FirmwareBinding) firmwareUpgradeActivity.binding).piUpgrade.setProgress(i);
        firmwareUpgradeActivity.upgrading = true;
    }

    public void showUpgradeComplete() {
        FirmwareUpgradeActivity firmwareUpgradeActivity = (FirmwareUpgradeActivity) this.target;
        int defaultIndex = FirmwareUpgradeActivity.DEFAULT_INDEX;
        ((FirmwareBinding) firmwareUpgradeActivity.binding).tvUpgradeNow.setText(firmwareUpgradeActivity.getString(R.string.upgrade_completed) + " 100%");
        firmwareUpgradeActivity.upgrading = false;
    }

    @Override
    public String toString() {
        // Only kind 12 prints the wrapped ContentInfo inside ContentInfoCompat{...}; other kinds
        // use Object's default text.
        switch (this.kind) {
            case 12:
                return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Sorts the requested permissions into normal and special sets using SpecialPermissions, moves
     * two of them between the sets according to the SDK level, and returns a PermissionRequest
     * with requestCode -1 and empty result sets.
     */
    public PermissionRequest createPermissionRequest(List permissions) {
        NullChecks.checkNotNullParameter(permissions, "permissions");
        // LinkedHashSet keeps the request order and drops duplicates, so a permission listed twice
        // is requested once.
        LinkedHashSet normal = new LinkedHashSet();
        LinkedHashSet special = new LinkedHashSet();
        int i = Build.VERSION.SDK_INT;
        FragmentActivity activity = (FragmentActivity) this.target;
        // target must be the FragmentActivity; a null target throws NullPointerException.
        if (activity == null) {
            NullChecks.throwNpe(null);
            throw null;
        }
        // The app's targetSdkVersion, together with the device SDK, decides the two
        // reclassifications below.
        int targetSdkVersion = activity.getApplicationInfo().targetSdkVersion;
        Iterator it = permissions.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            if (SpecialPermissions.permissions.contains(str)) {
                special.add(str);
            } else {
                normal.add(str);
            }
        }
        // These permissions are requested the normal way on the listed SDK levels
        if (special.contains("android.permission.ACCESS_BACKGROUND_LOCATION") && (i == 29 || (i == 30 && targetSdkVersion < 30))) {
            special.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
            normal.add("android.permission.ACCESS_BACKGROUND_LOCATION");
        }
        // POST_NOTIFICATIONS becomes normal only when both the device SDK and the target SDK are
        // 33 or higher.
        if (special.contains("android.permission.POST_NOTIFICATIONS") && i >= 33 && targetSdkVersion >= 33) {
            special.remove("android.permission.POST_NOTIFICATIONS");
            normal.add("android.permission.POST_NOTIFICATIONS");
        }
        PermissionRequest permissionRequest = new PermissionRequest();
        permissionRequest.requestCode = -1;
        permissionRequest.granted = new LinkedHashSet();
        permissionRequest.denied = new LinkedHashSet();
        permissionRequest.rationale = new LinkedHashSet();
        permissionRequest.blocked = new LinkedHashSet();
        new LinkedHashSet();
        permissionRequest.pending = new LinkedHashSet();
        permissionRequest.results = new LinkedHashSet();
        permissionRequest.activity = activity;
        permissionRequest.normal = normal;
        permissionRequest.special = special;
        return permissionRequest;
    }

    @Override
    public void logProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    public PermissionRequest createPermissionRequestFor(String... permissions) {
        // Copies the varargs array before wrapping it, so the list passed on is not backed by the
        // caller's array.
        return createPermissionRequest(Arrays.asList(Arrays.copyOf(permissions, permissions.length)));
    }

    /**
     * This method and postDelayed2 work only when target is a Handler, which the kind-only
     * constructor sets up for every kind except 17.
     */
    public void removeCallback(Runnable runnable) {
        ((Handler) this.target).removeCallbacks(runnable);
    }

    @Override
    public void onInstallResult(int i, Object obj) {
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            // Unlisted codes, 9 among them, log an empty message but are still stored.
            default:
                str = "";
                break;
        }
        // obj is cast to Throwable and logged as an error only for codes 6, 7 and 8; for every
        // other code it is not read.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    public void postDelayed2(Runnable runnable, long delay) {
        ((Handler) this.target).postDelayed(runnable, delay);
    }
}
