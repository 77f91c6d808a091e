package callback;

import app.assistant.ResultCallback;

/**
 * The task a TaskListener is told about: once when it is prepared and once when it is released. Built with a kind,
 * it is also the answer to a database read: kind 9 is the call-translation record read as its summary screen closes
 * (CallbackHub kind 26); the code gives that record nothing more to do.
 */
public class TaskCallback implements ResultCallback {
    public final int kind;

    public TaskCallback() {
        this(0);
    }

    public TaskCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
    }
}
