package preset;

/**
 * EQ预设: the ten band centre frequencies (Hz) and the gains (dB) of the six presets the EQ screen
 * offers in its order (its buttons send preset 1 to 6: Default, Pop, Rock, Classic, Jazz,
 * Country); defaultGains (flat) is also what a custom slot starts from and is reset to.
 */
public final class EqPresets {
    public static final int[] frequencies = {31, 62, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};

    /** flat: a new or reset custom slot */
    public static final float[] defaultGains = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /** 默认 (Default: flat) */
    public static final float[] mode1Gains = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /** 流行 (Pop) */
    public static final float[] mode2Gains = {-1, 0, 2, 4, 5, 4, 2, 0, -1, -1};
    /** 摇滚 (Rock) */
    public static final float[] mode3Gains = {5, 4, 2, -1, -2, -1, 2, 4, 5, 5};
    /** 古典 (Classic) */
    public static final float[] mode4Gains = {5, 4, 3, 2, -1, -1, 0, 2, 3, 4};
    /** 爵士 (Jazz) */
    public static final float[] mode5Gains = {4, 3, 1, 2, -2, -2, 0, 1, 3, 4};
    /** 乡村 (Country) */
    public static final float[] mode6Gains = {-2, -1, 0, 2, 3, 3, 2, 1, 0, -1};

    private EqPresets() {
    }
}
