package app.support.util;

import android.Manifest;

/**
 * The permission sets the media picker asks for.
 */
public final class PickerPermissions {
    /** Taking a photo or recording a video. */
    public static final String[] CAMERA = {Manifest.permission.CAMERA};

    private PickerPermissions() {
    }
}
