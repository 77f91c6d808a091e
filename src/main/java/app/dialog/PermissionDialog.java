package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.telemetry.AnalyticsDispatcher;

import com.selviro.langsdom.R;

/**
 * 权限说明弹框: while the system asks for a permission, this banner at the top of the screen says
 * why the app needs it. Callers set title and message, show it before the request and dismiss it
 * when the result arrives.
 */
public class PermissionDialog extends DialogFragment {

	public String title = "";
	public String message = "";

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
		View view = requireActivity().getLayoutInflater().inflate(R.layout.ai_dialog_permission, null, false);
		int id = R.id.tv_permission_title;
		TextView tvTitle = (TextView) AnalyticsDispatcher.findChildViewById(view, id);
		if (tvTitle != null) {
			id = R.id.tv_permission_message;
			TextView tvMessage = (TextView) AnalyticsDispatcher.findChildViewById(view, id);
			if (tvMessage != null) {
				tvTitle.setText(title);
				tvMessage.setText(message);
				builder.setView(view);
				Dialog dialog = builder.create();
				// The system permission prompt is answered, not this banner: touches outside do
				// not close it and nothing behind it is dimmed.
				dialog.setCanceledOnTouchOutside(false);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.getWindow().setDimAmount(0f);
				return dialog;
			}
		}
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public final void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		Window window = dialog == null ? null : dialog.getWindow();
		if (window == null) {
			return;
		}
		// A full-width banner at the top, above the system prompt shown in the middle.
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.TOP;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}
}
