package app.keymap;

/**
 * 按键功能 as JL (RCSP) earbuds encode them in ADVInfoResponse.KeySettings. The reserved codes are
 * functions the app does not offer.
 */
public enum DeviceKeyFunction {
    NONE(0),
    PREVIOUS_SONG(1),
    NEXT_SONG(2),
    PLAY_OR_PAUSE(3),
    RESERVED_4(4),
    RESERVED_5(5),
    CALLBACK(6),
    INCREASE_VOLUME(7),
    DECREASE_VOLUME(8),
    RESERVED_9(9),
    VOICE_ASSISTANT(10),
    GAME_MODE(11),
    ANC_SWITCH(12);

    public static final DeviceKeyFunction[] ALL = values();

    public final int code;

    DeviceKeyFunction(int code) {
        this.code = code;
    }
}
