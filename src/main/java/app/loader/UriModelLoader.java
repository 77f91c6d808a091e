/*
 * Turns string and URL models into forms the delegate loader accepts, passing the size and options
 * through unchanged.
 */
package app.loader;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.net.URL;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

/**
 * Adapts string paths (kind 0) and URLs (other kinds) to the wrapped loader.
 */
public final class UriModelLoader implements ModelLoader {

    public final int kind;
    public final ModelLoader delegate;

    public UriModelLoader(ModelLoader modelLoader, int kind) {
        this.kind = kind;
        this.delegate = modelLoader;
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        return switch (kind) {
            // Absolute paths and strings without a scheme are treated as files
            case 0->{

                final String file = (String) model;
                Uri uri;
                // A null or empty string gives no load data.
                if (TextUtils.isEmpty(file)) {
                    uri = null;
                } else {
                    if (file.charAt(0) == '/') {
                        uri = Uri.fromFile(new File(file));
                    } else {
                        uri = Uri.parse(file);
                        if (uri.getScheme() == null)
                            uri = Uri.fromFile(new File(file));
                    }
                }
                // Load data is also null when the delegate does not handle the resulting URI.
                yield (uri != null) && delegate.handles(uri) ? delegate.buildLoadData(uri, width, height,
                        options) : null;
            }
            default -> {
                final URL url = (URL) model;
                // Non-zero kinds cast the model to URL, so they expect URL models, and they hand
                // the delegate a GlideUrl.
                final GlideUrl urlFetcher = new GlideUrl(url);
                yield delegate.buildLoadData(urlFetcher, width, height, options);
            }
        };
    }

    @Override
    public boolean handles(Object model) {
        // Every kind claims every model; a string that cannot be loaded is rejected later, when
        // buildLoadData returns null.
        return switch (kind) {
            case 0->true;
            default -> true;
        };
    }
}
