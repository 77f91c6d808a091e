/*
 * Pushes LiveData values from the record summary view model into the screen, with the action fixed
 * at construction deciding how obj is cast and where it goes. Values are cast without checks, so
 * each instance must observe data of the matching type: a list for action 0 and a string for every
 * other action.
 */
package app.callback2;

import androidx.lifecycle.Observer;

import com.selviro.ai.ui.RecordSummaryActivity;

import databinding.RecordSummaryBinding;
import app.util.AppUtils;
import app.util.Logger;

import java.util.List;

/**
 * 录音总结页面观察者类
 * index 0: 更新段落适配器
 * index 1: 更新标题文本
 * index 2: 更新总结文本
 * 其他: 初始化音频播放器
 */
public final class RecordSummaryObserver implements Observer {

    private final int action;
    private final RecordSummaryActivity activity;

    public RecordSummaryObserver(RecordSummaryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        switch (action) {
            case 0:
                // 更新段落适配器
                List list = (List) obj;
                activity.paragraphAdapter.submitList(list);
                break;

            case 1:
                // 更新标题文本
                ((RecordSummaryBinding) activity.binding).tvSummary.setText((String) obj);
                break;

            case 2:
                // 更新总结文本
                ((RecordSummaryBinding) activity.binding).tvTitle.setText((String) obj);
                break;

            default:
                // 初始化音频播放器
                String path = (String) obj;
                Logger.log(activity.tag, "audioFilePath: " + path);
                // A null or empty path plays nothing and leaves the control bar as it is.
                // Otherwise the bar is shown (0 is View.VISIBLE) before playFile starts.
                if (!AppUtils.isNullOrEmpty(path)) {
                    ((RecordSummaryBinding) activity.binding).llControlBar.setVisibility(0);
                    activity.playbackHolder.playFile(path);
                }
                break;
        }
    }
}
