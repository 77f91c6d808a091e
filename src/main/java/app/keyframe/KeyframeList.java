/*
 * Wraps one mutable list that serves two roles. As keyframes, it picks a point or path animation;
 * as adapter entries, it answers first-match lookups by data class.
 */
package app.keyframe;

import java.util.ArrayList;
import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;
import com.bumptech.glide.load.Encoder;

import app.registry.AdapterEntry;

public final class KeyframeList implements AnimatableValue {
    public final ArrayList keyframes;

    /**
     * Every value of the argument produces the same empty list.
     */
    public KeyframeList(int i) {
        switch (i) {
            case 2:
                this.keyframes = new ArrayList();
                return;
            default:
                this.keyframes = new ArrayList();
                return;
        }
    }
    public KeyframeList(ArrayList keyframes) {
        this.keyframes = keyframes;
    }

    /**
     * Scans entries in insertion order and returns the adapter of the first entry whose data class
     * is the given class or a supertype of it. An earlier, broader entry therefore shadows later
     * ones. Returns null when nothing matches; the lookup holds this object's lock.
     */
    public final synchronized Encoder findAdapter(Class cls) {
        int size = this.keyframes.size();
        for (int i = 0; i < size; i++) {
            AdapterEntry entry = (AdapterEntry) this.keyframes.get(i);
            if (entry.dataClass.isAssignableFrom(cls)) {
                return entry.adapter;
            }
        }
        return null;
    }

    @Override
    public final BaseKeyframeAnimation createAnimation() {
        ArrayList arrayList = this.keyframes;
        // Reads the first keyframe, so an empty list throws here; a static first keyframe selects
        // the point animation.
        if (((Keyframe) arrayList.get(0)).isStatic()) {
            return new PointKeyframeAnimation(arrayList);
        }
        return new PathKeyframeAnimation(arrayList);
    }

    @Override
    public final List getKeyframes() {
        return this.keyframes;
    }

    @Override
    public final boolean isStatic() {
        ArrayList arrayList = this.keyframes;
        // An empty list counts as not static; only a list holding exactly one static keyframe
        // does.
        return arrayList.size() == 1 && ((Keyframe) arrayList.get(0)).isStatic();
    }
}
