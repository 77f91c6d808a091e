/*
 * Passes device-manager and RCSP events on to optional UI listeners for link state, device info,
 * battery levels and noise-cancelling mode. Construction registers the instance both as a
 * device-manager listener and as an RCSP event callback. When the current device changes, it posts
 * a BatteryTask to the main thread, re-attaches the noise-mode handlers to the new comm manager,
 * and re-reports the link state. queryDeviceInfo branches on chip type: BT chips send a
 * DeviceInfoRequest through the comm manager, while other chips reuse the cached info and, on JL
 * chips, build a BatteryInfo from RCSP advertising data.
 */
package app.device;

import app.media2.CommonUtils;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import app.manager.DeviceCallback;
import app.manager.DeviceManager;
import app.manager.DeviceManagerHolder;
import app.manager.LoginStateHolder;
import app.remote.ApiClient;

import com.galvozo.devicemanager.DefaultDeviceCommManager;
import com.galvozo.devicemanager.DeviceCommManager;
import com.galvozo.devicemanager.cmd.payloadhandler.BytePayloadHandler;
import com.galvozo.devicemanager.cmd.request.DeviceInfoRequest;
import app.util.Logger;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.selviro.langsdom.data.BatteryInfo;
import com.selviro.langsdom.data.DeviceInfo;

import app.manager.BluetoothConnection;
import consumer.ErrorConsumer;
import mode.NoiseMode;
import product.ChipType;
import product.ProductType;
import tasks.BatteryTask;
import viewmodel.ResultDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import androidx.lifecycle.Observer;

public final class DeviceModelImpl implements DeviceCallback {

    /**
     * The shared RCSP singleton, used for connection checks and advertising-data lookups on non-BT
     * chips.
     */
    public final RCSPController rcspController = RCSPController.getInstance();
    /**
     * Bound to the main looper, so posted BatteryTasks run on the UI thread after the current
     * callback returns.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Each listener is optional; while one is null, the notify and deal methods drop that kind of
     * result.
     */
    public ResultDispatcher connectionListener; // 连接状态监听回调
    public ResultDispatcher deviceInfoListener; // 设备信息监听回调
    public ResultCallback batteryListener; // 电池电量监听回调
    public ResultCallback ancModeListener;   // 降噪模式监听回调
    public final DeviceEventCallback eventCallback; // RCSP事件回调, removed by AncViewModel.onCleared
    /** The battery observer BatteryTask kind 12 registered last on each comm manager; a new run replaces it. */
    public final Map<DefaultDeviceCommManager, Observer<Object>> batteryObservers = new HashMap<>();


    /**
     * Construction registers this instance with the device manager and the RCSP controller;
     * AncViewModel.onCleared removes both registrations.
     */
    public DeviceModelImpl() {
        // Built before either registration so that the final field and the registered callback are
        // the same object, tied to this instance with kind 1.
        eventCallback = new DeviceEventCallback(1, this);
        DeviceManagerHolder.instance.listeners.add(this);
        rcspController.addBTRcspEventCallback(eventCallback);
    }

    @Override
    public void onDeviceListUpdate(ArrayList<DeviceInfo> deviceList) {
    }

    /**
     * Only non-BT chips forward pushed info to deviceInfoListener; BT chips return before that
     * point.
     */
    @Override
    public void onDeviceInfoUpdate(DeviceInfo deviceInfo) {
        DeviceManager cm = DeviceManagerHolder.instance;
        if (cm.getCurrentChipType() == ChipType.BT) {
            cm.getCurrentDeviceInfo();
            return;
        }
        if (deviceInfoListener == null) return;
        deviceInfoListener.onResult(deviceInfo);
    }

    @Override
    public void onCurrentDeviceChange() {
        Logger.debug("DeviceModelImpl","onCurrentDeviceChange");
        DefaultDeviceCommManager dcm = DeviceManagerHolder.instance.getCurrentCommManager();
        if (dcm == null) {
            Logger.debug("DeviceModelImpl","setBatteryListener failed");
        } else {
            // Built for the comm manager current at this moment with kind 12; running it again
            // replaces that manager's entry in batteryObservers.
            BatteryTask batteryTask = new BatteryTask(this, 12, dcm);
            mainHandler.post(batteryTask);
        }

        // Re-registers the stored listener so that noise-mode replies from the new comm manager
        // reach dealAncMode.
        registerAncListener(this.ancModeListener);
        // The page follows the new current device: its link state, then (when linked) its info.
        queryConnectStatus();
    }

    @Override

    public void onDeviceReset() {
    }

