/*
 * Base holder that pairs an integer type tag with one untyped value whose meaning depends on the
 * method called. The value is a keyframe list for the animatable-value methods and for toString
 * with tag 0, a pool deque for recycle, a control to which every Control method forwards, or
 * stream data for the loader factory. Each method casts the value to what it needs, so calling a
 * method that does not match the stored object throws a ClassCastException.
 */
package app.keyframe;

import app.action.Action;
import app.control.Config;
import app.control.ConfigBuilder;
import app.control.Control;
import app.loader.DataSourceFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import app.loader.StreamData;
import app.loader.StreamLoader;
import app.pool.Poolable;
import app.result.PendingResult;
import app.util.Util;
import com.airbnb.lottie.value.Keyframe;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;

public abstract class TokenStreamBase implements AnimatableValue, DataSourceFactory, Control {
    public final int type;
    public final Object value;

    public TokenStreamBase(int i, Object obj) {
        this.type = i;
        this.value = obj;
    }

    /**
     * Sets up a pool: tag 2 with an empty deque sized for 20 entries.
     */
    public TokenStreamBase() {
        this.type = 2;
        char[] chars = Util.CHAR_ARRAY;
        this.value = new ArrayDeque(20);
    }

    @Override
    public PendingResult startAction(Action request) {
        // Each Control method passes its call and result through unchanged to the wrapped value.
        return ((Control) this.value).startAction(request);
    }

    @Override
    public PendingResult setRatio(float f) {
        return ((Control) this.value).setRatio(f);
    }

    @Override
    public Rect getRect() {
        return ((Control) this.value).getRect();
    }

    @Override
    public void setMode(int i) {
        ((Control) this.value).setMode(i);
    }

    @Override
    public PendingResult setEnabled(boolean z) {
        return ((Control) this.value).setEnabled(z);
    }

    @Override
    public Config getConfig() {
        return ((Control) this.value).getConfig();
    }

    @Override
    public void applyBuilder(ConfigBuilder op) {
        ((Control) this.value).applyBuilder(op);
    }

    @Override
    public void clearConfig() {
        ((Control) this.value).clearConfig();
    }

    @Override
    public void addConfig(Config range) {
        ((Control) this.value).addConfig(range);
    }

    @Override
    public String toString() {
        // Only tag 0 prints the list, as values=[...], and an empty list gives an empty string;
        // other tags use Object's default form.
        switch (type) {
            case 0:
                StringBuilder sb = new StringBuilder();
                List list = (List) value;
                if (!list.isEmpty()) {
                    sb.append("values=");
                    sb.append(Arrays.toString(list.toArray()));
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    public void recycle(Poolable element) {
        ArrayDeque arrayDeque = (ArrayDeque) this.value;
        // Caps the pool at 20; further elements are dropped instead of kept.
        if (arrayDeque.size() < 20) {
            arrayDeque.offer(element);
        }
    }

    @Override
    public boolean isStatic() {
        List list = (List) this.value;
        // An empty list counts as static, as does a list holding a single static keyframe.
        return list.isEmpty() || (list.size() == 1 && ((Keyframe) list.get(0)).isStatic());
    }

    @Override
    public List getKeyframes() {
        return (List) value;
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory resource) {
        // Builds a loader tagged 2 over the value, which must be stream data.
        return new StreamLoader(2, (StreamData) value);
    }
}
