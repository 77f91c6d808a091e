package app.media2;

import java.util.concurrent.atomic.AtomicInteger;

import app.network.call.TaskDispatcher;

/**
 * Holds the shared database dispatcher: primary is the open count that
 * TaskDispatcher.openDatabase/closeDatabase keep, secondary the open database.
 */
public final class SingletonHolderS {

    public static final TaskDispatcher instance = new TaskDispatcher(new AtomicInteger(), 8, null);

    private SingletonHolderS() {
    }
}
