/*
 * Drives the AI module's own account screens end to end under Robolectric, using AiHomeJobsTest's
 * setup, its local server and its helpers for waiting, pumping the looper, reading and tapping
 * dialogs, and taking the next started activity. Each test starts with registerAndLogIn, which
 * goes through forced login, registration with a verification code read back from the server log,
 * one failed login and then a successful one, and returns the AI home screen. From there, tests
 * open the profile, password, email, phone, purchase and web chat screens. They compare the
 * dialogText strings after each step and check the server log for what the backend recorded.
 * lastCode and lastUid rescan the whole log on every call, so each returns the newest value
 * written so far.
 */
package com.selviro.ai.ui;

import static com.selviro.ai.ui.AiHomeJobsTest.await;
import static com.selviro.ai.ui.AiHomeJobsTest.dialogText;
import static com.selviro.ai.ui.AiHomeJobsTest.next;
import static com.selviro.ai.ui.AiHomeJobsTest.pump;
import static com.selviro.ai.ui.AiHomeJobsTest.tapDialog;
import static com.selviro.ai.ui.AiHomeJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.TextView;
import com.selviro.ai.FeatureAi;
import com.selviro.langsdom.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The AI module's own account (login forced): register, log in, WeChat, the profile, password and purchase screens. */
@RunWith(RobolectricTestRunner.class)
public class AiAccountJobsTest {
    /**
     * The instance exists only to run AiHomeJobsTest's setUp. Its server and helpers are reached
     * statically through the class.
     */
    final AiHomeJobsTest home = new AiHomeJobsTest();

    @Before
    public void setUp() throws Exception {
        // The shared environment must exist before force-login is switched on. registerAndLogIn
        // relies on the flag, because it casts the first screen after startAIHome to
        // LoginActivity.
        home.setUp();
        FeatureAi.getInstance().setForceLogin(true);
        // a fresh start of the app: nobody logged in to the AI module yet
        app.assistant.ExecutorHolder.largePool.b = false;
    }

    /**
     * findViewById returns null for an id that is not in the current layout, so a wrong id fails
     * here with a NullPointerException. A view that is not a TextView fails the cast instead.
     */
    static void type(Activity a, int id, String text) { ((TextView) a.findViewById(id)).setText(text); }

