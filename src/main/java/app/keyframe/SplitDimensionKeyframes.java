/*
 * Animates a two-dimensional value from two independent scalar keyframe lists, one per axis, and
 * combines their float animations into one split-dimension animation.
 */
package app.keyframe;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;

public final class SplitDimensionKeyframes implements AnimatableValue {
    public final PathKeyframes xDimension;
    public final PathKeyframes yDimension;

    public SplitDimensionKeyframes(PathKeyframes xDimension, PathKeyframes yDimension) {
        this.xDimension = xDimension;
        this.yDimension = yDimension;
    }

    @Override
    public final BaseKeyframeAnimation createAnimation() {
        // The casts hold because each axis builds a float keyframe animation; each call makes a
        // fresh pair.
        BaseKeyframeAnimation animation = this.xDimension.createAnimation();
        BaseKeyframeAnimation animation2 = this.yDimension.createAnimation();
        return new SplitDimensionPathKeyframeAnimation((FloatKeyframeAnimation) animation, (FloatKeyframeAnimation) animation2);
    }

    @Override
    public final List getKeyframes() {
        // The two axes keep separate keyframe lists, so there is no single list to return.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public final boolean isStatic() {
        // Static only when both axes are static.
        return this.xDimension.isStatic() && this.yDimension.isStatic();
    }
}
