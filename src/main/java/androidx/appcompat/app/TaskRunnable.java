package androidx.appcompat.app;

import com.selviro.ai.FeatureAi;
import com.selviro.ai.ui.AIHomeActivity;

import app.assistant.SingletonHolderE;
import app.callback2.SuccessCallback;
import app.util.Logger;

/**
 * Background work of the AI home screen (not an AppCompat class; the name comes from its caller),
 * picked by kind. Kind 17 runs on AIHomeActivity's single-thread executor: the speech SDKs are
 * started with the authorised device's id; then, on the main thread, the screen marks its engine
 * ready, starts listening for the wake word and runs the waiting callback.
 */
public final class TaskRunnable implements Runnable {
    public final AIHomeActivity activity;
    public final int kind;
    public final SuccessCallback callback;

    public TaskRunnable(AIHomeActivity activity, int kind, SuccessCallback callback) {
        this.activity = activity;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (kind != 17) {
            return;
        }
        String deviceId = SingletonHolderE.instance.deviceId;
        Logger.info(activity.tag, "init AI engines, device " + deviceId);
        FeatureAi.getInstance().initSDK(deviceId);
        activity.runOnUiThread(() -> {
            activity.aiInitialized = true;
            activity.startAudioRecognition();
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }
}
