package callback;

import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

/**
 * Builds a ContentInfoCompat (content handed to a view by paste, drag and drop or the keyboard)
 * step by step: b sets the link Uri, c the flags, setExtras the extras, build makes the result.
 */
public interface ContentBuilder {
    void b(Uri linkUri);

    void c(int flags);

    void setExtras(Bundle extras);

    ContentInfoCompat build();
}
