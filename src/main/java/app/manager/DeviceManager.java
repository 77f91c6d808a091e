/*
 * Keeps earbuds in an insertion-ordered map keyed by MAC, with one SPP connection and one
 * DefaultDeviceCommManager per address, and reports list, current-device, info, reset and channel
 * changes to each registered DeviceCallback. Saved devices come back from the database on a worker
 * thread. Bluetooth callbacks mark devices connected or not. When the current device connects, a
 * BT chip gets an SPP channel and any other non-null chip type goes through RCSPController. State
 * changes also queue a status update through the shared LocationManager2.
 */
package app.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import app.media2.CommonUtils;
import app.media2.DatabaseHolder;
import com.selviro.langsdom.database.entity.DeviceInfoEntity;

import com.galvozo.devicemanager.DefaultDeviceCommManager;
import com.galvozo.devicemanager.DeviceCommManager;
import app.util.Logger;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.selviro.langsdom.data.DeviceInfo;

import product.ChipType;
import product.ProductType;

import tasks.BatteryTask;
import tasks.DeviceRemoveTask;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

public final class DeviceManager extends BaseScanModel {
    /**
     * MAC of the current device. It stays null until setCurrentDevice accepts a known address, or
     * until the first known device connects in onConnectionStateChange.
     */
    public String currentAddress;
    /**
     * Keyed by address. In this class only getOrCreateSpp puts entries, and releaseConnection
     * releases them without removing them.
     */
    public final HashMap sppConnections = new HashMap();// 设备SPP连接
    /**
     * Put together with the SPP entry in getOrCreateSpp, so an address here has both or neither.
     */
    public final HashMap commManagers = new HashMap();// 设备通信管理器，每个设备对应一个
    /**
     * getDeviceList returns devices in first-added order; putting a known MAC again replaces its
     * DeviceInfo but keeps its place.
     */
    public final LinkedHashMap devices = new LinkedHashMap();// 设备列表
    /**
     * A listener is held at most once and is called in no fixed order.
     */
    public final HashSet listeners = new HashSet();// 设备状态监听器

    /** Made once per process: the earbuds saved in earlier runs come back into the list. */
    public DeviceManager() {
        loadSavedDevices();
    }

    /**
     * Reads the saved earbuds off the main thread (saveDeviceInfo writes them off it too) and adds each on the main
     * thread, with the product name, images and chip type a scanned one gets from its product.
     */
    public final void loadSavedDevices() {
        new Thread(() -> {
            Handler main = new Handler(Looper.getMainLooper());
            for (DeviceInfoEntity entity : DatabaseHolder.database.getDeviceInfos()) {
                DeviceInfo info = new DeviceInfo(entity);
                ProductType pt = ProductType.fromProductId(info.getProductId());
                info.setIconResId(pt.getIconResId());
                info.setImageResId(pt.getImageResId());
                info.setChipType(pt.getChipType());
                info.setProductName(pt.getProductName());
                // Each row is posted on its own, so three new valid rows on an empty map give
                // listeners three list updates, of sizes 1, 2 and 3.
                main.post(() -> addDevice(info));
            }
        }).start();
    }

    /**
     * Null when the address is unknown or its product id maps to no ProductType; otherwise that
     * type.
     */
    public final ProductType getProductType(String address) {
        ProductType pt;
        DeviceInfo info = getDeviceInfo(address);
        return info == null || (pt = ProductType.fromProductId(info.getProductId())) == null ? null : pt;
    }

    /**
     * Looks the product type up again from the product id rather than using the chip type cached
     * on DeviceInfo; null with no current device.
     */
    public final ChipType getCurrentChipType() {
        DeviceInfo info = getCurrentDeviceInfo();
        if (info == null) {
            return null;
        }
        ProductType pt = ProductType.fromProductId(info.getProductId());
        return pt == null ? null : pt.getChipType();
    }

    /**
     * Reads chip type and address from DeviceManagerHolder.instance, not from this object. A BT
     * chip is answered from the SPP link; any other result, null included, is answered by
     * RCSPController.
     */
    public final boolean isCurrentDeviceConnected() {
        DeviceManager dm = DeviceManagerHolder.instance;
        if (dm.getCurrentChipType() == ChipType.BT) {
            return isCurrentSppConnected();
        }
        return RCSPController.getInstance().isDeviceConnected(CommonUtils.getBluetoothDevice(dm.currentAddress));
    }

    /**
     * False when no connection is stored for the current address, or when the stored one is not
     * connected.
     */
    public final boolean isCurrentSppConnected() {
        BluetoothConnection c = (BluetoothConnection) sppConnections.get(currentAddress);
        return c != null && c.connected;
    }

