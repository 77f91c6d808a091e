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

    /** Manufacturer id of the products' BLE advertisement (BleAdvMsg reads it big-endian). */
    public static final int ADVERTISEMENT_COMPANY_ID = 0x22CA;
    /** What the earbud advertises: brand, product id (ProductType id), licence, EDR link state. */
    public int brandId = 1;
    public int productId;
    public String license = "";
    public boolean edrConnected;

    public EarbudState(String address, String name) {
        this.address = address;
        this.name = name;
    }

    /**
     * The manufacturer data of the earbud's BLE advertisement under ADVERTISEMENT_COMPANY_ID:
     * brand id and product id (2 bytes each, big-endian), the classic MAC (6 bytes), EDR link state
     * (1 = connected), then the licence in ASCII. A test puts it in a ScanRecord for Robolectric's
     * BLE scanner shadow.
     */
    public synchronized byte[] advertisement() {
        byte[] licenseBytes = license == null ? new byte[0] : license.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        byte[] data = new byte[11 + licenseBytes.length];
        data[0] = (byte) (brandId >> 8);
        data[1] = (byte) brandId;
        data[2] = (byte) (productId >> 8);
        data[3] = (byte) productId;
        String[] parts = address.split(":");
        for (int i = 0; i < 6; i++) {
            data[4 + i] = (byte) Integer.parseInt(parts[i], 16);
        }
        data[10] = (byte) (edrConnected ? 1 : 0);
        System.arraycopy(licenseBytes, 0, data, 11, licenseBytes.length);
        return data;
    }

    public synchronized void setBattery(int left, int right, int box) {
        leftBattery = left;
        rightBattery = right;
        caseBattery = box;
    }

    /**
     * Keeps a fully received firmware image and restarts on it: the version becomes the one in the image's header ("FW",
     * the product id, ':', major.minor.patch, then a zero byte, as the backend's firmware files begin).
     */
    public synchronized void restartOn(byte[] image) {
        firmwareImage = image;
        String header = new String(image, 0, Math.min(image.length, 32), java.nio.charset.StandardCharsets.US_ASCII);
        int colon = header.indexOf(':');
        int end = header.indexOf('\0');
        if (!header.startsWith("FW") || colon < 0 || end < colon) {
            return;
        }
        String[] parts = header.substring(colon + 1, end).split("\\.");
        firmwareVersion = new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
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
