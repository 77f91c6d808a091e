package app.remote;

/**
 * Where the HTTP clients send their requests. Each client keeps its own host, unless the system
 * property {@value #BASE_URL_PROPERTY} is set (for example "http://127.0.0.1:8080/"): then every
 * client is built against that one URL. Read once, when a client is first built.
 */
public final class ServerConfig {

    public static final String BASE_URL_PROPERTY = "app.baseUrl";

    private ServerConfig() {
    }

    public static String baseUrl(String defaultUrl) {
        String override = System.getProperty(BASE_URL_PROPERTY);
        return override == null || override.isEmpty() ? defaultUrl : override;
    }
}
