/*
 * Handles the buttons on the email-editing screen, where the action code chooses one of three
 * paths. Code 0 closes the screen. Code 1 needs a typed verification code and an email matching a
 * pattern, then enqueues bindEmail with both. Any other code needs an email of at least four
 * characters and asks the view model to send the verification request. Invalid input shows a
 * failure dialog built from a string resource, and nothing is sent.
 */
package app.callbacks;

import android.view.View;

import com.selviro.langsdom.R;
import com.selviro.langsdom.ui.EditEmailActivity;

import app.callback2.MultiCallback;
import app.loader.TaggedCallback;

import databinding.EditEmailBinding;

import model.CountryCodes;

import app.util.StringUtils;

import viewmodel.UserViewModel;

public final class EditEmailClickListener implements View.OnClickListener {

    public final EditEmailActivity activity;
    /**
     * Fixed at construction; 0 and 1 are specific buttons, and every other value falls to the
     * default branch.
     */
    public final int action;

    public EditEmailClickListener(EditEmailActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        EditEmailActivity activity = this.activity;

        switch (action) {
            case 0:
                // Back
                int code1 = EditEmailActivity.NO_ID;
                activity.finish();
                break;

            case 1: {
                // Confirm email change
                int code2 = EditEmailActivity.NO_ID;
                EditEmailBinding binding = (EditEmailBinding) activity.binding;

                String email = String.valueOf(binding.tvEmail.getText());
                String code = String.valueOf(binding.tvVerification.getText());

                // The code is checked before the email, so when both are wrong only the code error
                // appears.
                if (StringUtils.isEmpty(code)) {
                    String msg = activity.getString(R.string.vcode_error);
                    activity.showResultDialog(false, msg, null);
                } else {
                    String regex = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";

                    if (!StringUtils.matches(email, regex)) {
                        String msg2 = activity.getString(R.string.email_format_error);
                        activity.showResultDialog(false, msg2, null);
                    } else {
                        UserViewModel viewModel = activity.viewModel;
                        int callbackId = 24;
                        MultiCallback callback = new MultiCallback(callbackId, activity);
                        // Email binding is sent with an empty area code.
                        String areaCode = "";
                        areaCode = areaCode.replace("+", "");
                        // The call is enqueued, so the reply arrives later through the
                        // TaggedCallback wrapping a MultiCallback tied to this activity.
                        viewModel.repository.bindEmail(areaCode, email, code).enqueue(new TaggedCallback(19, callback));
                    }
                }
                break;
            }
            default:
                // Request a verification code
                int code3 = EditEmailActivity.NO_ID;
                EditEmailBinding binding2 = (EditEmailBinding) activity.binding;
                String email2 = String.valueOf(binding2.tvEmail.getText());

                // Here only a non-empty value of four or more characters is required, e.g. abcd
                // passes; the full pattern is checked only on confirm.
                if (StringUtils.isEmpty(email2) || email2.length() < 4) {
                    String msg3 = activity.getString(R.string.email_format_error);
                    activity.showResultDialog(false, msg3, null);
                } else {
                    int version = 3;
                    String versionStr = String.valueOf(version);
                    String emptyCode = "";

                    // CountryCodes.codeOf turns the value taken from the activity into a number,
                    // which is sent as a string.
                    String typeNum = String.valueOf(CountryCodes.codeOf(com.bumptech.glide.e_2.p(activity)));

                    DispatchCallback callback2 = new DispatchCallback(0, activity);
                    activity.viewModel.updateUser(emptyCode, email2, versionStr, typeNum, callback2);
                }
                break;
        }
    }
}
