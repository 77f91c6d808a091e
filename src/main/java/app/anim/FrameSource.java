package app.anim;

import com.airbnb.lottie.value.Keyframe;

/**
 * The keyframes an animation reads its value from, looked up by progress (0..1).
 */
public interface FrameSource {

    boolean isEmpty();

    /** Whether the value at this progress differs from the last one read. */
    boolean hasChangedAt(float progress);

    Keyframe currentFrame();

    /** Progress at which the first keyframe starts. */
    float startProgress();

    /** Progress at which the last keyframe ends. */
    float endProgress();

    /** Whether the value last read for this progress may be reused. */
    boolean isCachedAt(float progress);
}
