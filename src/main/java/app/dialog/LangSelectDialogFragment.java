/*
 * Bottom-anchored dialog that lists languages in a RecyclerView, with OK and cancel handled by
 * LangSelectClickListener. selectedItem starts at the "cn" entry and is what the OK path passes to
 * launcher, which the caller sets. items fills the adapter when the dialog is built, if it is
 * non-empty, and the adapter's holder is set to a c_2 made with this fragment. onStart then
 * stretches the window to full width at the bottom of the screen.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.camera.lifecycle.c_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.data.LanguageListItem;
import com.selviro.langsdom.R;

import app.callback2.RecordListResultHandler;
import app.ai.adapter.AiListAdapter;
import app.ai.adapter.ItemDiffCallback;
import app.language.LanguageNameResolver;
import app.telemetry.AnalyticsDispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LangSelectDialogFragment extends DialogFragment {
	public RecordListResultHandler launcher;
	public LanguageListItem selectedItem;
	public LinearLayoutManager layoutManager;
	public AiListAdapter adapter;
	public List items = new ArrayList();

	public LangSelectDialogFragment() {
		// default selection: the "cn" entry of the primary list, else of the fallback list
		Iterator iterator = LanguageNameResolver.primaryLanguages.iterator();

		// The outer loop scans primaryLanguages. When that list runs out, the inner loop scans
		// fallbackLanguages, and item stays null if neither list has "cn". For example, with a
		// primary list of [en, cn], the outer loop stops at the second entry and never touches the
		// fallback list.
		LanguageListItem item;
		do {
			if (!iterator.hasNext()) {
				iterator = LanguageNameResolver.fallbackLanguages.iterator();

				do {
					if (!iterator.hasNext()) {
						item = null;
						break;
					}

				} while (!"cn".equals((item = (LanguageListItem) iterator.next()).getLang()));
				// This break leaves the outer loop after the fallback scan, whether or not it
				// found a match.
				break;
			}
		} while (!"cn".equals((item = (LanguageListItem) iterator.next()).getLang()));

		this.selectedItem = item;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		FragmentActivity activity = this.requireActivity();
		AlertDialog.Builder iOSDialog = new AlertDialog.Builder(activity);
		View view = this.requireActivity().getLayoutInflater()
				.inflate(R.layout.ai_dialog_lang_select, null, false);
		// id holds the view being looked up, so the exception below names the first missing one.
		int id = R.id.rv_content;
		RecyclerView rvContent = (RecyclerView) AnalyticsDispatcher.findChildViewById(view, id);
		if (rvContent != null) {
			id = R.id.tv_cancel;
			final TextView tvCancel = (TextView) AnalyticsDispatcher.findChildViewById(view, id);
			if (tvCancel != null) {
				id = R.id.tv_ok;
				final TextView tvOk = (TextView) AnalyticsDispatcher.findChildViewById(view, id);
				if (tvOk != null) {
					id = R.id.tv_title;
					final TextView tvTitle = (TextView) AnalyticsDispatcher.findChildViewById(view, id);
					if (tvTitle != null) {
						ConstraintLayout rootView = (ConstraintLayout) view;
						iOSDialog.setView(rootView);
						tvOk.setOnClickListener(new LangSelectClickListener(this, 0));
						tvCancel.setOnClickListener(new LangSelectClickListener(this, 1));
						// Orientation 1 is vertical, not reversed.
						this.layoutManager = new LinearLayoutManager(this.requireContext(), 1, false);
						this.adapter = new AiListAdapter(new ItemDiffCallback(10), 6);
						rvContent.setLayoutManager(this.layoutManager);
						rvContent.setAdapter(this.adapter);
						// A null or empty list leaves the adapter untouched. Items must therefore
						// be assigned before the dialog is created to appear here.
						if (this.items != null && !this.items.isEmpty()) {
							this.adapter.setItems(this.items);
						}

						this.adapter.holder = new c_2(23, this);
						AlertDialog dialog = iOSDialog.create();
						// Unlike the confirm dialogs, a tap outside closes this one, which
						// dismisses it without running the OK path.
						dialog.setCanceledOnTouchOutside(true);
						dialog.getWindow().setDimAmount(0.4f);
						return dialog;
					}
				}
			}
		}

		String resourceName = view.getResources().getResourceName(id);
		String message = "Missing required view with ID: ".concat(resourceName);
		throw new NullPointerException(message);
	}

	@Override
	public final void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			Window window = dialog.getWindow();
			if (window != null) {
				// The transparent background lets the layout's own shape show.
				window.setBackgroundDrawable(new ColorDrawable(0));
				DisplayMetrics displayMetric = new DisplayMetrics();
				this.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetric);
				WindowManager.LayoutParams layoutParams = window.getAttributes();
				// Gravity 80 is bottom, width -1 is match-parent and height -2 is wrap-content, so
				// the dialog spans the screen width at the bottom.
				layoutParams.gravity = 80;
				layoutParams.width = -1;
				layoutParams.height = -2;
				// Applied in onStart, once the dialog's window exists; setAttributes pushes the
				// changed params back to it.
				window.setAttributes(layoutParams);
			}
		}
	}
}
