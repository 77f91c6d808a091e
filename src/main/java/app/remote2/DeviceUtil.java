package app.remote2;

import android.os.LocaleList;
import android.text.TextUtils;

import aa.h0_2;

import app.bridge.ApiCallbackDispatcher;
import app.remote.RequestSigningInterceptor;
import app.util.AppUtils;

import dc.t_2;
import dc.u_2;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class DeviceUtil {
    public static LicenseApi licenseApi;
    public static final t_2 httpClient;

    static {
        t_2 builder = new u_2().a();
        RequestSigningInterceptor signingInterceptor = new RequestSigningInterceptor(2);
        builder.c.add(signingInterceptor);
        httpClient = builder;
    }

    /**
     * This is built once on first call. Unlike the Azure client, it adds ic.a_2 before the logging
     * interceptor and uses 15-second timeouts.
     */
    public static LicenseApi getLicenseApi() {
        if (licenseApi == null) {
            qc.a_2 loggingInterceptor = new qc.a_2(new ApiCallbackDispatcher(26));
            loggingInterceptor.b = 2;
            t_2 okHttpBuilder = httpClient;
            // connect, read and write timeouts in seconds
            okHttpBuilder.a(15L);
            okHttpBuilder.b(15L);
            okHttpBuilder.c(15L);
            okHttpBuilder.c.add(new ic.a_2());
            okHttpBuilder.f = false;
            okHttpBuilder.b = new a8.b_2(0, 1L, TimeUnit.SECONDS);
            // The logging interceptor is added last, after the signing interceptor and ic.a_2.
            okHttpBuilder.c.add(loggingInterceptor);
            u_2 okHttpClient = new u_2(okHttpBuilder);
            h0_2 retrofitBuilder = new h0_2(10);
            retrofitBuilder.c = okHttpClient;
            retrofitBuilder.l("https://ai.vendor.example");
            retrofitBuilder.j(uc.a_2.c());
            licenseApi = retrofitBuilder.n().g(LicenseApi.class);
        }
        return licenseApi;
    }


    /**
     * This returns only "zh" or "en". A saved locale with an empty language falls back to the
     * first system locale. Any language equal to Locale.CHINESE's ("zh") gives "zh", for example
     * zh_TW, and every other language gives "en", for example fr.
     */
    public static String getLanguageCode() {
        Locale locale = AppUtils.getSavedLocale();
        if (TextUtils.isEmpty(locale.getLanguage())) {
            locale = LocaleList.getDefault().get(0);
        }
        if (Locale.CHINESE.getLanguage().equals(locale.getLanguage())) {
            return "zh";
        } else {
            return "en";
        }
    }
}
