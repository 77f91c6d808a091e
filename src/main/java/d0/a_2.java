package d0;

/** A zoom state: the ratio (a) between the smallest (b) and largest (c) one. */
public final class a_2 {
    public final float a;
    public final float b;
    public final float c;

    public a_2(float zoomRatio, float minZoomRatio, float maxZoomRatio) {
        this.a = zoomRatio;
        this.b = minZoomRatio;
        this.c = maxZoomRatio;
    }
}
