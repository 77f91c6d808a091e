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

    /** Appends the parts in order to builder, e.g. a value and the label of the next one. */
    public static StringBuilder appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    public static View inflate(View view, int layout, ViewGroup parent, boolean attachToRoot) {
        return LayoutInflater.from(view.getContext()).inflate(layout, parent, attachToRoot);
    }

    /** label1 + first + label2 + second + label3, for the caller to append the last value. */
    public static StringBuilder buildMessage(int first, int second, String label1, String label2, String label3) {
        return new StringBuilder().append(label1).append(first).append(label2).append(second).append(label3);
    }
}
