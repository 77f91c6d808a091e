package app.remote2;

import aa.h0_2;

import app.bridge.ApiCallbackDispatcher;
import app.remote.RequestSigningInterceptor;

import dc.t_2;
import dc.u_2;

import java.util.concurrent.TimeUnit;

public abstract class ApiService {

    public static AccountApi originalSoundApi;
    public static final t_2 httpClient;

    static {
        t_2 builder = new u_2().a();
        RequestSigningInterceptor signingInterceptor = new RequestSigningInterceptor(4);
        builder.c.add(signingInterceptor);
        httpClient = builder;
    }

    /**
     * This is built once on first call and cached in originalSoundApi. Its setup matches the
     * license client except for the host and RequestSigningInterceptor(4): 15-second timeouts,
     * ic.a_2 before logging, f = false, and the same a8.b_2 value.
     */
    public static AccountApi getOriginalSoundApi() {
        if (originalSoundApi == null) {
            qc.a_2 loggingInterceptor = new qc.a_2(new ApiCallbackDispatcher(28));
            loggingInterceptor.b = 2;
            t_2 okHttpBuilder = httpClient;
            // connect, read and write timeouts in seconds
            okHttpBuilder.a(15L);
            okHttpBuilder.b(15L);
            okHttpBuilder.c(15L);
            okHttpBuilder.c.add(new ic.a_2());
            okHttpBuilder.f = false;
            okHttpBuilder.b = new a8.b_2(0, 1L, TimeUnit.SECONDS);
            okHttpBuilder.c.add(loggingInterceptor);
            u_2 okHttpClient = new u_2(okHttpBuilder);
            h0_2 retrofitBuilder = new h0_2(10);
            retrofitBuilder.c = okHttpClient;
            retrofitBuilder.l("https://accounts.vendor.example");
            retrofitBuilder.j(uc.a_2.c());
            originalSoundApi = retrofitBuilder.n().g(AccountApi.class);
        }
        return originalSoundApi;
    }

}
