/*
 * Turns SparkChain ASR results into free-talk turns for speakers A and B, counting the most
 * frequent segment language among unread transcriptions. It publishes each turn's source text
 * through notifyAsrData and then requests a translation. A TranslateResultCallback writes the
 * translation into the same record and publishes it again. A final status of 2 clears busy and
 * restarts recognition with the model's saved settings; errors clear busy and stop recognition.
 */
package aichat;

import com.iflytek.sparkchain.core.asr.ASR;
import com.iflytek.sparkchain.core.asr.AsrCallbacks;
import com.iflytek.sparkchain.core.asr.Segment;
import com.iflytek.sparkchain.core.asr.Transcription;
import com.selviro.ai.constant.Role;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.data.RTASRData;

import app.language.LanguageNameResolver;
import app.util.GsonHolder;
import app.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FreeTalkAsrCallbackAlt implements AsrCallbacks {
    private static final String TAG = "FreeTalkModelImplIf";

    public final FreeTalkModelImpl model;
    public final String language;
    public final String tranLanguage;

    public FreeTalkAsrCallbackAlt(FreeTalkModelImpl model, String language, String tranLanguage) {
        this.model = model;
        this.language = language;
        this.tranLanguage = tranLanguage;
    }

    @Override
    public void onResult(ASR.ASRResult result, Object usrTag) {

        int status = result.getStatus();

        Logger.debug(TAG, "onASRResult begin = " + result.getBegin());
        Logger.debug(TAG, "onASRResult end = " + result.getEnd());
        Logger.debug(TAG, "onASRResult status = " + status);
        Logger.debug(TAG, "onASRResult bestMatchText = " + result.getBestMatchText());
        Logger.debug(TAG, "onASRResult tag = " + usrTag);

        // Clearing busy first matters: while it is still set, startRecognition returns without
        // starting anything.
        if (status == 2) {
            model.busy = false; // 设置忙闲标志
            model.startRecognition(model.sessionId, model.lang, model.autoSend, model.tranLang); // 重新开启识别
            return;
        }

        // Every record and translation request from this result shares this tag-plus-milliseconds
        // serial number.
        String serialNo = TAG + System.currentTimeMillis();

        String language;
        StringBuilder textSb = new StringBuilder();
        Map<String, Integer> lgCountMap = new HashMap<>();
        int curLgMaxCount = 0;
        String resultTextLang = null;
        List<Transcription> transcription = result.getTranscriptions();
        int startIndex = model.transcriptionIndex;
        // Reading starts at the model's index, and the index grows by one per transcription. A
        // result with 3 transcriptions after an index of 2 therefore reads only the third and
        // leaves the index at 3.
        for (int i = startIndex; i < transcription.size(); i++) {
            model.transcriptionIndex++;
            List<Segment> segments = transcription.get(i).getSegments();
            for (int j = 0; j < segments.size(); j++) {
                Segment segment = segments.get(j);
                String text = segment.getText();
                String lg = segment.getLg();
                textSb.append(text);

                Integer count = lgCountMap.get(lg);
                count = (null == count ? 1 : count + 1);
                lgCountMap.put(lg, count);

                // On a tie, the language that reached the count first wins, because only a
                // strictly higher count replaces it.
                if (count > curLgMaxCount) {
                    curLgMaxCount = count;
                    resultTextLang = lg;
                }
            }
        }

        // With nothing new to read, no language was found and the result is ignored.
        if (null == resultTextLang) {
            return;
        }

        Logger.debug(TAG, "onASRResult language = " + this.language);
        Logger.debug(TAG, "onASRResult tranLanguage = " + this.tranLanguage);
        Logger.debug(TAG, "onASRResult resultTextLang = " + resultTextLang);

        Logger.debug(TAG, "onASRResult textSb = " + textSb);
        Logger.debug(TAG, "onASRResult lgCountMap = " + GsonHolder.gson.toJson(lgCountMap));

        LanguageListItem languageItem = LanguageNameResolver.findItem(this.language, LanguageNameResolver.getLanguageList());
        LanguageListItem tranLanguageItem = LanguageNameResolver.findItem(this.tranLanguage, LanguageNameResolver.getLanguageList());
        // Without both list items there are no ASR codes to compare, so the text is neither
        // published nor translated.
        if (null == languageItem || null == tranLanguageItem) {
            return;
        }

        // Speaker A is tested first, so it wins if both languages map to the same ASR code; any
        // other code is dropped.
        if (resultTextLang.equals(languageItem.getAiAsrLang())) {
            language = this.language;
            RTASRData rtasrDataA = new RTASRData(
                    Role.A.name(),
                    serialNo,
                    2,
                    language,
                    textSb.toString(),
                    0,
                    tranLanguage,
                    ""
            );

            // This first publish carries only the source text; TranslateResultCallback later
            // publishes the same object again with the translation.
            FreeTalkModelImpl.notifyAsrData(model, rtasrDataA);

            // 语音A的翻译结果为语音B
            model.translator.translate(serialNo,
                    this.language,
                    this.tranLanguage,
                    textSb.toString(),
                    new TranslateResultCallback(this, rtasrDataA, 0)
            );
        } else if (resultTextLang.equals(tranLanguageItem.getAiAsrLang())) {
            language = this.tranLanguage;
            // Speaker B's record swaps the pair, with tranLanguage as source and language as
            // target.
            RTASRData rtasrDataB = new RTASRData(
                    Role.B.name(),
                    serialNo,
                    2,
                    language,
                    textSb.toString(),
                    0,
                    this.language,
                    ""
            );

            FreeTalkModelImpl.notifyAsrData(model, rtasrDataB);

            // 语音B的翻译结果为语音A
            model.translator.translate(serialNo,
                    this.tranLanguage,
                    this.language,
                    textSb.toString(),
                    new TranslateResultCallback(this, rtasrDataB, 1)
            );
        }
    }

    @Override
    public void onError(ASR.ASRError error, Object usrTag) {
        Logger.debug(TAG, "ASR.ASRError error " + error.getCode());
        // Released at once rather than waiting for the stop task queued below.
        model.busy = false; // 设置忙闲标志

        model.stopRecognition();
    }

    @Override
    public void onBeginOfSpeech() {
        // 音频识别开始事件
    }

    @Override
    public void onEndOfSpeech() {
        // 音频识别结束事件
    }

    @Override
    public void onRecordVolume(double vol, int offset) {
        // 音频收声音量事件
    }
}
