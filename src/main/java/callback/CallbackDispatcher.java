/*
 * Routes dozens of unrelated callbacks through one class, choosing behaviour by the integer kind
 * fixed at construction. Each interface method switches on kind, or assumes one kind, and casts
 * the shared target field to the object that branch expects. Most branches drive one screen or
 * view model: password edits, phone verification codes, logins, payments, trial eligibility,
 * device authorisation, recording summaries and firmware upgrade info. A few kinds turn the object
 * into a helper instead: a ContentInfo builder (kind 20), a Reed-Solomon block decoder (kind 24),
 * a preview surface handler and a search filter. Nothing ties a kind to the methods it may
 * receive, so each caller must create the instance with a target that matches the branch that will
 * run.
 */
package callback;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContentInfo;

import androidx.camera.view.PreviewView;

import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;
import com.jieli.bluetooth.bean.response.TargetInfoResponse;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.tool.DeviceStatusManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.data.response.ChargeInfo;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.FreeTrialChargeResponse;
import com.selviro.ai.data.response.LoginResponse;
import com.selviro.ai.data.response.PayData;
import com.selviro.ai.data.response.PayDataInfo;
import com.selviro.langsdom.data.ResponseCode;
import com.selviro.ai.data.response.UserInfo;
import com.selviro.ai.ui.AIHomeActivity;
import com.selviro.ai.ui.AuthDeviceListActivity;
import com.selviro.ai.ui.AuthPayActivity;
import com.selviro.ai.ui.BindPhoneActivity;
import com.selviro.ai.ui.EditPasswordActivity;
import com.selviro.ai.ui.EditPhoneActivity;
import com.selviro.ai.ui.FreeTalkActivity;
import com.selviro.ai.ui.LoginActivity;
import com.selviro.ai.ui.RecordActivity;
import com.selviro.ai.ui.RegisterActivity;
import com.selviro.ai.ui.RetrievePasswordActivity;
import com.selviro.ai.ui.SettingsActivity;
import com.selviro.ai.ui.UserInfoActivity;
import com.selviro.langsdom.R;
import com.selviro.langsdom.data.FirmwareFile;
import com.selviro.langsdom.data.OtaInfo;
import com.selviro.langsdom.data.ProductInfo;
import com.selviro.langsdom.data.ProductInfoResponse;

import aichat.RtasrModelImpl2;
import analytics.dispatch.Analytics;
import app.assistant.AppSettings;
import app.assistant.AuthCallback;
import app.assistant.SingletonHolderE;
import app.assistant.ExecutorHolder;
import app.assistant.SettingsHolder;
import app.assistant.StatsHolder;
import app.assistant.TtsManagerHolder;
import bindings.EditPhoneBinding;
import databinding.RecordBinding;
import databinding.RegisterBinding;
import databinding.RetrievePasswordBinding;
import databinding.SettingsBinding;
import app.dialog.CommonDialogFragment;
import app.dialog.DialogCallback;
import app.dialog.LoadingDialogFragment;
import app.dialog.OnCodeSelectListener;
import app.media2.ComponentRegistry;
import app.callback.CallbackHub;
import util.ErrorLogger;
import viewmodel.ControllerViewModel;
import app.util.AppUtils;
import app.util.DefaultHolder;
import app.util.Logger;
import app.util.PrefsHelper;
import app.viewmodel.AuthPayViewModel;
import app.viewmodel.SaveRecordCallback;
import app.viewmodel.SimulInterpViewModel;
import app.viewmodel.SummaryViewModel;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import app.callback2.MultiCallbackHandler;
import app.callback2.CallbackRouter;
import app.callback2.MultiCallback;
import app.callback2.SettingsConfirmListener;
import app.callback2.MainActionTask;
import app.dialog.CountryCodeDialog;
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;
import androidx.core.view.ContentInfoCompat;
import androidx.appcompat.widget.SearchView;

/**
 * Every callback below reads the same two fields. A method called on an instance whose kind or
 * target belongs to another caller takes the default branch of its switch, or fails on a cast.
 */
public class CallbackDispatcher implements retrofit2.Callback, DialogCallback, app.dialog.ResultCallback, OnCodeSelectListener, AuthCallback, f4.d_2, SearchView.OnQueryTextListener, aichat.ResultCallback, x.v0_2, ContentBuilder, WheelFormatter {
    /**
     * Fixed for the object's life. It picks the switch branch in onFailure, onResponse, onFail,
     * onSuccess2, onConfirm and onResult2, and it picks the default target in the int-only
     * constructor.
     */
    public final int kind;
    /**
     * Kept as Object and cast at each use. Its runtime type must match what the active kind's
     * branch casts it to. e() can replace it lazily.
     */
    public Object target;

