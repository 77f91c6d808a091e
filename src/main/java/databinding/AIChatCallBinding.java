/*
 * Holds the views of a layout in two ways: nine, root included, are handed to the constructor, and
 * six more are found by id under root while the binding is built. getRoot returns the root
 * ConstraintLayout that the screen shows.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

import com.selviro.langsdom.R;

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
    /** The call-mode icons (one shows the mode chosen), the panel and its toggle, and the
     * microphone switch with its hint; the click listeners and observers read them. */
    public final ImageView ivModeOn;
    public final ImageView ivModeOff;
    public final ImageView ivPanel;
    public final View layoutPanel;
    public final ImageView ivSwitch;
    public final View viewSwitchHint;

    /**
     * The constructor takes only the first nine views; the other six come from findViewById on
     * root, so root must already hold the inflated layout when this runs.
     */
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
        // findViewById returns null when no view under root has the id, so any of these six fields
        // is null if the layout lacks it; each lookup happens once and its result is final.
        this.ivModeOn = root.findViewById(R.id.iv_mode_on);
        this.ivModeOff = root.findViewById(R.id.iv_mode_off);
        this.ivPanel = root.findViewById(R.id.iv_panel);
        this.layoutPanel = root.findViewById(R.id.layout_panel);
        this.ivSwitch = root.findViewById(R.id.iv_switch);
        this.viewSwitchHint = root.findViewById(R.id.view_switch_hint);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
