package mime;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.style.SelectMainStyle;

/**
 * Media-type checks for the picker's lists.
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static boolean isAudio(String mimeType) {
        return PictureMimeType.isHasAudio(mimeType);
    }

    public static boolean isVideo(String mimeType) {
        return PictureMimeType.isHasVideo(mimeType);
    }

    /**
     * True when the current selector's style sets the camera cell's text to an empty one, so the
     * cell shows no label.
     */
    public static boolean isLabelHidden() {
        SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
        if (config == null || config.selectorStyle == null) {
            return false;
        }
        SelectMainStyle style = config.selectorStyle.getSelectMainStyle();
        if (style == null) {
            return false;
        }
        String text = style.getAdapterCameraText();
        return text != null && text.isEmpty() && style.getAdapterCameraTextResId() == 0;
    }
}
