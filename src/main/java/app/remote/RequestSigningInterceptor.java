package app.remote;

import app.assistant.SettingsHolder;
import app.remote2.AzureApi;
import app.remote2.DeviceUtil;
import app.remote2.IflyService;
import app.util.PrefsHelper;

import com.selviro.ai.constant.Key;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds to every request of one client what its backend asks for; kind picks the backend:
 * 0 the earbuds backend and 4 the AI account backend: the saved session token ("token") and the
 * app language ("lang");
 * 1 Azure OpenAI: the deployment key ("api-key");
 * 2 the licence server: the app language ("lang");
 * 3 the iFlytek summary API: "appId", "timestamp" (seconds) and "signature", which is
 * HmacSHA1(MD5(appId + timestamp), apiSecret) in Base64.
 */
public final class RequestSigningInterceptor implements Interceptor {

    public final int kind;

    public RequestSigningInterceptor(int kind) {
        this.kind = kind;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        switch (kind) {
            case 1:
                builder.header("api-key", AzureApi.apiKey);
                break;
            case 2:
                builder.header("lang", DeviceUtil.getLanguageCode());
                break;
            case 3: {
                boolean overseas = SettingsHolder.settings.overseasServer;
                String appId = Key.getIflyAppId(overseas);
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                String signature;
                try {
                    signature = IflyService.hmacSha1(IflyService.md5Hex(appId + timestamp), Key.getIflyApiSecret(overseas));
                } catch (SignatureException | NoSuchAlgorithmException e) {
                    throw new IOException("signing failed", e);
                }
                builder.header("appId", appId);
                builder.header("timestamp", timestamp);
                builder.header("signature", signature);
                break;
            }
            default:
                builder.header("token", PrefsHelper.getInstance().prefs.getString("user_token", ""));
                builder.header("lang", DeviceUtil.getLanguageCode());
                break;
        }
        return chain.proceed(builder.build());
    }
}
