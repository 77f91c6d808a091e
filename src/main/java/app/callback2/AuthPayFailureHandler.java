/*
 * Reacts to a failed payment authorization on AuthPayActivity by hiding its loading dialog, then
 * showing the auth-fail tip with a null second argument.
 */
package app.callback2;

import com.selviro.ai.ui.AuthPayActivity;
import com.selviro.langsdom.R;

public final class AuthPayFailureHandler {
  public final AuthPayActivity activity;

  public AuthPayFailureHandler(AuthPayActivity activity) {
    this.activity = activity;
  }

  public void handleAuthFailure() {
    int noneCode = AuthPayActivity.NONE_CODE;
    activity.hideLoadingDialog();
    activity.showTipDialog(activity.getString(R.string.auth_fail), null);
  }
}
