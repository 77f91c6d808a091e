package com.selviro.ai;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;

import assistant.ActivityStack;
import app.assistant.AppSettings;
import app.assistant.SingletonHolderC;
import app.assistant.SingletonHolderE;
import app.assistant.AuthManager;
import app.assistant.BleScanHolder;
import app.assistant.BleScanManager;
import app.assistant.ClientHolder;
import app.assistant.DatabaseHolder;
import app.assistant.ExecutorHolder;
import app.assistant.FeatureDatabaseExecutor;
import app.assistant.SettingsHolder;
import app.assistant.TaskMatcher;
import app.assistant.SingletonHolderH;
import app.assistant.CallTransViewModel;
import app.tasks.TaskRunnable;
import app.assistant.ClientWrapper;
import app.util.AppUtils;
import app.util.GsonHolder;
import app.util.Logger;
import app.util.PrefsHelper;

import ai.support.FeatureAiHolder;

import com.iflytek.aikit.core.AiHelper;
import com.iflytek.aikit.core.BaseLibrary;
import com.iflytek.aikit.core.CoreListener;
import com.iflytek.aikit.core.ErrType;
import com.iflytek.sparkchain.core.SparkChain;
import com.iflytek.sparkchain.core.SparkChainConfig;
import com.iflytek.sparkchain.core.common.ApiType;
import com.selviro.ai.constant.Key;
import com.selviro.ai.data.AuthCodeLimit;
import com.selviro.ai.data.VoiceAssistantTask;
import com.selviro.ai.data.response.UserInfo;
import com.selviro.ai.ui.AIHomeActivity;
import com.selviro.ai.ui.ConvTranslationActivity;
import com.selviro.ai.ui.LoginActivity;
import com.selviro.ai.ui.MachineTranslationActivity;
import com.selviro.ai.ui.SimulInterpActivity;
import com.selviro.ai.ui.VoiceTranslationActivity;
import com.selviro.langsdom.R;

import com.bumptech.glide.manager.r_2;

import analytics.AnalyticsConfig;

import util.ErrorLogger;

import callback.ActionCallback;

import app.remote2.ApiService;

