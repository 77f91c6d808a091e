/*
 * Creates the single DispatchState once, when the class is first loaded, fills in its
 * collaborators and clears its session and pending fields. It then links that state to a
 * CrashHandler that becomes the default uncaught exception handler.
 */
package analytics.dispatch;

import app.media2.CrashHandler;
import app.media2.DataCleaner;
import app.media2.EventQueue;
import app.media2.SessionHolder;

public abstract class DispatchHolder {
    public static final DispatchState instance;

    static {
        DispatchState dispatchState = new DispatchState();
        CrashHandler crashHandler = new CrashHandler();
        if (Thread.getDefaultUncaughtExceptionHandler() != crashHandler) {
            // Keeps the previously installed handler so it is still reachable after being
            // replaced.
            crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
        dispatchState.cleaner = new DataCleaner();
        dispatchState.queue = new EventQueue();
        dispatchState.session = SessionHolder.instance;
        dispatchState.sessionId = null;
        dispatchState.isCalledOnStart = false;
        dispatchState.userApp = null;
        dispatchState.pendingSession = null;
        dispatchState.pendingEvent = null;
        dispatchState.active = false;
        dispatchState.pendingData = null;
        dispatchState.syncLock = null;
        dispatchState.context = null;
        crashHandler.dispatchState = dispatchState;
        // Assigned last, so readers of instance see a fully wired object.
        instance = dispatchState;
    }
}
