/*
 * Holds the login screen's inflated views as typed final fields, filled once by the constructor,
 * so the activity reaches them without lookups by id. getRoot returns the ConstraintLayout root.
 */
package langsdombinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.selviro.ai.ui.customview.AgreementCheckBox;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_login.xml: the root and the views LoginActivity keeps.
 */
public final class LangsdomLoginBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * The preview box whose checked state CheckedChangeListener turns into the password field's
     * input type.
     */
    public final CheckBox cbPasswordPreview;
    /**
     * This is the custom AgreementCheckBox view rather than a plain CheckBox, so it is typed that
     * way here.
     */
    public final AgreementCheckBox cbUserAgreeCheck;
    public final ImageView ivPasswordClear;
    public final ImageView ivUserIdClear;
    public final LinearLayout llEnterGuestMode;
    public final TextView tvForgetPassword;
    public final TextView tvLogin;
    /**
     * This is an EditText despite the tv prefix. CheckedChangeListener changes its input type and
     * moves its cursor to the end of its text.
     */
    public final EditText tvPassword;
    public final TextView tvRegister;
    /**
     * This is also an EditText, holding the typed user id.
     */
    public final EditText tvUserId;
    public final View viewLine;

    public LangsdomLoginBinding(ConstraintLayout root, CheckBox cbPasswordPreview, AgreementCheckBox cbUserAgreeCheck, ImageView ivPasswordClear, ImageView ivUserIdClear, LinearLayout llEnterGuestMode, TextView tvForgetPassword, TextView tvLogin, EditText tvPassword, TextView tvRegister, EditText tvUserId, View viewLine) {
        this.root = root;
        this.cbPasswordPreview = cbPasswordPreview;
        this.cbUserAgreeCheck = cbUserAgreeCheck;
        this.ivPasswordClear = ivPasswordClear;
        this.ivUserIdClear = ivUserIdClear;
        this.llEnterGuestMode = llEnterGuestMode;
        this.tvForgetPassword = tvForgetPassword;
        this.tvLogin = tvLogin;
        this.tvPassword = tvPassword;
        this.tvRegister = tvRegister;
        this.tvUserId = tvUserId;
        this.viewLine = viewLine;
    }

    /**
     * The covariant return gives callers the ConstraintLayout without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
