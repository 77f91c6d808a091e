/*
 * Keeps the user screen's arrow, five row containers and three text fields as final public
 * references set once in the constructor, and getRoot returns the root stored there.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_user.xml: the root and the views UserActivity keeps.
 */
public final class ActivityUserBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivArrow;
    public final LinearLayout llChangeEmail;
    public final LinearLayout llChangeNickname;
    public final LinearLayout llChangePassword;
    public final LinearLayout llChangePhone;
    public final LinearLayout llLogout;
    public final TextView tvEmail;
    public final TextView tvNickname;
    public final TextView tvPhoneNumber;

    /**
     * Five LinearLayout parameters and three TextView parameters sit side by side, so argument
     * order is the only thing tying each view to its field. For example, passing the phone row in
     * the email slot compiles and binds llChangeEmail to the wrong view.
     */
    public ActivityUserBinding(ConstraintLayout root, ImageView ivArrow, LinearLayout llChangeEmail, LinearLayout llChangeNickname, LinearLayout llChangePassword, LinearLayout llChangePhone, LinearLayout llLogout, TextView tvEmail, TextView tvNickname, TextView tvPhoneNumber) {
        this.root = root;
        this.ivArrow = ivArrow;
        this.llChangeEmail = llChangeEmail;
        this.llChangeNickname = llChangeNickname;
        this.llChangePassword = llChangePassword;
        this.llChangePhone = llChangePhone;
        this.llLogout = llLogout;
        this.tvEmail = tvEmail;
        this.tvNickname = tvNickname;
        this.tvPhoneNumber = tvPhoneNumber;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
