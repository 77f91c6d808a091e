/*
 * Compresses one image and reports the outcome to the compressor's handler. Message 1 carries the
 * source path and the output file's absolute path; message 2 carries the source path and the
 * exception.
 */
package task;

import android.content.Context;

import compress.Compressor;
import compress.ImageSource;

/** Compresses one image off the main thread and posts the outcome to the compressor's handler. */
public final class CompressTask implements Runnable {
    public final Compressor compressor;
    public final Context context;
    public final ImageSource source;
    public final int flags;

    public CompressTask(Compressor compressor, Context context, ImageSource source, int flags) {
        this.compressor = compressor;
        this.context = context;
        this.source = source;
        this.flags = flags;
    }

    @Override
    public void run() {
        try {
            String out = compressor.compress(context, source).getAbsolutePath();
            compressor.handler.sendMessage(compressor.handler.obtainMessage(1, new Object[]{source.getPath(), out}));
        } catch (Exception e) {
            compressor.handler.sendMessage(compressor.handler.obtainMessage(2, new Object[]{source.getPath(), e}));
        }
    }
}
