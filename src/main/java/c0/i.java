package c0;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * A future of the list of several futures' values; f is the completer of its result (set once).
 */
public final class i {
    public CallbackToFutureAdapter.Completer f;
}
