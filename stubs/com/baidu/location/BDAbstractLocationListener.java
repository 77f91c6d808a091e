// Stand-in for the Baidu Location SDK (com.baidu.location, not served): receives the fixes of a LocationClient.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    /** Dead-reckoning fixes; this stand-in makes none. */
    public void onReceiveVdrLocation(BDLocation location) {
    }
}
