package key;

/**
 * 按键动作 as the key settings page shows them; value is the action's number in the app.
 */
public enum KeyAction {
    NONE(0),
    CLICK(1),
    DOUBLE_CLICK(2),
    TRIPLE_HIT(3),
    LONG_PRESS(4);

    public final int value;

    KeyAction(int value) {
        this.value = value;
    }
}
