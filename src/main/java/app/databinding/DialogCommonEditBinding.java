/*
 * Holds the views of an edit dialog, passed in by whoever inflates it; the constructor only stores
 * them, so a null view is kept as null.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout dialog_common_edit.xml: the root, the buttons, the text field (input) and the dividers of the earbuds side's EditDialogFragment.
 */
public final class DialogCommonEditBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView tvCancel;
    public final EditText input;
    public final TextView tvMsgTitle;
    public final TextView tvOk;
    /**
     * Besides the views AiDialogCommonEditBinding keeps, this binding also holds the two divider
     * views.
     */
    public final View viewHeightLine;
    public final View viewWidthLine;

    /**
     * Arguments go in field order; tvCancel, tvMsgTitle and tvOk share one type, so swapping them
     * still compiles.
     */
    public DialogCommonEditBinding(ConstraintLayout root, TextView tvCancel, EditText input, TextView tvMsgTitle, TextView tvOk, View viewHeightLine, View viewWidthLine) {
        this.root = root;
        this.tvCancel = tvCancel;
        this.input = input;
        this.tvMsgTitle = tvMsgTitle;
        this.tvOk = tvOk;
        this.viewHeightLine = viewHeightLine;
        this.viewWidthLine = viewWidthLine;
    }

    /**
     * Returns the root typed as ConstraintLayout, narrowing ViewBinding's return type.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
