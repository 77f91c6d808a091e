/*
 * Drives the home screen's Mine page, side drawer, shop link and activities page under
 * Robolectric, with a backend server started for each test, and checks the dialog, toast or
 * started intent that each tap produces. Each test builds the home activity through
 * FindFirmwareJobsTest.home(), clicks views by binding or id, then advances the looper with pump
 * or pumpUntil before reading what happened. Shared singletons are reset before and after every
 * test, so a connected earbud or cached value cannot leak between tests.
 */
package app.ui3;

import static com.selviro.langsdom.ui.FindFirmwareJobsTest.earbud;
import static com.selviro.langsdom.ui.FindFirmwareJobsTest.pump;
import static com.selviro.langsdom.ui.FindFirmwareJobsTest.pumpUntil;
import static com.selviro.langsdom.ui.FindFirmwareJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.manager.DeviceManagerHolder;
import backend.BackendServer;
import com.selviro.langsdom.LaunchApp;
import com.selviro.langsdom.R;
import com.selviro.langsdom.ui.FindFirmwareJobsTest;
import com.selviro.langsdom.ui.HomeActivity;
import com.selviro.langsdom.ui.WebActivity;
import com.selviro.langsdom.ui.WebJumpActivity;
import earbud.EarbudState;
import earbud.StandInEarbuds;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import product.ProductType;

