/*
 * Shows the device list in a two-column grid and connects a chosen device. It also provides
 * checkBluetoothAndScan, which checks Bluetooth, then location, then permissions before opening
 * the scan screen. Setup runs through the base fragment hooks: initView builds the adapter,
 * initListener attaches handlers to it, and observeData binds the activity-scoped RcspViewModel.
 * That view model's state and client callback are created only on first use. One loading dialog
 * and one tip dialog are reused for every prompt. A host that implements DeviceListListener is
 * held only between attach and detach.
 */
package app.ui3;

import androidx.lifecycle.ViewModelProvider;
import callback.ActionCallback;
import androidx.viewbinding.ViewBinding;
import app.ai.adapter.ChatDeviceAdapter;
import app.ai.adapter.ItemDiffCallback;
import base.BaseFragment;
import app.manager.BluetoothConnection;
import app.callbacks.DispatchCallback;
import databinding.FragmentDeviceListBinding;
import app.device.ActionDispatcher;
import app.device.DeviceListModel;
import app.device.DeviceSettingsModel;
import app.dialog2.CommonDialogFragment;
import app.dialog2.DialogCallback;
import app.dialog2.LoadingDialogFragment;
import app.dispatch.TaskDispatcher;
import app.util.AppUtils;
import app.media2.CommonUtils;
import app.manager.DeviceManager;
import app.manager.DeviceManagerHolder;
import product.ChipType;
import model.CountryCodes;
import product.ProductType;
import app.support.util.SupportUtils;

import app.remote.ApiClient;
import app.loader.TaggedCallback;
import app.telemetry.AnalyticsDispatcher;
import viewmodel.RcspViewModel;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.s_2;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.youth.banner.Banner;
import com.selviro.langsdom.R;
import com.selviro.langsdom.ui.DeviceScanActivity;

