/*
 * Wraps a LoginActivity in a final public field and does nothing else.
 */
package app.callback2;

import com.selviro.ai.ui.LoginActivity;

public final class LoginActivityHolder {
    public final LoginActivity activity;

    public LoginActivityHolder(LoginActivity activity) {
        this.activity = activity;
    }
}