    /**
     * Kind 20 setup: b, c, setExtras and build all cast target to this platform
     * ContentInfo.Builder, which exists only on Android API 31 and above.
     */
    public CallbackDispatcher(ClipData clipData, int source) {
        this.kind = 20;
        this.target = new ContentInfo.Builder(clipData, source);
    }

    /**
     * General form used by most callers. Passing a target whose type does not fit the kind makes
     * the later casts throw ClassCastException, not fail quietly.
     */
    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only kinds 13, 22, 23 and 24 get a default target here. Any other kind leaves target null,
     * which e() treats as "not created yet".
     */
    public CallbackDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 13:
                this.target = new LinkedHashSet<>();
                return;
            case 22:
                this.target = new androidx.core.view.accessibility.AccessibilityNodeProviderCompat(this);
                return;
            case 23:
                this.target = new HashMap<>();
                new HashMap();
                return;
            case 24:
                // Backs decodeBlock: the MultiCallbackHandler built here is the error corrector it
                // calls, working over ZXing's MaxiCode Galois field.
                this.target = new MultiCallbackHandler(20, app.reedsolomon.GaloisField.MAXICODE_FIELD_64);
                return;
            default:
                return;
        }
    }

    private final void noOpTa() {
    }

    private final void noOpTb() {
    }

    private final void noOpTc() {
    }

    @Override
    public String formatItem(Object obj) {
        CallbackRouter timePickerHolder = (CallbackRouter) this.target;
        int intValue = ((Integer) obj).intValue();
        // In 12-hour mode, 0 becomes 24 and then 12, and 13 becomes 1. Hour 12 passes both tests
        // unchanged. In 24-hour mode the value is kept, so 7 stays 7.
        if (((TimeWheelLayout) ((CallbackRouter) timePickerHolder).target).isHour12Mode()) {
            if (intValue == 0) {
                intValue = 24;
            }
            if (intValue > 12) {
                intValue -= 12;
            }
        }
        // Values below 10 get a "0" prefix and others an empty one, so 12-hour input 13 ends up
        // formatted from 1 with prefix "0".
        return ErrorLogger.formatNumber(intValue, intValue < 10 ? "0" : "");
    }

    @Override
    public void a(x.f1_2 surfaceConsumer) {
        // When the a9.s_2.m() check fails, the same request is re-posted to the main executor and
        // this call returns. The re-run then goes through the rest of the method.
        if (!a9.s_2.m()) {
            androidx.core.content.ContextCompat.getMainExecutor(((PreviewView) this.target).getContext()).execute(new androidx.appcompat.app.n_2(this, 29, surfaceConsumer));
            return;
        }
        app.util.Logger.debug("PreviewView", "Surface requested by Preview.");
        // c is the request's camera object. Its m() value is written to the view's h field now,
        // and read again below to build the k0.d_2.
        z.t_2 c = surfaceConsumer.c;
        ((PreviewView) this.target).h = c.m();
        // Registers a second main-thread callback on the request (the r_2 with code 2), holding
        // this, the camera object and the request.
        surfaceConsumer.b(androidx.core.content.ContextCompat.getMainExecutor(((PreviewView) this.target).getContext()), new com.jieli.bluetooth.impl.callback.r_2(this, c, surfaceConsumer, 2));
        PreviewView previewView = (PreviewView) this.target;
        k0.k_2 implementation = previewView.b;
        k0.g_2 implementationMode = previewView.a;
        // Keeps the current implementation only when it is already a k0.s_2 and PreviewView.b
        // rejects this request under the current mode. In every other case a new implementation is
        // built for the view's c field.
        if (!(implementation instanceof k0.s_2) || PreviewView.b(surfaceConsumer, implementationMode)) {
            PreviewView previewView2 = (PreviewView) this.target;
            // PreviewView.b picks between the two implementations. When it accepts, a k0.v is
            // built with i cleared and a fresh AtomicReference in k. Otherwise a k0.s_2 is built.
            if (PreviewView.b(surfaceConsumer, previewView2.a)) {
                PreviewView previewView3 = (PreviewView) this.target;
                k0.v vVar = new k0.v(previewView3, previewView3.c);
                vVar.i = false;
                vVar.k = new AtomicReference<>();
                previewView2.b = vVar;
            } else {
                PreviewView previewView4 = (PreviewView) this.target;
                previewView2.b = new k0.s_2(previewView4, previewView4.c);
            }
        }
        PreviewView previewView5 = (PreviewView) this.target;
        // Built after the implementation choice so that the k0.d_2 captures the implementation now
        // in use, together with the view's e field. It is then stored in the view's f holder.
        k0.d_2 c2 = new k0.d_2(c.m(), previewView5.e, previewView5.b);
        ((PreviewView) this.target).f.set(c2);
        // The camera's state observable keeps its observers in a HashMap keyed by observer. The
        // registration below replaces any earlier entry for the same k0.d_2.
        qa.j_2 stateObservable = c.d();
        Executor executor = androidx.core.content.ContextCompat.getMainExecutor(((PreviewView) this.target).getContext());
        // Locking the map makes the lookup, the deactivation of the old observer and the insertion
        // of the new one a single step for other threads using the same lock.
        synchronized (((HashMap) stateObservable.c)) {
            z.l0_2 oldObserver = (z.l0_2) ((HashMap) stateObservable.c).get(c2);
            if (oldObserver != null) {
                // Clearing the old observer's flag stops it from acting on later states before the
                // executor task below runs.
                oldObserver.a.set(false);
            }
            z.l0_2 newObserver = new z.l0_2(executor, c2);
            ((HashMap) stateObservable.c).put(c2, newObserver);
            // The hand-over between old and new observer runs on a9.k0_2.y(), outside the lock.
            // After this block, the request is passed to the chosen implementation with a
            // completion callback holding the observer and the camera.
            a9.k0_2.y().execute(new za.a_2(stateObservable, oldObserver, newObserver, 1));
        }
        ((PreviewView) this.target).b.e(surfaceConsumer, new com.jieli.bluetooth.impl.callback.r_2(this, c2, c, 3));
    }

    @Override
    public void b(Uri uri) {
        ((ContentInfo.Builder) this.target).setLinkUri(uri);
    }

    @Override
    public ContentInfoCompat build() {
        return ContentInfoCompat.toContentInfoCompat(((ContentInfo.Builder) this.target).build());
    }

    @Override
    public void c(int flags) {
        ((ContentInfo.Builder) this.target).setFlags(flags);
    }

    @Override
    public void onTextSubmitted(String str) {
        RecordActivity recordActivity = (RecordActivity) this.target;
        SummaryViewModel summary = recordActivity.viewModel;
        androidx.camera.lifecycle.c_2 callback = new androidx.camera.lifecycle.c_2(13, this);
        // A null or empty name is replaced by the current time formatted by
        // AppUtils.formatDateTime, so the save never gets a blank title.
        if (AppUtils.isNullOrEmpty(str)) {
            str = AppUtils.formatDateTime(System.currentTimeMillis());
        }
        RtasrModelImpl2 rtasrModelImpl2 = summary.taskRunner;
        SaveRecordCallback callCallback = new SaveRecordCallback(summary, str, callback, 1);
        // The runner's type picks which task (code 7 for type 0, code 8 for any other type) wraps
        // the save callback. Both run on the same worker executor, so this method returns before
        // the save finishes.
        switch (rtasrModelImpl2.type) {
            case 0:
                rtasrModelImpl2.worker.execute(new androidx.appcompat.app.n_2(rtasrModelImpl2, 7, callCallback));
                break;
            default:
                rtasrModelImpl2.worker.execute(new androidx.appcompat.app.n_2(rtasrModelImpl2, 8, callCallback));
                break;
        }
        com.bumptech.glide.manager.r_2 r_2Var = ExecutorHolder.smallPool;
        // recordDuration is used here as the recording start time. For example, a start at
        // 1,000,000 ms and a submit at 1,095,500 ms gives 95 seconds, since integer division drops
        // the 500 ms.
        long currentTimeMillis = (System.currentTimeMillis() - recordActivity.recordDuration) / 1000;
        // The event is sent only while the smallPool flag b is set, with its d field used as the
        // analytics Context.
        if (r_2Var.b) {
            HashMap hashMap = new HashMap();
            hashMap.put("duration", Long.valueOf(currentTimeMillis));
            Analytics.trackEvent((Context) r_2Var.d, "recording_summary_duration", hashMap);
        }
        // ASR is stopped after the save task has been queued. The binding updates that follow hide
        // the voice level (8 is GONE), show the empty state (0 is VISIBLE) and switch the control
        // back to "start".
        recordActivity.viewModel.taskRunner.stopAsr();
        ((RecordBinding) recordActivity.binding).tvRecordMsg.setText(R.string.click_start_record);
        ((RecordBinding) recordActivity.binding).ivVoiceLevel.setVisibility(8);
        ((RecordBinding) recordActivity.binding).llNoRecord.setVisibility(0);
        ((RecordBinding) recordActivity.binding).ivControl.setImageResource(R.drawable.ai_ic_resume);
        ((RecordBinding) recordActivity.binding).tvControl.setText(R.string.ai_start);
    }

    @Override
    public f4.c_2 e(int i) {
        if (i == 5) {
            return f4.b_2.a;
        }
        if (((f4.a_2) this.target) == null) {
            this.target = new f4.a_2();
        }
        return (f4.a_2) this.target;
    }

    // Mode 0 corrects every codeword; modes 1 and 2 correct only the even or odd interleaved half.
    public int decodeBlock(int offset, int dataCount, int ecCount, int mode, byte[] codewords) throws com.google.zxing.ChecksumException {
        int corrected;
        // Mode 0 keeps all codewords. Modes 1 and 2 take every second one. For example, with
        // dataCount 10, ecCount 10 and mode 1, words has 10 slots filled from the even indices 0,
        // 2, …, 18.
        int[] words = new int[(dataCount + ecCount) / (mode == 0 ? 1 : 2)];
        for (int i = 0; i < dataCount + ecCount; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                // The mask by 255 turns the signed byte into 0..255 before it goes to the
                // corrector. The index i/2 packs one interleaved half into consecutive slots.
                words[i / (mode == 0 ? 1 : 2)] = codewords[i + offset] & 255;
            }
        }
        try {
            // The error-correction symbol count is halved in the same way, so the mode 1 example
            // corrects against 5 symbols.
            corrected = ((MultiCallbackHandler) this.target).correctErrors(words, ecCount / (mode == 0 ? 1 : 2));
        } catch (com.google.zxing.common.reedsolomon.ReedSolomonException unused) {
            // Reed-Solomon failure is reported as ZXing's shared ChecksumException, so callers see
            // the same exception type the library's decoders throw.
            throw com.google.zxing.ChecksumException.getChecksumInstance();
        }
        // Only data positions are written back, and only those of the chosen half. EC bytes in
        // codewords and the other half stay as they were.
        for (int i = 0; i < dataCount; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                codewords[i + offset] = (byte) words[i / (mode == 0 ? 1 : 2)];
            }
        }
        // Returns correctErrors' result unchanged for the caller to use.
        return corrected;
    }

    public androidx.core.view.accessibility.AccessibilityNodeInfoCompat getEmptyProfile(int i) {
        return null;
    }

    @Override
    public void onConfirm() {
        switch (this.kind) {
            case 2:
                ((FreeTalkActivity) this.target).finish();
                return;
            default:
                SettingsActivity.startQrScan((SettingsActivity) this.target);
                return;
        }
    }

    public androidx.core.view.accessibility.AccessibilityNodeInfoCompat getEmptyConnection(int i) {
        return null;
    }

    public void postItem(ChatListItem chatListItem) {
        // The add task carries this dispatcher and the item. It runs on DefaultHolder's handler
        // rather than on the caller's thread.
        c0.e_2 chatItemAddTask = new c0.e_2(13, this, chatListItem, false);
        // While TTS is playing, runOnExecutor(null) is called first and the add is posted 100 ms
        // later. Otherwise it is posted at once to the same handler.
        if (TtsManagerHolder.instance.playing) {
            TtsManagerHolder.instance.runOnExecutor(null);
            DefaultHolder.defaultHelper.postDelayed2(chatItemAddTask, 100L);
            return;
        }
        ((Handler) DefaultHolder.defaultHelper.target).post(chatItemAddTask);
    }

    @Override
    public void onSuccess2() {
        switch (this.kind) {
            case 7:
                SettingsConfirmListener settingsConfirmListener = (SettingsConfirmListener) this.target;
                SettingsActivity settingsActivity = settingsConfirmListener.activity;
                int noneCode = SettingsActivity.NONE_CODE;
                ((SettingsBinding) settingsActivity.binding).llStartAuth.setVisibility(8);
                settingsConfirmListener.activity.refreshUi();
                SettingsActivity.showBindSuccess(settingsConfirmListener.activity);
                return;
            default:
                AppUtils.startActivity((UserInfoActivity) ((MainActionTask) this.target).activity, AuthDeviceListActivity.class);
                return;
        }
    }

    @Override
    public void onFailure(retrofit2.Call httpCallback, Throwable th) {
        switch (this.kind) {
            case 0:
                EditPasswordActivity editPasswordActivity = (EditPasswordActivity) this.target;
                editPasswordActivity.showTipDialog(editPasswordActivity.getString(R.string.modification_failed), null);
                return;
            case 1:
                EditPhoneActivity editPhoneActivity = (EditPhoneActivity) this.target;
                int defaultType = EditPhoneActivity.DEFAULT_TYPE;
                Logger.info(editPhoneActivity.tag, "sendVerifyCode error " + th);
                editPhoneActivity.showTipDialog(editPhoneActivity.getString(R.string.get_vcode_failed), null);
                return;
            case 3:
                LoginActivity loginActivity = (LoginActivity) this.target;
                // The tip is the login-failure string, a fixed label and the throwable's message
                // joined by spaces.
                loginActivity.showTip(loginActivity.getString(R.string.login_fail) + " \u4e09\u65b9\u767b\u5f55\u5f02\u5e38 " + th.getMessage());
                return;
            case 15:
                Logger.warn("AuthPayViewModel", "getPayData error" + th);
                ((CallbackHub) this.target).showPaymentError();
                return;
            case 16:
                Logger.warn("AuthPayViewModel", "fetchUserEligibleForTrial failed: " + th.getMessage());
                return;
            case 18:
                ((retrofit2.Callback) this.target).onFailure(httpCallback, th);
                return;
            default:
                // The default kind is the firmware product-info request. A failure there is only
                // logged, so the OTA info object is left untouched.
                com.bumptech.glide.d_2.p("BtUpgradeModelJLImpl", "getProductInfo error = " + th);
                return;
        }
    }

    @Override
    public void onCancel() {
        int i = this.kind;
    }

    @Override
    public void onFail(int i, String str) {
        switch (this.kind) {
            case 7:
                SettingsActivity settingsActivity = ((SettingsConfirmListener) this.target).activity;
                int authType = SingletonHolderE.instance.authType;
                // Type 0 shows a confirm dialog unless it is already added, so repeated failures
                // do not stack dialogs. Its confirm callback is a kind 8 dispatcher, whose
                // onConfirm takes the default branch and starts the QR scan.
                if (authType == 0) {
                    int noneCode = SettingsActivity.NONE_CODE;
                    settingsActivity.refreshUi();
                    CommonDialogFragment commonDialogFragment = settingsActivity.tipDialogFragment;
                    if (!commonDialogFragment.isAdded()) {
                        commonDialogFragment.iconRes = 0;
                        commonDialogFragment.setCancelable(false);
                        commonDialogFragment.showCancel = true;
                        commonDialogFragment.title = settingsActivity.getString(R.string.tip);
                        commonDialogFragment.message = settingsActivity.getString(R.string.auth_tip);
                        commonDialogFragment.confirmText = settingsActivity.getString(R.string.ai_scanning);
                        commonDialogFragment.callback = new CallbackDispatcher(8, settingsActivity);
                        commonDialogFragment.show(settingsActivity.getSupportFragmentManager(), settingsActivity.tag);
                        com.bumptech.glide.manager.r_2 r_2Var = ExecutorHolder.smallPool;
                        // The activation-entry event is counted only when a dialog was actually
                        // shown and smallPool's flag b is set.
                        if (r_2Var.b) {
                            HashMap hashMap = new HashMap();
                            hashMap.put("count", 1);
                            Analytics.trackEvent((Context) r_2Var.d, "device_activation_enter", hashMap);
                        }
                    }
                } else if (authType == 1) {
                    // Type 1 retries authentication at once. Its result comes back through a
                    // CallbackRouter wrapping this same dispatcher, so a further failure re-enters
                    // this branch.
                    SingletonHolderE.instance.authenticateDevice(new CallbackRouter(2, this));
                } else {
                    int noneCode = SettingsActivity.NONE_CODE;
                    settingsActivity.refreshUi();
                    // Any other type refreshes the UI and passes the raw failure code and message
                    // to showAuthResult.
                    SettingsActivity.showAuthResult(settingsActivity, i, str);
                }
                return;
            default:
                MainActionTask mainActionTask = (MainActionTask) this.target;
                Intent intent = new Intent((UserInfoActivity) mainActionTask.activity, AuthPayActivity.class);
                AppSettings appSettings = SettingsHolder.settings;
                // The extras named device_name, device_mac, device_bid and device_pid are filled
                // from region, deviceId, userId and token in that order. The receiving activity
                // reads these keys.
                intent.putExtra("device_name", appSettings.region);
                intent.putExtra("device_mac", SingletonHolderE.instance.deviceId);
                intent.putExtra("device_bid", appSettings.userId);
                intent.putExtra("device_pid", appSettings.token);
                ((UserInfoActivity) mainActionTask.activity).startActivity(intent);
                return;
        }
    }

    @Override
    public void onResult(Object obj) {
        // The Long is the elapsed time of the current segment. The view model's recordTime offset
        // is added to it, so 5000 reported with an offset of 12000 posts 17000.
        Long l = (Long) obj;
        Logger.debug("SimulInterpViewModel", "recordDuration: " + l);
        SimulInterpViewModel simulInterpViewModel = (SimulInterpViewModel) this.target;
        // postValue is used, which LiveData accepts from any thread, so this callback may arrive
        // off the main thread.
        simulInterpViewModel.getTimeLiveData().postValue(Long.valueOf(l.longValue() + simulInterpViewModel.recordTime));
    }

    public boolean onCommand(int i, int i2, Bundle bundle) {
        return false;
    }

    @Override
    public void onResponse(retrofit2.Call httpCall, retrofit2.Response taskDispatcher) {
        int i = this.kind;
        String str = null;
        switch (i) {
            case 0:
                EditPasswordActivity editPasswordActivity = (EditPasswordActivity) this.target;
                if (taskDispatcher.raw().isSuccessful()) {
                    CommonResponse commonResponse = (CommonResponse) taskDispatcher.body();
                    if (commonResponse == null || commonResponse.getErrorCode() != 0) {
                        // Three outcomes: null body gives the generic "modification failed", a
                        // non-zero code gives its mapped text, and success shows the success
                        // dialog with a follow-up callback.
                        editPasswordActivity.showTipDialog(commonResponse == null ? editPasswordActivity.getString(R.string.modification_failed) : ResponseCode.getCodeString(editPasswordActivity, commonResponse.getErrorCode()), null);
                    } else {
                        editPasswordActivity.showTipDialog(editPasswordActivity.getString(R.string.modification_successful), new app.analytics.CallbackDispatcher(23, this));
                    }
                } else {
                    editPasswordActivity.showTipDialog(editPasswordActivity.getString(R.string.modification_failed), null);
                }
                return;
            case 1:
                EditPhoneActivity editPhoneActivity = (EditPhoneActivity) this.target;
                int defaultType = EditPhoneActivity.DEFAULT_TYPE;
                String tag = editPhoneActivity.tag;
                Logger.info(tag, "sendVerifyCode " + taskDispatcher);
                if (taskDispatcher.raw().isSuccessful()) {
                    CommonResponse commonResponse2 = (CommonResponse) taskDispatcher.body();
                    Logger.info(tag, "sendVerifyCode = " + commonResponse2);
                    // Only on errorCode 0 is the get-code button disabled and sendCodeListener
                    // started. A failed request leaves the button usable for another try.
                    if (commonResponse2 == null || commonResponse2.getErrorCode() != 0) {
                        editPhoneActivity.showTipDialog(commonResponse2 == null ? editPhoneActivity.getString(R.string.get_vcode_failed) : ResponseCode.getCodeString(editPhoneActivity, commonResponse2.getErrorCode()), null);
                    } else {
                        ((EditPhoneBinding) editPhoneActivity.binding).tvGetVcode.setEnabled(false);
                        editPhoneActivity.sendCodeListener.start();
                        EditPhoneActivity.updatePhoneHintColor(editPhoneActivity);
                        editPhoneActivity.showTipDialog(editPhoneActivity.getString(R.string.get_vcode_success), null);
                    }
                } else {
                    editPhoneActivity.showTipDialog(editPhoneActivity.getString(R.string.get_vcode_failed), null);
                }
                return;
            case 3:
                LoginActivity loginActivity = (LoginActivity) this.target;
                if (taskDispatcher.raw().isSuccessful()) {
                    LoginResponse loginResponse = (LoginResponse) taskDispatcher.body();
                    if (loginResponse == null || loginResponse.getErrorCode() != 0) {
                        loginActivity.showTip(loginResponse == null ? loginActivity.getString(R.string.login_fail) : ResponseCode.getCodeString(loginActivity, loginResponse.getErrorCode()));
                    } else {
                        UserInfo userInfo = loginResponse.getData().getUserInfo();
                        // autoJump and the bind-phone check are independent. A user with no user
                        // name on a Chinese locale can have both activities started before the
                        // login screen finishes.
                        if (loginActivity.autoJump) {
                            AppUtils.startActivity(loginActivity, AIHomeActivity.class);
                        }
                        if (AppUtils.isNullOrEmpty(userInfo.getUserName()) && AppUtils.isChineseLocale(loginActivity)) {
                            AppUtils.startActivity(loginActivity, BindPhoneActivity.class);
                        }
                        loginActivity.finish();
                    }
                    return;
                }
                // Reached only for a non-success HTTP status. The tip adds a fixed label and the
                // HTTP status code.
                loginActivity.showTip(loginActivity.getString(R.string.login_fail) + " \u4e09\u65b9\u767b\u5f55\u8bf7\u6c42\u5931\u8d25 " + taskDispatcher.raw().code());
                return;
            case 15:
                CallbackHub callbackHub = (CallbackHub) this.target;
                // Payment data passes four layers of checks: HTTP status, body, data and payData.
                // Any failure ends in showPaymentError, and only the last three log.
                if (!taskDispatcher.raw().isSuccessful()) {
                    callbackHub.showPaymentError();
                    return;
                }
                CommonResponse commonResponse3 = (CommonResponse) taskDispatcher.body();
                if (commonResponse3 == null || commonResponse3.getData() == null) {
                    Logger.warn("AuthPayViewModel", "getPayData error");
                    callbackHub.showPaymentError();
                    return;
                }
                PayDataInfo payDataInfo = (PayDataInfo) commonResponse3.getData();
                Logger.info("AuthPayViewModel", "payDataInfo" + payDataInfo);
                if (payDataInfo.getPayData() == null) {
                    Logger.warn("AuthPayViewModel", "getPayData error");
                    callbackHub.showPaymentError();
                    return;
                }
                AuthPayActivity authPayActivity = (AuthPayActivity) callbackHub.target;
                int defaultIndex = AuthPayActivity.DEFAULT_INDEX;
                // Locks on the activity, so the listener registration and the pending flags are
                // updated as one step with respect to other code using the same lock.
                synchronized (authPayActivity) {
                    String orderId = payDataInfo.getOrderId();
                    PayData payData = payDataInfo.getPayData();
                    // Both an order id and pay data are needed. Without them only the
                    // payment-failed tip is shown and nothing is registered.
                    if (!AppUtils.isNullOrEmpty(orderId) && payData != null) {
                        app.analytics.CallbackDispatcher callbackRelay = StatsHolder.stats;
                        String activityTag = authPayActivity.tag;
                        // The listener is stored in the shared map under the activity's tag. A
                        // later payment from the same activity replaces it, because the map keeps
                        // one value per key.
                        PayResultCallback listener = new PayResultCallback(authPayActivity, orderId);
                        ((ConcurrentHashMap) callbackRelay.target).put(activityTag, listener);
                        PayReq payReq = new PayReq();
                        payReq.appId = payData.getAppId();
                        payReq.partnerId = payData.getPartnerId();
                        payReq.prepayId = payData.getPrepayId();
                        payReq.packageValue = payData.getPackageValue();
                        payReq.nonceStr = payData.getNonceStr();
                        payReq.timeStamp = payData.getTimeStamp();
                        payReq.sign = payData.getSign();
                        // sendReq's result decides the state. On true the loading dialog is shown
                        // (once) and the timeout is armed. On false any armed timeout is cancelled
                        // and the failure tip shown.
                        if (authPayActivity.wxApi.sendReq(payReq)) {
                            LoadingDialogFragment loadingDialogFragment = authPayActivity.loadingDialog;
                            if (!loadingDialogFragment.isAdded()) {
                                loadingDialogFragment.setCancelable(false);
                                loadingDialogFragment.show(authPayActivity.getSupportFragmentManager(), authPayActivity.tag);
                            }
                            MultiCallback multiCallback = DefaultHolder.defaultHelper;
                            // Removing before posting keeps a single 60-second timeout pending
                            // even if this path runs twice.
                            multiCallback.removeCallback(authPayActivity.paymentTimeoutTask);
                            multiCallback.postDelayed2(authPayActivity.paymentTimeoutTask, 60000L);
                            authPayActivity.paymentPending = true;
                            authPayActivity.payStartTime = System.currentTimeMillis();
                        } else {
                            authPayActivity.paymentPending = false;
                            DefaultHolder.defaultHelper.removeCallback(authPayActivity.paymentTimeoutTask);
                            authPayActivity.showTipDialog(authPayActivity.getString(R.string.payment_failed), null);
                        }
                    } else {
                        authPayActivity.showTipDialog(authPayActivity.getString(R.string.payment_failed), null);
                    }
                }
                return;
            case 16:
                // Trial eligibility is best effort. A failed status returns silently, and a null
                // body, data or charge id only logs, so orderInfo keeps its previous value.
                if (taskDispatcher.raw().isSuccessful()) {
                    FreeTrialChargeResponse freeTrialChargeResponse = (FreeTrialChargeResponse) taskDispatcher.body();
                    if (freeTrialChargeResponse == null || freeTrialChargeResponse.getData() == null) {
                        Logger.warn("AuthPayViewModel", "fetchUserEligibleForTrial error: response data is null");
                        return;
                    }
                    ChargeInfo chargeInfo = freeTrialChargeResponse.getData();
                    if (chargeInfo == null || chargeInfo.getChargeId() == null) {
                        Logger.warn("AuthPayViewModel", "fetchUserEligibleForTrial error: ChargeInfo is null");
                        return;
                    }
                    Logger.info("AuthPayViewModel", "fetchUserEligibleForTrial result: " + chargeInfo);
                    AuthPayViewModel authPayViewModel = (AuthPayViewModel) this.target;
                    // orderInfo is created on first use. setValue requires the main thread, which
                    // holds as long as Retrofit delivers this callback there.
                    if (authPayViewModel.orderInfo == null) {
                        authPayViewModel.orderInfo = new androidx.lifecycle.MutableLiveData();
                    }
                    authPayViewModel.orderInfo.setValue(chargeInfo);
                    return;
                }
                return;
            case 18:
                // Kind 18 wraps another Retrofit callback. Session state is stored first, and then
                // the response is always forwarded unchanged, whether it succeeded or not.
                Logger.info("UserViewModel", "login = " + taskDispatcher);
                if (taskDispatcher.raw().isSuccessful()) {
                    LoginResponse loginResponse2 = (LoginResponse) taskDispatcher.body();
                    Logger.info("UserViewModel", "login data = " + loginResponse2);
                    if (loginResponse2 != null && loginResponse2.getErrorCode() == 0) {
                        com.bumptech.glide.manager.r_2 r_2Var = ExecutorHolder.largePool;
                        // On errorCode 0, largePool's flag b is set, the token (when not null)
                        // goes into its c field and into prefs under "user_token", and y() gets
                        // the user info.
                        r_2Var.b = true;
                        String token = loginResponse2.getData().getToken();
                        if (token != null) {
                            r_2Var.c = token;
                            PrefsHelper.getInstance().putString("user_token", token);
                        }
                        r_2Var.y(loginResponse2.getData().getUserInfo());
                    }
                }
                ((retrofit2.Callback) this.target).onResponse(httpCall, taskDispatcher);
                return;
            default:
                ComponentRegistry registry = (ComponentRegistry) this.target;
                OtaInfo otaInfo = (OtaInfo) registry.otaInfo;
                // Default kind: firmware product info. Non-success statuses and non-zero error
                // codes return without touching otaInfo or the view model.
                if (!taskDispatcher.raw().isSuccessful()) {
                    return;
                }
                ProductInfoResponse productInfoResponse = (ProductInfoResponse) taskDispatcher.body();
                if (productInfoResponse != null && productInfoResponse.getErrorCode() == 0) {
                    com.bumptech.glide.d_2.p("BtUpgradeModelJLImpl", "getProductInfo " + productInfoResponse);
                    ProductInfo data = productInfoResponse.getData();
                    List<FirmwareFile> firmwareList = data.getFirmwareList();
                    // A download URL is taken only when exactly one firmware file is listed. Zero
                    // or several leave str null, which is stored as the file URL.
                    if (firmwareList != null && firmwareList.size() == 1) {
                        str = firmwareList.get(0).getUrl();
                    }
                    TargetInfoResponse infoResponse = DeviceStatusManager.getInstance().getDeviceInfo(((RCSPController) registry.rcspController).getUsingDevice());
                    String emptyVersion = "";
                    String versionName = "";
                    // Any exception here, such as a null device info for a device that is not
                    // connected, is swallowed and versionName stays empty.
                    try {
                        versionName = infoResponse.getVersionName();
                    } catch (Exception unused) {
                    }
                    com.bumptech.glide.d_2.p("BtUpgradeModelJLImpl", "getFirmwareVersion = " + versionName);
                    // Keeps what follows the first dot: "1.2.3" becomes "2.3". A name without a
                    // dot gives indexOf -1 and is kept whole.
                    otaInfo.setVersion(versionName != null ? versionName.substring(versionName.indexOf(".") + 1) : emptyVersion);
                    otaInfo.setFirmwareFileUrl(str);
                    otaInfo.setUpgradableVersion(data.getFirmwareVersion());
                    otaInfo.setFirmwareUpgradeDesc(data.getFirmwareUpdateDesc());
                    ActionCallback controllerCallback = (ActionCallback) registry.callback;
                    // The view model's status is updated only when a callback is registered. The
                    // otaInfo fields are set either way.
                    if (controllerCallback != null) {
                        ((ControllerViewModel) controllerCallback.target).status.setValue(otaInfo);
                    }
                }
                return;
        }
    }

    @Override
    public void setExtras(Bundle bundle) {
        ((ContentInfo.Builder) this.target).setExtras(bundle);
    }

    @Override
    public void onResult2(String str) {
        switch (this.kind) {
            case 5:
                RegisterActivity registerActivity = (RegisterActivity) this.target;
                int defaultTab = RegisterActivity.DEFAULT_TAB;
                ((RegisterBinding) registerActivity.binding).tvPhoneCode.setText("+" + str);
                return;
            default:
                RetrievePasswordActivity retrievePasswordActivity = (RetrievePasswordActivity) this.target;
                int defaultIndex = RetrievePasswordActivity.DEFAULT_INDEX;
                ((RetrievePasswordBinding) retrievePasswordActivity.binding).tvPhoneCode.setText("+" + str);
                return;
        }
    }

    /** Kind 12: the country-code search field; the list follows every change of the query. */
    @Override
    public boolean onQueryTextChange(String newText) {
        CountryCodeDialog.filterCountries((CountryCodeDialog) this.target, newText);
        // Returning true marks the change as handled by this listener.
        return true;
    }

    /** Kind 12: submitting filters the same way, without starting a search activity. */
    @Override
    public boolean onQueryTextSubmit(String query) {
        CountryCodeDialog.filterCountries((CountryCodeDialog) this.target, query);
        return true;
    }
}
