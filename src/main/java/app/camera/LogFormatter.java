package app.camera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small helpers for building views and log texts.
 */
public final class LogFormatter {
    private LogFormatter() {
    }

    /** Inflates layout with the inflater of view's context. */
    /** A builder holding the three parts in order, for the caller to append more. */
    public static StringBuilder concat(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static View inflate(View view, int layout, ViewGroup parent, boolean attachToRoot) {
        return LayoutInflater.from(view.getContext()).inflate(layout, parent, attachToRoot);
    }
}
