/*
 * Shows a list of devices in a dialog that an outside touch does not close. A caller assigns
 * devices before the dialog is created. onCreateDialog checks the required views, puts a vertical
 * RecyclerView with an AiListAdapter in place and submits devices when present. onDestroyView
 * drops the devices and adapter references and makes the fragment cancelable.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.camera.lifecycle.c_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ai.adapter.AiListAdapter;
import app.ai.adapter.ItemDiffCallback;
import app.support.util.SupportUtils;

import com.selviro.langsdom.R;

import app.telemetry.AnalyticsDispatcher;

import java.util.ArrayList;

public class DeviceSelectDialog extends DialogFragment {

    /**
     * Read once in onCreateDialog; a list assigned later does not reach the adapter, and null
     * leaves the list empty.
     */
    public ArrayList devices;
    public SupportUtils adapter;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.adapter = null;
        this.devices = null;
        // setCancelable(true) leaves the fragment cancelable after its view is gone, whatever it
        // was set to while shown.
        setCancelable(true);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity act = requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        final View root = inflater.inflate(
                R.layout.ai_dialog_device_select,
        null, false);
        // id tracks the view being checked so the exception below names the first missing one; the
        // header and the title only have to exist.
        int id = R.id.msg_header_container;
        if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(root, R.id.msg_header_container) != null) {
            id = R.id.rv_content;
            final RecyclerView rv = (RecyclerView) AnalyticsDispatcher.findChildViewById(root, R.id.rv_content);
            if (rv != null) {
                id = R.id.tv_msg_title;
                if ((TextView) AnalyticsDispatcher.findChildViewById(root, R.id.tv_msg_title) != null) {
                    final ConstraintLayout newRoot = (ConstraintLayout)root;
                    builder.setView(newRoot);
                    final ItemDiffCallback ditf = new ItemDiffCallback(9);
                    // This adapter lives only in the RecyclerView; the adapter field has a
                    // different type and is not set here.
                    final AiListAdapter adapter = new AiListAdapter(ditf, 5);
                    newRoot.getContext();
                    // 1 is vertical orientation, and false keeps the normal order.
                    rv.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
                    rv.setAdapter(adapter);
                    adapter.holder = new c_2(22, this);
                    // Copied to a local so the null check and the submit see the same reference.
                    final ArrayList currentDevices = this.devices;
                    if (currentDevices != null)
                        adapter.submitList(currentDevices);

                    final Dialog dialog = builder.create();
                    // An outside touch does not close this dialog; the transparent background lets
                    // the layout's own shape show, with 0.4 dim behind.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setDimAmount(0.4f);
                    return dialog;
                }
            }
        }
        // Reached only when a required view is missing.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
