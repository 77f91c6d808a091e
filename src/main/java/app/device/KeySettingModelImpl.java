/*
 * Reads and writes the device's key settings, which pair a gesture with a function. It uses one of
 * two transports, chosen by the current chip type reported by the shared DeviceManagerHolder
 * instance. For BT chips it sends requests through the current comm manager. Other chips go
 * through the RCSPController singleton, with callback objects that are built with a numeric code
 * and this instance. updateKeyMap turns a map of key codes to function values into a UiInfo and
 * pushes it into the live data of the view model reached through holder. refresh simply reloads
 * the settings.
 */
package app.device;

import android.bluetooth.BluetoothDevice;
import app.callback2.CallbackRouter;
import app.callback2.MultiCallbackHandler;
import com.galvozo.devicemanager.DefaultDeviceCommManager;
import com.galvozo.devicemanager.DeviceCommManager;
import com.galvozo.devicemanager.cmd.request.DeviceInfoRequest;
import com.galvozo.devicemanager.cmd.request.KeyRequest;
import app.util.Logger;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.selviro.langsdom.data.DeviceSide;
import com.selviro.langsdom.data.UiInfo;

import product.ChipType;
import product.ProductType;
import key.ActionMapper;
import key.FunctionMapper;
import key.KeyAction;
import key.KeyFunction;
import key.KeyFunction2;
import key.KeyGesture;
import app.callbacks.DispatchCallback;
import app.manager.DeviceManager;
import app.manager.DeviceManagerHolder;
import viewmodel.KeyViewModel;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class KeySettingModelImpl implements StatusModel {

    private static final String TAG = "KeySettingModelImpl";

    /**
     * Singleton shared with the rest of the app. Used only for non-BT chips: when reading settings
     * and when sending settings lists.
     */
    public final RCSPController rcspController = RCSPController.getInstance();
    /**
     * The target of holder is cast to KeyViewModel when results are published. While holder is
     * null, updateKeyMap still builds a UiInfo but discards it.
     */
    public DispatchCallback holder;

    /**
     * Each key code from 1 to 12 picks one UiInfo slot. The value is turned into a UI function
     * through KeyFunction.fromValue and then toUiFunction. For codes 1 to 10, odd codes are left
     * and even codes are right. For example, key 3 with value v sets the left double-click slot to
     * toUiFunction(fromValue(v)). Codes outside 1 to 12 are ignored.
     */
    public final void updateKeyMap(Map keyMap) {
        // A null or empty map returns early, so the live data keeps its previous value.
        if (keyMap == null || keyMap.size() == 0) {
            return;
        }
        Logger.debug(TAG, keyMap.toString());
        UiInfo info = new UiInfo();
        DeviceManager dm = DeviceManagerHolder.instance;
        // The product type of the current address supplies the action and function lists. If the
        // type is unknown, nothing is built or published.
        ProductType type = dm.getProductType(dm.currentAddress);
        if (type != null) {
            info.setUiActionList(type.getUiActionList());
            info.setUiFunctionList(type.getUiFunctionList());

            for (Integer key : (Set<Integer>) keyMap.keySet()) {
                Integer function = (Integer) keyMap.get(key);
                // One null key or value ends the whole method. Slots already filled for earlier
                // entries are then never published, and the order of entries depends on the map's
                // key set.
                if (function == null || key == null) {
                    return;
                }
                switch (key) {
                    case 1:
                        info.setLeftOneClickFunction(KeyFunction.toUiFunction(KeyFunction.fromValue(function)));
                        break;
                    case 2:
                        info.setRightOneClickFunction(KeyFunction.toUiFunction(KeyFunction.fromValue(function)));
                        break;
                    case 3:
                        info.setLeftTwoClickFunction(KeyFunction.toUiFunction(KeyFunction.fromValue(function)));
                        break;
                    case 4:
                        info.setRightTwoClickFunction(KeyFunction.toUiFunction(KeyFunction.fromValue(function)));
                        break;
                    case 5:
                        info.setLeftThreeClickFunction(KeyFunction.toUiFunction(KeyFunction.fromValue(function)));
                        break;
                    case 6:
                        info.setRightThreeClickFunction(KeyFunction.toUiFunction(KeyFunction.fromValue(function)));
                        break;
                    case 7:
                        info.setLeftLongClickFunction(KeyFunction.toUiFunction(KeyFunction.fromValue(function)));
                        break;
                    case 8:
                        info.setRightLongClickFunction(KeyFunction.toUiFunction(KeyFunction.fromValue(function)));
                        break;
                    case 9:
                        info.setLeftFourClickFunction(KeyFunction.toUiFunction(KeyFunction.fromValue(function)));
                        // Key 9 fills two slots with the same function: left four-click and
                        // multi-function click.
                        info.setMultiFunctionClickFunction(KeyFunction.toUiFunction(KeyFunction.fromValue(function)));
                        break;
                    case 10:
                        info.setRightFourClickFunction(KeyFunction.toUiFunction(KeyFunction.fromValue(function)));
                        break;
                    case 11:
                        info.setMultiFunctionThreeClickFunction(KeyFunction.toUiFunction(KeyFunction.fromValue(function)));
                        break;
                    case 12:
                        info.setMultiFunctionLongClickFunction(KeyFunction.toUiFunction(KeyFunction.fromValue(function)));
                        break;
                }
            }
            if (holder != null) {
                ((KeyViewModel) holder.target).liveData.setValue(info);
            }
        }
    }

    /** After a key was set, the key settings are read again. */
    @Override
    public final void refresh() {
        loadKeySettings();
    }

    /**
     * The result is not returned here. For BT chips, the method returns without doing anything
     * when no comm manager is active.
     */
    public final void loadKeySettings() {
        DeviceManager dm;
        dm = DeviceManagerHolder.instance;
        if (dm.getCurrentChipType() == ChipType.BT) {
            DeviceCommManager commManager = dm.getCurrentCommManager();
            if (commManager == null) return;
            // This asks for the simple device info with key settings added, so the reply comes
            // back through the comm manager rather than from this call.
            DeviceInfoRequest request = DeviceInfoRequest.simpleInfoRequest().requireKeySettings();
            commManager.sendRequest(request);
        } else {
            // Asks about the device currently in use. The callback handler is built with this
            // instance, so the reply is routed back to this model.
            rcspController.getDeviceSettingsInfo(rcspController.getUsingDevice(), 4, new MultiCallbackHandler(27, this));
        }
    }

    /**
     * Called only on the non-BT path. The list goes to the device currently in use unchanged, and
     * the CallbackRouter built with this instance receives the outcome.
     */
    public final void sendKeySettings(ArrayList settings) {
        Logger.debug(TAG, "setUI = " + settings);
        RCSPController rcspControllerTemp = rcspController;
        BluetoothDevice usingDevice = rcspControllerTemp.getUsingDevice();
        CallbackRouter router = new CallbackRouter(22, this);
        rcspControllerTemp.configKeySettings(usingDevice, settings, router);
    }

    /**
     * Sends one gesture-to-function assignment. On BT chips, the side and action become a
     * KeyGesture and the function becomes a KeyFunction, both chosen by enum ordinal, and they are
     * sent as a KeyRequest. Other chips get one KeySettings entry through the mappers.
     */
    public final void setKeyFunction(DeviceSide side, KeyAction action, KeyFunction2 function) {
        DeviceManager dm;
        dm = DeviceManagerHolder.instance;
        if (dm.getCurrentChipType() == ChipType.BT) {
            Logger.debug(TAG, "setUi: " + side + " " + action.value + " " + function.value);
            DefaultDeviceCommManager manager = dm.getCurrentCommManager();
            if (manager == null) return;

            // Map the action's ordinal to the gesture of the given side
            KeyGesture keyGesture = KeyGesture.NONE;
            // Ordinal 0 and any ordinal without a case leave the gesture as NONE. For example,
            // RIGHT with ordinal 2 gives RIGHT_DOUBLE_CLICK. MULTIFUNCTIONAL has no case 2, so a
            // double click on that side is sent as NONE.
            if (side == DeviceSide.LEFT) {
                switch (action.ordinal()) {
                    case 1:
                        keyGesture = KeyGesture.LEFT_CLICK;
                        break;
                    case 2:
                        keyGesture = KeyGesture.LEFT_DOUBLE_CLICK;
                        break;
                    case 3:
                        keyGesture = KeyGesture.LEFT_TRIPLE_HIT;
                        break;
                    case 4:
                        keyGesture = KeyGesture.LEFT_LONG_PRESS;
                        break;
                }
            } else if (side == DeviceSide.RIGHT) {
                switch (action.ordinal()) {
                    case 1:
                        keyGesture = KeyGesture.RIGHT_CLICK;
                        break;
                    case 2:
                        keyGesture = KeyGesture.RIGHT_DOUBLE_CLICK;
                        break;
                    case 3:
                        keyGesture = KeyGesture.RIGHT_TRIPLE_HIT;
                        break;
                    case 4:
                        keyGesture = KeyGesture.RIGHT_LONG_PRESS;
                        break;
                }
            } else if (side == DeviceSide.MULTIFUNCTIONAL) {
                switch (action.ordinal()) {
                    case 1:
                        keyGesture = KeyGesture.MULTIFUNCTIONAL_HIT;
                        break;
                    case 3:
                        keyGesture = KeyGesture.MULTIFUNCTIONAL_THREE_HIT;
                        break;
                    case 4:
                        keyGesture = KeyGesture.MULTIFUNCTIONAL_LONG_PRESS;
                        break;
                }
            }

            // The choice depends on the declaration order of KeyFunction2, so reordering that enum
            // changes what is sent. Ordinals 1 to 9 map to functions, and anything else stays
            // NONE.
            KeyFunction keyFunction = KeyFunction.NONE;
            switch (function.ordinal()) {
                case 1:
                    keyFunction = KeyFunction.PREVIOUS_SONG;
                    break;
                case 2:
                    keyFunction = KeyFunction.NEXT_SONG;
                    break;
                case 3:
                    keyFunction = KeyFunction.PLAY_OR_PAUSE;
                    break;
                case 4:
                    keyFunction = KeyFunction.CALLBACK;
                    break;
                case 5:
                    keyFunction = KeyFunction.INCREASE_VOLUME;
                    break;
                case 6:
                    keyFunction = KeyFunction.DECREASE_VOLUME;
                    break;
                case 7:
                    keyFunction = KeyFunction.VOICE_ASSISTANT;
                    break;
                case 8:
                    keyFunction = KeyFunction.GAME_MODE;
                    break;
                case 9:
                    keyFunction = KeyFunction.ANC_SWITCH;
                    break;
            }

            // Both values are narrowed to byte, so only their low 8 bits reach the request.
            // SimpleRequestCallback is given this instance.
            manager.sendRequest(new KeyRequest((byte) keyGesture.value, (byte) keyFunction.value), new SimpleRequestCallback(this));
        } else {
            // The list holds a single entry. Its key number comes from the side's value, and its
            // action and function codes come from ActionMapper and FunctionMapper. Sending reuses
            // the same RCSP path as sendKeySettings.
            ArrayList<ADVInfoResponse.KeySettings> settingsList = new ArrayList<>();
            ADVInfoResponse.KeySettings settings = new ADVInfoResponse.KeySettings();
            settings.setKeyNum(side.getValue());
            settings.setAction(ActionMapper.map(action).code);
            settings.setFunction(FunctionMapper.map(function).code);
            settingsList.add(settings);
            sendKeySettings(settingsList);
        }
    }
}
