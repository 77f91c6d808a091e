/*
 * Builds the single Retrofit proxy for the chat and image-generation gateway on first request and
 * caches it in azureApi; later calls return the cached proxy. The build configures the static
 * builder that the static block prepared.
 */
package app.remote2;

import android.os.Handler;
import android.os.Looper;
import app.bridge.ApiCallbackDispatcher;
import app.remote.RequestSigningInterceptor;
import app.remote.ServerConfig;

import com.selviro.ai.constant.Key;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class AzureApi {
    /**
     * Evaluated once at class initialization, before the static block runs, since static
     * initializers run in textual order.
     */
    public static final String apiKey = Key.getChatGptAzureKey();
    public static AzureGptApi azureApi;
    public static final OkHttpClient.Builder httpClient;

    static {
        // The signing interceptor, built with argument 1, becomes the first application
        // interceptor, so it runs before the logging one appended later.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        RequestSigningInterceptor signingInterceptor = new RequestSigningInterceptor(1);
        builder.interceptors().add(signingInterceptor);
        httpClient = builder;
    }

    public static AzureGptApi getAzureGptApi() {
        if (azureApi == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new ApiCallbackDispatcher(25));
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            OkHttpClient.Builder okHttpBuilder = httpClient;
            // connect, read and write timeouts in seconds
            okHttpBuilder.connectTimeout(5 * 60L, TimeUnit.SECONDS);
            // 5 * 60 = 300 seconds, twenty times the 15 seconds used by the account and license
            // clients.
            okHttpBuilder.readTimeout(5 * 60L, TimeUnit.SECONDS);
            okHttpBuilder.writeTimeout(5 * 60L, TimeUnit.SECONDS);
            // Logging is added last at BASIC, so it records request and response lines but no
            // bodies; retry and pool settings stay at OkHttp's defaults.
            okHttpBuilder.interceptors().add(loggingInterceptor);
            OkHttpClient okHttpClient = okHttpBuilder.build();
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.client(okHttpClient);
            // Callbacks run on the main thread, as Retrofit's Android platform delivers them.
            retrofitBuilder.callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command));
            retrofitBuilder.baseUrl(ServerConfig.baseUrl("https://openai-gateway.example"));
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            azureApi = retrofitBuilder.build().create(AzureGptApi.class);
        }
        return azureApi;
    }
}
