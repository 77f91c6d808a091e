/*
 * Android settings screen that shows the app's stored settings and auth state and turns row taps
 * into pickers, dialogs, permission prompts and a QR scan. createBinding inflates the layout and
 * checks every required view, initData builds the picker option lists from string resources,
 * initListeners hands each row to a shared listener class keyed by an integer code, and initViews
 * copies SettingsHolder.settings and the SingletonHolderE auth state into labels, switches and row
 * visibility. initListeners and initViews read the binding field, so they only work once
 * createBinding's result is in place. The dialog fragments are fields created once and reused, and
 * each show method skips its work while its fragment is already added, so only one copy of each
 * dialog is on screen. The static helpers take the activity as $this and use the same shared
 * dialogs, so they share the same state.
 */
package com.selviro.ai.ui;

import androidx.core.content.ContextCompat;

import databinding.SettingsBinding;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.ResultContract;
import androidx.viewbinding.ViewBinding;

import app.config.AppConfigManager;

import app.assistant.SingletonHolderC;
import app.assistant.SingletonHolderE;
import app.assistant.AuthManager;
import app.assistant.SettingsHolder;
import app.assistant.AppSettings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

import app.telemetry.AnalyticsDispatcher;

import app.callback2.SettingsRunnable;
import app.callback2.SettingsCheckedListener;
import app.callback2.SettingsConfirmCallback;
import app.callback2.ContextLongClickListener;
import app.callback2.SettingsClickListener;
import app.callback2.SettingsResultCallback;

import app.dialog.LoadingDialogFragment;
import app.dialog.DialogCallback;
import app.dialog.CommonDialogFragment;
import app.dialog.PermissionDialog;
import app.dialog.PickerDialogFragment;

import app.util.AppUtils;
import app.util.Logger;

import config.AiModelConstants;



import permissions.PermissionRequestAction;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.network.call.TaskDispatcher;

public class SettingsActivity extends BaseActivity<SettingsBinding> {

    public static final int NONE_CODE = 0;

    /**
     * Filled by initData. The audio output order (follow system, speaker, earphone) matches the
     * retryLimit values 0, 1 and 2 that initViews labels. The server order (auto, China, other)
     * puts auto at position 0, which matches serverType 0.
     */
    public List speedList;
    public List audioOutputList;
    public List serverTypeList;

    /**
     * Sixteen entries, with follow system at position 0 and the named languages after it. This
     * order differs from the order of the checks in initLanguageView.
     */
    public List languageList;
    public final PickerDialogFragment pickerDialogFragment = new PickerDialogFragment();

    /**
     * The dialog fragments are built with the activity and kept for its lifetime. Their public
     * fields stay set between uses, so a field that one show method does not assign keeps whatever
     * the last user of that fragment left in it.
     */
    public final LoadingDialogFragment loadingDialogFragment = new LoadingDialogFragment();

    /**
     * Shared by showTip, showBindSuccess and checkDeviceReady. While any one of them has it on
     * screen, the others return without showing their message.
     */
    public final CommonDialogFragment tipDialogFragment = new CommonDialogFragment();

    /**
     * Used only through showConfirm, which startQrScan and requestVoicePermission call when a
     * permission is missing.
     */
    public final CommonDialogFragment confirmDialogFragment = new CommonDialogFragment();

    public final PermissionDialog permissionDialogFragment = new PermissionDialog();

    public final CommonDialogFragment tipDialogFragment2 = new CommonDialogFragment();

    /**
     * The launcher is registered in a field initializer, so registration happens while the
     * activity is being constructed. The Activity Result API requires registration before the
     * activity reaches STARTED. startQrScan launches it, and the result goes to
     * SettingsResultCallback with code 0.
     */
    public final ActivityResultLauncher scanResultLauncher = registerForActivityResult(
            new ResultContract(6),
            new SettingsResultCallback(this, 0));

    /**
     * A value of 1 picks the unbind wording in showBindSuccess and in the default case of
     * showAuthResult. Any other value picks the generic auth wording.
     */
    public int mode = 1;

