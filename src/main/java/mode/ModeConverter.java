package mode;

/**
 * EQ预设索引 → the EQ mode number BT earbuds take in EqRequest. The earbuds number their modes as
 * the app numbers its presets (0 flat, 1 to 6 the presets), which is also how ActionDispatcher
 * reads a RemoteEqSetting's mode back as the index.
 */
public final class ModeConverter {
    private ModeConverter() {
    }

    public static int convert(int index) {
        return index < 0 ? 0 : index;
    }
}
