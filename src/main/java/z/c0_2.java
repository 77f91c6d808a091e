package z;

import capture.DeferrableSurface;

/** A surface a camera session wanted to use was already closed. */
public final class c0_2 extends Exception {
    public final DeferrableSurface a;

    public c0_2(String message, DeferrableSurface surface) {
        super(message);
        this.a = surface;
    }
}
