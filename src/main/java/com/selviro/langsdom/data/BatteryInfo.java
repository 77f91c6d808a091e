/*
 * Mutable snapshot of battery levels and charging states for the left unit, the right unit and the
 * case, filled through setters and read back through getters. Levels are plain ints with no range
 * check here, and a fresh object reads as level 0 and not charging everywhere.
 */
package com.selviro.langsdom.data;

public class BatteryInfo {

    private int leftBattery;
    private int rightBattery;
    private int caseBattery;

    /**
     * Setters for these flags drop the is prefix (setLeftCharging and so on) while getters keep
     * it.
     */
    private boolean isLeftCharging;
    private boolean isRightCharging;
    private boolean isCaseCharging;

    public int getCaseBattery() {
        return caseBattery;
    }

    public int getLeftBattery() {
        return leftBattery;
    }

    public int getRightBattery() {
        return rightBattery;
    }

    public boolean isCaseCharging() {
        return isCaseCharging;
    }

    public boolean isLeftCharging() {
        return isLeftCharging;
    }

    public boolean isRightCharging() {
        return isRightCharging;
    }

    /**
     * True only when both left and right are charging; the case's own level and charging flag play
     * no part. Example: left charging and right not gives false, even while the case charges.
     */
    public boolean isShowCase() {
        return isLeftCharging && isRightCharging;
    }

    public void setCaseBattery(int caseBattery) {
        this.caseBattery = caseBattery;
    }

    public void setCaseCharging(boolean caseCharging) {
        isCaseCharging = caseCharging;
    }

    public void setLeftBattery(int leftBattery) {
        this.leftBattery = leftBattery;
    }

    public void setLeftCharging(boolean leftCharging) {
        isLeftCharging = leftCharging;
    }

    public void setRightBattery(int rightBattery) {
        this.rightBattery = rightBattery;
    }

    public void setRightCharging(boolean rightCharging) {
        isRightCharging = rightCharging;
    }

    @Override
    public String toString() {
        return "BatteryInfo{" +
                "leftBattery=" + leftBattery +
                ", rightBattery=" + rightBattery +
                ", caseBattery=" + caseBattery +
                ", isLeftCharging=" + isLeftCharging +
                ", isRightCharging=" + isRightCharging +
                ", isCaseCharging=" + isCaseCharging +
                '}';
    }
}
