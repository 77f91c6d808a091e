/*
 * Routes callbacks from many unrelated interfaces through one class. Each instance carries an
 * integer kind and a payload object, and each callback casts the payload to the owner it serves: a
 * screen, a model, a menu presenter, a toolbar, or a login or network helper. Methods that switch
 * on kind choose a branch, while many others ignore kind and expect one fixed payload type. So an
 * instance may only be registered where its payload matches the callbacks that will fire, and a
 * mismatch shows up as a ClassCastException at call time. Shared state lives in the payload
 * objects, such as the call model's isFinished and isCalling flags, the draw model's chatting flag
 * and the summary screen's binding views. The no-argument constructor backs the lazily created
 * singleton and its LinkedList.
 */
package callbacks;


import analytics.dispatch.Analytics;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.lifecycle.SavedStateHandlesVM;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.ViewModelInitializer;

import app.ai.adapter.ChatItemCallback;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import com.iflytek.sparkchain.core.LLM;
import com.iflytek.sparkchain.core.LLMCallbacks;
import com.iflytek.sparkchain.core.LLMError;
import com.iflytek.sparkchain.core.LLMEvent;
import com.iflytek.sparkchain.core.LLMResult;
import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.data.StateInfo;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.langsdom.data.ResponseCode;
import com.selviro.ai.data.response.UserInfo;
import com.selviro.ai.service.AudioRecordService;
import com.selviro.ai.ui.AIChatActivity;
import com.selviro.ai.ui.AIChatCallActivity;
import com.selviro.ai.ui.AIDrawActivity;
import com.selviro.ai.ui.AIHomeActivity;
import com.selviro.ai.ui.BindPhoneActivity;
import com.selviro.ai.ui.CallTransSummaryActivity;
import com.selviro.ai.ui.CallTranslationActivity;
import com.selviro.ai.ui.ConvTranslationActivity;
import com.selviro.ai.ui.EditEmailActivity;
import com.selviro.ai.ui.FreeTalkActivity;
import com.selviro.ai.ui.MachineTranslationActivity;
import com.selviro.ai.ui.SimulInterpActivity;
import com.selviro.ai.ui.WebActivity;
import com.selviro.langsdom.R;

import bindings.ActivityBindPhoneBinding;
import bindings.ActivityCallTransSummaryBinding;


import androidx.core.view.MenuHostHelper;

import app.dialog.DialogCallback;
import app.dialog.ResultCallback;

import app.camera.LogFormatter;

import okhttp3.internal.connection.RealConnectionPool;

import app.callback2.AIHomeNavigator;
import app.callback2.AuthPayFailureHandler;
import app.callback2.AuthPayRunnable;
import app.callback2.SuccessCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.view.menu.BaseMenuPresenter;
import app.util.Fields;

import util.ErrorLogger;

import app.assistant.AppSettings;
import app.assistant.ExecutorHolder;
import app.assistant.SettingsHolder;
import app.assistant.TtsManager;
import app.assistant.TtsManagerHolder;
import app.assistant.WechatLoginManager;

import aichat.AIDrawModelImpl;
import aichat.AiChatCallModel;
import aichat.AssetFileOpener;
import aichat.AudioServiceConnection;
import aichat.FreeTalkModelImpl;

import app.ui.FailureListener;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.concurrent.futures.CallbackToFutureAdapter;


import result.ResultListener;

import app.call.CallState;

import retrofit2.Callback;

import app.util.AppUtils;
import app.util.AsrListenerHolder;
import app.util.AudioPlayer;
import app.util.DefaultHolder;
import app.util.Listener;
import app.util.Logger;

import app.viewmodel.ConvStateDispatcher;
import app.viewmodel.ConversationViewModel2;
import app.viewmodel.FileUploadListener;
import app.viewmodel.LiveDataForwarder;
import app.viewmodel.SaveRecordCallback;
import app.viewmodel.TransResultHandler;
import app.ui.ai.FolderMediaSource;

