/*
 * Serves many unrelated callback and helper roles from one class, with the role chosen by the kind
 * field that each constructor sets. Two untyped slots, primary and secondary, hold whatever a role
 * needs, and each interface method casts them to the types that role expects. The roles include
 * emoji span insertion, permission and QR-code activation flows started from confirmation dialogs,
 * license request results, user-info upload results, gradient colour stops, reference-counted
 * database access, a bucketed class registry, view binding roots, window-inset handling and
 * action-mode teardown. A method called on an instance built for another role hits a
 * ClassCastException at its first cast, so each instance must only be handed to the callback its
 * constructor prepared it for. The static appContext and appHelper are shared by all instances and
 * are set through getInstance.
 */
package app.network.call;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.analytics.CallbackDispatcher;
import app.remote2.DeviceUtil;
import app.assistant.AppSettings;
import app.assistant.AuthCallback;
import app.assistant.AuthManager;
import app.assistant.DatabaseHolder;
import app.assistant.ExecutorHolder;
import app.assistant.FeatureDatabaseExecutor;
import app.assistant.SettingsHolder;
import app.assistant.SingletonHolderE;
import app.binding.PlayItemBinding;
import databinding.ActivityUserInfoBinding;
import app.bridge.Bounds;
import app.callback.CallbackAdapter;
import app.callback.CallbackHub;
import app.callback2.DispatchCallback;
import app.callback2.MultiCallback;
import app.callback2.NicknameInputCallback;
import app.callback2.SettingsCallback;
import app.callback2.SuccessCallback;
import app.compress.CompressCallback;
import config.AiModelConstants;
import app.device3.AudioPartPresenter;
import app.dialog.DialogCallback;
import app.dialog.PermissionDialog;
import app.media2.AppHelper;
import app.media2.AppHelperHolder;
import app.media2.AudioPlayerHolder;
import app.media2.SingletonHolderS;
import app.support.util.SupportUtils;
import app.util.AppUtils;
import app.util.Logger;
import app.viewmodel.AudioRecordResultHandler;
import app.viewmodel.CallTransInfoCallback;
import app.viewmodel.CallTransInfoViewModel;
import app.viewmodel.FileUploadListener;
import app.viewmodel.RecordSaveViewModel;

import com.tencent.bugly.crashreport.biz.UserInfoBean;
import com.tencent.bugly.proguard.ah;
import com.tencent.bugly.proguard.al;
import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.AudioRecordListItem;
import com.selviro.ai.data.CallTransInfoListItem;
import com.selviro.ai.data.response.LicenseResponse;
import com.selviro.ai.ui.AIDrawActivity;
import com.selviro.ai.ui.AIHomeActivity;
import com.selviro.ai.ui.AuthPayActivity;
import com.selviro.ai.ui.CallTransInfoListActivity;
import com.selviro.ai.ui.RecordListActivity;
import com.selviro.ai.ui.SettingsActivity;
import com.selviro.ai.ui.UserInfoActivity;
import com.selviro.ai.ui.WebActivity;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import com.google.android.material.internal.ViewUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.PermissionBuilder;
import app.util.Fields;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The interface list is a union over all kinds; for any one instance only the methods matching its
 * kind are meaningful.
 */
public final class TaskDispatcher implements androidx.viewbinding.ViewBinding, c0.c_2, retrofit2.Callback<LicenseResponse>, androidx.core.view.OnApplyWindowInsetsListener, ah, DialogCallback, AuthCallback, FileUploadListener, viewmodel.UserInfoListener {

    /**
     * Application context, cached by getInstance the first time it receives a non-null context,
     * and never replaced afterwards.
     */
    public static Context appContext;

    /**
     * Not final: a() fills it lazily with a Spannable, so its type depends on both kind and call
     * history.
     */
    public Object primary;

    /**
     * Not final: openDatabase stores the opened database here when the shared count first reaches
     * one.
     */
    public Object secondary;

    /**
     * Filled together with appContext in getInstance and used by openDatabase to obtain the
     * writable database.
     */
    public static AppHelper appHelper;

    private final void stubI() {
    }

