/*
 * Receives Bluetooth control-protocol events and routes each one to a model chosen by the type
 * given at construction. The target is cast to DeviceListModel for 0, DeviceModelImpl for 1,
 * DeviceScanModelImpl for 2, DeviceSettingsModel for 3 and PlayItemBinding for 4. For any event an
 * override does not handle for that type, the base implementation runs. Connection results
 * complete pending connects or scan dialogs, and broadcasts become battery levels. Type-2 custom
 * commands get an empty status-0 reply, and EQ changes are pushed to a dispatcher or restored from
 * preferences.
 */
package app.device;

import app.util.Logger;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import app.callbacks.DeviceScanHolder;
import app.manager.DeviceManager;
import app.manager.DeviceManagerHolder;
import app.media2.CommonUtils;
import app.util.PrefsHelper;
import app.device2.AppCallbacks;
import app.util.AppUtils;
import callback.ActionCallback;
import q.o_2;
import binding.PlayItemBinding;
import mode.SwitchState;
import product.ProductType;
import viewmodel.ListenViewModel;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.custom.CustomCmd;
import com.jieli.bluetooth.bean.device.DevBroadcastMsg;
import com.jieli.bluetooth.bean.device.eq.EqInfo;
import com.jieli.bluetooth.bean.device.eq.EqPresetInfo;
import com.jieli.bluetooth.bean.parameter.CustomParam;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;
import com.selviro.langsdom.R;
import com.selviro.langsdom.data.BatteryInfo;
import com.selviro.langsdom.data.CommonEqInfo;
import com.selviro.langsdom.data.DeviceInfo;
import com.selviro.langsdom.ui.DeviceScanActivity;

import java.util.HashMap;

// type 选择该回调所服务的模型，target 为对应的模型实例
public final class DeviceEventCallback extends BTRcspEventCallback {
    /**
     * Each override switches on this value; a type an override has no case for falls to its
     * default branch, which calls the base method.
     */
    public final int type;
    /**
     * Every branch casts this without a check, so it must be the class that matches type; a
     * mismatch throws ClassCastException on the first event that reaches that branch.
     */
    public final Object target;

    public DeviceEventCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onConnection(BluetoothDevice device, int status) {
        switch (type) {
            case 0: {
                DeviceListModel self = (DeviceListModel) target;
                super.onConnection(device, status);
                String mac = device.getAddress();
                Logger.debug("DeviceListModelImpl", "BTRcspEventCallback onConnection mac = " + mac + " status = " + status);

                // Only status 2 (failure) and statuses 1 or 4 (success) resolve a pending connect;
                // any other status leaves the model's connectCallback waiting.
                switch (status) {
                    case 2:
                        DeviceListModel.finishConnect(self, mac, false);
                        break;

                    case 1:
                    case 4: {
                        // 关闭设备广播
                        BluetoothDevice currentDevice = CommonUtils.getBluetoothDevice(mac);
                        // This runs before finishConnect, so the broadcast is switched off even
                        // when no connect is pending or the address is not pendingMac.
                        RCSPController.getInstance().controlAdvBroadcast(currentDevice, false, new AppCallbacks(19));

                        DeviceListModel.finishConnect(self, mac, true);
                        break;
                    }

                    default:
                        break;
                }

                break;
            }

            case 1: {
                DeviceModelImpl self = (DeviceModelImpl) target;
                super.onConnection(device, status);

                Logger.debug("DeviceModelImpl", "BTRcspEventCallback onConnection mac = " + device.getAddress() + " status = " + status);

                // Statuses 0 and 2 both report disconnected, 1 and 4 report connected, and any
                // other status notifies nothing.
                switch (status) {
                    case 0:
                    case 2:
                        self.notifyConnection(false);
                        break;

                    case 1:
                    case 4:
                        self.notifyConnection(true);
                        break;

                    default:
                        break;
                }
                break;
            }

            case 2: {
                super.onConnection(device, status);

                Logger.debug("DeviceScanModelImpl", "BTRcspEventCallback onConnection mac = " + device.getAddress() + " status = " + status);

                DeviceScanModelImpl self = (DeviceScanModelImpl) target;
                HashMap<String, DeviceScanHolder> map = self.connectingDevices;

                // Only addresses this scan model started connecting are handled; an unknown
                // address returns without touching any UI.
                DeviceScanHolder deviceScanHolder = map.get(device.getAddress());
                if (deviceScanHolder == null) return;

                DeviceScanActivity activity = deviceScanHolder.activity;
                switch (status) {
                    case 1:
                    case 4:
                        // If the scan list has no entry, nothing is registered, but the dialog is
                        // still closed and the activity finished.
                        DeviceInfo info = self.scannedDevices.get(device.getAddress());
                        if (info != null) {
                            String addr = device.getAddress();
                            info.setConnected(true);
                            DeviceManager manager = DeviceManagerHolder.instance;
                            manager.addDevice(info); // 加入设备列表
                            DeviceManager.saveDeviceInfo(info);
                            // The device is added to the list and saved before it becomes current.
                            manager.setCurrentDevice(addr);

                            BluetoothDevice bd = CommonUtils.getBluetoothDevice(addr);
                            RCSPController.getInstance().controlAdvBroadcast(bd, false, new AppCallbacks(19));
                        }

                        // Only the dismiss is guarded by isDestroyed; finish and removal from the
                        // map still run.
                        if (!activity.isDestroyed()) {
                            activity.loadingDialog.dismiss();
                        }
                        activity.finish();
                        // With the entry gone, a later status for the same address returns early
                        // at the null check above.
                        map.remove(device.getAddress());
                        break;

                    case 2:
                        if (!activity.isDestroyed()) {
                            activity.loadingDialog.dismiss();
                        }
                        // On failure the activity is not finished; only the dialog closes and a
                        // toast is shown.
                        AppUtils.showToast(activity, activity.getString(R.string.device_connect_fail));
                        map.remove(device.getAddress());
                        break;

                    default:
                        break;
                }

                break;
            }
            default:
                super.onConnection(device, status);
                break;
        }
    }

