package text;

import android.widget.TextView;

/**
 * Holds the TextView a helper works on (app.loader.TaggedCallback kind 20).
 */
public final class TextViewWrapper {
    public final TextView textView;

    public TextViewWrapper(TextView textView) {
        this.textView = textView;
    }
}
