/*
 * Applies one UI change to the conversation translation screen, chosen by the action given at
 * construction, and is posted through runOnUiThread. Actions 1 and 2 show speaker B's or A's
 * talking animation, mark that button pressed, and dim or disable the language selectors, the swap
 * button and the other speaker's controls. Actions 4 and 3 reverse them. Action 0 scrolls the
 * conversation list to its last item, and any other action reposts action 0 to the UI thread. The
 * click listener posts 2 and 3 for speaker A and 1 and 4 for speaker B.
 */
package app.callback2;

import com.selviro.ai.ui.ConvTranslationActivity;
import com.selviro.langsdom.R;

import databinding.ConvTranslationBinding;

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
     * Fixed per instance; the conversation click listener posts 1 to 4 when a turn starts or
     * stops.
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
                // n is the last adapter position; with an empty list it is -1.
                int n = activity.conversationAdapter.getItemCount() - 1;
                // currentIndex remembers the last position scrolled to, so a repeat post with an
                // unchanged item count does not scroll again. For example, with 5 items n is 4,
                // and a second run with 5 items returns early.
                if (activity.currentIndex == n) return;
                activity.currentIndex = n;
                ((ConvTranslationBinding) activity.binding).rvConv.scrollToPosition(n);
                break;

            // Speaker B is talking: its animation becomes visible (0 is View.VISIBLE), and A's
            // button and label drop to 35% alpha. B's own button stays enabled so the same tap can
            // stop the turn.
            case 1:
                ((ConvTranslationBinding) activity.binding).lavTalkB.setVisibility(0);
                ((ConvTranslationBinding) activity.binding).ivTalkB.setImageResource(R.drawable.ai_ic_talk_pressed);
                ((ConvTranslationBinding) activity.binding).llLanguageSelect.setAlpha(0.35f);
                ((ConvTranslationBinding) activity.binding).llLanguageIn.setEnabled(false);
                ((ConvTranslationBinding) activity.binding).llLanguageOut.setEnabled(false);
                ((ConvTranslationBinding) activity.binding).ivChange.setEnabled(false);
                ((ConvTranslationBinding) activity.binding).ivTalkA.setEnabled(false);
                ((ConvTranslationBinding) activity.binding).ivTalkA.setAlpha(0.35f);
                ((ConvTranslationBinding) activity.binding).tvLanguageA.setAlpha(0.35f);
                break;

            // Mirror of action 1 for speaker A; it also dims and disables ivClear, which action 1
            // leaves unchanged.
            case 2:
                ((ConvTranslationBinding) activity.binding).lavTalkA.setVisibility(0);
                ((ConvTranslationBinding) activity.binding).ivTalkA.setImageResource(R.drawable.ai_ic_talk_pressed);
                ((ConvTranslationBinding) activity.binding).llLanguageSelect.setAlpha(0.35f);
                ((ConvTranslationBinding) activity.binding).llLanguageIn.setEnabled(false);
                ((ConvTranslationBinding) activity.binding).llLanguageOut.setEnabled(false);
                ((ConvTranslationBinding) activity.binding).ivChange.setEnabled(false);
                ((ConvTranslationBinding) activity.binding).ivTalkB.setEnabled(false);
                ((ConvTranslationBinding) activity.binding).ivTalkB.setAlpha(0.35f);
                ((ConvTranslationBinding) activity.binding).tvLanguageB.setAlpha(0.35f);
                ((ConvTranslationBinding) activity.binding).ivClear.setAlpha(0.35f);
                ((ConvTranslationBinding) activity.binding).ivClear.setEnabled(false);
                break;

            // Undoes action 2: 8 is View.GONE, and every control action 2 disabled, ivClear
            // included, is re-enabled at full alpha.
            case 3:
                ((ConvTranslationBinding) activity.binding).lavTalkA.setVisibility(8);
                ((ConvTranslationBinding) activity.binding).ivTalkA.setImageResource(R.drawable.ai_ic_talk_normal);
                ((ConvTranslationBinding) activity.binding).llLanguageSelect.setAlpha(1.0f);
                ((ConvTranslationBinding) activity.binding).llLanguageIn.setEnabled(true);
                ((ConvTranslationBinding) activity.binding).llLanguageOut.setEnabled(true);
                ((ConvTranslationBinding) activity.binding).ivChange.setEnabled(true);
                ((ConvTranslationBinding) activity.binding).ivTalkB.setEnabled(true);
                ((ConvTranslationBinding) activity.binding).ivTalkB.setAlpha(1.0f);
                ((ConvTranslationBinding) activity.binding).tvLanguageB.setAlpha(1.0f);
                ((ConvTranslationBinding) activity.binding).ivClear.setAlpha(1.0f);
                ((ConvTranslationBinding) activity.binding).ivClear.setEnabled(true);
                break;

            // Undoes action 1, and like it leaves ivClear untouched.
            case 4:
                ((ConvTranslationBinding) activity.binding).lavTalkB.setVisibility(8);
                ((ConvTranslationBinding) activity.binding).ivTalkB.setImageResource(R.drawable.ai_ic_talk_normal);
                ((ConvTranslationBinding) activity.binding).llLanguageSelect.setAlpha(1.0f);
                ((ConvTranslationBinding) activity.binding).llLanguageIn.setEnabled(true);
                ((ConvTranslationBinding) activity.binding).llLanguageOut.setEnabled(true);
                ((ConvTranslationBinding) activity.binding).ivChange.setEnabled(true);
                ((ConvTranslationBinding) activity.binding).ivTalkA.setEnabled(true);
                ((ConvTranslationBinding) activity.binding).ivTalkA.setAlpha(1.0f);
                ((ConvTranslationBinding) activity.binding).tvLanguageA.setAlpha(1.0f);
                break;

            default:
                // Reposting as action 0 makes the scroll run on the UI thread even when this run()
                // was called from another thread.
                activity.runOnUiThread(new ConvTranslationRunnable(activity, 0));
                break;
        }
    }
}