    @Override
    public void onDeviceBroadcast(BluetoothDevice device, DevBroadcastMsg devBroadcastMsg) {
        switch (type) {
            case 0: {
                super.onDeviceBroadcast(device, devBroadcastMsg);
                BatteryInfo batteryInfo = new BatteryInfo();
                batteryInfo.setLeftBattery(devBroadcastMsg.getLeftDeviceQuantity());
                batteryInfo.setRightBattery(devBroadcastMsg.getRightDeviceQuantity());
                batteryInfo.setCaseBattery(devBroadcastMsg.getChargingBinQuantity());

                DeviceManager dm = DeviceManagerHolder.instance;
                ProductType pt = dm.getProductType(dm.currentAddress);
                DeviceInfo currentDeviceInfo = dm.getCurrentDeviceInfo();
                // Returns before logging when no product type or current device is known; the
                // battery values are only logged.
                if (pt == null || currentDeviceInfo == null) return;

                Logger.debug("DeviceListModelImpl", "onDeviceBroadcast Battery = " + batteryInfo);
                break;
            }
            case 1: {
                super.onDeviceBroadcast(device, devBroadcastMsg);
                DeviceModelImpl self = (DeviceModelImpl) target;

                BatteryInfo batteryInfo = new BatteryInfo();
                batteryInfo.setLeftBattery(devBroadcastMsg.getLeftDeviceQuantity());
                batteryInfo.setRightBattery(devBroadcastMsg.getRightDeviceQuantity());
                batteryInfo.setCaseBattery(devBroadcastMsg.getChargingBinQuantity());

                DeviceManager dm = DeviceManagerHolder.instance;
                ProductType pt = dm.getProductType(dm.currentAddress);
                if (pt != null) {
                    // For product code 3 the case level takes the left-device quantity: left 80,
                    // right 0, bin 50 gives left 80, right 0, case 80.
                    if (pt.getCode() == 3) batteryInfo.setCaseBattery(devBroadcastMsg.getLeftDeviceQuantity());
                }

                self.notifyBattery(batteryInfo);
                break;
            }
            default:
                super.onDeviceBroadcast(device, devBroadcastMsg);
                break;
        }
    }

