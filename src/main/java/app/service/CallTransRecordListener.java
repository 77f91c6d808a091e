package app.service;

import app.assistant.ResultCallback2;
import app.callback2.CallbackRouter;
import app.util.Logger;

/**
 * The call-translation float window's entry in the shared listener registry
 * ({@code StatsHolder.stats}), kept under "CallTransFloatWindowService" while the window is shown.
 * The registry's results concern other screens (the WeChat pay result among them): the window only
 * notes that one arrived and leaves it to its owner.
 */
public final class CallTransRecordListener implements ResultCallback2 {

    @Override
    public void onResult(CallbackRouter result) {
        Logger.debug("CallTransFloatWindowService", "registry result kind " + result.kind + " ignored");
    }
}
