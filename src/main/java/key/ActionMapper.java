/*
 * Translates a key settings page action into the device's action enum with one static switch; null
 * and NONE both become the device's NONE.
 */
package key;

import app.keymap.DeviceKeyAction;

/**
 * 按键动作映射: the page's action to the JL earbud's action code.
 */
public final class ActionMapper {
    private ActionMapper() {
    }

    public static DeviceKeyAction map(KeyAction action) {
        if (action == null) {
            return DeviceKeyAction.NONE;
        }
        switch (action) {
            case CLICK:
                return DeviceKeyAction.CLICK;
            case DOUBLE_CLICK:
                return DeviceKeyAction.DOUBLE_CLICK;
            // This is the one case whose names differ on the two sides: TRIPLE_HIT becomes
            // TRIPLE_CLICK.
            case TRIPLE_HIT:
                return DeviceKeyAction.TRIPLE_CLICK;
            case LONG_PRESS:
                return DeviceKeyAction.LONG_PRESS;
            default:
                return DeviceKeyAction.NONE;
        }
    }
}
