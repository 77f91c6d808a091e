/*
 * Click handler for the bind-phone screen, dispatching on an action code. Codes 0 and 1 close the
 * activity, 2 opens a country-code picker, 3 submits the phone number with its verification code,
 * and any other code requests a verification code. Both network paths check the number against
 * exactly eleven digits before calling the VerifyCodeViewModel, and report input problems through
 * the activity's tip dialog. Results come back through callback dispatchers of kinds 20 and 25.
 */
package app.callback2;

import android.view.View;

import app.callback.CallbackAdapter;
import com.bumptech.glide.d_2;
import com.selviro.ai.ui.BindPhoneActivity;
import com.selviro.langsdom.R;
import bindings.ActivityBindPhoneBinding;
import app.dialog.CountryCodeDialog;
import callbacks.CallbackDispatcher;
import app.network.RequestCallback;
import app.util.AppUtils;
import app.viewmodel.VerifyCodeViewModel;

import java.util.Locale;

public final class BindPhoneClickListener implements View.OnClickListener {

    public final BindPhoneActivity activity;

    public final int action;

    public BindPhoneClickListener(final BindPhoneActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BindPhoneActivity activity;
        switch (action) {
            case 0:
                activity = this.activity;
                int type = BindPhoneActivity.DEFAULT_TYPE;
                activity.finish();
                break;
            case 1:
                activity = this.activity;
                type = BindPhoneActivity.DEFAULT_TYPE;
                activity.finish();
                break;
            case 2:
                activity = this.activity;
                // The picker is created on the first tap and then reused, so it stays on the
                // activity between taps.
                if (activity.helper == null) {
                    activity.helper = new CountryCodeDialog();
                }

                CountryCodeDialog country = activity.helper;
                // Skipping when the dialog is already attached prevents a double show. The
                // listener of kind 17 is set before show, so a selection is delivered to the
                // activity.
                if (!country.isAdded()) {
                    CountryCodeDialog countryCodeDialog = activity.helper;
                    CallbackAdapter callback = new CallbackAdapter(17, activity);
                    countryCodeDialog.selectListener = callback;
                    countryCodeDialog.show(activity.getSupportFragmentManager(), activity.tag);
                }
                break;
            case 3: {
                activity = this.activity;
                type = BindPhoneActivity.DEFAULT_TYPE;
                String countryCode = String.valueOf(((ActivityBindPhoneBinding) activity.binding).tvPhoneCode.getText());
                String phoneNumber = String.valueOf(((ActivityBindPhoneBinding) activity.binding).tvUserId.getText());
                String verifyCode = String.valueOf(((ActivityBindPhoneBinding) activity.binding).tvVcode.getText());
                // Check order matters: an empty code is reported before the number format, so
                // input with both problems gets the code prompt first.
                boolean isEmpty = AppUtils.isNullOrEmpty(verifyCode);
                if (isEmpty) {
                    String message = activity.getString(R.string.please_input_vcode);
                    activity.showTipDialog(message, null);
                } else {
                    // The pattern requires exactly 11 digits and nothing else, so "13812345678"
                    // passes while "+8613812345678" or a 10-digit number fails.
                    boolean isPhoneFormatValid = AppUtils.matchesRegex(phoneNumber, "^\\d{11}$");
                    if (!isPhoneFormatValid) {
                        String message = activity.getString(R.string.phone_format_error);
                        activity.showTipDialog(message, null);
                    } else {
                        VerifyCodeViewModel viewModel = activity.viewModel;
                        app.analytics.CallbackDispatcher callback = new app.analytics.CallbackDispatcher(20, activity);
                        // The API gets the dial code without its plus sign, for example "+86"
                        // becomes "86". The phone number also goes to RequestCallback, along with
                        // kind 7.
                        String dialCode = countryCode.replace("+", "");
                        viewModel.api.updateAccountVerified(dialCode, phoneNumber, verifyCode)
                                .enqueue(new RequestCallback(callback, 7, phoneNumber));
                    }
                }
                break;
            }
            default: {
                activity = this.activity;
                type = BindPhoneActivity.DEFAULT_TYPE;
                String phoneNumber = String.valueOf(((ActivityBindPhoneBinding) activity.binding).tvUserId.getText());
                boolean isPhoneFormatValid = AppUtils.matchesRegex(phoneNumber, "^\\d{11}$");
                if (!isPhoneFormatValid) {
                    String message = activity.getString(R.string.phone_format_error);
                    activity.showTipDialog(message, null);
                } else {
                    Locale loc = AppUtils.getCurrentLocale(activity);
                    // The locale-derived value is sent as text in the last argument. The country
                    // code sent here is always empty, unlike the submit path, which reads
                    // tvPhoneCode.
                    int code = d_2.n(loc);
                    String countryCode = "";
                    VerifyCodeViewModel viewModel = activity.viewModel;
                    CallbackDispatcher callback = new CallbackDispatcher(25, activity);
                    viewModel.sendCode(countryCode, phoneNumber, String.valueOf(3), String.valueOf(code), callback);
                }
                break;
            }
        }
    }

}
