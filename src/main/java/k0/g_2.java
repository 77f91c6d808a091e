package k0;

/** How a preview view shows the camera picture: on a SurfaceView or on a TextureView. */
public enum g_2 {
    PERFORMANCE,
    COMPATIBLE
}
