package app.keymap;

/**
 * 按键动作 as JL (RCSP) earbuds encode them in ADVInfoResponse.KeySettings.
 */
public enum DeviceKeyAction {
    NONE(0),
    CLICK(1),
    DOUBLE_CLICK(2),
    TRIPLE_CLICK(3),
    LONG_PRESS(4);

    public static final DeviceKeyAction[] ALL = values();

    public final int code;

    DeviceKeyAction(int code) {
        this.code = code;
    }
}
