package app.holder;

/**
 * Holds a callback and a listener until released (DispatchTask kind 11 clears both).
 */
public final class ListenerHolder {
    public Object callback;
    public Object listener;
}