    /**
     * Infos whose MAC fails isMacAddress are dropped silently, and a repeated MAC replaces the old
     * info. Each accepted info sends listeners a fresh copy of the list.
     */
    public final void addDevice(DeviceInfo deviceInfo) {
        if (CommonUtils.isMacAddress(deviceInfo.getMac())) {
            devices.put(deviceInfo.getMac(), deviceInfo);
            notifyDeviceListChange(getDeviceList());
            if (deviceInfo.isConnected()) {
                scheduleStatusUpdate(deviceInfo.getMac());
            }
        }
    }

    /**
     * Ignored for an unknown address, an empty name or a name over 32 chars, so a 33-char name
     * keeps the old one. Otherwise the name is saved in the background and listeners are told
     * without waiting.
     */
    public final void renameDevice(String address, String deviceName) {
        DeviceInfo deviceInfo = getDeviceInfo(address);
        if (deviceInfo != null &&
                !StringUtils.isEmpty(deviceName) &&
                deviceName.length() <= 32) {
            deviceInfo.setDeviceName(deviceName);
            saveDeviceInfo(deviceInfo);
            for (DeviceCallback listener2 : (HashSet<DeviceCallback>) listeners) {
                listener2.onDeviceInfoUpdate(deviceInfo);
            }
        }
    }

    /**
     * Only a valid MAC already in the list becomes current. Listeners get onCurrentDeviceChange
     * with no arguments and read the new device through the getters.
     */
    public final void setCurrentDevice(String address) {
        if (CommonUtils.isMacAddress(address)) {
            DeviceInfo device = getDeviceInfo(address);
            if (device != null) {
                currentAddress = address;
                Logger.debug("DeviceManager", "notifyCurrentDeviceChange = " + device);
                for (DeviceCallback listener2 : (HashSet<DeviceCallback>) listeners) {
                    listener2.onCurrentDeviceChange();
                }
            }
        }
    }

    /**
     * Reuses the stored connection after release() or builds one, and resets or creates the comm
     * manager. It then wires the two together: the connection sends state and data to handlers
     * bound to the manager, and the manager writes through the connection. It does not connect.
     */
    public final BluetoothConnection getOrCreateSpp(BluetoothDevice device) {
        BluetoothConnection connection;
        if (device == null) {
            return null;
        }
        BluetoothConnection connection1 = (BluetoothConnection) sppConnections.get(device.getAddress());
        if (connection1 != null) {
            connection1.release();
            connection = connection1;
        } else {
            connection = new BluetoothConnection(device);
        }
        BluetoothConnection spp = connection;
        DefaultDeviceCommManager cm = (DefaultDeviceCommManager) commManagers.get(device.getAddress());
        if (cm != null) {
            cm.reset();
        } else {
            cm = new DefaultDeviceCommManager();
        }
        DefaultDeviceCommManager finalCm = cm;
        sppConnections.put(device.getAddress(), spp);
        commManagers.put(device.getAddress(), cm);
        spp.connectionCallback = new SppStateHandler(this, finalCm, spp, device);
        spp.dataDelegate = new SppDataHandler(finalCm);
        cm.setCommDelegate(spp);
        cm.setMaxPacketSize(255);
        return spp;
    }

    public final DeviceInfo getCurrentDeviceInfo() {
        return (DeviceInfo) devices.get(currentAddress);
    }

    public final DeviceInfo getDeviceInfo(String address) {
        return (DeviceInfo) devices.get(address);
    }

    public final DefaultDeviceCommManager getCurrentCommManager() {
        return (DefaultDeviceCommManager) commManagers.get(currentAddress);
    }

    public final ArrayList getDeviceList() {
        return new ArrayList(devices.values());
    }

    /**
     * While connecting it does nothing, and when connected it only reports state 2 again.
     * Otherwise it releases and reconnects the same object without rewiring its handlers. With
     * nothing stored, getOrCreateSpp builds and wires a new one first.
     */
    public final void connectSpp(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        Logger.debug("DeviceManager", "connectSpp " + device.getAddress());
        BluetoothConnection spp = (BluetoothConnection) sppConnections.get(device.getAddress());
        if (spp != null) {
            if (spp.connecting) {
                Logger.debug("DeviceManager", "isConnecting");
                return;
            } else if (spp.connected) {
                notifyChannelState(spp, 2);
                return;
            } else {
                releaseConnection(device.getAddress());
                spp.connect();
                return;
            }
        }
        releaseConnection(device.getAddress());
        BluetoothConnection spp2 = getOrCreateSpp(device);
        spp2.connect();
    }

