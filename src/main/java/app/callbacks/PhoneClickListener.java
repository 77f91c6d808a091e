/*
 * Handles the change phone screen's buttons: kind 0 closes it, kind 1 submits the phone with its
 * verification code, and any other kind requests the change through updateUser. Both submit paths
 * need a non-empty phone of exactly 11 digits, and kind 1 checks the code first. Kind 1 replies
 * reach a kind 1 DispatchCallback on the activity through a wrapping kind 22 one, whose onResponse
 * and onFailure forward to onSuccess and onError2.
 */
package app.callbacks;

import android.view.View;

import com.selviro.langsdom.R;
import com.selviro.langsdom.ui.EditPhoneActivity;

import databinding.EditPhoneBinding;
import constants.AppConstants;
import app.callback2.CallbackRouter;
import app.util.StringUtils;
import viewmodel.UserViewModel;

public final class PhoneClickListener implements View.OnClickListener {
    public final int kind;
    public final EditPhoneActivity activity;

    public PhoneClickListener(EditPhoneActivity activity, int watcherKind) {
        this.kind = watcherKind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        EditPhoneActivity activity = this.activity;
        switch (kind) {
            case 0: {
                int i = EditPhoneActivity.NO_ID;
                activity.finish();
                break;
            }
            case 1: {
                int i = EditPhoneActivity.NO_ID;
                String countryCode = String.valueOf(86);
                String phone = String.valueOf(((EditPhoneBinding) activity.binding).tvPhone.getText());
                String vcode = String.valueOf(((EditPhoneBinding) activity.binding).tvVerification.getText());
                // The code is checked before the phone, so with both invalid only vcode_error is
                // shown.
                if (StringUtils.isEmpty(vcode)) {
                    activity.showResultDialog(false, activity.getString(R.string.vcode_error), null);
                } else if (!StringUtils.isEmpty(phone) && StringUtils.matches(phone, "^\\d{11}$")) {
                    UserViewModel userViewModel = activity.viewModel;
                    // Inner callback that shows the result dialogs; the outer kind 22 one is what
                    // Retrofit calls.
                    DispatchCallback callback = new DispatchCallback(1, activity);
                    String countryDigits = countryCode.replace("+", "");
                    userViewModel.repository.sendCode(countryDigits, phone, vcode).enqueue(new DispatchCallback(22, callback));
                } else {
                    activity.showResultDialog(false, activity.getString(R.string.phone_format_error), null);
                }
                break;
            }
            default: {
                int i = EditPhoneActivity.NO_ID;
                String countryCode2 = String.valueOf(86);
                String phone2 = String.valueOf(((EditPhoneBinding) activity.binding).tvPhone.getText());
                if (!StringUtils.isEmpty(phone2) && StringUtils.matches(phone2, "^\\d{11}$")) {
                    // Passes the fixed country code, the phone, the string 3, the value
                    // AppConstants.lookup returns for e_2.p(activity), and a kind 25
                    // CallbackRouter on the activity.
                    activity.viewModel.updateUser(countryCode2, phone2, String.valueOf(3), String.valueOf(AppConstants.lookup(com.bumptech.glide.e_2.p(activity))), new CallbackRouter(25, activity));
                } else {
                    activity.showResultDialog(false, activity.getString(R.string.phone_format_error), null);
                }
                break;
            }
        }
    }
}
