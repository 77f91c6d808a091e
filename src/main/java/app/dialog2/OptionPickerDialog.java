/*
 * Builds a wheel picker dialog: it inflates the picker layout, checks that each required child
 * view exists, styles the wheel, fills it from the public fields and wraps the layout in an
 * AlertDialog. The caller sets options, defaultPosition and showButtons before the fragment
 * creates its dialog, because onCreateDialog reads them once at that point. If a required child
 * view is absent, creation stops with a NullPointerException naming that view's resource.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.c_2;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.google.android.material.datepicker.s_2;
import com.youth.banner.adapter.a_2;
import com.selviro.langsdom.R;

import java.util.ArrayList;

import app.databinding.DialogPickerBinding;
import picker.FunctionPickListener;
import app.telemetry.AnalyticsDispatcher;

public class OptionPickerDialog extends DialogFragment {

    /**
     * Raw list given to the wheel as its data; when null, setData is skipped entirely.
     */
    public ArrayList options;

    public FunctionPickListener listener;

    /**
     * Index selected when the dialog opens; it is applied after the data is loaded.
     */
    public int defaultPosition;

    /**
     * When false (the default), the cancel text and the button line view are hidden; the OK text
     * keeps its layout visibility in both cases.
     */
    public boolean showButtons=false;


    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());

        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View inflate = inflater.inflate(R.layout.dialog_picker, null, false);
        // Each required child view is looked up in turn; the id being looked up names the missing one
        int missingId = R.id.button_line;
        View buttonLine = AnalyticsDispatcher.findChildViewById(inflate, R.id.button_line);
        if (buttonLine != null) {
            missingId = R.id.tv_cancel;
            TextView tvCancel = (TextView) AnalyticsDispatcher.findChildViewById(inflate, R.id.tv_cancel);
            if (tvCancel != null) {
                missingId = R.id.tv_ok;
                TextView tvOk = (TextView) AnalyticsDispatcher.findChildViewById(inflate, R.id.tv_ok);
                if (tvOk != null) {
                    missingId = R.id.view_height_line;
                    View viewHeightLine = AnalyticsDispatcher.findChildViewById(inflate, R.id.view_height_line);
                    if (viewHeightLine != null) {
                        missingId = R.id.wheel_option;
                        OptionWheelLayout wheel = (OptionWheelLayout) AnalyticsDispatcher.findChildViewById(inflate, R.id.wheel_option);
                        if (wheel != null) {
                            // The inflated root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            ConstraintLayout root = (ConstraintLayout) inflate;
                            DialogPickerBinding bind = new DialogPickerBinding(root, buttonLine, tvCancel, tvOk,
                                    viewHeightLine, wheel);
                            dialogBuilder.setView(root);

                            wheel.setIndicatorEnabled(false);
                            wheel.setCurtainEnabled(true);
                            wheel.setAtmosphericEnabled(true);
                            wheel.setCurtainColor(getContext().getColor(R.color.picker_selected_item_bg_color));
                            wheel.setCurtainCorner(1);
                            wheel.setCurtainRadius(c_2.h(getContext(), 5));
                            wheel.setVisibleItemCount(5);
                            wheel.setCurvedEnabled(true);
                            wheel.setSelectedTextBold(false);
                            wheel.setSelectedTextColor(getContext().getColor(R.color.text_color));
                            wheel.setTextColor(getContext().getColor(R.color.text_color));
                            // Converts 17 sp to pixels and rounds to the nearest: at scaledDensity
                            // 2.0, 17 * 2.0 + 0.5 = 34.5, truncated to 34 px; the unselected size
                            // on the next line treats 15 sp the same way.
                            wheel.setSelectedTextSize((int) (17 * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f));
                            wheel.setTextSize((int) (15 * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f));
                            if (options != null) {
                                wheel.setData(options);
                            }

                            if(showButtons){
                                tvCancel.setVisibility(View.VISIBLE);
                                buttonLine.setVisibility(View.VISIBLE);
                            }else{
                                tvCancel.setVisibility(View.GONE);
                                buttonLine.setVisibility(View.GONE);
                            }

                            // Called after setData, so the position indexes into the list just
                            // loaded.
                            wheel.setDefaultPosition(defaultPosition);

                            tvCancel.setOnClickListener(new s_2(21, this));

                            tvOk.setOnClickListener(new a_2(this, 18, bind));
                            AlertDialog dialog = dialogBuilder.create();
                            dialog.setCanceledOnTouchOutside(true);
                            // A fully transparent window background leaves only the inflated
                            // layout's own drawing visible, while the screen behind is dimmed to
                            // 40 percent.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            dialog.getWindow().setDimAmount(0.4f);

                            return dialog;
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name of the id that was being looked
        // up when the chain of checks stopped.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


}
