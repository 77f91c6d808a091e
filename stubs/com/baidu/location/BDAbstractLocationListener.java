// Stand-in for the Baidu Location SDK (com.baidu.location, not served): receives the fixes of a LocationClient.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    /** Dead-reckoning fixes; this stand-in makes none. */
    public void onReceiveVdrLocation(BDLocation location) {
    }

    /** Hot-spot connection info; this stand-in sends none. */
    public void onConnectHotSpotMessage(String message, int type) {
    }

    /** Diagnostics about a failed fix (location type, diagnostic code, message). */
    public void onLocDiagnosticMessage(int locationType, int diagnosticType, String diagnosticMessage) {
    }

    /** The fix as a string; this stand-in sends none. */
    public void onReceiveLocString(String result) {
    }
}
