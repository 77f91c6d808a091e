/*
 * Drives a one-second countdown whose per-tick and final behaviour depends on the integer screen
 * code fixed at construction. The two-argument constructor runs 60 seconds for verification-code
 * buttons on several activities: each tick writes the remaining seconds onto the button, and on
 * finish the button is re-enabled, its get-code label is restored and that activity's colour
 * helper runs. The EqSettingActivity constructor fixes screen 9 and a one-second span, disabling
 * the EQ bands on ticks and re-enabling them on finish. The DeviceScanActivity constructor fixes
 * screen 6 and thirty seconds, and on finish shows a failure dialog when no devices were found.
 */
package app.callback2;

import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import com.selviro.langsdom.R;
import com.selviro.langsdom.ui.DeviceScanActivity;
import com.selviro.langsdom.ui.EqSettingActivity;

import java.util.List;

import bindings.ActivityBindPhoneBinding;
import bindings.EditEmailBinding;
import bindings.EditPasswordBinding;
import bindings.EditPhoneBinding;
import databinding.RegisterBinding;
import databinding.RetrievePasswordBinding;
import app.dialog2.CommonDialogFragment;
import databinding.LangsdomRegisterBinding;
import databinding.ActivityRetrievePasswordBinding;

/**
 * 获取验证码倒计时，也用于设备扫描超时和 EQ 设置计时
 */
public final class CodeCountDownTimer extends CountDownTimer {

    /**
     * Kept as the base type and cast in onTick and onFinish to the concrete activity that the
     * screen code implies, so a code paired with the wrong activity throws ClassCastException at
     * the first callback.
     */
    public final AppCompatActivity activity;
    /**
     * Chooses the switch branch in both callbacks: 0 to 5, 7, 8 and 10 are verification-code
     * screens, 6 is device scan and 9 is EQ setting; any other value reaches default, which casts
     * to the langsdom RetrievePasswordActivity.
     */
    public final int screen;

    /**
     * Accepts any screen value without checking it; the span is 60000 ms with a 1000 ms interval,
     * so the button counts down through roughly sixty values before onFinish.
     */
    public CodeCountDownTimer(AppCompatActivity activity, int screen) {
        //60000代表总时间：60秒
        //1000代表倒数间隔：1秒
        super(60000, 1000);
        this.screen = screen;
        this.activity = activity;
    }

    public CodeCountDownTimer(EqSettingActivity activity) {
        // With span and interval both 1000 ms, onTick runs about once before onFinish, so the
        // bands stay locked for roughly one second.
        super(1000, 1000);
        this.screen = 9;
        this.activity = activity;
    }

