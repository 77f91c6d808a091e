/*
 * Routes a click on one key-setting row to the adapter's function picker. Each listener is built
 * with a fixed row index and a UiInfo. On click it turns that index into a device side, a key
 * action and the function currently assigned to that pair. The getter runs at click time on the
 * UiInfo object passed in, so the preselected function reflects that object's state when clicked.
 */
package app.ui2;

import android.view.View;

import app.ai.adapter.AiListAdapter;

import com.selviro.langsdom.data.DeviceSide;
import com.selviro.langsdom.data.UiInfo;

import key.KeyAction;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Row positions 0 to 9 pick a specific side and action; any other value, negative or 10 and
     * above, falls to the default multifunction single click.
     */
    public final int index;
    public final AiListAdapter controller;
    public final UiInfo uiInfo;

    public ButtonClickListener(AiListAdapter controller, UiInfo uiInfo, int index) {
        this.index = index;
        this.controller = controller;
        this.uiInfo = uiInfo;
    }

    @Override
    public final void onClick(View view) {
        // Rows are not grouped by side in order. 0 is left click, 1 and 2 are multifunction triple
        // hit and long press, 3 to 5 are the remaining left actions, and 6 to 9 are the right
        // ones. For example, index 6 opens the picker for RIGHT with CLICK, preselecting
        // getRightOneClickFunction().
        switch (index) {
            case 0:
                controller.showFunctionPicker(DeviceSide.LEFT, KeyAction.CLICK,
                        uiInfo.getLeftOneClickFunction());
                break;
            case 1:
                controller.showFunctionPicker(DeviceSide.MULTIFUNCTIONAL, KeyAction.TRIPLE_HIT,
                        uiInfo.getMultiFunctionThreeClickFunction());
                break;
            case 2:
                controller.showFunctionPicker(DeviceSide.MULTIFUNCTIONAL, KeyAction.LONG_PRESS,
                        uiInfo.getMultiFunctionLongClickFunction());
                break;
            case 3:
                controller.showFunctionPicker(DeviceSide.LEFT, KeyAction.DOUBLE_CLICK,
                        uiInfo.getLeftTwoClickFunction());
                break;
            case 4:
                controller.showFunctionPicker(DeviceSide.LEFT, KeyAction.TRIPLE_HIT,
                        uiInfo.getLeftThreeClickFunction());
                break;
            case 5:
                controller.showFunctionPicker(DeviceSide.LEFT, KeyAction.LONG_PRESS,
                        uiInfo.getLeftLongClickFunction());
                break;
            case 6:
                controller.showFunctionPicker(DeviceSide.RIGHT, KeyAction.CLICK, uiInfo.getRightOneClickFunction());
                break;
            case 7:
                controller.showFunctionPicker(DeviceSide.RIGHT, KeyAction.DOUBLE_CLICK,
                        uiInfo.getRightTwoClickFunction());
                break;
            case 8:
                controller.showFunctionPicker(DeviceSide.RIGHT, KeyAction.TRIPLE_HIT,
                        uiInfo.getRightThreeClickFunction());
                break;
            case 9:
                controller.showFunctionPicker(DeviceSide.RIGHT, KeyAction.LONG_PRESS,
                     uiInfo.getRightLongClickFunction());
                break;
            default:
                controller.showFunctionPicker(DeviceSide.MULTIFUNCTIONAL, KeyAction.CLICK,
                        uiInfo.getMultiFunctionClickFunction());
                break;
        }
    }
}
