package image;

/** One camera image; close() gives its buffer back to the source. */
public interface ImageFrame extends AutoCloseable {
    @Override
    void close();
}
