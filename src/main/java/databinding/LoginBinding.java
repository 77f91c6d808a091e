/*
 * Holds ten views under a ConstraintLayout root: two EditText inputs, a CheckBox, an
 * AgreementCheckBox, two LinearLayouts and four TextViews. Each view is stored once by the
 * constructor in a final field.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.selviro.ai.ui.customview.AgreementCheckBox;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout ai_activity_login.xml: the root and the views LoginActivity keeps.
 */
public final class LoginBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final CheckBox cbPasswordPreview;
    public final AgreementCheckBox cbUserAgreeCheck;
    public final LinearLayout llPhoneCode;
    public final LinearLayout llWechat;
    public final TextView tvForgetPassword;
    public final TextView tvLogin;
    /**
     * tvPassword and tvUserId are EditText, while tvForgetPassword, tvLogin, tvPhoneCode and
     * tvRegister are plain TextViews. Only the first two give an Editable from getText.
     */
    public final EditText tvPassword;
    public final TextView tvPhoneCode;
    public final TextView tvRegister;
    public final EditText tvUserId;

    /**
     * Arguments bind by position. llPhoneCode and llWechat share a type, as do the four TextView
     * parameters, so reordering them compiles and crosses fields. No null check is made.
     */
    public LoginBinding(ConstraintLayout root, CheckBox cbPasswordPreview, AgreementCheckBox cbUserAgreeCheck, LinearLayout llPhoneCode, LinearLayout llWechat, TextView tvForgetPassword, TextView tvLogin, EditText tvPassword, TextView tvPhoneCode, TextView tvRegister, EditText tvUserId) {
        this.root = root;
        this.cbPasswordPreview = cbPasswordPreview;
        this.cbUserAgreeCheck = cbUserAgreeCheck;
        this.llPhoneCode = llPhoneCode;
        this.llWechat = llWechat;
        this.tvForgetPassword = tvForgetPassword;
        this.tvLogin = tvLogin;
        this.tvPassword = tvPassword;
        this.tvPhoneCode = tvPhoneCode;
        this.tvRegister = tvRegister;
        this.tvUserId = tvUserId;
    }

    /**
     * Narrows the root's type to ConstraintLayout for callers.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
