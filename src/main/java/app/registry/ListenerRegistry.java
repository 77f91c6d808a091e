package app.registry;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The shared list of registered statistics listeners; changes lock on this class.
 */
public final class ListenerRegistry {
    public static final String tag = "ListenerRegistry";
    public static CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    private ListenerRegistry() {
    }
}
