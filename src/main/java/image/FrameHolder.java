package image;

/** Holds a camera image until it is closed. */
public interface FrameHolder {
    void close();
}
