/*
 * BLE scan callback with two modes set by the constructor. Mode 0, from the no-argument
 * constructor, logs failures and only passes results to the superclass. Mode 1, from the
 * BleScanner constructor, parses the manufacturer data of each result and hands the device and the
 * parsed message to every listener in BleScanner.listeners. Failures are logged in both modes,
 * through different loggers.
 */
package app.assistant;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import app.manager.BaseScanModel;
import app.manager.BleScanner;
import app.util.Logger;

import com.selviro.langsdom.data.BleAdvMsg;

import java.util.HashSet;

public final class BleScanCallback extends ScanCallback {
    public final int scanType;

    public BleScanCallback() {
        super();
        scanType = 0;
    }

    /**
     * The scanner argument only selects mode 1; listeners come from the static
     * BleScanner.listeners set.
     */
    public BleScanCallback(BleScanner bleScanner) {
        super();
        scanType = 1;
    }

    @Override
    public void onScanFailed(int errorCode) {
        switch (scanType) {
            case 0 -> {
                super.onScanFailed(errorCode);
                Logger.error("BluetoothManager", "onScanFailed : " + errorCode);
            }
            default -> {
                super.onScanFailed(errorCode);
                com.bumptech.glide.d_2.i("BluetoothManager", "onScanFailed : " + errorCode);
            }
        }
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        switch (scanType) {
            case 1 -> {
                super.onScanResult(callbackType, result);
                // Both ids are read. Data under the first id wins, data under the second is parsed
                // with the flag true, and a result with neither is dropped before any listener
                // sees it.
                byte[] mfsd1Bytes = result.getScanRecord().getManufacturerSpecificData(0x22CA);
                byte[] mfsd2Bytes = result.getScanRecord().getManufacturerSpecificData(0xCA22);
                BleAdvMsg model = null;
                if (mfsd1Bytes != null) {
                    model = new BleAdvMsg(mfsd1Bytes, false);
                } else {
                    if (mfsd2Bytes != null) {
                        model = new BleAdvMsg(mfsd2Bytes, true);
                    } else {
                        return;
                    }
                }
                com.bumptech.glide.d_2.p("BluetoothManager", "scan result " + model);
                BluetoothDevice device = result.getDevice();
                // Every registered listener receives the same device and the same model object.
                for (BaseScanModel listener : (HashSet<BaseScanModel>) BleScanner.listeners) {
                    listener.onDeviceFound(device, model);
                }
            }
            default -> super.onScanResult(callbackType, result);
        }
    }
}
