package app.ui3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.bridge.ApiCallbackDispatcher;
import app.dialog2.CommonDialogFragment;
import app.dialog2.EditDialogFragment;
import app.dialog2.LoadingDialogFragment;
import app.telemetry.AnalyticsDispatcher;
import base.BaseFragment;
import databinding.FragmentDeviceBinding;
import viewmodel.AncViewModel;
import viewmodel.KeyViewModel;

import com.selviro.ai.FeatureAi;
import com.selviro.langsdom.R;

/**
 * 设备界面: the second page of HomeActivity, for the connected earbuds. It shows their name,
 * image, battery and noise mode, previews the key settings, and opens the device screens (settings,
 * rename, AI, key setting, EQ, find) and the voice assistant. HomeStateObserver fills the views
 * from the view models, SettingsClickListener handles the clicks.
 */
public class DeviceFragment extends BaseFragment<FragmentDeviceBinding> {
    public AncViewModel deviceViewModel;
    public KeyViewModel settingViewModel;
    /** Set by HomeActivity when it creates the pages. */
    public ApiCallbackDispatcher dispatcher;
    public final LoadingDialogFragment loadingDialog = new LoadingDialogFragment();
    /** The rename dialog (SettingsClickListener 1). */
    public final EditDialogFragment pageHelper = new EditDialogFragment();
    /** The location prompt of the find entry (SettingsClickListener 5). */
    public final CommonDialogFragment progressHelper = new CommonDialogFragment();

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_device, container, false);
        // Every view is required; the exception names the first one the layout lacks.
        return new FragmentDeviceBinding((ConstraintLayout) view,
                (TextView) require(view, R.id.ai_button), (TextView) require(view, R.id.anc_button),
                (TextView) require(view, R.id.assistant_button), (ProgressBar) require(view, R.id.case_battery_bar),
                (TextView) require(view, R.id.case_battery_text), (ImageView) require(view, R.id.case_icon),
                (LinearLayout) require(view, R.id.custom_layout), (ImageView) require(view, R.id.device_image),
                (TextView) require(view, R.id.device_name_text), (ImageView) require(view, R.id.edit_name_button),
                (LinearLayout) require(view, R.id.eq_view), (LinearLayout) require(view, R.id.find_view),
                (LinearLayout) require(view, R.id.key_setting_view), (ProgressBar) require(view, R.id.left_battery_bar),
                (TextView) require(view, R.id.left_battery_text), (ImageView) require(view, R.id.left_icon),
                (TextView) require(view, R.id.left_preview_text), (TextView) require(view, R.id.multi_preview_text),
                (LinearLayout) require(view, R.id.noise_control_group), (LinearLayout) require(view, R.id.normal_layout),
                (TextView) require(view, R.id.off_button), (TextView) require(view, R.id.pass_button),
                (ProgressBar) require(view, R.id.right_battery_bar), (TextView) require(view, R.id.right_battery_text),
                (ImageView) require(view, R.id.right_icon), (TextView) require(view, R.id.right_preview_text),
                (ImageView) require(view, R.id.settings_button), (LinearLayout) require(view, R.id.status_group),
                (TextView) require(view, R.id.status_hint));
    }

    private static View require(View root, int id) {
        View found = AnalyticsDispatcher.findChildViewById(root, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return found;
    }

    @Override
    public final void initView() {
    }

    @Override
    public final void initListener() {
        // The codes are the cases of SettingsClickListener.
        binding.settingsButton.setOnClickListener(new SettingsClickListener(this, 0));
        binding.editNameButton.setOnClickListener(new SettingsClickListener(this, 1));
        binding.aiButton.setOnClickListener(new SettingsClickListener(this, 2));
        binding.keySettingView.setOnClickListener(new SettingsClickListener(this, 3));
        binding.eqView.setOnClickListener(new SettingsClickListener(this, 4));
        binding.findView.setOnClickListener(new SettingsClickListener(this, 5));
        binding.offButton.setOnClickListener(new SettingsClickListener(this, 6));
        binding.ancButton.setOnClickListener(new SettingsClickListener(this, 7));
        binding.passButton.setOnClickListener(new SettingsClickListener(this, 8));
        binding.assistantButton.setOnClickListener(new SettingsClickListener(this, 9));
    }

    @Override
    public final void observeData() {
        ViewModelProvider provider = new ViewModelProvider(requireActivity());
        deviceViewModel = provider.get(AncViewModel.class);
        settingViewModel = provider.get(KeyViewModel.class);
        // The kinds are the cases of HomeStateObserver: 0 battery, 1 noise mode, 2 device info,
        // 3 connected, 4 key settings.
        deviceViewModel.getBattery().observe(getViewLifecycleOwner(), new HomeStateObserver(this, 0));
        deviceViewModel.getAncMode().observe(getViewLifecycleOwner(), new HomeStateObserver(this, 1));
        deviceViewModel.getDeviceInfo().observe(getViewLifecycleOwner(), new HomeStateObserver(this, 2));
        deviceViewModel.getEnabled().observe(getViewLifecycleOwner(), new HomeStateObserver(this, 3));
        settingViewModel.getLiveData().observe(getViewLifecycleOwner(), new HomeStateObserver(this, 4));
    }

    /** Opens the AI home with the voice assistant woken up. */
    public final void openAiAssistant() {
        FeatureAi.getInstance().startAIHome(true);
    }
}
