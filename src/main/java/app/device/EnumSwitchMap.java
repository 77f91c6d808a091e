/*
 * Holds lookup tables that turn enum ordinals into small case numbers for switches over DeviceSide
 * and DeviceState, filled once by the static initializer when the class loads.
 */
package app.device;

import com.selviro.langsdom.data.DeviceSide;

import state.DeviceState;

public abstract class EnumSwitchMap {
    /**
     * Indexed by DeviceSide ordinal: LEFT maps to 1, RIGHT to 2, any other constant stays 0.
     */
    public static final int[] $SwitchMap$com$selviro$langsdom$data$DeviceSide = new int[DeviceSide.values().length];
    public static final int[] $SwitchMap$state$DeviceState;

    static {
        // Each entry has its own try, so a constant missing at run time (NoSuchFieldError) leaves
        // only that slot at 0.
        try {
            $SwitchMap$com$selviro$langsdom$data$DeviceSide[DeviceSide.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$selviro$langsdom$data$DeviceSide[DeviceSide.RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        // Sized by the DeviceState constant count; slots 1 to 4 hold their own index.
        $SwitchMap$state$DeviceState = new int[DeviceState.values().length];
        try {
            DeviceState state = DeviceState.NONE;
            $SwitchMap$state$DeviceState[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            DeviceState state = DeviceState.NONE;
            $SwitchMap$state$DeviceState[2] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            DeviceState state = DeviceState.NONE;
            $SwitchMap$state$DeviceState[3] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            DeviceState state = DeviceState.NONE;
            $SwitchMap$state$DeviceState[4] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
