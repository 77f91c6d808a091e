package androidx.activity;

import android.content.Context;

/**
 * A dialog whose back press falls back to the plain dialog behaviour (TaskRunnable kind 3): it is
 * cancelled when cancelable.
 */
public class m_2 extends ComponentDialog {
    private boolean cancelable = true;

    public m_2(Context context) {
        super(context);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    /** The dialog's own back handling, used when no back callback took the press. */
    public static void b(m_2 dialog) {
        if (dialog.cancelable) {
            dialog.cancel();
        }
    }
}
