/*
 * Drives the translation screens under Robolectric, feeding the microphone from a prepared byte
 * buffer and collecting what the speaker plays. Each test opens a screen through open, which sets
 * the server choice and starts the SDK before building the activity. It then scripts audio with
 * speak before tapping or touching a talk control. Progress is awaited with pump, which idles the
 * main looper in 20 ms rounds, and checked through bubbles and texts, which flatten the
 * conversation list into side-tagged strings. The heard list is filled on audio threads, so the
 * heard method reads it under the list's lock.
 */
package com.selviro.ai.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.assistant.SettingsHolder;
import app.assistant.TtsManagerHolder;
import app.util.PrefsHelper;
import com.iflytek.sparkchain.core.common.SpeechStandIn;
import com.selviro.ai.FeatureAi;
import com.selviro.langsdom.R;
import databinding.MachineTranslationBinding;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Free talk, typed text, face-to-face conversation and press-to-talk voice translation, each with
 * the domestic and the overseas engines, opened behind the licence gate (the SDK started by initSDK).
 * The microphone hears tone-coded speech the recogniser stand-in reads back; what the speaker plays
 * is read back the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslationJobsTest {
    /** The texts the loudspeaker said (TTS audio decoded). */
    final List<String> heard = new ArrayList<>();

    /** Waits until the speaker has finished (a tap while it speaks would stop it). */
    static void silence() throws InterruptedException {
        // Gives playback up to 400 rounds of 20 ms, about 8 s; pump does not fail on timeout, so a
        // speaker still busy after that goes unnoticed here.
        pump(() -> !TtsManagerHolder.instance.playing);
    }

    @After
    public void quiet() throws InterruptedException {
        // Drops the blocking log stream that typedTextRulesAndTheLockWhileARequestIsOpen installs,
        // so no later test's SDK thread stalls in println.
        ShadowLog.stream = null;
        silence();
    }

    @Before
    public void listen() {
        // Runs before every test, so each test starts with the feature initialised against the
        // Robolectric application.
        FeatureAi.getInstance().init(RuntimeEnvironment.getApplication());
        SpeechStandIn.Decoder ear = new SpeechStandIn.Decoder();
        // Called for audio written to any AudioTrack; the decoder keeps partial audio between
        // calls, and each utterance it completes is appended as text.
        ShadowAudioTrack.addAudioDataListener((track, audio, format) -> {
            // The listener runs off the test thread while tests read the list, so writes and reads
            // share the list's lock.
            synchronized (heard) {
                ear.write(audio);
                for (SpeechStandIn.Utterance u : ear.poll(false)) heard.add(u.text);
            }
        });
    }

    /** Opens a screen with the domestic or the overseas engines, the SDK started. */
    static <T extends Activity> ActivityController<T> open(Class<T> screen, boolean overseas) {
        // The server choice is set before the SDK starts and before the screen is built, so both
        // see the same setting.
        SettingsHolder.settings.overseasServer = overseas;
        FeatureAi.getInstance().initSDK("u1");
        return Robolectric.buildActivity(screen).setup();
    }

    static void pump(BooleanSupplier done) throws InterruptedException {
        // 400 tries of 20 ms each, followed by one final idle of the main looper.
        com.selviro.langsdom.LaunchApp.pump(done, 400);
    }

    boolean heard(String text) {
        synchronized (heard) {
            return heard.contains(text);
        }
    }

    /** The microphone hears these sentences, a second apart, then silence, at a microphone's pace. */
    static void speak(String... sentences) {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        for (String s : sentences) {
            pcm.writeBytes(SpeechStandIn.synthesize(s, 0));
            // Two bytes of silence per sample for SAMPLE_RATE samples, that is one second of
            // 16-bit quiet after each sentence.
            pcm.writeBytes(new byte[SpeechStandIn.SAMPLE_RATE * 2]);
        }
        ByteBuffer speech = ByteBuffer.wrap(pcm.toByteArray());
        // Every AudioRecord created after this reads from the same buffer, so the sentences are
        // heard once, in order, and then only zeros.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                try {
                    // Paces reads like a real device: a request for 320 samples sleeps 20 ms.
                    Thread.sleep(size / 16); // 16 samples a millisecond
                } catch (InterruptedException e) {
                    return 0;
                }
                // The buffer position is shared across reads, so the lock keeps each read's
                // samples contiguous if reads overlap.
                synchronized (speech) {
                    // Little-endian 16-bit samples: the first get is the low byte, masked to stay
                    // unsigned, and the second is the signed high byte, so bytes 0x34 then 0x12
                    // give 0x1234; fewer than two bytes left yields 0, which is silence.
                    for (int i = 0; i < size; i++) data[offset + i] = speech.remaining() >= 2 ? (short) ((speech.get() & 0xFF) | (speech.get() << 8)) : 0;
                }
                return size;
            }
        });
    }

    /** A user's tap, a moment after the last one (the buttons ignore taps within a second). */
    static void tap(View v) {
        // Advancing the looper clock by 2 s clears the one-second tap filter; the idle after the
        // click runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View v, int action) {
        // A touch at (0,0) with down and event time 0; the idle lets the handlers' posted work
        // finish before the test looks.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String texts(View v) {
        // A TextView contributes its text plus a "|" separator; groups concatenate their children
        // depth-first, and other views add nothing, so a bubble with two lines reads "你好|[en]
        // 你好|".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** Each bubble of a conversation list: its side (view type 1 = A, 2 = B) and its texts. */
    static List<String> bubbles(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only view type 2 counts as B; every other type is labelled A.
            rows.add((list.getChildViewHolder(row).getItemViewType() == 2 ? "B " : "A ") + texts(row));
        }
        return rows;
    }

    @Test
    public void freeTalkPutsEachSentenceOnItsSideTranslatedAndSpoken() throws Exception {
        // Holds the rows seen in the previous round, so the overseas round can check that the
        // domestic round's history is still shown.
        List<String> before = List.of();
        for (boolean overseas : new boolean[] {false, true}) {
            ActivityController<FreeTalkActivity> screen = open(FreeTalkActivity.class, overseas);
            FreeTalkActivity activity = screen.get();
            // The domestic round starts with no bubbles; the overseas round expects the two the
            // domestic round left.
            pump(() -> bubbles(activity.binding.rvConv).size() == 2 * (overseas ? 1 : 0));
            assertEquals(before, bubbles(activity.binding.rvConv)); // the history kept from the last visit
            speak("你好", "good morning");
            tap(activity.binding.ivFreeTalk);
            int kept = before.size();
            // Two new bubbles appear, one per sentence, and the wait also covers the second
            // sentence's translation being spoken.
            pump(() -> bubbles(activity.binding.rvConv).size() == kept + 2 && heard("[cn] good morning"));
            tap(activity.binding.ivFreeTalk);
            List<String> rows = bubbles(activity.binding.rvConv);
            // The Chinese sentence lands on side A translated to English, and the English one on
            // side B translated to Chinese.
            assertEquals(List.of("A 你好|[en] 你好|", "B good morning|[cn] good morning|"), rows.subList(rows.size() - 2, rows.size()));
            assertTrue(heard("[en] 你好") && heard("[cn] good morning"));
            heard.clear();
            silence();
            // Tearing the screen down before the next round makes the next open build a fresh
            // activity, which must restore the history.
            screen.pause().stop().destroy();
            before = rows;
        }
    }

    @Test
    public void freeTalkTakesAOneWordSentence() throws Exception {
        for (boolean overseas : new boolean[] {false, true}) {
            ActivityController<FreeTalkActivity> screen = open(FreeTalkActivity.class, overseas);
            FreeTalkActivity activity = screen.get();
            // Counts whatever history earlier tests or rounds left, instead of assuming an empty
            // list.
            int kept = bubbles(activity.binding.rvConv).size();
            speak("hello");
            tap(activity.binding.ivFreeTalk);
            pump(() -> bubbles(activity.binding.rvConv).size() == kept + 1);
            tap(activity.binding.ivFreeTalk);
            List<String> rows = bubbles(activity.binding.rvConv);
            // A single English word is still taken as a sentence and placed on side B.
            assertEquals("B hello|[cn] hello|", rows.get(rows.size() - 1));
            silence();
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void typedTextIsTranslatedSpokenCopiedAndSwapped() throws Exception {
        for (boolean overseas : new boolean[] {false, true}) {
            // The stored language pair is written before the screen opens, so the screen starts
            // with English in and Japanese out.
            PrefsHelper.getInstance().putString("mt_lang_in", "en");
            PrefsHelper.getInstance().putString("mt_lang_out", "ja");
            MachineTranslationActivity activity = open(MachineTranslationActivity.class, overseas).get();
            MachineTranslationBinding b = activity.binding;
            b.etInputText.setText("good morning");
            tap(b.tvTranslation);
            pump(() -> b.tvOutput.getText().length() > 0);
            assertEquals("[ja] good morning", b.tvOutput.getText().toString());
            // the domestic service went through Chinese (en→cn, cn→ja); the overseas one goes direct
            assertEquals(overseas ? Set.of("en_ja") : Set.of("en_cn", "cn_ja"), activity.viewModel.engine.itsCache.keySet());
            tap(b.ivPlay);
            pump(() -> heard("[ja] good morning"));
            assertTrue(heard("[ja] good morning"));
            tap(b.ivCopy);
            // The copy action confirms with a toast and puts the output text on the system
            // clipboard.
            assertEquals(activity.getString(R.string.text_copy_tip), ShadowToast.getTextOfLatestToast());
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("[ja] good morning", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            tap(b.ivChange);
            // The swap exchanges the two languages and also moves the output into the input field,
            // and the input into the output.
            assertEquals(activity.getString(R.string.ai_lang_ja) + "|" + activity.getString(R.string.ai_lang_en),
                    b.tvLanguageIn.getText() + "|" + b.tvLanguageOut.getText());
            assertEquals("[ja] good morning|good morning", b.etInputText.getText() + "|" + b.tvOutput.getText());
            heard.clear();
            silence();
        }
    }

    @Test
    public void conversationTranslatesWhatATalksAndWhatBTalks() throws Exception {
        List<String> before = List.of();
        for (boolean overseas : new boolean[] {false, true}) {
            ActivityController<ConvTranslationActivity> screen = open(ConvTranslationActivity.class, overseas);
            ConvTranslationActivity activity = screen.get();
            // Cleared after the screen opens and before any speech, so the exact-list check below
            // sees only this round's playback.
            synchronized (heard) { heard.clear(); }
            // Waits for the history restored from the previous round, as in the free-talk test.
            pump(() -> bubbles(activity.binding.rvConv).size() == 2 * (overseas ? 1 : 0));
            assertEquals(before, bubbles(activity.binding.rvConv)); // the history kept from the last visit
            int kept = before.size();
            speak("你好");
            tap(activity.binding.ivTalkA);
            // Waits until the last text is the translation and exactly one bubble was added, not
            // merely the first partial result.
            pump(() -> texts(activity.binding.rvConv).endsWith("[en] 你好|") && bubbles(activity.binding.rvConv).size() == kept + 1);
            tap(activity.binding.ivTalkA);
            pump(() -> heard("[en] 你好"));
            silence();
            speak("good morning");
            tap(activity.binding.ivTalkB);
            pump(() -> texts(activity.binding.rvConv).endsWith("[cn] good morning|") && bubbles(activity.binding.rvConv).size() == kept + 2);
            tap(activity.binding.ivTalkB);
            List<String> rows = bubbles(activity.binding.rvConv);
            assertEquals(List.of("A 你好|[en] 你好|", "B good morning|[cn] good morning|"), rows.subList(rows.size() - 2, rows.size()));
            // auto-play speaks a turn when the service confirms its end (the end mark, status 3)
            pump(() -> heard("[cn] good morning"));
            // Exact order: A's translation first, then B's; nothing else was played in this round.
            assertEquals(List.of("[en] 你好", "[cn] good morning"), heard);
            silence();
            // One swap shows English on side A and Chinese on side B; the second swap restores the
            // original order for the next round.
            tap(activity.binding.ivChange);
            assertEquals(activity.getString(R.string.ai_lang_en) + "|" + activity.getString(R.string.ai_lang_cn),
                    activity.binding.tvLanguageA.getText() + "|" + activity.binding.tvLanguageB.getText());
            tap(activity.binding.ivChange);
            tap(activity.binding.ivBack);
            assertTrue(activity.isFinishing());
            screen.pause().stop().destroy();
            before = rows;
        }
    }

    @Test
    public void voiceTranslationWhileTheTalkAreaIsHeld() throws Exception {
        for (boolean overseas : new boolean[] {false, true}) {
            ActivityController<VoiceTranslationActivity> screen = open(VoiceTranslationActivity.class, overseas);
            VoiceTranslationActivity activity = screen.get();
            synchronized (heard) { heard.clear(); }
            // The domestic round starts with no history; the overseas round shows the one bubble
            // the domestic round left.
            pump(() -> bubbles(activity.binding.rvConv).size() == (overseas ? 1 : 0)); // the history kept
            int kept = bubbles(activity.binding.rvConv).size();
            speak("你好");
            touch(activity.binding.llTalk, MotionEvent.ACTION_DOWN);
            // The back button stays disabled for as long as the talk area is held down.
            assertFalse(activity.binding.ivBack.isEnabled());
            pump(() -> texts(activity.binding.rvConv).endsWith("[en] 你好|") && bubbles(activity.binding.rvConv).size() == kept + 1);
            touch(activity.binding.llTalk, MotionEvent.ACTION_UP);
            // Releasing re-enables both the back button and the input-language picker.
            assertTrue(activity.binding.ivBack.isEnabled() && activity.binding.llLanguageIn.isEnabled());
            List<String> rows = bubbles(activity.binding.rvConv);
            assertEquals("A 你好|[en] 你好|", rows.get(rows.size() - 1));
            pump(() -> heard("[en] 你好")); // the whole translation, spoken on release
            // Only the whole translation is spoken, not the partial results shown while holding.
            assertEquals(List.of("[en] 你好"), heard);
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void typedTextRulesAndTheLockWhileARequestIsOpen() throws Exception {
        MachineTranslationActivity activity = open(MachineTranslationActivity.class, false).get();
        MachineTranslationBinding b = activity.binding;
        // The first three taps hit the empty-state checks in turn: translate with no text, play
        // before translating, and copy with nothing to copy.
        tap(b.tvTranslation);
        assertEquals(activity.getString(R.string.please_input_text_tip), ShadowToast.getTextOfLatestToast());
        tap(b.ivPlay);
        assertEquals(activity.getString(R.string.please_translate_first), ShadowToast.getTextOfLatestToast());
        tap(b.ivCopy);
        assertEquals(activity.getString(R.string.please_input_text), ShadowToast.getTextOfLatestToast());

        // the translation service is slow: its answers wait until the gate opens
        CountDownLatch gate = new CountDownLatch(1);
        // Every Log line goes through this stream; on SDK threads named SparkChain-ITS, println
        // blocks until the gate opens, and on all other threads it returns at once.
        ShadowLog.stream = new PrintStream(OutputStream.nullOutputStream()) {
            @Override
            public void println(String line) {
                // The loop rechecks the count, so a thread woken early waits again until countDown
                // has run.
                while (Thread.currentThread().getName().startsWith("SparkChain-ITS") && gate.getCount() > 0) {
                    try {
                        gate.await();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        b.etInputText.setText("one");
        tap(b.tvTranslation);
        b.etInputText.setText("two");
        tap(b.tvTranslation); // inside the 10 s of the first request, still unanswered: refused
        gate.countDown();
        pump(() -> b.tvOutput.getText().length() > 0);
        // Gives a wrongly accepted second request time to answer, so its absence is meaningful.
        Thread.sleep(300); // "two" would come right after "one"
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[en] one", b.tvOutput.getText().toString());

        b.etInputText.setText("two");
        tap(b.tvTranslation); // answered: the lock is off
        // After the first answer, a new request is accepted and replaces the output.
        pump(() -> b.tvOutput.getText().toString().equals("[en] two"));
        assertEquals("[en] two", b.tvOutput.getText().toString());
    }

    @Test
    public void freeTalkKeepsItsLanguages() {
        ActivityController<FreeTalkActivity> screen = open(FreeTalkActivity.class, false);
        FreeTalkActivity activity = screen.get();
        tap(activity.binding.llLanguageOut);
        // The language picker shows as a popup window; its rv_content list holds one row per
        // language.
        RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_content);
        String japanese = activity.getString(R.string.ai_lang_ja);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Clicks the Japanese row, found by its displayed name rather than its position.
            if (texts(list.getChildAt(i)).contains(japanese)) list.getChildAt(i).performClick();
        }
        assertEquals(japanese, activity.binding.tvLanguageOut.getText().toString());
        // The swap moves Japanese to the input side, and leaving the screen must persist that
        // pair.
        tap(activity.binding.ivChange);
        screen.pause().stop().destroy();
        FreeTalkActivity again = open(FreeTalkActivity.class, false).get();
        assertEquals(japanese, again.binding.tvLanguageIn.getText().toString());
        // The output side now shows Chinese, so the input side held Chinese before the swap.
        assertEquals(again.getString(R.string.ai_lang_cn), again.binding.tvLanguageOut.getText().toString());
    }

    @Test
    public void freeTalkIsQuietWithAutomaticPlaybackOff() throws Exception {
        SettingsHolder.settings.debugEnabled = false; // the settings screen's automatic broadcast switch
        try {
            FreeTalkActivity activity = open(FreeTalkActivity.class, false).get();
            speak("你好");
            tap(activity.binding.ivFreeTalk);
            pump(() -> texts(activity.binding.rvConv).contains("[en] 你好"));
            tap(activity.binding.ivFreeTalk);
            // Leaves time for any playback to start, so an empty heard list means nothing was
            // spoken.
            Thread.sleep(1500);
            assertEquals(List.of("A 你好|[en] 你好|"), bubbles(activity.binding.rvConv));
            assertEquals(List.of(), heard);
        } finally {
            // Restores automatic playback so later tests still hear translations.
            SettingsHolder.settings.debugEnabled = true;
        }
    }
}
