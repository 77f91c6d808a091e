package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_ai_chat_call.xml: the root and the views AIChatCallActivity keeps.
 */
public final class AIChatCallBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivBack;
    public final ImageView ivCallAvatar;
    public final LottieAnimationView lavCallAnimation;
    public final RecyclerView rvConv;
    public final TextView tvCallTip;
    public final TextView tvSubtitle;
    public final View viewClose;
    public final View viewRecordOrMute;

    public AIChatCallBinding(ConstraintLayout root, ImageView ivBack, ImageView ivCallAvatar, LottieAnimationView lavCallAnimation, RecyclerView rvConv, TextView tvCallTip, TextView tvSubtitle, View viewClose, View viewRecordOrMute) {
        this.root = root;
        this.ivBack = ivBack;
        this.ivCallAvatar = ivCallAvatar;
        this.lavCallAnimation = lavCallAnimation;
        this.rvConv = rvConv;
        this.tvCallTip = tvCallTip;
        this.tvSubtitle = tvSubtitle;
        this.viewClose = viewClose;
        this.viewRecordOrMute = viewRecordOrMute;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
