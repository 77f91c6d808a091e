/*
 * Watches wake-up engine results and asks the home activity to open voice chat when a wake-up or
 * pre-wake-up result arrives with a value. Error and event callbacks do nothing.
 */
package app.callback2;

import com.iflytek.aikit.core.AiListener;
import com.iflytek.aikit.core.AiResponse;
import com.selviro.ai.ui.AIHomeActivity;

import app.camera.LogFormatter;
import app.util.Logger;

import java.util.List;

/**
 * AI识别结果监听器实现类
 * 收到唤醒结果时通知AIHomeActivity
 */
public final class AiResultListener implements AiListener {

    private final AIHomeActivity activity;

    public AiResultListener(AIHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int arg0, int arg1, String arg2, Object arg3) {
    }

    @Override
    public void onEvent(int arg0, int arg1, List arg2, Object arg3) {
    }

    @Override
    public void onResult(int handleID, List result, Object usrContext) {
        StringBuilder sb = LogFormatter.concat("onResult:handleID:", String.valueOf(handleID), ",size:");
        sb.append(result.size());
        Logger.log(activity.tag, sb.toString());
        if (result.isEmpty()) return;

        // Each item is cast to AiResponse, and items with a null value are skipped. Every item
        // keyed func_wake_up or func_pre_wakeup calls toggleVoiceChat(true), so a batch holding
        // both keys calls it twice.
        for (int i = 0; i < result.size(); i++) {
            String key = ((AiResponse) result.get(i)).getKey();
            AiResponse aiResponse = (AiResponse) result.get(i);

            byte[] bytes = aiResponse.getValue();
            if (bytes == null) continue;

            String s;
            s = new String(bytes);
            if (key.equals("func_wake_up") || key.equals("func_pre_wakeup")) {
                Logger.log(activity.tag, "onResult: " + key + ": \n " + s);

                activity.toggleVoiceChat(true);
            }
        }
    }
}