import app.data.VoiceAssistantTaskType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FeatureAi {
    public static final String TAG = "FeatureAi";
    private String deviceId;
    private Context mContext;
    private boolean isSparkChainInit;
    private boolean isAIKitInit;
    private String lastUid;

    private FeatureAi() {

    }

    // Lets the instance holder create the singleton
    public FeatureAi(int marker) {
        // The marker value is ignored; this only exposes the private constructor to the holder.
        this();
    }

    public static FeatureAi getInstance() {
        return FeatureAiHolder.featureAi;
    }

    // Copy asset files to internal storage for Iflytek SDK
    private void copyAssetsRes2Phone(Context context, String assetDir) {
        String[] list;
        try {
            list = context.getAssets().list(assetDir);
            // AssetManager.list returns an empty array for a plain file, so a non-empty listing is
            // treated as a directory and recursed into, and anything else is copied as a file.
            if (list.length > 0) {
                File dir = new File(context.getFilesDir().getAbsolutePath() + File.separator + assetDir);
                dir.mkdirs();
                for (String file : list) {
                    String fullPath = assetDir + File.separator + file;
                    copyAssetsRes2Phone(context, fullPath);
                    // Resets assetDir to the parent of fullPath, which is the directory being
                    // listed, so each sibling is joined to the same parent rather than to the
                    // previous child.
                    assetDir = fullPath.substring(0, fullPath.lastIndexOf(File.separator));
                }
            } else {
                InputStream inputStream = context.getAssets().open(assetDir);
                File fileOut = new File(context.getFilesDir().getAbsolutePath() + File.separator + assetDir);
                Log.i("copyAssets2Phone", "file:" + fileOut);
                // An existing non-empty file is never overwritten, so an asset with changed
                // content but the same name keeps its old copy on the device.
                if (fileOut.exists() && fileOut.length() != 0) {
                    Logger.info(TAG, "文件已存在，无需复制 " + fileOut.getName());
                    inputStream.close();
                    return;
                }
                FileOutputStream outputStream = new FileOutputStream(fileOut);
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                outputStream.flush();
                inputStream.close();
                outputStream.close();
                Logger.info(TAG, "文件复制完毕 " + fileOut.getName());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Initialize Iflytek AEE SDK
    private void initAEESDK(String uid) {
        String workDir = mContext.getFilesDir() + File.separator + "iflytek" + File.separator;
        // The copy must finish before initEntry, because workDir points at the same
        // filesDir/iflytek/ tree that this call fills.
        copyAssetsRes2Phone(mContext, "iflytek");

        // All three credentials and the host below follow the same overseasServer flag, so they
        // always come from the same region.
        BaseLibrary.Params params = BaseLibrary.Params.builder()
                .appId(Key.getIflyAppId(SettingsHolder.settings.overseasServer))     // Iflytek AppId
                .apiKey(Key.getIflyApiKey(SettingsHolder.settings.overseasServer))    // Iflytek ApiKey
                .apiSecret(Key.getIflyApiSecret(SettingsHolder.settings.overseasServer)) // Iflytek ApiSecret
                .workDir(workDir)  // Work directory
                .customDeviceId(uid) // User unique identifier
                .authInterval(24 * 60 * 60) // Authorization interval of one day
                .build();
        if (SettingsHolder.settings.overseasServer) {
            AiHelper.getInst().setConfig("host", "aee-api-gp.xf-yun.com");
        } else {
            AiHelper.getInst().setConfig("host", "aee.xf-yun.com");
        }
        // The listener is registered before initEntry so that the AUTH result produced by
        // initialisation reaches onCoreEvent.
        AiHelper.getInst().registerListener(coreListener);
        AiHelper.getInst().initEntry(mContext, params);
    }

    // Initialize basic Iflytek (KDXF) SDK
    private boolean initKDXFSDK(String uid) {
        if (mContext == null) {
            Logger.warn(TAG, "Not init");
            return false;
        }
        Logger.info(TAG, "initKDXFSDK");
        // Initialisation is skipped only when the previous init succeeded and the uid is
        // unchanged, and uid must be non-null here because equals is called on it.
        if (SparkChain.getInst().getInitCode() == 0 && uid.equals(lastUid)) {
            Logger.info(TAG, "initKDXFSDK already init");
            return true;
        }
        // unInit always runs before init, so a new uid replaces the running session instead of
        // adding a second one.
        int ret = SparkChain.getInst().unInit();
        Logger.info(TAG, "unInit ret = " + ret);
        int code = SparkChain.getInst().init(
                mContext,
                SparkChainConfig.builder()
                        .appID(Key.getIflyAppId(SettingsHolder.settings.overseasServer))
                        .apiKey(Key.getIflyApiKey(SettingsHolder.settings.overseasServer))
                        .apiSecret(Key.getIflyApiSecret(SettingsHolder.settings.overseasServer))
                        .uid(uid)
                        .apiType(SettingsHolder.settings.overseasServer ? ApiType.TYPE_SG : ApiType.TYPE_CH)
                        .logPath(Logger.formatDate(new Date()) + "sparkchain.log")
                        .logLevel(0)
        );
        ErrorLogger.logResult(code, "initKDXFSDK result ", TAG);
        if (code == 0) {
            // lastUid is recorded only on success, so a failed init is retried in full on the next
            // call.
            lastUid = uid;
            isSparkChainInit = true;
            return true;
        }
        isSparkChainInit = false;
        return false;
    }

    // Core AEE listener for AI interaction
    private final CoreListener coreListener = new ActionCallback(10, this);

    // Handle core AEE event
    private void onCoreEvent(ErrType type, int code) {
         Log.i(TAG,"core listener code:"+code);
        switch (type) {
            case AUTH:
                if (code == 0) {
                    Logger.info(TAG, "SDK授权成功");
                    // The AUTH result is the only event that changes isAIKitInit; HTTP and all
                    // other types are only logged.
                    isAIKitInit = true;
                } else {
                    Logger.warn(TAG, "SDK授权失败，授权码为:" + code);
                    isAIKitInit = false;
                }
                break;

            case HTTP:
                ErrorLogger.logResult(code, "SDK状态：HTTP认证结果", TAG);
                break;
            default:
                ErrorLogger.logResult(code, "SDK状态：其他错误", TAG);
                break;
        }
    }

    // Register the active agreement URL under the given key
    public FeatureAi addActiveAgreementUrl(String taskId, String url) {
        SettingsHolder.settings.taskMap.put(taskId, url);
        return this;
    }

    public FeatureAi addAgreementUrl(String languageCode, String url) {
        SettingsHolder.settings.listenerMap.put(languageCode, url);
        return this;
    }


    public FeatureAi addPolicyUrl(String languageCode, String url) {
        SettingsHolder.settings.cacheMap.put(languageCode, url);
        return this;
    }

    public FeatureAi enableUserModule(boolean enable) {
        SettingsHolder.settings.pendingLogin = enable;
        return this;
    }

    /**
     * 关闭所有页面
     */
    public void finishAll() {
        ArrayList<Activity> activities = ActivityStack.instance.activities;
        for (Activity activity : activities) {
            activity.finish();
        }
    }


    public String getDeviceId() {
        return deviceId;
    }

    public void init(Context context) {
        // With a null context nothing is set up, and later calls that check mContext log "Not
        // init" and return.
        if (context == null) {
            Logger.warn(TAG, "Context is null");
            return;
        }
        mContext = context;

        // Keep the context for shared utilities
        AppUtils.appContext = mContext;

        // Initialize SharedPreferences
        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        // Preferences come from the application context and are stored in the shared PrefsHelper
        // instance used by the reads below.
        prefsHelper.prefs = mContext.getApplicationContext().getSharedPreferences("shared_preferences_ai", Context.MODE_PRIVATE);
        prefsHelper.editor = prefsHelper.prefs.edit();

        FeatureDatabaseExecutor databaseExecutor = DatabaseHolder.instance;
        FeatureDatabaseExecutor.executor.execute(new TaskRunnable(8, databaseExecutor));

        // Load settings from PrefsHelper
        AppSettings settings = SettingsHolder.settings;
        // Each setting falls back to the shown default when the preference has never been saved.
        settings.timeout = PrefsHelper.getInstance().prefs.getInt("tts_voice_speed", 50);
        settings.retryLimit = PrefsHelper.getInstance().prefs.getInt("broadcast_preference", 0);
        settings.debugEnabled = PrefsHelper.getInstance().prefs.getBoolean("auto_broadcast", true);
        // The voice_wake_up preference only counts when verbose is already true, so
        // setEnableVoiceAssistant must be called before init for the saved value to take effect;
        // calling it afterwards overwrites logEnabled directly.
        settings.logEnabled = settings.verbose && PrefsHelper.getInstance().prefs.getBoolean("voice_wake_up", true);
        settings.setServerType(PrefsHelper.getInstance().prefs.getInt("server_type", 0));
        // Initialize Bluetooth manager
        app.device3.DeviceManager client = ClientHolder.client;
        BleScanManager scanManager = BleScanHolder.manager;
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        filter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
        filter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
        filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        filter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
        filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        filter.addAction("android.bluetooth.device.action.FOUND");
        // Each call to init registers these receivers again and adds stateListener again, so init
        // is meant to run once.
        mContext.registerReceiver(scanManager.scanCallback, filter);
        BluetoothAdapter.getDefaultAdapter().getProfileProxy(mContext, scanManager.startReceiver, BluetoothProfile.A2DP);
        BluetoothAdapter.getDefaultAdapter().getProfileProxy(mContext, scanManager.stopReceiver, BluetoothProfile.HEADSET);
        ClientWrapper stateListener = (ClientWrapper) client.instance;
        if (stateListener != null) {
            BleScanManager.listeners.add(stateListener);
        }
        // Initialize audio manager
        r_2 audioState = SingletonHolderC.instance;
        audioState.c = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        IntentFilter audioFilter = new IntentFilter();
        audioFilter.addAction("android.media.ACTION_SCO_AUDIO_STATE_UPDATED");
        audioFilter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
        audioFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        mContext.registerReceiver((androidx.appcompat.app.y_2) audioState.d, audioFilter);
        // Register voice assistant commands
        TaskMatcher taskMatcher = SingletonHolderH.instance;
        HashMap tasks = taskMatcher.taskMap;
        VoiceAssistantTaskType common = VoiceAssistantTaskType.COMMON;
        // Keys are localised resource strings read at init time, so matching follows the locale
        // active then. A later put with an identical translated key replaces the earlier task.
        tasks.put(mContext.getString(R.string.good_bye), new VoiceAssistantTask(common, 5, 1));
        VoiceAssistantTaskType jump = VoiceAssistantTaskType.JUMP_ACTIVITY;
        tasks.put(mContext.getString(R.string.text_translation),
                new VoiceAssistantTask(jump, MachineTranslationActivity.class));
        tasks.put(mContext.getString(R.string.conversation_translation),
                new VoiceAssistantTask(jump, ConvTranslationActivity.class));
        tasks.put(mContext.getString(R.string.voice_translation),
                new VoiceAssistantTask(jump, VoiceTranslationActivity.class));
        tasks.put(mContext.getString(R.string.simultaneous_interpretation),
                new VoiceAssistantTask(jump, SimulInterpActivity.class));
        tasks.put(mContext.getString(R.string.ai_chat), new VoiceAssistantTask(common, 1));
        tasks.put(mContext.getString(R.string.ai_paint), new VoiceAssistantTask(common, 3));
        tasks.put(mContext.getString(R.string.text_to_image), new VoiceAssistantTask(common, 4));
        tasks.put(mContext.getString(R.string.previous_song), new VoiceAssistantTask(common, 21));
        tasks.put(mContext.getString(R.string.next_song), new VoiceAssistantTask(common, 22));
        tasks.put(mContext.getString(R.string.play), new VoiceAssistantTask(common, 23));
        tasks.put(mContext.getString(R.string.pause), new VoiceAssistantTask(common, 24));
        tasks.put(mContext.getString(R.string.increase_volume), new VoiceAssistantTask(common, 25));
        tasks.put(mContext.getString(R.string.decrease_volume), new VoiceAssistantTask(common, 26));
        // A literal key, so it is the same in every locale.
        tasks.put("打电话给", new VoiceAssistantTask(common, 27, 1));
        // Restore the saved login if the user module is enabled
        if (settings.pendingLogin) {
            r_2 login = ExecutorHolder.largePool;
            // The token defaults to an empty string when none is saved.
            login.c = PrefsHelper.getInstance().prefs.getString("user_token", "");
            String userInfoJson = PrefsHelper.getInstance().prefs.getString("user_info", "");
            // Gson returns null for the empty default, so info is null when no user was saved and
            // the server refresh is skipped.
            UserInfo info = (UserInfo) GsonHolder.gson.fromJson(userInfoJson, UserInfo.class);
            login.d = info;
            if (info != null && login.c != null) {
                String uid = info.getUid();
                if (!AppUtils.isNullOrEmpty(uid)) {
                    ApiService.getOriginalSoundApi().getUserInfo(uid).enqueue(new CallTransViewModel());
                }
            }
        }
        // Set unconditionally at the end of init; a later AUTH event with a non-zero code clears
        // it again in onCoreEvent.
        isAIKitInit = true;
    }

    // Start usage reporting when it is enabled and an app key is set
    public void initDataReportManager(Context context) {
        r_2 smallPool = ExecutorHolder.smallPool;
        smallPool.d = context;
        // Reporting starts only if setUseUmReport(true) and a non-empty setUmAppKey were applied
        // before this call; the context is stored either way.
        if (smallPool.b && !AppUtils.isNullOrEmpty((String) smallPool.c)) {
            String appKey = (String) smallPool.c;
            // The state is set under ReportManager.lock before prepare and start run.
            synchronized (AnalyticsConfig.lock) {
                AnalyticsConfig.mode = 1;
            }
            AnalyticsConfig.preInit(context, appKey);
            AnalyticsConfig.init(context, (String) smallPool.c);
        }
    }


    /**
     * Initialize the SDK with a unique user identifier
     *
     * @param uid Unique user identifier
     */
    public void initSDK(String uid) {
        Logger.info(TAG, "initSDK uid = " + uid);
        Logger.info(TAG, "isOversea = " + SettingsHolder.settings.overseasServer);
        // The boolean result is not checked, and AEE initialisation runs whether or not this step
        // succeeds.
        initKDXFSDK(uid);
        initAEESDK(uid);
    }


    public boolean isAIKitInit() {
        return isAIKitInit;
    }

    public boolean isSparkChainInit() {
        return isSparkChainInit;
    }

    public FeatureAi setAuthCodeLimitList(List<AuthCodeLimit> list) {
        AppSettings settings = SettingsHolder.settings;
        // A null list is ignored and the previous list is kept.
        if (list != null) {
            settings.deviceList = list;
        }
        return this;
    }

    // Set the type of authorization
    public FeatureAi setAuthType(int type) {
        AuthManager authManager = SingletonHolderE.instance;
        Logger.info("AuthManager", "setAuthType " + type);
        authManager.authType = type;
        return this;
    }

    /**
     * Set whether to auto update device info
     *
     * @param hasPermission Whether to auto update device info
     */
    public FeatureAi setAutoUpdateDeviceInfo(boolean hasPermission) {
        SettingsHolder.settings.hasPermission = hasPermission;
        return this;
    }

    public FeatureAi setConvTranAutoChangeOutput(boolean isAuto) {
        return this;
    }

    /**
     * Set DeepSeek parameters for chat interaction
     *
     * @param baseUri Base URI for DeepSeek web API
     * @param channel ID of DeepSeek channel
     */
    public FeatureAi setDeepSeekParam(String baseUri, String channel) {
        // Builds a format string with four %s slots, filled later in the order userId, time, sign,
        // lang. For example, channel "c1" gives
        // "/h6/#/?channel=c1&userId=%s&time=%s&sign=%s&lang=%s" after baseUri, so baseUri should
        // not end in a slash.
        SettingsHolder.settings.webUrlTemplate = baseUri + "/h6/#/?channel=" + channel + "&userId=%s&time=%s&sign=%s&lang=%s";
        return this;
    }

    // Set device authentication information
    public FeatureAi setDeviceAuthInfo(String bid, String pid, String mac) {
        AuthManager authManager = SingletonHolderE.instance;
        // Ignored unless setAuthType(1) was called first, so setAuthType has to come before this
        // in a builder chain.
        if (authManager.authType != 1) {
            return this;
        }
        authManager.bid = bid;
        authManager.pid = pid;
        authManager.mac = mac;
        return this;
    }

    // Set the interaction user's unique identifier
    public FeatureAi setDeviceId(String deviceId) {
        // Empty ids and repeats of the current id are ignored, so the id can never be cleared and
        // AuthHolder is only notified on a real change.
        if (AppUtils.isNullOrEmpty(deviceId) || deviceId.equals(this.deviceId)) {
            return this;
        }
        this.deviceId = deviceId;
        SingletonHolderE.instance.setDeviceId(deviceId);
        return this;
    }

    // Set the device license information
    public FeatureAi setDeviceLicense(String license) {
        // Ignored unless setAuthType(2) was called first.
        if (SingletonHolderE.instance.authType != 2) {
            return this;
        }
        SettingsHolder.settings.language = license;
        return this;
    }

    /**
     * Set the device model information.
     */

    public FeatureAi setDeviceModel(String userId, String token, String deviceId) {
        AppSettings settings = SettingsHolder.settings;
        // Fields are filled positionally: userId goes to channel, token to userId, and deviceId to
        // token.
        settings.channel = userId;
        settings.userId = token;
        settings.token = deviceId;
        return this;
    }

    /**
     * Set the device payment information.
     */
    public FeatureAi setDevicePayInfo(String userId, String token, String expiryTime, String isPay) {
        AuthManager authManager = SingletonHolderE.instance;
        // Also requires auth type 2; note that it writes into the same channel, userId and token
        // fields as setDeviceModel, so whichever runs last wins.
        if (authManager.authType != 2) {
            return this;
        }
        AppSettings settings = SettingsHolder.settings;
        // Positional mapping: userId to channel, token to userId, expiryTime to token, isPay to
        // region.
        settings.channel = userId;
        settings.userId = token;
        settings.token = expiryTime;
        settings.region = isPay;
        return this;
    }

    /**
     * Set whether to enable audio output settings.
     *
     * @param isEnable Whether to enable audio output settings.
     */
    public FeatureAi setEnableAudioOutputSettings(boolean isEnable) {
        AppSettings settings = SettingsHolder.settings;
        settings.pinned = isEnable;
        return this;
    }

    /**
     * Set whether to enable call translation.
     *
     * @param isEnable Whether to enable call translation: true for enable, false for disable.
     */

    public FeatureAi setEnableCallTranslation(boolean isEnable) {
        SettingsHolder.settings.firstRun = isEnable;
        return this;
    }

    /**
     * Set whether to use the device's MAC address as a pass for device activation
     *
     * @param isEnable True means to use the device's MAC address as a pass for device activation.
     */
    public FeatureAi setEnableMacToLicense(boolean isEnable) {
        SettingsHolder.settings.guideShown = isEnable;
        return this;
    }

    /**
     * Set whether to enable overseas mode.
     *
     * @param isEnable Whether to enable overseas mode: true for enable, false for disable.
     */
    public FeatureAi setEnableOversea(boolean isEnable) {
        SettingsHolder.settings.initialized = isEnable;
        return this;
    }


    /**
     * Set whether to enable the rescan function.
     *
     * @param isEnable Whether to enable the rescan function: true for enable, false for disable.
     */

    public FeatureAi setEnableReScan(boolean isEnable) {
        AppSettings settings = SettingsHolder.settings;
        settings.forceRefresh = isEnable;
        return this;
    }

    /**
     * 设置是否启用语音助手
     *
     * @param isEnable 语义助手
     */

    public FeatureAi setEnableVoiceAssistant(boolean isEnable) {
        AppSettings settings = SettingsHolder.settings;
        settings.verbose = isEnable;
        settings.logEnabled = isEnable;
        return this;
    }

    /**
     * Set whether to force the user to log in
     *
     * @param isForce Whether to force the user to log in
     */
    public FeatureAi setForceLogin(boolean isForce) {
        AppSettings settings = SettingsHolder.settings;
        settings.showTips = isForce;
        return this;
    }

    /**
     * Set whether to force the user to use the earphone mic.
     *
     * @param isForce Whether to force the user to use the earphone.
     */
    public FeatureAi setForceUseEarphone(boolean isForce) {
        AppSettings settings = SettingsHolder.settings;
        settings.allowRecord = isForce;
        return this;
    }

    /**
     * Set whether to use the overseas server.
     *
     * @param overseasServer Whether to use the overseas server.
     */
    public FeatureAi setOversea(boolean overseasServer) {
        AppSettings settings = SettingsHolder.settings;
        // overseasServer selects the keys, the AEE host and the SparkChain API type when initSDK
        // runs, so it must be set before initSDK to take effect.
        settings.overseasServer = overseasServer;
        return this;
    }

    /**
     * Set whether to show contact information.
     *
     * @param showContactUs Whether to show contact information.
     */

    public FeatureAi setShowContactUs(boolean showContactUs) {
        AppSettings settings = SettingsHolder.settings;
        settings.enableLocation = showContactUs;
        return this;
    }

    /**
     * Set whether to show the DeepSeek option.
     *
     * @param showDeepSeek Whether to show the DeepSeek option.
     */
    public FeatureAi setShowDeepSeek(boolean showDeepSeek) {
        AppSettings settings = SettingsHolder.settings;
        settings.adEnabled = showDeepSeek;
        return this;
    }

    /**
     * Set whether to show the free talk option.
     *
     * @param showFreeTalk Whether to show the free talk option.
     */
    public FeatureAi setShowFreeTalk(boolean showFreeTalk) {
        AppSettings settings = SettingsHolder.settings;
        settings.animationEnabled = showFreeTalk;
        return this;
    }

    /**
     * Set whether to show the home page back button.
     *
     * @param showHomeBack Whether to show the home page back button.
     */
    public FeatureAi setShowHomeBack(boolean showHomeBack) {
        AppSettings settings = SettingsHolder.settings;
        settings.autoSync = showHomeBack;
        return this;
    }

    /**
     * Set whether to show the language selection option.
     *
     * @param showLanguageSelect Whether to show the language selection option.
     */
    public FeatureAi setShowLanguageSelect(boolean showLanguageSelect) {
        AppSettings settings = SettingsHolder.settings;
        settings.syncPending = showLanguageSelect;
        return this;
    }

    /**
     * Set whether to show the privacy policy and agreement.
     *
     * @param showPolicyAndAgreement Whether to show the privacy policy and agreement.
     */
    public FeatureAi setShowPolicyAndAgreement(boolean showPolicyAndAgreement) {
        AppSettings settings = SettingsHolder.settings;
        settings.loggedIn = showPolicyAndAgreement;
        return this;
    }

    /**
     * Set whether to show the recording summary.
     *
     * @param showRecordSummary Whether to show the recording summary.
     */
    public FeatureAi setShowRecordSummary(boolean showRecordSummary) {
        AppSettings settings = SettingsHolder.settings;
        settings.debugBuild = showRecordSummary;
        return this;
    }

    /**
     * Set whether to display the version number.
     * @return this
     */
    public FeatureAi setShowVersion(boolean showVersion) {
        AppSettings settings = SettingsHolder.settings;
        settings.crashReported = showVersion;
        return this;
    }

    /**
     * Set the appkey for Umeng statistics.
     *
     * @param umAppKey The appkey for Umeng.
     */
    public FeatureAi setUmAppKey(String umAppKey) {
        r_2 smallPool = ExecutorHolder.smallPool;
        smallPool.c = umAppKey;
        return this;
    }

    /**
     * Set whether to use Umeng statistics.
     *
     * @param isEnable Whether to use Umeng statistics.
     */

    public FeatureAi setUseUmReport(boolean isEnable) {
        r_2 smallPool = ExecutorHolder.smallPool;
        smallPool.b = isEnable;
        return this;
    }

    /**
     * Set the wake-up keyword for voice activation.
     *
     * @param keyword The wake-up keyword.
     */

    public FeatureAi setWakeUpKeyWord(String keyword) {
        AppSettings settings = SettingsHolder.settings;
        // Null or empty keywords are ignored, keeping the previous value.
        if (TextUtils.isEmpty(keyword)) {
            return this;
        }
        settings.primaryName = keyword;
        return this;
    }

    /**
     * Set the local wake-up keyword for voice activation.
     *
     * @param keywordLocal The local wake-up keyword.
     */
    public FeatureAi setWakeUpKeyWordLocal(String keywordLocal) {
        AppSettings settings = SettingsHolder.settings;
        // Null or empty keywords are ignored, keeping the previous value.
        if (TextUtils.isEmpty(keywordLocal)) {
            return this;
        }
        settings.secondaryName = keywordLocal;
        return this;
    }

    /**
     * Set whether to allow wake-up via earphone microphone.
     *
     * @param isEnable Whether to allow wake-up via earphone microphone.
     */
    public FeatureAi setWakeupByEarphoneMic(boolean isEnable) {
        AppSettings settings = SettingsHolder.settings;
        settings.autoUpdate = isEnable;
        return this;
    }

    /**
     * Set WeChat parameters.
     *
     * @param weChatAuth First WeChat parameter.
     * @param weChatKey  Second WeChat parameter.
     */
    public FeatureAi setWeChatParam(String weChatAuth, String weChatKey) {
        AppSettings settings = SettingsHolder.settings;
        settings.appKey = weChatAuth;
        settings.appSecret = weChatKey;
        return this;
    }

    public void unInitSDK(String uid) {
        // Clearing lastUid forces the next initKDXFSDK to re-initialise even for the same uid; the
        // uid argument is not used.
        lastUid = null;
        SparkChain.getInst().unInit();
        AiHelper.getInst().unInit();
        isAIKitInit = false;
        isSparkChainInit = false;
    }

    public void startAIHome(){
        startAIHome(false);
    }
    // Start the AI home page activity
    public void startAIHome(boolean isAutoWakeUp) {
        if (mContext == null) {
            Logger.warn(TAG, "Not init");
            return;
        }
        // Without a deviceId, the page opens only when both allowRecord and hasPermission are
        // true.
        if (AppUtils.isNullOrEmpty(deviceId) && (!SettingsHolder.settings.allowRecord || !SettingsHolder.settings.hasPermission)) {
            Logger.warn(TAG, "deviceId is null");
            return;
        }
        // The login page is shown only when the user module is enabled, forced login is set, and
        // largePool.b is false; otherwise the home page opens.
        if (!ExecutorHolder.largePool.b && SettingsHolder.settings.pendingLogin && SettingsHolder.settings.showTips) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            // NEW_TASK is required because mContext may be a non-Activity context, and Android
            // refuses to start an activity from one without this flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, AIHomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isAutoWakeUp) {
                // The extra is only added when true, so the receiving page must treat a missing
                // extra as false.
                intent.putExtra("is_auto_wake_up", isAutoWakeUp);
            }
            mContext.startActivity(intent);
        }
    }

    /**
     * Static bridge that lets code outside the class reach the private onCoreEvent handler.
     */
    public static void dispatchCoreEvent(FeatureAi featureAi, ErrType errType, int errCode) {
        featureAi.onCoreEvent(errType,errCode);
    }
}
