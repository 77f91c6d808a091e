package app.remote2;

import aa.h0_2;

import app.bridge.ApiCallbackDispatcher;
import app.remote.RequestSigningInterceptor;

import com.selviro.ai.constant.Key;

import dc.t_2;
import dc.u_2;

/**
 * Each getter below configures the shared httpClient, so this interceptor, added when the class
 * loads, always comes before the ones the getter adds.
 */
public abstract class AzureApi {
    public static final String apiKey = Key.getChatGptAzureKey();
    public static AzureGptApi azureApi;
    public static final t_2 httpClient;

    static {
        t_2 builder = new u_2().a();
        RequestSigningInterceptor signingInterceptor = new RequestSigningInterceptor(1);
        builder.c.add(signingInterceptor);
        httpClient = builder;
    }

    public static AzureGptApi getAzureGptApi() {
        // The client is built only on the first call and cached. Later calls skip the timeout and
        // interceptor setup, so that setup runs once.
        if (azureApi == null) {
            qc.a_2 loggingInterceptor = new qc.a_2(new ApiCallbackDispatcher(25));
            loggingInterceptor.b = 2;
            t_2 okHttpBuilder = httpClient;
            // connect, read and write timeouts in seconds
            okHttpBuilder.a(5 * 60L);
            okHttpBuilder.b(5 * 60L);
            okHttpBuilder.c(5 * 60L);
            // This is added after the static block's signing interceptor, so it sits second in the
            // list.
            okHttpBuilder.c.add(loggingInterceptor);
            u_2 okHttpClient = new u_2(okHttpBuilder);
            h0_2 retrofitBuilder = new h0_2(10);
            retrofitBuilder.c = okHttpClient;
            retrofitBuilder.l("https://openai-gateway.example");
            retrofitBuilder.j(uc.a_2.c());
            azureApi = retrofitBuilder.n().g(AzureGptApi.class);
        }
        return azureApi;
    }
}
