package picker;

import com.selviro.langsdom.data.DeviceSide;
import com.selviro.langsdom.ui.KeySettingActivity;

import java.util.List;

import key.KeyAction;

/**
 * What the key-function picker (OptionPickerDialog) needs to apply a choice: the key setting
 * screen, the functions in wheel order, and the side and gesture being set. Confirming the picker
 * binds options.get(position) to side/keyAction.
 */
public final class FunctionPickListener {
    public final KeySettingActivity activity;
    public final List options;
    public final DeviceSide side;
    public final KeyAction keyAction;

    public FunctionPickListener(KeySettingActivity activity, List options, DeviceSide side, KeyAction keyAction) {
        this.activity = activity;
        this.options = options;
        this.side = side;
        this.keyAction = keyAction;
    }
}