public final class CallbackDispatcher implements okhttp3.Callback, MenuPresenter.Callback, MenuBuilder.Callback, RecordStateListener, SeekListener, CallbackToFutureAdapter.Resolver, ResultListener, LLMCallbacks, Listener, ObjectConstructor, ViewModelProvider.Factory, DialogCallback, SuccessCallback, Callback, AudioPlayer.Listener, ResultCallback, ChatItemCallback, FileUploadListener, app.service.RecordingListener, util.PlaybackListener {
    /**
     * Lazily created by getInstance; declared volatile so the double-checked lock there publishes
     * a fully constructed object to other threads.
     */
    public static volatile CallbackDispatcher instance;
    // Selects which behaviour the shared callback methods perform for this instance.
    public final int kind;
    /**
     * Owner object that callbacks cast to; the type it must have depends on the callback invoked
     * and, for switching methods, on kind.
     */
    public final Object payload;

    public CallbackDispatcher(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Expects a CommonResponse result and an EditEmailActivity payload. Error code 0 shows the
     * success tip with a follow-up dispatcher of kind 22 that wraps this instance; any other code
     * shows the text ResponseCode maps for that code, with no follow-up.
     */
    @Override
    public void onSuccess(Object result) {
        CommonResponse response = (CommonResponse) result;
        EditEmailActivity activity = (EditEmailActivity) this.payload;
        if (response.getErrorCode() == 0) {
            activity.showTipDialog(activity.getString(R.string.modification_successful), new app.analytics.CallbackDispatcher(22, this));
            return;
        }
        activity.showTipDialog(ResponseCode.getCodeString(activity, response.getErrorCode()), null);
    }

    /**
     * Kind 0 with an empty LinkedList payload; this is the form getInstance creates and the only
     * one lastItem can read.
     */
    public CallbackDispatcher() {
        this.kind = 0;
        this.payload = new LinkedList();
    }

    /**
     * Kind 12 holding an OkHttp RealConnectionPool on the shared TaskRunner; for example (5, 5,
     * MINUTES) keeps up to five idle connections, each for at most five minutes.
     */
    public CallbackDispatcher(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
        this.kind = 12;
        this.payload = new RealConnectionPool(okhttp3.internal.concurrent.TaskRunner.INSTANCE, maxIdleConnections, keepAliveDuration, timeUnit);
    }

    /**
     * The payload is read as an AIHomeNavigator in every branch. Kind 16 opens chat, 17 free talk,
     * 18 the signed web page, 19 call translation, 21 turns voice chat on, and any other kind
     * opens conversation translation.
     */
    @Override
    public void onSuccess() {
        switch (this.kind) {
            case 16: {
                AIHomeNavigator navigator = (AIHomeNavigator) this.payload;
                AppUtils.startActivity(navigator.activity, AIChatActivity.class);
                return;
            }
            case 17: {
                AIHomeNavigator navigator = (AIHomeNavigator) this.payload;
                AppUtils.startActivity(navigator.activity, FreeTalkActivity.class);
                return;
            }
            case 18: {
                AIHomeNavigator navigator = (AIHomeNavigator) this.payload;
                AppSettings settings = SettingsHolder.settings;
                // With the overseas server setting on, kind 18 returns at once and shows nothing
                // to the user.
                if (settings.overseasServer) {
                    return;
                }
                AIHomeActivity activity = navigator.activity;
                Integer count = 1;
                String tag = activity.tag;
                Intent intent = new Intent(activity, WebActivity.class);
                com.bumptech.glide.manager.r_2 session = ExecutorHolder.largePool;
                UserInfo userInfo = session.t();
                // If the session's b flag is false or no user info exists, a warning is logged and
                // the please-log-in toast is shown instead of opening the page.
                if (!session.b || userInfo == null) {
                    Logger.warn(tag, "jumpDeepSeekPage userInfo is null");
                    AppUtils.showToast(activity, activity.getString(R.string.please_log_in));
                    return;
                }
                String userId = userInfo.getUserName();
                String email = userInfo.getEmail();
                String openId = userInfo.getOpenId();
                String uuid = userInfo.getUuid();
                // The user id falls back from user name to email, then open id, then uuid, else
                // empty. For example, a user with an empty name and a set email is identified by
                // the email.
                if (AppUtils.isNullOrEmpty(userId)) {
                    if (!AppUtils.isNullOrEmpty(email)) {
                        userId = email;
                    }
                    else if (!AppUtils.isNullOrEmpty(openId)) {
                        userId = openId;
                    }
                    else {
                        userId = AppUtils.isNullOrEmpty(uuid) ? "" : uuid;
                    }
                }
                // Reached with an empty id only when all four fields were empty; the same login
                // toast is shown.
                if (AppUtils.isNullOrEmpty(userId)) {
                    Logger.warn(tag, "jumpDeepSeekPage userId is null");
                    AppUtils.showToast(activity, activity.getString(R.string.please_log_in));
                    return;
                }
                String deviceId = AppUtils.getDeviceId(AppUtils.appContext);
                // Whole seconds since the epoch, truncated; for example 12345678 ms becomes
                // "12345".
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
                // HMAC-SHA1 in hex over the fixed key joined with the timestamp, so the signature
                // changes every second along with the timestamp placed beside it in the URL.
                String signature = AppUtils.hmacSha1Hex("YOUR_DEEPSEEK_SECRET" + timestamp, "YOUR_DEEPSEEK_SECRET");
                // The template is filled positionally with user id, timestamp, signature and
                // device id, so it needs four placeholders in that order.
                String url = String.format(settings.webUrlTemplate, userId, timestamp, signature, deviceId);
                Logger.debug(tag, "jumpDeepSeekPage URL = " + url);
                intent.putExtra("title", activity.getString(R.string.deepseek_title));
                intent.putExtra("url", url);
                activity.startActivity(intent);
                com.bumptech.glide.manager.r_2 analyticsSession = ExecutorHolder.smallPool;
                // Each checks the flag separately and records a distinct event with count 1, so
                // one page entry logs two events when the flag is set.
                if (analyticsSession.b) {
                    HashMap enterParams = new HashMap();
                    enterParams.put("count", count);
                    Analytics.trackEvent(((Context) analyticsSession.d), "deepseek_enter", enterParams);
                }
                if (analyticsSession.b) {
                    HashMap useParams = new HashMap();
                    useParams.put("count", count);
                    Analytics.trackEvent(((Context) analyticsSession.d), "deepseek_use", useParams);
                }
                return;
            }
            case 19: {
                AIHomeNavigator navigator = (AIHomeNavigator) this.payload;
                AppUtils.startActivity(navigator.activity, CallTranslationActivity.class);
                return;
            }
            case 21: {
                AIHomeNavigator navigator = (AIHomeNavigator) this.payload;
                navigator.activity.toggleVoiceChat(true);
                return;
            }
            default: {
                AIHomeNavigator navigator = (AIHomeNavigator) this.payload;
                AppUtils.startActivity(navigator.activity, ConvTranslationActivity.class);
            }
        }
    }

    /**
     * Kind 13 factory payload; create scans this array on each request.
     */
    public CallbackDispatcher(ViewModelInitializer[] initializers) {
        this.kind = 13;
        this.payload = initializers;
    }

    /**
     * Double-checked locking: the synchronized block is entered only while the instance is still
     * null, and the second check stops two threads that raced past the first check from both
     * creating one.
     */
    public static CallbackDispatcher getInstance() {
        if (CallbackDispatcher.instance == null) {
            synchronized (CallbackDispatcher.class) {
                if (CallbackDispatcher.instance == null) {
                    CallbackDispatcher.instance = new CallbackDispatcher();
                }
            }
        }
        return CallbackDispatcher.instance;
    }

    /**
     * Returns the list's last element, or a new empty FolderMediaSource when the list is empty. It
     * never returns null, but the fresh object is not added to the list.
     */
    public FolderMediaSource lastItem() {
        return ((LinkedList) this.payload).size() > 0 ? ((FolderMediaSource) ((LinkedList) this.payload).getLast()) : new FolderMediaSource();
    }

    /**
     * Payload is an AIHomeActivity. Page 0 opens conversation translation, 1 simultaneous
     * interpretation and 2 machine translation; any other value does nothing.
     */
    public void openTranslationPage(int page) {
        AIHomeActivity activity = (AIHomeActivity) this.payload;
        if (page == 0) {
            AppUtils.startActivity(activity, ConvTranslationActivity.class);
            return;
        }
        if (page == 1) {
            AppUtils.startActivity(activity, SimulInterpActivity.class);
            return;
        }
        if (page == 2) {
            AppUtils.startActivity(activity, MachineTranslationActivity.class);
        }
    }

    /**
     * Kind 24 calls x on the small pool, then posts an AuthPayRunnable in mode 0 to run 500 ms
     * later. Every other kind treats the payload as EditEmailActivity and shows the
     * modification-failed tip.
     */
    @Override
    public void onFailed() {
        switch (this.kind) {
            case 24: {
                ExecutorHolder.smallPool.x();
                DefaultHolder.defaultHelper.postDelayed2(new AuthPayRunnable(this, 0), 500L);
                return;
            }
            default: {
                EditEmailActivity activity = (EditEmailActivity) this.payload;
                activity.showTipDialog(activity.getString(R.string.modification_failed), null);
            }
        }
    }

    /** FileUploadListener's failure (RequestCallback kind 8): the same handling as onFailed. */
    @Override
    public void onError() {
        // Delegates to onFailed, so the kind decides between the delayed runnable and the tip
        // dialog.
        onFailed();
    }

    /**
     * When TTS reports playing, runOnExecutor(null) is called first and the item task is posted
     * 100 ms later. Otherwise the task is posted immediately to the default handler, without the
     * extra call.
     */
    @Override
    public void onItemClick(ChatListItem item) {
        c0.e_2 task = new c0.e_2(11, this, item, false);
        TtsManager ttsManager = TtsManagerHolder.instance;
        if (ttsManager.playing) {
            ttsManager.runOnExecutor(null);
            DefaultHolder.defaultHelper.postDelayed2(task, 100L);
            return;
        }
        ((Handler) DefaultHolder.defaultHelper.target).post(task);
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // Closing a submenu closes its root menu with false before the presenter's own callback is
        // told.
        if (menu instanceof SubMenuBuilder) {
            ((SubMenuBuilder) menu).getRootMenu().close(false);
        }
        // The presenter's callback may be null; then the close is not forwarded.
        MenuPresenter.Callback callback = ((BaseMenuPresenter) this.payload).getCallback();
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    /**
     * Reports recording start as TRUE to the free-talk translation listener; onRecordStopped sends
     * FALSE through the same listener.
     */
    @Override
    public void onRecordStarted() {
        TransResultHandler listener = ((FreeTalkModelImpl) this.payload).transListener;
        if (listener != null) {
            listener.dispatch(Boolean.TRUE);
        }
    }

    /**
     * The mute state is forwarded on every call. Only when recording has stopped is the call torn
     * down: the STOPPED state is dispatched, RTASR and the LLM are stopped, the service's
     * recording flag is cleared and the model's call flags are reset.
     */
    @Override
    public void onRecordingStateChanged(boolean isRecording, boolean isMuted) {
        Logger.debug("AIChatCallModelImpl", "onServiceStateChanged: isRecording=" + isRecording + ", isMuted=" + isMuted);
        LiveDataForwarder stateListener = ((AiChatCallModel) ((AudioServiceConnection) this.payload).owner).stateListener;
        if (stateListener != null) {
            stateListener.onResult(isMuted);
        }
        if (!isRecording) {
            AiChatCallModel callModel = (AiChatCallModel) ((AudioServiceConnection) this.payload).owner;
            StateInfo stateInfo = new StateInfo(CallState.STOPPED);
            ConvStateDispatcher messageListener = callModel.messageListener;
            if (messageListener != null) {
                messageListener.dispatch(stateInfo);
            }
            AiChatCallModel model = (AiChatCallModel) ((AudioServiceConnection) this.payload).owner;
            Logger.debug("AIChatCallModelImpl", "stopAICall");
            RTASR rtasr = model.rtasr;
            if (rtasr != null) {
                rtasr.stop();
            }
            // Clearing isFinished also makes sendAudioChunk drop further audio, because it writes
            // to RTASR only while that flag is true.
            model.isFinished = false;
            LLM llm = model.llm;
            if (llm != null) {
                llm.stop();
            }
            // The service is touched only while bound; a null service or null state is skipped,
            // and a state already not recording is left as is.
            if (model.serviceBound) {
                AudioRecordService audioService = model.audioService;
                if (audioService != null) {
                    AsrListenerHolder state = audioService.state;
                    if (state != null && state.recording) {
                        audioService.state.recording = false;
                    }
                }
            }
            model.isCalling = false;
        }
    }

    /**
     * Returns false for the presenter's own root menu, read reflectively from mMenu. For any other
     * submenu it stores the submenu item's id in mOpenSubMenuId, then returns the callback's
     * answer, or false when there is no callback.
     */
    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        BaseMenuPresenter presenter = (BaseMenuPresenter) this.payload;
        if (subMenu == Fields.get(presenter, "mMenu")) {
            return false;
        }
        Fields.set(presenter, "mOpenSubMenuId", ((SubMenuBuilder) subMenu).getItem().getItemId());
        MenuPresenter.Callback callback = presenter.getCallback();
        if (callback != null) {
            return callback.onOpenSubMenu(subMenu);
        }
        return false;
    }

    /**
     * The payload's b field must still be null, otherwise the check fails with the "only set once"
     * message. The completer is stored there and a descriptive label is returned as the adapter's
     * tag.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        c0.d_2 futureChain = (c0.d_2) this.payload;
        com.bumptech.glide.e_2.j("The result can only set once!", futureChain.b == null);
        futureChain.b = completer;
        return "FutureChain[" + futureChain + "]";
    }

    /**
     * Kind 14 finishes the AI call screen and 15 stops the drawing engine; any other kind finishes
     * the activity held by the AuthPayFailureHandler payload.
     */
    @Override
    public void onConfirm() {
        switch (this.kind) {
            case 14: {
                ((AIChatCallActivity) this.payload).finish();
                return;
            }
            case 15: {
                ((AIDrawActivity) this.payload).viewModel.engine.stop();
                return;
            }
            default: {
                ((AuthPayFailureHandler) this.payload).activity.finish();
            }
        }
    }

    @Override
    public void onTextSubmitted(String name) {
        // A null or empty name is replaced by the current time, formatted by AppUtils. The save
        // task is then queued on the session manager's executor, so the record is written off the
        // calling thread.
        ConversationViewModel2 viewModel = ((CallTranslationActivity) this.payload).viewModel;
        androidx.camera.lifecycle.c_2 callback = new androidx.camera.lifecycle.c_2(11, this);
        if (AppUtils.isNullOrEmpty(name)) {
            name = AppUtils.formatDateTime(System.currentTimeMillis());
        }
        AssetFileOpener sessionManager = viewModel.sessionManager;
        SaveRecordCallback saveTask = new SaveRecordCallback(viewModel, name, callback, 0);
        ((ExecutorService) sessionManager.executor).execute(new androidx.appcompat.app.n_2(sessionManager, 6, saveTask));
    }

    /**
     * A finished seek stops playback on the summary screen's audio player.
     */
    @Override
    public void onSeekDone() {
        CallTransSummaryActivity activity = (CallTransSummaryActivity) this.payload;
        Logger.debug(activity.tag, "onSeekComplete");
        activity.audioPlayer.stopPlayback();
    }

    /**
     * Forwards the volume level to the free-talk ASR data listener when one is set.
     */
    @Override
    public void onVolumeChanged(double volume) {
        TransResultHandler listener = ((FreeTalkModelImpl) this.payload).asrDataListener;
        if (listener != null) {
            listener.dispatch(volume);
        }
    }

    /**
     * Only kind 23 does anything, finishing the payment-failure screen; kinds 14 and 15 and every
     * other kind return with no effect.
     */
    @Override
    public void onCancel() {
        switch (this.kind) {
            case 14:
            case 15: {
                break;
            }
            case 23: {
                ((AuthPayFailureHandler) this.payload).activity.finish();
                break;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Appends an error reply with the error code and the localized failure text to the
     * conversation tagged by usrContext, then clears the model's chatting flag.
     */
    @Override
    public void onLLMError(LLMError error, Object usrContext) {
        Logger.debug("AIDrawModelImplIf", "onLLMError\n");
        Logger.debug("AIDrawModelImplIf", "onLLMError sid:" + error.getSid());
        Logger.warn("AIDrawModelImplIf", "errCode:" + error.getErrCode() + "errDesc:" + error.getErrMsg());
        AIDrawModelImpl model = (AIDrawModelImpl) this.payload;
        model.appendReply(1, ((String) usrContext), "code = " + error.getErrCode() + "\n" + AppUtils.appContext.getString(R.string.generate_error_content));
        model.chatting = false;
    }

    @Override
    public void onLLMEvent(LLMEvent event, Object usrContext) {
        Logger.debug("AIDrawModelImplIf", "onLLMEvent\n");
        Log.w("AIDrawModelImplIf", "onLLMEvent: " + event.getEventID() + " " + event.getEventMsg());
    }

    /**
     * Writes the returned image bytes to images/ai/ under the app's files directory, named by the
     * session id, so a repeated sid overwrites the earlier file. The chat item is updated even
     * when saving failed, with an empty path.
     */
    @Override
    public void onLLMResult(LLMResult result, Object usrContext) {
        AIDrawModelImpl model = (AIDrawModelImpl) this.payload;
        String sid = result.getSid();
        Logger.debug("AIDrawModelImplIf", "onLLMResult sid:" + sid);
        Logger.debug("AIDrawModelImplIf", "onLLMResult Status:" + result.getStatus());
        byte[] image = result.getImage();
        int status = result.getStatus();
        Context context = AppUtils.appContext;
        Logger.debug("FileUtil", "Ready to save bytes to file");
        String dirPath = context.getFilesDir() + "/images/ai/";
        Logger.debug("FileUtil", "Save Path=" + dirPath);
        File dir = new File(dirPath);
        String savedPath;
        // Directory creation is attempted only when the directory is missing; if it cannot be
        // created, the path stays empty and no file is written.
        if (!dir.exists() && !dir.mkdirs()) {
            Logger.debug("FileUtil", "TargetPath isn\'t exist");
            savedPath = "";
        }
        else {
            File file = new File(dirPath, sid);
            // try-with-resources closes the stream on both the success and the IOException path.
            try (FileOutputStream stream = new FileOutputStream(file)) {
                stream.write(image);
                stream.flush();
                Logger.debug("FileUtil", "The file is save to your phone!");
                savedPath = file.getAbsolutePath();
            }
            catch (IOException e) {
                e.printStackTrace();
                savedPath = "";
            }
        }
        model.upsertChatItem(1, ((String) usrContext), "", savedPath);
        // Only status 2 logs token usage and clears chatting; any other status leaves the chatting
        // flag as it was.
        if (status == 2) {
            int completionTokens = result.getCompletionTokens();
            int promptTokens = result.getPromptTokens();
            int totalTokens = result.getTotalTokens();
            Logger.warn("AIDrawModelImplIf", LogFormatter.buildMessage(completionTokens, promptTokens, "completionTokens:", "promptTokens:", "totalTokens:").append(totalTokens).toString());
            model.chatting = false;
        }
    }

    /**
     * Pausing deselects the play/pause icon; onPlaybackCompleted does the same when playback ends.
     */
    @Override
    public void onPause() {
        CallTransSummaryActivity activity = (CallTransSummaryActivity) this.payload;
        Logger.debug(activity.tag, "onPause");
        ((ActivityCallTransSummaryBinding) activity.binding).ivPlayOrPause.setSelected(false);
    }

    @Override
    public void onPlaybackCompleted() {
        CallTransSummaryActivity activity = (CallTransSummaryActivity) this.payload;
        Logger.debug(activity.tag, "onCompletion");
        ((ActivityCallTransSummaryBinding) activity.binding).ivPlayOrPause.setSelected(false);
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return false;
    }

    /**
     * Shows the total duration, formatted by AppUtils; when the player field is null it shows the
     * formatting of 0.
     */
    @Override
    public void onMediaPrepared() {
        CallTransSummaryActivity activity = (CallTransSummaryActivity) this.payload;
        Logger.debug(activity.tag, "onPrepared");
        TextView totalTime = ((ActivityCallTransSummaryBinding) activity.binding).tvDuration;
        MediaPlayer player = (MediaPlayer) activity.audioPlayer.mediaPlayer;
        totalTime.setText(AppUtils.formatDuration(player != null ? player.getDuration() : 0));
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        // Nothing is prepared while the overflow menu is showing.
        Toolbar toolbar = (Toolbar) this.payload;
        boolean overflowShowing = toolbar.isOverflowMenuShowing();
        if (overflowShowing) {
            return;
        }
        // The toolbar's mMenuHostHelper field is read reflectively; if it is not a MenuHostHelper,
        // the menu is not prepared.
        if (Fields.get(toolbar, "mMenuHostHelper") instanceof MenuHostHelper menuHostHelper) {
            menuHostHelper.onPrepareMenu(menu);
        }
    }

    @Override
    public void onRecordStopped() {
        TransResultHandler listener = ((FreeTalkModelImpl) this.payload).transListener;
        if (listener != null) {
            listener.dispatch(Boolean.FALSE);
        }
    }

    /**
     * Kind 1 logs the error at level 6 and reports -1 to the FailureListener. Every other kind
     * passes the exception message to the WeChat login manager's failure handler.
     */
    @Override
    public void onFailure(okhttp3.Call call, IOException error) {
        switch (this.kind) {
            case 1: {
                error.printStackTrace();
                Object[] logArgs = {"Request failed " + error.getMessage()};
                com.blankj.utilcode.util.LogUtils.getConfig().getGlobalTag();
                com.blankj.utilcode.util.LogUtils.log(6, "", logArgs);
                FailureListener listener = (FailureListener) this.payload;
                error.getMessage();
                listener.onFailure(-1);
                return;
            }
            default: {
                ((WechatLoginManager) this.payload).onLoginFail(error.getMessage());
            }
        }
    }

    /**
     * Allocates an instance of the payload Class through UnsafeAllocator without calling any
     * constructor. Any failure is rethrown as a RuntimeException that names the type.
     */
    @Override
    public Object construct() {
        Class type = (Class) this.payload;
        try {
            return UnsafeAllocator.INSTANCE.newInstance(type);
        }
        catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + type + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
        }
    }

    /**
     * Audio reaches RTASR only while isFinished is true, an RTASR instance exists and no LLM
     * session is active; in every other case the chunk is dropped.
     */
    @Override
    public void sendAudioChunk(byte[] data) {
        if (((AiChatCallModel) ((AudioServiceConnection) this.payload).owner).isFinished) {
            AiChatCallModel model = (AiChatCallModel) ((AudioServiceConnection) this.payload).owner;
            RTASR rtasr = model.rtasr;
            if (rtasr != null && !model.llmSessionActive) {
                rtasr.write(data);
            }
        }
    }

    /**
     * A transport failure while sending the verify code is logged and shown as the generic
     * get-code-failed tip.
     */
    @Override
    public void onFailure(retrofit2.Call call, Throwable error) {
        BindPhoneActivity activity = (BindPhoneActivity) this.payload;
        Logger.error(activity.tag, "sendVerifyCode error " + error);
        activity.showTipDialog(activity.getString(R.string.get_vcode_failed), null);
    }

    /**
     * After an HTTP success, error code 0 disables the get-code button, starts the input listener,
     * refreshes the confirm button colour and shows the success tip. A null body shows the generic
     * failure, and a non-zero code shows its mapped message. A non-success HTTP status also ends
     * in the generic failure.
     */
    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        BindPhoneActivity activity = (BindPhoneActivity) this.payload;
        String tag = activity.tag;
        Logger.error(tag, "sendVerifyCode " + response);
        if (response.raw().isSuccessful()) {
            CommonResponse body = (CommonResponse) response.body();
            Logger.error(tag, "sendVerifyCode = " + body);
            if (body != null && body.getErrorCode() == 0) {
                ((ActivityBindPhoneBinding) activity.binding).tvGetVcode.setEnabled(false);
                activity.inputListener.start();
                BindPhoneActivity.updateConfirmButtonColor(activity);
                activity.showTipDialog(activity.getString(R.string.get_vcode_success), null);
                return;
            }
            if (body == null) {
                activity.showTipDialog(activity.getString(R.string.get_vcode_failed), null);
                return;
            }
            activity.showTipDialog(ResponseCode.getCodeString(activity, body.getErrorCode()), null);
            return;
        }
        activity.showTipDialog(activity.getString(R.string.get_vcode_failed), null);
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        switch (this.kind) {
            case 1: {
                FailureListener listener = (FailureListener) this.payload;
                boolean successful = response.isSuccessful();
                String message = response.message();
                int code = response.code();
                // For example, a 404 reply is logged as "Request failed 404_<message>", closed,
                // and reported as code 404.
                if (!successful) {
                    Object[] logArgs = {"Request failed " + code + "_" + message};
                    com.blankj.utilcode.util.LogUtils.getConfig().getGlobalTag();
                    com.blankj.utilcode.util.LogUtils.log(6, "", logArgs);
                    // The response is closed here because its body is never read on this path.
                    response.close();
                    listener.onFailure(code);
                }
                else {
                    // The parsed body is never delivered; every outcome ends in the failure callback.
                    try {
                        if (com.blankj.utilcode.util.GsonUtils.fromJson(response.body().string(), Object.class) == null) {
                            Object[] logArgs = {"Request", null};
                            com.blankj.utilcode.util.LogUtils.getConfig().getGlobalTag();
                            com.blankj.utilcode.util.LogUtils.log(3, "", logArgs);
                            throw null;
                        }
                        throw new ClassCastException();
                    }
                    catch (Exception e) {
                        e.getMessage();
                        listener.onFailure(-1);
                    }
                }
                return;
            }
            default: {
                // On success the body is parsed as JSON and its access_token and openid go to
                // fetchWechatUserInfo. A missing key raises JSONException, which becomes a login
                // failure with that message.
                WechatLoginManager loginManager = (WechatLoginManager) this.payload;
                if (response.isSuccessful()) {
                    String body = response.body().string();
                    try {
                        JSONObject json = new JSONObject(body);
                        WechatLoginManager.fetchWechatUserInfo(loginManager, json.getString("access_token"), json.getString("openid"));
                    }
                    catch (JSONException e) {
                        loginManager.onLoginFail(e.getMessage());
                    }
                }
                else {
                    // A non-success reply is closed unread and reported with a fixed message.
                    response.close();
                    loginManager.onLoginFail("获取微信token请求失败");
                }
            }
        }
    }

    /**
     * Scans every initializer, creating a new SavedStateHandlesVM for each one whose class equals
     * modelClass. When none matches, it throws IllegalArgumentException naming the requested
     * class.
     */
    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        ViewModelInitializer[] initializers = (ViewModelInitializer[]) this.payload;
        SavedStateHandlesVM viewModel = null;
        for (ViewModelInitializer initializer : initializers) {
            if (initializer.getClazz$lifecycle_viewmodel_release().equals(modelClass)) {
                viewModel = new SavedStateHandlesVM();
            }
        }
        if (viewModel == null) {
            throw new IllegalArgumentException("No initializer set for given class ".concat(modelClass.getName()));
        }
        return viewModel;
    }

    /**
     * Playback start selects the play/pause icon and resets the elapsed-time label to a formatted
     * zero.
     */
    @Override
    public void onStart() {
        CallTransSummaryActivity activity = (CallTransSummaryActivity) this.payload;
        Logger.debug(activity.tag, "onStart");
        ((ActivityCallTransSummaryBinding) activity.binding).ivPlayOrPause.setSelected(true);
        ((ActivityCallTransSummaryBinding) activity.binding).tvNowDuration.setText(AppUtils.formatDuration(0L));
    }

    /**
     * Moves the seek bar to the given progress and sets the elapsed time from the player's current
     * position, or 0 when the player field is null.
     */
    @Override
    public void onProgress(int progress) {
        CallTransSummaryActivity activity = (CallTransSummaryActivity) this.payload;
        ErrorLogger.logProgress(progress, "onProgressUpdate ", activity.tag);
        ((ActivityCallTransSummaryBinding) activity.binding).sbProgress.setProgress(progress);
        TextView currentTime = ((ActivityCallTransSummaryBinding) activity.binding).tvNowDuration;
        MediaPlayer player = (MediaPlayer) activity.audioPlayer.mediaPlayer;
        currentTime.setText(AppUtils.formatDuration(player != null ? player.getCurrentPosition() : 0));
    }

    /**
     * Non-empty buffers are written whole to the free-talk ASR engine; zero-length arrays are
     * skipped.
     */
    @Override
    public void onAudioData(int length, byte[] data) {
        FreeTalkModelImpl model = (FreeTalkModelImpl) this.payload;
        if (data.length != 0) {
            model.asrEngine.write(data);
        }
    }

    /**
     * Kind 26 only logs the stop for the summary screen; every other kind calls
     * runOnExecutor(null) on the shared TTS manager.
     */
    @Override
    public void onStop() {
        switch (this.kind) {
            case 26: {
                CallTransSummaryActivity activity = (CallTransSummaryActivity) this.payload;
                Logger.debug(activity.tag, "onStop");
                return;
            }
            default: {
                TtsManagerHolder.instance.runOnExecutor(null);
            }
        }
    }
}
