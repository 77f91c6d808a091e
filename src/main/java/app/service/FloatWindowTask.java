package app.service;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.service.CallTransFloatWindowService;

/**
 * Work posted for the call-translation float window; the kind says which. Kind 0 scrolls the
 * window's list to its newest line, once the window and its list exist.
 */
public final class FloatWindowTask implements Runnable {
    public final CallTransFloatWindowService service;
    public final int kind;

    public FloatWindowTask(CallTransFloatWindowService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 0 || service.binding == null || service.adapter == null) {
            return;
        }
        int count = service.adapter.getItemCount();
        if (count > 0) {
            ((RecyclerView) service.binding.secondary).scrollToPosition(count - 1);
        }
    }
}
