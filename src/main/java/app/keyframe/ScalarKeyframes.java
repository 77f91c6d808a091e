/*
 * Keyframe list whose animation class is chosen by a numeric kind fixed at construction. The base
 * type tag is always 0, so the base toString prints the values.
 */
package app.keyframe;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ColorKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.GradientColorKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.IntegerKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ScaleKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.TextKeyframeAnimation;

public final class ScalarKeyframes extends TokenStreamBase {
    public final int kind;

    public ScalarKeyframes(List scale, int i) {
        super(0, scale);
        this.kind = i;
    }

    @Override
    public BaseKeyframeAnimation createAnimation() {
        // Kinds 0 to 5 map to color, gradient color, integer, point, scale and shape animations;
        // any other value, including a negative one, falls through to text. For example, kind 4
        // builds a scale animation over the same list.
        switch (this.kind) {
            case 0:
                return new ColorKeyframeAnimation((List) this.value);
            case 1:
                return new GradientColorKeyframeAnimation((List) this.value);
            case 2:
                return new IntegerKeyframeAnimation((List) this.value);
            case 3:
                return new PointKeyframeAnimation((List) this.value);
            case 4:
                return new ScaleKeyframeAnimation((List) this.value);
            case 5:
                return new ShapeKeyframeAnimation((List) this.value);
            default:
                return new TextKeyframeAnimation((List) this.value);
        }
    }
}
