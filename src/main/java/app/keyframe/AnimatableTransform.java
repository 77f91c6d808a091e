/*
 * Holds the keyframed properties of one transform as public final fields, filled once by the
 * constructor and read directly by callers. It implements the content-model contract but builds no
 * content object of its own.
 */
package app.keyframe;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

public final class AnimatableTransform implements ContentModel {
    public final KeyframeList anchorPoint;
    public final AnimatableValue position;
    public final ScalarKeyframes scale;
    public final PathKeyframes rotation;
    public final ScalarKeyframes opacity;
    public final PathKeyframes skew;
    public final PathKeyframes skewAngle;
    public final PathKeyframes startOpacity;
    public final PathKeyframes endOpacity;
    /**
     * Arguments are stored strictly by position: anchor point, position, scale, rotation, opacity,
     * skew, skew angle, start opacity, end opacity. Swapping two arguments of the same type still
     * compiles but puts the property in the wrong field.
     */
    public AnimatableTransform(KeyframeList anchorPoint, AnimatableValue animationValue, ScalarKeyframes animationValue2, PathKeyframes animationValue3, ScalarKeyframes animationValue4, PathKeyframes animationValue5, PathKeyframes animationValue6, PathKeyframes animationValue7, PathKeyframes animationValue8) {
        this.anchorPoint = anchorPoint;
        this.position = animationValue;
        this.scale = animationValue2;
        this.rotation = animationValue3;
        this.opacity = animationValue4;
        this.skew = animationValue5;
        this.skewAngle = animationValue6;
        this.startOpacity = animationValue7;
        this.endOpacity = animationValue8;
    }

    @Override
    public final Content toContent(LottieDrawable drawable, LottieComposition composition, BaseLayer layer) {
        return null;
    }
}
