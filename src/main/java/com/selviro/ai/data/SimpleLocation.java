/*
 * Mutable place record whose coordinates start at 0.0 until set, while addressStr starts as an
 * empty string rather than null.
 */
package com.selviro.ai.data;

/** The user's last known place: coordinates and a readable address. */
public class SimpleLocation {
    private double latitude;
    private double longitude;
    private String addressStr = "";

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getAddressStr() { return addressStr; }
    /**
     * Accepts null, which replaces the empty default.
     */
    public void setAddressStr(String addressStr) { this.addressStr = addressStr; }
}
