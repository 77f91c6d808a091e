package viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import aichat.CallTransModelImpl;
import aichat.RtasrModelImpl2;
import app.assistant.SettingsHolder;
import app.call.CallState;
import app.service.FloatWindowTask;
import app.viewmodel.CallTransListener;
import app.viewmodel.ConversationViewModel2;
import com.selviro.ai.constant.Role;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.StateInfo;
import com.selviro.ai.service.CallTransFloatWindowService;
import engine.CallEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * View model of the call translation screen: the call record state of ConversationViewModel2
 * (its lines in chatItems, the session manager that saves the record, the speaker switch) plus the
 * live data the screen observes, fed by the session (engine) through viewmodel.CallEngineCallback:
 * isTimeCount the translated lines (List), curSession the session's elapsed time (Long, ms),
 * currentDuration the last translation's delay (Long, ms), enableLogDebug whether that delay is
 * shown (Boolean), and the recording state (StateInfo). model is the translation switch and the
 * listeners told about the delay and the switch (this view model: the delay to currentDuration,
 * the switch to chatLiveData, which the screen's translation icon shows).
 *
 * <p>The session: the call, put on the phone's speaker, is heard by the microphone and recognised
 * sentence by sentence with the real-time recogniser (RtasrModelImpl2, translating from the screen's
 * input language to its output language); each sentence is a line (Role.A) of chatItems, its
 * translation added when it comes while translation is on. The lines go to the screen and to the
 * float window while it is shown.
 */
public class CallTransViewModel extends ConversationViewModel2 implements CallTransListener {
    public MutableLiveData isTimeCount;
    public MutableLiveData curSession;
    public MutableLiveData currentDuration;
    public MutableLiveData enableLogDebug;
    public final CallEngine engine = new CallEngine();
    public final CallTransModelImpl model = new CallTransModelImpl();
    /** The recogniser of the running call; made on the first start. */
    public RtasrModelImpl2 recorder;
    /** When each line's sentence ended (by pid), until its translation comes: the delay shown. */
    public final HashMap<String, Long> sentenceEnds = new HashMap<>();
    public boolean running;
    public String outLanguage;

    public CallTransViewModel() {
        engine.historyCallback = new CallEngineCallback(this, 0);
        model.delayListener = this;
        model.stateListener = this;
        getChatLiveData().setValue(model.enabled);
    }

    /** The recording state (StateInfo), made on first use. */
    public final MutableLiveData getRecordingState() {
        if (statusLiveData == null) {
            statusLiveData = new MutableLiveData();
        }
        return statusLiveData;
    }

    /** Starts translating the call: connecting until the recogniser's clock runs, then running. */
    public final void startCall(String inLanguage, String outLanguage) {
        if (running) {
            return;
        }
        running = true;
        this.outLanguage = outLanguage;
        if (recorder == null) {
            recorder = new RtasrModelImpl2(SettingsHolder.settings.overseasServer ? 1 : 0);
            recorder.setResultCallback(data -> onSentence((RTASRData) data));
            recorder.setTimeCallback(elapsed -> onElapsed((Long) elapsed));
            recorder.setErrorCallback(error -> onError((ErrorMsg) error));
        }
        synchronized (this) {
            chatItems.clear();
            sentenceEnds.clear();
        }
        publishLines();
        getRecordingState().setValue(new StateInfo(CallState.CONNECTING));
        recorder.start("CallTransViewModel", inLanguage, true, outLanguage);
    }

    /** Stops the call's translation; the screen then asks for the record's name (when there are lines). */
    public final void stopCall() {
        if (!running || recorder == null) {
            return;
        }
        running = false;
        recorder.stopAsr();
        RtasrModelImpl2 stopped = recorder;
        // after the recogniser's stop (same worker): the call's audio file is complete
        recorder.worker.execute(() -> {
            if (stopped.type == 0) {
                stopped.closePcmStream();
            } else {
                stopped.closePcmStreamOversea();
            }
            getRecordingState().postValue(new StateInfo(CallState.STOPPED));
        });
    }

    void onElapsed(long elapsed) {
        if (running && elapsed > 0 && getRecordingState().getValue() != null
                && ((StateInfo) getRecordingState().getValue()).getState() == CallState.CONNECTING) {
            getRecordingState().postValue(new StateInfo(CallState.RUNNING));
        }
        if (engine.sessionCallback != null) {
            ((CallEngineCallback) engine.sessionCallback).onResult(elapsed);
        }
    }

    void onError(ErrorMsg error) {
        running = false;
        getRecordingState().postValue(new StateInfo(CallState.STOPPED));
    }

    void onSentence(RTASRData data) {
        String pid = data.getPid();
        if (pid == null) {
            return;
        }
        synchronized (this) {
            if (data.getDataState() == 2 && !TextUtils.isEmpty(data.getData())) {
                long at = recorder.getElapsedTime();
                chatItems.put(pid, new ChatListItem(pid, data.getData(), data.getSrcLang(), "", outLanguage, Role.A, at));
                sentenceEnds.put(pid, System.currentTimeMillis());
            }
            ChatListItem line = (ChatListItem) chatItems.get(pid);
            if (data.getTranState() == 2 && line != null && model.enabled && !TextUtils.isEmpty(data.getTransData())) {
                line.setTrans(data.getTransData());
                Long ended = sentenceEnds.remove(pid);
                if (ended != null) {
                    ((CallTransListener) model.delayListener).onDelay(System.currentTimeMillis() - ended);
                }
            }
        }
        publishLines();
    }

    /** The lines so far to the screen (through the engine's history) and to the float window. */
    void publishLines() {
        List<Object> lines;
        synchronized (this) {
            lines = new ArrayList<>(chatItems.values());
        }
        synchronized (engine.historyMessages) {
            engine.historyMessages.clear();
            engine.historyMessages.addAll(lines);
        }
        ((CallEngineCallback) engine.historyCallback).onResult(lines);
        CallTransFloatWindowService window = CallTransFloatWindowService.instance;
        if (window != null && window.floatView != null) {
            window.floatView.post(() -> {
                if (window.adapter != null) {
                    window.adapter.setItems(lines);
                    window.floatView.post(new FloatWindowTask(window, 0));
                }
            });
        }
    }

    @Override
    public void onDelay(long delayMillis) {
        if (currentDuration != null) {
            currentDuration.postValue(delayMillis);
        }
    }

    @Override
    public void onStateChanged(boolean enabled) {
        getChatLiveData().postValue(enabled);
    }
}
