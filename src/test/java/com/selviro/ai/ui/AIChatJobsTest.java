/*
 * Exercises the AI chat, voice call, drawing and voice assistant screens end to end under
 * Robolectric, with FeatureAi initialised before each test and, for overseas variants, a host
 * started through LaunchApp. Microphone input comes from ShadowAudioRecord source providers that
 * speak or speakInTurn fill with PCM from SpeechStandIn.synthesize, and speech output is observed
 * by a TtsPlayListener that spoken attaches for one tag. Screens are driven with tap and checked
 * through rows and texts, which flatten a laid-out RecyclerView into visible text. Each scenario
 * is run once per value of SettingsHolder.settings.overseasServer, set before its screen is built.
 */
package com.selviro.ai.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import org.robolectric.shadows.ShadowActivity;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import com.selviro.ai.service.AudioRecordService;
import java.time.Duration;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.assistant.SettingsHolder;
import app.assistant.TtsManagerHolder;
import app.assistant.TtsPlayListener;
import app.util.PrefsHelper;
import com.iflytek.sparkchain.core.common.SpeechStandIn;
import com.selviro.langsdom.R;
import java.nio.ByteBuffer;
import android.graphics.ImageDecoder;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.IOException;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;
import com.selviro.ai.FeatureAi;
import com.selviro.langsdom.LaunchApp;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.concurrent.CountDownLatch;
import aichat.AsrListener;
import aichat.AsrSession;
import aichat.AsrSessionCallbacks;
import com.iflytek.sparkchain.core.asr.ASR;
import com.iflytek.sparkchain.core.asr.AsrCallbacks;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** The AI chat, voice call, drawing and voice assistant screens, behind the licence gate (SDK started by initSDK). */
@RunWith(RobolectricTestRunner.class)
public class AIChatJobsTest {
    static void pump(BooleanSupplier done) throws InterruptedException {
        // Every wait in this class goes through here, passing 400 as LaunchApp.pump's second
        // argument.
        com.selviro.langsdom.LaunchApp.pump(done, 400);
    }

    /** Texts of the rows the list shows (the views a user sees), in order. */
    static List<String> rows(RecyclerView rv) {
        // Forcing measure and layout turns the adapter's current items into child views before
        // they are read; only rows that fit in the 4000-pixel height become children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        if (rv.getItemAnimator() != null) rv.getItemAnimator().endAnimations(); // the rows once a change has been animated
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(texts(rv.getChildAt(i)));
        return out;
    }

