package com.selviro.langsdom.data;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Manufacturer-specific data of an earbud's BLE advert. Layout: brand id (2 bytes), product id
 * (2 bytes), classic (EDR) MAC address (6 bytes), EDR connect state (1 byte, 1 = connected),
 * licence (ASCII, the remaining bytes). Adverts under company id 0x22CA are big-endian; those
 * under the byte-swapped id 0xCA22 carry the ids and the MAC in the opposite byte order
 * (reversed = true).
 */
public class BleAdvMsg {

    private int bid;
    private int pid;
    private String edrMac;
    private int edrConnectState;
    private String license;

    public BleAdvMsg(byte[] data, boolean reversed) {
        if (data.length >= 4) {
            bid = readShort(data, 0, reversed);
            pid = readShort(data, 2, reversed);
        }
        if (data.length >= 10) {
            StringBuilder mac = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                int b = data[4 + (reversed ? 5 - i : i)] & 0xFF;
                if (i > 0) {
                    mac.append(':');
                }
                mac.append(String.format(Locale.US, "%02X", b));
            }
            edrMac = mac.toString();
        }
        if (data.length >= 11) {
            edrConnectState = data[10] & 0xFF;
        }
        if (data.length > 11) {
            license = new String(data, 11, data.length - 11, StandardCharsets.US_ASCII);
        }
    }

    private static int readShort(byte[] data, int offset, boolean reversed) {
        int first = data[offset] & 0xFF;
        int second = data[offset + 1] & 0xFF;
        return reversed ? (second << 8) | first : (first << 8) | second;
    }

    public int getBid() {
        return bid;
    }

    public int getPid() {
        return pid;
    }

    public String getEdrMac() {
        return edrMac;
    }

    public int getEdrConnectState() {
        return edrConnectState;
    }

    public String getLicense() {
        return license;
    }

    @Override
    public String toString() {
        return "BleAdvMsg{" +
                "bid=" + bid +
                ", pid=" + pid +
                ", edrMac='" + edrMac + '\'' +
                ", edrConnectState=" + edrConnectState +
                ", license='" + license + '\'' +
                '}';
    }
}
