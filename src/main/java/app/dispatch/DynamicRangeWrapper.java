package app.dispatch;

import android.hardware.camera2.params.DynamicRangeProfiles;

/**
 * The dynamic ranges a camera supports, as its DynamicRangeProfiles (API 33+) report them; with no
 * profiles (null) only the standard dynamic range is supported.
 */
public final class DynamicRangeWrapper {
    public final DynamicRangeProfiles profiles;

    public DynamicRangeWrapper(DynamicRangeProfiles profiles) {
        this.profiles = profiles;
    }
}
