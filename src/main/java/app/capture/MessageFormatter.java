package app.capture;

/**
 * Texts for the states of a capture session. A state is kept as an int, the state's ordinal + 1:
 * UNINITIALIZED, INITIALIZED, GET_SURFACE, OPENING, OPENED, CLOSED, RELEASING, RELEASED.
 */
public final class MessageFormatter {
    private static final String[] NAMES = {
            "UNINITIALIZED", "INITIALIZED", "GET_SURFACE", "OPENING", "OPENED", "CLOSED", "RELEASING", "RELEASED"
    };

    private MessageFormatter() {
    }

    /** The ordinal of state (OPENING is 3). */
    public static int stateCode(int state) {
        if (state < 1 || state > NAMES.length) {
            throw new IllegalArgumentException("Unknown capture session state " + state);
        }
        return state - 1;
    }

    public static String stateName(int state) {
        return NAMES[stateCode(state)];
    }
}
