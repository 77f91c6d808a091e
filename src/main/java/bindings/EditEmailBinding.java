/*
 * Keeps six views as final fields, set once by its constructor, and returns the ConstraintLayout
 * root from getRoot.
 */
package bindings;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout ai_activity_edit_email.xml: the root and the views EditEmailActivity keeps.
 */
public final class EditEmailBinding implements ViewBinding {
    /**
     * The two EditText fields carry a tv prefix but are editable inputs.
     */
    public final EditText tvUserId;
    public final EditText tvVcode;
    public final ImageView ivArrow;
    public final TextView tvChange;
    public final TextView tvGetVcode;
    public final ConstraintLayout root;

    /**
     * Unlike the other bindings here, root comes last; tvUserId and tvVcode are both EditText, so
     * passing them swapped still compiles.
     */
    public EditEmailBinding(EditText tvUserId, EditText tvVcode, ImageView ivArrow, TextView tvChange, TextView tvGetVcode, ConstraintLayout root) {
        this.tvUserId = tvUserId;
        this.tvVcode = tvVcode;
        this.ivArrow = ivArrow;
        this.tvChange = tvChange;
        this.tvGetVcode = tvGetVcode;
        this.root = root;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
