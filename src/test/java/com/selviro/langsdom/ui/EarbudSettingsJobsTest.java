/*
 * Drives the app's earbud settings screens under Robolectric and checks both what the screens show
 * and what the EarbudState behind each earbud records. Each test first calls connect, which
 * registers a device with DeviceManagerHolder.instance, makes it current and opens the link that
 * the manager's chip type selects. It then opens a screen, either through the home device tab
 * (fromDevicePage) or directly (open). pump waits for a condition and later moves the main
 * looper's clock forward. Every test depends on startHost and stopHost: they start and stop the
 * backend, destroy every controller in the shared opened list, and empty the manager so the next
 * test sees no current device.
 */
package com.selviro.langsdom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ai.adapter.AiListAdapter;
import app.manager.BluetoothConnection;
import app.manager.DeviceManager;
import app.manager.DeviceManagerHolder;
import backend.BackendServer;
import com.galvozo.devicemanager.DefaultDeviceCommManager;
import com.galvozo.devicemanager.cmd.request.DeviceInfoRequest;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.selviro.langsdom.LaunchApp;
import com.selviro.langsdom.R;
import com.selviro.langsdom.data.DeviceInfo;
import databinding.EqSettingBinding;
import databinding.FragmentDeviceBinding;
import earbud.EarbudState;
import earbud.StandInEarbuds;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import key.KeyFunction2;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import product.ChipType;

/** EQ, key gestures and work mode with each stand-in earbud, from the screens the device page opens. */
@RunWith(RobolectricTestRunner.class)
public class EarbudSettingsJobsTest {

    /**
     * Blocks until done returns true by handing it to LaunchApp.pump with a fixed second argument
     * of 150. What happens when the condition never holds is decided there.
     */
    static void pump(BooleanSupplier done) throws InterruptedException {
        com.selviro.langsdom.LaunchApp.pump(done, 150);
    }

    /** The earbud as the device list leaves it: listed, current and connected. */
    static EarbudState connect(String address, int productId) throws Exception {
        // Enables the shadow adapter before getRemoteDevice and the connect calls below use it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        EarbudState state = new EarbudState(address, "Stand-in " + productId);
        state.productId = productId;
        // These are the battery values the earbud reports until a test changes them, as
        // keyPickerRefusesEmptySide does.
        state.setBattery(80, 70, 60);
        DeviceInfo info = new DeviceInfo();
        info.setMac(address);
        info.setDeviceName(state.name);
        info.setProductId(productId);
        info.setConnected(true);
        // The branch below asks the manager for the current chip type, so the device must be added
        // and made current before that call.
        DeviceManager manager = DeviceManagerHolder.instance;
        manager.addDevice(info);
        manager.setCurrentDevice(address);
        if (manager.getCurrentChipType() == ChipType.BT) {
            StandInEarbuds.connectBtEarbud(state);
            manager.connectSpp(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
            // Waits until the manager's connection stored under this address reports connected, so
            // that screens opened afterwards find a live link.
            pump(() -> ((BluetoothConnection) manager.sppConnections.get(address)).connected);
        } else {
            // Any chip type other than BT takes this path: connectJlEarbud returns the
            // BluetoothDevice that RCSPController then connects, and the wait polls RCSPController
            // for it.
            BluetoothDevice device = StandInEarbuds.connectJlEarbud(state);
            RCSPController.getInstance().connectDevice(device);
            pump(() -> RCSPController.getInstance().isDeviceConnected(device));
        }
        return state;
    }

    /**
     * Runs every main-looper task that falls due within the given seconds. The EQ jobs rely on
     * this because the presets stay disabled for a short time after a change.
     */
    static void later(long seconds) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    BackendServer server;

    @Before
    public void startHost() throws Exception {
        server = LaunchApp.startHost();
    }

    /** The next test (of any class) starts with no current earbud, as a fresh start has. */
    @After
    public void stopHost() {
        // Closes every screen opened through open, in the order opened, with a full pause, stop
        // and destroy.
        server.stop();
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
        DeviceManager manager = DeviceManagerHolder.instance;
        // Releases both kinds of link for every known address, whatever its chip type. The idle
        // call then lets queued disconnect work run before the maps are cleared.
        for (Object address : manager.devices.keySet()) {
            manager.releaseConnection((String) address);
            RCSPController.getInstance().disconnectDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice((String) address));
        }
        shadowOf(Looper.getMainLooper()).idle();
        manager.devices.clear();
        manager.currentAddress = null;
    }

