/*
 * Keeps the user-info screen's views in final public fields filled once by the constructor, and
 * returns the stored root from getRoot. The rows are typed as ShapeLinearLayout and the avatar as
 * a Material ShapeableImageView, so callers get those concrete types rather than plain layouts and
 * image views.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.layout.ShapeLinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout ai_activity_user_info.xml: the root and the views UserInfoActivity keeps.
 */
public final class ActivityUserInfoBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout clDeviceActivation;
    /**
     * Typed as ShapeableImageView, so callers can use its shape appearance API without a cast.
     */
    public final ShapeableImageView ivAvatar;
    public final ImageView ivBack;
    /**
     * The only row typed as a plain LinearLayout; the five other rows below are ShapeLinearLayout.
     */
    public final LinearLayout llAvatar;
    public final ShapeLinearLayout llDeleteAccount;
    public final ShapeLinearLayout llEmail;
    public final ShapeLinearLayout llNickname;
    public final ShapeLinearLayout llPassword;
    public final ShapeLinearLayout llPhone;
    public final TextView tvEmail;
    public final TextView tvLogout;
    public final TextView tvNickname;
    public final TextView tvNicknameTitle;
    public final TextView tvPhone;

    /**
     * Five ShapeLinearLayout and five TextView parameters come in runs, so the compiler cannot
     * catch two swapped arguments of the same type.
     */
    public ActivityUserInfoBinding(ConstraintLayout root, ConstraintLayout clDeviceActivation, ShapeableImageView ivAvatar, ImageView ivBack, LinearLayout llAvatar, ShapeLinearLayout llDeleteAccount, ShapeLinearLayout llEmail, ShapeLinearLayout llNickname, ShapeLinearLayout llPassword, ShapeLinearLayout llPhone, TextView tvEmail, TextView tvLogout, TextView tvNickname, TextView tvNicknameTitle, TextView tvPhone) {
        this.root = root;
        this.clDeviceActivation = clDeviceActivation;
        this.ivAvatar = ivAvatar;
        this.ivBack = ivBack;
        this.llAvatar = llAvatar;
        this.llDeleteAccount = llDeleteAccount;
        this.llEmail = llEmail;
        this.llNickname = llNickname;
        this.llPassword = llPassword;
        this.llPhone = llPhone;
        this.tvEmail = tvEmail;
        this.tvLogout = tvLogout;
        this.tvNickname = tvNickname;
        this.tvNicknameTitle = tvNicknameTitle;
        this.tvPhone = tvPhone;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
