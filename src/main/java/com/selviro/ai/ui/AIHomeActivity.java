/*
 * Runs the AI home screen. It inflates and checks its layout, binds each feature button to a click
 * handler, and registers device, authorization and wake-word listeners, which it releases again in
 * onDestroy. Each onResume refreshes the avatar and device info and starts wake-word listening
 * through the AIKit engine; onStop ends that session, so listening is active only while the screen
 * is visible. Feature actions are gated by device activation: runWhenActivated and checkAndRun
 * either run a callback at once or queue it on a single worker thread. Dialogs are long-lived
 * fields that are shown again and again, and an isAdded check turns a repeat request into a no-op
 * while one is already showing.
 */
package com.selviro.ai.ui;

import databinding.HomeBinding;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.TaskRunnable;
import androidx.camera.lifecycle.c_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.ResultContract;

import app.analytics.VolumeController;
import app.assistant.AppSettings;
import app.assistant.TtsManagerHolder;
import app.assistant.SingletonHolderC;
import app.assistant.AuthManager;
import app.assistant.SingletonHolderE;
import app.assistant.ClientHolder;
import app.assistant.ExecutorHolder;
import app.assistant.SettingsHolder;
import app.callback.CallbackHub;
import app.callback2.AIHomeAction;
import app.callback2.AIHomeCallback;
import app.callback2.AIHomeClickListener;
import app.callback2.AIHomeHolder;
import app.callback2.AIHomeHolderAlt;
import app.callback2.AIHomeNavigator;
import app.callback2.AiResultListener;
import app.callback2.CompletionCallback;
import app.callback2.MainActionTask;
import app.callback2.SuccessCallback;
import app.device3.DeviceManager;
import app.config.AppConfigManager;
import app.data.VoiceAssistantTaskType;
import app.dialog.CommonDialogFragment;
import app.dialog.DeviceSelectDialog;
import app.dialog.DialogCallback;
import app.dialog.DialogTaskRunnable;
import app.dialog.LoadingDialogFragment;
import app.dialog.PermissionDialog;
import app.dialog.VoiceAssistantDialog;
import app.dialog.VoiceAssistantDialogFragment;
import app.dialog.VoiceAssistantRunnable;
import util.ErrorLogger;
import app.network.call.TaskDispatcher;
import app.permission.PermissionDialogCallback;
import app.result.IndexedSuccessCallback;
import app.util.AppUtils;
import app.util.AsrListenerHolder;
import app.util.Logger;
import app.telemetry.AnalyticsDispatcher;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.iflytek.aikit.core.AiHandle;
import com.iflytek.aikit.core.AiHelper;
import com.iflytek.aikit.core.AiRequest;
import com.selviro.ai.FeatureAi;
import com.selviro.ai.data.VoiceAssistantTask;
import com.selviro.ai.data.response.UserInfo;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