    /**
     * 查询设备信息
     */
    public void queryDeviceInfo() {
        DeviceManager cm = DeviceManagerHolder.instance;
        if (cm.getCurrentChipType() == ChipType.BT) {
            DeviceCommManager dcm = cm.getCurrentCommManager();
            if (dcm == null) return;
            Logger.debug("DeviceModelImpl","getDeviceInfo");
            DeviceInfoRequest request = DeviceInfoRequest.defaultInfoRequest();
            // The reply to this request is not awaited; the info read below is whatever the
            // manager holds at this moment.
            dcm.sendRequest(request);
            // 获取当前设备信息
            DeviceInfo info = cm.getCurrentDeviceInfo();
            if(info!=null){
                if (deviceInfoListener != null) {
                    deviceInfoListener.onResult(info);
                }
            }
        } else {
            DeviceInfo info = cm.getCurrentDeviceInfo();

            if(info!=null){
                if (deviceInfoListener != null) {
                    deviceInfoListener.onResult(info);
                }

                if (cm.getCurrentChipType() == ChipType.JL
                        && cm.getCurrentChipType() == ChipType.JL) {

                    // The device is taken from RCSP's in-use device rather than from
                    // cm.currentAddress.
                    BluetoothDevice usingDevice = RCSPController.getInstance().getUsingDevice();
                    ADVInfoResponse advInfo = rcspController.getADVInfo(usingDevice);

                    // Without advertising data no battery result is sent, although device info may
                    // already have been delivered above.
                    if (advInfo != null) {
                        BatteryInfo batteryInfo = new BatteryInfo();
                        batteryInfo.setLeftBattery(advInfo.getLeftDeviceQuantity());
                        batteryInfo.setRightBattery(advInfo.getRightDeviceQuantity());
                        batteryInfo.setCaseBattery(advInfo.getChargingBinQuantity());

                        ProductType productType = cm.getProductType(cm.currentAddress);

                        // Null-guarded because getProductType may find no product for the address;
                        // the override applies only to the product whose code is 3.
                        if(productType!=null&&productType.getCode()==3){
                            // 仓库电量实际上放在左耳了
                            batteryInfo.setCaseBattery(advInfo.getLeftDeviceQuantity());
                        }

                        notifyBattery(batteryInfo);
                    }
                }
            }

        }
    }


    public void notifyBattery(BatteryInfo batteryInfo) {
        Logger.debug("DeviceModelImpl","notifyBattery " + batteryInfo);
        if (batteryListener == null) return;
        batteryListener.onResult(batteryInfo);
    }


    /**
     * Maps the raw byte to a NoiseMode by a linear scan over its values.
     */
    public void dealAncMode(byte ancMode) {
        Logger.debug("DeviceModelImpl","ancMode = " + ancMode);
        if (ancModeListener == null) return;
        // Any byte that matches no mode's value is reported as OFF.
        NoiseMode selectedMode = NoiseMode.OFF;
        for (NoiseMode mode : NoiseMode.values()) {
            if (mode.value == ancMode) {
                selectedMode = mode;
                break;
            }
        }
        ancModeListener.onResult(selectedMode);
    }


    public void notifyConnection(boolean state) {
        Logger.debug("DeviceModelImpl","notifyConnection = " + state);
        if (connectionListener == null) return;
        connectionListener.onResult(state);
    }


    /**
     * Events for any address other than the current device's MAC are ignored, and so is every
     * event while no current device is set.
     */
    @Override
    public void onSppConnectionState(BluetoothConnection connection, int state) {
        DeviceInfo deviceInfo = DeviceManagerHolder.instance.getCurrentDeviceInfo();
        if (deviceInfo == null) return;
        if (!connection.device.getAddress().equals(deviceInfo.getMac())) {
            return;
        }
        // When the login flag is set, the product is reported on every state change, including
        // disconnects.
        if (LoginStateHolder.loginState.b) {
            ApiClient.getService().reportDevice(deviceInfo.getProductName())
                    .enqueue(new ErrorConsumer(21));
        }
        // udpate connection status
        notifyConnection(state == 2);

    }

    /**
     * BT chips answer from the manager's SPP flag; other chips resolve cm.currentAddress to a
     * BluetoothDevice and ask RCSP whether it is connected.
     */
    public void queryConnectStatus() {
        DeviceManager cm = DeviceManagerHolder.instance;
        if (cm.getCurrentChipType() == ChipType.BT) {
            notifyConnection(cm.isCurrentSppConnected());
        } else {
            BluetoothDevice device = CommonUtils.getBluetoothDevice(cm.currentAddress);
            boolean isConnected = rcspController.isDeviceConnected(device);

            Logger.debug("DeviceModelImpl","getConnectStatus = " + isConnected);
            notifyConnection(isConnected);
        }
    }

    public void registerAncListener(ResultCallback ancModeListener) {
        // The listener is stored before the null check, so dealAncMode can still deliver to it
        // even when no comm manager exists yet.
        this.ancModeListener = ancModeListener;
        DeviceCommManager dcm = DeviceManagerHolder.instance.getCurrentCommManager();
        if (dcm == null) return;
        // The same handler serves both the reply to an info request and an unsolicited
        // notification for kind 12; the payload is unboxed from Byte.
        dcm.registerDeviceInfoCallback((byte) 12, BytePayloadHandler.class, payload -> {
            byte ancMode = (Byte) payload;
            dealAncMode(ancMode);
        });
        dcm.registerNotificationCallback((byte) 12, BytePayloadHandler.class, payload -> {
            byte ancMode = (Byte) payload;
            dealAncMode(ancMode);
        });
    }


}
