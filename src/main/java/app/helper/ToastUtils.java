package app.helper;

import android.content.Context;

import com.luck.picture.lib.utils.DensityUtil;

/**
 * Screen measures for the picker's dialogs.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    /** The full width of the screen in pixels, navigation areas included. */
    public static int getScreenWidth(Context context) {
        return DensityUtil.getRealScreenWidth(context);
    }
}
