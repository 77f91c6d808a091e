/*
 * Keyframe value whose stored object must be a list of keyframes, which it turns into a float
 * animation; the base class keeps the type tag passed to the constructor.
 */
package app.keyframe;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;

public final class PathKeyframes extends TokenStreamBase {
    public PathKeyframes(int i, Object obj) {
        super(i, obj);
    }

    @Override
    public BaseKeyframeAnimation createAnimation() {
        return new FloatKeyframeAnimation((List) this.value);
    }
}
