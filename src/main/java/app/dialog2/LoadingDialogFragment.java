/*
 * Shows a loading dialog whose only required view, the loading image, spins without end from the
 * moment the dialog is created. The window is transparent and dimmed, and taps outside the dialog
 * do not close it.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import app.telemetry.AnalyticsDispatcher;

import com.selviro.langsdom.R;

public class LoadingDialogFragment extends DialogFragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        final View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_loading, null, false);
        // Fails at once, naming the resource, if the layout lacks the loading image.
        final View viewById = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_loading);
        if (viewById == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.iv_loading)));
        }
        final ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // Pivot type 1 is relative to the view itself, so 0.5 and 0.5 rotate the image about its
        // centre through a full 360 degrees.
        final RotateAnimation rotateAnimation = new RotateAnimation(0, 360, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setFillAfter(true);
        // A repeat count of -1 means forever. The linear interpolator and the 1000 ms duration
        // give one steady turn per second, with no easing between cycles.
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration((long) 1000);
        viewById.startAnimation(rotateAnimation);
        builder.setView(constraintLayout);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0.4f);
        return dialog;
    }
}
