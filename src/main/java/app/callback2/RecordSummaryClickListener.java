/*
 * Handles clicks on the record summary screen by action: 0 closes it, 1 copies text to the
 * clipboard, and any other value opens a bubble menu under the tapped view. The menu wires its
 * rename, delete and re-summary items to RecordSummaryClickListener2 with actions 0, 1 and 2, each
 * also given the popup so it can act on it.
 */
package app.callback2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daasuu.bl.BubbleLayout;
import com.selviro.ai.ui.RecordSummaryActivity;
import com.selviro.langsdom.R;

import app.media2.CommonUtils;
import app.util.AppUtils;
import app.viewmodel.RecordSummaryViewModel;
import q.o_2;

/**
 * RecordSummaryActivity的点击事件监听器实现类
 * index 0: 返回上一页
 * index 1: 复制由选中标签页决定的内容
 * 其他: 弹出录音编辑菜单
 */
public final class RecordSummaryClickListener implements View.OnClickListener {

    private final int action;
    private final RecordSummaryActivity activity;

    public RecordSummaryClickListener(RecordSummaryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // 返回上一页
                activity.finish();
                break;
            case 1:
                // 复制由选中标签页决定的内容
                RecordSummaryViewModel viewModel = activity.viewModel;
                String str = viewModel.summaryText;
                String str2 = (String) viewModel.getSummary().getValue();
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The value returned for currentTab picks the text. 0 copies summaryText with the
                // original-text toast, 1 copies the getSummary LiveData value with the summary
                // toast, and anything else returns without copying.
                int index = o_2.h(activity.currentTab);
                if (index != 0) {
                    if (index != 1) return;
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("", str2));
                    AppUtils.showToast(activity, activity.getString(R.string.copied_summary));
                    return;
                }
                clipboardManager.setPrimaryClip(ClipData.newPlainText("", str));
                AppUtils.showToast(activity, activity.getString(R.string.copied_original_text));
                break;
            default:
                // 弹出录音编辑菜单
                BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(activity).inflate(R.layout.ai_popup_record, null);
                PopupWindow createPopup = CommonUtils.createPopup(activity, bubbleLayout);

                TextView rename = (TextView) bubbleLayout.findViewById(R.id.tv_rename);
                rename.setOnClickListener(new RecordSummaryClickListener2(activity, createPopup, 0));

                TextView delete = (TextView) bubbleLayout.findViewById(R.id.tv_delete);
                delete.setOnClickListener(new RecordSummaryClickListener2(activity, createPopup, 1));

                TextView reSummary = (TextView) bubbleLayout.findViewById(R.id.tv_re_summary);
                reSummary.setOnClickListener(new RecordSummaryClickListener2(activity, createPopup, 2));

                // getLocationInWindow fills x and y. The popup is anchored at the window's top
                // end, 8 dp in from the end edge, with its y offset at the view's top plus its
                // height so the bubble opens just below it, and the arrow 95 dp along.
                int[] location = new int[2];
                view.getLocationInWindow(location);

                bubbleLayout.setArrowDirection(com.daasuu.bl.ArrowDirection.TOP);
                bubbleLayout.setArrowPosition(AppUtils.dpToPx(activity, 95.0f));
                createPopup.showAtLocation(view, Gravity.TOP | Gravity.END, AppUtils.dpToPx(activity, 8.0f), view.getHeight() + location[1]);
                break;
        }
    }
}
