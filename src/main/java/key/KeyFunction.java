package key;

/**
 * 按键功能 as BT earbuds encode them (the function byte of KeyRequest and of the key settings).
 */
public enum KeyFunction {
    NONE(0),
    PREVIOUS_SONG(1),
    NEXT_SONG(2),
    PLAY_OR_PAUSE(3),
    CALLBACK(4),
    INCREASE_VOLUME(5),
    DECREASE_VOLUME(6),
    VOICE_ASSISTANT(7),
    GAME_MODE(8),
    ANC_SWITCH(9);

    public final int value;

    KeyFunction(int value) {
        this.value = value;
    }

    /** The function with this device value; NONE for an unknown one. */
    public static KeyFunction fromValue(int value) {
        for (KeyFunction function : values()) {
            if (function.value == value) {
                return function;
            }
        }
        return NONE;
    }

    /** The page's function of the same name. */
    public static KeyFunction2 toUiFunction(KeyFunction function) {
        return function == null ? KeyFunction2.NONE : KeyFunction2.valueOf(function.name());
    }
}
