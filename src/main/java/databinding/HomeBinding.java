/*
 * Gives a screen typed, direct access to sixteen views under one ConstraintLayout root, so callers
 * use fields instead of looking views up by id. The constructor receives every view once and
 * stores it. getRoot returns the root through the ViewBinding interface.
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
 * View binding for layout activity_home_ai.xml: the root and the views AIHomeActivity keeps.
 */
public final class HomeBinding implements ViewBinding {
    /**
     * All fields are public and final. Each points to one view for the binding's lifetime, while
     * the view itself stays mutable.
     */
    public final ConstraintLayout root;
    public final ShapeLinearLayout btCt;
    public final ShapeLinearLayout btFreeTalk;
    public final ShapeLinearLayout btMt;
    public final ShapeLinearLayout btSi;
    public final ShapeLinearLayout btVt;
    public final ImageView ivBack;
    public final ImageView ivSettings;
    public final ShapeableImageView ivUserAvatar;
    public final ShapeLinearLayout llAiChat;
    public final ShapeLinearLayout llAiDeepseek;
    public final ShapeLinearLayout llAiDraw;
    public final ShapeLinearLayout llCallTranslation;
    public final LinearLayout llDevice;
    public final ShapeLinearLayout llRecordSummary;
    public final LinearLayout llVoiceAssistantTip;
    public final TextView tvDeviceName;

    /**
     * Arguments bind by position. Ten parameters share the type ShapeLinearLayout and two share
     * ImageView, so a swapped pair still compiles and leaves each field naming the other view.
     * Nothing is checked or copied, so a null argument is stored as null.
     */
    public HomeBinding(ConstraintLayout root, ShapeLinearLayout btCt, ShapeLinearLayout btFreeTalk, ShapeLinearLayout btMt, ShapeLinearLayout btSi, ShapeLinearLayout btVt, ImageView ivBack, ImageView ivSettings, ShapeableImageView ivUserAvatar, ShapeLinearLayout llAiChat, ShapeLinearLayout llAiDeepseek, ShapeLinearLayout llAiDraw, ShapeLinearLayout llCallTranslation, LinearLayout llDevice, ShapeLinearLayout llRecordSummary, LinearLayout llVoiceAssistantTip, TextView tvDeviceName) {
        this.root = root;
        this.btCt = btCt;
        this.btFreeTalk = btFreeTalk;
        this.btMt = btMt;
        this.btSi = btSi;
        this.btVt = btVt;
        this.ivBack = ivBack;
        this.ivSettings = ivSettings;
        this.ivUserAvatar = ivUserAvatar;
        this.llAiChat = llAiChat;
        this.llAiDeepseek = llAiDeepseek;
        this.llAiDraw = llAiDraw;
        this.llCallTranslation = llCallTranslation;
        this.llDevice = llDevice;
        this.llRecordSummary = llRecordSummary;
        this.llVoiceAssistantTip = llVoiceAssistantTip;
        this.tvDeviceName = tvDeviceName;
    }

    /**
     * Narrows ViewBinding.getRoot, which is declared to return View, to ConstraintLayout so
     * callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
