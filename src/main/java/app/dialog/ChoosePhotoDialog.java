/*
 * Builds a dialog with three text rows (cancel, take photo, choose from album) that sits at the
 * bottom of the screen across its full width. onCreateDialog inflates the layout and checks each
 * required view in turn. It then wires the rows to PhotoChoiceClickListener with action codes 0, 1
 * and 2. That listener reads the public host field, so when host is null the photo rows only
 * dismiss. onStart runs once the dialog exists and restyles its window.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import app.callback2.NicknameInputCallback;

import com.selviro.langsdom.R;

import app.telemetry.AnalyticsDispatcher;

public class ChoosePhotoDialog extends DialogFragment {
    /**
     * Receiver for the photo actions; PhotoChoiceClickListener reaches the activity through its
     * activity field and does nothing beyond dismissing when this is null.
     */
    public NicknameInputCallback host;

    @Override
    public final void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        final Window window;
        // getDialog and getWindow may both return null; in that case the styling is skipped
        // instead of throwing.
        if (dialog == null || (window = dialog.getWindow()) == null) {
            return;
        }
        // A transparent window background lets only the layout's own drawing show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Pinned to the bottom edge, as wide as the screen and only as tall as its content.
        lp.gravity = Gravity.BOTTOM;
        lp.width =  ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View root = requireActivity().getLayoutInflater().inflate(R.layout.ai_dialog_choose_photo, null, false);
        // id always holds the view being checked, so when a lookup returns null the nested ifs
        // fall through and the exception names that view; e.g. a missing tv_photo reports
        // R.id.tv_photo's resource name.
        int id = R.id.tv_cancel;
        final TextView cancel = (TextView) AnalyticsDispatcher.findChildViewById(root, R.id.tv_cancel);
        if (cancel != null) {
            id = R.id.tv_choose_photo;
            final TextView choosePhoto = (TextView) AnalyticsDispatcher.findChildViewById(root, R.id.tv_choose_photo);
            if (choosePhoto != null) {
                id = R.id.tv_photo;
                final TextView photo = (TextView) AnalyticsDispatcher.findChildViewById(root, R.id.tv_photo);
                if (photo != null) {
                    id = R.id.view_line;
                    // view_line only has to exist; nothing is set on it.
                    if (AnalyticsDispatcher.findChildViewById(root, R.id.view_line) != null) {
                        // The cast assumes the layout's root element is a ConstraintLayout.
                        final ConstraintLayout layout = (ConstraintLayout) root;

                        // 设置点击监听器
                        cancel.setOnClickListener(new PhotoChoiceClickListener(this, 0)); // 取消
                        photo.setOnClickListener(new PhotoChoiceClickListener(this, 1)); // 照相
                        choosePhoto.setOnClickListener(new PhotoChoiceClickListener(this, 2)); // 从相册选择

                        builder.setView(layout);
                        final Dialog dialog = builder.create();
                        // A touch outside closes the dialog, and what lies behind is dimmed by 0.4
                        // on the 0 to 1 scale.
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.getWindow().setDimAmount(0.4f);
                        return dialog;
                    }
                }
            }
        }
        // Reached only when a required view is missing; getResourceName turns the id into its
        // package:type/name form for the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
