package capture;

/**
 * A surface a camera session draws into, with the class of the use case that owns it (the preview,
 * a still capture, a MediaCodec encoder, ...).
 */
public class DeferrableSurface {
    public final Class ownerClass;

    public DeferrableSurface(Class ownerClass) {
        this.ownerClass = ownerClass;
    }
}
