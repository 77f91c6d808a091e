/*
 * Keeps four EditText inputs, two CheckBoxes, a LinearLayout and three TextViews under a
 * ConstraintLayout root, as final fields the constructor sets once.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout ai_activity_retrieve_password.xml: the root and the views RetrievePasswordActivity keeps.
 */
public final class RetrievePasswordBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Field names for the inputs and checkboxes match RegisterBinding, but this binding has no
     * AgreementCheckBox field.
     */
    public final CheckBox cbPasswordPreview;
    public final CheckBox cbPasswordPreviewAgain;
    public final LinearLayout llPhoneCode;
    public final TextView tvGetVcode;
    public final EditText tvPassword;
    public final EditText tvPasswordAgain;
    public final TextView tvPhoneCode;
    public final TextView tvRetrievePassword;
    public final EditText tvUserId;
    public final EditText tvVcode;

    /**
     * Arguments bind by position. The two CheckBox parameters and the EditText parameters are
     * same-typed neighbours, so a swap compiles and crosses fields.
     */
    public RetrievePasswordBinding(ConstraintLayout root, CheckBox cbPasswordPreview, CheckBox cbPasswordPreviewAgain, LinearLayout llPhoneCode, TextView tvGetVcode, EditText tvPassword, EditText tvPasswordAgain, TextView tvPhoneCode, TextView tvRetrievePassword, EditText tvUserId, EditText tvVcode) {
        this.root = root;
        this.cbPasswordPreview = cbPasswordPreview;
        this.cbPasswordPreviewAgain = cbPasswordPreviewAgain;
        this.llPhoneCode = llPhoneCode;
        this.tvGetVcode = tvGetVcode;
        this.tvPassword = tvPassword;
        this.tvPasswordAgain = tvPasswordAgain;
        this.tvPhoneCode = tvPhoneCode;
        this.tvRetrievePassword = tvRetrievePassword;
        this.tvUserId = tvUserId;
        this.tvVcode = tvVcode;
    }

    /**
     * Returns the root as ConstraintLayout for cast-free use.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