/** The Mine and activities pages, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * Started in host() and stopped in stop(); drawerPagesAndShop builds its expected URL from
     * this server's baseUrl.
     */
    BackendServer server;

    @Before public void host() throws Exception {
        // The reset comes before the server starts, so anything left by an earlier test class is
        // gone before this test's host is brought up.
        FindFirmwareJobsTest.resetSingletons();
        server = LaunchApp.startHost();
    }

    @After public void stop() {
        server.stop();
        FindFirmwareJobsTest.resetSingletons();
    }

    static Intent started(Activity a) {
        // Pops the next intent the application recorded as started; each call consumes one, and it
        // gives null once none are left, which mineRowsNeedAConnectedDevice relies on.
        return shadowOf(a.getApplication()).getNextStartedActivity();
    }

    static Dialog dialog() throws InterruptedException {
        // The zero-length pump lets work already queued by the preceding click run, so the dialog
        // it shows exists before the latest one is read.
        pump(Duration.ZERO);
        return ShadowDialog.getLatestDialog();
    }

    static String message(Dialog d) {
        // The dialog's layout must contain an R.id.tv_msg TextView; with any other layout
        // findViewById gives null and getText throws.
        return ((TextView) d.findViewById(R.id.tv_msg)).getText().toString();
    }

    static MineFragment mine(HomeActivity home) throws InterruptedException {
        // Selecting the Mine item is what creates and shows the fragment; the pump lets that run
        // before fourthFragment is read.
        home.binding.bottomNavigationView.setSelectedItemId(R.id.menu_mine);
        pump(Duration.ZERO);
        return home.fourthFragment;
    }

    @Test
    public void minePageRows() throws Exception {
        // The same address and name are used here and in the earbud(...) call below, which gives
        // it the BH02 type that the product name row later shows.
        StandInEarbuds.connectBtEarbud(new EarbudState("00:11:22:33:44:55", "Stand-in BT"));
        HomeActivity home = FindFirmwareJobsTest.home();
        earbud("00:11:22:33:44:55", "Stand-in BT", ProductType.BH02, true);
        pumpUntil(DeviceManagerHolder.instance::isCurrentDeviceConnected);
        MineFragment mine = mine(home);
        // The version row fills in asynchronously, so the test waits for any text; the expected
        // string formats find_new_version with 1.0.0 and 1.2.0 as its two arguments.
        pumpUntil(() -> mine.binding.versionText.getText().length() > 0);
        assertEquals("BH02", mine.binding.tvProductName.getText().toString());
        assertEquals(home.getString(R.string.find_new_version, "1.0.0", "1.2.0"), mine.binding.versionText.getText().toString());

        // app update: the backend's version is newer than this app's, the store opens
        mine.binding.llAppUpdate.performClick();
        // App update asks first: no store intent exists until the dialog's OK is clicked and the
        // looper pumped.
        Dialog update = dialog();
        assertEquals(home.getString(R.string.app_update_tip), message(update));
        update.findViewById(R.id.tv_ok).performClick();
        pump(Duration.ZERO);
        assertEquals("market://details?id=" + home.getPackageName(), started(home).getDataString());

        mine.binding.llManual.performClick();
        // Manual opens WebActivity straight away, with title and url extras; the url is checked
        // only by its ending, and passing it as the message prints it on failure.
        Intent manual = started(home);
        assertEquals(WebActivity.class.getName(), manual.getComponent().getClassName());
        assertEquals(home.getString(R.string.e_manual), manual.getStringExtra("title"));
        assertTrue(manual.getStringExtra("url"), manual.getStringExtra("url").endsWith("question?pid=1&lang=en"));

        mine.binding.llAboutUs.performClick();
        Intent about = started(home);
        assertEquals(home.getString(R.string.about_us), about.getStringExtra("title"));
        assertTrue(about.getStringExtra("url").endsWith("about?lang=en"));

        mine.binding.llCustomerService.performClick();
        // Customer service also asks first; the dialog text and the ACTION_DIAL tel: URI must
        // carry the same number.
        Dialog service = dialog();
        assertEquals(home.getString(R.string.customer_service_tips, "020-12345678"), message(service));
        service.findViewById(R.id.tv_ok).performClick();
        pump(Duration.ZERO);
        Intent dial = started(home);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:020-12345678", dial.getDataString());
    }

    @Test
    public void drawerPagesAndShop() throws Exception {
        // LaunchApp.next hands back the started activity itself, so its displayed title can be
        // read, not just the intent's extras.
        HomeActivity home = FindFirmwareJobsTest.home();
        home.findViewById(R.id.ll_privacy_policy).performClick();
        WebActivity policy = (WebActivity) LaunchApp.next(home, Duration.ZERO);
        assertEquals(home.getString(R.string.privacy_policy), ((TextView) policy.findViewById(R.id.tv_title)).getText().toString());
        // A single trailing slash is stripped from the base URL before the path is appended, so a
        // base with or without it gives the same expected string.
        assertEquals(server.baseUrl().replaceAll("/$", "") + "/index.php/home/web/privacy?lang=en", policy.getIntent().getStringExtra("url"));
        home.findViewById(R.id.ll_user_agreement).performClick();
        WebActivity agreement = (WebActivity) LaunchApp.next(home, Duration.ZERO);
        assertEquals(home.getString(R.string.user_agreement), ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());

        home.findViewById(R.id.iv_shop).performClick();
        WebJumpActivity shop = (WebJumpActivity) LaunchApp.next(home, Duration.ZERO);
        // The URL shown on the shop page is read first; continue must open exactly that URL with
        // ACTION_VIEW.
        String url = ((TextView) shop.findViewById(R.id.tv_web_url)).getText().toString();
        shop.findViewById(R.id.cl_continue_visit).performClick();
        Intent browser = started(shop);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
    }

    @Test
    public void mineRowsNeedAConnectedDevice() throws Exception {
        // No earbud is connected in this test, so the name row stays empty and both rows answer
        // with a toast instead of navigating, each with a different message.
        HomeActivity home = FindFirmwareJobsTest.home();
        MineFragment mine = mine(home);
        assertEquals("", mine.binding.tvProductName.getText().toString());
        mine.binding.llOta.performClick();
        pump(Duration.ZERO);
        assertEquals(home.getString(R.string.device_not_connected), ShadowToast.getTextOfLatestToast());
        mine.binding.llManual.performClick();
        pump(Duration.ZERO);
        assertEquals(home.getString(R.string.please_connect_device), ShadowToast.getTextOfLatestToast());
        // Null proves the manual row launched nothing at all.
        assertEquals(null, started(home));
    }

    @Test
    public void activitiesPage() throws Exception {
        HomeActivity home = FindFirmwareJobsTest.home();
        home.binding.bottomNavigationView.setSelectedItemId(R.id.menu_activity);
        pump(Duration.ZERO);
        // The list on thirdFragment loads asynchronously, so the test waits until at least one row
        // is laid out before counting.
        RecyclerView list = home.thirdFragment.binding.recyclerView;
        pumpUntil(() -> list.getChildCount() > 0);
        // Two items are expected; clicking the first must open WebActivity with that item's title
        // and link as extras.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(list.getChildAt(0)).contains("Translation week"));
        list.getChildAt(0).performClick();
        pump(Duration.ZERO);
        Intent page = started(home);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Translation week", page.getStringExtra("title"));
        assertEquals("https://vendor.example/activity/1", page.getStringExtra("url"));
    }
}
