package app.manager;

import app.util.PrefsHelper;

/**
 * 会话管理 of the earbuds app: ends the login session (after logout or account deletion), so the
 * next screens see no token.
 */
public final class SessionManager {
    public static final SessionManager INSTANCE = new SessionManager();

    /** Clears the login state and the saved token and user info. */
    public void clear() {
        com.bumptech.glide.manager.r_2 loginState = LoginStateHolder.loginState;
        loginState.b = false;
        loginState.c = "";
        loginState.d = null;
        PrefsHelper.getInstance().putString("user_token", "");
        PrefsHelper.getInstance().putString("user_info", "");
    }
}
