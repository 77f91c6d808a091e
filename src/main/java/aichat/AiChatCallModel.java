/*
 * Runs one voice call with the LLM. start() plays silence for focus, starts and binds the
 * recording service, and finishes setup 500 ms later. The transcription callbacks then send spoken
 * questions to the LLM and add them to chatItems. addChatItem appends a turn and hands the whole
 * list to the listener set through setErrorListener. stop() shuts down the LLM, the service,
 * speech output and transcription, then save() merges chatItems into the history stored under
 * ai_chat_cache. release() and destroy() unmute and mute recording, and both need the service to
 * be set.
 */
package aichat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iflytek.sparkchain.core.LLM;
import com.iflytek.sparkchain.core.LLMConfig;
import com.iflytek.sparkchain.core.LLMFactory;
import com.iflytek.sparkchain.core.Memory;
import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.service.AudioRecordService;

import app.assistant.TtsManagerHolder;
import app.analytics.CallbackDispatcher;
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

public final class AiChatCallModel implements AICallModel {
    /**
     * Volatile because the transcription callbacks read and clear it as well; start() refuses to
     * begin while it is true.
     */
    public volatile boolean isCalling = false;

    public volatile boolean isFinished = false;

    public ConvStateDispatcher messageListener;

    /**
     * Set through setErrorListener; addChatItem sends it the full chatItems list after each new
     * turn.
     */
    public ConvStateDispatcher resultListener;

    public LiveDataForwarder stateListener;

    public final boolean useLlm = true;

    /**
     * Set true when arun accepts a prompt; while it is true, the transcription callbacks start no
     * new prompt.
     */
    public boolean llmSessionActive = false;
    /**
     * Both builders are emptied each time a new LLM prompt is accepted.
     */
    public final StringBuilder questionBuilder;
    public final StringBuilder answerBuilder;

    public final Context context;
    public AudioRecordService audioService;
    public boolean serviceBound = false;
    public final LLM llm;
    public final String language = "cn";
    /**
     * Turns of the current call in order; save() appends them all to the stored history and does
     * not clear this list.
     */
    public final ArrayList chatItems;
    public RTASR rtasr;

    public final AudioServiceConnection serviceConnection;

    public AiChatCallModel() {
        chatItems = new ArrayList();

        answerBuilder = new StringBuilder();
        questionBuilder = new StringBuilder();

        // Receives the LLM callbacks registered below, with this model passed in.
        CallbackDispatcher adapter = new CallbackDispatcher(8, this);

        serviceConnection = new AudioServiceConnection(this, 0);

        context = AppUtils.appContext;

        Logger.debug("AIChatCallModelImpl", "setLLMConfig");
        LLMConfig config = LLMConfig.builder()
                .domain("generalv3.5")
                .url("ws(s)://spark-api.xf-yun.com/v3.5/chat");
        // Memory.windowMemory(5) gives the model a sliding window of recent exchanges, sized 5.
        LLM llm = LLMFactory.textGeneration(config, Memory.windowMemory(5));
        llm.registerLLMCallbacks(adapter);
        this.llm = llm;
    }

    /**
     * Tears the call down: stops the LLM, the recording service, speech output and transcription.
     * Then the call's turns are saved.
     */
    @Override
    public void stop() {
        Context ctx = context;
        LLM l = llm;
        if (llm != null) {
            l.stop();
        }

        if (serviceBound) {
            ctx.unbindService(serviceConnection);
            serviceBound = false;
        }

        Intent serviceIntent = new Intent(ctx, AudioRecordService.class);
        ctx.stopService(serviceIntent);

        TtsManagerHolder.instance.runOnExecutor(null);
        RTASR r = rtasr;
        if (r != null) {
            r.stop();
        }

        isFinished = false;
        isCalling = false;
        // The call's turns join the chat history (ai_chat_cache) once the call ends.
        save();
    }

    @Override
    public void save() {
        // An empty or missing entry leaves the history as a new empty list, so the first save
        // stores just this call's turns.
        String chatHistoryRead = PrefsHelper.getInstance().prefs.getString("ai_chat_cache", "");
        List<AIChatListItem> chatHistory = new ArrayList<>();
        if (!TextUtils.isEmpty(chatHistoryRead)) {
            Type type = new ChatHistoryReadType().getType();
            chatHistory = GsonHolder.gson.fromJson(chatHistoryRead, type);
        }
        // The current turns go after the stored ones; chatItems keeps its contents afterwards.
        chatHistory.addAll(chatItems);

        PrefsHelper prefs = PrefsHelper.getInstance();
        Type type = new ChatHistoryWriteType().getType();
        prefs.putString("ai_chat_cache",
            GsonHolder.gson.toJson(chatHistory, type));
    }

    @Override
    public void release() {
        // audioService must be non-null, which needs the bound service; otherwise this throws
        // NullPointerException.
        audioService.unmuteRecording();
    }


    @Override
    public void start() {
        String TAG = "AIChatCallModelImpl";
        Logger.debug(TAG, "startAICall");

        // 设置通话状态
        if (this.isCalling) {
            Logger.error(TAG, "startAICall isAiCall:" + this.isCalling);
            return;
        }

        // Set before any async work, so a second start() during the 500 ms wait is turned away by
        // the check above.
        this.isCalling = true;

        AppUtils.playSilenceForFocus(context);

        Intent serviceIntent = new Intent(context, AudioRecordService.class);
        // Started as well as bound, so the service keeps running until stopService; stop() both
        // unbinds and stops it.
        context.startService(serviceIntent);
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        // 500ms 后继续执行后续启动逻辑
        DefaultHolder.defaultHelper
            .postDelayed2(new TaskRunnable(9, this),
                500L);
    }

    @Override
    public void destroy() {
        audioService.muteRecording();
    }

    @Override
    public void setListener(ConvStateDispatcher listener) {
        this.messageListener = listener;
    }

    @Override
    public void setStateListener(LiveDataForwarder listener) {
        this.stateListener = listener;
    }

    @Override
    public void setErrorListener(ConvStateDispatcher listener) {
        this.resultListener = listener;
    }

    /**
     * Each turn gets a random UUID id; AiChatRtasrCallbacks passes type 0 for questions.
     */
    public static void addChatItem(AiChatCallModel model, int type, String content) {
        AIChatListItem item = new AIChatListItem(UUID.randomUUID().toString(), type, content);
        ArrayList list = model.chatItems;
        list.add(item);
        if (list != null) {
            ConvStateDispatcher r = model.resultListener;
            if (r != null) {
                r.dispatch(list);
            }
        }
    }
}
