/*
 * Handles the language dialog's buttons. Action 0 dismisses the dialog and, when both its launcher
 * and selected item are set, acts on the chosen language inside the launcher's RecordListActivity.
 * Any other action only dismisses. In launcher mode 2 it opens RecordActivity with the language
 * code as the "lang" extra, and a null or empty code does nothing. In any other mode it stores the
 * language on the activity and opens an audio picker, directly on SDK 32 and later, or after a
 * storage-permission request on older systems.
 */
package app.dialog;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.ui.RecordActivity;
import com.selviro.ai.ui.RecordListActivity;

import app.callback2.RecordListResultHandler;
import app.util.AppUtils;

public final class LangSelectClickListener implements View.OnClickListener {
	public final int action;
	public final LangSelectDialogFragment dialog;

	public LangSelectClickListener(LangSelectDialogFragment dialog, int action) {
		this.action = action;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View clickedView) {
		LangSelectDialogFragment dialog;
		RecordListResultHandler launcher;
		LanguageListItem item;
		RecordListActivity activity;
		int mode;
		Intent intent;
		switch (this.action) {
			case 0:
				dialog = this.dialog;
				dialog.dismiss();
				launcher = dialog.launcher;
				if (launcher != null) {
					item = dialog.selectedItem;
					if (item != null) {
						activity = launcher.activity;
						mode = launcher.mode;
						switch (mode) {
							case 2:
								int i = RecordListActivity.defaultValue;
								if (item == null) {
									return;
								}

								String lang = item.getLang();
								if (AppUtils.isNullOrEmpty(lang)) {
									return;
								}

								intent = new Intent(activity, RecordActivity.class);
								intent.putExtra("lang", lang);
								activity.startActivity(intent);
								break;
							default:
								i = RecordListActivity.defaultValue;
								if (item == null) {
									return;
								}

								// recordLanguage is set before either path, so it stays stored
								// even if the picker or permission request is later refused.
								activity.recordLanguage = item.getLang();
								// On SDK 32 and later, the GET_CONTENT intent limited to audio
								// types goes straight to the activity's pickLauncher without a
								// permission request.
								if (Build.VERSION.SDK_INT >= 32) {
									intent = new Intent("android.intent.action.GET_CONTENT");
									intent.setType("audio/*");
									activity.pickLauncher.launch(intent);
									break;
								}

								// older systems ask for storage permission before picking the file
								com.permissionx.guolindev.PermissionX.init(activity).permissions("android.permission.READ_EXTERNAL_STORAGE")
										.request(new RecordListResultHandler(activity, 4));
								break;
						}
					}
				}
				break;
			default:
				dialog = this.dialog;
				dialog.dismiss();
		}

	}
}
