package aichat;

import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.TranslateData;

/**
 * Listener that handles translation results.
 *
 * <p>Combines the translation result with RTASR data and
 * notifies the free talk model. Both modes behave the same.
 */
public final class TranslateResultListener implements TranslateCallback {

    public final int mode;

    // Outer speech recognition callback.
    public final FreeTalkAsrCallback listener;

    // RTASR speech recognition data to be updated with translation.
    public final RTASRData data;

    /**
     * Creates a new listener to handle a translation callback.
     *
     * @param listener outer speech recognition callback instance
     * @param data RTASR data object
     * @param mode mode
     */
    public TranslateResultListener(FreeTalkAsrCallback listener, RTASRData data, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.data = data;

    }

    /**
     * Called when the translation result is ready.
     *
     * @param result the translation data (TranslateData)
     */
    @Override
    public final void onResult(Object result) {
        Object obj = result;
        // Both branches are the same, so any mode value behaves like 0.
        switch (this.mode) {
            case 0:
                // result must be a non-null TranslateData; anything else fails at the cast or at
                // getOutText.
                TranslateData data = (TranslateData) obj;
                final RTASRData rtasrData = this.data;
                // The same RTASRData instance is updated in place with both states and the
                // translated text before the model is notified, so the receiver sees the
                // translation.
                rtasrData.setDataState(0);
                rtasrData.setTranState(2);
                rtasrData.setTransData(data.getOutText());
                FreeTalkModelImpl.notifyRtasrData(this.listener.model, rtasrData);
                break;
            default:
                TranslateData translateData = (TranslateData) obj;
                final RTASRData rtasr = this.data;
                rtasr.setDataState(0);
                rtasr.setTranState(2);
                rtasr.setTransData(translateData.getOutText());
                FreeTalkModelImpl.notifyRtasrData(this.listener.model, rtasr);
                break;
        }
    }
}