    /**
     * Turns an auth result code into a localized line, adds the code in full-width parentheses and
     * the server message on a new line, then shows it through showTip. Some codes share a string:
     * -1, 103 and 107 all map to auth_fail, and 110 and 112 share the duplicate-license text. For
     * example, code 105 with message "x" gives the expired text, then "（105）", a newline and "x".
     */
    public static void showAuthResult(SettingsActivity $this, int authCode, String message) {
        String authMessage;

        switch (authCode) {
            case 0:
                authMessage = $this.getString(R.string.auth_success);
                break;
            case -1:
                authMessage = $this.getString(R.string.auth_fail);
                break;
            case 101:
                authMessage = $this.getString(R.string.ai_activation_failed_license_invalid);
                break;
            case 102:
                authMessage = $this.getString(R.string.ai_activation_failed_license_used);
                break;
            case 103:
                authMessage = $this.getString(R.string.auth_fail);
                break;
            case 104:
                authMessage = $this.getString(R.string.ai_activation_failed_param_incomplete);
                break;
            case 105:
                authMessage = $this.getString(R.string.ai_activation_failed_expired);
                break;
            case 106:
                authMessage = $this.getString(R.string.ai_activation_failed_license_format_error);
                break;
            case 107:
                authMessage = $this.getString(R.string.auth_fail);
                break;
            case 108:
                authMessage = $this.getString(R.string.ai_unbind_failed_already_bound);
                break;
            case 109:
                authMessage = $this.getString(R.string.ai_unbind_failed_not_activated);
                break;
            case 110:
                authMessage = $this.getString(R.string.ai_activation_failed_license_used_duplicate);
                break;
            case 111:
                authMessage = $this.getString(R.string.ai_unbind_failed_remote_server_error);
                break;
            case 112:
                authMessage = $this.getString(R.string.ai_activation_failed_license_used_duplicate);
                break;
            case 113:
                authMessage = $this.getString(R.string.ai_activation_failed_header_data_error);
                break;
            case 114:
                authMessage = $this.getString(R.string.ai_activation_failed_request_data_error);
                break;
            case 500:
                authMessage = $this.getString(R.string.ai_activation_failed_network_error);
                break;
            case 501:
                authMessage = $this.getString(R.string.ai_activation_failed_network_error_duplicate);
                break;
            case 502:
                authMessage = $this.getString(R.string.ai_activation_failed_network_error_triple);
                break;

            default:
                // Any code not listed above lands here. For example, code 200 with mode 1 shows
                // ai_unbind_failed, and with mode 0 it shows auth_fail.
                authMessage = $this.mode == 1 ? $this.getString(R.string.ai_unbind_failed) : $this.getString(R.string.auth_fail);
        }
        // If the tip dialog is already showing, showTip returns early and this message is dropped,
        // not queued.
        $this.showTip(authMessage + "（" + authCode + "）" + "\n" + message);
    }

    /**
     * Unlike showTip, this dialog can be cancelled by the user, and it gets AppConfigManager(12)
     * as its callback instead of 11.
     */
    public static void showBindSuccess(SettingsActivity $this) {
        CommonDialogFragment dialog = $this.tipDialogFragment;
        if (dialog.isAdded()) {
            return;
        }
        dialog.iconRes = 0;
        dialog.setCancelable(true);
        dialog.showCancel = false;
        dialog.title = $this.getString(R.string.tip);
        dialog.message = $this.mode == 1 ? $this.getString(R.string.ai_unbind_suceess) : $this.getString(R.string.auth_success);
        dialog.callback = new AppConfigManager(12);
        dialog.show($this.getSupportFragmentManager(), $this.tag);
    }

