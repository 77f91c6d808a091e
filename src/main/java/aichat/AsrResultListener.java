/*
 * Single-method callback interface that receives an ASRData result.
 */
package aichat;

import com.selviro.ai.data.ASRData;

public interface AsrResultListener {
    void onAsrResult(ASRData data);

}