    static String texts(View v) {
        // Views not VISIBLE contribute nothing, subtree included; a TextView's text is taken
        // whole, and a group's children are joined with no separator, e.g. TextViews "a" and "b"
        // in one row give "ab".
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    @Before
    public void behindTheGate() {
        // Both run before every test, init with the application first, so every screen built below
        // finds the SDK already started.
        FeatureAi.getInstance().init(RuntimeEnvironment.getApplication());
        FeatureAi.getInstance().initSDK("u1");
    }

    /** Feeds the microphone with the stand-in speech of text (the recogniser stand-in decodes it). */
    static void speak(String text) {
        // The speech is synthesised once and the one buffer is shared by every AudioRecord the
        // provider serves, so a microphone opened later continues where the earlier one stopped.
        ByteBuffer speech = ByteBuffer.wrap(SpeechStandIn.synthesize(text, 50));
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Bytes are taken in little-endian pairs, the low byte masked to stay unsigned,
                // e.g. 0x34 then 0x12 give 0x1234; once fewer than two bytes remain the rest is
                // filled with zeros (silence), and the full size is reported read every time.
                for (int i = 0; i < size; i++) data[offset + i] = speech.remaining() >= 2 ? (short) ((speech.get() & 0xFF) | (speech.get() << 8)) : 0;
                return size;
            }
        });
    }

    /** What the speech output plays for the given tag: "start " and "end " of each playback. */
    static StringBuilder spoken(String tag) {
        // Returned live: the listener appends as playback happens, so callers poll its contents;
        // keys other than tag are ignored.
        StringBuilder events = new StringBuilder();
        TtsManagerHolder.instance.addListener(new TtsPlayListener() {
            public void onPlayStart(String key) { if (tag.equals(key)) events.append("start "); }
            public void onPlayEnd(String key) { if (tag.equals(key)) events.append("end "); }
        });
        return events;
    }

    /** A user's tap, after a pause longer than the screens' click debounce (Robolectric's clock). */
    static void tap(View v) {
        // Robolectric's SystemClock.sleep advances its clock instead of blocking, so back-to-back
        // taps in a test are each accepted by the debounce.
        SystemClock.sleep(1500);
        v.performClick();
    }

    void chat(boolean overseas) throws Exception {
        // Written before the activity is built, so the setting is in place from the screen's first
        // use.
        SettingsHolder.settings.overseasServer = overseas;
        ActivityController<AIChatActivity> c = Robolectric.buildActivity(AIChatActivity.class).setup();
        AIChatActivity a = c.get();
        // Attached after setup, so only playback tagged AIChatViewModel from here on is counted.
        StringBuilder events = spoken("AIChatViewModel");
        a.binding.etInput.setText("What is the capital of France?");
        tap(a.binding.ivSend);
        // All three conditions are needed: store idle, two rows (question and answer), and the
        // answer's playback ended; rows alone could be read before the answer is spoken.
        pump(() -> !a.viewModel.chatStore.isBusy() && rows(a.binding.rvConv).size() == 2 && events.indexOf("end") >= 0);
        List<String> shown = rows(a.binding.rvConv);
        assertEquals("What is the capital of France?", shown.get(0));
        // The answer is matched loosely, lower-cased, and the row itself is printed on failure.
        assertTrue(shown.get(1), shown.get(1).toLowerCase().contains("capital, france"));
        assertEquals("start end ", events.toString());
        assertEquals("", a.binding.etInput.getText().toString());

        // Speak the next question instead of typing it.
        speak("what time is it");
        // The microphone is given its speech before the listen tap, and the listening panel must
        // be visible straight after it.
        tap(a.binding.ivListen);
        assertEquals(View.VISIBLE, a.binding.llListen.getVisibility());
        // Its answer is spoken too: no playback is left running into the next test.
        pump(() -> !a.viewModel.chatStore.isBusy() && rows(a.binding.rvConv).size() == 4 && events.toString().equals("start end start end "));
        shown = rows(a.binding.rvConv);
        assertEquals("what time is it", shown.get(2));
        assertEquals("start end start end ", events.toString());
        // Once the spoken question is answered, the listening panel is hidden again.
        assertEquals(View.GONE, a.binding.llListen.getVisibility());

        // The history survives a restart of the screen.
        c.pause().stop().destroy();
        // A fresh controller on the same class must restore the same four row texts, in order.
        ActivityController<AIChatActivity> c2 = Robolectric.buildActivity(AIChatActivity.class).setup();
        AIChatActivity a2 = c2.get();
        pump(() -> rows(a2.binding.rvConv).size() == 4);
        assertEquals(shown, rows(a2.binding.rvConv));

        // Clear the history, confirmed in the dialog.
        tap(a2.binding.ivClear);
        // Running the main looper makes the confirm dialog exist before its OK button is looked up
        // through sessionDialog.
        shadowOf(Looper.getMainLooper()).idle();
        a2.sessionDialog.getDialog().findViewById(R.id.tv_ok).performClick();
        pump(() -> rows(a2.binding.rvConv).isEmpty());
        assertEquals(0, rows(a2.binding.rvConv).size());
        // Clearing must also empty the ai_chat_cache preference; a missing key reads as "" too.
        assertEquals("", PrefsHelper.getInstance().prefs.getString("ai_chat_cache", ""));
    }

    @Test
    public void chatByTextAndVoiceDomestic() throws Exception {
        chat(false);
    }

    @Test
    public void chatByTextAndVoiceOverseas() throws Exception {
        // Only the overseas variants start the host; domestic ones run without it.
        LaunchApp.startHost();
        chat(true);
    }

    void call(boolean overseas) throws Exception {
        SettingsHolder.settings.overseasServer = overseas;
        Application app = RuntimeEnvironment.getApplication();
        // With POST_NOTIFICATIONS granted, the call skips the prompt that
        // callAsksForNotificationsFirst covers.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // The service is created by hand and its binder registered for bindService, so binding to
        // AudioRecordService yields this instance, whose notification and isMute the test
        // inspects.
        ServiceController<AudioRecordService> sc = Robolectric.buildService(AudioRecordService.class).create();
        AudioRecordService service = sc.get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioRecordService.class), service.onBind(null));
        AIChatActivity chat = Robolectric.buildActivity(AIChatActivity.class).setup().get();
        tap(chat.binding.llChatCall);
        // The chat screen only records the start; the call screen is built from that intent, after
        // the microphone has been given its question.
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(AIChatCallActivity.class.getName(), next.getComponent().getClassName());
        speak("what is the weather today");
        ActivityController<AIChatCallActivity> c = Robolectric.buildActivity(AIChatCallActivity.class, next).setup();
        AIChatCallActivity a = c.get();
        StringBuilder events = spoken("AIChatCallModelImpl");
        // 600 ms of main-looper time let the service post its foreground notification, whose first
        // two actions must read Mute and Finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("Mute Finish", shown.actions[0].title + " " + shown.actions[1].title);
        pump(() -> rows(a.binding.rvConv).size() == 2 && events.indexOf("end") >= 0);
        List<String> rows = rows(a.binding.rvConv);
        // The answer row only has to be non-empty.
        assertTrue(rows.get(1), rows.get(1).length() > 0);
        assertEquals("start end ", events.toString());

        // Mute from the screen: the notification offers to cancel the mute, the screen shows the switch.
        tap(a.binding.viewRecordOrMute);
        shadowOf(Looper.getMainLooper()).idle();
        // Action 0's title follows service.isMute, switching between Unmute and Mute.
        assertEquals("Unmute", shadowOf(service).getLastForegroundNotification().actions[0].title);
        assertTrue(service.isMute);
        tap(a.binding.viewRecordOrMute);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mute", shadowOf(service).getLastForegroundNotification().actions[0].title);
        // Leaving the screen for a while mutes the call; back on it, the call is unmuted again.
        c.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isMute);
        c.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The mute came from leaving the screen, not from the button, so coming back lifts it.
        assertTrue(!service.isMute);
        // A mute of the user's own stays muted across the same.
        tap(a.binding.viewRecordOrMute);
        shadowOf(Looper.getMainLooper()).idle();
        c.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isMute);
        tap(a.binding.viewRecordOrMute);
        shadowOf(Looper.getMainLooper()).idle();
        // rows was captured before the mute steps; its first entry must be the recognised
        // question.
        assertEquals("what is the weather today", rows.get(0));
        if (overseas) {
            // Finish from the notification: the recording stops and the call screen closes.
            Intent finish = shadowOf(shadowOf(service).getLastForegroundNotification().actions[1].actionIntent).getSavedIntent();
            sc.withIntent(finish).startCommand(0, 2);
            pump(a::isFinishing);
        } else {
            // The domestic variant ends the call from the screen's own close view.
            tap(a.binding.viewClose);
        }
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
        // The call's end stopped the service: the system destroys it.
        assertTrue(shadowOf(app).getNextStoppedService().getComponent().getClassName().endsWith("AudioRecordService"));
        sc.destroy();
        // A new chat screen must show the call's two rows, identical to those shown during the
        // call.
        AIChatActivity chat2 = Robolectric.buildActivity(AIChatActivity.class).setup().get();
        pump(() -> rows(chat2.binding.rvConv).size() == 2);
        assertEquals(rows, rows(chat2.binding.rvConv));
    }

    @Test
    public void voiceCallDomestic() throws Exception {
        call(false);
    }

    @Test
    public void voiceCallOverseas() throws Exception {
        LaunchApp.startHost();
        call(true);
    }

    void draw(boolean overseas) throws Exception {
        SettingsHolder.settings.overseasServer = overseas;
        // Same shape as chat, but the wait also needs the second row's iv_src image visible, since
        // the text rows alone appear before the image loads.
        ActivityController<AIDrawActivity> c = Robolectric.buildActivity(AIDrawActivity.class).setup();
        AIDrawActivity a = c.get();
        a.binding.etInput.setText("a red fox in the snow");
        tap(a.binding.ivSend);
        pump(() -> !a.viewModel.sink.isBusy() && rows(a.binding.rvConv).size() == 2
                && a.binding.rvConv.getChildAt(1).findViewById(R.id.iv_src).getVisibility() == View.VISIBLE);
        List<String> shown = rows(a.binding.rvConv);
        assertEquals("a red fox in the snow", shown.get(0));
        View image = a.binding.rvConv.getChildAt(1);
        assertEquals(View.VISIBLE, image.findViewById(R.id.iv_src).getVisibility());

        // A tap opens the image; a long press saves it to the gallery.
        image.performClick();
        // The tap starts ImageBrowseActivity; built from that intent, its photoView must get a
        // drawable, which is why the draw tests add ShadowFileImageDecoder.
        Intent browse = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageBrowseActivity.class.getName(), browse.getComponent().getClassName());
        ImageBrowseActivity browser = Robolectric.buildActivity(ImageBrowseActivity.class, browse).setup().get();
        assertTrue(browser.binding.photoView.getDrawable() != null);
        // The looper is idled so the save's toast is posted before it is read.
        image.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.image_save_success_tip), ShadowToast.getTextOfLatestToast());

        // The history survives a restart of the screen.
        c.pause().stop().destroy();
        AIDrawActivity a2 = Robolectric.buildActivity(AIDrawActivity.class).setup().get();
        // The item count is polled through the adapter, then the laid-out rows must equal those
        // shown before the restart.
        pump(() -> a2.adapter.getItemCount() == 2);
        assertEquals(shown, rows(a2.binding.rvConv));
    }

    /** Robolectric's image decoder reads no file descriptor: the drawn image is read through a stream of it instead. */
    @Implements(ImageDecoder.class)
    public static class ShadowFileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
            // The descriptor is wrapped in a FileInputStream and handed to ImageDecoder's
            // createFromStream, the first boolean as true and preferAnimation passed through;
            // length is not used.
            return ReflectionHelpers.callStaticMethod(ImageDecoder.class, "createFromStream", ClassParameter.from(InputStream.class, new FileInputStream(fd)),
                    ClassParameter.from(boolean.class, true), ClassParameter.from(boolean.class, preferAnimation), ClassParameter.from(ImageDecoder.Source.class, src));
        }
    }

    /**
     * Android closes a file descriptor through reflection on java.io.FileDescriptor, which JDK 17 refuses unless
     * java.io is opened to the tests (the surefire argLine does not): closed here through the JDK's own stream.
     */
    @Implements(className = "libcore.io.IoBridge", isInAndroidSdk = false)
    public static class ShadowIoBridge {
        @Implementation
        protected static void closeAndSignalBlockedThreads(FileDescriptor fd) throws IOException {
            // Null or invalid descriptors are left alone, so a repeated close does nothing; a
            // valid one is closed by wrapping it in a stream and closing that.
            if (fd != null && fd.valid()) new FileInputStream(fd).close();
        }
    }

    @Test
    @Config(shadows = {ShadowFileImageDecoder.class, ShadowIoBridge.class})
    public void drawDomestic() throws Exception {
        draw(false);
    }

    @Test
    @Config(shadows = {ShadowFileImageDecoder.class, ShadowIoBridge.class})
    public void drawOverseas() throws Exception {
        LaunchApp.startHost();
        draw(true);
    }

    /**
     * Each microphone opened in turn hears the next of the given recordings (each made of one or more spoken phrases,
     * after a second of silence), in real time.
     */
    static void speakInTurn(String[]... recordings) {
        // Keyed by identity, so each AudioRecord object gets its own buffer, and synchronized
        // since the provider may be called from more than one thread.
        Map<Object, ByteBuffer> heard = Collections.synchronizedMap(new IdentityHashMap<>());
        ShadowAudioRecord.setSourceProvider(record -> {
            ByteBuffer speech = heard.computeIfAbsent(record, r -> {
                java.io.ByteArrayOutputStream pcm = new java.io.ByteArrayOutputStream();
                // Each buffer starts with SAMPLE_RATE * 2 zero bytes, one second at 16 bits per
                // sample, then the phrases of the recording whose index equals the number of
                // buffers made so far; the first microphone gets recordings[0], the second
                // recordings[1], and any beyond these hear only silence.
                pcm.writeBytes(new byte[SpeechStandIn.SAMPLE_RATE * 2]);
                if (heard.size() < recordings.length) for (String phrase : recordings[heard.size()]) pcm.writeBytes(SpeechStandIn.synthesize(phrase, 50));
                return ByteBuffer.wrap(pcm.toByteArray());
            });
            return new ShadowAudioRecord.AudioRecordSource() {
                public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                    for (int i = 0; i < size; i++) data[offset + i] = speech.remaining() >= 2 ? (short) ((speech.get() & 0xFF) | (speech.get() << 8)) : 0;
                    try {
                        // Each read sleeps as long as size samples last, e.g. 1600 samples at a
                        // rate of 16000 would sleep 100 ms; an interrupt ends the sleep early and
                        // its flag is set again.
                        Thread.sleep(size * 1000L / SpeechStandIn.SAMPLE_RATE);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return size;
                }
            };
        });
    }

    /** The AI home screen behind the gate, listening for the wake word with the earbuds connected. */
    static ActivityController<AIHomeActivity> homeListening() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Record and Bluetooth permissions plus a Bluetooth A2DP output device make the earbuds
        // look connected; wakeWordWithoutEarbudsAsksForThem removes that device later.
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.BLUETOOTH_CONNECT");
        shadowOf(app.getSystemService(AudioManager.class)).addOutputDevice(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP).build(), false);
        // The activity is only built once AIKit reports itself initialised.
        pump(() -> FeatureAi.getInstance().isAIKitInit());
        ActivityController<AIHomeActivity> c = Robolectric.buildActivity(AIHomeActivity.class).setup();
        AIHomeActivity home = c.get();
        // The licence check passed: the screen starts its engines as runWhenActivated has it do.
        home.checkAndRun(() -> { });
        // Returns only once the recorder is actually recording, so speakInTurn's microphones are
        // in use.
        pump(() -> home.audioRecorder.recording);
        return c;
    }

    void assistant(boolean overseas) throws Exception {
        SettingsHolder.settings.overseasServer = overseas;
        // The first microphone opened hears the wake phrase, the next the command followed by the
        // question, each after a second of silence.
        speakInTurn(new String[] {"小象小象"}, new String[] {"AI painting", "what is the capital of France"});
        ActivityController<AIHomeActivity> c = homeListening();
        AIHomeActivity home = c.get();
        StringBuilder events = spoken("VoiceAssistantDialogFragment");
        androidx.fragment.app.DialogFragment dialog = overseas ? home.chatDialog : home.voiceAssistantDialog;
        // chatDialog is null-checked because it may not exist yet, while voiceAssistantDialog is
        // read directly; which one must be shown depends on overseas.
        pump(() -> (home.chatDialog != null && home.chatDialog.isAdded()) || home.voiceAssistantDialog.isAdded());
        androidx.fragment.app.DialogFragment shown = overseas ? home.chatDialog : home.voiceAssistantDialog;
        assertTrue(shown.isAdded());
        TextView heard = shown.getDialog().findViewById(R.id.tv_asr_text);
        pump(() -> heard.getText().toString().equals("AI painting"));
        // The matched command opens its screen a second later.
        Intent[] opened = {null};
        // Each poll runs 200 ms of main-looper time, then takes the next started activity, kept in
        // opened so it outlives the lambda; polling stops at the first one.
        pump(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return (opened[0] = shadowOf(home).getNextStartedActivity()) != null;
        });
        assertEquals(AIDrawActivity.class.getName(), opened[0].getComponent().getClassName());
        // Another question is answered and spoken (after the welcome).
        pump(() -> heard.getText().toString().equals("what is the capital of France") && events.toString().equals("start end start end "));
        assertEquals("what is the capital of France", heard.getText().toString());
        assertEquals("start end start end ", events.toString());
        // Leaving the screen closes the assistant and ends the listening.
        c.pause().stop().destroy();
        // Destroying the home screen must take the dialog away.
        pump(() -> !shown.isAdded());
    }

    @Test
    public void voiceAssistantDomestic() throws Exception {
        assistant(false);
    }

    @Test
    public void voiceAssistantOverseas() throws Exception {
        LaunchApp.startHost();
        assistant(true);
    }

    /**
     * Voice input ends with the recogniser's last result, and the user starts it again before the session's thread
     * has run the stop that result queued, then taps start once more: one recogniser runs (both kinds of session).
     */
    @Test
    public void voiceInputStartedAgainAsItEndsRunsOneRecogniser() throws Exception {
        // The race runs for both session kinds: type 0 with AsrListener, type 1 with
        // AsrSessionCallbacks.
        for (int type = 0; type < 2; type++) {
            AsrSession session = new AsrSession(type);
            AsrCallbacks callbacks = type == 0 ? new AsrListener(session) : new AsrSessionCallbacks(session);
            session.start();
            // Waiting on an empty task is a barrier, relying on the executor running tasks in
            // submission order: everything queued before it, here the start, has run.
            session.executor.submit(() -> { }).get();
            assertTrue(session.running);
            CountDownLatch busy = new CountDownLatch(1);
            // Blocks the executor until busy is counted down, so whatever onResult and the next
            // start queue waits behind it, opening the window the test targets.
            session.executor.execute(() -> {
                try {
                    busy.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
            // A final result is built by reflection with the values shown and passed to onResult
            // while the executor is blocked.
            callbacks.onResult(ReflectionHelpers.callConstructor(ASR.ASRResult.class, ClassParameter.from(String.class, "sid"),
                    ClassParameter.from(int.class, 2), ClassParameter.from(String.class, "hello"), ClassParameter.from(long.class, 0L),
                    ClassParameter.from(long.class, 0L), ClassParameter.from(List.class, new ArrayList<>())), "ASRModelImplIf");
            session.start();
            busy.countDown();
            session.executor.submit(() -> { }).get();
            // After the barrier the live recogniser is captured; a further start must leave that
            // same object in session.asr rather than create a second.
            ASR running = session.asr;
            session.start();
            session.executor.submit(() -> { }).get();
            assertSame(running, session.asr);
            session.stop();
            session.executor.submit(() -> { }).get();
            // The executor is shut down after the stop has run, so its thread does not outlive the
            // iteration.
            session.executor.shutdown();
        }
    }

    @Test
    public void chatAndDrawRefuseAnEmptyOrOverlappingRequest() throws Exception {
        AIChatActivity chat = Robolectric.buildActivity(AIChatActivity.class).setup().get();
        // Sending with an empty box must give the please_input_chat toast and add no rows.
        tap(chat.binding.ivSend);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(chat.getString(R.string.please_input_chat), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(chat.binding.rvConv).size());

        // A second question while the first is still being answered is refused; its text stays in the box.
        chat.binding.etInput.setText("first question");
        tap(chat.binding.ivSend);
        chat.binding.etInput.setText("second question");
        // The second tap comes while the first question is still being answered.
        tap(chat.binding.ivSend);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(chat.getString(R.string.ai_running_tip), ShadowToast.getTextOfLatestToast());
        assertEquals("second question", chat.binding.etInput.getText().toString());
        pump(() -> !chat.viewModel.chatStore.isBusy());
        // Only the first question's two rows appear; the refused one was never sent.
        assertEquals(2, rows(chat.binding.rvConv).size());

        AIDrawActivity draw = Robolectric.buildActivity(AIDrawActivity.class).setup().get();
        tap(draw.binding.ivSend);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(draw.getString(R.string.please_input_draw), ShadowToast.getTextOfLatestToast());
        // Drawing refuses an empty prompt with its own toast and adds nothing.
        assertEquals(0, draw.adapter.getItemCount());
    }

    @Test
    public void callAsksForNotificationsFirst() throws Exception {
        AIChatActivity chat = Robolectric.buildActivity(AIChatActivity.class).setup().get();
        tap(chat.binding.llChatCall);
        shadowOf(Looper.getMainLooper()).idle();
        // Without notification permission, tapping call starts nothing yet and shows tipDialog
        // instead.
        assertEquals(null, shadowOf(chat).getNextStartedActivity());
        TextView message = chat.tipDialog.getDialog().findViewById(R.id.tv_msg);
        assertEquals(chat.getString(R.string.ai_open_notification_tip), message.getText().toString());
        // Confirmed, then notifications declined: the call starts all the same.
        chat.tipDialog.getDialog().findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        // The permission result is delivered by hand, with the request's own code and permissions
        // and a denial.
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        List<String> started = new ArrayList<>();
        // Every started intent is drained, and the call screen only has to be among them; the list
        // is printed on failure.
        for (Intent i; (i = shadowOf(chat).getNextStartedActivity()) != null; ) started.add(String.valueOf(i.getComponent()));
        assertTrue(started.toString(), started.contains(new ComponentName(chat, AIChatCallActivity.class).toString()));
    }

    @Test
    public void wakeWordWithoutEarbudsAsksForThem() throws Exception {
        speakInTurn(new String[] {"小象小象"});
        ActivityController<AIHomeActivity> c = homeListening();
        // Outputs are cleared after the screen is already listening, so the wake phrase arrives
        // with no earbuds; the earphone toast is polled for and the assistant dialog must stay
        // hidden.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AudioManager.class)).setOutputDevices(Collections.emptyList());
        pump(() -> c.get().getString(R.string.use_earphone_tip).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(c.get().getString(R.string.use_earphone_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(!c.get().voiceAssistantDialog.isAdded());
        c.pause().stop().destroy();
    }
}
