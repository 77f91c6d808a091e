package key;

/**
 * 按键功能 as the key settings page shows them; value is the function's number in the app.
 */
public enum KeyFunction2 {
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

    KeyFunction2(int value) {
        this.value = value;
    }
}