    public CodeCountDownTimer(DeviceScanActivity activity) {
        // Thirty seconds of scanning; ticks change no views here, and onFinish alone decides
        // whether to report a failed search.
        super(30000, 1000);
        this.screen = 6;
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //倒数过程中的操作
        //将倒计时的时间转换为秒，并显示到验证码获取按钮上
        String second = String.valueOf((int) (millisUntilFinished / 1000));
        // The seconds text comes from truncating division, so 59999 ms left shows as 59 and 999 ms
        // shows as 0; the label never rounds up.
        switch (screen) {
            case 0:
                com.selviro.ai.ui.BindPhoneActivity bindPhoneActivity = (com.selviro.ai.ui.BindPhoneActivity) activity;
                // Each branch checks binding for null before touching views, so a tick arriving
                // while the activity's binding is null changes nothing instead of throwing.
                if (bindPhoneActivity.binding != null)
                    ((ActivityBindPhoneBinding) bindPhoneActivity.binding).tvGetVcode.setText(bindPhoneActivity.getString(R.string.vcode_second, second));
                break;
            case 1:
                com.selviro.ai.ui.EditEmailActivity editEmailActivity = (com.selviro.ai.ui.EditEmailActivity) activity;
                if (editEmailActivity.binding != null)
                    ((EditEmailBinding) editEmailActivity.binding).tvGetVcode.setText(editEmailActivity.getString(R.string.vcode_second, second));
                break;
            case 2:
                com.selviro.ai.ui.EditPasswordActivity editPasswordActivity = (com.selviro.ai.ui.EditPasswordActivity) activity;
                if (editPasswordActivity.binding != null)
                    ((EditPasswordBinding) editPasswordActivity.binding).tvGetVcode.setText(editPasswordActivity.getString(R.string.vcode_second, second));
                break;
            case 3:
                com.selviro.ai.ui.EditPhoneActivity editPhoneActivity = (com.selviro.ai.ui.EditPhoneActivity) activity;
                if (editPhoneActivity.binding != null)
                    ((EditPhoneBinding) editPhoneActivity.binding).tvGetVcode.setText(editPhoneActivity.getString(R.string.vcode_second, second));
                break;
            case 4:
                com.selviro.ai.ui.RegisterActivity registerActivity = (com.selviro.ai.ui.RegisterActivity) activity;
                if (registerActivity.binding != null)
                    ((RegisterBinding) registerActivity.binding).tvGetVcode.setText(registerActivity.getString(R.string.vcode_second, second));
                break;
            case 5:
                com.selviro.ai.ui.RetrievePasswordActivity retrievePasswordActivity = (com.selviro.ai.ui.RetrievePasswordActivity) activity;
                if (retrievePasswordActivity.binding != null)
                    ((RetrievePasswordBinding) retrievePasswordActivity.binding).tvGetVcode.setText(retrievePasswordActivity.getString(R.string.vcode_second, second));
                break;
            case 6:
                // The scan screen updates no view per tick; it only passes the raw remaining
                // milliseconds to d_2.p.
                com.bumptech.glide.d_2.p("countDownTimer", "onTick: " + millisUntilFinished);
                break;
            case 7:
                // The langsdom edit screens use the tvGetVerification view and the R.string.second
                // format, unlike the tvGetVcode views and vcode_second format of cases 0 to 5.
                com.selviro.langsdom.ui.EditEmailActivity langsdomEditEmailActivity = (com.selviro.langsdom.ui.EditEmailActivity) activity;
                if (langsdomEditEmailActivity.binding != null)
                    ((databinding.EditEmailBinding) langsdomEditEmailActivity.binding).tvGetVerification.setText(langsdomEditEmailActivity.getString(R.string.second, second));
                break;

            case 8:
                com.selviro.langsdom.ui.EditPhoneActivity langsdomEditPhoneActivity = (com.selviro.langsdom.ui.EditPhoneActivity) activity;
                if (langsdomEditPhoneActivity.binding != null)
                    ((databinding.EditPhoneBinding) langsdomEditPhoneActivity.binding).tvGetVerification.setText(langsdomEditPhoneActivity.getString(R.string.second, second));
                break;
            case 9:
                EqSettingActivity eqSettingActivity = (EqSettingActivity) activity;
                if (eqSettingActivity.binding != null) {
                    // Called on every tick with false so the bands stay disabled for the whole
                    // span; onFinish calls it with true.
                    EqSettingActivity.setBandsEnabled(eqSettingActivity, false);
                }
                break;
            case 10:
                com.selviro.langsdom.ui.RegisterActivity langsdomRegisterActivity = (com.selviro.langsdom.ui.RegisterActivity) activity;
                if (langsdomRegisterActivity.binding != null) {
                    // Besides updating the button, this screen passes the seconds text with the
                    // activity's tag to d_2.p, then formats with R.string._second.
                    com.bumptech.glide.d_2.p(langsdomRegisterActivity.tag, "millisUntilFinished = " + second);
                    ((LangsdomRegisterBinding) langsdomRegisterActivity.binding).tvGetVcode.setText(langsdomRegisterActivity.getString(R.string._second, second));
                }
                break;
            default:
                // Reached by any unmatched code, including negatives and values above 10, so only
                // the langsdom RetrievePasswordActivity may be paired with such codes.
                com.selviro.langsdom.ui.RetrievePasswordActivity retrievePasswordActivity2 = (com.selviro.langsdom.ui.RetrievePasswordActivity) activity;
                if (retrievePasswordActivity2.binding != null)
                    ((ActivityRetrievePasswordBinding) retrievePasswordActivity2.binding).tvGetVcode.setText(retrievePasswordActivity2.getString(R.string._second, second));
                break;

        }

    }

