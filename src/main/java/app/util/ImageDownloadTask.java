/*
 * AsyncTask that downloads one image URL with a shared OkHttp client and saves it in the app's
 * external Pictures folder. doInBackground runs the blocking request off the main thread and
 * returns a DownloadResult. onPostExecute runs on the main thread: it copies a successful file
 * into the public gallery through AppUtils.saveImageToGallery. If a callback was given, it then
 * logs the outcome and shows a toast on success.
 */
package app.util;

import android.os.AsyncTask;
import android.os.Environment;

import androidx.camera.lifecycle.c_2;

import com.selviro.ai.ui.WebActivity;
import com.selviro.langsdom.R;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageDownloadTask extends AsyncTask<Void, Void, DownloadResult> {
    
    public final WebActivity activity;
    public final String url;
    /**
     * Only its field b is read, cast to WebActivity for logging and the toast.
     */
    public final c_2 callback;

    /**
     * A single client is shared by every task, so connections and threads are reused.
     */
    public static final OkHttpClient httpClient = new OkHttpClient();

    public ImageDownloadTask(WebActivity activity, String url, c_2 callback) {
        this.activity = activity;
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected DownloadResult doInBackground(Void... voids) {
        File file = null;
        Response response = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // 构建请求
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            Request request = requestBuilder.build();
            
            // 执行同步请求
            Call call = httpClient.newCall(request);
            // execute blocks until the response arrives, which is why it runs in doInBackground.
            response = call.execute();
            
            // A non-2xx status becomes an IOException, so it takes the same failure path as a
            // network error.
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }

            // 获取响应体
            is = response.body().source().inputStream();

            // 使用应用私有目录，不需要存储权限
            File picturesDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            file = new File(picturesDir, "image_" + System.currentTimeMillis() + ".jpg");
            
            // 写入文件
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                fos.write(buffer, 0, bytesRead);
            }
        } catch (IOException | IllegalArgumentException e) {
            Logger.error("DownloadImage", "Error: " + e.getMessage());
            return new DownloadResult(file, false);
        } finally {
            // Closes the file first, then the body stream, then the response; this also runs on
            // the failure path before its result is returned.
            try {
                if (fos != null) fos.close();
                if (is != null) is.close();
                if (response != null) response.close();
            } catch (IOException e) {
                Logger.error("DownloadImage", "Error closing streams" + e.getMessage());
            }
        }
        // Reached only after the copy loop ends normally, so the response here is non-null and
        // successful and success is true.
        return new DownloadResult(file, response != null && response.isSuccessful());
    }

    @Override
    protected void onPostExecute(DownloadResult result) {
        // The gallery copy depends only on the result, whether or not a callback is set.
        if (result.success && result.file != null && result.file.exists()) {
            // 将文件添加到系统相册
            AppUtils.saveImageToGallery(activity, result.file);
        }
        if (callback != null){
            WebActivity webActivity = (WebActivity) callback.b;
            Logger.debug(webActivity.tag, "onDownloadFinished isSuccess " + result.success);
            // On failure, only the log line is written and no toast is shown.
            if (!result.success) return;
            AppUtils.showToast(webActivity, webActivity.getString(R.string.image_save_success_tip));
        }
    }
}
