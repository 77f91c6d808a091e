/*
 * Wraps an int target as a callback handler whose mode is fixed at construction. Mode 0 hands the
 * target and the received object, cast to FileObserver, to FileObserverCbManager.a. Any other mode
 * hands them to LrcReadObserverCbManager.dispatchLrcReadFailed, with the object cast to
 * LrcReadObserver.
 */
package app.filebrowse.handlers;

import com.jieli.bluetooth.tool.callback.CbBasicHelper;
import com.jieli.filebrowse.callback.FileObserverCbManager;
import com.jieli.filebrowse.callback.LrcReadObserverCbManager;
import com.jieli.filebrowse.interfaces.FileObserver;
import com.jieli.filebrowse.interfaces.lrc.LrcReadObserver;

public final class ObserverDispatcher implements CbBasicHelper.ICallbackHandler {
    public final int mode;
    public final int target;

    public ObserverDispatcher(int target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // com.jieli.bluetooth.tool.callback.CbBasicHelper.ICallbackHandler
    public final void onCallback(Object obj) {
        // The cast happens per call, so an object of the wrong observer type for the chosen mode
        // throws ClassCastException here.
        switch (this.mode) {
            case 0:
                FileObserverCbManager.a(this.target, (FileObserver) obj);
                return;
            default:
                LrcReadObserverCbManager.dispatchLrcReadFailed(this.target, (LrcReadObserver) obj);
                return;
        }
    }
}
