/*
 * Keeps eight views as final public fields set once by the constructor and returns the
 * ConstraintLayout root from getRoot; it does no inflation or lookup.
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
 * View binding for layout ai_activity_edit_phone.xml: the root and the views EditPhoneActivity keeps.
 */
public final class EditPhoneBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivArrow;
    public final LinearLayout llPhoneCode;
    public final TextView tvChange;
    public final TextView tvGetVcode;
    public final TextView tvPhoneCode;
    /**
     * tvUserId and tvVcode are EditText, so their text can be read and edited although they carry
     * the tv prefix.
     */
    public final EditText tvUserId;
    public final EditText tvVcode;

    /**
     * Each argument is stored as passed, with no null check, so a null view surfaces only when a
     * caller uses that field.
     */
    public EditPhoneBinding(ConstraintLayout root, ImageView ivArrow, LinearLayout llPhoneCode, TextView tvChange, TextView tvGetVcode, TextView tvPhoneCode, EditText tvUserId, EditText tvVcode) {
        this.root = root;
        this.ivArrow = ivArrow;
        this.llPhoneCode = llPhoneCode;
        this.tvChange = tvChange;
        this.tvGetVcode = tvGetVcode;
        this.tvPhoneCode = tvPhoneCode;
        this.tvUserId = tvUserId;
        this.tvVcode = tvVcode;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