    private final void stubJ() {
    }

    private final void stubL() {
    }

    private final void stubM() {
    }

    private final void stubP() {
    }

    private final void stubS() {
    }

    private final void stubT() {
    }

    private final void stubU() {
    }

    /**
     * Selects which switch branch each method takes; it is fixed at construction, either from the
     * caller or from the constant that belongs to each constructor shape (3, 9, 10, 14, 17).
     */
    public final int kind;

    /**
     * Argument order is reversed relative to the fields: second goes to secondary and first goes
     * to primary.
     */
    public TaskDispatcher(int type, Object second, Object first, boolean flag) {
        kind = type;
        secondary = second;
        primary = first;
    }

    /**
     * When bit 4 of the mCache value is set, no span is added, but true is still returned. For
     * example, 6 & 4 = 4 skips the span, while 3 & 4 = 0 adds one.
     */
    public boolean a(CharSequence sequence, int start, int end, androidx.emoji2.text.EmojiMetadata metadata) {
        if (((Integer) app.util.Fields.get(metadata, "mCache") & 4) > 0) {
            return true;
        }
        // The Spannable is created once and then reused. An input that is already Spannable gets
        // its spans set in place, and any other input is copied into a SpannableString that later
        // calls keep adding to.
        if ((Spannable) primary == null) {
            primary = (sequence instanceof Spannable) ? (Spannable) sequence : new SpannableString(sequence);
        }
        ((SupportUtils) this.secondary).getClass();
        androidx.emoji2.text.TypefaceEmojiSpan span = new androidx.emoji2.text.TypefaceEmojiSpan(metadata);
        ((Spannable) primary).setSpan(span, start, end, 33);
        return true;
    }

    /**
     * Same slots as the four-argument constructor, but here first goes to primary and second to
     * secondary.
     */
    public TaskDispatcher(Object first, int type, Object second) {
        kind = type;
        primary = first;
        secondary = second;
    }

    /**
     * Returns null if a() never ran, and returns the caller's own sequence if that sequence was
     * already Spannable.
     */
    public Object getResult() {
        return (Spannable) primary;
    }

