/*
 * Runs the device scan screen. It keeps advertised devices whose product id matches a known
 * ProductType, pushes them as list items to the ScanViewModel's live data, and ends connection
 * attempts tracked in connectingDevices. SPP state 2 counts as success: the scanned entry is
 * marked connected, added, saved and made current, and the activity closes. Any other state
 * dismisses the dialog and shows a failure toast. Both outcomes drop the tracking entry.
 */
package app.device;

import app.callbacks.DeviceScanHolder;
import app.manager.BaseScanModel;
import app.manager.BleScanner;
import app.manager.BleScannerHolder;
import app.manager.DeviceCallback;
import app.manager.DeviceManagerHolder;
import app.media2.CommonUtils;
import app.manager.DeviceManager;

import android.bluetooth.BluetoothDevice;

import app.util.Logger;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.selviro.langsdom.R;
import com.selviro.langsdom.data.BleAdvMsg;
import com.selviro.langsdom.data.DeviceInfo;
import com.selviro.langsdom.data.DeviceListItem;
import com.selviro.langsdom.ui.DeviceScanActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import app.util.StringUtils;
import product.ProductType;
import app.manager.BluetoothConnection;
import callback.ActionCallback;
import viewmodel.ScanViewModel;
import app.util.AppUtils;

public final class DeviceScanModelImpl extends BaseScanModel implements DeviceCallback {

    public ActionCallback view; // 设备扫描ActionCallback
    /**
     * Insertion order is kept, so the list shows devices in first-seen order; a later advert for
     * the same EDR MAC replaces the value but keeps its position.
     */
    public final LinkedHashMap<String, DeviceInfo> scannedDevices; // 已扫描到的设备列表集合
    /**
     * Keyed by BluetoothDevice address; an entry is removed as soon as its SPP state arrives,
     * whether the attempt succeeds or fails.
     */
    public final HashMap<String, DeviceScanHolder> connectingDevices; // 连接中的设备列表集合

    public final BleScanner deviceModel; // 底层的BLE扫描管理器
    public final DeviceEventCallback rcspCallback;

    public DeviceScanModelImpl() {
        this.deviceModel = BleScannerHolder.instance;
        this.scannedDevices = new LinkedHashMap<>();
        this.connectingDevices = new HashMap<>();

        // Kind 2 ties the RCSP callback to this scan model; it is kept in a field so the same
        // object can be unregistered later.
        DeviceEventCallback callback = new DeviceEventCallback(2, this);
        this.rcspCallback = callback;
        DeviceManagerHolder.instance.listeners.add(this);
        RCSPController.getInstance()
                .addBTRcspEventCallback(callback);
    }

    @Override
    public void onDeviceListUpdate(ArrayList<DeviceInfo> deviceInfos) {
    }

    @Override
    public void onDeviceReset() {

    }

    @Override
    public void onCurrentDeviceChange() {

    }


    @Override
    public void onSppConnectionState(BluetoothConnection connection, int state) {
        BluetoothDevice device = connection.device;
        Logger.debug("DeviceScanModelImpl","onSppConnection mac = " + device.getAddress() + " state = " + state);
        DeviceScanHolder deviceScanHolder = connectingDevices.get(device.getAddress());
        if (deviceScanHolder == null) return;
        DeviceScanActivity activity = deviceScanHolder.activity;
        switch (state) {
            // Every state other than 2 counts as failure. The dialog is dismissed only while the
            // activity is alive, but the toast and the removal always happen.
            default:
                // 连接失败或断开
                if (!activity.isDestroyed())
                    activity.loadingDialog.dismiss();
                AppUtils.showToast(activity, activity.getString(R.string.device_connect_fail));
                connectingDevices.remove(device.getAddress());
                break;
            case 2: {
                // 连接成功
                DeviceManager dm = DeviceManagerHolder.instance;
                // scannedDevices is keyed by EDR MAC, so this lookup succeeds only when the
                // connection's address equals that MAC; if it does not, nothing is registered, but
                // the activity still finishes.
                DeviceInfo deviceInfo = scannedDevices.get(device.getAddress());
                if (deviceInfo != null) {
                    deviceInfo.setConnected(true);
                    dm.addDevice(deviceInfo);
                    DeviceManager.saveDeviceInfo(deviceInfo);

                    dm.setCurrentDevice(device.getAddress());
                }
                // 连接成功，关闭 DeviceScanActivity
                if (!activity.isDestroyed())
                    activity.loadingDialog.dismiss();
                activity.finish();
                connectingDevices.remove(device.getAddress());
            }
            break;
        }
    }

