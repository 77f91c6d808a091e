package compress;

import java.io.IOException;
import java.io.InputStream;

/** An image to compress: its position in the caller's list, where it comes from, and its bytes. */
public abstract class ImageSource {
    public final int index;

    protected ImageSource(int index) {
        this.index = index;
    }

    public abstract InputStream open() throws IOException;

    /** The path (or URI) reported back with the result. */
    public abstract String getPath();

    /** The size in bytes, or -1 when it is not known before reading. */
    public long length() {
        return -1;
    }
}