    /**
     * Four branches (19, 22, 26 and default) share one pattern: they show an explanatory
     * permission dialog, then request the permission through PermissionX, passing primary into the
     * grant callback. Kinds 21 and 25 start QR-code activation, and kinds 23 and 24 hand a list
     * item's id to DatabaseHolder.
     */
    @Override
    public void onConfirm() {
        switch (kind) {
            case 19: {
                CallbackDispatcher dispatcher = (CallbackDispatcher) this.secondary;
                AIDrawActivity drawActivity = (AIDrawActivity) dispatcher.target;
                String text = drawActivity.getString(R.string.storage_permission_write_prompt);
                PermissionDialog dialog = drawActivity.drawStateHolder;
                // isAdded guards against showing the same dialog fragment twice; showing an
                // already-added fragment throws IllegalStateException.
                if (!dialog.isAdded()) {
                    dialog.title = drawActivity.getString(R.string.permission_hint);
                    dialog.message = text;
                    dialog.show(drawActivity.getSupportFragmentManager(), drawActivity.tag);
                }
                // The permission request is issued right after the dialog is shown and does not
                // wait for the user to dismiss it.
                PermissionBuilder request = PermissionX.init((AIDrawActivity) dispatcher.target).permissions("android.permission.WRITE_EXTERNAL_STORAGE");
                AIChatListItem chatItem = (AIChatListItem) this.primary;
                request.request(new androidx.camera.lifecycle.d_2(this, 28, chatItem));
                return;
            }
            case 21: {
                AIHomeActivity homeActivity = (AIHomeActivity) this.secondary;
                int initialState = AIHomeActivity.initialState;
                // The loading dialog appears before parsing, and the same callbackAdapter instance
                // serves both the parse step and startAuth.
                homeActivity.showLoadingDialog();
                AuthManager authManager = SingletonHolderE.instance;
                String qrContent = (String) this.primary;
                CallbackAdapter callbackAdapter = new CallbackAdapter(16, this);
                authManager.getClass();
                // A null parse result ends this branch with no auth request sent.
                AudioPartPresenter parsedCode = AuthManager.parseQrCode(qrContent, callbackAdapter);
                if (parsedCode != null) {
                    // The code comes from index 2 of the parsed codes array, so that array must
                    // have at least three elements.
                    authManager.startAuth((String) parsedCode.bid, (String) parsedCode.pid, ((String[]) parsedCode.codes)[2], callbackAdapter);
                    return;
                }
                return;
            }
            case 22: {
                AIHomeActivity homeActivity = (AIHomeActivity) this.secondary;
                String text = homeActivity.getString(R.string.camera_permission_prompt);
                PermissionDialog dialog = homeActivity.messageDialog;
                if (!dialog.isAdded()) {
                    dialog.title = homeActivity.getString(R.string.permission_hint);
                    dialog.message = text;
                    dialog.show(homeActivity.getSupportFragmentManager(), homeActivity.tag);
                }
                PermissionBuilder request = PermissionX.init(homeActivity).permissions("android.permission.CAMERA");
                Intent intent = (Intent) this.primary;
                request.request(new androidx.camera.lifecycle.d_2(this, 29, intent));
                return;
            }
            case 23: {
                CallTransInfoViewModel callTransInfoViewModel = ((CallTransInfoListActivity) this.secondary).viewModel;
                long id = ((CallTransInfoListItem) this.primary).getId();
                callTransInfoViewModel.getClass();
                ExecutorService executor = FeatureDatabaseExecutor.executor;
                // The id is submitted together with a CallTransInfoCallback bound to the list
                // activity's view model, so the result goes back to that view model.
                DatabaseHolder.instance.submitQuery(id, new CallTransInfoCallback(callTransInfoViewModel, 1));
                return;
            }
            case 24: {
                RecordSaveViewModel recordSaveViewModel = ((RecordListActivity) this.secondary).viewModel;
                long id = ((AudioRecordListItem) this.primary).getId();
                recordSaveViewModel.getClass();
                ExecutorService executor = FeatureDatabaseExecutor.executor;
                // Same shape as kind 23, but it calls submitUpdate with an
                // AudioRecordResultHandler tied to the record view model.
                DatabaseHolder.instance.submitUpdate(id, new AudioRecordResultHandler(recordSaveViewModel, 2));
                return;
            }
            case 25: {
                String qrContent = (String) this.primary;
                SettingsActivity settingsActivity = (SettingsActivity) this.secondary;
                int noneCode = SettingsActivity.NONE_CODE;
                // Loading is hidden before branching. Mode 1 switches the license through a direct
                // request, and any other mode starts a fresh activation like kind 21.
                settingsActivity.hideLoading();
                if (settingsActivity.mode == 1) {
                    AuthManager authManager = SingletonHolderE.instance;
                    MultiCallback multiCallback = new MultiCallback(0, this);
                    authManager.getClass();
                    AudioPartPresenter parsedCode = AuthManager.parseQrCode(qrContent, multiCallback);
                    if (parsedCode != null) {
                        String bid = (String) parsedCode.bid;
                        String pid = (String) parsedCode.pid;
                        String code = ((String[]) parsedCode.codes)[2];
                        Logger.info("AuthManager", "switchLicense " + bid + " " + pid + " " + code + " " + authManager.deviceId);
                        // If any of the four values is null or empty, the flow fails with code 1
                        // plus an info string, and no request is sent.
                        if (AppUtils.isNullOrEmpty(bid) || AppUtils.isNullOrEmpty(pid) || AppUtils.isNullOrEmpty(code) || AppUtils.isNullOrEmpty(authManager.deviceId)) {
                            multiCallback.onFail(1, "激活参数存在空值\n" + AuthManager.buildInfoString(bid, pid, authManager.deviceId, code));
                            return;
                        } else {
                            AppSettings settings = SettingsHolder.settings;
                            // The request also carries the channel, user id and token from the
                            // shared settings, and its result goes to a PlayItemBinding holding
                            // the same multiCallback.
                            DeviceUtil.getLicenseApi().switchLicense(code, bid, pid, authManager.deviceId, settings.channel, settings.userId, settings.token).enqueue(new PlayItemBinding(authManager, multiCallback, bid, pid, code, 3));
                            return;
                        }
                    }
                    return;
                }
                AuthManager authManager = SingletonHolderE.instance;
                SettingsCallback settingsCallback = new SettingsCallback(settingsActivity);
                authManager.getClass();
                AudioPartPresenter parsedCode = AuthManager.parseQrCode(qrContent, settingsCallback);
                if (parsedCode != null) {
                    authManager.startAuth((String) parsedCode.bid, (String) parsedCode.pid, ((String[]) parsedCode.codes)[2], settingsCallback);
                    return;
                }
                return;
            }
            case 26: {
                SettingsActivity settingsActivity = (SettingsActivity) this.secondary;
                String text = settingsActivity.getString(R.string.camera_permission_prompt);
                PermissionDialog dialog = settingsActivity.permissionDialogFragment;
                if (!dialog.isAdded()) {
                    dialog.title = settingsActivity.getString(R.string.permission_hint);
                    dialog.message = text;
                    dialog.show(settingsActivity.getSupportFragmentManager(), settingsActivity.tag);
                }
                PermissionBuilder request = PermissionX.init(settingsActivity).permissions("android.permission.CAMERA");
                Intent intent = (Intent) this.primary;
                request.request(new DispatchCallback(this, 2, intent));
                return;
            }
            // Any kind without its own case lands here and is treated as a WebActivity
            // storage-permission request for the URL in primary.
            default: {
                WebActivity webActivity = (WebActivity) this.secondary;
                String text = webActivity.getString(R.string.storage_permission_write_prompt);
                PermissionDialog dialog = webActivity.permissionDialog;
                if (!dialog.isAdded()) {
                    dialog.title = webActivity.getString(R.string.permission_hint);
                    dialog.message = text;
                    dialog.show(webActivity.getSupportFragmentManager(), webActivity.tag);
                }
                PermissionBuilder request = PermissionX.init(webActivity).permissions("android.permission.WRITE_EXTERNAL_STORAGE");
                String url = (String) this.primary;
                request.request(new DispatchCallback(this, 3, url));
                return;
            }
        }
    }

