/*
 * Drives the AI home screen and the screens it opens under Robolectric, entering the way the
 * device page does, through FeatureAi.startAIHome. Each test then checks what the licence gate,
 * the settings rows, the log file list and the QR scan screen show or start. setUp keeps one
 * backend for every test and configures the shared FeatureAi singleton. The static helpers pump
 * the main looper with real sleeps so that answers from other threads get posted, read the visible
 * texts of a view tree as one pipe-separated string, and build whichever activity was started
 * last. Each test chains them: click, pump or await, then assert on the dialog text, a toast, the
 * server log or the next intent.
 */
package com.selviro.ai.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.assistant.SingletonHolderE;
import app.util.AppUtils;
import app.util.Logger;
import app.util.PrefsHelper;
import backend.BackendServer;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.selviro.ai.FeatureAi;
import com.selviro.langsdom.LaunchApp;
import com.selviro.langsdom.R;
import java.io.File;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The AI home and its licence gate, settings, log files and the licence QR code, from the device page's entry. */
@RunWith(RobolectricTestRunner.class)
public class AiHomeJobsTest {
    /** One backend for the whole run: the app's HTTP clients keep the first base URL they were built with. */
    static BackendServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        BackendServer started = LaunchApp.startHost();
        // LaunchApp.startHost runs on every setUp, but only the first server is kept. Each later
        // one is stopped at once, and app.baseUrl is pointed back at the first, so the server log
        // the tests search covers the whole run.
        if (server == null) server = started;
        else { started.stop(); System.setProperty("app.baseUrl", server.baseUrl()); }
        app = RuntimeEnvironment.getApplication();
        // Grants the three runtime permissions on the shadow application, so permission checks for
        // recording, Bluetooth connect and the camera see them as granted.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA);
        // the stand-in earbud is the phone's audio output, as a connected A2DP headset is
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).addOutputDevice(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP).build(), false);
        // Resets these base settings before every test: record summary tile shown, user module on,
        // no forced login, auth type 0. Tests override some of them before calling enterHome.
        FeatureAi.getInstance().setShowRecordSummary(true).enableUserModule(true).setForceLogin(false).setAuthType(0).init(app);
    }

    /**
     * Each step runs the tasks now due on the main looper, then sleeps 50 ms of real time so other
     * threads can post their results. pump(0) takes one step and pump(300) takes seven, because
     * the loop includes its upper bound.
     */
    static void pump(long millis) throws InterruptedException {
        for (long t = 0; t <= millis; t += 50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    /** Pumps the main looper until the condition holds (network answers arrive on other threads), 5 s at most. */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Runs at most 100 single-step pumps, about 5 s of real sleep, and asserts nothing. A
        // timeout therefore falls through to the caller's own assertion. The closing pump(100)
        // takes three more steps so work posted after the condition turned true can settle.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) pump(0);
        pump(100);
    }

    static Activity next() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Pumps before reading so that a start posted by the click has happened. If nothing was
        // started, getNextStartedActivity returns null and this method throws.
        pump(300);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Loads the target class by name from the intent's component, then runs it through setup
        // (create, start, resume) with that same intent, so its extras reach the new screen.
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        pump(300);
        return a;
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        // isShown needs the view and every ancestor to be visible. For example, a dialog titled
        // Tip with Cancel and Scanning buttons reads "Tip|…|Cancel|Scanning|".
        if (v instanceof TextView && v.isShown()) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives an empty string when no dialog was ever shown or the latest one is dismissed,
        // which is why await(() -> !dialogText().isEmpty()) can wait for a dialog to appear.
        return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : "";
    }

    static void tapDialog(int id) throws InterruptedException {
        // Clicks a view by id inside the latest dialog, then pumps 200 ms, which is five steps.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        pump(200);
    }

    /** The device page's AI button: FeatureAi.startAIHome() with the connected earbud's address. */
    static AIHomeActivity enterHome() throws Exception {
        // This address comes back as the MAC line of the refusal messages the later tests check.
        FeatureAi.getInstance().setDeviceId("00:11:22:33:44:55");
        FeatureAi.getInstance().startAIHome();
        return (AIHomeActivity) next();
    }

    @Test
    public void homeShowsTilesPerSettersAndTheGateOffersQrScan() throws Exception {
        // Free talk on and call translation off, so the home shows one tile and hides the other.
        FeatureAi.getInstance().setShowFreeTalk(true).setEnableCallTranslation(false);
        AIHomeActivity home = enterHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.bt_free_talk).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_call_translation).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_record_summary).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_user_avatar).getVisibility());

        // Tapping the AI chat tile asks the server for the device's activation. The answer is not
        // authorised, so a dialog appears instead of the chat.
        home.findViewById(R.id.ll_ai_chat).performClick();
        await(() -> !dialogText().isEmpty());
        assertEquals("Tip|This device is not authorized yet. Authorize it now?|Cancel|Scanning|", dialogText());
        assertFalse(SingletonHolderE.instance.isAuthorized());
        // Checks that the gate really asked the backend: the server log holds a POST to
        // checkMacActivation.
        assertTrue(server.log().stream().anyMatch(l -> l.startsWith("POST /web.php/tranplugV2/checkMacActivation")));
        // tv_ok is the button labelled Scanning. It starts the QR scan screen straight from the
        // application, which is why it is read from the app's started activities.
        tapDialog(R.id.tv_ok);
        assertEquals(QRCodeScanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deviceActivationIsRefusedWithItsMessage() throws Exception {
        // Auth type 1 with BID, PID and MAC set. The server refuses with code 4030, and the
        // message repeats the three values.
        FeatureAi.getInstance().setAuthType(1).setDeviceAuthInfo("b1", "p1", "00:11:22:33:44:55");
        AIHomeActivity home = enterHome();
        home.findViewById(R.id.bt_mt).performClick();
        await(() -> dialogText().startsWith("Tip|Authorization failed"));
        assertTrue(dialogText(), dialogText().startsWith("Tip|Authorization failed（4030）\nBID：b1\nPID：p1\nMAC：00:11:22:33:44:55"));
        assertFalse(SingletonHolderE.instance.isAuthorized());
        // After the refusal, no screen is opened.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void purchaseGateWantsALogin() throws Exception {
        // Auth type 2 needs a signed-in user. None exists, and setUp turned forced login off, so
        // the tap only shows a toast.
        FeatureAi.getInstance().setAuthType(2);
        AIHomeActivity home = enterHome();
        home.findViewById(R.id.bt_vt).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void settingsPickersPolicyAndLogFiles() throws Exception {
        // The policy URL, registered under "en", points at the test server, and the web screen's
        // WebView is expected to load exactly this URL.
        FeatureAi.getInstance().setEnableAudioOutputSettings(true).setShowPolicyAndAgreement(true).addPolicyUrl("en", server.baseUrl() + "policy.html");
        AIHomeActivity home = enterHome();
        home.findViewById(R.id.iv_settings).performClick();
        SettingsActivity settings = (SettingsActivity) next();
        assertEquals("Normal", ((TextView) settings.findViewById(R.id.tv_tts_speed)).getText().toString());

        settings.findViewById(R.id.ll_voice_speed).performClick();
        pump(200);
        ((OptionWheelLayout) ShadowDialog.getLatestDialog().findViewById(R.id.wheel_option)).getWheelView().setDefaultPosition(2);
        // The wheel position set before OK is what the dialog confirms: index 2 of the speed
        // options shows Fast.
        tapDialog(R.id.tv_ok);
        assertEquals("Fast", ((TextView) settings.findViewById(R.id.tv_tts_speed)).getText().toString());

        settings.findViewById(R.id.ll_broadcast_preference).performClick();
        pump(200);
        ((OptionWheelLayout) ShadowDialog.getLatestDialog().findViewById(R.id.wheel_option)).getWheelView().setDefaultPosition(1);
        // Index 1 of the broadcast options shows Speaker after OK.
        tapDialog(R.id.tv_ok);
        assertEquals("Speaker", ((TextView) settings.findViewById(R.id.tv_broadcast_preference)).getText().toString());

        assertTrue(settings.findViewById(R.id.ll_privacy_policy).isShown());
        settings.findViewById(R.id.ll_privacy_policy).performClick();
        WebActivity web = (WebActivity) next();
        assertEquals("Privacy Policy", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(server.baseUrl() + "policy.html", shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Writes a second log file with another day's name into the logger's directory, so the
        // list has two rows to order and show.
        File older = new File(Logger.getLogDir(), "YS_APP_2020_01_01_app.log");
        java.nio.file.Files.write(older.toPath(), "an older day's log".getBytes());
        // Sets the file's modified time to a fixed moment that includes 250 ms, so the listing's
        // time format, down to milliseconds, can be matched exactly.
        older.setLastModified(java.time.LocalDateTime.of(2020, 1, 1, 8, 30, 15, 250_000_000).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        // A long press on the settings title is what opens the log file list.
        settings.findViewById(R.id.tv_title).performLongClick();
        LogFileActivity logs = (LogFileActivity) next();
        String listed = texts(logs.getWindow().getDecorView());
        // The pattern wants today's file row before the older file, then the older file's
        // formatted time, then a Dir line ending in /log.
        assertTrue(listed, listed.matches(".*\\|YS_APP_\\d{4}_\\d\\d_\\d\\d_app\\.log\\|.*\\|YS_APP_2020_01_01_app\\.log\\|.*\\|2020-01-01 08:30:15.250\\|Dir：.*/log\\|.*"));
        androidx.recyclerview.widget.RecyclerView list = logs.findViewById(R.id.recycler_view);
        String first = texts(list.getChildAt(0));
        // A row's first visible text is the file name, cut at its first '|'.
        File logFile = new File(Logger.getLogDir(), first.substring(0, first.indexOf('|')));
        // Clicking a row shares the file: a chooser wraps an ACTION_SEND whose stream is a content
        // Uri from the app's provider under external_files/log.
        list.getChildAt(0).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content://com.selviro.langsdom.provider/external_files/log/" + logFile.getName(), share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // pump only runs the tasks already due and never moves the looper clock, so the clock is
        // pushed forward here instead.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // the clear button ignores taps within 1 s of boot
        // Clear deletes the older file from disk and drops its row from the list.
        logs.findViewById(R.id.iv_clear).performClick();
        pump(200);
        assertFalse(older.exists());
        assertFalse(texts(logs.getWindow().getDecorView()).contains("YS_APP_2020_01_01_app.log"));
    }

    @Test
    public void licenceQrManualEntryIsRefused() throws Exception {
        AIHomeActivity home = enterHome();
        home.findViewById(R.id.iv_settings).performClick();
        SettingsActivity settings = (SettingsActivity) next();
        // Start authorisation in settings shows the same not-authorised dialog as the home gate.
        settings.findViewById(R.id.ll_start_auth).performClick();
        pump(200);
        assertEquals("Tip|This device is not authorized yet. Authorize it now?|Cancel|Scanning|", dialogText());
        tapDialog(R.id.tv_ok);
        // Settings started the scanner for a result. The same intent builds the scan screen and
        // later delivers its result back.
        Intent scan = shadowOf(settings).getNextStartedActivityForResult().intent;
        QRCodeScanActivity qr = Robolectric.buildActivity(QRCodeScanActivity.class, scan).setup().get();
        qr.findViewById(R.id.tv_manual_input).performClick();
        pump(200);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).setText("b1 p1");
        tapDialog(R.id.tv_ok);
        assertEquals("Tip|The activation code format is wrong|Confirm|", dialogText());
        tapDialog(R.id.tv_ok);
        qr.findViewById(R.id.tv_manual_input).performClick();
        pump(200);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).setText("b1，p1,LIC-7");
        tapDialog(R.id.tv_ok);
        assertTrue(qr.isFinishing());
        // The scanner's result intent is handed to settings by hand, using the request intent from
        // before.
        shadowOf(settings).receiveResult(scan, Activity.RESULT_OK, shadowOf(qr).getResultIntent());
        pump(200);
        // Settings asks to confirm authorising the device. OK sends the request, and the server
        // refuses with 4030.
        assertTrue(dialogText(), dialogText().startsWith("Tip|Authorize device "));
        tapDialog(R.id.tv_ok);
        await(() -> dialogText().startsWith("Tip|Authorization failed"));
        // The refusal lists the licence from the code's third field after the BID, PID and MAC.
        assertEquals("Tip|Authorization failed（4030）\nBID：b1\nPID：p1\nMAC：00:11:22:33:44:55\nLicense：LIC-7|Confirm|", dialogText());
        assertFalse(SingletonHolderE.instance.isAuthorized());
    }

    /** A PNG picture, with the QR code of qrText when given. */
    static byte[] picture(String qrText) throws Exception {
        // Builds a 240×240 bitmap filled white. Without text it is a plain white picture with
        // nothing to decode.
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        if (qrText != null) {
            // The BitMatrix has the bitmap's size, and every set module is painted black pixel by
            // pixel.
            BitMatrix m = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 240, 240);
            for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) if (m.get(x, y)) bitmap.setPixel(x, y, 0xFF000000);
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // PNG is lossless, so the decoded pixels match the matrix when the scan screen reads them.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /**
     * The album picture reaches the scan screen's decode task as onActivityResult hands it on (Robolectric's
     * ImageDecoder, behind MediaStore.getBitmap, gives no pixels for a content Uri, so the picture is decoded here).
     */
    static void pickFromAlbum(QRCodeScanActivity qr, byte[] png) {
        // Tapping photo pick must start an ACTION_PICK for images. No result is sent back for that
        // intent.
        qr.findViewById(R.id.tv_photo_pick).performClick();
        Intent pick = shadowOf(qr).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The PNG is decoded here and handed to qr.executor inside an n_2 task built with the
        // screen, so the screen's decode runs on its own executor.
        qr.executor.execute(new androidx.appcompat.app.n_2(qr, 19, android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void switchLicenceFromAnAlbumQrCodeIsRefused() throws Exception {
        // Re-scan enabled makes the switch licence row visible in settings.
        FeatureAi.getInstance().setEnableReScan(true);
        AIHomeActivity home = enterHome();
        home.findViewById(R.id.iv_settings).performClick();
        SettingsActivity settings = (SettingsActivity) next();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_switch_license).getVisibility());
        settings.findViewById(R.id.ll_switch_license).performClick();
        pump(200);
        assertEquals("Tip|Move the licence to this device? The licence on the other device will stop working.|Cancel|Scanning|", dialogText());
        tapDialog(R.id.tv_ok);
        Intent scan = shadowOf(settings).getNextStartedActivityForResult().intent;
        QRCodeScanActivity qr = Robolectric.buildActivity(QRCodeScanActivity.class, scan).setup().get();

        // a picture without a QR code first, on a scan screen of its own: the code's format message
        QRCodeScanActivity blank = Robolectric.buildActivity(QRCodeScanActivity.class, scan).setup().get();
        pickFromAlbum(blank, picture(null));
        await(() -> !dialogText().isEmpty());
        assertEquals("Tip|The activation code format is wrong|Confirm|", dialogText());
        assertFalse(blank.isFinishing());
        pickFromAlbum(qr, picture("b2,p2,LIC-9"));
        await(qr::isFinishing);
        assertTrue(qr.isFinishing());
        // The SCAN_RESULT extra carries the decoded text unchanged.
        assertEquals("b2,p2,LIC-9", shadowOf(qr).getResultIntent().getStringExtra("SCAN_RESULT"));

        shadowOf(settings).receiveResult(scan, Activity.RESULT_OK, shadowOf(qr).getResultIntent());
        pump(200);
        // Confirms the switch. The server logs a switchLicense POST with the licence field and
        // refuses it with 4030.
        tapDialog(R.id.tv_ok);
        await(() -> dialogText().startsWith("Tip|Unbinding failed"));
        assertTrue(dialogText(), dialogText().startsWith("Tip|Unbinding failed（4030）"));
        assertTrue(server.log().stream().anyMatch(l -> l.startsWith("POST /web.php/tranplugV2/switchLicense") && l.contains("license=LIC-9")));
        assertFalse(SingletonHolderE.instance.isAuthorized());
    }

    @Test
    public void authorisedDeviceListIsEmpty() throws Exception {
        // the list opens for an authorised device only; with the gate in force it is opened directly
        AuthDeviceListActivity list = Robolectric.buildActivity(AuthDeviceListActivity.class).setup().get();
        await(() -> server.log().stream().anyMatch(l -> l.startsWith("POST /index.php/home/system/getDeviceList")));
        pump(300);
        // With no devices in the server's answer, the no-record view is shown.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_no_record).getVisibility());
    }

    /**
     * Marks the view pressed during the click, as a real touch would, and clears the pressed state
     * afterwards.
     */
    static void tap(View v) {
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
    }

    @Test
    public void settingsSwitchesLanguageContactAndVersion() throws Exception {
        FeatureAi.getInstance().setEnableVoiceAssistant(true).setShowLanguageSelect(true).setShowContactUs(true).setShowVersion(true);
        AIHomeActivity home = enterHome();
        home.findViewById(R.id.iv_settings).performClick();
        SettingsActivity settings = (SettingsActivity) next();
        android.widget.Switch wake = settings.findViewById(R.id.sw_voice_wake_up);
        assertTrue(wake.isShown() && wake.isChecked());
        // The switch starts checked, so this tap turns wake-up off and stores false under
        // voice_wake_up.
        tap(wake);
        assertFalse(PrefsHelper.getInstance().prefs.getBoolean("voice_wake_up", true));
        android.widget.Switch broadcast = settings.findViewById(R.id.sw_automatic_broadcast);
        tap(broadcast);
        // The default passed is the opposite of the switch's state, so the assert holds only if
        // the key was written with the switch's new state.
        assertEquals(broadcast.isChecked(), PrefsHelper.getInstance().prefs.getBoolean("auto_broadcast", !broadcast.isChecked()));

        settings.findViewById(R.id.ll_contact_us).performClick();
        // Contact us starts an ACTION_SENDTO whose data is a mailto Uri.
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:service@mail.example", mail.getDataString());
        assertEquals("V1.0.41", ((TextView) settings.findViewById(R.id.tv_version_name)).getText().toString());
        // The version row opens the store's details page for the app's package.
        settings.findViewById(R.id.ll_version).performClick();
        assertEquals("market://details?id=com.selviro.langsdom", shadowOf(app).getNextStartedActivity().getDataString());

        // "Follow system" is the label shown while no language has been chosen.
        assertEquals("Follow system", ((TextView) settings.findViewById(R.id.tv_language)).getText().toString());
        assertTrue(settings.findViewById(R.id.ll_language_select).isShown());
        settings.findViewById(R.id.ll_language_select).performClick();
        pump(200);
        ((OptionWheelLayout) ShadowDialog.getLatestDialog().findViewById(R.id.wheel_option)).getWheelView().setDefaultPosition(5);
        // Index 5 of the language wheel, confirmed, saves German as the app's locale.
        tapDialog(R.id.tv_ok);
        assertEquals("de", AppUtils.getSavedLocale().getLanguage());
    }
}