    /**
     * Marks every known device disconnected but leaves SPP links alone. onDeviceReset sits inside
     * the device loop, so 3 devices and 2 listeners give 6 calls.
     */
    @Override
    public final void onBluetoothStateChange(int state) {
        if (state == BluetoothAdapter.STATE_OFF) {
            for (DeviceInfo info : (Collection<DeviceInfo>) devices.values()) {
                info.setConnected(false);
                for (DeviceCallback mListener2 : (HashSet<DeviceCallback>) listeners) {
                    mListener2.onDeviceReset();
                }
            }
        }
    }

    /**
     * Unknown addresses are ignored. On connect, the first known device becomes current if none is
     * set, and only the current device opens a channel chosen by chip type; a null type opens
     * none. Any state of a known device ends with onDeviceReset to each listener.
     */
    @Override
    public final void onConnectionStateChange(BluetoothDevice device, int state) {
        DeviceInfo deviceInfo = (DeviceInfo) devices.get(device.getAddress());
        if (deviceInfo != null) {
            if (state == BluetoothProfile.STATE_CONNECTED) {
                if (currentAddress == null) {
                    setCurrentDevice(deviceInfo.getMac());
                }
                if (device.getAddress().equals(currentAddress)) {
                    if (getCurrentChipType() != null) {
                        BluetoothDevice bluetoothDevice = CommonUtils.getBluetoothDevice(deviceInfo.getMac());
                        if (getCurrentChipType() == ChipType.BT) {
                            connectSpp(bluetoothDevice);
                        } else {
                            RCSPController.getInstance().connectDevice(bluetoothDevice);
                        }
                    }
                }
                deviceInfo.setConnected(true);
                scheduleStatusUpdate(device.getAddress());
            } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                releaseConnection(device.getAddress());
                deviceInfo.setConnected(false);
                scheduleStatusUpdate(device.getAddress());
            }
            for (DeviceCallback listener2 : (HashSet<DeviceCallback>) listeners) {
                listener2.onDeviceReset();
            }
        }
    }

    /**
     * Acts only on a disconnect of a device whose cached chip type is BT. Other events are just
     * logged, and unknown addresses are not even logged.
     */
    @Override
    public final void onA2dpConnectionChange(BluetoothDevice bluetoothDevice, int connectStatus) {
        DeviceInfo deviceInfo = (DeviceInfo) devices.get(bluetoothDevice.getAddress());
        if (deviceInfo == null) {
            return;
        }
        if (connectStatus == BluetoothProfile.STATE_DISCONNECTED && deviceInfo.getChipType() == ChipType.BT) {
            releaseConnection(bluetoothDevice.getAddress());
            deviceInfo.setConnected(false);
            scheduleStatusUpdate(bluetoothDevice.getAddress());
        }
        Logger.debug("ExampleLog", "onA2dpConnectionChange " + bluetoothDevice.getAddress() + " " + connectStatus);
    }

    /**
     * Adds a new ConnectionTimeoutTask for the address as a location callback, which starts
     * location if it is off. It then posts timeoutTask and a BatteryTask on the manager's handler
     * to run 6000 ms later. Each call queues another timeoutTask; stopLocation removes all pending
     * ones.
     */
    public final void scheduleStatusUpdate(String address) {
        LocationManager2 locationHelper = DeviceSyncManager.locationManager;
        ConnectionTimeoutTask statusCallback = new ConnectionTimeoutTask(this, address);
        locationHelper.startLocation(statusCallback);
        locationHelper.handler.postDelayed(locationHelper.timeoutTask, 6000);
        long delay = 6000;
        BatteryTask v = new BatteryTask(locationHelper, 3, statusCallback);
        locationHelper.handler.postDelayed(v, delay);
    }

    /**
     * All listeners share one list instance, so a change made by one is seen by those called
     * later.
     */
    public final void notifyDeviceListChange(ArrayList deviceList) {
        Logger.debug("DeviceManager", "notifyDeviceListChange = " + deviceList.size());
        for (DeviceCallback listener2 : (HashSet<DeviceCallback>) listeners) {
            listener2.onDeviceListUpdate(deviceList);
        }
    }

    public final void notifyChannelState(BluetoothConnection spp, int state) {
        for (DeviceCallback listener2 : (HashSet<DeviceCallback>) listeners) {
            listener2.onSppConnectionState(spp, state);
        }
    }

    /**
     * Keeps both map entries and only releases and resets them; an unknown address does nothing.
     */
    public final void releaseConnection(String address) {
        BluetoothConnection spp = (BluetoothConnection) sppConnections.get(address);
        DeviceCommManager cm = (DeviceCommManager) commManagers.get(address);
        if (spp != null) {
            spp.release();
        }
        if (cm != null) {
            cm.reset();
        }
    }

    /**
     * Starts a thread per call and returns at once, reporting no result or error to the caller.
     */
    public static void saveDeviceInfo(DeviceInfo deviceInfo) {
        new Thread(new DeviceRemoveTask(4, deviceInfo)).start();
    }
}
