/*
 * Reads an image from a content URI for the compressor: open asks the content resolver of the
 * context held by the options for a fresh stream on each call, getPath reports the URI text, and
 * length stays -1, unknown.
 */
package compress;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import imagecompress.CompressOptions;

/** An image behind a content URI, read through the run's context. */
public final class UriSource extends ImageSource {
    public final CompressOptions options;
    public final Uri uri;

    public UriSource(CompressOptions options, Uri uri, int index) {
        super(index);
        this.options = options;
        this.uri = uri;
    }

    @Override
    public InputStream open() throws IOException {
        InputStream in = ((Context) options.context).getContentResolver().openInputStream(uri);
        // openInputStream can return null, so that case becomes an IOException like other read
        // failures.
        if (in == null) throw new IOException("cannot open " + uri);
        return in;
    }

    @Override
    public String getPath() {
        return uri.toString();
    }
}
