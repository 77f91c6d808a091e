package app.databinding;

import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout ai_dialog_loading.xml: the root and the message text (tv_loading) the
 * AI module's LoadingDialogFragment fills.
 */
public final class AiDialogLoadingBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView messageText;

    public AiDialogLoadingBinding(ConstraintLayout root, TextView messageText) {
        this.root = root;
        this.messageText = messageText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
