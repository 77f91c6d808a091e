/*
 * Walks the real start-up path in one test: backend and earbuds set up, launcher activity built,
 * privacy dialog accepted, then Login and guest mode. It checks that Home ends on the device-list
 * page and that this page is resumed.
 */
package com.selviro.langsdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import androidx.fragment.app.Fragment;
import app.ui3.DeviceListFragment;
import backend.BackendServer;
import com.selviro.langsdom.ui.HomeActivity;
import com.selviro.langsdom.ui.LoginActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The program's start: launcher, privacy policy agreed, Login, then guest mode to Home's device-list page. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherPolicyLoginGuestHome() throws Exception {
        // Starts the backend on a free port and points the app's base URL at it before any screen
        // is built.
        BackendServer server = LaunchApp.startHost();
        try {
            Activity splash = LaunchApp.startLauncher();
            Dialog policy = ShadowDialog.getLatestDialog();
            assertTrue(policy.isShowing());
            policy.findViewById(R.id.bt_agree).performClick();
            // Lets three seconds of looper time pass so the splash screen moves on to Login.
            Activity login = LaunchApp.next(splash, Duration.ofSeconds(3));
            assertTrue(login instanceof LoginActivity);
            login.findViewById(R.id.ll_enter_guest_mode).performClick();
            HomeActivity home = (HomeActivity) LaunchApp.next(login, Duration.ZERO);
            // The page is whichever fragment matches the pager's current position.
            Fragment page = home.pageFragments.get(home.binding.vpHome.getCurrentItem());
            assertTrue(page instanceof DeviceListFragment);
            assertTrue(page.isResumed());
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop();
        }
    }
}
