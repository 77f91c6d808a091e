package app.keyframe;

import java.util.List;

import app.animation.FloatKeyframeAnimation;
import app.animation.KeyframeAnimation;

/**
 * Float keyframes; value must be a List, or createAnimation throws ClassCastException.
 */
public final class PathKeyframes extends TokenStreamBase {
    public PathKeyframes(int i, Object obj) {
        super(i, obj);
    }

    @Override
    public KeyframeAnimation createAnimation() {
        return new FloatKeyframeAnimation((List) this.value);
    }
}
