/*
 * Drives the app under Robolectric from its launcher, through the privacy dialog and guest login,
 * to the find-my-earbuds map and the firmware upgrade page, and checks what each screen shows and
 * what it starts. Each test runs against a backend host started in host() and stopped in stop(),
 * and the app's static managers are emptied before and after it. Work done off the main thread
 * reaches the UI only through the paused main looper, so each step is followed by pump or
 * pumpUntil. Earbuds are registered with DeviceManager through earbud() or located(); when a link
 * is wanted, StandInEarbuds sets up the peer first. The map's private state is read by reflection.
 */
package com.selviro.langsdom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.manager.DeviceManager;
import app.manager.DeviceManagerHolder;
import app.manager.DeviceSyncManager;
import app.manager.LocationManager2;
import app.manager.MediaPlayHolder;
import backend.BackendServer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.selviro.langsdom.LaunchApp;
import com.selviro.langsdom.R;
import com.selviro.langsdom.data.DeviceInfo;
import earbud.EarbudState;
import earbud.StandInEarbuds;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import product.ProductType;

/** Find my earbuds and the firmware upgrade, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class FindFirmwareJobsTest {
    /**
     * Backend host for the current test; upgradeRefusedForLowBatteryMusicOrNoFile also stops it
     * early so that the firmware download fails.
     */
    BackendServer server;

    @Before public void host() throws Exception {
        // Emptied here as well as in stop(), so each test starts from empty managers whatever ran
        // before it in this JVM.
        resetSingletons();
        server = LaunchApp.startHost();
    }

    /**
     * The app's singletons outlive one test's application: each test starts (and leaves) them without the last
     * one's devices, location client and backend client.
     */
    public static void resetSingletons() {
        // DeviceManagerHolder.instance is one object for the whole JVM, so its device list, SPP
        // links, comm managers and current address are emptied in place rather than replaced.
        DeviceManager dm = DeviceManagerHolder.instance;
        dm.devices.clear();
        dm.sppConnections.clear();
        dm.commManagers.clear();
        dm.currentAddress = null;
        // The shared LocationManager2 is left with no callbacks, location client or sensor helper
        // from the previous test.
        LocationManager2 lm = DeviceSyncManager.locationManager;
        lm.callbacks.clear();
        lm.locationClient = null;
        lm.sensorHelper = null;
        // The API client's static service is dropped along with the managers, so one test's
        // backend client does not carry over to the next.
        app.remote.ApiClient.service = null;
    }

    @After public void stop() {
        server.stop();
        resetSingletons();
    }

    /**
     * Ten rounds of idling the main looper, with 50 ms of real sleep after each (about half a
     * second in all), give background threads time to post back, and each posted task runs on the
     * next idle. idleFor(wait) then moves the paused clock forward by wait and runs whatever falls
     * due, so pump(Duration.ofSeconds(7)) fires 7 s timeouts without waiting 7 s.
     */
    public static void pump(Duration wait) throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(wait);
    }

    /**
     * Checks done and idles the looper up to 300 times, with 20 ms of real sleep between rounds
     * (about 6 s). It never fails on a timeout, so callers assert the condition afterwards. The
     * final idle runs tasks posted during the last sleep.
     */
    public static void pumpUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launcher, privacy policy agreed, guest mode: Home. */
    public static HomeActivity home() throws Exception {
        Activity splash = LaunchApp.startLauncher();
        // The latest dialog is the privacy policy the launcher shows, and bt_agree is its agree
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_agree).performClick();
        Activity login = LaunchApp.next(splash, Duration.ofSeconds(3));
        // The cast below fails if guest mode leads anywhere but HomeActivity.
        login.findViewById(R.id.ll_enter_guest_mode).performClick();
        return (HomeActivity) LaunchApp.next(login, Duration.ZERO);
    }

    /** A saved earbud as the scan screen saves it (DeviceScanModelImpl), connected when asked. */
    public static DeviceInfo earbud(String mac, String name, ProductType type, boolean connected) {
        DeviceInfo info = new DeviceInfo();
        info.setMac(mac);
        info.setDeviceName(name);
        info.setProductId(type.getId());
        info.setChipType(type.getChipType());
        info.setProductName(type.getProductName());
        info.setConnected(connected);
        // addDevice comes before setCurrentDevice, so the current MAC names a device already in
        // the list.
        DeviceManager dm = DeviceManagerHolder.instance;
        dm.addDevice(info);
        // Only a connected earbud becomes current and gets a link. A BT chip type connects over
        // SPP through DeviceManager and every other chip type through the RCSP controller. The
        // tests that pass true set up the peer with StandInEarbuds first.
        if (connected) {
            dm.setCurrentDevice(mac);
            if (type.getChipType() == product.ChipType.BT) {
                dm.connectSpp(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac));
            } else {
                com.jieli.bluetooth.impl.rcsp.RCSPController.getInstance().connectDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac));
            }
        }
        return info;
    }

    /**
     * Joins the text of every shown TextView under v, one text per line, in depth-first child
     * order. An empty result means no visible view has text.
     */
    public static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    static void collect(View v, StringBuilder out) {
        // isShown is false when the view or any ancestor is hidden or not attached, so the whole
        // subtree of a hidden group is skipped.
        if (!v.isShown()) return;
        // A TextView with empty text adds no line; buttons count too, since they are TextViews.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Opens the upgrade page from the Mine tab and waits until its upgrade button is enabled. On a
     * page that offers no upgrade, the wait runs to pumpUntil's limit without failing.
     */
    static FirmwareUpgradeActivity firmwarePage(HomeActivity home) throws Exception {
        home.binding.bottomNavigationView.setSelectedItemId(R.id.menu_mine);
        // Selecting the tab brings up fourthFragment; the pump comes before its view is looked up.
        pump(Duration.ZERO);
        home.fourthFragment.getView().findViewById(R.id.ll_ota).performClick();
        FirmwareUpgradeActivity fw = (FirmwareUpgradeActivity) LaunchApp.next(home, Duration.ZERO);
        pumpUntil(() -> fw.binding.tvUpgradeNow.isEnabled());
        return fw;
    }

    /** Location allowed and GPS on; each fix is one Android Location from the GPS provider. */
    static LocationManager phoneLocation() {
        Context app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted to the application, and the GPS provider is marked
        // enabled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return lm;
    }

    static void fix(LocationManager lm, double lat, double lon) throws InterruptedException {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        // Each fix carries the current wall-clock time. simulateLocation hands it to the listeners
        // registered on lm, and the pump lets the app's handling run.
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
        pump(Duration.ZERO);
    }

    /**
     * A saved but unlinked BH02 earbud with a last-seen point. The coordinates are strings, as
     * DeviceInfo takes them, and the record time is a fixed millisecond value so the expected time
     * text can be computed.
     */
    static DeviceInfo located(String mac, String name, String lat, String lon, String place) {
        DeviceInfo info = earbud(mac, name, ProductType.BH02, false);
        info.setLatitude(lat);
        info.setLongitude(lon);
        info.setLocation(place);
        info.setLastRecordTime(1700000000000L);
        return info;
    }

    static DeviceFindActivity findPage(HomeActivity home) throws Exception {
        // The cast below fails if ll_device_find starts anything but DeviceFindActivity.
        home.findViewById(R.id.ll_device_find).performClick();
        return (DeviceFindActivity) LaunchApp.next(home, Duration.ZERO);
    }

    /** What the map stand-in keeps (and draws): its markers, centre and own location. */
    static Object field(BaiduMap map, String name) throws Exception {
        // getDeclaredField reads BaiduMap's own private field by name, so renaming that field
        // shows up here as NoSuchFieldException.
        Field f = BaiduMap.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(map);
    }

    @SuppressWarnings("unchecked")
    static List<Marker> markers(DeviceFindActivity find) throws Exception {
        // The list object the map holds, read directly, so its order is the map's own.
        return (List<Marker>) field(find.binding.bmap.getMap(), "markers");
    }

    static LatLng centre(DeviceFindActivity find) throws Exception {
        // The centre is the target of the MapStatus the map holds at the moment of the call.
        return ((MapStatus) field(find.binding.bmap.getMap(), "status")).target;
    }

    /** A finger tap on the map just above a point (marker images hang above their point). */
    static void tapMap(DeviceFindActivity find, LatLng point) throws Exception {
        // project is a private method of TextureMapView that turns a LatLng into view pixels, x
        // first and then y.
        Method project = TextureMapView.class.getDeclaredMethod("project", LatLng.class);
        project.setAccessible(true);
        float[] p = (float[]) project.invoke(find.binding.bmap, point);
        // Fails with "on screen" when the point lies outside the map view's bounds, for example
        // while the view has no size.
        assertTrue("on screen", p[0] > 0 && p[0] < find.binding.bmap.getWidth() && p[1] > 0 && p[1] < find.binding.bmap.getHeight());
        long t = android.os.SystemClock.uptimeMillis();
        // Screen y grows downward, so p[1] - 2 is two pixels above the point, on the marker image.
        // A down and an up 50 ms apart make a tap.
        find.binding.bmap.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1] - 2, 0));
        find.binding.bmap.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p[0], p[1] - 2, 0));
        pump(Duration.ZERO);
    }

    @Test
    public void findMyEarbudsMap() throws Exception {
        LocationManager lm = phoneLocation();
        HomeActivity home = home();
        located("00:11:22:33:44:55", "Stand-in BT", "31.2310", "121.4710", "People's Square");
        located("00:11:22:33:44:66", "Stand-in JL", "31.2310", "121.4715", "Nanjing Road");
        SensorManager sensors = (SensorManager) home.getSystemService(Context.SENSOR_SERVICE);
        Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        // The orientation sensor is added before the find page opens, so a sensor exists when the
        // page looks for one. values[0] = 90 is the azimuth, asserted below as the direction.
        shadowOf(sensors).addSensor(compass);
        DeviceFindActivity find = findPage(home);
        // The phone's fix comes after the page opens, so it reaches the page's location listener.
        fix(lm, 31.2300, 121.4700);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(compass, new float[]{90f, 0f, 0f}).build());
        pump(Duration.ZERO);
        // The location data the map holds: the fix's coordinates and the compass heading.
        MyLocationData me = (MyLocationData) field(find.binding.bmap.getMap(), "locationData");
        assertEquals(31.2300, me.latitude, 1e-9);
        assertEquals(121.4700, me.longitude, 1e-9);
        assertEquals(90f, me.direction, 0f);
        // Two located earbuds give two markers, and the centre and the info card start on the
        // first one saved.
        assertEquals(2, markers(find).size());
        assertEquals(31.2310, centre(find).latitude, 1e-9);
        assertEquals(121.4710, centre(find).longitude, 1e-9);
        assertEquals("Stand-in BT", find.binding.tvTitleLocation.getText().toString());
        assertEquals("People's Square", find.binding.tvLocation.getText().toString());
        // The expected time uses the same pattern and the JVM's default time zone, so the check
        // holds in any zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(1700000000000L)),
                find.binding.tvTime.getText().toString());
        // From 31.2300, 121.4700 to 31.2310, 121.4710 is about 111 m north and 95 m east (0.001°
        // of longitude times cos 31.23°). Together these give 146 m.
        assertEquals("146" + find.getString(R.string.distance_m), find.binding.tvDistance.getText().toString());

        // Tapping the second marker moves the card and the centre to that earbud.
        tapMap(find, markers(find).get(1).getPosition());
        assertEquals("Stand-in JL", find.binding.tvTitleLocation.getText().toString());
        assertEquals("Nanjing Road", find.binding.tvLocation.getText().toString());
        assertEquals(121.4715, centre(find).longitude, 1e-9);
        // After another fix, the distance is measured to the selected earbud: 111 m north and 143
        // m east (0.0015° of longitude) give 181 m.
        fix(lm, 31.2300, 121.4700);
        assertEquals("181" + find.getString(R.string.distance_m), find.binding.tvDistance.getText().toString());

        // The positioning button centres the map back on the phone's own fix.
        find.binding.ivPositioning.performClick();
        assertEquals(31.2300, centre(find).latitude, 1e-9);
        assertEquals(121.4700, centre(find).longitude, 1e-9);
    }

    @Test
    public void findNeedsGpsAndPermissionFromTheDevicePage() throws Exception {
        EarbudState bud = new EarbudState("00:11:22:33:44:55", "Stand-in BT");
        // The BT peer is set up before the app starts; the earbud is then linked and made current
        // before the Device tab is shown.
        StandInEarbuds.connectBtEarbud(bud);
        HomeActivity home = home();
        earbud("00:11:22:33:44:55", "Stand-in BT", ProductType.BH02, true);
        pumpUntil(DeviceManagerHolder.instance::isCurrentDeviceConnected);
        home.binding.bottomNavigationView.setSelectedItemId(R.id.menu_device);
        pump(Duration.ZERO);
        View findRow = home.secondFragment.getView().findViewById(R.id.find_view);
        LocationManager lm = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, the find row asks for location to be turned on, and OK starts the system's
        // location source settings.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        findRow.performClick();
        pump(Duration.ZERO);
        assertEquals(home.getString(R.string.location_open_tip), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        pump(Duration.ZERO);
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home.getApplication()).getNextStartedActivity().getAction());
        // With GPS on but no location permission granted, the same row asks for the permission
        // instead.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        findRow.performClick();
        pump(Duration.ZERO);
        assertEquals(home.getString(R.string.location_permission_prompt), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        pump(Duration.ZERO);
        // the user allows location in the system's dialog
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        phoneLocation();
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // A granted result makes HomeActivity go on to the find page.
        assertTrue(LaunchApp.next(home, Duration.ZERO) instanceof DeviceFindActivity);
    }

    @Test
    public void ringTheEarbuds() throws Exception {
        HomeActivity home = home();
        located("00:11:22:33:44:55", "Stand-in BT", "31.2310", "121.4710", "People's Square");
        DeviceFindActivity find = findPage(home);
        // the phone can play the ring tone (Robolectric's player needs its length)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        AudioManager audio = (AudioManager) find.getSystemService(Context.AUDIO_SERVICE);
        // Music volume starts at 4 so that its restoring can be checked after ringing stops.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        // The switch is marked pressed before the click, as it is under a finger.
        find.binding.swNearFind.setPressed(true);
        find.binding.swNearFind.performClick();
        pump(Duration.ZERO);
        // Ringing uses the player held in MediaPlayHolder. It loops, raises music volume to its
        // maximum and asks for transient audio focus.
        MediaPlayer player = MediaPlayHolder.playManager.mediaPlayer;
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, shadowOf(audio).getLastAudioFocusRequest().durationHint);
        assertTrue(find.binding.swNearFind.isChecked());

        find.binding.swNearFind.performClick();
        pump(Duration.ZERO);
        // Switching off leaves the holder's player null and puts the volume back to 4.
        assertEquals(null, MediaPlayHolder.playManager.mediaPlayer);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(!find.binding.swNearFind.isChecked());
    }

    @Test
    public void navigateToWhereTheyWereSeen() throws Exception {
        HomeActivity home = home();
        located("00:11:22:33:44:55", "Stand-in BT", "31.2310", "121.4710", "People's Square");
        DeviceFindActivity find = findPage(home);
        // Remote find opens a dialog of map apps, and its tv_amap row starts a navigation intent
        // for that row's package.
        find.binding.clRemoteFind.performClick();
        pump(Duration.ZERO);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_amap).performClick();
        pump(Duration.ZERO);
        Intent intent = shadowOf(find.getApplication()).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", intent.getPackage());
        // The saved strings 31.2310 and 121.4710 appear in the URI with six decimals: 31.231000
        // and 121.471000.
        assertTrue(intent.getDataString(), intent.getDataString().contains("dlat=31.231000&dlon=121.471000"));
        assertTrue(!find.markerCache.isAdded());

        // no map app at all: nothing opens
        shadowOf(find.getApplication()).checkActivities(true);
        find.binding.clRemoteFind.performClick();
        pump(Duration.ZERO);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_baidu_map).performClick();
        pump(Duration.ZERO);
        assertEquals(null, shadowOf(find.getApplication()).getNextStartedActivity());
        assertTrue(!find.markerCache.isAdded());
    }

    @Test
    public void lastSeenRecordedOnConnectAndDisconnect() throws Exception {
        LocationManager lm = phoneLocation();
        HomeActivity home = home();
        DeviceInfo bud = earbud("00:11:22:33:44:55", "Stand-in BT", ProductType.BH02, false);
        DeviceInfo other = earbud("00:11:22:33:44:66", "Stand-in JL", ProductType.TS29, false);
        DeviceManager dm = DeviceManagerHolder.instance;
        // A connect event starts locating, and the next fix is stored on that earbud.
        dm.onConnectionStateChange(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bud.getMac()), BluetoothProfile.STATE_CONNECTED);
        fix(lm, 31.2400, 121.4800);
        // The value is stored in the double's string form, so 31.2400 becomes 31.24.
        assertEquals("31.24", bud.getLatitude());
        assertEquals("121.48", bud.getLongitude());
        // A disconnect records again with the fix that follows it.
        dm.onConnectionStateChange(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bud.getMac()), BluetoothProfile.STATE_DISCONNECTED);
        fix(lm, 31.2410, 121.4810);
        assertEquals("31.241", bud.getLatitude());
        assertEquals("121.481", bud.getLongitude());

        // a link change with no fix within 6 s records nothing and stops locating
        dm.onConnectionStateChange(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(other.getMac()), BluetoothProfile.STATE_CONNECTED);
        pump(Duration.ofSeconds(7));
        fix(lm, 31.2500, 121.4900);
        assertEquals(null, other.getLatitude());

        DeviceFindActivity find = findPage(home);
        // Only the earbud with a recorded point gets a marker, and it fills the card.
        assertEquals(1, markers(find).size());
        assertEquals("Stand-in BT", find.binding.tvTitleLocation.getText().toString());
        assertTrue(find.binding.tvTime.getText().length() > 0);
    }

    /**
     * Clicks upgrade, checks that the confirm dialog names version, and confirms. Callers pump
     * afterwards, since the upgrade goes on from there.
     */
    static void upgradeNow(FirmwareUpgradeActivity fw, String version) throws Exception {
        fw.binding.tvUpgradeNow.performClick();
        pump(Duration.ZERO);
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(fw.getString(R.string.upgrade_confirm_tip, version), ((TextView) confirm.findViewById(R.id.tv_msg)).getText().toString());
        confirm.findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void firmwareUpgradeBt() throws Exception {
        EarbudState bud = new EarbudState("00:11:22:33:44:55", "Stand-in BT");
        // 75 in the second battery figure is above the 29 that
        // upgradeRefusedForLowBatteryMusicOrNoFile shows being refused.
        bud.setBattery(80, 75, 50);
        StandInEarbuds.connectBtEarbud(bud);
        HomeActivity home = home();
        earbud("00:11:22:33:44:55", "Stand-in BT", ProductType.BH02, true);
        pumpUntil(DeviceManagerHolder.instance::isCurrentDeviceConnected);
        FirmwareUpgradeActivity fw = firmwarePage(home);
        // The linked earbud reports 1.0.0, and 1.2.0 is offered.
        assertEquals("BH02 1.0.0", fw.binding.tvCurrentVersion.getText().toString());
        assertEquals(fw.getString(R.string.upgradeable_version, "1.2.0"), fw.binding.tvUpgradeable.getText().toString());

        upgradeNow(fw, "1.2.0");
        // Once the button reads upgrading, back is refused with a toast and the page stays open.
        pumpUntil(() -> fw.binding.tvUpgradeNow.getText().toString().startsWith(fw.getString(R.string.upgrading)));
        assertTrue(fw.binding.piUpgrade.getProgress() > 0);
        fw.onBackPressed();
        pump(Duration.ZERO);
        assertEquals(fw.getString(R.string.upgrade_exit), ShadowToast.getTextOfLatestToast());
        assertTrue(!fw.isFinishing());

        // The upgrading flag clears when the transfer ends, and the earbud's image then starts
        // with the 9 ASCII bytes FW1:1.2.0.
        pumpUntil(() -> !fw.upgrading);
        assertEquals(fw.getString(R.string.upgrade_completed) + " 100%", fw.binding.tvUpgradeNow.getText().toString());
        assertEquals("FW1:1.2.0", new String(bud.firmwareImage, 0, 9, java.nio.charset.StandardCharsets.US_ASCII));
        upgraded(home, fw, "BH02", "1.2.0");
    }

    @Test
    public void firmwareUpgradeJl() throws Exception {
        EarbudState bud = new EarbudState("00:11:22:33:44:66", "Stand-in JL");
        StandInEarbuds.connectJlEarbud(bud);
        HomeActivity home = home();
        earbud("00:11:22:33:44:66", "Stand-in JL", ProductType.TS29, true);
        pumpUntil(DeviceManagerHolder.instance::isCurrentDeviceConnected);
        FirmwareUpgradeActivity fw = firmwarePage(home);
        assertEquals("TS29 1.0.0", fw.binding.tvCurrentVersion.getText().toString());
        assertEquals(fw.getString(R.string.upgradeable_version, "2.0.1"), fw.binding.tvUpgradeable.getText().toString());

        upgradeNow(fw, "2.0.1");
        // The JL path is checked only at its end: the button text, progress at 100 and the flag
        // cleared.
        pumpUntil(() -> fw.binding.tvUpgradeNow.getText().toString().startsWith(fw.getString(R.string.upgrade_completed)));
        assertEquals(fw.getString(R.string.upgrade_completed) + " 100%", fw.binding.tvUpgradeNow.getText().toString());
        assertEquals(100, fw.binding.piUpgrade.getProgress());
        assertTrue(!fw.upgrading);
        assertEquals("FW2:2.0.1", new String(bud.firmwareImage, 0, 9, java.nio.charset.StandardCharsets.US_ASCII));
        upgraded(home, fw, "TS29", "2.0.1");
    }

    /** The earbud restarted on the image: the firmware page, opened again, and Mine show its version, and no upgrade is offered. */
    static void upgraded(HomeActivity home, FirmwareUpgradeActivity fw, String product, String version) throws Exception {
        // ivArrow closes the page. The reopened page's firmwarePage wait runs to its limit, since
        // no upgrade is offered, and the wait below lasts until the version read from the earbud
        // matches.
        fw.binding.ivArrow.performClick();
        FirmwareUpgradeActivity again = firmwarePage(home);
        pumpUntil(() -> again.binding.tvCurrentVersion.getText().toString().equals(product + " " + version));
        assertEquals(product + " " + version, again.binding.tvCurrentVersion.getText().toString());
        assertEquals(again.getString(R.string.latest_version), again.binding.tvUpgradeable.getText().toString());
        assertTrue(!again.binding.tvUpgradeNow.isEnabled());
        again.binding.ivArrow.performClick();
        // Switching to Device and back to Mine is followed by waiting for the Mine fragment's
        // versionText to show the new version.
        home.binding.bottomNavigationView.setSelectedItemId(R.id.menu_device);
        home.binding.bottomNavigationView.setSelectedItemId(R.id.menu_mine);
        pumpUntil(() -> home.fourthFragment.binding.versionText.getText().toString().equals(version));
        assertEquals(version, home.fourthFragment.binding.versionText.getText().toString());
    }

    @Test
    public void upgradeRefusedForLowBatteryMusicOrNoFile() throws Exception {
        EarbudState bud = new EarbudState("00:11:22:33:44:55", "Stand-in BT");
        // 29 in the second battery figure is refused with low_battery_tip; it is later raised to
        // 30, which passes that check.
        bud.setBattery(80, 29, 50);
        StandInEarbuds.connectBtEarbud(bud);
        HomeActivity home = home();
        earbud("00:11:22:33:44:55", "Stand-in BT", ProductType.BH02, true);
        pumpUntil(DeviceManagerHolder.instance::isCurrentDeviceConnected);
        FirmwareUpgradeActivity fw = firmwarePage(home);
        pump(Duration.ZERO);
        upgradeNow(fw, "1.2.0");
        pump(Duration.ZERO);
        assertEquals(fw.getString(R.string.low_battery_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(fw.getString(R.string.upgrade_failed), fw.binding.tvUpgradeNow.getText().toString());

        bud.setBattery(80, 30, 50);
        fw.binding.ivArrow.performClick();
        // ivArrow finishes the page, so a new one is opened for each refusal.
        assertTrue(fw.isFinishing());
        FirmwareUpgradeActivity again = firmwarePage(home);
        pump(Duration.ZERO);
        AudioManager audio = (AudioManager) again.getSystemService(Context.AUDIO_SERVICE);
        // Music reported as playing refuses the upgrade with close_music_tip.
        shadowOf(audio).setIsMusicActive(true);
        upgradeNow(again, "1.2.0");
        pump(Duration.ZERO);
        assertEquals(again.getString(R.string.close_music_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(again.getString(R.string.upgrade_failed), again.binding.tvUpgradeNow.getText().toString());

        // the firmware file can't be downloaded
        shadowOf(audio).setIsMusicActive(false);
        again.binding.ivArrow.performClick();
        FirmwareUpgradeActivity third = firmwarePage(home);
        pump(Duration.ZERO);
        // The host is stopped before confirming, so the firmware file can't be fetched. The button
        // then reads upgrade_failed, the flag clears and the earbud never receives an image.
        server.stop();
        upgradeNow(third, "1.2.0");
        pumpUntil(() -> third.binding.tvUpgradeNow.getText().toString().equals(third.getString(R.string.upgrade_failed)));
        assertEquals(third.getString(R.string.upgrade_failed), third.binding.tvUpgradeNow.getText().toString());
        assertTrue(!third.upgrading);
        assertEquals(null, bud.firmwareImage);
    }
}
