package app.callback2;

import android.view.View;

import com.bumptech.glide.d_2;
import com.selviro.ai.ui.EditPhoneActivity;
import com.selviro.langsdom.R;

import java.util.Locale;

import app.dialog.CountryCodeDialog;
import app.network.RequestCallback;
import app.util.AppUtils;
import app.viewmodel.VerifyCodeViewModel;
import bindings.EditPhoneBinding;
import callback.CallbackDispatcher;

/**
 * Clicks of the AI module's "change phone number" screen. Action 0 closes the screen, 1 opens the
 * country code picker, 2 submits the new number with its verification code, and any other value
 * sends a verification code to the typed number.
 */
public final class EditPhoneClickListener implements View.OnClickListener {

    public final EditPhoneActivity activity;

    public final int action;

    public EditPhoneClickListener(final EditPhoneActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EditPhoneActivity activity = this.activity;
        EditPhoneBinding binding = (EditPhoneBinding) activity.binding;
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1: {
                // The picker is kept on the activity and reused; the picked code is shown with "+".
                CountryCodeDialog picker = activity.inputChecker;
                if (!picker.isAdded()) {
                    picker.selectListener = phoneCode -> binding.tvPhoneCode.setText("+" + phoneCode);
                    picker.show(activity.getSupportFragmentManager(), activity.tag);
                }
                break;
            }
            case 2: {
                String countryCode = String.valueOf(binding.tvPhoneCode.getText());
                String phoneNumber = String.valueOf(binding.tvUserId.getText());
                String verifyCode = String.valueOf(binding.tvVcode.getText());
                // The code is checked first, then the 11-digit number; only the first failure shows.
                if (AppUtils.isNullOrEmpty(verifyCode)) {
                    activity.showTipDialog(activity.getString(R.string.please_input_vcode), null);
                } else if (!AppUtils.matchesRegex(phoneNumber, "^\\d{11}$")) {
                    activity.showTipDialog(activity.getString(R.string.phone_format_error), null);
                } else {
                    VerifyCodeViewModel viewModel = activity.viewModel;
                    // Any kind but 20 of this dispatcher reports to EditPhoneActivity.
                    app.analytics.CallbackDispatcher callback = new app.analytics.CallbackDispatcher(24, activity);
                    viewModel.api.updateAccountVerified(countryCode.replace("+", ""), phoneNumber, verifyCode)
                            .enqueue((retrofit2.Callback) new RequestCallback(callback, 7, phoneNumber));
                }
                break;
            }
            default: {
                String phoneNumber = String.valueOf(binding.tvUserId.getText());
                if (!AppUtils.matchesRegex(phoneNumber, "^\\d{11}$")) {
                    activity.showTipDialog(activity.getString(R.string.phone_format_error), null);
                } else {
                    // Same request as the bind-phone screen's: empty country code, code type 3 and
                    // the language number of the current locale; kind 1 reports to this screen.
                    Locale loc = AppUtils.getCurrentLocale(activity);
                    int code = d_2.n(loc);
                    activity.viewModel.sendCode("", phoneNumber, String.valueOf(3), String.valueOf(code),
                            new CallbackDispatcher(1, activity));
                }
                break;
            }
        }
    }

}
