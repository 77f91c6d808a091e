/*
 * Holds the views of a layout: four EditText inputs, two CheckBoxes, two TextViews and two
 * ImageViews under a root ConstraintLayout, all passed to the constructor; getRoot returns the
 * root to show.
 */
package databinding;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_retrieve_password.xml: the root and the views RetrievePasswordActivity keeps.
 */
public final class ActivityRetrievePasswordBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final CheckBox cbPasswordAgainPreview;
    public final CheckBox cbPasswordPreview;
    public final ImageView ivArrow;
    public final ImageView ivUserIdClear;
    public final TextView tvGetVcode;
    public final EditText tvPassword;
    public final EditText tvPasswordAgain;
    public final TextView tvRetrievePassword;
    public final EditText tvUserId;
    public final EditText tvVcode;

    /**
     * Only stores the eleven arguments; tvPassword, tvPasswordAgain, tvUserId and tvVcode are
     * typed EditText, so callers read and edit their text through the EditText API.
     */
    public ActivityRetrievePasswordBinding(ConstraintLayout root, CheckBox cbPasswordAgainPreview, CheckBox cbPasswordPreview, ImageView ivArrow, ImageView ivUserIdClear, TextView tvGetVcode, EditText tvPassword, EditText tvPasswordAgain, TextView tvRetrievePassword, EditText tvUserId, EditText tvVcode) {
        this.root = root;
        this.cbPasswordAgainPreview = cbPasswordAgainPreview;
        this.cbPasswordPreview = cbPasswordPreview;
        this.ivArrow = ivArrow;
        this.ivUserIdClear = ivUserIdClear;
        this.tvGetVcode = tvGetVcode;
        this.tvPassword = tvPassword;
        this.tvPasswordAgain = tvPasswordAgain;
        this.tvRetrievePassword = tvRetrievePassword;
        this.tvUserId = tvUserId;
        this.tvVcode = tvVcode;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
