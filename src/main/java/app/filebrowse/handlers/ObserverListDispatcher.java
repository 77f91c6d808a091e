/*
 * Wraps a list as a callback handler. The mode is fixed at construction and picks the branch: mode
 * 0 sends the list and the received FileObserver to FileObserverCbManager.a, and any other mode
 * sends them to FileObserverCbManager.b.
 */
package app.filebrowse.handlers;

import com.jieli.bluetooth.tool.callback.CbBasicHelper;
import com.jieli.filebrowse.callback.FileObserverCbManager;
import com.jieli.filebrowse.interfaces.FileObserver;

import java.util.List;

public final class ObserverListDispatcher implements CbBasicHelper.ICallbackHandler {
    public final int mode;
    public final List files;

    public ObserverListDispatcher(List files, int mode) {
        this.mode = mode;
        this.files = files;
    }

    @Override // com.jieli.bluetooth.tool.callback.CbBasicHelper.ICallbackHandler
    public final void onCallback(Object obj) {
        // The list reference is passed on as stored, so changes made to it after construction are
        // what the manager sees.
        switch (this.mode) {
            case 0:
                FileObserverCbManager.a(this.files, (FileObserver) obj);
                return;
            default:
                FileObserverCbManager.b(this.files, (FileObserver) obj);
                return;
        }
    }
}
