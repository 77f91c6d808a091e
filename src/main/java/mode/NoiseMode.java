package mode;

/**
 * 降噪模式, with the value the earbud uses for it.
 */
public enum NoiseMode {
    OFF(0),
    ANC(1),
    PASS(2);

    public final int value;

    NoiseMode(int value) {
        this.value = value;
    }
}