    @Override
    public void onDeviceInfoUpdate(DeviceInfo deviceInfo) {
    }

    /**
     * The list is rebuilt only for state 2 and only while nothing has been scanned, so an existing
     * list is not reset.
     */
    @Override
    public void onBluetoothStateChange(int state) {
        if (state != 2) return;
        if (scannedDevices.isEmpty()) {
            refreshDeviceList();
        }
    }

    /**
     * Adverts with a null device, or with a pid that matches no ProductType, add nothing, but the
     * list is still refreshed at the end.
     */
    @Override
    public void onDeviceFound(BluetoothDevice bluetoothDevice, BleAdvMsg msg) {
        // 设备广播过滤
        if (bluetoothDevice != null) {
            // 解析当前广播数据
            int pid = msg.getPid();
            ProductType pt = null;

            for (ProductType product : ProductType.values()) {
                if (product.getId() == pid) {
                    pt = ProductType.fromProductId(msg.getPid());
                    if(pt==null){
                        break;
                    }

                    Logger.debug("DeviceScanModelImpl", "dealDiscoveryDevice = " + msg);
                    // Name order: the BLE device name, replaced by the EDR device's name when that
                    // device resolves, then the product name if the result is empty. For example,
                    // with BLE name "X" and a resolvable EDR device with no name, the product name
                    // is used.
                    String name = bluetoothDevice.getName();

                    BluetoothDevice jlDevice = CommonUtils.getBluetoothDevice(msg.getEdrMac());
                    if (jlDevice != null) {
                        name = jlDevice.getName();
                    }
                    if (StringUtils.isEmpty(name)) {
                        name = pt.getProductName();
                    }

                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo.setMac(msg.getEdrMac());
                    deviceInfo.setBleMac(bluetoothDevice.getAddress());
                    deviceInfo.setDeviceName(name);
                    deviceInfo.setBrandId(msg.getBid());
                    deviceInfo.setLicense(msg.getLicense());
                    deviceInfo.setProductId(pt.getId());
                    deviceInfo.setIconResId(pt.getIconResId());
                    deviceInfo.setImageResId(pt.getImageResId());
                    deviceInfo.setChipType(pt.getChipType());
                    deviceInfo.setProductName(pt.getProductName());
                    // The connected flag comes only from the advert's EDR state, and only a value
                    // of 1 counts.
                    deviceInfo.setConnected(msg.getEdrConnectState() == 1);
                    deviceInfo.setLastRecordTime(System.currentTimeMillis());
                    // Keyed by EDR MAC, so repeated adverts from one device overwrite its entry
                    // instead of duplicating it.
                    scannedDevices.put(deviceInfo.getMac(), deviceInfo);
                    break;
                }
            }
        }
        refreshDeviceList();
    }


    /**
     * 刷新设备列表
     */
    public void refreshDeviceList() {
        if (view == null) return;
        // 刷新UI显示
        ArrayList<DeviceInfo> list = new ArrayList<>(scannedDevices.values());
        // view.target is assumed to be a ScanViewModel; any other target makes this cast throw.
        ScanViewModel scanViewModel = (ScanViewModel) view.target;
        ArrayList<DeviceListItem> items = new ArrayList<>();
        for (DeviceInfo info : list) {
            DeviceListItem item = new DeviceListItem(info);
            item.setProductImageResId(info.getImageResId());
            items.add(item);
        }
        scanViewModel.liveData.setValue(items);
    }
}
