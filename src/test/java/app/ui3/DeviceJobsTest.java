package app.ui3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import app.media2.DatabaseHolder;
import app.remote.ApiClient;
import app.remote.ApiService;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.custom.CustomCmd;
import com.jieli.bluetooth.bean.parameter.CustomParam;
import com.selviro.langsdom.ui.DeviceSettingsActivity;
import com.selviro.langsdom.ui.LoginActivity;
import android.content.Intent;
import android.widget.EditText;
import com.selviro.ai.FeatureAi;
import com.selviro.ai.ui.AIHomeActivity;
import java.util.concurrent.TimeUnit;
import org.robolectric.shadows.ShadowLooper;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.ui2.BannerImageAdapter;
import app.manager.BleScanner;
import app.manager.BleScannerHolder;
import app.manager.BluetoothConnection;
import app.manager.DeviceManager;
import app.manager.DeviceManagerHolder;
import backend.BackendServer;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.selviro.langsdom.LaunchApp;
import com.selviro.langsdom.R;
import com.selviro.langsdom.ui.DeviceScanActivity;
import com.selviro.langsdom.ui.HomeActivity;
import earbud.EarbudState;
import earbud.JlEarbud;
import earbud.StandInEarbuds;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Device list, scan and connect, the device page, noise control, rename, the AI entry and the commands the earbuds
 * start, from the program's start (guest, or logged in) with both stand-in earbuds: a BLE advert of each is put in
 * Robolectric's scanner before the scan screen starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    static final String BT = "00:11:22:33:44:55", JL = "00:11:22:33:44:66";
    BackendServer server;
    EarbudState bt = new EarbudState(BT, "Stand-in BT");
    EarbudState jl;
    earbud.SppEarbud btLink;

    /** The app's device singletons outlive a test: each test starts with no earbud known or linked. */
    @Before public void host() throws Exception {
        // Each open SPP connection is released before the maps are cleared; clearing first would
        // lose the handles and leave old links alive into the next test.
        DeviceManager dm = DeviceManagerHolder.instance;
        for (Object c : dm.sppConnections.values()) ((BluetoothConnection) c).release();
        dm.sppConnections.clear(); dm.commManagers.clear(); dm.devices.clear(); dm.listeners.clear(); dm.currentAddress = null;
        RCSPController rcsp = RCSPController.getInstance();
        rcsp.callbacks.clear(); rcsp.connectedDevices.clear(); rcsp.usingDevice = null;
        BleScanner scanner = BleScannerHolder.instance;
        scanner.adapter = null; scanner.scanner = null; scanner.scanning = false;
        // Dropping the cached API service and the login flag makes the next start build a client
        // for this test's server and begin as a guest.
        app.remote.ApiClient.service = null;
        app.manager.LoginStateHolder.loginState.b = false;
        // The server has to exist before the earbuds are set up and before anything launches,
        // because the app reaches it as soon as it starts.
        server = LaunchApp.startHost();
        bt.productId = 1;
        // Left, right and case battery; pages assert them as 80%, 70% and 60%, and JL's 50/40/30
        // give "Case|30%|".
        bt.setBattery(80, 70, 60);
        btLink = StandInEarbuds.connectBtEarbud(bt);
        jl = JlEarbud.find(JL);
        jl.productId = 2;
        jl.setBattery(50, 40, 30);
    }
    @After public void stop() { server.stop(); }

    /**
     * The 150 is passed on unchanged. scanFailures relies on pump returning even when done never
     * becomes true, because it expects a scan screen that is still open afterwards.
     */
    static void pump(BooleanSupplier done) throws InterruptedException {
        com.selviro.langsdom.LaunchApp.pump(done, 150);
    }

    /** Lets the main thread and the earbuds' answers run a little. */
    static void settle() throws InterruptedException {
        // Fifteen rounds of idling the main looper with 20 ms sleeps give about 300 ms of real
        // time, in which other threads can post answers that the next idle then delivers.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }
    static void collect(View v, StringBuilder sb) {
        // isShown is false when the view or any ancestor is hidden, so the whole subtree is
        // skipped and hidden texts never reach an assertion.
        if (!v.isShown()) return;
        // A '|' follows each text, so a device row reads "Selviro Buds BT|00:11:22:33:44:55|", and
        // a prefix match on the name plus '|' cannot match a longer name.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    static HomeActivity home() throws Exception {
        Activity splash = LaunchApp.startLauncher();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_agree).performClick();
        // Allows up to three seconds for the splash screen to move on to login.
        Activity login = LaunchApp.next(splash, Duration.ofSeconds(3));
        login.findViewById(R.id.ll_enter_guest_mode).performClick();
        return (HomeActivity) LaunchApp.next(login, Duration.ZERO);
    }

    static void allowScan() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants both the Bluetooth and the location permissions that the add-device checks ask
        // for; a test that skips this call sees the permission dialog instead.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // With GPS on, the location-services check passes, so only the permission and Bluetooth
        // checks remain.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The earbud's BLE advertisement, as the next scan will see it (from a BLE address of its own). */
    static void advertise(EarbudState state) throws Exception {
        ByteArrayOutputStream rec = new ByteArrayOutputStream();
        byte[] data = state.advertisement();
        // One advertising structure: the length byte counts the type byte, the two company-id
        // bytes and the payload. For a 5-byte payload it is 8.
        rec.write(data.length + 3);
        // 0xFF is the Bluetooth manufacturer-specific-data type; the company id follows low byte
        // first, then high byte.
        rec.write(0xFF);
        rec.write(EarbudState.ADVERTISEMENT_COMPANY_ID & 0xFF);
        rec.write(EarbudState.ADVERTISEMENT_COMPANY_ID >> 8);
        rec.write(data);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // "C0" replaces the first two characters of the classic address, e.g. 00:11:22:33:44:55
        // becomes C0:11:22:33:44:55. The scanned device therefore has an address of its own, and
        // the app must find the classic one from the advertisement. The RSSI is -50 and the
        // timestamp 0.
        ScanResult result = new ScanResult(adapter.getRemoteDevice("C0" + state.address.substring(2)),
                ScanRecord.parseFromBytes(rec.toByteArray()), -50, 0);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(result);
    }

    /** The texts of a list's rows, once it has laid out what its adapter holds now. */
    static String rows(RecyclerView list) {
        // A RecyclerView only creates row views while it lays out, so measuring and laying it out
        // in a 1000×2000 box makes rows that fit there readable right away.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return texts(list);
    }

    /** Taps the row of the list that shows the text. */
    static void tapRow(RecyclerView list, String text) throws InterruptedException {
        // Waits until the row exists. If pump gives up, the loop finds nothing and the error lists
        // every row text that was shown.
        pump(() -> rows(list).contains(text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /** Add device → scan screen → tap the earbud's row; returns the scan screen. */
    static DeviceScanActivity scanAndTap(HomeActivity home, String mac) throws Exception {
        // The add-device button is on page 0, and a previous connect may have left Home on the
        // device page.
        home.binding.vpHome.setCurrentItem(0);
        home.firstFragment.binding.flAddDevice.performClick();
        DeviceScanActivity scan = (DeviceScanActivity) LaunchApp.next(home, Duration.ZERO);
        tapRow(scan.binding.rvScanDeviceList, mac);
        // A successful connect finishes the scan screen; on a failed connect this wait simply runs
        // out and the screen stays open.
        pump(scan::isFinishing);
        settle();
        return scan;
    }

    /** Job 1: Home page 0 shows the backend's products in the banner, and the earbuds added so far in two columns. */
    @Test
    public void deviceListShowsBannerAndSavedEarbuds() throws Exception {
        allowScan();
        advertise(bt);
        advertise(jl);
        HomeActivity home = home();
        // The banner adapter is set only once the backend's product list has arrived.
        pump(() -> home.firstFragment.binding.banner.getAdapter() != null);
        BannerImageAdapter banner = (BannerImageAdapter) home.firstFragment.binding.banner.getAdapter();
        // getRealCount and getRealData read the backend's two products, not the banner's internal
        // copies.
        assertEquals(2, banner.getRealCount());
        String images = banner.getRealData(0).getImage() + " " + banner.getRealData(1).getImage();
        assertTrue(images, images.contains("/images/product-bt.png") && images.contains("/images/product-jl.png"));
        // Connecting BT first and then JL makes JL the current earbud, which the battery check at
        // the end relies on.
        scanAndTap(home, BT);
        scanAndTap(home, JL);
        home.binding.vpHome.setCurrentItem(0);
        RecyclerView grid = home.firstFragment.binding.rvDeviceList;
        pump(() -> rows(grid).contains(JL));
        // Two columns: the grid's span count.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        String rows = rows(grid);
        // BT was added first, so its row must come first.
        assertTrue(rows, rows.startsWith("Selviro Buds BT|" + BT + "|") && rows.contains("Selviro Buds JL|" + JL + "|"));
        // The BT earbud, still linked, reports a new battery: the page keeps the current JL earbud's.
        home.binding.vpHome.setCurrentItem(1);
        bt.setBattery(20, 20, 20);
        // The notification is sent while JL is the current earbud, so BT's new 20% must not
        // replace JL's figures.
        btLink.notifyInfo(com.galvozo.devicemanager.cmd.request.DeviceInfoRequest.INFO_POWER);
        settle();
        // The first 44 characters cover the name and the three battery rows: 16 for "Selviro Buds
        // JL|", 5+4 for Left, 6+4 for Right and 5+4 for Case.
        assertEquals("Selviro Buds JL|Left|50%|Right|40%|Case|30%|", texts(home.secondFragment.binding.getRoot()).substring(0, 44));
    }

    /** Job 1 after a restart: an earbud saved in the first run is listed again by the next start's Home. */
    @Test
    public void savedEarbudsAreListedAfterRestart() throws Exception {
        advertise(bt);
        homeWithBt();
        // The list can only come back after a restart if the entry was saved first, so the test
        // waits for that before stopping anything.
        pump(() -> DatabaseHolder.database.getDeviceInfos().stream().anyMatch(saved -> saved.getMac().equals(BT)));
        // Stopped before host() starts a new server in its place.
        server.stop();
        host(); // a new process: no earbud known or linked, and its DeviceManager reads the saved ones back
        // Without this call the fresh DeviceManager would know no earbuds, because host() has just
        // cleared its devices.
        DeviceManagerHolder.instance.loadSavedDevices();
        Activity login = LaunchApp.next(LaunchApp.startLauncher(), Duration.ofSeconds(5)); // agreed before: the ad shows
        login.findViewById(R.id.ll_enter_guest_mode).performClick();
        RecyclerView list = ((HomeActivity) LaunchApp.next(login, Duration.ZERO)).firstFragment.binding.rvDeviceList;
        pump(() -> rows(list).contains(BT));
        assertTrue(rows(list), rows(list).contains("Selviro Buds BT|" + BT + "|"));
    }

    /** Job 2 and 4: a found BT earbud is tapped, connected over SPP and saved; Home shows its page with the battery. */
    @Test
    public void scanConnectsBtEarbudAndShowsItsPage() throws Exception {
        allowScan();
        advertise(bt);
        HomeActivity home = home();
        home.firstFragment.binding.flAddDevice.performClick();
        DeviceScanActivity scan = (DeviceScanActivity) LaunchApp.next(home, Duration.ZERO);
        pump(() -> rows(scan.binding.rvScanDeviceList).contains(BT));
        // Only BT was advertised, so the list has exactly one row.
        assertEquals("Selviro Buds BT|" + BT + "|", rows(scan.binding.rvScanDeviceList));
        tapRow(scan.binding.rvScanDeviceList, BT);
        pump(scan::isFinishing);
        settle();
        assertTrue(scan.isFinishing());
        // After the connect, Home switches to page 1, the device page.
        assertEquals(1, home.binding.vpHome.getCurrentItem());
        pump(() -> home.secondFragment.binding.caseBatteryText.getText().toString().equals("60%"));
        assertEquals("Selviro Buds BT|Left|80%|Right|70%|Case|60%|", texts(home.secondFragment.binding.getRoot()).substring(0, 44));
        // The tapped earbud becomes the current one.
        assertEquals(BT, DeviceManagerHolder.instance.currentAddress);
        pump(() -> DatabaseHolder.database.getDeviceInfos().stream().anyMatch(saved -> saved.getMac().equals(BT)));
        assertTrue(DatabaseHolder.database.getDeviceInfos().stream().anyMatch(saved -> saved.getMac().equals(BT)));
    }

    /** Job 3 and 4: switching from the list between the two saved earbuds, and back to the list when the current one drops. */
    @Test
    public void listSwitchesBetweenSavedEarbuds() throws Exception {
        allowScan();
        advertise(bt);
        advertise(jl);
        HomeActivity home = home();
        // JL then BT: BT ends up current, which is why the wait below is for its 60% case battery.
        scanAndTap(home, JL);
        scanAndTap(home, BT);
        DeviceFragment page = home.secondFragment;
        pump(() -> page.binding.caseBatteryText.getText().toString().equals("60%"));
        home.binding.vpHome.setCurrentItem(0);
        tapRow(home.firstFragment.binding.rvDeviceList, JL);
        // A tap on a saved row makes JL current and switches Home back to the device page, where
        // the case battery becomes 30%.
        pump(() -> page.binding.caseBatteryText.getText().toString().equals("30%"));
        assertEquals(1, home.binding.vpHome.getCurrentItem());
        assertEquals("Selviro Buds JL|Left|50%|Right|40%|Case|30%|", texts(page.binding.getRoot()).substring(0, 44));
        // JL dropping while it is current sends Home back to the list page.
        RCSPController.getInstance().disconnectDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(JL));
        pump(() -> home.binding.vpHome.getCurrentItem() == 0);
        assertEquals(0, home.binding.vpHome.getCurrentItem());
        // The BT earbud, let go when the JL one was chosen, takes a new link.
        ShadowBluetoothDevice.reset();
        StandInEarbuds.connectBtEarbud(bt);
        tapRow(home.firstFragment.binding.rvDeviceList, BT);
        pump(() -> home.binding.vpHome.getCurrentItem() == 1);
        pump(() -> page.binding.caseBatteryText.getText().toString().equals("60%"));
        assertEquals("Selviro Buds BT|Left|80%|Right|70%|Case|60%|", texts(page.binding.getRoot()).substring(0, 44));
        // The JL earbud, let go in turn, links again from the list: it becomes current, with its name and battery.
        home.binding.vpHome.setCurrentItem(0);
        tapRow(home.firstFragment.binding.rvDeviceList, JL);
        pump(() -> page.binding.caseBatteryText.getText().toString().equals("30%"));
        // The assert checks that the last tap really changed the current earbud, not only what the
        // page shows.
        assertEquals(JL, DeviceManagerHolder.instance.currentAddress);
        assertEquals("Selviro Buds JL|Left|50%|Right|40%|Case|30%|", texts(page.binding.getRoot()).substring(0, 44));
    }

    /**
     * Guest start plus a scan-and-connect of BT; it returns once BT's page shows its 60% case
     * battery, so callers must have advertised BT first.
     */
    static HomeActivity homeWithBt() throws Exception {
        allowScan();
        HomeActivity home = home();
        scanAndTap(home, BT);
        pump(() -> home.secondFragment.binding.caseBatteryText.getText().toString().equals("60%"));
        return home;
    }

    /** Job 5: noise control off / ANC / transparency reaches the earbud, and the earbud's answer selects the button. */
    @Test
    public void noiseControlIsSetAndReadBack() throws Exception {
        advertise(bt);
        DeviceFragment page = homeWithBt().secondFragment;
        page.binding.ancButton.performClick();
        pump(() -> page.binding.ancButton.isSelected());
        assertEquals(1, bt.noiseMode);
        assertTrue(!page.binding.offButton.isSelected() && !page.binding.passButton.isSelected());
        page.binding.passButton.performClick();
        pump(() -> page.binding.passButton.isSelected());
        assertEquals(2, bt.noiseMode);
        page.binding.offButton.performClick();
        pump(() -> page.binding.offButton.isSelected());
        assertEquals(0, bt.noiseMode);
        assertTrue(!page.binding.ancButton.isSelected() && !page.binding.passButton.isSelected());
    }

    /**
     * Only types and confirms; it asserts nothing, so it serves both for names that are refused
     * and for names that are accepted.
     */
    static void rename(DeviceFragment page, String name) throws Exception {
        page.binding.editNameButton.performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_msg)).setText(name);
        dialog.findViewById(R.id.tv_ok).performClick();
        settle();
    }

    /** Job 6: the rename dialog sends the name to the earbud; the page and the saved list show it. */
    @Test
    public void renameEarbuds() throws Exception {
        advertise(bt);
        HomeActivity home = homeWithBt();
        DeviceFragment page = home.secondFragment;
        page.binding.editNameButton.performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Edit device name", ((TextView) dialog.findViewById(R.id.tv_msg_title)).getText().toString());
        // The current device name appears as the input's hint, not as text already in the field.
        assertEquals("Selviro Buds BT", ((EditText) dialog.findViewById(R.id.tv_msg)).getHint().toString());
        ((EditText) dialog.findViewById(R.id.tv_msg)).setText("My Buds");
        dialog.findViewById(R.id.tv_ok).performClick();
        pump(() -> "My Buds".equals(bt.name));
        assertEquals("My Buds", page.binding.deviceNameText.getText().toString());
        // After the rename the saved list shows the new name in front of the address.
        pump(() -> rows(home.firstFragment.binding.rvDeviceList).startsWith("My Buds|" + BT));
        assertTrue(rows(home.firstFragment.binding.rvDeviceList).startsWith("My Buds|" + BT));
    }

    /** Job 6 rules: a blank name or one over 32 bytes is refused and nothing changes; a JL earbud's new name is saved too. */
    @Test
    public void renameRefusesBlankAndLongNames() throws Exception {
        advertise(bt);
        advertise(jl);
        HomeActivity home = homeWithBt();
        DeviceFragment page = home.secondFragment;
        // A name of spaces only.
        rename(page, "   ");
        // The over-long name. After both attempts, the earbud and the page must still carry the
        // old names, as the two asserts below check.
        rename(page, "\u84dd\u7259\u8033\u673a\u84dd\u7259\u8033\u673a\u84dd\u7259\u8033\u673a");
        assertEquals("Stand-in BT", bt.name);
        assertEquals("Selviro Buds BT", page.binding.deviceNameText.getText().toString());
        // Connecting JL makes it current, so the next rename goes to the JL path.
        scanAndTap(home, JL);
        pump(() -> page.binding.deviceNameText.getText().toString().equals("Selviro Buds JL"));
        rename(page, "JL Buds");
        pump(() -> "JL Buds".equals(jl.name));
        assertEquals("JL Buds", page.binding.deviceNameText.getText().toString());
        // The new name must also be stored in DeviceManager's record for JL.
        assertEquals("JL Buds", DeviceManagerHolder.instance.getDeviceInfo(JL).getDeviceName());
    }

    /** Job 7: the AI entry of the device page hands the earbuds to the AI module and opens its home. */
    @Test
    public void aiEntryOpensAiHome() throws Exception {
        advertise(bt);
        HomeActivity home = homeWithBt();
        home.secondFragment.binding.aiButton.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AIHomeActivity.class.getName(), intent.getComponent().getClassName());
        // The AI module has been given the current earbud's address.
        assertEquals(BT, FeatureAi.getInstance().getDeviceId());
        home.secondFragment.binding.assistantButton.performClick();
        assertEquals(AIHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 2 rules: Bluetooth off, location off and missing permissions each stop at their dialog. */
    @Test
    public void addDeviceChecksBluetoothLocationAndPermissions() throws Exception {
        HomeActivity home = home();
        DeviceListFragment list = home.firstFragment;
        // The checks run in this order: Bluetooth, location, scan permission. Each step turns on
        // only what the previous step needed, so each click stops at the next check.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        list.binding.flAddDevice.performClick();
        settle();
        assertEquals("Please turn on Bluetooth|Bluetooth is off. Please turn it on to connect your earbuds.|Cancel|Confirm|",
                texts(list.tipDialog.getDialog().getWindow().getDecorView()));
        list.tipDialog.dismiss();
        // The same tipDialog field is used for the next dialog, so the test waits until this one
        // has been removed.
        pump(() -> !list.tipDialog.isAdded());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Application app = RuntimeEnvironment.getApplication();
        // allowScan was not called in this test, so location is turned off explicitly, and after
        // it is turned on again the scan permission is still missing.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        list.binding.flAddDevice.performClick();
        settle();
        assertEquals("Location is off|Bluetooth scanning needs location services. Please turn on location.|Cancel|OK|",
                texts(list.tipDialog.getDialog().getWindow().getDecorView()));
        list.tipDialog.dismiss();
        pump(() -> !list.tipDialog.isAdded());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        list.binding.flAddDevice.performClick();
        settle();
        assertEquals("Tips|The Bluetooth scan permission is needed to find your earbuds|Cancel|OK|",
                texts(list.tipDialog.getDialog().getWindow().getDecorView()));
    }

    /** Job 3 rule: without the Bluetooth connect permission a tap on a saved earbud asks for it first. */
    @Test
    public void listTapAsksForConnectPermission() throws Exception {
        advertise(bt);
        HomeActivity home = homeWithBt();
        home.binding.vpHome.setCurrentItem(0);
        // Denied after BT connected, so only the tap on the saved row meets the missing
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        tapRow(home.firstFragment.binding.rvDeviceList, BT);
        settle();
        assertEquals("Tips|The Bluetooth connect permission is needed to connect your earbuds|Cancel|Confirm|",
                texts(home.firstFragment.tipDialog.getDialog().getWindow().getDecorView()));
    }

    /** Job 2 rules: nothing found in 30 s shows the search-failed dialog; a failed connect shows its toast. */
    @Test
    public void scanFailures() throws Exception {
        allowScan();
        HomeActivity home = home();
        home.firstFragment.binding.flAddDevice.performClick();
        DeviceScanActivity scan = (DeviceScanActivity) LaunchApp.next(home, Duration.ZERO);
        // Nothing was advertised, so moving the main looper 31 seconds forward goes past the 30 s
        // search limit.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        settle();
        assertEquals("Search failed|No device found. Make sure the earbuds are in pairing mode and close to the phone.|Confirm|",
                texts(scan.infoHolder.getDialog().getWindow().getDecorView()));
        // Closing the timed-out screen lets scanAndTap open a new one.
        scan.finish();
        EarbudState gone = new EarbudState("00:11:22:33:44:77", "Out of range");
        gone.productId = 2;
        advertise(gone);
        DeviceScanActivity scan2 = scanAndTap(home, gone.address);
        assertEquals("Device connection failed", ShadowToast.getTextOfLatestToast());
        // On a failed connect the scan screen stays open.
        assertTrue(!scan2.isFinishing());
    }



    /**
     * Job 8: while logged in, the connected earbuds are reported to the backend; a custom command (255) the JL earbud
     * starts is answered, and its command 196 makes the work-mode screen read the mode again.
     */
    @Test
    public void earbudCommandsAndDeviceReport() throws Exception {
        ApiService api = ApiClient.getService();
        api.sendVerifyCode("86", "buds@example.com", "1", "en").execute();
        String sent = server.log().stream().filter(l -> l.contains("verification code")).findFirst().get();
        // Keeps the single non-space token that follows "verification code " in the server's log
        // line, e.g. "verification code 123456 sent" gives 123456.
        String code = sent.replaceAll(".*verification code (\\S+) sent.*", "$1");
        // The password goes to register as hmacSha1Hex of the plain password, while the login
        // screen below is given the plain password.
        assertEquals(0, api.register("86", "buds@example.com", code,
                app.util.AppUtils.hmacSha1Hex("a12345", "YOUR_PASSWORD_HASH_KEY")).execute().body().getErrorCode());
        allowScan();
        advertise(bt);
        advertise(jl);
        Activity splash = LaunchApp.startLauncher();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_agree).performClick();
        LoginActivity login = (LoginActivity) LaunchApp.next(splash, Duration.ofSeconds(3));
        login.binding.tvUserId.setText("buds@example.com");
        login.binding.tvPassword.setText("a12345");
        login.binding.cbUserAgreeCheck.setChecked(true);
        login.binding.tvLogin.performClick();
        // Wait until login has started Home, which happens only after the backend has answered.
        pump(() -> shadowOf(login).peekNextStartedActivity() != null);
        HomeActivity home = (HomeActivity) LaunchApp.next(login, Duration.ZERO);
        scanAndTap(home, BT);
        ((BluetoothConnection) DeviceManagerHolder.instance.sppConnections.get(BT)).release();
        pump(() -> server.log().stream().anyMatch(l -> l.contains("/device/report")));
        assertTrue(String.join("\n", server.log()), server.log().stream().anyMatch(l -> l.contains("/device/report") && l.contains("Selviro Buds BT")));

        scanAndTap(home, JL);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(JL);
        // A custom command of type 2 and status 1 carrying two bytes of data. The app's answer is
        // seen when the same object comes back with status 0 and no data.
        CustomCmd cmd = new CustomCmd(new CustomParam(new byte[]{7, 7}));
        cmd.setType(2);
        cmd.setStatus(1);
        // Passes the command to every registered RCSP callback, as if JL had sent it.
        RCSPController.getInstance().dispatch(callback -> callback.onDeviceCommand(device, cmd));
        pump(() -> cmd.getStatus() == 0);
        assertEquals(0, cmd.getParam().getData().length);

        home.secondFragment.binding.settingsButton.performClick();
        DeviceSettingsActivity settings = (DeviceSettingsActivity) LaunchApp.next(home, Duration.ZERO);
        assertTrue(!settings.binding.swGameMode.isChecked());
        jl.workMode = 2;
        RCSPController.getInstance().dispatch(callback -> callback.onDeviceCommand(device, new CommandBase(196)));
        pump(() -> settings.binding.swGameMode.isChecked());
        assertTrue(settings.binding.swGameMode.isChecked());
    }
}
