/*
 * Stand-in earbud (not app code): the "JL" earbuds the Jieli RCSP stand-in
 * (com.jieli.bluetooth.impl.rcsp.RCSPController) can reach, by Bluetooth address. A test or the
 * start command attaches an EarbudState here (and adds the device to ShadowBluetoothAdapter's
 * bonded devices); RCSPController.connectDevice then connects to it and answers from it.
 */
package earbud;

import java.util.concurrent.ConcurrentHashMap;

public final class JlEarbud {
    public static final ConcurrentHashMap<String, EarbudState> earbuds = new ConcurrentHashMap<>();

    private JlEarbud() {
    }

    public static void attach(EarbudState state) {
        earbuds.put(state.address, state);
    }

    public static void detach(String address) {
        earbuds.remove(address);
    }

    public static EarbudState find(String address) {
        return address == null ? null : earbuds.get(address);
    }
}