    @Override
    public void onCancel() {
        // No kind reacts to cancellation; the dialog's dismissal is the only effect.
        int currentKind = kind;
    }

    @Override
    public void onSuccess(Object value) {
        switch (kind) {
            case 7: {
                Void result = (Void) value;
                ((androidx.concurrent.futures.CallbackToFutureAdapter.Completer) this.primary).set((x.q_2) this.secondary);
                return;
            }
            default: {
                Boolean succeeded = (Boolean) value;
                UserInfoActivity userInfoActivity = ((NicknameInputCallback) this.secondary).activity;
                String text = userInfoActivity.getString(R.string.modification_successful);
                int flag = UserInfoActivity.DEFAULT_FLAG;
                // The success tip is shown first. Both nickname views then take the string from
                // primary; the Boolean value is not checked.
                userInfoActivity.showTipDialog(text, null);
                TextView nicknameView = ((ActivityUserInfoBinding) userInfoActivity.binding).tvNickname;
                String nickname = (String) this.primary;
                nicknameView.setText(nickname);
                ((ActivityUserInfoBinding) userInfoActivity.binding).tvNicknameTitle.setText(nickname);
                return;
            }
        }
    }

    /**
     * Error half of the kind 7 completer pairing: the completer stored in primary receives the
     * throwable unchanged.
     */
    @Override
    public void k(Throwable error) {
        ((androidx.concurrent.futures.CallbackToFutureAdapter.Completer) this.primary).setException(error);
    }

    @Override
    public void onFailure(retrofit2.Call<LicenseResponse> call, Throwable error) {
        // A transport failure is logged and reported with code 1 plus the exception message, which
        // may be null.
        Logger.error("AuthManager", "Auth onFailure result " + error.getMessage());
        ((AuthCallback) this.primary).onFail(1, "请求异常 " + error.getMessage());
    }