    @Override
    public void onFinish() {
        //倒数完成后
        switch (screen) {
            // Each verification branch re-enables the button, calls the activity's own
            // colour-update helper and restores the get_vcode label; cases 7 and 8 set the label
            // before the colour call instead of after it.
            case 0:
                com.selviro.ai.ui.BindPhoneActivity bindPhoneActivity = (com.selviro.ai.ui.BindPhoneActivity) activity;
                if (bindPhoneActivity.binding != null) {
                    ((ActivityBindPhoneBinding) bindPhoneActivity.binding).tvGetVcode.setEnabled(true);
                    com.selviro.ai.ui.BindPhoneActivity.updateConfirmButtonColor(bindPhoneActivity);
                    ((ActivityBindPhoneBinding) bindPhoneActivity.binding).tvGetVcode.setText(R.string.get_vcode);
                }
                break;
            case 1:
                com.selviro.ai.ui.EditEmailActivity editEmailActivity = (com.selviro.ai.ui.EditEmailActivity) activity;
                if (editEmailActivity.binding != null) {
                    ((EditEmailBinding) editEmailActivity.binding).tvGetVcode.setEnabled(true);
                    com.selviro.ai.ui.EditEmailActivity.updateEmailHintColor(editEmailActivity);
                    ((EditEmailBinding) editEmailActivity.binding).tvGetVcode.setText(R.string.get_vcode);
                }

                break;
            case 2:
                com.selviro.ai.ui.EditPasswordActivity editPasswordActivity = (com.selviro.ai.ui.EditPasswordActivity) activity;
                if (editPasswordActivity.binding != null) {
                    ((EditPasswordBinding) editPasswordActivity.binding).tvGetVcode.setEnabled(true);
                    editPasswordActivity.updateUserIdColor();
                    ((EditPasswordBinding) editPasswordActivity.binding).tvGetVcode.setText(R.string.get_vcode);
                }
                break;
            case 3:
                com.selviro.ai.ui.EditPhoneActivity editPhoneActivity = (com.selviro.ai.ui.EditPhoneActivity) activity;
                if (editPhoneActivity.binding != null) {
                    ((EditPhoneBinding) editPhoneActivity.binding).tvGetVcode.setEnabled(true);
                    com.selviro.ai.ui.EditPhoneActivity.updatePhoneHintColor(editPhoneActivity);
                    ((EditPhoneBinding) editPhoneActivity.binding).tvGetVcode.setText(R.string.get_vcode);
                }
                break;
            case 4:
                com.selviro.ai.ui.RegisterActivity registerActivity = (com.selviro.ai.ui.RegisterActivity) activity;
                if (registerActivity.binding != null) {
                    ((RegisterBinding) registerActivity.binding).tvGetVcode.setEnabled(true);
                    registerActivity.updateGetVcodeColor();
                    ((RegisterBinding) registerActivity.binding).tvGetVcode.setText(R.string.get_vcode);
                }
                break;
            case 5:
                com.selviro.ai.ui.RetrievePasswordActivity retrievePasswordActivity = (com.selviro.ai.ui.RetrievePasswordActivity) activity;
                if (retrievePasswordActivity.binding != null) {
                    ((RetrievePasswordBinding) retrievePasswordActivity.binding).tvGetVcode.setEnabled(true);
                    retrievePasswordActivity.updateHintColor();
                    ((RetrievePasswordBinding) retrievePasswordActivity.binding).tvGetVcode.setText(R.string.get_vcode);
                }
                break;
            case 6:
                DeviceScanActivity scanActivity = (DeviceScanActivity) activity;
                // Creates liveData when absent so getValue can be called; a newly built
                // MutableLiveData holds null, so this path then counts as no devices found.
                if (scanActivity.viewModel.liveData == null) {
                    scanActivity.viewModel.liveData = new androidx.lifecycle.MutableLiveData();
                }
                List devices = (List) scanActivity.viewModel.liveData.getValue();
                // A null or empty list means the scan found nothing; any non-empty list ends the
                // timer without showing anything.
                if (devices == null || devices.isEmpty()) {
                    final String title = scanActivity.getString(R.string.search_fail_tips);
                    final String content = scanActivity.getString(R.string.device_search_fail);
                    // The dialog callback is a CallbackRouter built with action code 24 and this
                    // timer; what happens on dialog actions is decided there.
                    CallbackRouter callback = new CallbackRouter(24, this);
                    CommonDialogFragment dialog = scanActivity.infoHolder;
                    // 扫描超时且未发现设备时弹出提示框
                    if (dialog != null && !dialog.isAdded()) {
                        // The fields are written onto the reused infoHolder instance before show;
                        // if infoHolder is null or already added nothing is shown, which avoids
                        // adding the same fragment twice.
                        dialog.title = title;
                        dialog.message = content;
                        dialog.showCancel = false;
                        dialog.callback = callback;
                        dialog.show(scanActivity.getSupportFragmentManager(), scanActivity.tag);
                    }
                }
                break;
            case 7:
                com.selviro.langsdom.ui.EditEmailActivity editEmailActivity2 = (com.selviro.langsdom.ui.EditEmailActivity) activity;
                if (editEmailActivity2.binding != null) {
                    ((databinding.EditEmailBinding) editEmailActivity2.binding).tvGetVerification.setEnabled(true);
                    ((databinding.EditEmailBinding) editEmailActivity2.binding).tvGetVerification.setText(R.string.get_vcode);
                    com.selviro.langsdom.ui.EditEmailActivity.updateVerificationButtonColor(editEmailActivity2);
                }
                break;

            case 8:
                com.selviro.langsdom.ui.EditPhoneActivity editPhoneActivity2 = (com.selviro.langsdom.ui.EditPhoneActivity) activity;
                if (editPhoneActivity2.binding != null) {
                    ((databinding.EditPhoneBinding) editPhoneActivity2.binding).tvGetVerification.setEnabled(true);
                    ((databinding.EditPhoneBinding) editPhoneActivity2.binding).tvGetVerification.setText(R.string.get_vcode);
                    com.selviro.langsdom.ui.EditPhoneActivity.updateVerificationButtonColor(editPhoneActivity2);
                }
                break;
            case 9:
                EqSettingActivity eqSettingActivity = (EqSettingActivity) activity;
                if (eqSettingActivity.binding != null) {
                    // Re-enables the bands that every tick of this timer disabled.
                    EqSettingActivity.setBandsEnabled(eqSettingActivity, true);
                }
                break;
            case 10:
                com.selviro.langsdom.ui.RegisterActivity langsdomRegisterActivity = (com.selviro.langsdom.ui.RegisterActivity) activity;
                if (langsdomRegisterActivity.binding != null) {
                    ((LangsdomRegisterBinding) langsdomRegisterActivity.binding).tvGetVcode.setEnabled(true);
                    com.selviro.langsdom.ui.RegisterActivity.updateGetCodeColor(langsdomRegisterActivity);
                    ((LangsdomRegisterBinding) langsdomRegisterActivity.binding).tvGetVcode.setText(R.string.get_vcode);
                }
                break;
            default:
                // Same fallback as in onTick: any unmatched screen code is treated as the langsdom
                // RetrievePasswordActivity.
                com.selviro.langsdom.ui.RetrievePasswordActivity retrievePasswordActivity2 = (com.selviro.langsdom.ui.RetrievePasswordActivity) activity;
                if (retrievePasswordActivity2.binding != null) {
                    ((ActivityRetrievePasswordBinding) retrievePasswordActivity2.binding).tvGetVcode.setEnabled(true);
                    com.selviro.langsdom.ui.RetrievePasswordActivity.updateHintColor(retrievePasswordActivity2);
                    ((ActivityRetrievePasswordBinding) retrievePasswordActivity2.binding).tvGetVcode.setText(R.string.get_vcode);
                }
                break;
        }

    }
}
