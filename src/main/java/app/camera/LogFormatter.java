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
    public static View inflate(View view, int layout, ViewGroup parent, boolean attachToRoot) {
        return LayoutInflater.from(view.getContext()).inflate(layout, parent, attachToRoot);
    }
}
