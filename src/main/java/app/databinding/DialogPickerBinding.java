/*
 * Gives typed fields for the picker dialog's views so callers need no id lookups. The constructor
 * only stores the references it is given, and getRoot returns the ConstraintLayout that holds the
 * other views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout dialog_picker.xml: the root, the buttons, the dividers and the option wheel (wheelLayout) of OptionPickerDialog.
 */
public final class DialogPickerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View buttonLine;
    public final TextView tvCancel;
    public final TextView tvOk;
    public final View viewHeightLine;
    public final OptionWheelLayout wheelLayout;

    /**
     * Nothing is inflated or null-checked here, so the caller must pass views that already sit
     * inside root for the fields to match what the dialog shows.
     */
    public DialogPickerBinding(ConstraintLayout root, View buttonLine, TextView tvCancel, TextView tvOk, View viewHeightLine, OptionWheelLayout wheelLayout) {
        this.root = root;
        this.buttonLine = buttonLine;
        this.tvCancel = tvCancel;
        this.tvOk = tvOk;
        this.viewHeightLine = viewHeightLine;
        this.wheelLayout = wheelLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the same field each time, so the view a dialog shows is the tree these fields
        // point into.
        return root;
    }
}
