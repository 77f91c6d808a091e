package reader;

/** Told that an image source has an image ready. */
public interface ReaderListener {
    void b(ImageReaderSource imageReader);
}