    /**
     * On success every bean gets the same timestamp, taken once before the loop, and each one is
     * then passed with true to the "a" member of secondary through Fields.call. A failed upload or
     * an empty list changes nothing.
     */
    @Override
    public void a(boolean success, String message) {
        if (success) {
            al.c("[UserInfo] Successfully uploaded user info.");
            long currentTimeMillis = System.currentTimeMillis();
            for (UserInfoBean userInfoBean : (List<UserInfoBean>) this.primary) {
                userInfoBean.f = currentTimeMillis;
                app.util.Fields.call(this.secondary, "a", userInfoBean, true);
            }
        }
    }

    /**
     * errorCode and errorMsg are ignored; the branch depends only on the manager's authType. Type
     * 0, and any value other than 1 or 2, shows the activation dialog. Type 1 retries
     * authenticateDevice with this object wrapped in CallbackHub and leaves the loading dialog up.
     * Type 2 hides loading and goes on to payment.
     */
    @Override
    public void onFail(int errorCode, String errorMsg) {
        AIHomeActivity homeActivity = (AIHomeActivity) this.secondary;
        AuthManager authManager = SingletonHolderE.instance;
        int authType = authManager.authType;
        if (authType == 0) {
            int initialState = AIHomeActivity.initialState;
            homeActivity.hideLoadingDialog();
            AIHomeActivity.showActivationDialog(homeActivity);
            return;
        }
        if (authType == 1) {
            authManager.authenticateDevice(new CallbackHub(19, this));
            return;
        }
        if (authType != 2) {
            int initialState = AIHomeActivity.initialState;
            homeActivity.hideLoadingDialog();
            AIHomeActivity.showActivationDialog(homeActivity);
            return;
        } else {
            int initialState = AIHomeActivity.initialState;
            homeActivity.hideLoadingDialog();
            // When this flag is false the user is asked to log in, and the payment screen is not
            // opened.
            if (!ExecutorHolder.largePool.b) {
                AppUtils.showToast(homeActivity, homeActivity.getString(R.string.please_log_in));
                return;
            }
            Intent intent = new Intent(homeActivity, AuthPayActivity.class);
            AppSettings appSettings = SettingsHolder.settings;
            intent.putExtra("device_name", appSettings.region);
            intent.putExtra("device_mac", authManager.deviceId);
            intent.putExtra("device_bid", appSettings.userId);
            intent.putExtra("device_pid", appSettings.token);
            homeActivity.startActivity(intent);
            return;
        }
    }

    /** FileUploadListener's failure (the nickname request of RequestCallback kind 9): as onError2. */
    @Override
    public void onError() {
        onError2();
    }

    @Override
    public void onError2() {
        // secondary must be a NicknameInputCallback, whose activity shows the failure tip.
        UserInfoActivity userInfoActivity = ((NicknameInputCallback) this.secondary).activity;
        String text = userInfoActivity.getString(R.string.modification_failed);
        int flag = UserInfoActivity.DEFAULT_FLAG;
        userInfoActivity.showTipDialog(text, null);
    }

    @Override
    public void onSuccess2() {
        AIHomeActivity homeActivity = (AIHomeActivity) this.secondary;
        int initialState = AIHomeActivity.initialState;
        // Loading is hidden before the SuccessCallback from primary runs, so the follow-up starts
        // with the dialog gone.
        homeActivity.hideLoadingDialog();
        homeActivity.checkAndRun((SuccessCallback) this.primary);
    }

