/*
 * Modal loading dialog with a progress bar and a text label. onCreate makes a Handler.
 * onCreateDialog inflates the layout, checks its three views and stores a binding. It then runs a
 * TaskRunnable with this fragment on the UI thread while the fragment is added, and if delayMillis
 * is non-zero it schedules dismissRunnable on the handler after that delay.
 */
package app.dialog;

import app.databinding.AiDialogLoadingBinding;
import app.media2.DispatchTask;
import app.tasks.TaskRunnable;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.selviro.langsdom.R;

import app.telemetry.AnalyticsDispatcher;

public class LoadingDialogFragment extends DialogFragment {
	/**
	 * A single shared instance, so removeCallbacks can cancel an earlier scheduling of it before a
	 * new one is made.
	 */
	public final DispatchTask dismissRunnable = new DispatchTask(22, this);
	/**
	 * Zero means nothing is scheduled; any other value is the delay, in milliseconds, passed to
	 * postDelayed.
	 */
	public long delayMillis;
	public Handler handler;
	public AiDialogLoadingBinding binding;
	public String message;

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder iOSDialog = new AlertDialog.Builder(this.requireActivity());
		View view = this.requireActivity().getLayoutInflater()
				.inflate(R.layout.ai_dialog_loading, null, false);
		// id tracks the current lookup, so the exception below names whichever required view is
		// missing.
		int id = R.id.ll_loading;
		LinearLayout llLoading = (LinearLayout) AnalyticsDispatcher.findChildViewById(view, id);
		if (llLoading != null) {
			id = R.id.pb_loading;
			ProgressBar pbLoading = (ProgressBar) AnalyticsDispatcher.findChildViewById(view, id);
			if (pbLoading != null) {
				id = R.id.tv_loading;
				TextView tvLoading = (TextView) AnalyticsDispatcher.findChildViewById(view, id);
				if (tvLoading != null) {
					// 创建绑定对象并设置布局
					binding = new AiDialogLoadingBinding(
							(ConstraintLayout) view, tvLoading);

					// 检查Fragment是否已添加到Activity
					if (this.isAdded()) {
						// runOnUiThread runs the task at once when called on the main thread,
						// which is after the binding above is assigned.
						this.requireActivity().runOnUiThread(new TaskRunnable(28, this));
					}

					iOSDialog.setView(binding.root);
					AlertDialog dialog = iOSDialog.create();
					// Outside taps do not close the loading dialog.
					dialog.setCanceledOnTouchOutside(false);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
					dialog.getWindow().setDimAmount(0.4f);
					if (delayMillis != 0) {
						// Removing first means that rebuilding the dialog replaces a pending run
						// on this handler instead of adding a second one.
						handler.removeCallbacks(dismissRunnable);
						handler.postDelayed(dismissRunnable, delayMillis);
					}
					return dialog;
				}
			}
		}

		String resourceName = view.getResources().getResourceName(id);
		String message = "Missing required view with ID: ".concat(resourceName);
		throw new NullPointerException(message);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-argument Handler binds to the looper of the thread running onCreate. The fragment
		// lifecycle calls onCreate before onCreateDialog, so the handler is set before it is used
		// there.
		this.handler = new Handler();
	}
}
