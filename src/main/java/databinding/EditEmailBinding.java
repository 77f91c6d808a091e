/*
 * Keeps the email-edit screen's two input fields, arrow and two text views in final public fields
 * set once by the constructor, with getRoot returning the stored root.
 */
package databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_edit_email.xml: the root and the views EditEmailActivity keeps.
 */
public final class EditEmailBinding implements ViewBinding {
    /**
     * tvEmail and tvVerification are typed EditText, so getText on them returns an Editable.
     */
    public final EditText tvEmail;
    public final EditText tvVerification;
    public final ImageView ivArrow;
    public final TextView tvChangeEmail;
    public final TextView tvGetVerification;
    public final ConstraintLayout root;

    /**
     * Unlike most bindings in this package, root is the last parameter, not the first.
     */
    public EditEmailBinding(EditText tvEmail, EditText tvVerification, ImageView ivArrow, TextView tvChangeEmail, TextView tvGetVerification, ConstraintLayout root) {
        this.tvEmail = tvEmail;
        this.tvVerification = tvVerification;
        this.ivArrow = ivArrow;
        this.tvChangeEmail = tvChangeEmail;
        this.tvGetVerification = tvGetVerification;
        this.root = root;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
