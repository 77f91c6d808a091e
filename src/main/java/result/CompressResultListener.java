package result;

import app.compress.CompressCallback;
import app.util.Logger;

/**
 * Hands each compressed image to the screen's callback: the source path and the compressed file's path, or null
 * for the compressed path when the compression failed.
 */
public final class CompressResultListener {
    public final int kind;
    public final Object owner;
    public final CompressCallback callback;
    public final boolean flag;

    public CompressResultListener(int kind, Object owner, CompressCallback callback, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
        this.flag = flag;
    }

    public void onSuccess(String source, String compressed) {
        callback.onResult(source, compressed);
    }

    public void onError(String source, Throwable error) {
        Logger.error("Compress", "compress " + source + " failed: " + error);
        callback.onResult(source, null);
    }
}
