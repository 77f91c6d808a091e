package fallback;

/**
 * What the statistics keep on the device while events can't be sent: the file of cached events
 * and the folder of built envelopes, both under the app's "analytics" folder.
 */
public final class FallbackStore {
    public static final String[] entries = {"events.json", "envelopes"};

    private FallbackStore() {
    }
}
