/*
 * Click handler for the edit-email screen whose constructor mode selects the action. Mode 0 closes
 * the screen. Mode 1 validates the entered code and email, then submits an account update. Any
 * other mode validates the email and requests a verification code. Input is read from the activity
 * binding at click time, and requests go through the activity's VerifyCodeViewModel, with results
 * handed to callback objects bound to the activity.
 */
package app.callback2;

import android.view.View;

import app.callback.CallbackAdapter;
import bindings.EditEmailBinding;
import app.network.RequestCallback;
import callbacks.CallbackDispatcher;
import app.util.AppUtils;
import app.viewmodel.VerifyCodeViewModel;
import com.selviro.ai.ui.EditEmailActivity;
import com.selviro.langsdom.R;

public final class EditEmailClickListener implements View.OnClickListener {
    public final int mode;
    public final EditEmailActivity activity;

    public EditEmailClickListener(EditEmailActivity editEmailActivity, int i) {
        this.mode = i;
        this.activity = editEmailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        EditEmailActivity editEmailActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = EditEmailActivity.DEFAULT_TYPE;
                editEmailActivity.finish();
                break;
            case 1:
                int i3 = EditEmailActivity.DEFAULT_TYPE;
                String sEmail = String.valueOf(((EditEmailBinding) editEmailActivity.binding).tvUserId.getText());
                String sCode = String.valueOf(((EditEmailBinding) editEmailActivity.binding).tvVcode.getText());
                // The code is checked before the email, so with both fields empty the user sees
                // the missing-code tip rather than the format tip. Any non-empty code passes here;
                // no length check is made.
                if (AppUtils.isNullOrEmpty(sCode)) {
                    editEmailActivity.showTipDialog(editEmailActivity.getString(R.string.please_input_vcode), null);
                    break;
                } else if (AppUtils.matchesRegex(sEmail, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {
                    VerifyCodeViewModel verifyCodeViewModel = editEmailActivity.viewModel;
                    CallbackDispatcher callbackDispatcher = new CallbackDispatcher(29, editEmailActivity);
                    verifyCodeViewModel.getClass();
                    // The update is queued asynchronously, and its callback receives both the
                    // dispatcher bound to the activity and the submitted email.
                    verifyCodeViewModel.api.updateAccount("".replace("+", ""), sEmail, sCode).enqueue(new RequestCallback(callbackDispatcher, 8, sEmail));
                    break;
                } else {
                    editEmailActivity.showTipDialog(editEmailActivity.getString(R.string.email_format_error), null);
                    break;
                }
            default:
                int i4 = EditEmailActivity.DEFAULT_TYPE;
                String sEmail2 = String.valueOf(((EditEmailBinding) editEmailActivity.binding).tvUserId.getText());
                if (AppUtils.matchesRegex(sEmail2, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {
                    // Only the email format is checked before the code is requested. The constant
                    // 3 fills the third argument; the password screen passes 2 and the
                    // registration screen passes 1 in the same position.
                    editEmailActivity.viewModel.sendCode("", sEmail2, String.valueOf(3), String.valueOf(com.bumptech.glide.d_2.n(AppUtils.getCurrentLocale(editEmailActivity))), new CallbackAdapter(21, editEmailActivity));
                    break;
                } else {
                    editEmailActivity.showTipDialog(editEmailActivity.getString(R.string.email_format_error), null);
                    break;
                }
        }
    }
}
