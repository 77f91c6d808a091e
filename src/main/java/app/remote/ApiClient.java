package app.remote;

import android.os.Handler;
import android.os.Looper;

import app.bridge.ApiCallbackDispatcher;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The earbuds app's client of its backend, built on first use like the AI module's clients:
 * RequestSigningInterceptor(0) first, then logging under "LangsdomApi", 15-second timeouts.
 */
public abstract class ApiClient {

    public static ApiService service;

    public static ApiService getService() {
        if (service == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new ApiCallbackDispatcher(15));
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new RequestSigningInterceptor(0))
                    .addInterceptor(loggingInterceptor)
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(15L, TimeUnit.SECONDS)
                    .writeTimeout(15L, TimeUnit.SECONDS)
                    .build();
            service = new Retrofit.Builder()
                    .client(okHttpClient)
                    // Callbacks run on the main thread, as Retrofit's Android platform delivers them.
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .baseUrl(ServerConfig.baseUrl("http://app.vendor.example"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
