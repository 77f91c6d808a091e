package x;

/**
 * A camera operation stopped before it finished (for example "Open cancelled.").
 */
public class d1_2 extends Exception {
    public d1_2(String message, Throwable cause) {
        super(message, cause);
    }
}
