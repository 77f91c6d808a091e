package viewmodel;

import androidx.lifecycle.MutableLiveData;

import aichat.CallTransModelImpl;
import app.viewmodel.ConversationViewModel2;
import engine.CallEngine;

/**
 * View model of the call translation screen: the call record state of ConversationViewModel2
 * (its lines in chatItems, the session manager that saves the record, the speaker switch) plus the
 * live data the screen observes, fed by the session (engine) through viewmodel.CallEngineCallback:
 * isTimeCount the translated lines (List), curSession the session's elapsed time (Long, ms),
 * currentDuration the last translation's delay (Long, ms), enableLogDebug whether that delay is
 * shown (Boolean), and the recording state (StateInfo). model is the translation switch and the
 * listeners told about the delay and the switch.
 */
public class CallTransViewModel extends ConversationViewModel2 {
    public MutableLiveData isTimeCount;
    public MutableLiveData curSession;
    public MutableLiveData currentDuration;
    public MutableLiveData enableLogDebug;
    public final CallEngine engine = new CallEngine();
    public final CallTransModelImpl model = new CallTransModelImpl();

    /** The recording state (StateInfo), made on first use. */
    public final MutableLiveData getRecordingState() {
        if (statusLiveData == null) {
            statusLiveData = new MutableLiveData();
        }
        return statusLiveData;
    }
}
