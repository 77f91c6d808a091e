package app.upgrade;

import app.callback2.MultiCallback;
import app.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * Kind 0: writes a downloaded firmware file (the body of response) to savePath, then hands the
 * file to callback to start the upgrade. A failed write is logged and the upgrade does not start.
 */
public final class DownloadTask implements Runnable {
    public final String savePath;
    public final MultiCallback callback;
    public final retrofit2.Response response;
    public final int kind;

    public DownloadTask(String savePath, MultiCallback callback, retrofit2.Response response, int kind) {
        this.savePath = savePath;
        this.callback = callback;
        this.response = response;
        this.kind = kind;
    }

    @Override
    public void run() {
        File file = new File(savePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        ResponseBody body = (ResponseBody) response.body();
        if (body == null) {
            Logger.error("BtUpgradeModelJLImpl", "downloadUpgradeFile empty body");
            return;
        }
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Logger.error("BtUpgradeModelJLImpl", "downloadUpgradeFile write failed: " + e.getMessage());
            return;
        }
        callback.startFirmwareUpgrade(file);
    }
}