    /**
     * When the camera permission is already granted, the scanner starts at once through the
     * registered launcher. Otherwise the user first sees a confirm dialog whose callback is a
     * TaskDispatcher built with code 26, the activity and the prepared intent.
     */
    public static void startQrScan(SettingsActivity $this) {
        Intent intent = new Intent($this, QRCodeScanActivity.class);
        if (ContextCompat.checkSelfPermission($this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            $this.scanResultLauncher.launch(intent);
        } else {
            $this.showConfirm($this.getString(R.string.camera_permission_prompt), new TaskDispatcher(26, $this, intent, false));
        }
    }

    /**
     * Returns true when something blocks the action and the caller should stop, and false when the
     * device is ready. With no network it shows a tip that cannot be cancelled, and it still
     * returns true if that tip is already on screen. With recording allowed and no earphone
     * connected it shows a toast instead.
     */
    public static boolean checkDeviceReady(SettingsActivity $this) {
        if (!AppUtils.isNetworkAvailable($this)) {
            CommonDialogFragment dialog = $this.tipDialogFragment;
            if (dialog.isAdded()) {
                return true;
            }
            // The callback field is not assigned here, so the shared fragment keeps the callback
            // left by the last showTip or showBindSuccess.
            dialog.iconRes = 0;
            dialog.setCancelable(false);
            dialog.showCancel = false;
            dialog.title = $this.getString(R.string.tip);
            dialog.message = $this.getString(R.string.connect_tip);
            dialog.show($this.getSupportFragmentManager(), $this.tag);
            return true;
        } else if (SettingsHolder.settings.allowRecord && !SingletonHolderC.instance.isEarphoneConnected()) {
            AppUtils.showToast($this, $this.getString(R.string.use_earphone_tip));
            return true;
        } else {
            return false;
        }
    }

    /**
     * On API levels above R (from 31), BLUETOOTH_CONNECT is a runtime permission, so both
     * permissions are checked and both are requested together. When every needed permission is
     * already granted, the listener's onConfirm2 runs straight away. Otherwise a confirm dialog
     * carries the permission list and the listener to PermissionRequestAction, built with code 6.
     */
    public final void requestVoicePermission(SettingsConfirmCallback listener) {
        List permissions = Build.VERSION.SDK_INT > Build.VERSION_CODES.R
                ? Collections.unmodifiableList(Arrays.asList(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT))
                : Collections.singletonList(Manifest.permission.RECORD_AUDIO);
        boolean hasRecord = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        // Starts as true so that on R and below only RECORD_AUDIO decides the outcome.
        boolean hasBluetooth = true;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            hasBluetooth = ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
        }

        if (hasRecord && hasBluetooth) {
            listener.onConfirm2();
        } else {
            showConfirm(getString(R.string.voice_assistant_permission_prompt), new PermissionRequestAction(this, permissions, listener, 6, false));
        }
    }

    /**
     * Posts SettingsRunnable code 2 to the main thread, so it can be called from a background
     * thread.
     */
    public final void refreshUi() {
        runOnUiThread(new SettingsRunnable(this, 2));
    }

