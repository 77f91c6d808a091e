/*
 * Translates a key settings page function (KeyFunction2) into the device's function enum with one
 * static switch. Each named function maps to the device constant of the same name, and null or
 * NONE maps to the device's NONE.
 */
package key;

import app.keymap.DeviceKeyFunction;

/**
 * 按键功能映射: the page's function to the JL earbud's function code.
 */
public final class FunctionMapper {
    private FunctionMapper() {
    }

    public static DeviceKeyFunction map(KeyFunction2 function) {
        // A missing selection counts as no function, because a switch on a null enum would throw
        // NullPointerException.
        if (function == null) {
            return DeviceKeyFunction.NONE;
        }
        switch (function) {
            case PREVIOUS_SONG:
                return DeviceKeyFunction.PREVIOUS_SONG;
            case NEXT_SONG:
                return DeviceKeyFunction.NEXT_SONG;
            case PLAY_OR_PAUSE:
                return DeviceKeyFunction.PLAY_OR_PAUSE;
            case CALLBACK:
                return DeviceKeyFunction.CALLBACK;
            case INCREASE_VOLUME:
                return DeviceKeyFunction.INCREASE_VOLUME;
            case DECREASE_VOLUME:
                return DeviceKeyFunction.DECREASE_VOLUME;
            case VOICE_ASSISTANT:
                return DeviceKeyFunction.VOICE_ASSISTANT;
            case GAME_MODE:
                return DeviceKeyFunction.GAME_MODE;
            case ANC_SWITCH:
                return DeviceKeyFunction.ANC_SWITCH;
            // NONE lands here. A constant added to KeyFunction2 without its own case would also
            // fall through to the device's NONE without any error.
            default:
                return DeviceKeyFunction.NONE;
        }
    }
}
