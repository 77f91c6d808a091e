package option;

import android.hardware.camera2.CaptureRequest;

/**
 * Camera2 capture options. Kind 13 wraps a set of options (options) as the camera2 part of a
 * capture configuration; createKey names the option that sets one CaptureRequest key.
 */
public final class CaptureOption {
    public final int kind;
    public final z.q0_2 options;

    public CaptureOption(int kind, z.q0_2 options) {
        this.kind = kind;
        this.options = options;
    }

    /** The option id for the camera2 request key. */
    public static String createKey(CaptureRequest.Key key) {
        return "camera2.captureRequest.option." + key.getName();
    }
}