    /** Home (as the login leaves it), its device tab, then the entry of the device page. */
    public static <T extends Activity> T fromDevicePage(Class<T> screen) throws Exception {
        HomeActivity home = open(HomeActivity.class, null);
        // The idle call lets the device fragment build its view before secondFragment.binding is
        // read.
        home.findViewById(R.id.menu_device).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentDeviceBinding page = home.secondFragment.binding;
        // Chooses the entry view: the EQ view for EqSettingActivity, the key-setting view for
        // KeySettingActivity, and the settings button for any other screen.
        View entry = screen == EqSettingActivity.class ? page.eqView
                : screen == KeySettingActivity.class ? page.keySettingView : page.settingsButton;
        entry.performClick();
        // Robolectric records the started intent instead of launching it. The test asserts that
        // the entry targets the requested class, then builds that screen with the same intent so
        // its extras carry over.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /**
     * Static, so it is shared by every test; stopHost empties it after destroying each controller.
     */
    static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts a screen as the app's startActivity does; stopHost destroys it again. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, so it is visible when
        // returned.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** A preset, a custom slot, one band dragged to +8 dB, the slot reset: each read back from the earbud. */
    void eqJob(EarbudState state) throws Exception {
        EqSettingActivity eq = fromDevicePage(EqSettingActivity.class);
        EqSettingBinding b = eq.binding;
        // Waits until the screen has read the earbud's mode; a fresh earbud shows the default
        // preset.
        pump(() -> b.tvPresetDefault.isSelected());
        assertTrue(b.tvPresetDefault.isSelected());

        b.tvPresetRock.performClick();
        pump(() -> b.tvPresetRock.isSelected());
        // Rock writes mode 2 to the earbud with band 1 at +5; the bars show +5 on band 1 and -2 on
        // band 5.
        assertEquals(2, state.eqMode);
        assertEquals(5, state.eqGains[0]);
        assertTrue(b.tvPresetRock.isSelected());
        assertEquals(eq.getColor(R.color.primary_color), b.tvPresetRock.getCurrentTextColor());
        assertEquals(eq.getColor(R.color.text_color), b.tvPresetDefault.getCurrentTextColor());
        assertEquals(EqSettingActivity.toProgress(5), b.icEqAdjust.sbEq1.getProgress());
        assertEquals(EqSettingActivity.toProgress(-2), b.icEqAdjust.sbEq5.getProgress());
        // Straight after a change the other presets are disabled; one second of looper time
        // enables them again.
        assertFalse(b.tvPresetPop.isEnabled());
        later(1);
        assertTrue(b.tvPresetPop.isEnabled());

        b.tvCustomEq1.performClick();
        // Custom slot 1 sets the earbud mode to 32 and shows band 1 at progress 50, which the
        // reset step below shows to be 0 dB.
        pump(() -> b.tvCustomEq1.isSelected() && b.icEqAdjust.sbEq1.getProgress() == 50);
        assertEquals(32, state.eqMode);
        assertFalse(b.tvPresetRock.isSelected());
        later(1);

        // setProgress alone sends nothing. The start and stop tracking calls imitate a finger
        // drag, and progress 100 becomes +8 dB on the earbud while the mode stays 32.
        b.icEqAdjust.sbEq1.setProgress(100);
        eq.bandSeekListener.onStartTrackingTouch(b.icEqAdjust.sbEq1);
        eq.bandSeekListener.onStopTrackingTouch(b.icEqAdjust.sbEq1);
        pump(() -> state.eqGains[0] == 8);
        assertEquals(8, state.eqGains[0]);
        assertEquals(32, state.eqMode);
        assertEquals(100, b.icEqAdjust.sbEq1.getProgress());

        // Reset brings band 1 back to 0 dB (progress 50) and keeps custom slot 1 selected.
        b.ivReset.performClick();
        pump(() -> state.eqGains[0] == 0 && b.icEqAdjust.sbEq1.getProgress() == 50);
        assertEquals(0, state.eqGains[0]);
        assertEquals(50, b.icEqAdjust.sbEq1.getProgress());
        assertTrue(b.tvCustomEq1.isSelected());
    }

    @Test
    public void eqWithBtEarbud() throws Exception {
        eqJob(connect("00:11:22:33:44:A1", 1));
    }

    @Test
    public void eqWithJlEarbud() throws Exception {
        eqJob(connect("66:77:88:99:AA:A1", 2));
    }

    static View page(KeySettingActivity keys, int index) {
        // ViewPager2's first child is its internal RecyclerView. The loop polls up to 20 times, 20
        // ms of looper time each, until the page is bound. If it is still unbound, the line below
        // throws a NullPointerException and the test fails.
        RecyclerView pages = (RecyclerView) keys.binding.vpKeySetting.getChildAt(0);
        for (int i = 0; i < 20 && pages.findViewHolderForAdapterPosition(index) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return pages.findViewHolderForAdapterPosition(index).itemView;
    }

    /** Left tap → picker → Next song, sent and read back; then reset to the product's keys. */
    void keyJob(EarbudState state) throws Exception {
        KeySettingActivity keys = fromDevicePage(KeySettingActivity.class);
        // Waits until the view model has loaded the key list, before the first page is used.
        pump(() -> keys.viewModel.getLiveData().getValue() != null);
        page(keys, 0).findViewById(R.id.ll_click).performClick();
        pump(() -> keys.guideHelper.getDialog() != null);
        OptionWheelLayout wheel = keys.guideHelper.getDialog().findViewById(R.id.wheel_option);
        // Selects NEXT_SONG by its ordinal, so the wheel positions are taken to follow
        // KeyFunction2's order; tv_ok confirms the choice.
        wheel.setDefaultPosition(KeyFunction2.NEXT_SONG.ordinal());
        keys.guideHelper.getDialog().findViewById(R.id.tv_ok).performClick();
        // The play/pause label is resolved through the adapter's own mapping, so the test matches
        // whatever string the pages render.
        String playPause = keys.getString(AiListAdapter.getFunctionStringRes(KeyFunction2.PLAY_OR_PAUSE));
        pump(() -> shown(keys, 0, R.id.tv_click_fun).equals(keys.getString(R.string.next_song)));
        assertEquals(keys.getString(R.string.next_song), shown(keys, 0, R.id.tv_click_fun));
        // Only the left side changes; page 1 still shows the right ear with play/pause.
        assertEquals(playPause, shown(keys, 1, R.id.tv_click_fun));
        assertEquals(keys.getString(R.string.right_ear), shown(keys, 1, R.id.tv_key_id));

        keys.binding.ivReset.performClick();
        // Reset is followed by a second of looper time, then a wait until page 0 shows play/pause
        // again with previous song on double tap.
        later(1);
        pump(() -> shown(keys, 0, R.id.tv_click_fun).equals(playPause));
        assertEquals(playPause, shown(keys, 0, R.id.tv_click_fun));
        assertEquals(keys.getString(R.string.previous_song), shown(keys, 0, R.id.tv_double_click_fun));
    }

    static String shown(KeySettingActivity keys, int page, int id) {
        return ((TextView) page(keys, page).findViewById(id)).getText().toString();
    }

    @Test
    public void keysWithBtEarbud() throws Exception {
        keyJob(connect("00:11:22:33:44:A2", 1));
    }

    @Test
    public void keysWithJlEarbud() throws Exception {
        keyJob(connect("66:77:88:99:AA:A2", 2));
    }

    /** A user's tap on a switch (pressed, then clicked). */
    static void tap(View view) {
        // The view is held pressed during performClick, as a finger leaves it, then released.
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
    }

    /** Game mode on, then music mode on: the earbud's work mode follows and both switches show it. */
    void workModeJob(EarbudState state, int gameMode, int musicMode) throws Exception {
        DeviceSettingsActivity settings = fromDevicePage(DeviceSettingsActivity.class);
        // A fresh earbud starts in music mode with game mode off.
        pump(() -> settings.binding.swMusicMode.isChecked());
        assertTrue(settings.binding.swMusicMode.isChecked());
        assertFalse(settings.binding.swGameMode.isChecked());

        tap(settings.binding.swGameMode);
        // The two switches are exclusive: turning game mode on sets the earbud's work mode and
        // clears the music switch.
        pump(() -> state.workMode == gameMode && !settings.binding.swMusicMode.isChecked());
        assertEquals(gameMode, state.workMode);
        assertTrue(settings.binding.swGameMode.isChecked());
        assertFalse(settings.binding.swMusicMode.isChecked());

        tap(settings.binding.swMusicMode);
        pump(() -> state.workMode == musicMode && !settings.binding.swGameMode.isChecked());
        assertEquals(musicMode, state.workMode);
        assertTrue(settings.binding.swMusicMode.isChecked());
        assertFalse(settings.binding.swGameMode.isChecked());
    }

    @Test
    public void workModeWithBtEarbud() throws Exception {
        // Each chip type uses its own work-mode values, so they are passed in: 1 and 0 here, 2 and
        // 1 for the other path.
        workModeJob(connect("00:11:22:33:44:A3", 1), 1, 0);
    }

    @Test
    public void workModeWithJlEarbud() throws Exception {
        workModeJob(connect("66:77:88:99:AA:A3", 2), 2, 1);
    }

    /** The picker refuses a side whose battery is empty (the device page has read the battery). */
    @Test
    public void keyPickerRefusesEmptySide() throws Exception {
        EarbudState state = connect("00:11:22:33:44:A4", 1);
        // The left battery is emptied after connecting. The info request makes the comm manager
        // read power, and the wait holds until getDevicePower has a value.
        state.setBattery(0, 70, 60);
        DefaultDeviceCommManager comm = DeviceManagerHolder.instance.getCurrentCommManager();
        comm.sendRequest(DeviceInfoRequest.defaultInfoRequest());
        pump(() -> comm.getDevicePower().getValue() != null);
        KeySettingActivity keys = open(KeySettingActivity.class, null);
        pump(() -> keys.viewModel.getLiveData().getValue() != null);

        page(keys, 0).findViewById(R.id.ll_click).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Left side at 0 shows left_battery_error as a toast and never adds the picker.
        assertEquals(keys.getString(R.string.left_battery_error), ShadowToast.getTextOfLatestToast());
        assertFalse(keys.guideHelper.isAdded());

        // The right side reports 70, so its picker opens.
        page(keys, 1).findViewById(R.id.ll_click).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(keys.guideHelper.isAdded());
    }

    /** The neckband (BE28) has a third page, the multifunction key; the arrows page through them. */
    @Test
    public void neckbandHasMultifunctionPage() throws Exception {
        // Product id 5 gives three pages, with the volume-up key first. Two right-arrow clicks
        // move from page 0 to 2, and one left click moves back to 1.
        connect("00:11:22:33:44:A5", 5);
        KeySettingActivity keys = open(KeySettingActivity.class, null);
        pump(() -> keys.viewModel.getLiveData().getValue() != null);
        assertEquals(3, keys.pagerAdapter.getItemCount());
        assertEquals(keys.getString(R.string.volume_add_key), shown(keys, 0, R.id.tv_key_id));
        keys.binding.lavRightArrow.performClick();
        keys.binding.lavRightArrow.performClick();
        assertEquals(2, keys.binding.vpKeySetting.getCurrentItem());
        assertEquals(keys.getString(R.string.multifunctional_key), shown(keys, 2, R.id.tv_key_id));
        keys.binding.lavLeftArrow.performClick();
        assertEquals(1, keys.binding.vpKeySetting.getCurrentItem());
    }

    /**
     * Under a preset a moved band is not sent: the bars go back to the preset, and reset does
     * nothing. A custom slot keeps its gains when another slot was chosen in between.
     */
    void eqRules(EarbudState state) throws Exception {
        // Opened directly, without the device page.
        EqSettingActivity eq = open(EqSettingActivity.class, null);
        EqSettingBinding b = eq.binding;
        b.tvPresetPop.performClick();
        pump(() -> b.tvPresetPop.isSelected());
        later(1);
        // Under Pop, dragging band 5 to 0 is not sent: the bar returns to toProgress(5) and the
        // earbud keeps +5.
        b.icEqAdjust.sbEq5.setProgress(0);
        eq.bandSeekListener.onStopTrackingTouch(b.icEqAdjust.sbEq5);
        pump(() -> b.icEqAdjust.sbEq5.getProgress() != 0);
        assertEquals(EqSettingActivity.toProgress(5), b.icEqAdjust.sbEq5.getProgress());
        assertEquals(5, state.eqGains[4]);
        b.ivReset.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, state.eqGains[4]);
        assertTrue(b.tvPresetPop.isSelected());

        // Slot 2 gets -8 dB on band 5. Slot 3 shows 50 (0 dB) there, and returning to slot 2
        // restores progress 0 with mode 33 and -8 still on the earbud.
        b.tvCustomEq2.performClick();
        pump(() -> b.tvCustomEq2.isSelected());
        later(1);
        b.icEqAdjust.sbEq5.setProgress(0);
        eq.bandSeekListener.onStopTrackingTouch(b.icEqAdjust.sbEq5);
        pump(() -> state.eqGains[4] == -8);
        b.tvCustomEq3.performClick();
        pump(() -> b.tvCustomEq3.isSelected());
        assertEquals(50, b.icEqAdjust.sbEq5.getProgress());
        later(1);
        b.tvCustomEq2.performClick();
        pump(() -> b.tvCustomEq2.isSelected());
        assertEquals(0, b.icEqAdjust.sbEq5.getProgress());
        assertEquals(33, state.eqMode);
        assertEquals(-8, state.eqGains[4]);
    }

    @Test
    public void eqRulesWithBothEarbuds() throws Exception {
        // Runs both earbuds in one test. The second connect adds another device and makes it
        // current; stopHost releases both, along with both EQ screens.
        eqRules(connect("00:11:22:33:44:A6", 1));
        eqRules(connect("66:77:88:99:AA:A6", 2));
    }
}
