/*
 * Runnable for the AI chat screen whose work depends on an action code. Code 0 posts a new
 * instance with code 1 onto the UI thread, code 7 does nothing, and every other code scrolls the
 * conversation list to its last item. The constructor taking a view model leaves activity null, so
 * with that constructor only code 7 runs without dereferencing activity.
 */
package app.callback2;

import databinding.AIChatBinding;
import com.selviro.ai.ui.AIChatActivity;
import androidx.viewbinding.ViewBinding;

public final class AIChatRunnable implements java.lang.Runnable {

    public final AIChatActivity activity;

    public final int action;

    public AIChatRunnable(final AIChatActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
        this.viewModel = null;
    }

    /** Kind 7: the chat's recording volume listener (the recogniser keeps it; the screen shows no level). */
    public final app.viewmodel.AIChatViewModel viewModel;

    public AIChatRunnable(final int action, final app.viewmodel.AIChatViewModel viewModel) {
        this.action = action;
        this.activity = null;
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        AIChatActivity activity;
        switch (action) {
            case 0:
                activity = this.activity;
                int none_mode = AIChatActivity.DEFAULT_MODE;
                // Code 1 falls into the default branch, so this hands the scroll step to the UI
                // thread, where view calls belong.
                activity.runOnUiThread(new AIChatRunnable(this.activity, 1));
                break;
            case 7:
                // Volume listener only; the screen shows no level.
                break;
            default:
                activity = this.activity;
                none_mode = AIChatActivity.DEFAULT_MODE;
                ViewBinding binding = activity.binding;
                // A null binding skips the scroll. With 5 items the target index is 4; with an
                // empty adapter it becomes -1.
                if (binding != null) {
                    int count = activity.adapter.getItemCount();
                    int index = count - 1;
                    ((AIChatBinding) binding).rvConv.scrollToPosition(index);
                }
        }

    }

}
