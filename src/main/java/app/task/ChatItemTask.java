/*
 * Runnable that, for kind 21 only, shows message as a short Toast and records it in
 * CommonUtils.lastToastMessage; any other kind does nothing.
 */
package app.task;

import android.content.Context;
import android.widget.Toast;

import app.ui.CommonUtils;

/**
 * 在主线程执行的小任务, 由 kind 决定做什么.
 *  kind 21: 显示 Toast (CommonUtils.showToast 在非主线程时投递), 并记下最后显示的文字.
 */
public final class ChatItemTask implements Runnable {

    public final Context context;

    public final int kind;

    public final String message;

    public ChatItemTask(Context context, int kind, String message) {
        this.context = context;
        this.kind = kind;
        this.message = message;
    }

    @Override
    public void run() {
        if (kind == 21) {
            // The Toast is built from the application context rather than the context held in the
            // field.
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            CommonUtils.lastToastMessage = message;
        }
    }
}
