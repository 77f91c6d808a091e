/*
 * Builds the personal page. inflateBinding checks twelve required views, and initListener routes
 * seven rows to MineClickListener by type. observeData binds the activity-scoped OtaViewModel,
 * whose status drives the product name through AppUpdateCallback. Each onResume refreshes the user
 * name from the login state, republishes the current product, and enqueues product and app-version
 * requests aimed at that view model. One tip dialog is shared by this fragment's prompts and by
 * MineClickListener, which also fills it directly for the update prompt.
 */
package app.ui3;

import androidx.lifecycle.ViewModelProvider;
import android.view.LayoutInflater;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.BaseFragment;
import databinding.FragmentMineBinding;
import app.device.ActionDispatcher;
import app.device.DeviceSettingsModel;
import app.dialog2.CommonDialogFragment;
import app.dialog2.DialogCallback;
import app.dispatch.TaskDispatcher;
import app.manager.DeviceManager;
import app.manager.DeviceManagerHolder;
import app.manager.LoginStateHolder;
import product.ChipType;
import product.ProductType;
import app.remote.ApiClient;
import app.loader.TaggedCallback;
import app.telemetry.AnalyticsDispatcher;
import viewmodel.OtaViewModel;
import viewmodel.UserViewModel;

import com.galvozo.devicemanager.DefaultDeviceCommManager;
import com.galvozo.devicemanager.cmd.request.DeviceInfoRequest;
import com.bumptech.glide.manager.r_2;
import com.selviro.langsdom.R;
import com.selviro.langsdom.data.UserInfo;

