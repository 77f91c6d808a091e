/*
 * Handles taps on the top bar of the call translation and summary screen. Back finishes the
 * activity. Copy puts either the original text or the summary on the clipboard, depending on the
 * current tab. The overflow button inflates a bubble-shaped popup and gives each of its three
 * items a CallTransSummaryMenuListener that holds the same PopupWindow, so any item can close it.
 */
package app.callback2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.media2.CommonUtils;
import app.util.AppUtils;
import app.viewmodel.CallTransSummaryViewModel;
import com.daasuu.bl.BubbleLayout;
import com.selviro.ai.ui.CallTransSummaryActivity;
import com.selviro.langsdom.R;
import q.o_2;

/** Top-level click targets on the call translation/summary screen: back, copy, overflow menu. */
public final class CallTransSummaryClickListener implements View.OnClickListener {

    private final int action;
    private final CallTransSummaryActivity activity;

    public CallTransSummaryClickListener(CallTransSummaryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        CallTransSummaryActivity activity = this.activity;
        switch (action) {
            case 0:
                int i = CallTransSummaryActivity.DEFAULT_TYPE;
                activity.finish();
                break;
            case 1:
                // 复制当前显示的原文或摘要
                CallTransSummaryViewModel viewModel = activity.viewModel;
                // Both texts are read up front. currentText is a plain field, while the summary is
                // the latest value of the view model's text LiveData.
                String currentText = viewModel.currentText;
                String summary = (String) viewModel.getTextLiveData().getValue();
                ClipboardManager clipboardManager = (ClipboardManager)
                        activity.getSystemService("clipboard");
                // Only results 0 and 1 copy anything; any other value breaks out with no clipboard
                // change and no toast.
                int tab = o_2.h(activity.currentTab);
                if (tab != 0) {
                    if (tab == 1) {
                        ClipData clipData = ClipData.newPlainText("", summary);
                        clipboardManager.setPrimaryClip(clipData);
                        // 摘要已复制
                        AppUtils.showToast(activity, activity.getString(R.string.copied_summary));
                        break;
                    }
                } else {
                    ClipData clipData = ClipData.newPlainText("", currentText);
                    clipboardManager.setPrimaryClip(clipData);
                    // 原文已复制
                    AppUtils.showToast(activity, activity.getString(R.string.copied_original_text));
                }
                break;
            default:
                // 显示右上角菜单
                int i2 = CallTransSummaryActivity.DEFAULT_TYPE;
                BubbleLayout bl =
                        (BubbleLayout)
                                LayoutInflater.from(activity).inflate(R.layout.ai_popup_record, null);
                // The bubble view is inflated with no parent and then placed in a PopupWindow
                // built by CommonUtils.createPopup.
                PopupWindow window = CommonUtils.createPopup(activity, bl);
                // 找到 PopupWindow 菜单中的三个 TextView
                TextView tvRename = bl.findViewById(R.id.tv_rename);
                TextView tvDelete = bl.findViewById(R.id.tv_delete);
                TextView tvReSummary = bl.findViewById(R.id.tv_re_summary);
                // Codes 0, 1 and 2 give the rename, delete and re-summary branches in
                // CallTransSummaryMenuListener.
                tvRename.setOnClickListener(
                        new CallTransSummaryMenuListener(activity, window, 0));
                tvDelete.setOnClickListener(
                        new CallTransSummaryMenuListener(activity, window, 1));
                tvReSummary.setOnClickListener(
                        new CallTransSummaryMenuListener(activity, window, 2));

                int[] position = new int[2];
                // Fills the anchor button's position in its window; position[1] is the y of its
                // top edge.
                view.getLocationInWindow(position);

                bl.setArrowDirection(com.daasuu.bl.ArrowDirection.TOP);
                // The arrow sits 95 dp along the bubble, converted to pixels for the current
                // density.
                bl.setArrowPosition(AppUtils.dpToPx(activity, 95.0F));
                // Anchored top and end with an 8 dp inset from the right edge, and placed just
                // under the button: y is the button's top plus its height. For example, a 48 px
                // button at y 120 puts the popup at y 168.
                window.showAtLocation(view, Gravity.TOP | Gravity.END, AppUtils.dpToPx(activity, 8.0F), view.getHeight() + position[1]);
                break;
        }
    }
}
