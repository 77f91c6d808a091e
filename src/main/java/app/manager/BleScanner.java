/*
 * Relays Bluetooth activity to the registered models. The receiver, registered once in the
 * constructor, maps four system broadcasts onto BaseScanModel events and sends each to every model
 * in listeners. startScan and stopScan run a low-latency LE scan whose results go to scanCallback,
 * and the scanning flag keeps a second start or stop from reaching the system scanner.
 */
package app.manager;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;

import app.assistant.BleScanCallback;
import app.ui.CommonUtils;
import app.util.Logger;

/**
 * 蓝牙扫描与状态监听: scans for the products' BLE advertisements (BleScanCallback parses them)
 * and turns the system's Bluetooth broadcasts (adapter state, ACL links, A2DP) into BaseScanModel
 * events for every model in listeners. DeviceManager is always one of them.
 */
@SuppressLint("MissingPermission")
public final class BleScanner {
    /** The registered models (BaseScanModel). */
    public static final HashSet listeners = new HashSet();

    static {
        // Loading this class also creates the shared DeviceManager, which then receives every
        // broadcast event without registering itself.
        listeners.add(DeviceManagerHolder.instance);
    }

    /**
     * Main-thread handler; release removes every callback and message posted to it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final BleScanCallback scanCallback = new BleScanCallback(this);
    /**
     * True from a successful startScan until the next stopScan.
     */
    public boolean scanning;
    /** The adapter and its LE scanner, cached by the scan screen when it starts a scan itself. */
    public BluetoothAdapter adapter;
    public BluetoothLeScanner scanner;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // Null for ACTION_STATE_CHANGED, since that broadcast carries no device extra.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Iterates a copy, so a model that adds or removes listeners inside its callback does
            // not disturb this loop.
            for (BaseScanModel model : new ArrayList<BaseScanModel>((HashSet<BaseScanModel>) listeners)) {
                switch (action) {
                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        // ERROR is passed on if the broadcast lacks the state extra.
                        model.onBluetoothStateChange(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
                        break;
                    case BluetoothDevice.ACTION_ACL_CONNECTED:
                        model.onConnectionStateChange(device, BluetoothProfile.STATE_CONNECTED);
                        break;
                    case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                        model.onConnectionStateChange(device, BluetoothProfile.STATE_DISCONNECTED);
                        break;
                    case BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED:
                        // A missing state extra counts as disconnected.
                        model.onA2dpConnectionChange(device, intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED));
                        break;
                    default:
                        break;
                }
            }
        }
    };

    public BleScanner() {
        // Without the application context nothing is registered, and no model gets adapter, ACL or
        // A2DP events from this scanner.
        if (CommonUtils.app != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
            CommonUtils.app.registerReceiver(receiver, filter);
        }
    }

    /** Starts a BLE scan; results go to the listeners' onDeviceFound. */
    public void startScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Returns without a change to scanning when there is no adapter, Bluetooth is off, or a
        // scan is already running.
        if (adapter == null || !adapter.isEnabled() || scanning) {
            return;
        }
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        // No filters, so every advertisement seen reaches scanCallback.
        scanner.startScan(null, settings, scanCallback);
        scanning = true;
        Logger.debug("BleScanner", "startScan");
    }

    public void stopScan() {
        if (!scanning) {
            return;
        }
        // Cleared before the system call, so the flag reads false even when the adapter or its
        // scanner is gone by now.
        scanning = false;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
        Logger.debug("BleScanner", "stopScan");
    }

    /** Stops scanning; the broadcast receiver stays, since the holder's scanner lives app-wide. */
    public void release() {
        stopScan();
        handler.removeCallbacksAndMessages(null);
    }
}