public class DeviceListFragment extends BaseFragment<FragmentDeviceListBinding> {
    public RcspViewModel deviceViewModel;
    public ChatDeviceAdapter deviceAdapter;
    /**
     * These are single instances reused for every prompt. Each show is guarded by isAdded, so a
     * dialog instance already on screen is never shown a second time.
     */
    public final LoadingDialogFragment loadingDialog = new LoadingDialogFragment();
    public final CommonDialogFragment tipDialog = new CommonDialogFragment();
    /**
     * Set only when the host context implements DeviceListListener, and null again after detach,
     * so every use must null-check it.
     */
    public DeviceListListener listener;

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_device_list, container, false);
        // id is advanced before each lookup, so the exception names the first missing view. For
        // example, if the banner is absent, the message ends with the resource name of
        // vp_banner_image.
        int id = R.id.fl_add_device;
        FrameLayout flAddDevice = (FrameLayout) AnalyticsDispatcher.findChildViewById(view, R.id.fl_add_device);
        if (flAddDevice != null) {
            id = R.id.rv_device_list;
            RecyclerView rvDeviceList = (RecyclerView) AnalyticsDispatcher.findChildViewById(view, R.id.rv_device_list);
            if (rvDeviceList != null) {
                id = R.id.vp_banner_image;
                Banner banner = (Banner) AnalyticsDispatcher.findChildViewById(view, R.id.vp_banner_image);
                if (banner != null) {
                    return new FragmentDeviceListBinding((ConstraintLayout) view, flAddDevice, rvDeviceList, banner);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListener() {
        binding.flAddDevice.setOnClickListener(new s_2(22, this));

        // Dereferences deviceAdapter, which only initView assigns, so initView must run before
        // this method.
        deviceAdapter.cachedState = new DispatchCallback(16, this);

        deviceAdapter.sidIndex = new BannerObserver(this, 0);
    }

    @Override
    public final void initView() {
        ItemDiffCallback diffCallback = new ItemDiffCallback(19);
        deviceAdapter = new ChatDeviceAdapter(diffCallback, 1);
        binding.rvDeviceList.setAdapter(deviceAdapter);
        // Two columns per row.
        binding.rvDeviceList.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        binding.rvDeviceList.setHasFixedSize(false);
    }

    @Override
    public final void observeData() {
        // Scoped to the activity, so other fragments of the same activity get this same view model
        // instance and its state.
        deviceViewModel = (RcspViewModel) new ViewModelProvider(requireActivity()).get(RcspViewModel.class);
        deviceViewModel.liveData.observe(this, new BannerObserver(this, 1));
        // The product list request is enqueued on every observeData call, with the view model
        // handed to its callback.
        ApiClient.getService().getProductList().enqueue(new TaggedCallback(17, deviceViewModel));
        // state doubles as a first-use flag. Only the first pass through here creates it, hooks
        // the client's view callback and loads the device list from DeviceManagerHolder; later
        // passes reuse them.
        if (deviceViewModel.state == null) {
            deviceViewModel.state = new MutableLiveData();
            deviceViewModel.client.view = new ActionCallback(16, deviceViewModel);
            deviceViewModel.client.updateDeviceList(DeviceManagerHolder.instance.getDeviceList());
        }
        // Registered after the null check, so state is never null here; the fragment itself is the
        // lifecycle owner.
        deviceViewModel.state.observe(this, new BannerObserver(this, 2));
    }

    /**
     *  检查蓝牙状态,扫描设备
     */
    public final void checkBluetoothAndScan() {
        // A null default adapter, which means no Bluetooth hardware, is treated the same as a
        // disabled one.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            showBluetoothTip();
            return;
        }
        LocationManager locationManager = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked. When it is off, the location tip is shown unless the
        // tip dialog is already added, and scanning stops either way.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (!tipDialog.isAdded()) {
                tipDialog.iconRes = 0;
                tipDialog.showCancel = true;
                tipDialog.title = getString(R.string.location_disable);
                tipDialog.message = getString(R.string.location_open_tip);
                tipDialog.callback = new TaskDispatcher(16, this);
                tipDialog.show(getChildFragmentManager(), tag);
            }
            return;
        }
        // SDK 31 and above use SCAN_PERMISSIONS; SDK 30 and below use the legacy array. For
        // example, SDK_INT 30 fails the > 30 test and picks LEGACY_SCAN_PERMISSIONS.
        String[] permissionArray = Build.VERSION.SDK_INT > 30
                ? CountryCodes.SCAN_PERMISSIONS : CountryCodes.LEGACY_SCAN_PERMISSIONS;
        boolean isMissingPermission = !SupportUtils.hasPermissions(requireContext(), permissionArray);
        // When hasPermissions reports false, the prompt's confirm callback is a
        // DeviceSettingsModel carrying the same array. The scan screen opens only when the check
        // passes.
        if (isMissingPermission) {
            String permission = getString(R.string.scanning_permission_prompt);
            showTipDialog(permission, new DeviceSettingsModel(18, this, permissionArray, false));
        } else {
            AppUtils.startActivity(requireContext(), DeviceScanActivity.class);
        }
    }

    /**
     * 显示连接指示动画并连接指定mac设备
     * @param mac 设备地址
     */
    public final void connectDevice(String mac) {
        // The loading dialog is shown before any lookup, and this method itself never dismisses
        // it.
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getChildFragmentManager(), tag);
        }
        DeviceActionCallback callback = new DeviceActionCallback(this, mac, 1);
        DeviceListModel client = deviceViewModel.client;
        // The callback is installed on the shared client before any disconnect or connect below is
        // issued.
        client.connectCallback = callback;
        DeviceManager deviceManager = DeviceManagerHolder.instance;
        ProductType device = deviceManager.getProductType(mac);
        // A mac with no known product type fails at once through onConnectFail, leaving the
        // current connection untouched.
        if (device == null) {
            callback.onConnectFail();
            return;
        }
        boolean connected = deviceManager.isCurrentDeviceConnected();
        // 先断开当前已连接的其他设备
        if (connected && !deviceManager.currentAddress.equals(mac)) {
            // The other device is dropped through its own transport. A BT chip releases its SPP
            // connection, found by address; any other chip type disconnects the RCSP controller's
            // using device. A missing Bluetooth device or connection skips the release.
            if (deviceManager.getCurrentChipType() == ChipType.BT) {
                BluetoothDevice currentDevice = CommonUtils.getBluetoothDevice(deviceManager.currentAddress);
                if (currentDevice != null) {
                    BluetoothConnection connection = (BluetoothConnection) deviceManager.sppConnections.get(currentDevice.getAddress());
                    if (connection != null) {
                        connection.release();
                    }
                }
            } else {
                RCSPController.getInstance().disconnectDevice(RCSPController.getInstance().getUsingDevice());
            }
        }
        // BT chips connect over SPP. pendingMac is recorded before connectSpp, and the RCSP path
        // below is not reached.
        if (device.getChipType() == ChipType.BT) {
            client.pendingMac = mac;
            deviceManager.connectSpp(CommonUtils.getBluetoothDevice(mac));
            return;
        }
        RCSPController controller = RCSPController.getInstance();
        BluetoothDevice usingDevice = controller.getUsingDevice();
        // Any RCSP device other than the target is disconnected here, even when the manager's
        // current device was not connected.
        if (usingDevice != null && !usingDevice.getAddress().equals(mac)) {
            controller.disconnectDevice(usingDevice);
        }
        // If the target is already connected over RCSP, no connect is issued: the callback's
        // onDisconnect runs and the manager's current device is set to mac.
        if (controller.isDeviceConnected(CommonUtils.getBluetoothDevice(mac))) {
            callback.onDisconnect();
            deviceManager.setCurrentDevice(mac);
            return;
        }
        // Otherwise pendingMac is set first and a fresh RCSP connection is requested.
        client.pendingMac = mac;
        controller.connectDevice(CommonUtils.getBluetoothDevice(mac));
    }

    /**
     *  显示打开蓝牙对话框
     */
    public final void showBluetoothTip() {
        // Same guard as the location tip: nothing is re-shown while the dialog is added. The
        // confirm callback is an ActionDispatcher bound to this fragment.
        if (!tipDialog.isAdded()) {
            tipDialog.iconRes = 0;
            tipDialog.showCancel = true;
            tipDialog.title = getString(R.string.please_open_bluetooth);
            tipDialog.message = getString(R.string.open_bluetooth_tip);
            tipDialog.callback = new ActionDispatcher(21, this);
            tipDialog.show(getChildFragmentManager(), tag);
        }
    }

    /**
     *  显示指定message的提示对话框
     * @param message 提示信息
     * @param callback 对话框确定按钮回调事件
     */
    public final void showTipDialog(String message, DialogCallback callback) {
        // The caller supplies both the message and the confirm callback. A call made while the
        // dialog is added is dropped, callback included.
        if (!tipDialog.isAdded()) {
            tipDialog.iconRes = 0;
            tipDialog.showCancel = true;
            tipDialog.title = getString(R.string.tips);
            tipDialog.message = message;
            tipDialog.callback = callback;
            tipDialog.show(getChildFragmentManager(), tag);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement DeviceListListener leaves listener null.
        if (context instanceof DeviceListListener) {
            listener = ((DeviceListListener) context);
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the detached host.
        listener = null;
    }
}
