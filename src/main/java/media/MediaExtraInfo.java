/*
 * Plain holder of a media item's width, height, duration and orientation, with a toString that
 * prints them and always shows videoThumbnail as the text 'null'.
 */
package media;

import util.ErrorLogger;

public final class MediaExtraInfo {

    public int width;

    public int height;

    public long duration;

    public String orientation;

    public MediaExtraInfo() {
    }

    @Override
    public final String toString() {
        return ErrorLogger.join(new StringBuilder("MediaExtraInfo{videoThumbnail='null', width=").append(width)
                .append(", height=").append(height)
                .append(", duration=").append(duration)
                .append(", orientation='"), orientation, "'}");
    }

}
