package app.loader;

import android.content.res.Resources;

import java.io.IOException;

/**
 * Opens and closes the data behind a resource id for {@link ContextLoader}: b() the data class,
 * i() opens the resource, k() closes what i() returned.
 */
public interface LoadListener {
    Class b();

    Object i(Resources resources, int resId, Resources.Theme theme);

    void k(Object data) throws IOException;
}
