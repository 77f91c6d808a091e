package app.thread;

/**
 * A background task told when it has been cancelled (on the thread that cancels it).
 */
public interface CancelTask {
    void onCancel();
}
