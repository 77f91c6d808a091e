package mode;

/**
 * EQ预设索引 → the EQ mode number the earbuds take (EqRequest, the RCSP EqInfo). The screen's
 * preset buttons send 1 to 6 (Default, Pop, Rock, Classic, Jazz, Country); the earbuds number
 * their presets 0 to 5, the way the JL model reads a mode below 6 back as the index shown
 * (DeviceEventCallback.onEqChange) and the BT model reads the RemoteEqSetting's mode
 * (ActionDispatcher kind 0). The custom slots (32 and up) keep their number.
 */
public final class ModeConverter {
    private ModeConverter() {
    }

    public static int convert(int index) {
        return index >= 1 && index <= 6 ? index - 1 : Math.max(index, 0);
    }
}
