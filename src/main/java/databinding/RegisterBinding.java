/*
 * Holds four EditText inputs, two CheckBoxes, an AgreementCheckBox, a LinearLayout and four
 * TextViews under a ConstraintLayout root, each stored once by the constructor. Its field set
 * differs from LangsdomRegisterBinding: it adds llPhoneCode, tvPhoneCode and tvToLogin, names the
 * second checkbox cbPasswordPreviewAgain, and has no ImageViews, so code written against one
 * binding does not compile against the other.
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
 * View binding for layout ai_activity_register.xml: the root and the views RegisterActivity keeps.
 */
public final class RegisterBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final CheckBox cbPasswordPreview;
    public final CheckBox cbPasswordPreviewAgain;
    public final AgreementCheckBox cbUserAgreeCheck;
    public final LinearLayout llPhoneCode;
    public final TextView tvGetVcode;
    /**
     * tvPassword, tvPasswordAgain, tvUserId and tvVcode are EditText, while tvGetVcode,
     * tvPhoneCode, tvRegister and tvToLogin are plain TextViews.
     */
    public final EditText tvPassword;
    public final EditText tvPasswordAgain;
    public final TextView tvPhoneCode;
    public final TextView tvRegister;
    public final TextView tvToLogin;
    public final EditText tvUserId;
    public final EditText tvVcode;

    /**
     * Arguments bind by position. The CheckBox pair, the EditText parameters and the TextView
     * parameters each include runs of the same type, so swaps compile and cross fields. No
     * argument is checked for null.
     */
    public RegisterBinding(ConstraintLayout root, CheckBox cbPasswordPreview, CheckBox cbPasswordPreviewAgain, AgreementCheckBox cbUserAgreeCheck, LinearLayout llPhoneCode, TextView tvGetVcode, EditText tvPassword, EditText tvPasswordAgain, TextView tvPhoneCode, TextView tvRegister, TextView tvToLogin, EditText tvUserId, EditText tvVcode) {
        this.root = root;
        this.cbPasswordPreview = cbPasswordPreview;
        this.cbPasswordPreviewAgain = cbPasswordPreviewAgain;
        this.cbUserAgreeCheck = cbUserAgreeCheck;
        this.llPhoneCode = llPhoneCode;
        this.tvGetVcode = tvGetVcode;
        this.tvPassword = tvPassword;
        this.tvPasswordAgain = tvPasswordAgain;
        this.tvPhoneCode = tvPhoneCode;
        this.tvRegister = tvRegister;
        this.tvToLogin = tvToLogin;
        this.tvUserId = tvUserId;
        this.tvVcode = tvVcode;
    }

    /**
     * Narrows the root type from View to ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
