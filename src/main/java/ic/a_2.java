package ic;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Added before logging by the account and licence clients, which keep no idle connections
 * (ConnectionPool(0, 1 s)) and do not retry: asks the server to close each connection after its
 * reply ("Connection: close"), so no request goes out on a connection the server already dropped.
 */
public final class a_2 implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("Connection", "close").build());
    }
}
