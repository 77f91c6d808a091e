package app.result;

import app.callback2.SuccessCallback;
import app.util.Logger;

/**
 * A success callback with nothing to run but a note, told apart by its index. Index 11: the AI home
 * screen starts its engines early (a licence was cached) before the user picks a feature, so when
 * they are up only the log says so.
 */
public final class IndexedSuccessCallback implements SuccessCallback {
    public final int index;

    public IndexedSuccessCallback(int index) {
        this.index = index;
    }

    @Override
    public void onSuccess() {
        Logger.info("AIHomeActivity", "engines ready early (" + index + ")");
    }
}
