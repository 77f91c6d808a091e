package app.remote2;

import android.os.Handler;
import android.os.Looper;
import app.bridge.ApiCallbackDispatcher;
import app.remote.RequestSigningInterceptor;
import app.remote.ServerConfig;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public abstract class ApiService {

    public static AccountApi originalSoundApi;
    public static final OkHttpClient.Builder httpClient;

    static {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        RequestSigningInterceptor signingInterceptor = new RequestSigningInterceptor(4);
        builder.interceptors().add(signingInterceptor);
        httpClient = builder;
    }

    /**
     * This is built once on first call and cached in originalSoundApi. Its setup matches the
     * license client except for the host and RequestSigningInterceptor(4): 15-second timeouts,
     * ic.a_2 before logging, no retry on connection failure, and the same ConnectionPool.
     */
    public static AccountApi getOriginalSoundApi() {
        if (originalSoundApi == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new ApiCallbackDispatcher(28));
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            OkHttpClient.Builder okHttpBuilder = httpClient;
            // connect, read and write timeouts in seconds
            okHttpBuilder.connectTimeout(15L, TimeUnit.SECONDS);
            okHttpBuilder.readTimeout(15L, TimeUnit.SECONDS);
            okHttpBuilder.writeTimeout(15L, TimeUnit.SECONDS);
            okHttpBuilder.interceptors().add(new ic.a_2());
            okHttpBuilder.retryOnConnectionFailure(false);
            okHttpBuilder.connectionPool(new ConnectionPool(0, 1L, TimeUnit.SECONDS));
            okHttpBuilder.interceptors().add(loggingInterceptor);
            OkHttpClient okHttpClient = okHttpBuilder.build();
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.client(okHttpClient);
            // Callbacks run on the main thread, as Retrofit's Android platform delivers them.
            retrofitBuilder.callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command));
            retrofitBuilder.baseUrl(ServerConfig.baseUrl("https://accounts.vendor.example"));
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            originalSoundApi = retrofitBuilder.build().create(AccountApi.class);
        }
        return originalSoundApi;
    }

}