    @Override
    public void onDeviceCommand(BluetoothDevice device, CommandBase command) {
        switch (type) {
            case 1: {
                DeviceModelImpl self = (DeviceModelImpl) target;
                super.onDeviceCommand(device, command);
                // Only custom commands (id 255) are handled; other ids just go through the base
                // call.
                switch (command.getId()) {
                    case 255:
                        CustomCmd cmd = (CustomCmd) command;
                        CustomParam param = (CustomParam) cmd.getParam();
                        if (param == null) {
                            // A type-2 command is answered with an empty payload and status 0;
                            // both branches send the same reply, and the data branch only logs
                            // first.
                            if (cmd.getType() == 2) {
                                cmd.setParam(new CustomParam(new byte[0]));
                                cmd.setStatus(0);
                                self.rcspController.sendRcspResponse(device, cmd);
                            }
                        } else {
                            byte[] data = param.getData();
                            Logger.debug("DeviceModelImpl", "deviceMac = " + device.getAddress() + " onDeviceCommand data = " + CommonUtils.toHex(data));
                            if (cmd.getType() == 2) {
                                cmd.setParam(new CustomParam(new byte[0]));
                                cmd.setStatus(0);
                                self.rcspController.sendRcspResponse(device, cmd);
                            }
                        }
                        break;

                    default:
                        break;
                }
                break;
            }

            case 3: {
                DeviceSettingsModel self = (DeviceSettingsModel) target;
                RCSPController controller = (RCSPController) self.rcspController;
                super.onDeviceCommand(device, command);
                switch (command.getId()) {
                    case 255:
                        CustomCmd cmd = (CustomCmd) command;
                        CustomParam param = (CustomParam) cmd.getParam();
                        if (param == null) {
                            if (cmd.getType() == 2) {
                                cmd.setParam(new CustomParam(new byte[0]));
                                cmd.setStatus(0);
                                controller.sendRcspResponse(device, cmd);
                            }
                        } else {
                            byte[] data = param.getData();
                            // A two-byte payload whose first byte is 1 carries the work mode: {1,
                            // 2} sets ON, while {1, 0} or any other second byte sets OFF.
                            if (data != null && data.length == 2) {
                                if (data[0] == 1) {
                                    SwitchState type = 2 == data[1] ? SwitchState.ON : SwitchState.OFF;
                                    // Nothing is updated when no callback is attached; its target
                                    // must be a ListenViewModel.
                                    ActionCallback callback = (ActionCallback) self.callback;
                                    if (callback != null) {
                                        ((ListenViewModel) callback.target).workMode.setValue(type);
                                    }
                                }
                            }
                            Logger.debug("DeviceSettingsModelImpl", "deviceMac = " + device.getAddress() + " onDeviceCommand data = " + CommonUtils.toHex(data));
                            if (cmd.getType() == 2) {
                                cmd.setParam(new CustomParam(new byte[0]));
                                cmd.setStatus(0);
                                controller.sendRcspResponse(device, cmd);
                            }
                        }
                        break;

                    case 196:
                        // Command id 196 is not parsed; it only triggers a fresh work-mode query.
                        self.queryWorkMode();
                        break;

                    default:
                        break;
                }
                break;
            }

            default:
                super.onDeviceCommand(device, command);
                break;
        }
    }

    @Override
    public void onEqChange(BluetoothDevice device, EqInfo eqInfo) {
        switch (type) {
            case 4: {
                PlayItemBinding self = (PlayItemBinding) target;
                Logger.debug("EqModelJLImpl", "onEqChange = " + eqInfo);
                // Modes below 6 are turned into a preset index and pushed out; mode 6 and above
                // restore the index saved in preferences instead.
                if (eqInfo.getMode() < 6) {
                    int mode = eqInfo.getMode();
                    int matched = 0;
                    // If no value from o_2.k(7) maps back to mode, matched stays 0 and the index
                    // becomes o_2.h(0).
                    for (int value : o_2.k(7)) {
                        if (o_2.h(value) == mode) {
                            matched = value;
                            break;
                        }
                    }

                    CommonEqInfo commonEqInfo = new CommonEqInfo();
                    commonEqInfo.setIndex(o_2.h(matched));
                    commonEqInfo.setFreq(eqInfo.getFreqs());

                    int count = eqInfo.getCount();
                    // Gains are copied one by one into a float array of getCount() entries, so
                    // getValue() must hold at least that many values.
                    float[] data = new float[count];
                    for (int i = 0; i < count; i++) data[i] = eqInfo.getValue()[i];
                    commonEqInfo.setGain(data);

                    // The mode is recorded before the dispatcher check, so it is kept even when no
                    // dispatcher is attached.
                    PlayItemBinding.updateMode(eqInfo.getMode());
                    ActionDispatcher d = (ActionDispatcher) self.dispatcher;
                    if (d == null) return;
                    d.applyEqInfo(commonEqInfo);
                } else {
                    int orderIdx = 0;
                    DeviceManager instance = DeviceManagerHolder.instance;

                    String address = instance.currentAddress;
                    if (CommonUtils.isMacAddress(address)) {
                        // The key is "eq_checked" plus the address hash code; a missing key or a
                        // non-MAC address leaves the index at 0.
                        orderIdx = PrefsHelper.getInstance().prefs.getInt("eq_checked" + address.hashCode(), 0);
                    }
                    // Saved indexes below 6 cause no action.
                    if (orderIdx >= 6) {
                        app.media.DeviceSettingsModel resultHandler = new app.media.DeviceSettingsModel(orderIdx, 11, this);
                        String currentAddress = instance.currentAddress;
                        // The address is read and checked again before the task is posted, so the
                        // work runs later on the handler's thread with the binding, address, index
                        // and result object.
                        if (CommonUtils.isMacAddress(currentAddress)) {
                            ((Handler) self.handler).post(new com.jieli.jl_bt_ota.impl.e_2(self, currentAddress, orderIdx, resultHandler));
                        }
                    }
                }
                break;
            }
            default:
                super.onEqChange(device, eqInfo);
                break;
        }
    }

    @Override
    public void onEqPresetChange(BluetoothDevice device, EqPresetInfo eqPresetInfo) {
        switch (type) {
            case 4: {
                Logger.debug("EqModelJLImpl", "onEqPresetChange = " + eqPresetInfo);
                ((PlayItemBinding) target).presetInfo = eqPresetInfo;
                break;
            }
            default:
                super.onEqPresetChange(device, eqPresetInfo);
                break;
        }
    }
}
