package state;

/**
 * 查找耳机时单只耳机的状态, with the value the earbud reports for it.
 */
public enum EarState {
    NORMAL(0),
    RINGING(1);

    public static final EarState[] VALUES = values();

    public final int value;

    EarState(int value) {
        this.value = value;
    }
}
