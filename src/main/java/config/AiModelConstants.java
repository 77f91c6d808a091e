package config;

/**
 * Constants of the AI module's settings and licence state.
 */
public final class AiModelConstants {
    private AiModelConstants() {
    }

    /** Server type: 0 picks the region from the system language, 1 the domestic and 2 the overseas service. */
    public static final int SERVER_TYPE_AUTO = 0;
    public static final int SERVER_TYPE_DOMESTIC = 1;
    public static final int SERVER_TYPE_OVERSEAS = 2;

    /** Region a licence is valid for (AuthManager.authStatus): 0 domestic only, 1 overseas only, 2 both. */
    public static final int REGION_DOMESTIC = 0;
    public static final int REGION_OVERSEAS = 1;
    public static final int REGION_ALL = 2;

    /** Where translations and answers are spoken: through the Bluetooth earphone (the default) or the other way, the phone's speaker. */
    public static final int PLAY_TYPE_BT = 0;
    public static final int PLAY_TYPE_ALTERNATE = 1;

    /** The model code of a device without its own model. */
    public static final String DEFAULT_MODEL = "default";
}
