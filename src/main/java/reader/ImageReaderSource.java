package reader;

import android.view.Surface;

import image.ImageFrame;

import java.util.concurrent.Executor;

/**
 * A source of camera images of one size and format, filled through its surface; at most
 * getMaxImages() images are out at a time.
 */
public interface ImageReaderSource {
    ImageFrame acquireLatestImage();

    ImageFrame acquireNextImage();

    int getImageFormat();

    int getHeight();

    int getWidth();

    int getMaxImages();

    Surface getSurface();

    /** Tells listener (on executor) each time an image is ready. */
    void setListener(ReaderListener listener, Executor executor);

    void clearListener();

    void close();
}
