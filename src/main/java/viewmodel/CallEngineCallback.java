package viewmodel;

import java.util.ArrayList;
import java.util.List;

import aichat.ResultCallback;

/**
 * Hands what the call-translation session reports to the screen's live data, picked by kind:
 * 0 the list of translated lines (a copy is posted to isTimeCount, which the list observes),
 * 1 the running session's elapsed time in milliseconds (posted to curSession).
 */
public final class CallEngineCallback implements ResultCallback {
    public final CallTransViewModel owner;
    public final int kind;

    public CallEngineCallback(CallTransViewModel owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        switch (kind) {
            case 0:
                if (owner.isTimeCount != null) {
                    owner.isTimeCount.postValue(new ArrayList<>((List) result));
                }
                return;
            default:
                if (owner.curSession != null) {
                    owner.curSession.postValue((Long) result);
                }
        }
    }
}
