package app.callback2;

import com.selviro.ai.ui.ConvTranslationActivity;
import com.selviro.langsdom.R;

import aa.ConvTranslationBinding;

/**
 * 对话翻译UI更新任务类
 * index 0: 滚动到列表底部
 * index 1: 显示提示j并将g设为按下状态，禁用其他控件
 * index 2: 显示提示i并将f设为按下状态，禁用其他控件
 * index 3: 隐藏提示i并恢复f，启用其他控件
 * index 4: 隐藏提示j并恢复g，启用其他控件
 * 其他: 在UI线程上滚动到列表底部
 */
public final class ConvTranslationRunnable implements Runnable {

    /**
     * Actions 1 and 4 are a pair, as are 2 and 3. Each pair's second case restores exactly what
     * the first hides, dims (alpha 0.35) or disables, so a change to one needs the same change in
     * the other.
     */
    private final int action;
    private final ConvTranslationActivity activity;

    public ConvTranslationRunnable(ConvTranslationActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                // 滚动到列表底部
                if (activity.binding == null) return;
                // n is the last item index, for example 5 items give 4, and an empty list gives
                // -1. currentIndex blocks a repeat scroll when no new item has arrived.
                int n = activity.conversationAdapter.getItemCount() - 1;
                if (activity.currentIndex == n) return;
                activity.currentIndex = n;
                ((ConvTranslationBinding) activity.binding).n.scrollToPosition(n);
                break;

            // Visibility 0 is View.VISIBLE and 8 is View.GONE. This case leaves g active and
            // disables f.
            case 1:
                ((ConvTranslationBinding) activity.binding).j.setVisibility(0);
                ((ConvTranslationBinding) activity.binding).g.setImageResource(R.drawable.ai_ic_talk_pressed);
                ((ConvTranslationBinding) activity.binding).m.setAlpha(0.35f);
                ((ConvTranslationBinding) activity.binding).k.setEnabled(false);
                ((ConvTranslationBinding) activity.binding).l.setEnabled(false);
                ((ConvTranslationBinding) activity.binding).c.setEnabled(false);
                ((ConvTranslationBinding) activity.binding).f.setEnabled(false);
                ((ConvTranslationBinding) activity.binding).f.setAlpha(0.35f);
                ((ConvTranslationBinding) activity.binding).o.setAlpha(0.35f);
                break;

            // Unlike case 1, this case also dims and disables d. Case 3 undoes that.
            case 2:
                ((ConvTranslationBinding) activity.binding).i.setVisibility(0);
                ((ConvTranslationBinding) activity.binding).f.setImageResource(R.drawable.ai_ic_talk_pressed);
                ((ConvTranslationBinding) activity.binding).m.setAlpha(0.35f);
                ((ConvTranslationBinding) activity.binding).k.setEnabled(false);
                ((ConvTranslationBinding) activity.binding).l.setEnabled(false);
                ((ConvTranslationBinding) activity.binding).c.setEnabled(false);
                ((ConvTranslationBinding) activity.binding).g.setEnabled(false);
                ((ConvTranslationBinding) activity.binding).g.setAlpha(0.35f);
                ((ConvTranslationBinding) activity.binding).p.setAlpha(0.35f);
                ((ConvTranslationBinding) activity.binding).d.setAlpha(0.35f);
                ((ConvTranslationBinding) activity.binding).d.setEnabled(false);
                break;

            case 3:
                ((ConvTranslationBinding) activity.binding).i.setVisibility(8);
                ((ConvTranslationBinding) activity.binding).f.setImageResource(R.drawable.ai_ic_talk_normal);
                ((ConvTranslationBinding) activity.binding).m.setAlpha(1.0f);
                ((ConvTranslationBinding) activity.binding).k.setEnabled(true);
                ((ConvTranslationBinding) activity.binding).l.setEnabled(true);
                ((ConvTranslationBinding) activity.binding).c.setEnabled(true);
                ((ConvTranslationBinding) activity.binding).g.setEnabled(true);
                ((ConvTranslationBinding) activity.binding).g.setAlpha(1.0f);
                ((ConvTranslationBinding) activity.binding).p.setAlpha(1.0f);
                ((ConvTranslationBinding) activity.binding).d.setAlpha(1.0f);
                ((ConvTranslationBinding) activity.binding).d.setEnabled(true);
                break;

            case 4:
                ((ConvTranslationBinding) activity.binding).j.setVisibility(8);
                ((ConvTranslationBinding) activity.binding).g.setImageResource(R.drawable.ai_ic_talk_normal);
                ((ConvTranslationBinding) activity.binding).m.setAlpha(1.0f);
                ((ConvTranslationBinding) activity.binding).k.setEnabled(true);
                ((ConvTranslationBinding) activity.binding).l.setEnabled(true);
                ((ConvTranslationBinding) activity.binding).c.setEnabled(true);
                ((ConvTranslationBinding) activity.binding).f.setEnabled(true);
                ((ConvTranslationBinding) activity.binding).f.setAlpha(1.0f);
                ((ConvTranslationBinding) activity.binding).o.setAlpha(1.0f);
                break;

            // The default branch posts case 0 to the UI thread, so it can be run from any thread.
            default:
                activity.runOnUiThread(new ConvTranslationRunnable(activity, 0));
                break;
        }
    }
}
