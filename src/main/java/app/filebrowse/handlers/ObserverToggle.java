/*
 * Wraps a boolean as a callback handler that forwards it with the received FileObserver. Note the
 * crossed mapping: mode 0 calls FileObserverCbManager.b, and every other mode calls
 * FileObserverCbManager.a.
 */
package app.filebrowse.handlers;

import com.jieli.bluetooth.tool.callback.CbBasicHelper;
import com.jieli.filebrowse.callback.FileObserverCbManager;
import com.jieli.filebrowse.interfaces.FileObserver;

public final class ObserverToggle implements CbBasicHelper.ICallbackHandler {
    public final int mode;
    public final boolean enabled;

    public ObserverToggle(boolean enabled, int mode) {
        this.mode = mode;
        this.enabled = enabled;
    }

    @Override // com.jieli.bluetooth.tool.callback.CbBasicHelper.ICallbackHandler
    public final void onCallback(Object obj) {
        switch (this.mode) {
            case 0:
                FileObserverCbManager.b(this.enabled, (FileObserver) obj);
                return;
            default:
                FileObserverCbManager.a(this.enabled, (FileObserver) obj);
                return;
        }
    }
}
