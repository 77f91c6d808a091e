package aichat;

/**
 * The call translation model's state the call translation screen works with: whether translation
 * is on, and the listeners (app.viewmodel.CallTransListener) told about its delay and its state.
 */
public final class CallTransModelImpl {
    public volatile boolean enabled = true;
    public Object delayListener;
    public Object stateListener;
}
