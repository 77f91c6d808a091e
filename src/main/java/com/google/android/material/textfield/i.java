package com.google.android.material.textfield;

import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * The drop-down end icon of an exposed drop-down menu (TaskRunnable kind 15 syncs it with the
 * popup): h the text view, m whether the popup is shown, s(checked) turns the arrow.
 */
public final class i {
    public final AutoCompleteTextView h;
    public final View icon;
    public boolean m;

    public i(AutoCompleteTextView textView, View icon) {
        this.h = textView;
        this.icon = icon;
    }

    public void s(boolean checked) {
        icon.setActivated(checked);
        icon.animate().rotation(checked ? 180f : 0f).start();
    }
}
