package callbacks;

import aichat.AsrResultListener;

import com.selviro.ai.data.ASRData;
import com.selviro.ai.ui.AIChatActivity;

/**
 * Speech recognition results of the AI chat screen (kind 0, target the AIChatActivity): each
 * result's text is shown in the input box on the main thread; the final result (state 2) closes the
 * listening panel, leaving the text in the box to be sent.
 */
public final class AIChatCallback implements AsrResultListener {
    public final AIChatActivity activity;
    public final int kind;

    public AIChatCallback(AIChatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAsrResult(ASRData data) {
        if (data == null || data.getText() == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (activity.binding == null) {
                return;
            }
            activity.binding.etInput.setText(data.getText());
            activity.binding.etInput.setSelection(activity.binding.etInput.length());
            if (data.getState() == 2) {
                activity.stopAsrUi();
            }
        });
    }
}
