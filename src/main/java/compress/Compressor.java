package compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import result.CompressResultListener;

/**
 * Compresses images to JPEG: an image no larger than ignoreSize KB is kept as it is; a larger one is decoded at a
 * sample size that brings its short side near 1280 px and written at quality 60 into targetPath (or the cache
 * folder). Results reach the listener on the handler's thread (what 1: done, 2: failed).
 */
public final class Compressor implements Handler.Callback {
    public String targetPath;
    public CompressResultListener listener;
    public int ignoreSize;
    public Handler handler;

    public File compress(Context context, ImageSource source) throws IOException {
        long length = source.length();
        if (length >= 0 && length <= ignoreSize * 1024L && source instanceof PathSource) {
            return ((PathSource) source).file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = source.open()) {
            BitmapFactory.decodeStream(in, null, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) throw new IOException("not an image: " + source.getPath());
        int shortSide = Math.min(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (shortSide / (options.inSampleSize * 2) >= 1280) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream in = source.open()) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) throw new IOException("cannot decode " + source.getPath());
        File dir = targetPath != null ? new File(targetPath) : new File(context.getCacheDir(), "compress");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + source.index + ".jpg");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bytes);
        bitmap.recycle();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bytes.writeTo(fos);
        }
        return out;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (listener == null) return false;
        Object[] result = (Object[]) msg.obj;
        if (msg.what == 1) {
            listener.onSuccess((String) result[0], (String) result[1]);
        } else if (msg.what == 2) {
            listener.onError((String) result[0], (Throwable) result[1]);
        }
        return true;
    }
}
