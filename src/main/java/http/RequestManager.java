package http;

import android.os.Handler;
import android.os.Looper;

import app.remote.ServerConfig;

import com.blankj.utilcode.util.SPUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import params.RequestParams;

/**
 * Sends the "ysapp" service's requests to the app backend: path is relative to
 * http://app.vendor.example/index.php/ (or to the base URL ServerConfig is pointed at), the
 * parameters go with the appId and appKey saved in the "ysapp" preferences, and the reply reaches
 * the handler on the main thread. method 1 posts a form, 0 sends a GET with a query.
 */
public final class RequestManager {

    public static RequestManager instance;

    public final int method;

    public final OkHttpClient client = new OkHttpClient();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestManager(int method) {
        this.method = method;
    }

    public void request(String path, RequestParams params, final ResultHandler handler) {
        HttpUrl url = HttpUrl.get(ServerConfig.baseUrl("http://app.vendor.example/")).resolve("index.php/" + path);
        SPUtils prefs = SPUtils.getInstance("ysapp");
        String appId = prefs.getString("appId");
        String appKey = prefs.getString("appKey");
        Request.Builder builder = new Request.Builder();
        if (method == 1) {
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < params.names.size(); i++) {
                form.add(params.names.get(i), params.values.get(i));
            }
            form.add("appId", appId);
            form.add("appKey", appKey);
            builder.url(url).post(form.build());
        } else {
            HttpUrl.Builder query = url.newBuilder();
            for (int i = 0; i < params.names.size(); i++) {
                query.addQueryParameter(params.names.get(i), params.values.get(i));
            }
            query.addQueryParameter("appId", appId);
            query.addQueryParameter("appKey", appKey);
            builder.url(query.build());
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> handler.onResult(-1, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String body = response.body() != null ? response.body().string() : null;
                response.close();
                mainHandler.post(() -> handler.onResult(code, body));
            }
        });
    }

    /**
     * Receives a RequestManager reply: the HTTP status (-1 when no reply came) and the reply's
     * text (null without one).
     */
    public interface ResultHandler {
        void onResult(int code, String body);
    }
}
