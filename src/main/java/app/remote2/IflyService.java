/*
 * Provides the lazily built Retrofit proxy for the text-summary service plus two digest helpers:
 * HMAC-SHA1 in Base64 and MD5 in lowercase hex. getIflyApi configures the shared builder once and
 * caches the proxy in iflyApi. The helpers are static and keep no state, so they work
 * independently of the proxy.
 */
package app.remote2;

import android.os.Handler;
import android.os.Looper;
import app.bridge.ApiCallbackDispatcher;
import app.remote.RequestSigningInterceptor;
import app.remote.ServerConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public abstract class IflyService {
    public static final OkHttpClient.Builder httpClient;
    public static IflySummaryApi iflyApi;

    static {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        RequestSigningInterceptor signingInterceptor = new RequestSigningInterceptor(3);
        builder.interceptors().add(signingInterceptor);
        httpClient = builder;
    }

    /**
     * Key and data are both encoded as UTF-8, and the 20-byte HMAC becomes a 28-character Base64
     * string ending in one '='. Crypto setup errors are rethrown as SignatureException, while an
     * empty key fails in SecretKeySpec with an unwrapped IllegalArgumentException.
     */
    public static String hmacSha1(String data, String key) throws SignatureException {
        String result;
        try {
            // hash的HMAC算法：HMAC-SHA1
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            // 用HmacSHA1签名
            byte[] rawHmac = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // base64-encode the hmac
            result = new String(Base64.getEncoder().encode(rawHmac));
        } catch (InvalidKeyException e) {
            throw new SignatureException("InvalidKeyException:" + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            throw new SignatureException("NoSuchAlgorithmException:" + e.getMessage());
        }
        return result;
    }

    /**
     * Unlike hmacSha1, this encodes the input with the platform default charset; the 16-byte
     * digest yields exactly 32 lowercase hex characters.
     */
    public static String md5Hex(final String stringData) throws NoSuchAlgorithmException {
        char digits[] = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'
        };
        byte[] byteInput = stringData.getBytes();
        MessageDigest digester = MessageDigest.getInstance("MD5");
        digester.update(byteInput);
        byte[] md = digester.digest();
        char str[] = new char[md.length * 2];
        int k = 0;
        for (byte byte0 : md) {
            // The byte is sign-extended to int before the shift, so the mask is required: for 0xA5
            // (-91), >>> 4 gives 0x0FFFFFFA, and & 0xf keeps 0xA, written as 'a'.
            str[k++] = digits[byte0 >>> 4 & 0xf];    // 高4位
            str[k++] = digits[byte0 & 0xf];        // 低四位,和0xf与,16进制最多一位,所以0xf表示它
        }
        return new String(str);
    }

    /**
     * This is built once on first call with 100-second timeouts. The logging interceptor logs
     * bodies (Level.BODY) here, where the other clients log BASIC.
     */
    public static IflySummaryApi getIflyApi() {
        if (iflyApi == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new ApiCallbackDispatcher(27));
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient.Builder okHttpBuilder = httpClient;
            // connect, read and write timeouts in seconds
            okHttpBuilder.connectTimeout(100L, TimeUnit.SECONDS);
            okHttpBuilder.readTimeout(100L, TimeUnit.SECONDS);
            okHttpBuilder.writeTimeout(100L, TimeUnit.SECONDS);
            // Only signing (argument 3) and logging are installed; retry and connection pool stay
            // at OkHttp's defaults, unlike the account and license clients.
            okHttpBuilder.interceptors().add(loggingInterceptor);
            OkHttpClient okHttpClient = okHttpBuilder.build();
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.client(okHttpClient);
            // Callbacks run on the main thread, as Retrofit's Android platform delivers them.
            retrofitBuilder.callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command));
            // The host goes through ServerConfig.baseUrl like the other clients, and its result is
            // the base every IflySummaryApi route resolves against.
            retrofitBuilder.baseUrl(ServerConfig.baseUrl("https://jiyao-api.xfyun.cn"));
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            iflyApi = retrofitBuilder.build().create(IflySummaryApi.class);
        }
        return iflyApi;
    }
}
