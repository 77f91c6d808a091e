/*
 * Holds the views of the auth pay layout, passed in by whoever inflates it; nothing here looks
 * views up or checks them, so the constructor just stores each one and getRoot hands back the
 * root. The layout has four numbered price slots plus views for the agreement check, back, demo
 * video, free trial, activation and device info.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.selviro.ai.ui.customview.ActivationAgreementCheckBox;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout ai_activity_auth_pay.xml: the root and the views AuthPayActivity keeps.
 */
public final class AuthPayBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ActivationAgreementCheckBox cbUserAgreeCheck;
    public final ImageView ivBack;
    public final LinearLayout llDemoVideo;
    public final LinearLayout llFreeTrial;
    /**
     * One price slot is made of llPrice n together with tvPrice n, tvPriceOld n and tvPriceTime n
     * for the same n, from 1 to 4; code that fills slot n has to use the views of that number.
     */
    public final LinearLayout llPrice1;
    public final LinearLayout llPrice2;
    public final LinearLayout llPrice3;
    public final LinearLayout llPrice4;
    public final TextView tvActivateNow;
    public final TextView tvDeviceInfo;
    public final TextView tvFreeTrialTime;
    public final TextView tvPrice1;
    public final TextView tvPrice2;
    public final TextView tvPrice3;
    public final TextView tvPrice4;
    public final TextView tvPriceOld1;
    public final TextView tvPriceOld2;
    public final TextView tvPriceOld3;
    public final TextView tvPriceOld4;
    public final TextView tvPriceTime1;
    public final TextView tvPriceTime2;
    public final TextView tvPriceTime3;
    public final TextView tvPriceTime4;

    /**
     * Arguments go in field order. Many of them are TextViews or LinearLayouts, so swapping two of
     * them still compiles and only shows up as the wrong text or slot on screen.
     */
    public AuthPayBinding(ConstraintLayout root, ActivationAgreementCheckBox cbUserAgreeCheck, ImageView ivBack, LinearLayout llDemoVideo, LinearLayout llFreeTrial, LinearLayout llPrice1, LinearLayout llPrice2, LinearLayout llPrice3, LinearLayout llPrice4, TextView tvActivateNow, TextView tvDeviceInfo, TextView tvFreeTrialTime, TextView tvPrice1, TextView tvPrice2, TextView tvPrice3, TextView tvPrice4, TextView tvPriceOld1, TextView tvPriceOld2, TextView tvPriceOld3, TextView tvPriceOld4, TextView tvPriceTime1, TextView tvPriceTime2, TextView tvPriceTime3, TextView tvPriceTime4) {
        this.root = root;
        this.cbUserAgreeCheck = cbUserAgreeCheck;
        this.ivBack = ivBack;
        this.llDemoVideo = llDemoVideo;
        this.llFreeTrial = llFreeTrial;
        this.llPrice1 = llPrice1;
        this.llPrice2 = llPrice2;
        this.llPrice3 = llPrice3;
        this.llPrice4 = llPrice4;
        this.tvActivateNow = tvActivateNow;
        this.tvDeviceInfo = tvDeviceInfo;
        this.tvFreeTrialTime = tvFreeTrialTime;
        this.tvPrice1 = tvPrice1;
        this.tvPrice2 = tvPrice2;
        this.tvPrice3 = tvPrice3;
        this.tvPrice4 = tvPrice4;
        this.tvPriceOld1 = tvPriceOld1;
        this.tvPriceOld2 = tvPriceOld2;
        this.tvPriceOld3 = tvPriceOld3;
        this.tvPriceOld4 = tvPriceOld4;
        this.tvPriceTime1 = tvPriceTime1;
        this.tvPriceTime2 = tvPriceTime2;
        this.tvPriceTime3 = tvPriceTime3;
        this.tvPriceTime4 = tvPriceTime4;
    }

    /**
     * Returns the ConstraintLayout itself, narrowing ViewBinding's View return type so callers
     * need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
