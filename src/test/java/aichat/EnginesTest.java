package aichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.assistant.TtsManager;
import com.selviro.ai.data.ASRData;
import com.selviro.ai.data.TranslateData;
import app.assistant.TtsManagerHolder;
import app.assistant.TtsPlayListener;
import com.iflytek.sparkchain.core.common.SpeechStandIn;
import com.selviro.ai.FeatureAi;
import java.nio.ByteBuffer;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/** One engine of each kind through the app's own classes, behind the licence gate (the SDK started by initSDK). */
@RunWith(RobolectricTestRunner.class)
public class EnginesTest {
    static void pump(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void chatTranslationSpeechAndRecognition() throws Exception {
        FeatureAi.getInstance().init(RuntimeEnvironment.getApplication());
        SparkChatModel chat = new SparkChatModel();
        assertFalse(chat.ask("s1", "What is the capital of France?"));
        FeatureAi.getInstance().initSDK("u1");
        assertTrue(chat.ask("s1", "What is the capital of France?"));
        pump(() -> chat.getItem("s1") != null && !chat.isBusy());
        assertTrue(chat.getItem("s1").getMsg().contains("capital, France"));

        Object[] translated = {null};
        new Translator(0).translate("t1", "en", "ja", "good morning", result -> translated[0] = result);
        pump(() -> translated[0] != null);
        assertEquals("[ja] good morning", ((TranslateData) translated[0]).getOutText());

        TtsManager tts = TtsManagerHolder.instance;
        StringBuilder events = new StringBuilder();
        tts.addListener(new TtsPlayListener() {
            public void onPlayStart(String key) { events.append("start:").append(key).append(' '); }
            public void onPlayEnd(String key) { events.append("end:").append(key); }
        });
        tts.playTts(50, "tag1", "hello there", "en");
        pump(() -> events.indexOf("end") >= 0);
        assertEquals("start:tag1 end:tag1", events.toString());

        ByteBuffer speech = ByteBuffer.wrap(SpeechStandIn.synthesize("turn on noise cancelling", 50));
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) data[offset + i] = speech.remaining() >= 2 ? (short) ((speech.get() & 0xFF) | (speech.get() << 8)) : 0;
                return size;
            }
        });
        AsrSession asr = new AsrSession(0);
        ASRData[] heard = {null};
        asr.setCallbacks(data -> heard[0] = data);
        asr.start();
        pump(() -> heard[0] != null && heard[0].getState() == 2);
        asr.stop();
        assertEquals("turn on noise cancelling", heard[0].getText());
    }
}