    @Override
    public void onResponse(retrofit2.Call<LicenseResponse> call, retrofit2.Response<LicenseResponse> response) {
        AuthManager authManager = (AuthManager) this.secondary;
        AuthCallback callback = (AuthCallback) this.primary;
        // Checks run in order: a non-2xx HTTP status, then a missing body, then the server's own
        // error code. The first two both report code 1.
        if (!response.raw().isSuccessful()) {
            callback.onFail(1, "请求失败");
            return;
        }
        LicenseResponse licenseResponse = response.body();
        if (licenseResponse == null) {
            callback.onFail(1, "响应体为空");
            return;
        }
        Logger.error("AuthManager", "Auth result " + licenseResponse);
        int errorCode = licenseResponse.getErrorCode();
        String data = licenseResponse.getData();
        if (errorCode == 0 && !AppUtils.isNullOrEmpty(data)) {
            // parseInt throws NumberFormatException on a non-numeric license type, and nothing
            // here catches it.
            int parseInt = Integer.parseInt(licenseResponse.getLicenseType());
            // The stored time is in whole seconds: 12345678 ms becomes 12345.
            AuthManager.saveAuthInfo(authManager, authManager.deviceId, data, parseInt, System.currentTimeMillis() / 1000);
            authManager.authStatus = parseInt;
            AppSettings appSettings = SettingsHolder.settings;
            // Re-applies the current server type through its setter without changing the value.
            appSettings.setServerType(appSettings.serverType);
            authManager.notifyAuthChanged();
            callback.onSuccess2();
            return;
        }
        String deviceId = authManager.deviceId;
        String modelValue = AiModelConstants.DEFAULT_MODEL;
        // On a rejected license the stored auth info is reset to empty data, type 0 and time 0
        // before the server's error code is passed on.
        AuthManager.saveAuthInfo(authManager, deviceId, "", 0, 0L);
        callback.onFail(errorCode, AuthManager.buildInfoString(authManager.bid, authManager.pid, authManager.deviceId, data));
    }

