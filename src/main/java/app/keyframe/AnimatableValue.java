/*
 * Contract for keyframed values: build a runtime animation, expose the raw keyframes, and report
 * whether the value never changes.
 */
package app.keyframe;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

public interface AnimatableValue {
    BaseKeyframeAnimation createAnimation();

    List getKeyframes();

    boolean isStatic();
}
