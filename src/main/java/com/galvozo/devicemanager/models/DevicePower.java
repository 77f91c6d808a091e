/*
 * Holds the power of the left earbud, right earbud and charging case, decoded from three protocol
 * bytes by fromBytes, each byte through SidePower.fromByte.
 */
package com.galvozo.devicemanager.models;

/**
 * 设备电量: left earbud, right earbud and charging case.
 */
public class DevicePower {
    public final SidePower leftSidePower;
    public final SidePower rightSidePower;
    public final SidePower casePower;

    public DevicePower(SidePower leftSidePower, SidePower rightSidePower, SidePower casePower) {
        this.leftSidePower = leftSidePower;
        this.rightSidePower = rightSidePower;
        this.casePower = casePower;
    }

    /** Reads the three power bytes of the protocol: bit 7 charging, bits 0-6 the level. */
    public static DevicePower fromBytes(byte[] bytes) {
        // A missing byte counts as 0, so a short or empty array gives that part level 0, not
        // charging, instead of throwing; bytes after the third are ignored.
        return new DevicePower(SidePower.fromByte(bytes.length > 0 ? bytes[0] : 0),
                SidePower.fromByte(bytes.length > 1 ? bytes[1] : 0),
                SidePower.fromByte(bytes.length > 2 ? bytes[2] : 0));
    }

    public SidePower getLeftSidePower() {
        return leftSidePower;
    }

    public SidePower getRightSidePower() {
        return rightSidePower;
    }

    public SidePower getCasePower() {
        return casePower;
    }

    @Override
    public String toString() {
        return "DevicePower{left=" + leftSidePower + ", right=" + rightSidePower + ", case=" + casePower + "}";
    }

    /** The power of one part. */
    public static class SidePower {
        public final int powerLevel;
        public final boolean charging;

        public SidePower(int powerLevel, boolean charging) {
            this.powerLevel = powerLevel;
            this.charging = charging;
        }

        public static SidePower fromByte(byte value) {
            // The low seven bits are the level and the top bit is the charge flag: 0xE4 gives
            // level 100, charging; 0x32 gives 50, not charging.
            return new SidePower(value & 0x7f, (value & 0x80) != 0);
        }

        public int getPowerLevel() {
            return powerLevel;
        }

        public boolean isCharging() {
            return charging;
        }

        @Override
        public String toString() {
            // Prints, for example, "100% charging", or just "50%" when the part is not charging.
            return powerLevel + "%" + (charging ? " charging" : "");
        }
    }
}
