/*
 * Bottom sheet offering photo capture, video capture or cancel. A capture choice prepares the
 * PickerModel reached through presenter and requests camera permissions, with a different callback
 * for each choice. Every click then dismisses the dialog. skipOnDismiss starts true and is cleared
 * only by a capture choice, so it decides whether onDismiss finishes a camera-only selection.
 */
package app.picker.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selviro.langsdom.R;

import app.callbacks.DispatchCallback;
import app.dispatch.TaskDispatcher;
import app.helper.ToastUtils;
import app.loader.TaggedCallback;
import app.support.util.PickerPermissions;
import app.support.util.SupportUtils;
import app.picker.PickerModel;
import app.picker.callback.PickCallback;

/**
 * @desc: 拍照或录像选择
 */
public class PhotoSelectDialog extends DialogFragment implements View.OnClickListener {
    public DispatchCallback presenter;
    public TaggedCallback holder;
    public boolean skipOnDismiss = true;

    @Override
    public final void show(FragmentManager mgr, String tag) {
        FragmentTransaction transaction = mgr.beginTransaction();
        // The tag argument is ignored and the fragment is always added as PhotoItemSelectedDialog;
        // allowing state loss lets it show even after the host's state is saved.
        transaction.add(this, "PhotoItemSelectedDialog");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public final void onClick(View v) {
        int resId = v.getId();
        if (presenter != null) {
            PickerModel pm = (PickerModel) presenter.target;
            // Photo and video request the same PickerPermissions.CAMERA set; only the callback
            // differs.
            final String[] PERMISSIONS = PickerPermissions.CAMERA;
            if (resId == R.id.ps_tv_photo) {
                pm.prepare();
                SupportUtils.getInstance().requestPermissions(pm, PERMISSIONS, new PickCallback(pm));
                // Cleared so the dismissal that follows doesn't finish the selection.
                skipOnDismiss = false;
            } else if (resId == R.id.ps_tv_video) {
                pm.prepare();
                SupportUtils.getInstance().requestPermissions(pm, PERMISSIONS, new TaskDispatcher(24, pm));
                skipOnDismiss = false;
            }
        }
        dismissAllowingStateLoss();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // 1 is Window.FEATURE_NO_TITLE, which must be requested before the content view is
            // set.
            dialog.requestWindowFeature(1);
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
        return inflater.inflate(R.layout.ps_dialog_camera_selected, container);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (holder != null) {
            PickerModel pm = (PickerModel) holder.payload;
            // Reached after cancel, an outside tap or any click while presenter is null, because
            // only a capture choice clears skipOnDismiss.
            if (pm.folder.onlyCamera && skipOnDismiss) {
                pm.finishSelection();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Full screen width, a height of -2 (WRAP_CONTENT) and gravity 80 (Gravity.BOTTOM)
                // pin the dialog to the bottom edge.
                window.setLayout(ToastUtils.getScreenWidth(getContext()), -2);
                window.setGravity(80);
                window.setWindowAnimations(R.style.PictureThemeDialogFragmentAnim);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        TextView tv_photo = view.findViewById(R.id.ps_tv_photo);
        TextView tv_video = view.findViewById(R.id.ps_tv_video);
        TextView tv_cancel = view.findViewById(R.id.ps_tv_cancel);
        tv_video.setOnClickListener(this);
        tv_photo.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }
}
