package app.content;

import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;

/**
 * One trim applied to a path: start and end in percent of its length, offset in degrees. A
 * disabled trim leaves the path as it is.
 */
public final class PathTrim {
    public final boolean disabled;
    public final FloatKeyframeAnimation start;
    public final FloatKeyframeAnimation end;
    public final FloatKeyframeAnimation offset;

    public PathTrim(boolean disabled, FloatKeyframeAnimation start, FloatKeyframeAnimation end, FloatKeyframeAnimation offset) {
        this.disabled = disabled;
        this.start = start;
        this.end = end;
        this.offset = offset;
    }
}
