/*
 * Stand-in earbud (not app code): the state of one pair of earbuds with its charging case, as the
 * firmware would keep it. SppEarbud (a "BT" product, in-house SPP protocol) and the Jieli RCSP
 * stand-in (a "JL" product, com.jieli.bluetooth.impl.rcsp.RCSPController) answer from it; tests
 * and the start command create them and make them visible to the app.
 */
package earbud;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class EarbudState {
    public final String address;
    public String name;
    /** Battery levels in percent, and whether each part charges. */
    public int leftBattery;
    public int rightBattery;
    public int caseBattery;
    public boolean leftCharging;
    public boolean rightCharging;
    public boolean caseCharging;
    /** Noise control: 0 off, 1 noise cancelling, 2 transparency (the app's NoiseMode values). */
    public int noiseMode;
    /** EQ preset index and the gain (dB) of each of the ten bands. */
    public int eqMode;
    public byte[] eqGains = new byte[10];
    /** Key gesture → function. */
    public final Map<Integer, Integer> keySettings = new LinkedHashMap<>();
    /** Work mode: 0 normal, 1 low latency (game). */
    public int workMode;
    public int volume = 8;
    /** Firmware version as major, minor, patch. */
    public int[] firmwareVersion = {1, 0, 0};
    /** The last firmware image fully received, and how many bytes of the current upgrade arrived. */
    public byte[] firmwareImage;
    public int upgradeReceived;
    public int upgradeSize;

    public EarbudState(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public synchronized void setBattery(int left, int right, int box) {
        leftBattery = left;
        rightBattery = right;
        caseBattery = box;
    }

    public synchronized String getFirmwareVersionName() {
        return firmwareVersion[0] + "." + firmwareVersion[1] + "." + firmwareVersion[2];
    }

    @Override
    public synchronized String toString() {
        return "EarbudState{" + address + " \"" + name + "\" battery L" + leftBattery + " R" + rightBattery
                + " case" + caseBattery + ", noise " + noiseMode + ", eq " + eqMode + Arrays.toString(eqGains)
                + ", keys " + keySettings + ", work mode " + workMode + ", fw " + getFirmwareVersionName() + "}";
    }
}
