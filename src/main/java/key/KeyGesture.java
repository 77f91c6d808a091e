package key;

/**
 * 按键手势 as BT earbuds encode them (the key type byte of KeyRequest and of the key settings):
 * odd numbers left, even numbers right, 9, 11 and 12 the multifunction key.
 */
public enum KeyGesture {
    NONE(0),
    LEFT_CLICK(1),
    RIGHT_CLICK(2),
    LEFT_DOUBLE_CLICK(3),
    RIGHT_DOUBLE_CLICK(4),
    LEFT_TRIPLE_HIT(5),
    RIGHT_TRIPLE_HIT(6),
    LEFT_LONG_PRESS(7),
    RIGHT_LONG_PRESS(8),
    MULTIFUNCTIONAL_HIT(9),
    MULTIFUNCTIONAL_THREE_HIT(11),
    MULTIFUNCTIONAL_LONG_PRESS(12);

    public final int value;

    KeyGesture(int value) {
        this.value = value;
    }
}
