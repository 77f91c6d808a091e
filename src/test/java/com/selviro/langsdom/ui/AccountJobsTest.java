package com.selviro.langsdom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import app.manager.LoginStateHolder;
import app.remote.ApiClient;
import app.ui3.MineFragment;
import app.util.AppUtils;
import app.util.PrefsHelper;
import backend.BackendServer;
import com.selviro.langsdom.LaunchApp;
import com.selviro.langsdom.R;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs from the program's start: login, register, reset password, the account page and its edits, log out,
 * delete, splash restore (guest mode to Home: AppStartTest). The backend stand-in starts with no accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The default account number; the tests expect its default display name to be user8000.
     */
    static final String PHONE = "13800138000";
    /**
     * A fresh instance per test, started in start and stopped in stop.
     */
    BackendServer server;
    /** The account screen once userPage opened it. */
    ActivityController<? extends Activity> userScreen;

    @Before
    public void start() throws Exception {
        server = LaunchApp.startHost();
        // Clears login state a previous test class or test left in the static holders.
        newProcess();
    }

    @After
    public void stop() {
        server.stop();
        // Resets again after stopping, so the next test does not inherit this test's session.
        newProcess();
    }

    /** Launcher, privacy policy agreed, Login. */
    LoginActivity login() throws Exception {
        Activity splash = LaunchApp.startLauncher();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_agree).performClick();
        // Three seconds of looper time let the splash screen advance to Login after the policy is
        // accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return (LoginActivity) next(splash);
    }

    /** What the backend "sent" as the last verification code for userName (it writes it to its log). */
    String sentCode(String userName) {
        List<String> log = server.log();
        // Scans from the newest line, so after a resend the latest code wins.
        for (int i = log.size() - 1; i >= 0; i--) {
            String line = log.get(i);
            // Lines read "verification code <code> <user> …": word 2 is the code, and the spaces
            // around userName stop one number from matching another that it is part of.
            if (line.startsWith("verification code ") && line.contains(" " + userName + " ")) return line.split(" ")[2];
        }
        throw new AssertionError("no code sent to " + userName);
    }

    /** An account made on the backend as the app's register screen makes it (the password leaves hashed). */
    void account(String userName, String password) throws Exception {
        // Requests a code with type 1, then registers with the code the backend logged, as the
        // register screen does.
        post("index.php/home/account/sendVerify", "areaCode=86&userName=" + userName + "&vcodeType=1&lang=en");
        post("index.php/home/account/register", "areaCode=86&userName=" + userName + "&vcode=" + sentCode(userName)
                + "&password=" + AppUtils.hmacSha1Hex(password, "YOUR_PASSWORD_HASH_KEY"));
    }

    void post(String path, String form) throws Exception {
        post(path, form, "");
    }

    void post(String path, String form, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        // Sent even when empty, so requests without a session carry an empty token header.
        c.setRequestProperty("token", token);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Any non-200 answer fails the test here, at the request that caused it.
        assertEquals(200, c.getResponseCode());
        // The body is not read; closing the stream lets the connection finish.
        c.getInputStream().close();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until cond holds; the backend answers on other threads (at most 10 s). */
    static void until(BooleanSupplier cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Idles first, so work already posted counts before the first check; the condition is
        // tested after every idle, with 10 ms sleeps between rounds.
        for (idle(); !cond.getAsBoolean(); idle()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("nothing came in 10 s");
            Thread.sleep(10);
        }
    }

    /** The message of the dialog on screen, once one shows. */
    static String dialogText() throws Exception {
        // Waits for a dialog that is actually showing, so a dismissed one from an earlier step is
        // not read.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString();
    }

    /** The login holder and the client are static: each test starts as a fresh process would. */
    static void newProcess() {
        LoginStateHolder.loginState.b = false;
        LoginStateHolder.loginState.c = null;
        LoginStateHolder.loginState.d = null;
        ApiClient.service = null;
    }

    /** The activity that from starts, once it does, started the way Android would. */
    static Activity next(Activity from) throws Exception {
        return nextController(from).get();
    }

    static ActivityController<? extends Activity> nextController(Activity from) throws Exception {
        // Peek leaves the intent queued; getNextStartedActivity then consumes it, so the next call
        // sees the following start.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Built with the intent that started it and taken through setup, so the activity goes
        // through create, start and resume as it would on a device.
        ActivityController<? extends Activity> activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        idle();
        return activity;
    }

    static void ok() throws Exception {
        // Confirms the latest dialog through its tv_ok button, then runs what the click posted.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idle();
    }

    HomeActivity logIn(String userName, String password) throws Exception {
        LoginActivity login = login();
        // With both fields empty, the Log in button starts out disabled.
        assertTrue(!login.binding.tvLogin.isEnabled());
        return (HomeActivity) signIn(login, userName, password);
    }

    /** Fills the login screen and taps Log in: the screen it leads to. */
    static Activity signIn(LoginActivity login, String userName, String password) throws Exception {
        login.binding.tvUserId.setText(userName);
        login.binding.tvPassword.setText(password);
        login.binding.cbUserAgreeCheck.setChecked(true);
        // Filling both fields and ticking the agreement is what enables Log in.
        assertTrue(login.binding.tvLogin.isEnabled());
        login.binding.tvLogin.performClick();
        return next(login);
    }

    /** Logged in, Home, the Mine tab. */
    MineFragment mine(String userName, String password) throws Exception {
        HomeActivity home = logIn(userName, password);
        home.binding.bottomNavigationView.setSelectedItemId(R.id.menu_mine);
        idle();
        // The fragment behind the Mine tab, once selecting the tab has been idled through.
        return home.fourthFragment;
    }

    /** Logged in, Mine tab, the account row: the account screen. */
    UserActivity userPage(String userName) throws Exception {
        // Every account page starts from an account with the password a12345.
        account(userName, "a12345");
        MineFragment mine = mine(userName, "a12345");
        mine.binding.llUser.performClick();
        // The controller is kept so tests can pause and resume the account screen later.
        userScreen = nextController(mine.requireActivity());
        return (UserActivity) userScreen.get();
    }

    @Test
    public void logInWithPhoneAndPasswordOpensHome() throws Exception {
        account(PHONE, "a12345");
        MineFragment mine = mine(PHONE, "a12345");
        assertTrue(LoginStateHolder.loginState.b);
        // After login the in-memory session matches the token saved in preferences under
        // user_token.
        assertEquals(LoginStateHolder.loginState.c, PrefsHelper.getInstance().prefs.getString("user_token", ""));
        assertEquals("user8000", mine.binding.tvUserId.getText().toString());
    }

    @Test
    public void loginRefusesWrongPasswordAndMalformedFields() throws Exception {
        account(PHONE, "a12345");
        LoginActivity login = login();
        login.binding.cbUserAgreeCheck.setChecked(true);
        login.binding.tvUserId.setText(PHONE);
        login.binding.tvPassword.setText("b12345");
        login.binding.tvLogin.performClick();
        idle();
        assertEquals(login.getString(R.string.password_error), dialogText());
        ok();
        // Seven digits is not a valid account, so Login reports a format error before contacting
        // the backend.
        login.binding.tvUserId.setText("1380013");
        login.binding.tvLogin.performClick();
        idle();
        // An English phone: the account is asked for as an e-mail (com.bumptech.glide.e_2.A).
        assertEquals(login.getString(R.string.please_input_correct_format_email), dialogText());
        ok();
        login.binding.tvUserId.setText(PHONE);
        // Six digits only is refused as a password format, while a12345 passes.
        login.binding.tvPassword.setText("123456");
        login.binding.tvLogin.performClick();
        idle();
        assertEquals(login.getString(R.string.password_format_error), dialogText());
        ok();
        login.binding.tvPassword.setText("a12345");
        login.binding.cbUserAgreeCheck.setChecked(false);
        login.binding.tvLogin.performClick();
        idle();
        assertEquals(login.getString(R.string.agree_policy_tip), ShadowToast.getTextOfLatestToast());
        // With the agreement unticked, only a toast appears and no screen starts.
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
    }

    @Test
    public void registerWithCodeThenReturnToLogin() throws Exception {
        LoginActivity login = login();
        login.binding.tvRegister.performClick();
        RegisterActivity reg = (RegisterActivity) next(login);
        reg.binding.tvUserId.setText(PHONE);
        reg.binding.tvGetVcode.performClick();
        idle();
        assertEquals(reg.getString(R.string.get_vcode_success), dialogText());
        ok();
        // A successful send disables the button while it counts down.
        assertTrue(!reg.binding.tvGetVcode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10500));
        // After 10.5 s of looper time the button reads 50 seconds.
        assertEquals(reg.getString(R.string._second, "50"), reg.binding.tvGetVcode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        // After 51 s more, 61.5 s in all, the countdown is over and the button is enabled again.
        assertTrue(reg.binding.tvGetVcode.isEnabled());
        reg.binding.tvVcode.setText(sentCode(PHONE));
        reg.binding.tvPassword.setText("a12345");
        reg.binding.tvPasswordAgain.setText("a12345");
        reg.binding.cbUserAgreeCheck.setChecked(true);
        assertTrue(reg.binding.tvRegister.isEnabled());
        reg.binding.tvRegister.performClick();
        idle();
        assertEquals(reg.getString(R.string.register_success), dialogText());
        ok();
        // A successful registration closes the register screen.
        assertTrue(reg.isFinishing());
        Activity back = next(reg); // the register screen starts Login again
        assertTrue(signIn((LoginActivity) back, PHONE, "a12345") instanceof HomeActivity);
    }

    @Test
    public void registerRefusesMalformedFieldsAndAKnownAccount() throws Exception {
        account(PHONE, "a12345");
        LoginActivity login = login();
        login.binding.tvRegister.performClick();
        RegisterActivity reg = (RegisterActivity) next(login);
        // A malformed account is refused both when asking for a code and when registering.
        reg.binding.tvUserId.setText("1380013");
        reg.binding.tvGetVcode.performClick();
        idle();
        assertEquals(reg.getString(R.string.please_input_correct_format_email), dialogText());
        ok();
        reg.binding.cbUserAgreeCheck.setChecked(true);
        reg.binding.tvRegister.performClick();
        idle();
        assertEquals(reg.getString(R.string.mobile_number_or_email_format_error), dialogText());
        ok();
        reg.binding.tvUserId.setText(PHONE);
        // A two-digit code fails the code check before anything else is checked.
        reg.binding.tvVcode.setText("12");
        reg.binding.tvRegister.performClick();
        idle();
        assertEquals(reg.getString(R.string.vcode_error), dialogText());
        ok();
        // A six-digit code passes the format check, so the mismatched repeat password is the next
        // error reported.
        reg.binding.tvVcode.setText("123456");
        reg.binding.tvPassword.setText("a12345");
        reg.binding.tvPasswordAgain.setText("a12346");
        reg.binding.tvRegister.performClick();
        idle();
        assertEquals(reg.getString(R.string.password_inconsistent), dialogText());
        ok();
        // A known account gets no code, and the button stays enabled because no countdown starts.
        reg.binding.tvGetVcode.performClick();
        idle();
        assertEquals(reg.getString(R.string.user_already_register), dialogText());
        ok();
        assertTrue(reg.binding.tvGetVcode.isEnabled());
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        account(PHONE, "a12345");
        LoginActivity login = login();
        login.binding.tvForgetPassword.performClick();
        RetrievePasswordActivity retrieve = (RetrievePasswordActivity) next(login);
        retrieve.binding.tvUserId.setText(PHONE);
        retrieve.binding.tvGetVcode.performClick();
        idle();
        assertEquals(retrieve.getString(R.string.get_vcode_success), dialogText());
        ok();
        retrieve.binding.tvVcode.setText(sentCode(PHONE));
        retrieve.binding.tvPassword.setText("b12345");
        retrieve.binding.tvPasswordAgain.setText("b12345");
        retrieve.binding.tvRetrievePassword.performClick();
        idle();
        assertEquals(retrieve.getString(R.string.retrieve_password_success), dialogText());
        ok();
        assertTrue(retrieve.isFinishing());
        // Signs in from the original Login screen, which stayed open under the reset screen.
        assertTrue(signIn(login, PHONE, "b12345") instanceof HomeActivity);
    }

    @Test
    public void accountPageShowsTheUserAndChangesTheNickname() throws Exception {
        UserActivity user = userPage(PHONE);
        assertEquals(PHONE, user.binding.tvPhoneNumber.getText().toString());
        assertEquals("user8000", user.binding.tvNickname.getText().toString());
        // A phone-number account hides the change-email row.
        assertEquals(View.GONE, user.binding.llChangeEmail.getVisibility());
        user.binding.llChangeNickname.performClick();
        idle();
        // In this dialog the tv_msg view is an editable field rather than a message.
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
        input.setText("Ann");
        ok();
        // Shown once the backend keeps it: the screen reloads it, and the next start shows it.
        until(() -> server.log().toString().matches(".*nickName=Ann.*getOtherinfo.*"));
        assertEquals("Ann", user.binding.tvNickname.getText().toString());
        // Clearing the static state and relaunching makes the splash restore the saved session and
        // go straight to Home within 5 s.
        newProcess();
        HomeActivity home = (HomeActivity) LaunchApp.next(LaunchApp.startLauncher(), Duration.ofSeconds(5));
        home.binding.bottomNavigationView.setSelectedItemId(R.id.menu_mine);
        idle();
        assertEquals("Ann", home.fourthFragment.binding.tvUserId.getText().toString());
    }

    @Test
    public void changePhoneWithCode() throws Exception {
        UserActivity user = userPage(PHONE);
        user.binding.llChangePhone.performClick();
        EditPhoneActivity edit = (EditPhoneActivity) next(user);
        edit.binding.tvPhone.setText("13900139000");
        edit.binding.tvGetVerification.performClick();
        idle();
        assertEquals(edit.getString(R.string.get_vcode_success), dialogText());
        ok();
        // The code is read for the new number, the one it was sent to.
        edit.binding.tvVerification.setText(sentCode("13900139000"));
        edit.binding.tvChangePhone.performClick();
        idle();
        assertEquals(edit.getString(R.string.modification_successful), dialogText());
        ok();
        assertTrue(edit.isFinishing());
        // Back on the account screen, its refresh shows the new number.
        userScreen.pause().resume();
        until(() -> user.binding.tvPhoneNumber.getText().toString().equals("13900139000"));
    }

    @Test
    public void changeEmailWithCode() throws Exception {
        UserActivity user = userPage("ann@example.com");
        // An e-mail account shows the change-email row along with its address.
        assertEquals(View.VISIBLE, user.binding.llChangeEmail.getVisibility());
        assertEquals("ann@example.com", user.binding.tvEmail.getText().toString());
        user.binding.llChangeEmail.performClick();
        EditEmailActivity edit = (EditEmailActivity) next(user);
        edit.binding.tvEmail.setText("ann@example.org");
        edit.binding.tvGetVerification.performClick();
        idle();
        assertEquals(edit.getString(R.string.get_vcode_success), dialogText());
        ok();
        edit.binding.tvVerification.setText(sentCode("ann@example.org"));
        edit.binding.tvChangeEmail.performClick();
        idle();
        assertEquals(edit.getString(R.string.modification_successful), dialogText());
        ok();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void changePassword() throws Exception {
        UserActivity user = userPage(PHONE);
        user.binding.llChangePassword.performClick();
        EditPasswordActivity edit = (EditPasswordActivity) next(user);
        edit.binding.tvOldPassword.setText("a12345");
        edit.binding.tvNewPassword.setText("b12345");
        edit.binding.tvChangePassword.performClick();
        idle();
        assertEquals(edit.getString(R.string.modification_successful), dialogText());
        ok();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void accountEditsRefuseWrongOldPasswordAndMalformedPhone() throws Exception {
        UserActivity user = userPage(PHONE);
        user.binding.llChangePassword.performClick();
        EditPasswordActivity password = (EditPasswordActivity) next(user);
        // The old password is checked against the backend, so a wrong one is refused after the
        // request.
        password.binding.tvOldPassword.setText("c12345");
        password.binding.tvNewPassword.setText("b12345");
        password.binding.tvChangePassword.performClick();
        idle();
        assertEquals(password.getString(R.string.old_password_error), dialogText());
        ok();
        user.binding.llChangePhone.performClick();
        EditPhoneActivity phone = (EditPhoneActivity) next(user);
        // Three digits fail the phone format check before any code is sent.
        phone.binding.tvPhone.setText("139");
        phone.binding.tvGetVerification.performClick();
        idle();
        assertEquals(phone.getString(R.string.phone_format_error), dialogText());
        ok();
        // Submitting without a code is refused as a code error.
        phone.binding.tvChangePhone.performClick();
        idle();
        assertEquals(phone.getString(R.string.vcode_error), dialogText());
    }

    @Test
    public void logOutFromMinePage() throws Exception {
        account(PHONE, "a12345");
        MineFragment mine = mine(PHONE, "a12345");
        mine.binding.llLoginOut.performClick();
        idle();
        // Log out asks for confirmation before leaving, then returns to Login with the session
        // cleared.
        assertEquals(mine.getString(R.string.sign_out_tips), dialogText());
        ok();
        assertTrue(next(mine.requireActivity()) instanceof LoginActivity);
        assertTrue(!LoginStateHolder.loginState.b);
    }

    @Test
    public void deleteAccount() throws Exception {
        UserActivity user = userPage(PHONE);
        user.binding.llLogout.performClick();
        idle();
        assertEquals(user.getString(R.string.account_deletion_tip), dialogText());
        // The first dialog asks for confirmation; confirming sends the deletion, and a second
        // dialog reports success.
        ok();
        idle();
        assertEquals(user.getString(R.string.delete_successfully), dialogText());
        ok();
        assertTrue(next(user) instanceof LoginActivity);
        assertTrue(!LoginStateHolder.loginState.b);
    }

    @Test
    public void splashRestoresTheSavedSession() throws Exception {
        account(PHONE, "a12345");
        // The login leaves the token in preferences, which the splash later restores.
        logIn(PHONE, "a12345");
        // Renamed elsewhere meanwhile: the splash's refresh brings the new name.
        post("index.php/home/user/editUserinfo", "nickName=Bob", PrefsHelper.getInstance().prefs.getString("user_token", ""));
        // Clears only the in-memory state; the saved token survives, as it would after a process
        // restart.
        newProcess();
        Activity splash = LaunchApp.startLauncher();
        HomeActivity home = (HomeActivity) LaunchApp.next(splash, Duration.ofSeconds(5));
        home.binding.bottomNavigationView.setSelectedItemId(R.id.menu_mine);
        idle();
        // The Mine tab shows the name changed on the backend, so the splash refreshed the user
        // details rather than showing cached ones.
        assertEquals("Bob", home.fourthFragment.binding.tvUserId.getText().toString());
    }
}
