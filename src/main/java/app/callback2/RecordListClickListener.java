/*
 * Click listener for the record list screen. Mode 0 closes the activity, mode 1 starts a summary
 * of a local audio file, and any other mode starts a real-time recording summary. Both summary
 * modes first track a usage event and then open a language picker whose result goes to a
 * RecordListResultHandler, with mode 3 for local files and mode 2 for real-time.
 */
package app.callback2;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.manager.r_2;
import com.selviro.ai.ui.RecordListActivity;

import java.util.HashMap;

import analytics.dispatch.Analytics;
import app.assistant.ExecutorHolder;
import app.language.LanguageNameResolver;

public final class RecordListClickListener implements View.OnClickListener {
    public final int mode;
    public final RecordListActivity activity;

    public RecordListClickListener(RecordListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        RecordListActivity activity;
        int unused;
        r_2 smallPool;
        switch (mode) {
            case 0:
                unused = RecordListActivity.M;
                this.activity.finish();
                return;
            case 1:
                unused = RecordListActivity.M;
                smallPool = ExecutorHolder.smallPool;
                // The usage event, with count 1, is tracked only when ExecutorHolder.smallPool.b
                // is true, and its d field is passed to Analytics as the Context.
                if (smallPool.b) {
                    HashMap map = new HashMap<>();
                    map.put("count", 1);
                    Analytics.trackEvent((Context) smallPool.d, "recording_summary_use_local", map);
                }
                // 录音文件总结
                activity = this.activity;
                // The local choice offers LanguageNameResolver.localLanguages() and the real-time
                // choice offers realtimeLanguages(), so the two pickers can list different
                // languages.
                activity.showSelectDialog(LanguageNameResolver.localLanguages(), new RecordListResultHandler(activity, 3));
                return;
            default:
                unused = RecordListActivity.M;
                smallPool = ExecutorHolder.smallPool;
                if (smallPool.b) {
                    HashMap map = new HashMap<>();
                    map.put("count", 1);
                    Analytics.trackEvent((Context) smallPool.d, "recording_summary_use_realtime", map);
                }
                // 实时录音总结
                activity = this.activity;
                activity.showSelectDialog(LanguageNameResolver.realtimeLanguages(), new RecordListResultHandler(activity, 2));
        }
    }
}