import analytics.dispatch.Analytics;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AIHomeActivity extends BaseActivity<HomeBinding> {
    /**
     * Shared by showTipDialog, showConnectTipDialog and showActivationDialog. Fields set on it by
     * one caller stay on the instance until another caller overwrites them.
     */
    public final CommonDialogFragment tipDialog = new CommonDialogFragment();

    public final CommonDialogFragment promptDialog = new CommonDialogFragment();

    public final DeviceSelectDialog notifyDialog = new DeviceSelectDialog();

    /**
     * Only showConfirmDialog fills and shows this dialog. requestAudioPermissions uses it to
     * explain the permission request before asking.
     */
    public final CommonDialogFragment confirmDialog = new CommonDialogFragment();

    public final PermissionDialog messageDialog = new PermissionDialog();

    public final LoadingDialogFragment loadingDialog = new LoadingDialogFragment();

    /**
     * Used when the overseas server setting is off. toggleVoiceChat shows it or closes it, and
     * onDestroy releases it.
     */
    public final VoiceAssistantDialogFragment voiceAssistantDialog = new VoiceAssistantDialogFragment();

    /**
     * Voice assistant for the overseas server setting. It stays null until the first
     * toggleVoiceChat on that path creates it, which is why onDestroy checks it for null before
     * release.
     */
    public VoiceAssistantDialog chatDialog;

    /**
     * A single thread runs the tasks queued by checkAndRun one at a time, in the order they were
     * submitted.
     */
    public final ExecutorService executor =
            Executors.newSingleThreadExecutor();

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches the STARTED state.
     */
    public final ActivityResultLauncher permissionLauncher =
            registerForActivityResult(new ResultContract(5), new c_2(9, this));

    /**
     * Added to the device client's listener set in initListeners and removed in onDestroy. The two
     * calls must stay paired so a destroyed activity is not left in that set.
     */
    public final AIHomeHolder connectionListener = new AIHomeHolder(this);

    /**
     * Added to the auth manager's authViews in initListeners and removed in onDestroy, in the same
     * way as connectionListener.
     */
    public final AIHomeHolderAlt stateListener = new AIHomeHolderAlt(this);

    /**
     * Gates both checkAndRun and startAudioRecognition. While it is false, callbacks are queued on
     * the executor and wake-word listening never starts.
     */
    public boolean aiInitialized = false;
    /**
     * Index of the keyword data set used by the next engine session. It goes up by one only after
     * a successful start, so a failed start retries the same index.
     */
    public int recognitionCount = 0;

    public static final int INITIAL_STATE;

    static {
        INITIAL_STATE = 0;
    }
    public static final int Z = INITIAL_STATE;
    public static final int initialState = INITIAL_STATE;
    public static final int homeState = INITIAL_STATE;

    /**
     * Its recording flag is one of startAudioRecognition's guards, and onStop clears it so that
     * the next onResume can start listening again.
     */
    public final AsrListenerHolder audioRecorder = new AsrListenerHolder();
    /**
     * Sent to loadData in startAudioRecognition, while preProcessKeyword goes to preProcess.
     * initListeners sets both to the same word.
     */
    public String keyword;
    public String preProcessKeyword;

    /**
     * Non-null only from a successful engine start until onStop passes it to end() and clears it.
     */
    public AiHandle aiHandle;

    /**
     * Created in initViews. handleVoiceTask codes 25 and 26 use it, so they depend on initViews
     * having run first.
     */
    public VolumeController volumeController;

    public final AiResultListener deviceListener = new AiResultListener(this);

    public final AIHomeCallback wakeUpListener =
            new AIHomeCallback(this, 3);

    /**
     * Each required view is looked up in turn, and id is updated before each lookup. When a lookup
     * returns null, the nested ifs fall through and id still names the missing view. For example,
     * if bt_mt is absent, id equals R.id.bt_mt and the exception message names that resource. Six
     * of the checked views (cl_title_bar, sv_content, tv_ai_model_warn, tv_click_tip, tv_title and
     * tv_tran) must exist but are not passed to HomeBinding. The other sixteen views, plus the
     * root cast to ConstraintLayout, are.
     */
    @Override
    public final HomeBinding createBinding() {
        // Inflated without a parent and not attached; the caller takes the returned root view from
        // the binding.
        View view = getLayoutInflater().inflate(R.layout.activity_home_ai, null, false);
        int id = R.id.bt_ct;
        ShapeLinearLayout btCt = (ShapeLinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.bt_ct);
        if (btCt != null) {
            id = R.id.bt_free_talk;
            ShapeLinearLayout btFreeTalk = (ShapeLinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.bt_free_talk);
            if (btFreeTalk != null) {
                id = R.id.bt_mt;
                ShapeLinearLayout btMt = (ShapeLinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.bt_mt);
                if (btMt != null) {
                    id = R.id.bt_si;
                    ShapeLinearLayout btSi = (ShapeLinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.bt_si);
                    if (btSi != null) {
                        id = R.id.bt_vt;
                        ShapeLinearLayout btVt = (ShapeLinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.bt_vt);
                        if (btVt != null) {
                            id = R.id.cl_title_bar;
                            if (AnalyticsDispatcher.findChildViewById(view, R.id.cl_title_bar) != null) {
                                id = R.id.iv_back;
                                ImageView ivBack = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_back);
                                if (ivBack != null) {
                                    id = R.id.iv_settings;
                                    ImageView ivSettings = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_settings);
                                    if (ivSettings != null) {
                                        id = R.id.iv_user_avatar;
                                        ShapeableImageView ivUserAvatar = (ShapeableImageView) AnalyticsDispatcher.findChildViewById(view,
                                                R.id.iv_user_avatar);
                                        if (ivUserAvatar != null) {
                                            id = R.id.ll_ai_chat;
                                            ShapeLinearLayout llAiChat = (ShapeLinearLayout) AnalyticsDispatcher.findChildViewById(view,
                                                    R.id.ll_ai_chat);
                                            if (llAiChat != null) {
                                                id = R.id.ll_ai_deepseek;
                                                ShapeLinearLayout llAiDeepseek = (ShapeLinearLayout) AnalyticsDispatcher.findChildViewById(view,
                                                        R.id.ll_ai_deepseek);
                                                if (llAiDeepseek != null) {
                                                    id = R.id.ll_ai_draw;
                                                    ShapeLinearLayout llAiDraw = (ShapeLinearLayout) AnalyticsDispatcher.findChildViewById(view,
                                                            R.id.ll_ai_draw);
                                                    if (llAiDraw != null) {
                                                        id = R.id.ll_call_translation;
                                                        ShapeLinearLayout llCallTranslation = (ShapeLinearLayout) AnalyticsDispatcher.findChildViewById(view,
                                                                R.id.ll_call_translation);
                                                        if (llCallTranslation != null) {
                                                            id = R.id.ll_device;
                                                            LinearLayout llDevice = (LinearLayout) AnalyticsDispatcher.findChildViewById(view,
                                                                    R.id.ll_device);
                                                            if (llDevice != null) {
                                                                id = R.id.ll_record_summary;
                                                                ShapeLinearLayout llRecordSummary = (ShapeLinearLayout) AnalyticsDispatcher.findChildViewById(view,
                                                                        R.id.ll_record_summary);
                                                                if (llRecordSummary != null) {
                                                                    id = R.id.ll_voice_assistant_tip;
                                                                    LinearLayout llVoiceAssistantTip = (LinearLayout) AnalyticsDispatcher.findChildViewById(view,
                                                                            R.id.ll_voice_assistant_tip);
                                                                    if (llVoiceAssistantTip != null) {
                                                                        id = R.id.sv_content;
                                                                        if (AnalyticsDispatcher.findChildViewById(view,
                                                                                R.id.sv_content) != null) {
                                                                            id = R.id.tv_ai_model_warn;
                                                                            if (AnalyticsDispatcher.findChildViewById(view,
                                                                                    R.id.tv_ai_model_warn) != null) {
                                                                                id = R.id.tv_click_tip;
                                                                                if (AnalyticsDispatcher.findChildViewById(view,
                                                                                        R.id.tv_click_tip) != null) {
                                                                                    id = R.id.tv_device_name;
                                                                                    TextView tvDeviceName = (TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                                            R.id.tv_device_name);
                                                                                    if (tvDeviceName != null) {
                                                                                        id = R.id.tv_title;
                                                                                        if (AnalyticsDispatcher.findChildViewById(view,
                                                                                                R.id.tv_title) != null) {
                                                                                            id = R.id.tv_tran;
                                                                                            if (AnalyticsDispatcher.findChildViewById(view,
                                                                                                    R.id.tv_tran) != null) {
                                                                                                return new HomeBinding((ConstraintLayout) view, btCt,
                                                                                                        btFreeTalk, btMt, btSi, btVt,
                                                                                                        ivBack, ivSettings, ivUserAvatar, llAiChat, llAiDeepseek,
                                                                                                        llAiDraw, llCallTranslation, llDevice, llRecordSummary,
                                                                                                        llVoiceAssistantTip, tvDeviceName);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes both listeners that initListeners added, so that later device and authorization
        // events no longer reach this destroyed activity.
        DeviceManager client = ClientHolder.client;
        AIHomeHolder listener = connectionListener;
        if (listener != null) {
            ((HashSet) client.listeners).remove(listener);
        }
        AuthManager authManager = SingletonHolderE.instance;
        authManager.authViews.remove(stateListener);
        voiceAssistantDialog.release();
        if (chatDialog != null) {
            chatDialog.release();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Posted through runOnUiThread rather than run inline, so it runs after the current UI
        // work.
        this.runOnUiThread(new AIHomeAction(this, 2));
        AppUtils.sendMediaPauseKey(this);

        // The login branch applies only when pendingLogin is set; otherwise the avatar is left as
        // it is.
        AppSettings settings = SettingsHolder.settings;

        if (settings.pendingLogin) {
            boolean isLogin = ExecutorHolder.largePool.b;
            // When the user is not logged in and showTips is set, the screen closes here. In that
            // case neither updateDeviceInfo nor startAudioRecognition runs for this resume.
            if (!isLogin && settings.showTips) {
                finish();
                return;
            }

            if (isLogin) {
                UserInfo userInfo = ExecutorHolder.largePool.t();
                if (userInfo != null) {
                    // An empty or null icon URL falls back to the bundled avatar. Otherwise Glide
                    // loads the URL into the same view. A null UserInfo leaves the avatar
                    // unchanged.
                    if (AppUtils.isNullOrEmpty(userInfo.getIconUrl())) {
                        binding.ivUserAvatar.setImageResource(R.drawable.ai_ic_avatar);
                    } else {
                        Glide.with(this)
                                .load(userInfo.getIconUrl())
                                .into(binding.ivUserAvatar);

                    }
                }
            } else {
                binding.ivUserAvatar.setImageResource(R.drawable.ai_ic_avatar);
            }
        }
        ClientHolder.client.updateDeviceInfo();
        // Called on every resume because onStop clears the recording flag. This restarts listening
        // each time the screen comes back; the method's own guards make repeat calls harmless.
        startAudioRecognition();
    }

    @Override
    public final void onStop() {
        super.onStop();
        SingletonHolderC.instance.B();
        // Cleared even when the engine was never initialized, so startAudioRecognition's recording
        // guard does not block the next resume.
        audioRecorder.recording = false;
        if (!aiInitialized) {
            return;
        }
        // Ends the engine session opened by a successful start and drops the handle so it is not
        // reused.
        int endRet = AiHelper.getInst().end(aiHandle);
        aiHandle = null;
        Logger.debug("audioRecordTest", "停止录音");
        Logger.error(tag, "end ret：" + endRet);
    }

    @Override
    public final void initListeners() {
        if (ExecutorHolder.smallPool.b) {
            Map<String, Object> params = new HashMap<>();
            params.put("count", 1);
            // The event carries a single count entry of 1, and it is sent only when the flag on
            // ExecutorHolder.smallPool is set.
            Analytics.trackEvent((Context) ExecutorHolder.smallPool.d, "ai_translation_enter", (HashMap) params);
        }

        // Defaults to false, so wake-up runs only when the launching Intent asks for it
        // explicitly.
        boolean startRecord =
                getIntent().getBooleanExtra("is_auto_wake_up", false);

        AuthManager authManager = SingletonHolderE.instance;
        // With a cached authorization, checkAndRun is invoked right away, without waiting for any
        // user action.
        if (authManager.loadAuthCache()) {
            checkAndRun(new IndexedSuccessCallback(11));
        }

        if (startRecord) {
            // The navigator runs only after the microphone permission (and Bluetooth connect on
            // newer systems) is granted, or it waits behind the confirm dialog.
            requestAudioPermissions(new AIHomeNavigator(this, 5));
        }

        DeviceManager client = ClientHolder.client;
        AIHomeHolder listener = connectionListener;
        if (listener != null) {
            ((HashSet) client.listeners).add(listener);
        }
        authManager.authViews.add(stateListener);
        // The wake word (the one the settings screen names for the locale) is what
        // startAudioRecognition loads; the microphone's audio goes to the engine through
        // wakeUpListener, and a heard wake word comes back to deviceListener.
        keyword = AppUtils.isChineseLocale(this) ? SettingsHolder.settings.primaryName : SettingsHolder.settings.secondaryName;
        // Must be set before startAudioRecognition runs, since both of its engine requests read
        // these two fields.
        preProcessKeyword = keyword;
        audioRecorder.listener = wakeUpListener;
        AiHelper.getInst().registerListener("e867a88f2", deviceListener);
    }

    @Override
    public final void initData() {
        // Every listener here except the voice tip shares one class and differs only by the
        // integer passed with the activity. Indices 0 to 13 are each used once.
        binding.ivBack.setOnClickListener(new AIHomeClickListener(this, 7));

        binding.ivUserAvatar.setOnClickListener(new AIHomeClickListener(this, 12));

        binding.llDevice.setOnClickListener(new AIHomeClickListener(this, 13));

        binding.btMt.setOnClickListener(new AIHomeClickListener(this, 0));

        binding.btCt.setOnClickListener(new AIHomeClickListener(this, 1));

        binding.btVt.setOnClickListener(new AIHomeClickListener(this, 2));

        binding.btSi.setOnClickListener(new AIHomeClickListener(this, 3));

        binding.llAiChat.setOnClickListener(new AIHomeClickListener(this, 4));

        binding.llAiDraw.setOnClickListener(new AIHomeClickListener(this, 5));

        binding.btFreeTalk.setOnClickListener(new AIHomeClickListener(this, 6));

        // The voice assistant tip uses a different listener type from the other buttons.
        binding.llVoiceAssistantTip.setOnClickListener(new MainActionTask(this, 0));

        binding.ivSettings.setOnClickListener(new AIHomeClickListener(this, 8));

        binding.llAiDeepseek.setOnClickListener(new AIHomeClickListener(this, 9));

        binding.llRecordSummary.setOnClickListener(new AIHomeClickListener(this, 10));

        binding.llCallTranslation.setOnClickListener(new AIHomeClickListener(this, 11));
    }

    @Override
    public final void initViews() {
        AppUtils.setTransparentStatusBar(getWindow());
        AppUtils.setStatusBarLightMode(getWindow(), true);
        // Keeps the display on while this screen is visible, so wake-word listening is not cut off
        // by the screen turning off.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppSettings settings = SettingsHolder.settings;
        // Each optional entry follows one settings flag: VISIBLE when the flag allows it, GONE
        // otherwise. GONE also removes the entry from layout.
        binding.ivBack.setVisibility(settings.autoSync ? View.VISIBLE : View.GONE);
        volumeController = new VolumeController(this);
        binding.ivUserAvatar.setVisibility(settings.pendingLogin ? View.VISIBLE : View.GONE);
        // The DeepSeek entry shows only when overseasServer is off and adEnabled is on. Either
        // condition alone hides it.
        binding.llAiDeepseek.setVisibility((settings.overseasServer || !settings.adEnabled) ? View.GONE : View.VISIBLE);
        binding.llRecordSummary.setVisibility(settings.debugBuild ? View.VISIBLE : View.GONE);
        binding.llVoiceAssistantTip.setVisibility(settings.verbose ? View.VISIBLE : View.GONE);
        binding.btFreeTalk.setVisibility(settings.animationEnabled ? View.VISIBLE : View.GONE);
        binding.llCallTranslation.setVisibility(settings.firstRun ? View.VISIBLE : View.GONE);
    }

    /**
     * On API 31 and higher (SDK_INT > 30), Bluetooth connect is a runtime permission and is
     * requested alongside the microphone. On API 30 only RECORD_AUDIO is checked. The callback
     * runs immediately when everything in the list is already granted. Otherwise the confirm
     * dialog explains the request and hands the permission list and callback to
     * PermissionDialogCallback. If the confirm dialog is already showing, the request is dropped
     * and the callback is not called.
     */
    public final void requestAudioPermissions(final CompletionCallback callback) {
        boolean needBluetooth = Build.VERSION.SDK_INT > 30;
        List<String> perms = Collections.singletonList(Manifest.permission.RECORD_AUDIO);
        if (needBluetooth) {
            perms = Collections.unmodifiableList(
                    Arrays.asList(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT));
        }

        boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
        if (granted && (!needBluetooth || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                == PackageManager.PERMISSION_GRANTED)) {
            callback.onComplete();
            return;
        }

        showConfirmDialog(getString(R.string.voice_assistant_permission_prompt), new PermissionDialogCallback(this, perms, callback, 6, false));
    }

    /**
     * Shows a non-cancelable tip with no cancel button. It resets icon, title, message and
     * callback on the shared tipDialog but leaves confirmText as the last caller set it. A call
     * made while the tip is already showing is ignored, so its message is lost.
     */
    public final void showTipDialog(String message) {
        if (tipDialog.isAdded()) return;

        tipDialog.iconRes = 0;
        tipDialog.setCancelable(false);
        tipDialog.showCancel = false;
        tipDialog.title = getString(R.string.tip);
        tipDialog.message = message;
        tipDialog.callback = new AppConfigManager(11);
        tipDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Reuses the shared tipDialog but sets no callback or confirm text, so it keeps whatever the
     * previous user of tipDialog left on the instance.
     */
    public final void showConnectTipDialog() {
        if (tipDialog.isAdded()) return;

        tipDialog.iconRes = 0;
        tipDialog.setCancelable(false);
        tipDialog.showCancel = false;
        tipDialog.title = getString(R.string.tip);
        tipDialog.message = getString(R.string.connect_tip);
        tipDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Always shows a cancel button, and the caller's listener receives the user's choice.
     */
    public final void showConfirmDialog(String message, DialogCallback listener) {
        if (confirmDialog.isAdded()) return;

        confirmDialog.iconRes = 0;
        confirmDialog.showCancel = true;
        confirmDialog.title = getString(R.string.tip);
        confirmDialog.message = message;
        confirmDialog.callback = listener;
        confirmDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Showing commits a fragment transaction, which throws IllegalStateException once the activity
     * has saved its state. The failure is logged and no dialog appears.
     */
    public final void showLoadingDialog() {
        String logTag = tag;
        LoadingDialogFragment dialog = loadingDialog;
        if (dialog.isAdded()) return;
        dialog.setCancelable(false);
        try {
            dialog.show(getSupportFragmentManager(), logTag);
        } catch (IllegalStateException ignored) {
            Logger.error(logTag, "showLoadingDialog error");
        }
    }

    /**
     * The dismiss is wrapped in a try block, so an IllegalStateException from it is logged instead
     * of crashing the caller.
     */
    public final void hideLoadingDialog() {
        try {
            loadingDialog.dismiss();
        } catch (IllegalStateException ignored) {
            Logger.error(tag, "hideLoadingDialog error");
        }
    }

    /**
     * Offers device activation through the shared tipDialog with a cancel button and a custom
     * confirm label. The analytics event fires only when the dialog is actually shown, because the
     * isAdded check returns first.
     */
    public static void showActivationDialog(AIHomeActivity activity) {
        CommonDialogFragment dialog = activity.tipDialog;
        if (dialog.isAdded()) return;

        dialog.iconRes = 0;
        dialog.setCancelable(false);
        dialog.showCancel = true;
        dialog.title = activity.getString(R.string.tip);
        dialog.message = activity.getString(R.string.auth_tip);
        dialog.confirmText = activity.getString(R.string.ai_scanning);
        dialog.callback = new CallbackHub(20, activity);
        dialog.show(activity.getSupportFragmentManager(), activity.tag);

        if (ExecutorHolder.smallPool.b) {
            Map<String, Object> params = new HashMap<>();
            params.put("count", 1);
            Analytics.trackEvent((Context) ExecutorHolder.smallPool.d, "device_activation_enter", (HashMap) params);
        }
    }

    /**
     * When the authorization cache loads, the callback goes straight to checkAndRun. Otherwise a
     * loading dialog is shown and a device authorization request is sent, with a TaskDispatcher
     * holding both the activity and the callback.
     */
    public static void runWhenActivated(AIHomeActivity activity, SuccessCallback callback) {
        AuthManager authManager = SingletonHolderE.instance;

        if (authManager.loadAuthCache()) {
            activity.checkAndRun(callback);
            return;
        }

        activity.showLoadingDialog();
        authManager.requestDeviceAuth(new TaskDispatcher(20, activity, callback, false));
    }

    /**
     * Once the engine is initialized, the callback runs synchronously on the caller's thread.
     * Before that, it goes to the single-thread executor wrapped in a TaskRunnable together with
     * this activity.
     */
    public final void checkAndRun(final SuccessCallback callback) {
        AppSettings settings = SettingsHolder.settings;

        settings.setServerType(settings.serverType);

        if (aiInitialized) {
            callback.onSuccess();
        } else {
            executor.execute(new TaskRunnable(this, 17, callback));
        }
    }

    /**
     * Brings the wake-word listening up to date after the voice assistant tip was used: the
     * microphone permission asked for there may now be granted, so listening starts if it can
     * (startAudioRecognition keeps its own guards and does nothing when already recording).
     */
    public final void updateVoiceState() {
        startAudioRecognition();
    }

    // Loads the wake-word data into the AIKit engine and starts listening for it.
    public final void startAudioRecognition() {
        AppSettings settings = SettingsHolder.settings;
        // The checks run in order: the logEnabled setting together with aiInitialized, then the
        // microphone permission, then the recording flag, then the AIKit init state. Failing any
        // one of them returns without touching the engine.
        if (!settings.logEnabled || !aiInitialized) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (audioRecorder.recording) {
            return;
        }
        if (settings.autoUpdate) {
            SingletonHolderC.instance.A();
        }
        String logTag = tag;
        if (!FeatureAi.getInstance().isAIKitInit()) {
            return;
        }
        int ret;
        AiRequest.Builder request = AiRequest.builder();
        // Data is loaded into the slot numbered recognitionCount. For example, a first resume uses
        // index 0, and after a successful start the next resume loads into index 1.
        request.customText("key_word", keyword, recognitionCount);
        ret = AiHelper.getInst().loadData("e867a88f2", request.build());
        if (ret != 0) {
            ErrorLogger.logResult(ret, "loadData 失败：", logTag);
        } else {
            Logger.info(logTag, "loadData 成功: " + ret);

            // preProcess runs only when loadData returned 0.
            AiRequest.Builder preRequest = AiRequest.builder();
            preRequest.customText("key_word", preProcessKeyword, recognitionCount);
            ret = AiHelper.getInst().preProcess("e867a88f2", preRequest.build());
            if (ret != 0) {
                ErrorLogger.logResult(ret, "preProcess 失败：", logTag);
            } else {
                ErrorLogger.logResult(ret, "preProcess 成功: ", logTag);
            }
        }
        // Selects the same index that loadData and preProcess used, so the session starts on the
        // data just prepared.
        int[] ids = {recognitionCount};
        ret = AiHelper.getInst().specifyDataSet("e867a88f2", "key_word", ids);
        AiRequest.Builder startRequest = AiRequest.builder();
        startRequest.param("wdec_param_nCmThreshold", "0 0:800");
        startRequest.param("gramLoad", true);

        aiHandle = AiHelper.getInst().start("e867a88f2", startRequest.build(), null);
        // When start reports a nonzero code, the handle is cleared and the method returns early,
        // leaving recognitionCount and the recorder untouched. The next call then reuses the same
        // index.
        if (aiHandle.getCode() != 0) {
            Logger.info(logTag, "start失败：" + aiHandle.getCode());
            aiHandle = null;
            return;
        }
        // At this point ret still holds specifyDataSet's result; start's own code was checked
        // above.
        ErrorLogger.logResult(ret, "start success code: ", logTag);
        recognitionCount++;

        // The recorder starts only after the engine handle is valid, so no audio is captured
        // without a session to receive it.
        audioRecorder.start();
        Logger.info("audioRecord", "开始录音");
    }

    // Opens the voice assistant, or stops the running chat and closes it shortly after if it is already showing.
    public final void toggleVoiceChat(boolean withWelcome) {
        // Returns early when there is no network, or when the earphone requirement is on and no
        // earphone is connected.
        if (isBlockedByDevice()) {
            return;
        }

        boolean overseasMode = SettingsHolder.settings.overseasServer;
        String logTag = tag;

        if (overseasMode) {
            if (chatDialog == null) {
                // Created once and reused on later toggles.
                chatDialog = new VoiceAssistantDialog();
            }

            if (chatDialog.isAdded()) {
                VoiceAssistantDialog dialog = chatDialog;
                DialogTaskRunnable closeRunnable = dialog.timeoutTask;
                Handler handler = dialog.workerHandler;
                if (dialog.isAdded()) {
                    dialog.dismissed = false;
                    TtsManagerHolder.instance.removeListener(null);
                    dialog.refreshViews();
                    // Removing the callback before posting it again leaves at most one pending
                    // close. Repeated taps therefore move the close to 500 ms after the latest tap
                    // instead of queuing several closes.
                    handler.removeCallbacks(closeRunnable);
                    handler.postDelayed(closeRunnable, 500L);
                }
            } else {
                VoiceAssistantDialog dialog = chatDialog;
                dialog.welcomeEnabled = withWelcome;
                // Welcome flag and controller are set before show, so the dialog has them when it
                // starts.
                dialog.controller = new AIHomeNavigator(this, 4);

                // Called right before each show on both paths.
                AppUtils.playSilenceForFocus(this);
                try {
                    chatDialog.show(getSupportFragmentManager(), logTag);
                } catch (Exception ignored) {
                    Logger.error(logTag, "show error");
                }
            }
        } else {
            VoiceAssistantDialogFragment dialog = voiceAssistantDialog;
            if (dialog.isAdded()) {
                VoiceAssistantRunnable closeRunnable = dialog.timeoutTask;
                Handler handler = dialog.workerHandler;
                if (dialog.isAdded()) {
                    // Speech recognition stops first. The language-model chat is then stopped only
                    // if one is configured; otherwise the missing configuration is logged.
                    dialog.stopAsr();
                    if (dialog.llm == null) {
                        Logger.error("VoiceAssistantDialogFragment", "startChat failed, please setLLMConfig before!");
                    } else {
                        Logger.error("VoiceAssistantDialogFragment", "stopChat");
                        dialog.llm.stop();
                        dialog.sessionActive = false;
                    }
                    TtsManagerHolder.instance.removeListener(null);
                    dialog.refreshViews();
                    handler.removeCallbacks(closeRunnable);
                    handler.postDelayed(closeRunnable, 500L);
                }
            } else {
                dialog.welcomePending = withWelcome;
                dialog.activity = new callbacks.CallbackDispatcher(20, this);

                AppUtils.playSilenceForFocus(this);
                try {
                    dialog.show(getSupportFragmentManager(), logTag);
                } catch (Exception ignored) {
                    Logger.error(logTag, "show error");
                }
            }
        }
    }

    /**
     * Returns true when the caller should abort. The network check comes first, so with no network
     * the connect tip is shown even if the earphone is also missing. Without the allowRecord
     * setting, the earphone is not checked at all.
     */
    public final boolean isBlockedByDevice() {
        if (!AppUtils.isNetworkAvailable(this)) {
            showConnectTipDialog();
            return true;
        }

        if (SettingsHolder.settings.allowRecord) {
            if (!SingletonHolderC.instance.isEarphoneConnected()) {
                AppUtils.showToast(this, getString(R.string.use_earphone_tip));
                return true;
            }
        }

        return false;
    }

    /**
     * A JUMP_ACTIVITY task opens its target class. A COMMON task is dispatched by task code. Any
     * other type, or a code not listed below, does nothing.
     */
    public static void handleVoiceTask(AIHomeActivity activity, VoiceAssistantTask task) {
        if (task.getVoiceAssistantTaskType() == VoiceAssistantTaskType.JUMP_ACTIVITY) {
            AppUtils.startActivity(activity, task.getTargetActivityClass());
            return;
        }

        if (task.getVoiceAssistantTaskType() == VoiceAssistantTaskType.COMMON) {
            switch (task.getTaskCode()) {
                case 21: {
                    // Codes 21 to 23 send a DOWN then UP pair for previous, next and play through
                    // AudioManager, which receivers expect as a single key press.
                    AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                    KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                    KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                    audioManager.dispatchMediaKeyEvent(down);
                    audioManager.dispatchMediaKeyEvent(up);
                    break;
                }
                case 22: {
                    AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                    KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
                    KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
                    audioManager.dispatchMediaKeyEvent(down);
                    audioManager.dispatchMediaKeyEvent(up);
                    break;
                }
                case 23: {
                    AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                    KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
                    KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY);
                    audioManager.dispatchMediaKeyEvent(down);
                    audioManager.dispatchMediaKeyEvent(up);
                    break;
                }
                case 24:
                    AppUtils.sendMediaPauseKey(activity);
                    break;
                case 25:
                    // Volume steps up (25) or down (26) by one unit through the controller created
                    // in initViews.
                    activity.volumeController.adjustVolume(1);
                    break;
                case 26:
                    activity.volumeController.adjustVolume(-1);
                    break;
                case 27:
                    String content = task.getContent();
                    String phoneNumber = "";
                    if (!AppUtils.isNullOrEmpty(content)) {
                        // Only the first run of digits is taken. For example, "call 10086 now"
                        // gives "10086", while "555 1234" gives just "555". When there are no
                        // digits, the dialer opens with an empty number.
                        Matcher matcher = Pattern.compile("\\d+").matcher(content);
                        if (matcher.find()) {
                            phoneNumber = matcher.group();
                        }
                    }

                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call and needs no call permission.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse("tel:" + phoneNumber));

                    // Checking resolveActivity first avoids an ActivityNotFoundException on
                    // devices without a dialer.
                    if (dialIntent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(dialIntent);
                    }
                    break;
                case 1:
                    AppUtils.startActivity(activity, AIChatActivity.class);
                    break;
                case 3:
                    AppUtils.startActivity(activity, AIDrawActivity.class);
                    break;
            }
        }
    }

    /**
     * Maps each known activation or unbind code to its message. Codes -1, 103, 107 and any
     * unlisted code all fall back to auth_fail.
     */
    public static void showAuthResult(AIHomeActivity activity, int code, String errorMsg) {
        StringBuilder message = new StringBuilder();
        switch (code) {
            case 0:
                message.append(activity.getString(R.string.auth_success));
                break;
            case -1:
                message.append(activity.getString(R.string.auth_fail));
                break;
            case 101:
                message.append(activity.getString(R.string.ai_activation_failed_license_invalid));
                break;
            case 105:
                message.append(activity.getString(R.string.ai_activation_failed_expired));
                break;
            case 106:
                message.append(activity.getString(R.string.ai_activation_failed_license_format_error));
                break;
            case 500:
                message.append(activity.getString(R.string.ai_activation_failed_network_error));
                break;
            case 501:
                message.append(activity.getString(R.string.ai_activation_failed_network_error_duplicate));
                break;
            case 502:
                message.append(activity.getString(R.string.ai_activation_failed_network_error_triple));
                break;
            case 102:
                message.append(activity.getString(R.string.ai_activation_failed_license_used));
                break;
            case 110:
            case 112:
                message.append(activity.getString(R.string.ai_activation_failed_license_used_duplicate));
                break;
            case 103:
            case 107:
                message.append(activity.getString(R.string.auth_fail));
                break;
            case 104:
                message.append(activity.getString(R.string.ai_activation_failed_param_incomplete));
                break;
            case 108:
                message.append(activity.getString(R.string.ai_unbind_failed_already_bound));
                break;
            case 109:
                message.append(activity.getString(R.string.ai_unbind_failed_not_activated));
                break;
            case 111:
                message.append(activity.getString(R.string.ai_unbind_failed_remote_server_error));
                break;
            case 113:
                message.append(activity.getString(R.string.ai_activation_failed_header_data_error));
                break;
            case 114:
                message.append(activity.getString(R.string.ai_activation_failed_request_data_error));
                break;
            default:
                message.append(activity.getString(R.string.auth_fail));
                break;
        }

        // Appends the code in full-width parentheses, then a newline and the server's error text.
        // For example, code 105 with "x" gives the expired message followed by "（105）" and then
        // "x" on a new line. A null errorMsg is appended as the text "null".
        message.append("（").append(code).append("）").append("\n").append(errorMsg);

        // Goes through showTipDialog, so the result is dropped if the tip dialog is already
        // showing.
        activity.showTipDialog(message.toString());
    }
}
