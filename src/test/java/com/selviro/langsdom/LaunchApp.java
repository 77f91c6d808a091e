package com.selviro.langsdom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.BackendServer;
import earbud.EarbudState;
import earbud.StandInEarbuds;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric, its host here (not a test): {@code mvn -q test-compile exec:exec@launch}.
 * The backend stand-in runs on 127.0.0.1 with the app's base URL pointed at it, the stand-in earbuds are visible to
 * Bluetooth, and the manifest's launcher activity starts; each screen's texts are printed and a screenshot written to
 * target/screenshots. Then the privacy policy is agreed to, Login opens, and guest mode goes on to Home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(LaunchApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        BackendServer server = startHost();
        try {
            Activity splash = startLauncher();
            show("splash", splash.getWindow().getDecorView());
            Dialog policy = ShadowDialog.getLatestDialog();
            show("policy dialog", policy.getWindow().getDecorView());
            policy.findViewById(R.id.bt_agree).performClick();
            Activity login = next(splash, Duration.ofSeconds(3));
            show("login", login.getWindow().getDecorView());
            login.findViewById(R.id.ll_enter_guest_mode).performClick();
            Activity home = next(login, Duration.ZERO);
            show("home", home.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    /** The backend stand-in on 127.0.0.1 as the app's base URL, and one stand-in earbud of each kind. */
    public static BackendServer startHost() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("app.baseUrl", server.baseUrl());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        StandInEarbuds.connectBtEarbud(new EarbudState("00:11:22:33:44:55", "Stand-in BT"));
        StandInEarbuds.connectJlEarbud(new EarbudState("00:11:22:33:44:66", "Stand-in JL"));
        return server;
    }

    /** Starts the manifest's launcher activity, as the launcher of a phone does. */
    public static Activity startLauncher() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        pump(Duration.ZERO);
        return activity;
    }

    /** Lets the main thread and the network answers run for the given time, then starts the activity asked for. */
    public static Activity next(Activity from, Duration wait) throws Exception {
        pump(wait);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        pump(Duration.ZERO);
        return activity;
    }

    /** Runs the main looper until done holds or tries rounds of 20 ms have passed, then once more. */
    public static void pump(BooleanSupplier done, int tries) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pump(Duration wait) throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(wait);
    }

    static void show(String screen, View root) throws Exception {
        System.out.println("== " + screen);
        printTexts(root);
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File png = new File("target/screenshots/" + screen.replace(' ', '-') + ".png");
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot " + png.getPath());
    }

    static void printTexts(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("  text: " + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
    }
}
