package callbacks;

import aichat.AsrResultListener;

import com.selviro.ai.data.ASRData;
import com.selviro.ai.ui.AIChatActivity;

/**
 * Speech recognition results of the AI chat screen (kind 0, target the AIChatActivity), handed to
 * the view model's recogniser by initListeners: each result goes to the view model's volumeLive,
 * whose observer (AIChatObserver kind 3) shows the text in the input box and, on the final result
 * (state 2), closes the listening panel and sends the text as the message.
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
        activity.viewModel.volumeLive.postValue(data);
    }
}