public class MineFragment extends BaseFragment<FragmentMineBinding> {
    /**
     * Assigned in observeData. onResume and MineClickListener dereference it, so observeData must
     * run before either.
     */
    public OtaViewModel mineViewModel;
    public UserViewModel userViewModel;
    /**
     * Formatted into the customer-service tip by MineClickListener's default branch.
     */
    public final String customerServicePhone = "020-12345678";
    /**
     * Shared by checkAppVersion, showTipDialog and MineClickListener's update prompt. The field is
     * not final, and showTipDialog recreates it when null.
     */
    public CommonDialogFragment tipDialog = new CommonDialogFragment();


    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        int id = R.id.iv_bg;
        // iv_bg and iv_user_avatar must exist but are not passed to the binding. id tracks the
        // current lookup so the exception names the first missing view; for example, a layout
        // without ll_manual reports that resource's name.
        if (AnalyticsDispatcher.findChildViewById(view, R.id.iv_bg) != null) {
            id = R.id.iv_user_avatar;
            if (AnalyticsDispatcher.findChildViewById(view, R.id.iv_user_avatar) != null) {
                id = R.id.ll_about_us;
                LinearLayout llAboutUs = (LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_about_us);
                if (llAboutUs != null) {
                    id = R.id.ll_app_update;
                    LinearLayout llAppUpdate = (LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_app_update);
                    if (llAppUpdate != null) {
                        id = R.id.ll_customer_service;
                        LinearLayout llCustomerService = (LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_customer_service);
                        if (llCustomerService != null) {
                            id = R.id.ll_login_out;
                            LinearLayout llLoginOut = (LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_login_out);
                            if (llLoginOut != null) {
                                id = R.id.ll_manual;
                                LinearLayout llManual = (LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_manual);
                                if (llManual != null) {
                                    id = R.id.ll_ota;
                                    LinearLayout llOta = (LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_ota);
                                    if (llOta != null) {
                                        id = R.id.ll_user;
                                        LinearLayout llUser = (LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_user);
                                        if (llUser != null) {
                                            id = R.id.tv_product_name;
                                            TextView tvProductName = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_product_name);
                                            if (tvProductName != null) {
                                                id = R.id.tv_user_id;
                                                TextView tvUserId = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_user_id);
                                                if (tvUserId != null) {
                                                    id = R.id.tv_version_tip;
                                                    TextView tvVersionTip = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_version_tip);
                                                    if (tvVersionTip != null) {
                                                        return new FragmentMineBinding((ConstraintLayout) view, llAboutUs,
                                                                llAppUpdate, llCustomerService, llLoginOut, llManual, llOta,
                                                                llUser, tvProductName, tvUserId, tvVersionTip);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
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
    public final void initListener() {
        // These type numbers must match MineClickListener's switch: 0 about, 1 user, 2 sign out, 3
        // firmware, 4 manual, 5 app update, and 6 falls to the default customer-service branch.
        binding.llAboutUs.setOnClickListener(new MineClickListener(this, 0));
        binding.llUser.setOnClickListener(new MineClickListener(this, 1));
        binding.llLoginOut.setOnClickListener(new MineClickListener(this, 2));
        binding.llOta.setOnClickListener(new MineClickListener(this, 3));
        binding.llManual.setOnClickListener(new MineClickListener(this, 4));
        binding.llAppUpdate.setOnClickListener(new MineClickListener(this, 5));
        binding.llCustomerService.setOnClickListener(new MineClickListener(this, 6));

    }

    @Override
    public final void initView() {

    }

    @Override
    public final void observeData() {
        ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity());
        // Both view models come from the activity's provider, so they are shared with other
        // fragments of that activity.
        userViewModel = (UserViewModel) viewModelProvider.get(UserViewModel.class);
        mineViewModel = (OtaViewModel) viewModelProvider.get(OtaViewModel.class);
        // Each value set on status becomes the product name text through
        // AppUpdateCallback.onChanged.
        mineViewModel.status.observe(this, new AppUpdateCallback(this));
        mineViewModel.progress.observe(this, new ActionDispatcher(22, this));
    }

    /**
     *  显示已是最新版本的提示对话框
     */
    public final void checkAppVersion() {
        // Nothing is shown while the dialog is already added, so repeated taps never stack
        // dialogs.
        if (tipDialog.isAdded()) {
            return;
        }

        // callback is not set here: the dialog's onDestroyView cleared the previous prompt's.
        tipDialog.title = getString(R.string.tips);
        tipDialog.message = getString(R.string.latest_version);
        // onDestroyView sets showCancel back to true once this tip is dismissed.
        tipDialog.showCancel = false;
        tipDialog.show(getChildFragmentManager(), tag);
    }

    /**
     *  显示指定message的提示对话框
     * @param message 提示信息
     * @param callback 对话框确定按钮回调事件
     */
    public final void showTipDialog(String message, DialogCallback callback) {
        // Because the field is not final, a null is replaced with a fresh dialog before use.
        if (tipDialog == null) {
            tipDialog = new CommonDialogFragment();
        }
        // A call made while the dialog is added is dropped, along with its message and callback.
        if (tipDialog.isAdded()) {
            return;
        }
        // showCancel is not touched here, so the cancel button follows whatever value the dialog
        // currently holds.
        tipDialog.title = getString(R.string.tips);
        tipDialog.message = message;
        tipDialog.callback = callback;
        tipDialog.show(getChildFragmentManager(), tag);
    }

    @Override
    public final void onResume() {
        super.onResume();
        r_2 loginState = LoginStateHolder.loginState;
        // The nickname is shown only when logged in; otherwise the text shows the login prompt
        // string.
        if (loginState.b) {
            UserInfo userInfo = loginState.u();
            binding.tvUserId.setText(userInfo.getNickName());
        } else {
            binding.tvUserId.setText(R.string.login_now);
        }
        DeviceManager deviceManager = DeviceManagerHolder.instance;
        // Setting status with the current product triggers the observer from observeData, which
        // refreshes the product name. When no product is known, status keeps its previous value.
        ProductType device = deviceManager.getProductType(deviceManager.currentAddress);
        if (device != null) {
            mineViewModel.status.setValue(device);
        }
        // Looked up again for the requests below, using the same currentAddress as the first
        // lookup.
        ProductType currentDevice = deviceManager.getProductType(deviceManager.currentAddress);
        if (currentDevice != null) {
            // BT chips need a comm manager. Its firmware-version LiveData is observed with
            // observeForever, which has no lifecycle owner; then a DeviceInfoRequest with byte 2
            // is sent and product info is fetched. A null manager skips all three.
            if (deviceManager.getCurrentChipType() == ChipType.BT) {
                DefaultDeviceCommManager commManager = deviceManager.getCurrentCommManager();
                if (commManager != null) {
                    commManager.getDeviceFirmwareVersion().observeForever(new DeviceSettingsModel(25, mineViewModel, commManager, false));
                    commManager.sendRequest(new DeviceInfoRequest((byte) 2));
                    ApiClient.getService().getProductInfo(String.valueOf(currentDevice.getId())).enqueue(new TaskDispatcher(21, mineViewModel));
                }
            } else {
                // Other chips fetch product info twice by id, once for each of two callbacks, both
                // given mineViewModel.
                ApiClient.getService().getProductInfo(String.valueOf(currentDevice.getId())).enqueue(new ActionDispatcher(28, mineViewModel));
                ApiClient.getService().getProductInfo(String.valueOf(currentDevice.getId())).enqueue(new TaskDispatcher(21, mineViewModel));
            }
        }
        // The app version request runs on every resume, whether or not a product is known.
        ApiClient.getService().getAppVersion("1").enqueue(new TaggedCallback(18, mineViewModel));
    }
}
