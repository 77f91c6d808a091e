package app.keyframe;

import java.util.List;

import app.animation.KeyframeAnimation;

/**
 * Keyframed value that builds its animation and reports whether it stays constant.
 */
public interface AnimatableValue {
    KeyframeAnimation createAnimation();

    List getKeyframes();

    boolean isStatic();
}
