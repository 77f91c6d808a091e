/*
 * Presents a discount offer in a dialog with an activate button and a close icon. Both are handled
 * by DiscountClickListener: code 0 activates and code 1 closes. Callers set discountText and host
 * before the dialog is created; the text is applied once in onCreateDialog, while host is read at
 * click time. An outside touch does not close the dialog.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import app.callback2.AuthPayFailureHandler;
import app.util.AppUtils;

import com.selviro.langsdom.R;

import app.telemetry.AnalyticsDispatcher;

public class DiscountDialog extends DialogFragment {
    /**
     * Shown as the hint of tv_discount_text; null or empty keeps the layout's own hint.
     */
    public String discountText;
    /**
     * Read by DiscountClickListener when activate is tapped; while it is null, activate behaves
     * like close.
     */
    public AuthPayFailureHandler host;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        final View root = inflater.inflate(R.layout.ai_dialog_disconut, null, false);
        // id tracks the view being checked so the exception below names the first missing one; the
        // logo and the content container only have to exist.
        int id = R.id.iv_cancel;
        final ImageView cancel = (ImageView) AnalyticsDispatcher.findChildViewById(root, R.id.iv_cancel);
        if (cancel != null) {
            id = R.id.iv_top_logo;
            if ((ImageView) AnalyticsDispatcher.findChildViewById(root, R.id.iv_top_logo) != null) {
                id = R.id.ll_content;
                if ((LinearLayout) AnalyticsDispatcher.findChildViewById(root, R.id.ll_content) != null) {
                    id = R.id.tv_activate_now;
                    final TextView activateNow = (TextView) AnalyticsDispatcher.findChildViewById(root, R.id.tv_activate_now);
                    if (activateNow != null) {
                        id = R.id.tv_discount_text;
                        final TextView discount = (TextView) AnalyticsDispatcher.findChildViewById(root, R.id.tv_discount_text);
                        if (discount != null) {
                            final ConstraintLayout newRoot = (ConstraintLayout)root;
                            // The text goes in as a hint, so it shows only while the TextView has
                            // no text of its own.
                            if(!AppUtils.isNullOrEmpty(this.discountText))
                                discount.setHint(this.discountText);

                            builder.setView(newRoot);

                            activateNow.setOnClickListener(new DiscountClickListener(this, 0)); // 激活
                            cancel.setOnClickListener(new DiscountClickListener(this, 1)); // 取消

                            final Dialog dialog = builder.create();
                            // No outside-touch dismissal; a transparent window background with 0.4
                            // dim behind.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.getWindow().setDimAmount(0.4f);
                            return dialog;
                        }
                    }
                }
            }
        }
        // Reached only when a required view lookup returned null.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
