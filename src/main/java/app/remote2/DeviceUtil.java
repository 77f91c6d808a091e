/*
 * Holds the lazily built Retrofit proxy for the license service and a helper that reduces the
 * app's language to one of two codes. getLicenseApi configures the shared builder once and caches
 * the proxy; getLanguageCode reads the saved locale and falls back to the system's first locale.
 */
package app.remote2;

import android.os.Handler;
import android.os.Looper;
import android.os.LocaleList;
import android.text.TextUtils;

import app.bridge.ApiCallbackDispatcher;
import app.remote.RequestSigningInterceptor;
import app.remote.ServerConfig;
import app.util.AppUtils;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class DeviceUtil {
    public static LicenseApi licenseApi;
    public static final OkHttpClient.Builder httpClient;

    static {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // The signing interceptor with argument 2 is added here, so it precedes every interceptor
        // getLicenseApi appends; application interceptors run in list order.
        RequestSigningInterceptor signingInterceptor = new RequestSigningInterceptor(2);
        builder.interceptors().add(signingInterceptor);
        httpClient = builder;
    }

    public static LicenseApi getLicenseApi() {
        if (licenseApi == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new ApiCallbackDispatcher(26));
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            OkHttpClient.Builder okHttpBuilder = httpClient;
            // connect, read and write timeouts in seconds
            okHttpBuilder.connectTimeout(15L, TimeUnit.SECONDS);
            okHttpBuilder.readTimeout(15L, TimeUnit.SECONDS);
            okHttpBuilder.writeTimeout(15L, TimeUnit.SECONDS);
            okHttpBuilder.interceptors().add(new ic.a_2());
            // With retries off, a failed connection reaches the caller's Call as an IOException
            // instead of being retried silently.
            okHttpBuilder.retryOnConnectionFailure(false);
            // Zero idle connections with a one-second keep-alive means connections are not kept
            // for reuse between requests.
            okHttpBuilder.connectionPool(new ConnectionPool(0, 1L, TimeUnit.SECONDS));
            okHttpBuilder.interceptors().add(loggingInterceptor);
            OkHttpClient okHttpClient = okHttpBuilder.build();
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.client(okHttpClient);
            // Callbacks run on the main thread, as Retrofit's Android platform delivers them.
            retrofitBuilder.callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command));
            retrofitBuilder.baseUrl(ServerConfig.baseUrl("https://ai.vendor.example"));
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            licenseApi = retrofitBuilder.build().create(LicenseApi.class);
        }
        return licenseApi;
    }


    public static String getLanguageCode() {
        Locale locale = AppUtils.getSavedLocale();
        // An empty language code on the saved locale triggers the fallback to the device's top
        // preferred locale.
        if (TextUtils.isEmpty(locale.getLanguage())) {
            locale = LocaleList.getDefault().get(0);
        }
        // Only language zh maps to zh, whatever the region or script: zh_TW gives zh, while fr_FR
        // and en_US both give en.
        if (Locale.CHINESE.getLanguage().equals(locale.getLanguage())) {
            return "zh";
        } else {
            return "en";
        }
    }
}
