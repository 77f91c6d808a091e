package app.keyframe;

import java.util.List;

import app.animation.KeyframeAnimation;
import app.animation.ListKeyframeAnimation;
import app.animation.PointKeyframeAnimation;
import app.animation.ValueKeyframeAnimation;

/**
 * Keyframe values whose animation class is chosen by kind; the list is stored in the base with
 * type 0.
 */
public final class ScalarKeyframes extends TokenStreamBase {
    public final int kind;

    public ScalarKeyframes(List scale, int i) {
        super(0, scale);
        this.kind = i;
    }

    @Override
    public KeyframeAnimation createAnimation() {
        // Kinds 0 to 5 map to fixed animation classes and second arguments; any other kind falls
        // back to a value animation with argument 2.
        switch (this.kind) {
            case 0:
                return new ValueKeyframeAnimation((List) this.value, 0);
            case 1:
                return new PointKeyframeAnimation((List) this.value, 0);
            case 2:
                return new ValueKeyframeAnimation((List) this.value, 1);
            case 3:
                return new PointKeyframeAnimation((List) this.value, 1);
            case 4:
                return new PointKeyframeAnimation((List) this.value, 2);
            case 5:
                return new ListKeyframeAnimation((List) this.value);
            default:
                return new ValueKeyframeAnimation((List) this.value, 2);
        }
    }
}
