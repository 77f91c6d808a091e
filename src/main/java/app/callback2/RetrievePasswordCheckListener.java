package app.callback2;

import android.widget.CompoundButton;
import android.widget.EditText;

import com.selviro.ai.ui.RetrievePasswordActivity;

import databinding.RetrievePasswordBinding;

/**
 * The password preview boxes of the AI module's retrieve-password screen: kind 0 the new password,
 * any other kind its confirmation. Checked shows the text, unchecked hides it; the cursor goes back
 * to the end. Only a user's tap changes the field.
 */
public final class RetrievePasswordCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final RetrievePasswordActivity activity;
    public final int kind;

    public RetrievePasswordCheckListener(RetrievePasswordActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (!button.isPressed()) {
            return;
        }
        RetrievePasswordBinding binding = (RetrievePasswordBinding) activity.binding;
        EditText field = kind == 0 ? binding.tvPassword : binding.tvPasswordAgain;
        // 145: text with the visible-password variation; 129: text with the password variation.
        field.setInputType(checked ? 145 : 129);
        field.setSelection(field.getText().length());
    }
}
