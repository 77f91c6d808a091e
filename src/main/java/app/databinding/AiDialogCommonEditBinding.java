package app.databinding;

import android.widget.EditText;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout ai_dialog_common_edit.xml: the root, the buttons, the text field (input) and the title of the AI module's EditDialogFragment.
 */
public final class AiDialogCommonEditBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView tvCancel;
    public final EditText input;
    public final TextView tvMsgTitle;
    public final TextView tvOk;

    public AiDialogCommonEditBinding(ConstraintLayout root, TextView tvCancel, EditText input, TextView tvMsgTitle, TextView tvOk) {
        this.root = root;
        this.tvCancel = tvCancel;
        this.input = input;
        this.tvMsgTitle = tvMsgTitle;
        this.tvOk = tvOk;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
