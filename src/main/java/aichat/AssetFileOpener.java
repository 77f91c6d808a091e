/*
 * Holds what is needed to read one packaged asset. The five-argument constructor stores the
 * executor, callback, asset path and target directory, and picks a KeyBytes array by the running
 * SDK level. The no-argument constructor builds its own single-thread executor and two holders
 * that share one key object. openAssetStream opens the asset through its file descriptor and
 * reports a compressed asset to the callback instead of throwing, and post hands work to the
 * stored executor.
 */
package aichat;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import app.profile.ProfileCallback;
import app.profile.KeyBytes;
import app.support.util.SupportUtils;
import app.util.ObjectHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds asset-related state and an executor.
 *
 * <p>Opens assets as streams and posts work to the executor.</p>
 */
public final class AssetFileOpener {

    // Target directory, or a support helper when created without arguments
    public final Object target;
    public final Executor executor;
    /**
     * Asset path when built by the five-argument constructor; otherwise a fresh Object that both
     * holders share.
     */
    public final Object key;
    public Object callback;
    public Object keyBytes;
    public Object queueA;
    public Object queueB;
    /**
     * True only after the no-argument constructor; the five-argument constructor leaves it false.
     */
    public boolean ready;

    public AssetFileOpener() {
        this.executor = Executors.newSingleThreadExecutor();
        this.ready = true;
        this.target = new SupportUtils(15);
        this.key = new Object();
        this.queueA = new ObjectHolder(key);
        this.queueB = new ObjectHolder(key);
        new AtomicBoolean(false);

        byte[] temp = new byte[80];
        temp[0] = (byte) 0xbc;
        temp[1] = (byte) 0xff;
        temp[2] = (byte) 0xfe;

        byte[] combined = new byte[160];
        System.arraycopy(temp, 0, combined, 0, temp.length);
        System.arraycopy(temp, 0, combined, temp.length, temp.length);
    }

    public AssetFileOpener(AssetManager assetManager, Executor executor, ProfileCallback callback, String assetPath, File targetDir) {
        this.ready = false;
        this.executor = executor;
        this.callback = callback;
        this.key = assetPath;
        this.target = targetDir;
        // Stays null unless the SDK level matches a case below: SDK 29 selects key28To30, while
        // SDK 25 or 35 keeps null.
        this.keyBytes = null;

        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt <= 34) {
            switch (sdkInt) {
                case 26:
                    this.keyBytes = KeyBytes.key26;
                    break;
                case 27:
                    this.keyBytes = KeyBytes.key27;
                    break;
                case 28:
                case 29:
                case 30:
                    this.keyBytes = KeyBytes.key28To30;
                    break;
                case 31:
                case 32:
                case 33:
                case 34:
                    this.keyBytes = KeyBytes.key31To34;
                    break;
            }
        }
    }

    /**
     * Opens an asset as a FileInputStream.
     * If the asset is compressed, notifies AssetCallback.
     *
     * @param assetManager AssetManager instance
     * @param assetPath    Path to the asset
     * @return FileInputStream if successful, null if the asset could not be found
     * @throws IOException if the asset cannot be opened
     */
    public FileInputStream openAssetStream(AssetManager assetManager, String assetPath) throws IOException {
        // Returns null rather than throwing when openFd reports FileNotFoundException; any other
        // IOException propagates to the caller.
        FileInputStream fileInputStream = null;
        try {
            AssetFileDescriptor assetFileDescriptor = assetManager.openFd(assetPath);
            fileInputStream = assetFileDescriptor.createInputStream();
            return fileInputStream;
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            // openFd throws FileNotFoundException for an asset stored compressed in the package,
            // and only a message mentioning that reaches the callback. The cast relies on callback
            // having been set by the five-argument constructor.
            if (message != null && message.contains("compressed")) {
                ((ProfileCallback) this.callback).logProfileCompressed();
            }
            return fileInputStream;
        }
    }


    public void post(int i, Serializable serializable) {
        // Each call queues one task on the stored executor; with the no-argument constructor's
        // single-thread executor, posted tasks run one at a time in call order.
        com.jieli.bluetooth.impl.a_2 task = new com.jieli.bluetooth.impl.a_2(this, i, serializable, 3);

        executor.execute(task);
    }

}
