/*
 * Holds nine views as final public fields, each set once by its constructor, and returns the
 * ConstraintLayout root from getRoot; it does no inflation or view lookup of its own.
 */
package bindings;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout ai_activity_bind_phone.xml: the root and the views BindPhoneActivity keeps.
 */
public final class ActivityBindPhoneBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivBack;
    public final LinearLayout llPhoneCode;
    public final TextView tvChange;
    public final TextView tvGetVcode;
    public final TextView tvNotBind;
    public final TextView tvPhoneCode;
    /**
     * tvUserId and tvVcode are EditText, not TextView, so callers can read and edit their text
     * despite the tv prefix.
     */
    public final EditText tvUserId;
    public final EditText tvVcode;

    /**
     * Stores each argument without a null check; the five TextView parameters share one type, so
     * passing two of them swapped still compiles but wires the wrong view.
     */
    public ActivityBindPhoneBinding(ConstraintLayout root, ImageView ivBack, LinearLayout llPhoneCode, TextView tvChange, TextView tvGetVcode, TextView tvNotBind, TextView tvPhoneCode, EditText tvUserId, EditText tvVcode) {
        this.root = root;
        this.ivBack = ivBack;
        this.llPhoneCode = llPhoneCode;
        this.tvChange = tvChange;
        this.tvGetVcode = tvGetVcode;
        this.tvNotBind = tvNotBind;
        this.tvPhoneCode = tvPhoneCode;
        this.tvUserId = tvUserId;
        this.tvVcode = tvVcode;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
