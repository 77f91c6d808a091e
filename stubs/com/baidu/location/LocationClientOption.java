// Stand-in for the Baidu Location SDK (com.baidu.location, not served): how a LocationClient locates.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    boolean needAddress;
    boolean openGnss;
    int scanSpan;
    String coorType = "gcj02";

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** Newer reverse geocoding; the stand-in's geocoder has one version. */
    public void setNeedNewVersionRgc(boolean needNewVersion) {
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setOpenGnss(boolean openGnss) {
        this.openGnss = openGnss;
    }

    /** Coordinates are reported as the providers give them (WGS-84) whatever type is asked. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes; below 1000 means one fix only. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** The heading comes from the app's own sensor; the stand-in adds none to the fixes. */
    public void setNeedDeviceDirect(boolean needDirection) {
    }
}
