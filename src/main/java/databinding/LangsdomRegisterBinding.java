/*
 * Holds the views of a form under a ConstraintLayout root: four EditText inputs, two CheckBoxes,
 * an AgreementCheckBox, two ImageViews and two TextViews. The constructor fills each final field
 * once, and getRoot returns the root.
 */
package databinding;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.selviro.ai.ui.customview.AgreementCheckBox;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_register.xml: the root and the views RegisterActivity keeps.
 */
public final class LangsdomRegisterBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final CheckBox cbPasswordAgainPreview;
    public final CheckBox cbPasswordPreview;
    /**
     * AgreementCheckBox is a custom view class from the app's own customview package, not a
     * platform widget.
     */
    public final AgreementCheckBox cbUserAgreeCheck;
    public final ImageView ivArrow;
    public final ImageView ivUserIdClear;
    public final TextView tvGetVcode;
    /**
     * tvPassword, tvPasswordAgain, tvUserId and tvVcode are typed EditText despite the tv prefix,
     * so their getText returns an Editable. tvGetVcode and tvRegister are plain TextViews.
     */
    public final EditText tvPassword;
    public final EditText tvPasswordAgain;
    public final TextView tvRegister;
    public final EditText tvUserId;
    public final EditText tvVcode;

    /**
     * Arguments bind by position. The two CheckBox parameters and the EditText parameters each sit
     * in runs of the same type, so a swap compiles and crosses fields. Nothing is validated.
     */
    public LangsdomRegisterBinding(ConstraintLayout root, CheckBox cbPasswordAgainPreview, CheckBox cbPasswordPreview, AgreementCheckBox cbUserAgreeCheck, ImageView ivArrow, ImageView ivUserIdClear, TextView tvGetVcode, EditText tvPassword, EditText tvPasswordAgain, TextView tvRegister, EditText tvUserId, EditText tvVcode) {
        this.root = root;
        this.cbPasswordAgainPreview = cbPasswordAgainPreview;
        this.cbPasswordPreview = cbPasswordPreview;
        this.cbUserAgreeCheck = cbUserAgreeCheck;
        this.ivArrow = ivArrow;
        this.ivUserIdClear = ivUserIdClear;
        this.tvGetVcode = tvGetVcode;
        this.tvPassword = tvPassword;
        this.tvPasswordAgain = tvPasswordAgain;
        this.tvRegister = tvRegister;
        this.tvUserId = tvUserId;
        this.tvVcode = tvVcode;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
