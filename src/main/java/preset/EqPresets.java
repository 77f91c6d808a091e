package preset;

/**
 * EQ预设: the ten band centre frequencies (Hz) and the gains (dB) of each preset mode; mode 0 is
 * flat.
 */
public final class EqPresets {
    public static final int[] frequencies = {31, 62, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};

    /** 默认 (flat) */
    public static final float[] defaultGains = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /** 流行 */
    public static final float[] mode1Gains = {-1, 0, 2, 4, 5, 4, 2, 0, -1, -1};
    /** 摇滚 */
    public static final float[] mode2Gains = {5, 4, 2, -1, -2, -1, 2, 4, 5, 5};
    /** 爵士 */
    public static final float[] mode3Gains = {4, 3, 1, 2, -2, -2, 0, 1, 3, 4};
    /** 古典 */
    public static final float[] mode4Gains = {5, 4, 3, 2, -1, -1, 0, 2, 3, 4};
    /** 低音增强 */
    public static final float[] mode5Gains = {6, 5, 4, 2, 0, 0, 0, 0, 0, 0};
    /** 人声 */
    public static final float[] mode6Gains = {-2, -2, -1, 1, 4, 4, 3, 1, 0, -1};

    private EqPresets() {
    }
}
