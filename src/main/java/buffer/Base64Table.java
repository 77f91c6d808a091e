package buffer;

/**
 * The standard Base64 alphabet (RFC 4648), as bytes.
 */
public final class Base64Table {
    public static final byte[] BASE64 =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes(java.nio.charset.StandardCharsets.US_ASCII);

    private Base64Table() {
    }
}
