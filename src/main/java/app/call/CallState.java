package app.call;

/**
 * States of a call-like session (AI voice call, call translation), in the order the screens switch on
 * their ordinals: 0 idle, 1 connecting, 2 running (recording), 3 paused, 4 stopping, 5 stopped.
 */
public enum CallState {
    IDLE,
    CONNECTING,
    RUNNING,
    PAUSED,
    STOPPING,
    STOPPED
}