    /**
     * Builds parallel arrays of colour stops: colours [A, B] with positions [0.0, 1.0] give
     * primary {A, B} and secondary {0.0, 1.0}. positions needs at least as many entries as colors,
     * and null entries fail when unboxed.
     */
    public TaskDispatcher(ArrayList colors, ArrayList positions) {
        kind = 17;
        int size = colors.size();
        this.primary = new int[size];
        this.secondary = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.primary)[i] = ((Integer) colors.get(i)).intValue();
            ((float[]) this.secondary)[i] = ((Float) positions.get(i)).floatValue();
        }
    }

    public TaskDispatcher(int startColor, int endColor) {
        kind = 17;
        this.primary = new int[]{startColor, endColor};
        // Two colours sit at the ends of the 0 to 1 range.
        this.secondary = new float[]{0.0f, 1.0f};
    }

    public TaskDispatcher(int startColor, int centerColor, int endColor) {
        kind = 17;
        this.primary = new int[]{startColor, centerColor, endColor};
        // Three colours: the centre colour sits exactly halfway, at 0.5.
        this.secondary = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * Only first and values are kept; extra is not stored.
     */
    public TaskDispatcher(String first, String[] values, String extra) {
        kind = 14;
        this.primary = first;
        this.secondary = values;
    }

    public TaskDispatcher(Bounds lower, Bounds upper) {
        kind = 10;
        com.bumptech.glide.e_2.e(lower.value <= upper.value);
        this.primary = lower;
        this.secondary = upper;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                return ((okhttp3.Response) primary).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Kinds 12, 13 and 18 start with empty containers, and every other kind leaves both slots
     * null.
     */
    public TaskDispatcher(int type) {
        kind = type;
        switch (type) {
            case 12:
                this.primary = new AtomicReference();
                this.secondary = new androidx.collection.ArrayMap();
                return;
            case 13:
                // This kind-13 layout is the one getOrCreateList and findMatchingTypes rely on: an
                // ordered list of bucket names plus a map from each bucket to its entries.
                this.primary = new ArrayList();
                this.secondary = new HashMap();
                return;
            case 18:
                this.primary = new ArrayList();
                this.secondary = new ArrayList();
                return;
            default:
                return;
        }
    }

    /**
     * Only the first call with a non-null context sets the statics; later contexts are ignored. It
     * returns SingletonHolderS.instance even when the context is null.
     */
    public static TaskDispatcher getInstance(Context context) {
        if (appContext == null && context != null) {
            // The application context is cached rather than the caller's context, so the static
            // field does not hold on to an activity.
            Context applicationContext = context.getApplicationContext();
            appContext = applicationContext;
            if (AppHelper.applicationContext == null) {
                AppHelper.applicationContext = applicationContext.getApplicationContext();
            }
            appHelper = AppHelperHolder.instance;
        }
        return SingletonHolderS.instance;
    }

    /**
     * Kind 3 keeps only the root layout and the edit text; the three text views are not stored.
     */
    public TaskDispatcher(ConstraintLayout constraintLayout, TextView firstTextView, EditText editText, TextView secondTextView, TextView thirdTextView) {
        kind = 3;
        this.primary = constraintLayout;
        this.secondary = editText;
    }

    public TaskDispatcher(androidx.room.RoomDatabase database) {
        kind = 9;
        this.primary = database;
        // An identity-based set, so membership is by reference (==) rather than equals.
        Set identitySet = Collections.newSetFromMap(new IdentityHashMap());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(identitySet, "newSetFromMap(IdentityHashMap())");
        this.secondary = identitySet;
    }

    /**
     * Kind 4 expects a LinearLayout root, and every other kind treats primary as a
     * ConstraintLayout.
     */
    @Override
    public View getRoot() {
        switch (kind) {
            case 3:
                return (ConstraintLayout) this.primary;
            case 4:
                return (LinearLayout) this.primary;
            default:
                return (ConstraintLayout) this.primary;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        ViewUtils.OnApplyWindowInsetsListener insetsListener = (ViewUtils.OnApplyWindowInsetsListener) this.primary;
        ViewUtils.RelativePadding padding = (ViewUtils.RelativePadding) this.secondary;
        // The listener gets a fresh copy of the saved padding, so changes it makes do not alter
        // the initial values used on the next inset pass.
        ViewUtils.RelativePadding paddingCopy = new ViewUtils.RelativePadding(0, 0, 0, 0);
        paddingCopy.start = padding.start;
        paddingCopy.top = padding.top;
        paddingCopy.end = padding.end;
        paddingCopy.bottom = padding.bottom;
        return insetsListener.onApplyWindowInsets(view, insets, paddingCopy);
    }

    /**
     * Reference-counted open: only the call that moves the count from 0 to 1 opens the writable
     * database, and later callers share it. Opening twice and then closing once leaves the count
     * at 1 and the database open.
     */
    public synchronized SQLiteDatabase openDatabase() {
        if (((AtomicInteger) primary).incrementAndGet() == 1) {
            secondary = appHelper.getWritableDatabase();
        }
        return (SQLiteDatabase) secondary;
    }

    /**
     * Closes only when the count returns to 0. Each close must pair with an earlier open, and any
     * throwable from close is swallowed.
     */
    public synchronized void closeDatabase() {
        try {
            if (((AtomicInteger) primary).decrementAndGet() == 0) {
                ((SQLiteDatabase) secondary).close();
            }
        } catch (Throwable error) {
        }
    }

    /**
     * Registers a bucket name once, in first-seen order, and returns its live list, creating an
     * empty one on the first request.
     */
    public synchronized List getOrCreateList(String bucket) {
        List list;
        if (!((ArrayList) primary).contains(bucket)) {
            ((ArrayList) primary).add(bucket);
        }
        list = (List) ((HashMap) secondary).get(bucket);
        if (list == null) {
            list = new ArrayList();
            ((HashMap) secondary).put(bucket, list);
        }
        return list;
    }

    /**
     * Walks buckets in registration order and keeps each distinct matching resourceClass in
     * first-seen order. An entry matches when its dataClass is a supertype of the requested
     * dataClass and its resourceClass is a subtype of the requested one. For example, a request
     * for (Integer, Number) matches an entry holding (Object, Long), so Long is added.
     */
    public synchronized ArrayList findMatchingTypes(Class dataClass, Class resourceClass) {
        ArrayList arrayList = new ArrayList();
        Iterator buckets = ((ArrayList) primary).iterator();
        while (buckets.hasNext()) {
            List list = (List) ((HashMap) secondary).get((String) buckets.next());
            if (list != null) {
                Iterator entries = list.iterator();
                while (entries.hasNext()) {
                    Object entry = entries.next();
                    if (((Class) Fields.get(entry, "dataClass")).isAssignableFrom(dataClass) && resourceClass.isAssignableFrom((Class) Fields.get(entry, "resourceClass")) && !arrayList.contains(Fields.get(entry, "resourceClass"))) {
                        arrayList.add(Fields.get(entry, "resourceClass"));
                    }
                }
            }
        }
        return arrayList;
    }

    public void onDestroyActionMode2(androidx.appcompat.view.ActionMode actionMode) {
        AudioPlayerHolder callbackWrapper = (AudioPlayerHolder) this.primary;
        ((ActionMode.Callback) callbackWrapper.callback).onDestroyActionMode(callbackWrapper.wrap(actionMode));
        Object delegate = this.secondary;
        if (Fields.get(delegate, "mActionModePopup") != null) {
            ((android.view.Window) Fields.get(delegate, "mWindow")).getDecorView().removeCallbacks((Runnable) Fields.get(delegate, "mShowActionModePopup"));
        }
        if (Fields.get(delegate, "mActionModeView") != null) {
            // Any running fade is cancelled first, so the new fade to alpha 0 is the only one left
            // acting on the action mode view.
            ViewPropertyAnimatorCompat previousAnimator = (ViewPropertyAnimatorCompat) Fields.get(delegate, "mFadeAnim");
            if (previousAnimator != null) {
                previousAnimator.cancel();
            }
            ViewPropertyAnimatorCompat animator = ViewCompat.animate((View) Fields.get(delegate, "mActionModeView"));
            animator.alpha(0.0f);
            Fields.set(delegate, "mFadeAnim", animator);
            animator.setListener(new androidx.appcompat.app.s_2(2, this));
        }
        Fields.set(delegate, "mActionMode", null);
        ViewGroup group = (ViewGroup) Fields.get(delegate, "mSubDecor");
        WeakHashMap animatorMap = (WeakHashMap) Fields.getStatic(ViewCompat.class, "sViewPropertyAnimatorMap");
        // Insets are requested again on the sub-decor after the action mode is cleared.
        ViewCompat.requestApplyInsets(group);
        Fields.call(delegate, "updateBackInvokedCallbackState");
    }

    public boolean prepareActionMode(androidx.appcompat.view.ActionMode actionMode, Menu menu) {
        ViewGroup group = (ViewGroup) Fields.get(this.secondary, "mSubDecor");
        WeakHashMap animatorMap = (WeakHashMap) Fields.getStatic(ViewCompat.class, "sViewPropertyAnimatorMap");
        // Insets on the sub-decor are refreshed before the callback prepares its menu.
        ViewCompat.requestApplyInsets(group);
        AudioPlayerHolder callbackWrapper = (AudioPlayerHolder) this.primary;
        ActionMode.Callback callback = (ActionMode.Callback) callbackWrapper.callback;
        androidx.appcompat.view.SupportActionModeWrapper wrappedMode = callbackWrapper.wrap(actionMode);
        androidx.collection.SimpleArrayMap menuMap = (androidx.collection.SimpleArrayMap) callbackWrapper.menuMap;
        // Wrappers are cached per framework menu in menuMap, so repeated prepares of the same menu
        // get the same MenuWrapperICS.
        Menu wrappedMenu = (Menu) menuMap.getOrDefault(menu, null);
        if (wrappedMenu == null) {
            wrappedMenu = new androidx.appcompat.view.menu.MenuWrapperICS((Context) callbackWrapper.context, (androidx.core.internal.view.SupportMenu) menu);
            menuMap.put(menu, wrappedMenu);
        }
        return callback.onPrepareActionMode(wrappedMode, wrappedMenu);
    }

    /**
     * Logs the compression error, then reports the original path with a null result, so the caller
     * can proceed without a compressed file. If no callback is set, the error is only logged.
     */
    public void onLubanError(String path, Throwable error) {
        BaseActivity activity = (UserInfoActivity) this.secondary;
        int flag = UserInfoActivity.DEFAULT_FLAG;
        Logger.warn(activity.tag, "luban error = " + error);
        CompressCallback compressCallback = (CompressCallback) this.primary;
        if (compressCallback != null) {
            compressCallback.onResult(path, null);
        }
    }
}
