package x;

/** An image source of a use case, which hands out the images of the reader it wraps. */
public abstract class x0_2 implements reader.ImageReaderSource {
}
