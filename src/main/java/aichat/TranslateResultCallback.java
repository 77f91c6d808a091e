/*
 * Completes a speaker's RTASRData when the translator answers. It casts the result to
 * TranslateData and stores its output text as the translation. It then sets data state 0 and
 * translation state 2 and publishes the same record again through notifyAsrData. Mode 0 is speaker
 * A and any other value speaker B, but both branches do identical work on the record they hold.
 */
package aichat;

import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.TranslateData;

public final class TranslateResultCallback implements TranslateCallback {

    public final int mode;
    public final FreeTalkAsrCallbackAlt owner;
    public final RTASRData data;

    public TranslateResultCallback(FreeTalkAsrCallbackAlt owner, RTASRData data, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onResult(Object result) {
        // A result that is not TranslateData throws ClassCastException here.
        TranslateData rtmtData = (TranslateData) result;
        switch (this.mode) {
            case 0 -> {
                RTASRData rtasrDataA = this.data;
                rtasrDataA.setDataState(0);
                rtasrDataA.setTranState(2);
                rtasrDataA.setTransData(rtmtData.getOutText());

                FreeTalkModelImpl.notifyAsrData(owner.model, rtasrDataA);
            }
            default -> {
                RTASRData rtasrDataB = this.data;
                rtasrDataB.setDataState(0);
                rtasrDataB.setTranState(2);
                rtasrDataB.setTransData(rtmtData.getOutText());

                FreeTalkModelImpl.notifyAsrData(owner.model, rtasrDataB);
            }
        }
    }
}
