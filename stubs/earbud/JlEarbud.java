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
        factoryKeys(state);
        earbuds.put(state.address, state);
    }

    /**
     * The key settings a new earbud comes with, in RCSP numbers (key (side << 4) | action: side 1
     * left, 2 right; action 1 tap, 2 double, 3 triple, 4 long press; function 1 previous song,
     * 2 next song, 3 play/pause, 10 voice assistant, 12 noise control), unless the state holds some.
     */
    public static void factoryKeys(EarbudState state) {
        synchronized (state) {
            if (state.keySettings.isEmpty()) {
                for (int side = 1; side <= 2; side++) {
                    state.keySettings.put(side << 4 | 1, 3);
                    state.keySettings.put(side << 4 | 2, side == 1 ? 1 : 2);
                    state.keySettings.put(side << 4 | 3, 10);
                    state.keySettings.put(side << 4 | 4, 12);
                }
            }
        }
    }

    public static void detach(String address) {
        earbuds.remove(address);
    }

    public static EarbudState find(String address) {
        return address == null ? null : earbuds.get(address);
    }
}
