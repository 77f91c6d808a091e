/*
 * Keeps the phone-edit screen's two input fields, arrow and two text views in final public fields
 * set once by the constructor, and returns the stored root from getRoot.
 */
package databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_edit_phone.xml: the root and the views EditPhoneActivity keeps.
 */
public final class EditPhoneBinding implements ViewBinding {
    public final EditText tvPhone;
    public final EditText tvVerification;
    public final ImageView ivArrow;
    public final TextView tvChangePhone;
    public final TextView tvGetVerification;
    public final ConstraintLayout root;

    /**
     * Root comes last here, and the same-typed parameters are order-sensitive: swapping
     * tvChangePhone and tvGetVerification compiles but crosses the two views.
     */
    public EditPhoneBinding(EditText tvPhone, EditText tvVerification, ImageView ivArrow, TextView tvChangePhone, TextView tvGetVerification, ConstraintLayout root) {
        this.tvPhone = tvPhone;
        this.tvVerification = tvVerification;
        this.ivArrow = ivArrow;
        this.tvChangePhone = tvChangePhone;
        this.tvGetVerification = tvGetVerification;
        this.root = root;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
