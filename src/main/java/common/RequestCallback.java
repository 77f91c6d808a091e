package common;

import android.os.Handler;
import android.os.Looper;

import app.callback2.CallbackRouter;
import app.device.BtUpgradeModel;
import app.ui.CommonUtils;
import app.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Kind 29: the firmware download of the BT upgrade (BtUpgradeModel). The body is written to
 * fileName in the app's cache folder on a worker thread; the written file then goes, on the main
 * thread, to CallbackRouter's onDownloaded, which hands the bytes to the model's OtaManager.
 * A failed request or write reports upgrade failure 2 (download failed) to the model's callback.
 */
public final class RequestCallback implements Callback<ResponseBody> {
    private static final String TAG = "BtUpgradeModelImpl";

    public final int kind;
    public final Object target;
    public final String fileName;
    /** Passed by the caller; kind 29 does not read it. */
    public final boolean flag;

    public RequestCallback(int kind, Object target, String fileName, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.fileName = fileName;
        this.flag = flag;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Logger.debug(TAG, "downloadUpgradeFile code = " + response.code());
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            downloadFailed();
            return;
        }
        File file = new File(CommonUtils.app.getCacheDir(), fileName);
        new Thread(() -> {
            long total = body.contentLength();
            long written = 0;
            CallbackRouter router = new CallbackRouter(kind, target);
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    written += n;
                    if (total > 0) {
                        router.onProgress((double) written / total);
                    }
                }
            } catch (IOException e) {
                Logger.error(TAG, "downloadUpgradeFile write failed: " + e.getMessage());
                downloadFailed();
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> router.onDownloaded(file));
        }).start();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Logger.error(TAG, "downloadUpgradeFile error = " + t);
        downloadFailed();
    }

    private void downloadFailed() {
        BtUpgradeModel model = (BtUpgradeModel) target;
        new Handler(Looper.getMainLooper()).post(() -> model.callback.showUpgradeFailed(2));
    }
}
