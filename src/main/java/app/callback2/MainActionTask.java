/*
 * Handles debounced clicks for several screens, with the action value choosing the work. The
 * stored BaseActivity is cast to the screen that action belongs to, so a mismatched pairing throws
 * ClassCastException. Action 0 requests audio permission on the home screen, 1 toggles free-talk
 * recognition, 2 deletes the listed log files, 3 opens authorized devices or requests
 * authorization, and others toggle the voice translation play type.
 */
package app.callback2;

import com.selviro.ai.ui.AIHomeActivity;
import com.selviro.ai.ui.AuthDeviceListActivity;
import com.selviro.ai.ui.FreeTalkActivity;
import com.selviro.ai.ui.LogFileActivity;
import com.selviro.ai.ui.UserInfoActivity;
import com.selviro.ai.ui.VoiceTranslationActivity;
import com.selviro.ai.ui.base.BaseActivity;

import app.analytics.CallbackDispatcher;
import app.assistant.AuthManager;
import app.assistant.SingletonHolderC;
import app.assistant.SingletonHolderE;
import app.assistant.TtsManagerHolder;
import app.dialog.LoadingDialogFragment;
import app.util.AppUtils;
import app.util.DebouncedClickListener;
import app.util.Logger;
import app.util.PrefsHelper;
import config.AiModelConstants;

import java.io.File;
import java.util.List;

/**
 * 多个界面共用的防抖点击事件回调
 * index 0: 在AIHomeActivity中执行带回调的操作
 * index 1: 切换语音识别（开始/停止）
 * index 2: 删除所有日志文件并刷新列表
 * index 3: 已授权则跳转到授权设备列表，否则请求设备授权
 * 其他: 切换翻译播放类型并刷新显示
 * @noinspection ClassCanBeRecord, ClassEscapesDefinedScope
 */
public final class MainActionTask extends DebouncedClickListener {

    private final int action;
    public final BaseActivity activity;

    public MainActionTask(BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick() {
        switch (action) {
            case 0:
                AIHomeActivity aIHomeActivity = (AIHomeActivity) activity;
                // The dispatcher, built with code 18 and this task, is handed to
                // requestAudioPermissions as its callback.
                CallbackDispatcher dispatcher = new CallbackDispatcher(18, this);
                aIHomeActivity.requestAudioPermissions(dispatcher);
                break;

            case 1:
                // 切换语音识别（开始/停止）
                FreeTalkActivity freeTalkActivity = (FreeTalkActivity) activity;
                String str = freeTalkActivity.tag;
                // Recording state is read from the engine, so each tap flips between start and
                // stop without a flag kept here.
                if (!freeTalkActivity.viewModel.engine.isRecording()) {
                    LoadingDialogFragment loadingDialogFragment = freeTalkActivity.asrCallback;
                    // The loading dialog is set up only when it is not already added: delayMillis
                    // becomes 10,000 ms, then FreeTalkRunnable action 2 is posted to the UI
                    // thread.
                    if (!loadingDialogFragment.isAdded()) {
                        loadingDialogFragment.delayMillis = 10000L;
                        freeTalkActivity.runOnUiThread(new FreeTalkRunnable(freeTalkActivity, 2));
                    }
                    TtsManagerHolder.instance.runOnExecutor(null);
                    Logger.log(str, "startASR");
                    SingletonHolderC.instance.A();
                    freeTalkActivity.viewModel.engine.startRecognition(str, freeTalkActivity.inputLanguage, true, freeTalkActivity.outputLanguage);
                } else {
                    Logger.log(str, "stopASR");
                    SingletonHolderC.instance.B();
                    freeTalkActivity.viewModel.engine.stopRecognition();
                }
                break;

            case 2:
                // 删除所有日志文件并刷新列表
                LogFileActivity logFileActivity = (LogFileActivity) activity;
                // The adapter's current list is recast to List<File>, and each path is deleted if
                // the file exists; initListeners runs once all deletions finish.
                for (File file : (List<File>) (List) logFileActivity.logAdapter.getCurrentList()) {
                    AppUtils.deleteFileIfExists(file.getPath());
                }
                logFileActivity.initListeners();
                break;

            case 3:
                // 已授权则跳转到授权设备列表，否则请求设备授权
                AuthManager authManager = SingletonHolderE.instance;
                // When loadAuthCache returns false, device authorization is requested with
                // dispatcher code 9. Only a true result casts the activity to UserInfoActivity and
                // opens AuthDeviceListActivity.
                if (!authManager.loadAuthCache()) {
                    callback.CallbackDispatcher activityActionListener = new callback.CallbackDispatcher(9, this);
                    authManager.requestDeviceAuth(activityActionListener);
                } else {
                    UserInfoActivity user = (UserInfoActivity) activity;
                    AppUtils.startActivity(user, AuthDeviceListActivity.class);
                }
                break;

            default:
                // 切换翻译播放类型并刷新显示
                PrefsHelper prefs = PrefsHelper.getInstance();
                // Same toggle as the conversation screen, but on vt_play_type. A missing value
                // counts as PLAY_TYPE_BT and becomes PLAY_TYPE_ALTERNATE, and anything else goes
                // back to PLAY_TYPE_BT before the icon refreshes.
                if (prefs.prefs.getInt("vt_play_type", AiModelConstants.PLAY_TYPE_BT) == AiModelConstants.PLAY_TYPE_BT) {
                    PrefsHelper.getInstance().putInt(AiModelConstants.PLAY_TYPE_ALTERNATE, "vt_play_type");
                } else {
                    PrefsHelper.getInstance().putInt(AiModelConstants.PLAY_TYPE_BT, "vt_play_type");
                }
                VoiceTranslationActivity voiceTranslationActivity = (VoiceTranslationActivity) activity;
                voiceTranslationActivity.updatePlayTypeIcon();
                break;
        }
    }
}
