/*
 * Runs a voice AI call session. start() launches and binds the audio recording service, plays
 * silence for audio focus and schedules a follow-up task 500 ms later. stop() cancels any pending
 * LLM request, unbinds and stops the service, stops the RTASR engine and persists the turns. Turns
 * collect in chatHistory through addChatItem, and save() merges them into the JSON list cached in
 * preferences under ai_chat_cache.
 */
package aichat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.service.AudioRecordService;

import app.assistant.TtsManagerHolder;
import app.tasks.TaskRunnable;
import app.util.AppUtils;
import app.util.DefaultHolder;
import app.util.GsonHolder;
import app.util.Logger;
import app.util.PrefsHelper;
import app.viewmodel.ConvStateDispatcher;
import app.viewmodel.LiveDataForwarder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class AiChatCallModelImpl implements AICallModel {
    private static final String TAG = "AIChatCallModelImpl";
    private static final String KEY_AI_CHAT_CACHE = "ai_chat_cache";

    public final Context context;
    public RTASR rtasr;
    public AudioRecordService recordService;
    public final AudioServiceConnection serviceConnection = new AudioServiceConnection(this, 1);
    public boolean serviceBound = false;

    /**
     * Volatile, so a write from one thread (a callback or scheduled task) is seen by every other
     * thread without locking.
     */
    public volatile boolean isAiCall = false;
    public volatile boolean isRecord = false;
    public final ArrayList<AIChatListItem> chatHistory = new ArrayList<>();
    public ConvStateDispatcher chatListener;
    public ConvStateDispatcher errorListener;
    public LiveDataForwarder chatStateListener;
    public retrofit2.Call currentCall;
    public final boolean autoMuteMic = true;
    public boolean isPlaying = false;
    public final String translateTgt = "cn";

    public AiChatCallModelImpl() {
        this.context = AppUtils.appContext;
    }

    /**
     * Each item gets a random UUID, so two identical messages stay distinct. The listener receives
     * the live chatHistory list, not a copy, so each dispatch carries every earlier turn too.
     */
    public static void addChatItem(AiChatCallModelImpl chat, int role, String msg) {
        AIChatListItem item = new AIChatListItem(UUID.randomUUID().toString(), role, msg);
        final ArrayList<AIChatListItem> items = chat.chatHistory;
        items.add(item);
        if (null != items) {
            final ConvStateDispatcher receiver = chat.chatListener;
            if (null != receiver) {
                receiver.dispatch(items);
            }
        }
    }

    @Override
    public void stop() {
        Context mContext = this.context;
        // Cancel any ongoing LLM call before stopping
        cancelCurrentLLMCall();

        // Stop audio recording
        if (serviceBound) {
            // unbindService throws IllegalArgumentException for a connection that is not bound,
            // which is why the flag is checked and then reset.
            mContext.unbindService(serviceConnection);
            serviceBound = false;
        }
        // The service was also started with startService, which keeps it running after unbinding,
        // so it must be stopped explicitly whether or not it was bound.
        Intent serviceIntent = new Intent(mContext, AudioRecordService.class);
        mContext.stopService(serviceIntent);

        TtsManagerHolder.instance.removeListener(null);

        // Stop ASR
        if (rtasr != null) {
            rtasr.stop();
        }
        // Clearing isAiCall lets a later start() get past its guard again.
        isRecord = false;
        isAiCall = false;
        // The call's turns join the chat history (ai_chat_cache) once the call ends.
        save();
    }

    @Override
    public void save() {
        // Append the current conversation to the cached one
        String aiChat = PrefsHelper.getInstance().prefs.getString(KEY_AI_CHAT_CACHE, "");
        List<AIChatListItem> aiChatList = new ArrayList<>();
        if (!TextUtils.isEmpty(aiChat)) {
            Type type = new AiChatListTypeToken().getType();
            aiChatList = (List<AIChatListItem>) GsonHolder.gson.fromJson(aiChat, type);
        }
        // The call's turns are appended after the cached ones: a cache of 3 items plus 2 turns is
        // written back as a list of 5.
        aiChatList.addAll(chatHistory);
        PrefsHelper aiChatCache = PrefsHelper.getInstance();
        Type type = new AiChatListTypeTokenAlt().getType();
        aiChatCache.putString(KEY_AI_CHAT_CACHE, GsonHolder.gson.toJson(aiChatList, type));
    }

    @Override
    public void setErrorListener(ConvStateDispatcher listener) {
        // The screen's list stream (as AiChatCallModel's resultListener): chatListener gets the list.
        this.chatListener = listener;
    }

    @Override
    public void setStateListener(LiveDataForwarder listener) {
        this.chatStateListener = listener;
    }

    @Override
    public void setListener(ConvStateDispatcher listener) {
        // The screen's call-state stream (as AiChatCallModel's messageListener): errorListener gets
        // the StateInfo.
        this.errorListener = listener;
    }

    @Override
    public void release() {
        // Calls straight into recordService, so it must already be assigned.
        recordService.unmuteRecording();
    }

    @Override
    public void start() {
        Logger.debug(TAG, "startAICall");
        // A second start() while a call is active only logs and returns, so the service is not
        // started or bound twice.
        if (isAiCall) {
            Logger.error(TAG, "startAICall isAiCall:" + isAiCall);
            return;
        }
        isAiCall = true;

        AppUtils.playSilenceForFocus(context);

        // Start recording service
        Intent serviceIntent = new Intent(context, AudioRecordService.class);
        context.startService(serviceIntent);
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        DefaultHolder.defaultHelper.postDelayed2(new TaskRunnable(10, this), 500L);
    }

    @Override
    public void destroy() {
        recordService.muteRecording();
    }

    /**
     * Skips cancelling a call that is null or already cancelled, but isPlaying is reset either
     * way, even when no request is pending.
     */
    public void cancelCurrentLLMCall() {
        retrofit2.Call call = this.currentCall;
        if (call != null && !call.isCanceled()) {
            this.currentCall.cancel();
            Logger.debug(TAG, "Cancelled current LLM call");
        }
        isPlaying = false;
    }
}
