/*
 * Screen that lists nearby BLE devices found by a scan. initViewModel observes the scan results
 * and attaches the view model's scan model as a listener of the shared BleScanner. It then starts
 * a scan when none is running, or stops the current one otherwise, and starts a countdown timer.
 * initData must create the adapter before bindListeners hands it an observer, and onDestroy
 * cancels the timer.
 */
package com.selviro.langsdom.ui;

import android.bluetooth.BluetoothAdapter;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.langsdom.R;
import com.selviro.langsdom.ui.base.BaseActivity;

import callback.ActionCallback;
import databinding.ActivityScanDeviceBinding;
import app.dialog2.CommonDialogFragment;
import app.dialog2.LoadingDialogFragment;
import androidx.lifecycle.ViewModelProvider;
import app.callbacks.DeviceScanListObserver;
import app.manager.BleScanner;
import app.manager.BaseScanModel;
import app.device.DeviceScanModelImpl;
import app.ai.adapter.AiListAdapter;
import app.ai.adapter.ItemDiffCallback;
import tasks.DeviceRemoveTask;
import app.callback2.CodeCountDownTimer;
import app.telemetry.AnalyticsDispatcher;
import androidx.viewbinding.ViewBinding;
import viewmodel.ScanViewModel;

import java.util.HashSet;

public class DeviceScanActivity extends BaseActivity<ActivityScanDeviceBinding> {
    /** Read by this screen's listeners (the value is not used). */
    public static final int DEFAULT_CODE = 0;

    public final LoadingDialogFragment loadingDialog = new LoadingDialogFragment();
    /**
     * Set in initViewModel and cleared in onDestroy, so it is null outside that span.
     */
    public CountDownTimer scanTimer;

    public ScanViewModel viewModel;

    public AiListAdapter adapter;

    public final CommonDialogFragment infoHolder = new CommonDialogFragment();

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_scan_device, null, false);
        // id tracks the view being checked, so the exception names the first missing one; only the
        // arrow and the list are kept in the binding.
        int id = R.id.iv_arrow;
        ImageView ivArrow = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_arrow);
        if (ivArrow != null) {
            id = R.id.iv_device_tips;
            if (AnalyticsDispatcher.findChildViewById(view, R.id.iv_device_tips) != null) {
                id = R.id.iv_scan_device;
                if (AnalyticsDispatcher.findChildViewById(view, R.id.iv_scan_device) != null) {
                    id = R.id.rv_scan_device_list;
                    RecyclerView rvScanDeviceList = (RecyclerView) AnalyticsDispatcher.findChildViewById(view,
                            R.id.rv_scan_device_list);
                    if (rvScanDeviceList != null) {
                        id = R.id.tv_scanned_device;
                        if (AnalyticsDispatcher.findChildViewById(view, R.id.tv_scanned_device) != null) {
                            id = R.id.tv_scanning_device;
                            if (AnalyticsDispatcher.findChildViewById(view, R.id.tv_scanning_device) != null) {
                                return new ActivityScanDeviceBinding((ConstraintLayout) view, ivArrow,
                                        rvScanDeviceList);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // The adapter is created here because bindListeners later sets its holder; calling
        // bindListeners first would throw NullPointerException.
        adapter = new AiListAdapter(new ItemDiffCallback(20), 12);
        binding.rvScanDeviceList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.rvScanDeviceList.setAdapter(adapter);
        // Tells the RecyclerView that changes to its items never change its own size, so it does
        // not lay itself out again on updates.
        binding.rvScanDeviceList.setHasFixedSize(true);
    }

    @Override
    public final void initViewModel() {
        ScanViewModel scanViewModel = new ViewModelProvider(this).get(ScanViewModel.class);
        viewModel = scanViewModel;
        // The ViewModel survives configuration changes, so an existing liveData and the results it
        // holds are kept.
        if (scanViewModel.liveData == null) {
            scanViewModel.liveData = new MutableLiveData<>();
        }
        scanViewModel.liveData.observe(this, new DeviceScanListObserver(this));
        DeviceScanModelImpl scanModel = viewModel.listener;
        ActionCallback callback = new ActionCallback(17, viewModel);
        BleScanner bluetoothManager = scanModel.deviceModel;
        // Old results are cleared only when no scan is running, so reopening the screen during a
        // scan keeps what was already found.
        if (!bluetoothManager.scanning) {
            scanModel.scannedDevices.clear();
        }
        scanModel.view = callback;
        HashSet<BaseScanModel> listeners = BleScanner.listeners;
        // listeners is a static HashSet on BleScanner; adding the same model again still leaves a
        // single entry.
        listeners.add(scanModel);
        // 开始扫描BLE设备，已在扫描时调用stopScan
        if (bluetoothManager.adapter == null) {
            // getDefaultAdapter returns null on hardware without Bluetooth; then no scan starts,
            // but the timer below still runs.
            bluetoothManager.adapter = BluetoothAdapter.getDefaultAdapter();
        }
        BluetoothAdapter bluetoothAdapter = bluetoothManager.adapter;
        if (bluetoothAdapter != null) {
            if (bluetoothManager.scanner == null) {
                // getBluetoothLeScanner returns null while Bluetooth is off, which also skips the
                // scan.
                bluetoothManager.scanner = bluetoothAdapter.getBluetoothLeScanner();
            }
            if (bluetoothManager.scanner != null) {
                if (!bluetoothManager.scanning) {
                    com.bumptech.glide.d_2.p("BluetoothManager", "scanLeDevice...");
                    // A DeviceRemoveTask is posted to the scanner's handler to run 30000 ms after
                    // the scan starts.
                    bluetoothManager.handler.postDelayed(new DeviceRemoveTask(3, bluetoothManager), 30000L);
                    // scanning is set before startScan, so the listeners notified below and any
                    // later calls here see the scan as running.
                    bluetoothManager.scanning = true;
                    bluetoothManager.scanner.startScan(bluetoothManager.scanCallback);
                    for (BaseScanModel stateListener : listeners) {
                        // Every registered listener, including the one just added, receives state
                        // 1.
                        stateListener.onScanStateChanged(1);
                    }
                } else {
                    bluetoothManager.stopScan();
                }
            }
        }
        // The timer starts whether or not a scan began; CountDownTimer.start returns the timer
        // itself, so it can be cancelled later.
        scanTimer = new CodeCountDownTimer(this).start();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.scanTimer != null) {
            this.scanTimer.cancel();
            // Nulling the field keeps a second pass through onDestroy from cancelling the timer
            // again.
            this.scanTimer = null;
        }
    }

    /**
     * 绑定各种事件
     */
    @Override
    public final void bindListeners() {
        binding.ivArrow.setOnClickListener(v -> onBackPressed());

        // 监听设置扫描列表
        adapter.holder = new DeviceScanListObserver(this);
    }
}
