/*
 * Keeps the password-edit screen's two checkboxes, two password inputs, arrow and text view in
 * final public fields assigned once in the constructor, and getRoot returns the stored root.
 */
package databinding;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_edit_password.xml: the root and the views EditPasswordActivity keeps.
 */
public final class EditPasswordBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * No code here ties a checkbox to its password field, so any show-or-hide behaviour must be
     * wired by the caller.
     */
    public final CheckBox cbNewPasswordPreview;
    public final CheckBox cbOldPasswordPreview;
    public final ImageView ivArrow;
    public final TextView tvChangePassword;
    public final EditText tvNewPassword;
    public final EditText tvOldPassword;

    /**
     * The two CheckBox and the two EditText parameters are each ordered new before old, so a
     * caller passing them old-then-new would cross them.
     */
    public EditPasswordBinding(ConstraintLayout root, CheckBox cbNewPasswordPreview, CheckBox cbOldPasswordPreview, ImageView ivArrow, TextView tvChangePassword, EditText tvNewPassword, EditText tvOldPassword) {
        this.root = root;
        this.cbNewPasswordPreview = cbNewPasswordPreview;
        this.cbOldPasswordPreview = cbOldPasswordPreview;
        this.ivArrow = ivArrow;
        this.tvChangePassword = tvChangePassword;
        this.tvNewPassword = tvNewPassword;
        this.tvOldPassword = tvOldPassword;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