    static String priceCard(Activity a, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) if (a.findViewById(id).getVisibility() == android.view.View.VISIBLE) b.append(b.length() > 0 ? "|" : "").append(((TextView) a.findViewById(id)).getText());
        return b.toString();
    }

    /**
     * Keeps the last match, so the most recent registration wins. If two log lines read
     * "registered x as uid 7" and then "registered y as uid 8", the result is "8". It returns null
     * when nobody has registered yet.
     */
    static String lastUid() {
        String uid = null;
        for (String line : AiHomeJobsTest.server.log()) {
            Matcher m = Pattern.compile("registered \\S+ as uid (\\d+)").matcher(line);
            if (m.find()) uid = m.group(1);
        }
        return uid;
    }

    /**
     * Works like lastUid: the newest "verification code N sent" line wins, and the result is null
     * before any code has been requested. Callers read it only after the "Verification code sent"
     * dialog, so the log line already exists.
     */
    static String lastCode() {
        String code = null;
        for (String line : AiHomeJobsTest.server.log()) {
            Matcher m = Pattern.compile("verification code (\\d+) sent").matcher(line);
            if (m.find()) code = m.group(1);
        }
        return code;
    }

    /**
     * The wait ends on either outcome: a dialog for a refused login, or the screen finishing on
     * success. The caller then checks which of the two happened.
     */
    static void login(Activity login, String user, String password) throws InterruptedException {
        type(login, R.id.tv_user_id, user);
        type(login, R.id.tv_password, password);
        ((CheckBox) login.findViewById(R.id.cb_user_agree_check)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        await(() -> !dialogText().isEmpty() || login.isFinishing());
    }

    /** From the device page to the forced login, a new account registered with its code, then logged in to the AI home. */
    static AIHomeActivity registerAndLogIn(String email) throws Exception {
        // The device id is set before the AI home starts. The pay screen later shows this address
        // in parentheses after the device name.
        FeatureAi.getInstance().setDeviceId("00:11:22:33:44:55");
        FeatureAi.getInstance().startAIHome();
        // Each next() result is cast to the screen the previous tap should have opened. A
        // ClassCastException here means navigation went somewhere else.
        LoginActivity login = (LoginActivity) next();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = (RegisterActivity) next();
        type(register, R.id.tv_user_id, email);
        // The server logs the code it sends. The dialog is awaited before lastCode reads that line
        // at the vcode step.
        register.findViewById(R.id.tv_get_vcode).performClick();
        await(() -> !dialogText().isEmpty());
        assertEquals("Tip|Verification code sent|Confirm|", dialogText());
        tapDialog(R.id.tv_ok);
        type(register, R.id.tv_vcode, lastCode());
        type(register, R.id.tv_password, "secret1");
        type(register, R.id.tv_password_again, "secret1");
        ((CheckBox) register.findViewById(R.id.cb_user_agree_check)).setChecked(true);
        register.findViewById(R.id.tv_register).performClick();
        await(() -> !dialogText().isEmpty());
        assertEquals("Tip|Registered successfully|Confirm|", dialogText());
        tapDialog(R.id.tv_ok);

        // "secret2" does not match the registered "secret1". The same LoginActivity is used again,
        // because registration returned to it, and the failure must leave it open for the later
        // retry.
        login(login, email, "secret2");
        assertEquals("Tip|Wrong password|Confirm|", dialogText());
        tapDialog(R.id.tv_ok);
        // With no messaging app registered in the package manager, this button only shows a toast.
        // pump lets the main looper deliver it.
        login.findViewById(R.id.ll_wechat).performClick();
        pump(200);
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast());
        login(login, email, "secret1");
        // A successful login finishes the login screen, and the next started activity is the AI
        // home.
        assertTrue(login.isFinishing());
        return (AIHomeActivity) next();
    }

    @Test
    public void registerLogInAndEditTheProfile() throws Exception {
        // The starting nickname is expected to be "user" followed by the part of the address
        // before "@".
        AIHomeActivity aiHome = registerAndLogIn("ann@mail.example");
        aiHome.findViewById(R.id.iv_user_avatar).performClick();
        UserInfoActivity profile = (UserInfoActivity) next();
        assertEquals("userann", ((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("ann@mail.example", ((TextView) profile.findViewById(R.id.tv_email)).getText().toString());

        // The first name tried contains a space and is expected to be refused. The dialog is then
        // reopened for a second attempt.
        profile.findViewById(R.id.ll_nickname).performClick();
        pump(200);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).setText("Ann Lee");
        tapDialog(R.id.tv_ok);
        assertEquals("Tip|Please enter a valid nickname|Confirm|", dialogText());
        tapDialog(R.id.tv_ok);
        profile.findViewById(R.id.ll_nickname).performClick();
        pump(200);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).setText("AnnieL");
        tapDialog(R.id.tv_ok);
        await(() -> !dialogText().isEmpty());
        assertEquals("Tip|Modified successfully|Confirm|", dialogText());
        assertEquals("AnnieL", ((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString());
        tapDialog(R.id.tv_ok);

        // A real 300x300 PNG file is written to the cache directory, so the picker result below
        // carries a file URI the screen can read.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(picture)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
        profile.findViewById(R.id.ll_avatar).performClick();
        pump(200);
        // Choosing a photo starts an activity for result. The test answers that request itself
        // with RESULT_OK and the file's URI.
        tapDialog(R.id.tv_choose_photo);
        android.content.Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new android.content.Intent().setData(Uri.fromFile(picture)));
        await(() -> !dialogText().isEmpty());
        assertEquals("Tip|Modified successfully|Confirm|", dialogText());
        // The profile edit request is expected to carry an iconUrl under /uploads/ ending in .jpg,
        // even though the picked file is a PNG.
        assertTrue(AiHomeJobsTest.server.log().stream().anyMatch(l -> l.matches("POST /index.php/home/user/editUserinfo \\{iconUrl=.*/uploads/.*\\.jpg}")));
        tapDialog(R.id.tv_ok);

        // Logging out asks for confirmation first. Confirming finishes the profile screen and
        // starts LoginActivity, which the test reads from the application's queue of started
        // activities.
        profile.findViewById(R.id.tv_logout).performClick();
        pump(200);
        assertEquals("Tip|Log out of this account?|Cancel|Confirm|", dialogText());
        tapDialog(R.id.tv_ok);
        await(profile::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changePasswordAndDeleteTheAccount() throws Exception {
        AIHomeActivity aiHome = registerAndLogIn("bob@mail.example");
        aiHome.findViewById(R.id.iv_user_avatar).performClick();
        UserInfoActivity profile = (UserInfoActivity) next();
        // The password-change screen uses the same code-then-password steps as password retrieval,
        // including the tv_retrieve_password button.
        profile.findViewById(R.id.ll_password).performClick();
        EditPasswordActivity edit = (EditPasswordActivity) next();
        type(edit, R.id.tv_user_id, "bob@mail.example");
        edit.findViewById(R.id.tv_get_vcode).performClick();
        await(() -> !dialogText().isEmpty());
        assertEquals("Tip|Verification code sent|Confirm|", dialogText());
        tapDialog(R.id.tv_ok);
        type(edit, R.id.tv_vcode, lastCode());
        type(edit, R.id.tv_password, "secret9");
        type(edit, R.id.tv_password_again, "secret9");
        edit.findViewById(R.id.tv_retrieve_password).performClick();
        await(() -> !dialogText().isEmpty());
        assertEquals("Tip|Modified successfully|Confirm|", dialogText());
        // bob's registration is the newest one in the log, so lastUid returns his uid.
        assertTrue(AiHomeJobsTest.server.log().contains("password of uid " + lastUid() + " reset"));
        tapDialog(R.id.tv_ok);

        profile.findViewById(R.id.ll_delete_account).performClick();
        pump(200);
        // After two taps in quick succession, the latest dialog must still be the single delete
        // confirmation.
        profile.findViewById(R.id.ll_delete_account).performClick(); // a quick second tap
        pump(200);
        assertEquals("Tip|Delete your account? All your data will be removed.|Cancel|Confirm|", dialogText());
        tapDialog(R.id.tv_ok);
        // Only the start of the result text is fixed, so the wait matches a prefix.
        await(() -> dialogText().startsWith("Tip|Account deleted"));
        assertTrue(AiHomeJobsTest.server.log().contains("account " + lastUid() + " deleted"));
    }

    @Test
    public void buyAPlanWithWeChatPayStaysUnpaid() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AIHomeActivity aiHome = registerAndLogIn("cat@mail.example");
        // WeChat installed on the phone: the stand-in bridge then hands requests to it, and nothing pays
        android.content.ComponentName weChat = new android.content.ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(weChat);
        // A MAIN/LAUNCHER filter is registered for the same component, so lookups by launch intent
        // also find the package as installed.
        android.content.IntentFilter launcher = new android.content.IntentFilter(android.content.Intent.ACTION_MAIN);
        launcher.addCategory(android.content.Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(weChat, launcher);
        // The app id and secret are supplied before the pay screen opens.
        FeatureAi.getInstance().setWeChatParam("wx-app-id", "wx-secret");
        // the host app's pay information for the connected earbud (channel, bid, pid, device name)
        FeatureAi.getInstance().setAuthType(2).setDevicePayInfo("8906", "1", "2", "Stand-in BT");
        // The pay screen starts asynchronously, so the test waits for a started activity before
        // taking it.
        aiHome.findViewById(R.id.bt_vt).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        AuthPayActivity pay = (AuthPayActivity) next();
        // Prices arrive from the server after the screen opens. Card 4 having text means the list
        // has been filled.
        await(() -> ((TextView) pay.findViewById(R.id.tv_price_4)).length() > 0);
        assertEquals("Stand-in BT (00:11:22:33:44:55)", ((TextView) pay.findViewById(R.id.tv_device_info)).getText().toString());
        // Card 4 shows a current price, an old price and a duration. Card 1 has no visible old
        // price, so it joins to only two parts.
        assertEquals("¥9.90|¥19.90|7 days", priceCard(pay, R.id.tv_price_4, R.id.tv_price_old_4, R.id.tv_price_time_4));
        assertEquals("¥29.90|1 months", priceCard(pay, R.id.tv_price_1, R.id.tv_price_old_1, R.id.tv_price_time_1));
        assertEquals(android.view.View.GONE, pay.findViewById(R.id.ll_free_trial).getVisibility());
        // Two seconds of main-looper time pass before each tap on this screen, so consecutive taps
        // are spaced apart on the looper clock.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        pay.findViewById(R.id.ll_demo_video).performClick();
        // The demo link opens an intent whose data is the server's video URL.
        assertEquals(AiHomeJobsTest.server.baseUrl() + "media/ai-demo.mp4", shadowOf(app).getNextStartedActivity().getDataString());

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        pay.findViewById(R.id.tv_activate_now).performClick();
        pump(200);
        // Without the agreement box ticked, activation only shows a toast and starts nothing.
        assertEquals("Please read and agree to the Activation Agreement first", ShadowToast.getTextOfLatestToast());
        ((CheckBox) pay.findViewById(R.id.cb_user_agree_check)).setChecked(true);
        // The order the server logs for this card is plan 3, so card position and plan number
        // differ.
        pay.findViewById(R.id.ll_price_2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        pay.findViewById(R.id.tv_activate_now).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        android.content.Intent toWeChat = shadowOf(app).getNextStartedActivity();
        // The payment request is handed to the messaging app's package rather than completed
        // in-process.
        assertEquals("com.tencent.mm", toWeChat.getPackage());
        assertTrue(AiHomeJobsTest.server.log().stream().anyMatch(l -> l.matches("order \\S+ for plan 3 .* left unpaid")));
        // After 61 seconds of looper time with no answer, the screen reports a failed payment.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        pump(200);
        assertEquals("Tip|Payment failed|Confirm|", dialogText());
        tapDialog(R.id.tv_ok);

        // WeChat answers "paid" (a test may say so): the order is polled on the server and stays unpaid
        android.os.Bundle answer = new android.os.Bundle();
        answer.putInt("_wxapi_command_type", 5);
        answer.putInt("_wxapi_baseresp_errcode", 0);
        // The entry activity is built fresh with the response bundle as extras, and setup runs its
        // lifecycle so it reads them.
        org.robolectric.Robolectric.buildActivity(WXPayEntryActivity.class, new android.content.Intent().putExtras(answer)).setup();
        // Eleven rounds of 3 seconds (33 seconds in all) with pumps between them give the screen
        // time to poll. The server keeps the order unpaid, so polling ends in the same failure
        // dialog.
        for (int i = 0; i < 11; i++) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)); pump(300); }
        assertEquals("Tip|Payment failed|Confirm|", dialogText());
        // At least 9 order lookups show that the reported success was checked with the server
        // repeatedly rather than trusted.
        assertTrue(AiHomeJobsTest.server.log().stream().filter(l -> l.startsWith("POST /index.php/home/order/getOrderInfo")).count() >= 9);
        tapDialog(R.id.tv_ok);

        // Pressing back on the pay screen opens an offer dialog whose text is the hint of
        // tv_discount_text. The screen itself stays open.
        pay.findViewById(R.id.iv_back).performClick();
        pump(300);
        assertEquals("Special offer: 1 months for only 19.90", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_discount_text)).getHint().toString());
        assertTrue(!pay.isFinishing());
    }

    @Test
    public void deepSeekTileOpensTheWebChatAndAnImageIsSaved() throws Exception {
        // The tile flag is set before login, so the AI home shows the tile when it is created.
        FeatureAi.getInstance().setShowDeepSeek(true);
        AIHomeActivity aiHome = registerAndLogIn("dan@mail.example");
        assertEquals(android.view.View.VISIBLE, aiHome.findViewById(R.id.ll_ai_deepseek).getVisibility());
        aiHome.findViewById(R.id.ll_ai_deepseek).performClick();
        await(() -> !dialogText().isEmpty());
        // The device is not yet authorized, so the tile asks first. Cancel dismisses the dialog
        // without opening anything.
        assertEquals("Tip|This device is not authorized yet. Authorize it now?|Cancel|Scanning|", dialogText());
        tapDialog(R.id.tv_cancel);

        // behind the gate (the engines started as after an activation), the tile's own follow-up
        aiHome.checkAndRun(new callbacks.CallbackDispatcher(18, new app.callback2.AIHomeNavigator(aiHome, 2)));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        WebActivity web = (WebActivity) next();
        assertEquals("DeepSeek", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        android.webkit.WebView page = web.findViewById(R.id.web_view);
        String url = shadowOf(page).getLastLoadedUrl();
        // The URL must carry the user's email as userId, a numeric time, a sign of 40 lowercase
        // hex digits and a lang parameter. Passing url as the message prints it if the match
        // fails.
        assertTrue(url, url.matches("https://ai\\.assistant\\.example/h6/#/\\?channel=original&userId=dan@mail\\.example&time=\\d+&sign=[0-9a-f]{40}&lang=.*"));

        String image = AiHomeJobsTest.server.baseUrl() + "images/cat.png";
        // the phone's photo album: the next MediaStore entry and what is written into it
        java.io.ByteArrayOutputStream album = new java.io.ByteArrayOutputStream();
        // Output stream for MediaStore row 1, so the bytes written after the first insert land in
        // album.
        shadowOf(web.getContentResolver()).registerOutputStream(android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), album);
        // The hit test makes the long press report an image at the server's URL.
        shadowOf(page).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.IMAGE_TYPE, image));
        // WebView's own performLongClick goes to its (absent) Chromium provider: the long press reaches the listener directly
        assertTrue(shadowOf(page).getOnLongClickListener().onLongClick(page));
        await(() -> "Image saved to the album".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one insert is made, into the external images collection.
        assertEquals("content://media/external/images/media", shadowOf(web.getContentResolver()).getInsertStatements().get(0).getUri().toString());
        // A copy is also kept in the app's external Pictures directory. It must be a single file
        // with the same length as the bytes sent to the album.
        File[] saved = web.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertEquals(saved[0].length(), album.size());
        assertEquals((byte) 0x89, album.toByteArray()[0]); // the PNG the page showed

        // an image whose reply breaks off after its first bytes, one the server does not have, and one inlined in the page (not fetched): none reaches the album nor is said to be saved
        int toasts = ShadowToast.shownToastCount();
        // Row 2 gets a stream too, so a second insert would have somewhere to write and would show
        // up in the count checked at the end.
        shadowOf(web.getContentResolver()).registerOutputStream(android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2), new java.io.ByteArrayOutputStream());
        // A one-connection loopback server on a free port. It reads the request, announces 1000
        // bytes, sends only 4, then closes the socket, so the download ends early.
        java.net.ServerSocket cut = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (java.net.Socket s = cut.accept()) {
                s.getInputStream().read(new byte[8192]);
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n\u0089PNG".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
            } catch (java.io.IOException ignored) {
            }
        }).start();
        // The three sources fail in different ways: a reply cut short, a path the server lacks,
        // and a data URI that is not fetched.
        for (String failing : new String[] {"http://127.0.0.1:" + cut.getLocalPort() + "/cut.png", AiHomeJobsTest.server.baseUrl() + "images/none", "data:image/png;base64,iVBORw0KGgo="}) {
            shadowOf(page).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.IMAGE_TYPE, failing));
            assertTrue(shadowOf(page).getOnLongClickListener().onLongClick(page));
        }
        // Four finish logs are expected: the saved image plus the three failures. The cut server
        // is closed only after all of them have finished.
        await(() -> org.robolectric.shadows.ShadowLog.getLogsForTag(web.tag).stream().filter(l -> l.msg.startsWith("onDownloadFinished")).count() == 4);
        cut.close();
        assertEquals(4, org.robolectric.shadows.ShadowLog.getLogsForTag(web.tag).stream().filter(l -> l.msg.startsWith("onDownloadFinished")).count());
        // No new toast and still only one insert means none of the failures was reported as saved
        // or reached the album.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(1, shadowOf(web.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void changeTheEmailThenResetThePasswordFromLogin() throws Exception {
        AIHomeActivity aiHome = registerAndLogIn("eve@mail.example");
        aiHome.findViewById(R.id.iv_user_avatar).performClick();
        UserInfoActivity profile = (UserInfoActivity) next();
        profile.findViewById(R.id.ll_email).performClick();
        EditEmailActivity email = (EditEmailActivity) next();
        // An address without a dotted domain is refused before any code is requested, so pump is
        // enough here instead of await.
        type(email, R.id.tv_user_id, "eve.new@mail");
        email.findViewById(R.id.tv_get_vcode).performClick();
        pump(200);
        assertEquals("Tip|The email address format is wrong|Confirm|", dialogText());
        tapDialog(R.id.tv_ok);
        type(email, R.id.tv_user_id, "eve.new@mail.example");
        email.findViewById(R.id.tv_get_vcode).performClick();
        await(() -> !dialogText().isEmpty());
        assertEquals("Tip|Verification code sent|Confirm|", dialogText());
        tapDialog(R.id.tv_ok);
        type(email, R.id.tv_vcode, lastCode());
        email.findViewById(R.id.tv_change).performClick();
        await(() -> !dialogText().isEmpty());
        assertEquals("Tip|Modified successfully|Confirm|", dialogText());
        // The server log confirms the new address was bound to eve's uid.
        assertTrue(AiHomeJobsTest.server.log().contains("uid " + lastUid() + " bound eve.new@mail.example"));
        tapDialog(R.id.tv_ok);

        profile.findViewById(R.id.tv_logout).performClick();
        pump(200);
        tapDialog(R.id.tv_ok);
        await(profile::isFinishing);
        // After logout, the next started activity is the login screen, which offers password
        // retrieval.
        LoginActivity login = (LoginActivity) next();
        login.findViewById(R.id.tv_forget_password).performClick();
        RetrievePasswordActivity retrieve = (RetrievePasswordActivity) next();
        type(retrieve, R.id.tv_user_id, "eve.new@mail.example");
        retrieve.findViewById(R.id.tv_get_vcode).performClick();
        await(() -> !dialogText().isEmpty());
        assertEquals("Tip|Verification code sent|Confirm|", dialogText());
        tapDialog(R.id.tv_ok);
        type(retrieve, R.id.tv_vcode, lastCode());
        type(retrieve, R.id.tv_password, "fresh77");
        // Mismatched passwords are refused on the screen itself, without waiting on the server.
        type(retrieve, R.id.tv_password_again, "fresh78");
        retrieve.findViewById(R.id.tv_retrieve_password).performClick();
        pump(200);
        assertEquals("Tip|The two passwords do not match|Confirm|", dialogText());
        tapDialog(R.id.tv_ok);
        type(retrieve, R.id.tv_password_again, "fresh77");
        retrieve.findViewById(R.id.tv_retrieve_password).performClick();
        await(() -> !dialogText().isEmpty());
        assertEquals("Tip|Password reset successfully|Confirm|", dialogText());
        tapDialog(R.id.tv_ok);
        // Logging in with the new address and new password proves both changes took effect.
        login(login, "eve.new@mail.example", "fresh77");
        assertTrue(login.isFinishing());
    }

    /** A new phone number: its code asked for, then the change sent; the rules first (code, then 11 digits). */
    static void changePhone(Activity screen, String phone) throws InterruptedException {
        // Tapping change before entering a code only shows the code prompt.
        screen.findViewById(R.id.tv_change).performClick();
        pump(200);
        assertEquals("Tip|Please enter the verification code|Confirm|", dialogText());
        tapDialog(R.id.tv_ok);
        type(screen, R.id.tv_user_id, phone);
        screen.findViewById(R.id.tv_get_vcode).performClick();
        await(() -> !dialogText().isEmpty());
        assertEquals("Tip|Verification code sent|Confirm|", dialogText());
        tapDialog(R.id.tv_ok);
        // The code just sent to this number is the newest one in the log.
        type(screen, R.id.tv_vcode, lastCode());
        screen.findViewById(R.id.tv_change).performClick();
        // The result dialog is left open for the caller to check and dismiss.
        await(() -> !dialogText().isEmpty());
    }

    @Test
    public void changeThePhoneAndBindOne() throws Exception {
        AIHomeActivity aiHome = registerAndLogIn("fay@mail.example");
        aiHome.findViewById(R.id.iv_user_avatar).performClick();
        UserInfoActivity profile = (UserInfoActivity) next();
        profile.findViewById(R.id.ll_phone).performClick();
        EditPhoneActivity phone = (EditPhoneActivity) next();
        changePhone(phone, "13800138000");
        assertEquals("Tip|Modified successfully|Confirm|", dialogText());
        assertTrue(AiHomeJobsTest.server.log().contains("uid " + lastUid() + " bound 13800138000"));
        tapDialog(R.id.tv_ok);

        // the screen a WeChat login opens for an account without a phone (WeChat itself is not served here)
        BindPhoneActivity bind = org.robolectric.Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        changePhone(bind, "13900139000");
        assertEquals("Tip|Modified successfully|Confirm|", dialogText());
        // lastUid is still fay's uid, so the second number is bound to the same account.
        assertTrue(AiHomeJobsTest.server.log().contains("uid " + lastUid() + " bound 13900139000"));
    }
}
