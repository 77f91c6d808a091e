package source;

import android.widget.EditText;

/**
 * A source backed by an input field.
 */
public final class TextSource implements Source {
    public final EditText editText;

    public TextSource(EditText editText) {
        this.editText = editText;
    }
}