    public final void showTip(String message) {
        CommonDialogFragment dialog = tipDialogFragment;
        if (dialog.isAdded()) {
            return;
        }
        dialog.iconRes = 0;
        dialog.setCancelable(false);
        dialog.showCancel = false;
        dialog.title = getString(R.string.tip);
        dialog.message = message;
        dialog.callback = new AppConfigManager(11);
        dialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Does nothing while the loading fragment is added. Otherwise it marks the fragment as not
     * cancellable and posts SettingsRunnable code 0 to the main thread.
     */
    public final void hideLoading() {
        if (loadingDialogFragment.isAdded()) {
            return;
        }
        loadingDialogFragment.setCancelable(false);
        runOnUiThread(new SettingsRunnable(this, 0));
    }

    /**
     * Only the confirm dialog shows a cancel button. setCancelable is not called here, so the
     * fragment keeps whatever cancellable state it already had.
     */
    public final void showConfirm(String message, DialogCallback listener) {
        CommonDialogFragment dialog = confirmDialogFragment;
        if (dialog.isAdded()) {
            return;
        }
        dialog.iconRes = 0;
        dialog.showCancel = true;
        dialog.title = getString(R.string.tip);
        dialog.message = message;
        dialog.callback = listener;
        dialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Inflates with a null parent, then looks up each required view in layout order. A missing
     * view jumps out of the labelled block with id still set to that view's id. The root is cast
     * to ConstraintLayout, so the layout's root element must be one.
     */
    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.ai_activity_settings, null, false);
        // The first required view that is missing is reported by its resource name.
        int id;
        bind:
        {
            id = R.id.cl_title_bar;
            // Views whose result is not kept, such as this one, are only checked to exist and are
            // not passed to SettingsBinding.
            if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(view, id) == null) break bind;
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) AnalyticsDispatcher.findChildViewById(view, id);
            if (ivBack == null) break bind;
            id = R.id.ll_ai_model_info;
            if ((LinearLayout) AnalyticsDispatcher.findChildViewById(view, id) == null) break bind;
            id = R.id.ll_automatic_broadcast;
            if ((ShapeLinearLayout) AnalyticsDispatcher.findChildViewById(view, id) == null) break bind;
            id = R.id.ll_broadcast_preference;
            ShapeLinearLayout llBroadcastPreference = (ShapeLinearLayout) AnalyticsDispatcher.findChildViewById(view, id);
            if (llBroadcastPreference == null) break bind;
            id = R.id.ll_contact_us;
            ShapeLinearLayout llContactUs = (ShapeLinearLayout) AnalyticsDispatcher.findChildViewById(view, id);
            if (llContactUs == null) break bind;
            id = R.id.ll_language_select;
            ShapeLinearLayout llLanguageSelect = (ShapeLinearLayout) AnalyticsDispatcher.findChildViewById(view, id);
            if (llLanguageSelect == null) break bind;
            id = R.id.ll_privacy_policy;
            ShapeLinearLayout llPrivacyPolicy = (ShapeLinearLayout) AnalyticsDispatcher.findChildViewById(view, id);
            if (llPrivacyPolicy == null) break bind;
            id = R.id.ll_server_type;
            ShapeLinearLayout llServerType = (ShapeLinearLayout) AnalyticsDispatcher.findChildViewById(view, id);
            if (llServerType == null) break bind;
            id = R.id.ll_start_auth;
            ShapeLinearLayout llStartAuth = (ShapeLinearLayout) AnalyticsDispatcher.findChildViewById(view, id);
            if (llStartAuth == null) break bind;
            id = R.id.ll_switch_license;
            ShapeLinearLayout llSwitchLicense = (ShapeLinearLayout) AnalyticsDispatcher.findChildViewById(view, id);
            if (llSwitchLicense == null) break bind;
            id = R.id.ll_user_agreement;
            ShapeLinearLayout llUserAgreement = (ShapeLinearLayout) AnalyticsDispatcher.findChildViewById(view, id);
            if (llUserAgreement == null) break bind;
            id = R.id.ll_version;
            ShapeLinearLayout llVersion = (ShapeLinearLayout) AnalyticsDispatcher.findChildViewById(view, id);
            if (llVersion == null) break bind;
            id = R.id.ll_voice_speed;
            ShapeLinearLayout llVoiceSpeed = (ShapeLinearLayout) AnalyticsDispatcher.findChildViewById(view, id);
            if (llVoiceSpeed == null) break bind;
            id = R.id.ll_voice_wake_up;
            ShapeLinearLayout llVoiceWakeUp = (ShapeLinearLayout) AnalyticsDispatcher.findChildViewById(view, id);
            if (llVoiceWakeUp == null) break bind;
            id = R.id.sv_content;
            if ((ScrollView) AnalyticsDispatcher.findChildViewById(view, id) == null) break bind;
            id = R.id.sw_automatic_broadcast;
            Switch swAutomaticBroadcast = (Switch) AnalyticsDispatcher.findChildViewById(view, id);
            if (swAutomaticBroadcast == null) break bind;
            id = R.id.sw_voice_wake_up;
            Switch swVoiceWakeUp = (Switch) AnalyticsDispatcher.findChildViewById(view, id);
            if (swVoiceWakeUp == null) break bind;
            id = R.id.tv_ai_model_code;
            if ((TextView) AnalyticsDispatcher.findChildViewById(view, id) == null) break bind;
            id = R.id.tv_ai_model_name;
            if ((TextView) AnalyticsDispatcher.findChildViewById(view, id) == null) break bind;
            id = R.id.tv_broadcast_preference;
            TextView tvBroadcastPreference = (TextView) AnalyticsDispatcher.findChildViewById(view, id);
            if (tvBroadcastPreference == null) break bind;
            id = R.id.tv_contact_us_tip;
            if ((TextView) AnalyticsDispatcher.findChildViewById(view, id) == null) break bind;
            id = R.id.tv_language;
            TextView tvLanguage = (TextView) AnalyticsDispatcher.findChildViewById(view, id);
            if (tvLanguage == null) break bind;
            id = R.id.tv_server_type;
            TextView tvServerType = (TextView) AnalyticsDispatcher.findChildViewById(view, id);
            if (tvServerType == null) break bind;
            id = R.id.tv_title;
            TextView tvTitle = (TextView) AnalyticsDispatcher.findChildViewById(view, id);
            if (tvTitle == null) break bind;
            id = R.id.tv_tts_speed;
            TextView tvTtsSpeed = (TextView) AnalyticsDispatcher.findChildViewById(view, id);
            if (tvTtsSpeed == null) break bind;
            id = R.id.tv_version_name;
            TextView tvVersionName = (TextView) AnalyticsDispatcher.findChildViewById(view, id);
            if (tvVersionName == null) break bind;
            id = R.id.tv_wake_up_tip;
            TextView tvWakeUpTip = (TextView) AnalyticsDispatcher.findChildViewById(view, id);
            if (tvWakeUpTip == null) break bind;
            // The argument order must match the SettingsBinding constructor, because adjacent
            // arguments of the same type would be swapped silently.
            return new SettingsBinding((ConstraintLayout) view, ivBack,
                    llBroadcastPreference, llContactUs, llLanguageSelect, llPrivacyPolicy,
                    llServerType, llStartAuth, llSwitchLicense, llUserAgreement,
                    llVersion, llVoiceSpeed, llVoiceWakeUp, swAutomaticBroadcast, swVoiceWakeUp,
                    tvBroadcastPreference, tvLanguage, tvServerType, tvTitle, tvTtsSpeed,
                    tvVersionName, tvWakeUpTip);
        }
        // id is assigned just before each lookup, so at this point it names the first view that
        // came back null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Builds the option lists as unmodifiable lists of localized labels. A list's index is the
     * value its picker maps back to a setting, so reordering any list changes what gets stored.
     */
    @Override
    public final void initData() {
        // Slow, normal and fast, the same order as the timeout values 30, 50 and 70 that initViews
        // labels.
        speedList = Collections.unmodifiableList(Arrays.asList(getString(R.string.slow), getString(R.string.normal), getString(R.string.fast)));
        audioOutputList = Collections.unmodifiableList(Arrays.asList(getString(R.string.follow_system), getString(R.string.speaker), getString(R.string.earphone)));
        serverTypeList = Collections.unmodifiableList(Arrays.asList(getString(R.string.ai_auto), getString(R.string.server_type_china), getString(R.string.server_type_other)));
        languageList = Collections.unmodifiableList(Arrays.asList(
                getString(R.string.follow_system),
                getString(R.string.language_select_english),
                getString(R.string.language_select_chinese_simplified),
                getString(R.string.language_select_chinese_traditional),
                getString(R.string.language_select_french),
                getString(R.string.language_select_german),
                getString(R.string.language_select_russian),
                getString(R.string.language_select_vietnamese),
                getString(R.string.language_select_japanese),
                getString(R.string.language_select_italian),
                getString(R.string.language_select_spanish),
                getString(R.string.language_select_ukrainian),
                getString(R.string.language_select_thai),
                getString(R.string.language_select_korean),
                getString(R.string.language_select_indonesian),
                getString(R.string.language_select_czech)
        ));
    }

    /**
     * Each row gets a SettingsClickListener with this activity and its own code from 0 to 10. The
     * code is all that tells the handlers apart, so moving a code to another row moves the action
     * with it.
     */
    @Override
    public final void initListeners() {
        // A long press on the title goes to ContextLongClickListener code 0, separate from the
        // click handlers.
        binding.tvTitle.setOnLongClickListener(new ContextLongClickListener(this, 0));

        binding.ivBack.setOnClickListener(new SettingsClickListener(this, 8));
        binding.llVoiceSpeed.setOnClickListener(new SettingsClickListener(this, 9));
        binding.llBroadcastPreference.setOnClickListener(new SettingsClickListener(this, 10));

        // The switch listeners get only a code and no activity reference, so they cannot reach
        // this activity's dialogs.
        binding.swVoiceWakeUp.setOnCheckedChangeListener(new SettingsCheckedListener(0));
        binding.swAutomaticBroadcast.setOnCheckedChangeListener(new SettingsCheckedListener(1));
        binding.llPrivacyPolicy.setOnClickListener(new SettingsClickListener(this, 0));
        binding.llUserAgreement.setOnClickListener(new SettingsClickListener(this, 1));
        binding.llContactUs.setOnClickListener(new SettingsClickListener(this, 2));
        binding.llVersion.setOnClickListener(new SettingsClickListener(this, 3));
        binding.llServerType.setOnClickListener(new SettingsClickListener(this, 4));
        binding.llLanguageSelect.setOnClickListener(new SettingsClickListener(this, 5));
        binding.llStartAuth.setOnClickListener(new SettingsClickListener(this, 6));
        binding.llSwitchLicense.setOnClickListener(new SettingsClickListener(this, 7));
    }

    @Override
    public final void initViews() {
        AppUtils.setTransparentStatusBar(getWindow());
        AppUtils.setStatusBarLightMode(getWindow(), true);

        AppSettings settings = SettingsHolder.settings;
        // The speed label is derived from settings.timeout: 30 gives slow, 70 gives fast, and 50
        // or any other value, such as 40, shows normal.
        int timeout = settings.timeout;
        if (timeout == 50) {
            binding.tvTtsSpeed.setText(getString(R.string.normal));
        } else if (timeout == 30) {
            binding.tvTtsSpeed.setText(getString(R.string.slow));
        } else if (timeout == 70) {
            binding.tvTtsSpeed.setText(getString(R.string.fast));
        } else {
            binding.tvTtsSpeed.setText(getString(R.string.normal));
        }

        // retryLimit picks the audio output label. A value outside 0 to 2 has no branch, so the
        // label keeps its layout text.
        int outputSelect = settings.retryLimit;
        if (outputSelect == 0) {
            binding.tvBroadcastPreference.setText(R.string.follow_system);
        } else if (outputSelect == 1) {
            binding.tvBroadcastPreference.setText(R.string.speaker);
        } else if (outputSelect == 2) {
            binding.tvBroadcastPreference.setText(R.string.earphone);
        }

        // Only serverType 0 and the two AiModelConstants server types set a label. Any other value
        // keeps the layout text.
        int serverIndex = settings.serverType;

        String serverName = AiModelConstants.DEFAULT_MODEL;
        if (serverIndex == 0) {
            binding.tvServerType.setText(R.string.ai_auto);
        } else if (serverIndex == AiModelConstants.SERVER_TYPE_DOMESTIC) {
            binding.tvServerType.setText(R.string.server_type_china);
        } else if (serverIndex == AiModelConstants.SERVER_TYPE_OVERSEAS) {
            binding.tvServerType.setText(R.string.server_type_other);
        }

        // If initListeners has already run, these setChecked calls fire the
        // SettingsCheckedListener whenever they change the switch state. The automatic broadcast
        // switch reflects debugEnabled and the wake-up switch reflects logEnabled.
        binding.swAutomaticBroadcast.setChecked(settings.debugEnabled);
        binding.swVoiceWakeUp.setChecked(settings.logEnabled);

        // The wake-up word shown in the tip depends on the locale: primaryName for a Chinese
        // locale and secondaryName for any other.
        String wakeUpWord = AppUtils.isChineseLocale(this) ?
                settings.primaryName : settings.secondaryName;

        binding.tvWakeUpTip.setText(getString(R.string.voice_wake_up_tip, wakeUpWord));

        // Each optional row is shown or hidden by its own settings flag, so these settings also
        // decide which rows the screen offers.
        binding.llPrivacyPolicy.setVisibility(settings.loggedIn ? View.VISIBLE : View.GONE);
        binding.llUserAgreement.setVisibility(settings.loggedIn ? View.VISIBLE : View.GONE);
        binding.llBroadcastPreference.setVisibility(settings.pinned ? View.VISIBLE : View.GONE);
        binding.llContactUs.setVisibility(settings.enableLocation ? View.VISIBLE : View.GONE);
        binding.llVersion.setVisibility(settings.crashReported ? View.VISIBLE : View.GONE);
        binding.llVoiceWakeUp.setVisibility(settings.verbose ? View.VISIBLE : View.GONE);

        // The switch-license row appears only when forceRefresh is set and authType is 0 or 1. For
        // example, forceRefresh with authType 2 keeps it hidden.
        boolean showClear = false;
        if (settings.forceRefresh) {
            AuthManager auth = SingletonHolderE.instance;
            showClear = auth.authType == 0
                    || auth.authType == 1;
        }
        binding.llSwitchLicense.setVisibility(showClear ? View.VISIBLE : View.GONE);

        // The start-auth row appears only while not authorized and authType is 0 or 1. Once
        // isAuthorized() returns true it is hidden whatever the type.
        AuthManager authManager = SingletonHolderE.instance;
        boolean showSync = false;
        if (!authManager.isAuthorized()) {
            showSync = authManager.authType == 0 ||
                    authManager.authType == 1;
        }
        binding.llStartAuth.setVisibility(showSync ? View.VISIBLE : View.GONE);

        // The server type row's visibility only changes when autoSync is set. Without it, the row
        // keeps the visibility from the layout. With it, the row shows only when authorized and
        // authStatus equals REGION_ALL.
        if (settings.autoSync) {
            boolean showCustomSync = false;
            if (authManager.isAuthorized() && authManager.authStatus == AiModelConstants.REGION_ALL) {
                showCustomSync = true;
            }
            binding.llServerType.setVisibility(showCustomSync ? View.VISIBLE : View.GONE);
        }

        binding.llLanguageSelect.setVisibility(settings.syncPending ? View.VISIBLE : View.GONE);

        // If the package lookup fails, the name falls back to empty and the label reads just "V".
        String versionName;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("AppUtil", "Package name not found " + e.getMessage());
            versionName = "";
        }
        binding.tvVersionName.setText("V" + versionName);

        initLanguageView();
    }

    /**
     * Matches the saved locale against the supported languages in a fixed order, usually by
     * language code alone. Chinese also needs the country to match: zh with CN gives Simplified
     * and zh with TW gives Traditional. Another Chinese locale, such as zh with HK, matches
     * neither and falls through to follow system. Any language not listed, for example Dutch, also
     * shows follow system.
     */
    private void initLanguageView() {
        Locale locale = AppUtils.getSavedLocale();
        Logger.info("initLanguageView ", locale.getLanguage() + " " + locale.getCountry());
        if (locale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            binding.tvLanguage.setText(R.string.language_select_english);
        } else if (locale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage()) &&
                locale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
            binding.tvLanguage.setText(R.string.language_select_chinese_simplified);
        } else if (locale.getLanguage().equals(Locale.TRADITIONAL_CHINESE.getLanguage()) &&
                locale.getCountry().equals(Locale.TRADITIONAL_CHINESE.getCountry())) {
            binding.tvLanguage.setText(R.string.language_select_chinese_traditional);
        } else if (locale.getLanguage().equals(Locale.FRENCH.getLanguage())) {
            binding.tvLanguage.setText(R.string.language_select_french);
        } else if (locale.getLanguage().equals(Locale.GERMAN.getLanguage())) {
            binding.tvLanguage.setText(R.string.language_select_german);
        } else if (locale.getLanguage().equals(Locale.ITALIAN.getLanguage())) {
            binding.tvLanguage.setText(R.string.language_select_italian);
        } else if (locale.getLanguage().equals(Locale.JAPANESE.getLanguage())) {
            binding.tvLanguage.setText(R.string.language_select_japanese);
        } else if (locale.getLanguage().equals(Locale.KOREAN.getLanguage())) {
            binding.tvLanguage.setText(R.string.language_select_korean);
        } else if (locale.getLanguage().equals(Locale.forLanguageTag("es").getLanguage())) {
            binding.tvLanguage.setText(R.string.language_select_spanish);
        } else if (locale.getLanguage().equals(Locale.forLanguageTag("ru").getLanguage())) {
            binding.tvLanguage.setText(R.string.language_select_russian);
        } else if (locale.getLanguage().equals(Locale.forLanguageTag("vi").getLanguage())) {
            binding.tvLanguage.setText(R.string.language_select_vietnamese);
        } else if (locale.getLanguage().equals(Locale.forLanguageTag("uk").getLanguage())) {
            binding.tvLanguage.setText(R.string.language_select_ukrainian);
        } else if (locale.getLanguage().equals(Locale.forLanguageTag("th").getLanguage())) {
            binding.tvLanguage.setText(R.string.language_select_thai);
        } else if (locale.getLanguage().equals(Locale.forLanguageTag("id").getLanguage())) {
            binding.tvLanguage.setText(R.string.language_select_indonesian);
        } else if (locale.getLanguage().equals(Locale.forLanguageTag("cs").getLanguage())) {
            binding.tvLanguage.setText(R.string.language_select_czech);
        } else {
            binding.tvLanguage.setText(R.string.follow_system);
        }
    }
}
