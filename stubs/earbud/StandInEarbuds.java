/*
 * Stand-in earbuds (not app code): makes them visible to the app when it runs under Robolectric,
 * for tests and the start command. Robolectric is not on the app's class path, so its shadows are
 * reached by reflection.
 * - A "BT" earbud: every RFCOMM socket under Robolectric is one shared ShadowBluetoothSocket; its
 *   streams are wired to an SppEarbud, so the app's SPP link (BluetoothSppService) talks to it.
 *   One BT earbud at a time.
 * - A "JL" earbud: attached to the RCSP stand-in by address (JlEarbud).
 * Either way the device is also added to the adapter's bonded devices.
 */
package earbud;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.PipedOutputStream;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class StandInEarbuds {
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private StandInEarbuds() {
    }

    /** Wires the RFCOMM socket to a new SppEarbud answering from state, and bonds the device. */
    @SuppressWarnings("MissingPermission")
    public static SppEarbud connectBtEarbud(EarbudState state) throws Exception {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(state.address);
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
        Object shadow = shadowOf(socket);
        SppEarbud earbud = new SppEarbud(state);
        shadow.getClass().getMethod("setOutputStream", PipedOutputStream.class).invoke(shadow, earbud.openAppOutput());
        PipedOutputStream toApp = (PipedOutputStream) shadow.getClass().getMethod("getInputStreamFeeder").invoke(shadow);
        earbud.serve(toApp);
        bond(device);
        return earbud;
    }

    /** Attaches a JL earbud to the RCSP stand-in, and bonds the device. */
    public static BluetoothDevice connectJlEarbud(EarbudState state) throws Exception {
        JlEarbud.attach(state);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(state.address);
        bond(device);
        return device;
    }

    /** Adds the device to ShadowBluetoothAdapter's bonded devices and enables the adapter. */
    @SuppressWarnings("MissingPermission")
    public static void bond(BluetoothDevice device) throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Object shadow = shadowOf(adapter);
        shadow.getClass().getMethod("setEnabled", boolean.class).invoke(shadow, true);
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadow.getClass().getMethod("setBondedDevices", Set.class).invoke(shadow, bonded);
    }

    public static Object shadowOf(Object instance) throws Exception {
        Method extract = Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class);
        return extract.invoke(null, instance);
    }
}
