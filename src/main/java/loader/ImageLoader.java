/*
 * Turns a base64 image data URL into a stream of its decoded bytes. decode checks the prefix,
 * finds the first comma and requires the header before it to end with ";base64". Each failed check
 * throws IllegalArgumentException.
 */
package loader;

import android.util.Base64;

import com.bumptech.glide.load.model.DataUrlLoader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Kind 7: opens an image data URL ("data:image/...;base64,...") as a stream of its decoded bytes,
 * for Glide's DataUrlLoader (ActionDispatcher kind 8 builds one with it).
 */
public final class ImageLoader implements DataUrlLoader.DataDecoder<InputStream> {
    public final int kind;

    public ImageLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public InputStream decode(String url) throws IllegalArgumentException {
        if (!url.startsWith("data:image")) {
            throw new IllegalArgumentException("Not an image data URL: " + url);
        }
        // Example: in "data:image/png;base64,AAAA" the comma is at index 21. The header
        // "data:image/png;base64" passes, and "AAAA" is decoded.
        int comma = url.indexOf(',');
        if (comma < 0) {
            throw new IllegalArgumentException("No comma in the data URL");
        }
        if (!url.substring(0, comma).endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 data URL");
        }
        // Bad base64 after the comma also throws IllegalArgumentException, from Base64.decode.
        return new ByteArrayInputStream(Base64.decode(url.substring(comma + 1), Base64.DEFAULT));
    }

    @Override
    public void close(InputStream data) throws IOException {
        data.close();
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }
}
