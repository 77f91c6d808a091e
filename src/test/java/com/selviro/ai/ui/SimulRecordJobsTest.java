/*
 * Drives simultaneous interpretation, meeting recording with its summary, and audio import from
 * their screens' taps. Each test runs after the @Before has started the SDK for user u1 and the
 * backend host. The microphone is fed by speak(), which turns text into PCM that every later
 * AudioRecord reads, and imported files are written from the same PCM. pump advances the main
 * looper clock and fails the test if its condition never holds, tap waits out the buttons'
 * one-second guard, and next follows a started intent to the screen it names.
 * CallTranslationJobsTest reuses these static helpers.
 */
package com.selviro.ai.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.iflytek.sparkchain.core.common.SpeechStandIn;
import com.selviro.ai.FeatureAi;
import com.selviro.langsdom.LaunchApp;
import com.selviro.langsdom.R;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Simultaneous interpretation, record and summary, audio import: each from its screen's taps, behind the licence
 * gate (the SDK started by initSDK), against the SparkChain and backend stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class SimulRecordJobsTest {

    @Before
    public void behindTheGate() throws Exception {
        // init must come before initSDK on the same singleton. Together they put the AI screens
        // behind an authorised user.
        FeatureAi.getInstance().init(RuntimeEnvironment.getApplication());
        FeatureAi.getInstance().initSDK("u1");
        LaunchApp.startHost();
        // the phone's decoder plays any recording for 3 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    static void pump(BooleanSupplier done) throws InterruptedException {
        // Runs up to 300 steps, each moving the looper clock 200 ms and sleeping 30 ms of real
        // time: about 60 s of looper time and 9 s of wall time.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(30);
        }
        // A timeout fails here with "waited too long" instead of at a later, less clear assertion.
        assertTrue("waited too long", done.getAsBoolean());
    }

    /** A user's tap: a second later than the last one (the buttons ignore taps within a second). */
    static void tap(View view) {
        // 1.1 s is more than the one-second guard, so every call lands as a fresh tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The microphone hears the text spoken (tone-coded PCM the stand-in recogniser decodes), in about real time. */
    static void speak(String text) {
        // Wraps the bytes in one buffer shared by every read, so the speech is heard once and is
        // followed by silence.
        ByteBuffer speech = ByteBuffer.wrap(SpeechStandIn.synthesize(text, 50));
        // Every AudioRecord created after this call reads through this source, until another
        // source is set.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                try {
                    // Paces reads by size/64 ms, so a read of 1024 shorts waits 16 ms. When
                    // interrupted, it returns 0 shorts.
                    Thread.sleep(size / 64);
                } catch (InterruptedException e) {
                    return 0;
                }
                // Each sample is two little-endian bytes, low byte first: Java evaluates the left
                // get first, and 0x34 then 0x12 give 0x1234. Once fewer than two bytes remain, the
                // rest is filled with zeros and the full size is still returned.
                for (int i = 0; i < size; i++) data[offset + i] = speech.remaining() >= 2 ? (short) ((speech.get() & 0xFF) | (speech.get() << 8)) : 0;
                return size;
            }
        });
    }

    static String texts(View v) {
        if (v instanceof ViewGroup) {
            // measure(0, 0) is an unspecified spec. Laying out at 1080×4000 makes a RecyclerView
            // create its rows before they are read.
            v.measure(0, 0);
            v.layout(0, 0, 1080, 4000);
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
            return b.toString();
        }
        // Only visible TextView leaves add text. Unlike AiHomeJobsTest.texts, ancestors'
        // visibility is not checked.
        return v instanceof TextView && v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() + "|" : "";
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        pump(() -> {
            Intent started = shadowOf(from).peekNextStartedActivity();
            // An intent without a component, such as the picker's, at the head of the queue is
            // consumed, so the wait moves on to the screen's own intent.
            if (started != null && started.getComponent() == null) shadowOf(from).getNextStartedActivity(); // the picker's
            return started != null && started.getComponent() != null;
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks that the started screen is the one expected, then builds it with that intent so
        // its extras arrive.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void nameAndConfirm(app.dialog.EditDialogFragment dialog, String name) {
        Dialog shown = dialog.getDialog();
        ((EditText) shown.findViewById(R.id.tv_msg)).setText(name);
        shown.findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void simultaneousInterpretationSavedListedAndShown() throws Exception {
        speak("good morning everyone");
        SimulInterpActivity screen = Robolectric.buildActivity(SimulInterpActivity.class).setup().get();
        assertTrue(texts(screen.binding.getRoot()).contains("Chinese|English|"));

        tap(screen.binding.ivRecordStart);
        // contains() matches the translated row from just after its opening bracket, together with
        // the original text.
        pump(() -> texts(screen.binding.rvContent).contains("good morning everyone|en] good morning everyone|")
                && !screen.binding.tvRecordTime.getText().toString().equals("00:00:00"));
        assertEquals("Tap to end recording", screen.binding.tvRecordMsg.getText().toString());

        // Automatic broadcast starts on, so this tap turns it off and says so in a toast.
        tap(screen.binding.ivAutoPlay);
        assertEquals("Automatic broadcast off", ShadowToast.getTextOfLatestToast());
        tap(screen.binding.lavRecordEnd);
        // Ending a session finishes asynchronously, so this waits until the recorder reports it
        // has stopped.
        pump(() -> !screen.viewModel.recorder.isRunning());
        assertEquals("Tap to start recording", screen.binding.tvRecordMsg.getText().toString());

        tap(screen.binding.ivSave);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // Saving clears the screen: no rows left and the timer back to zero.
        pump(() -> screen.adapter.getItemCount() == 0 && screen.binding.tvRecordTime.getText().toString().equals("00:00:00"));

        tap(screen.binding.ivList);
        SimulInterpListActivity list = next(screen, SimulInterpListActivity.class);
        pump(() -> list.adapter.getItemCount() == 1);
        String row = texts(list.binding.rvContent);
        // A session row begins with its date, so it starts with the current year.
        assertTrue(row, row.startsWith(java.time.Year.now().toString()));

        list.binding.rvContent.getChildAt(0).performClick();
        SimulInterpShowActivity show = next(list, SimulInterpShowActivity.class);
        pump(() -> texts(show.binding.rvContent).equals("good morning everyone|en] good morning everyone|"));

        // the session deleted from its screen: the list, resumed again, is empty
        tap(show.binding.ivClear);
        // Deleting from the show screen asks first. Confirming finishes that screen.
        assertEquals("Delete this item?", show.dialog.message);
        show.dialog.getDialog().findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(show.isFinishing());
        pump(() -> {
            // The list refreshes only on resume, so onResume is called each step until the deleted
            // session is gone.
            list.onResume();
            return list.adapter.getItemCount() == 0;
        });
    }

    @Test
    public void recordPausedResumedSavedSummarisedPlayedAndDeleted() throws Exception {
        speak("the meeting starts at nine");
        RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        tap(list.binding.tvStartRecord);
        Dialog languages = list.selectDialog.getDialog();
        // Start record first asks for a language from a list that includes Chinese, Cantonese and
        // English. OK opens the recording screen.
        assertTrue(texts(languages.getWindow().getDecorView()).contains("Chinese|Cantonese|English|"));
        languages.findViewById(R.id.tv_ok).performClick();
        RecordActivity record = next(list, RecordActivity.class);

        tap(record.binding.ivControl);
        pump(() -> texts(record.binding.rvContent).contains("the meeting starts at nine|")
                && !record.binding.tvRecordTime.getText().toString().equals("00:00:00"));
        // The same control toggles the recording. The second tap pauses and labels it Continue,
        // and the third resumes with Pause and the recognising message.
        tap(record.binding.ivControl);
        assertEquals("Continue", record.binding.tvControl.getText().toString());
        tap(record.binding.ivControl);
        assertEquals("Pause", record.binding.tvControl.getText().toString());
        assertEquals("Recognizing…", record.binding.tvRecordMsg.getText().toString());

        tap(record.binding.llSave);
        // Saving asks for a name. The confirmed name becomes the summary screen's title.
        assertEquals("Recording name", ((TextView) record.stateHelper.getDialog().findViewById(R.id.tv_msg_title)).getText().toString());
        nameAndConfirm(record.stateHelper, "Weekly");
        RecordSummaryActivity summary = next(record, RecordSummaryActivity.class);
        pump(() -> texts(summary.binding.getRoot()).contains("the meeting starts at nine|"));
        assertEquals("Weekly", summary.binding.tvTitle.getText().toString());

        tap(summary.binding.tvTextSummary);
        pump(() -> summary.tipDialog.isAdded());
        assertEquals("Summary generated", summary.tipDialog.message);
        // The summary is the transcript followed by three key words.
        assertEquals("the meeting starts at nine (key words: meeting, nine, starts)", summary.binding.tvSummary.getText().toString());

        tap(summary.binding.ivPlayOrPause);
        // 4 s of looper time runs past the 3 s length: progress ends at 100 and elapsed time at
        // three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(100, summary.binding.sbProgress.getProgress());
        assertEquals("00:00:03", summary.binding.tvNowDuration.getText().toString());

        // the summary was saved with the record: shown again when the record is opened again
        RecordSummaryActivity reopened = Robolectric.buildActivity(RecordSummaryActivity.class, summary.getIntent()).setup().get();
        pump(() -> reopened.binding.tvSummary.getText().toString().equals("the meeting starts at nine (key words: meeting, nine, starts)"));

        RecordListActivity again = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        pump(() -> texts(again.binding.rvContent).startsWith("Weekly|"));
        again.binding.rvContent.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Delete this item?", again.fileHelper.message);
        again.fileHelper.getDialog().findViewById(R.id.tv_ok).performClick();
        // Deleting the only record empties the list and shows the no-record view.
        pump(() -> again.adapter.getItemCount() == 0 && again.binding.llNoRecord.getVisibility() == View.VISIBLE);
    }

    @Test
    public void importedAudioTranscribedSavedAndSummarised() throws Exception {
        // importFile leaves the name dialog open. The name given here becomes the summary's title.
        RecordListActivity list = importFile("buy milk and bread after work today");
        nameAndConfirm(list.pickerHelper, "Shopping");
        RecordSummaryActivity summary = next(list, RecordSummaryActivity.class);
        pump(() -> texts(summary.binding.getRoot()).contains("buy milk and bread after work today|"));
        assertEquals("Shopping", summary.binding.tvTitle.getText().toString());
        tap(summary.binding.tvTextSummary);
        pump(() -> summary.tipDialog.isAdded());
        assertEquals("Summary generated", summary.tipDialog.message);
    }

    @Test
    public void importedAudioOverseasTranscribedAndSummarisedByChat() throws Exception {
        // the overseas region (set by the AI account's region): RTASR's file import and the Azure chat summary
        app.assistant.SettingsHolder.settings.overseasServer = true;
        try {
            FeatureAi.getInstance().initSDK("u1");
            RecordListActivity list = importFile("please send the invoice before friday");
            assertTrue(list.viewModel.store instanceof aichat.RtasrModelImpl);
            nameAndConfirm(list.pickerHelper, "Invoice");
            RecordSummaryActivity summary = next(list, RecordSummaryActivity.class);
            pump(() -> texts(summary.binding.getRoot()).contains("please send the invoice before friday|"));
            tap(summary.binding.tvTextSummary);
            pump(() -> summary.tipDialog.isAdded());
            assertEquals("Summary generated", summary.tipDialog.message);
            assertEquals("please send the invoice before friday (key words: before, friday, invoice)", summary.binding.tvSummary.getText().toString());
        } finally {
            app.assistant.SettingsHolder.settings.overseasServer = false;
        }
    }

    /** Record list → Import audio → language Ok → the picker answers with a file of the text spoken; waits for the name dialog. */
    static RecordListActivity importFile(String spoken) throws Exception {
        // The PCM is written to the cache directory and offered to the screen as a file Uri when
        // the picker answers.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "memo.pcm");
        Files.write(file.toPath(), SpeechStandIn.synthesize(spoken, 50));
        RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        tap(list.binding.tvImportAudio);
        list.selectDialog.getDialog().findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(list).getNextStartedActivityForResult();
        assertEquals("audio/*", pick.intent.getType());
        // Answers the audio picker with the file. A confirmation dialog about transcription time
        // is shown first.
        shadowOf(list).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Transcribing the audio file may take a while. Continue?", list.importHelper.message);
        assertTrue(list.importHelper.isAdded());
        // Waits for the transcription to end, when the name dialog has replaced the confirmation
        // dialog.
        pump(() -> list.pickerHelper.isAdded());
        assertTrue(!list.importHelper.isAdded());
        return list;
    }

    @Test
    public void refusalsShowTheCodesOwnMessages() throws Exception {
        // Save before anything was recognised: the record is refused with a tip.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class).putExtra("lang", "en");
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
        tap(record.binding.llSave);
        assertEquals("Recording too short", record.tipDialog.message);

        // An imported file with too little speech: the summary service refuses it (code 20003).
        RecordListActivity list = importFile("buy milk");
        // The summary service refuses this short text with the same message as a short recording.
        nameAndConfirm(list.pickerHelper, "");
        RecordSummaryActivity summary = next(list, RecordSummaryActivity.class);
        pump(() -> texts(summary.binding.getRoot()).contains("buy milk|"));
        tap(summary.binding.tvTextSummary);
        pump(() -> summary.tipDialog.isAdded());
        assertEquals("Recording too short", summary.tipDialog.message);

        // A picked file that cannot be read: the import fails with the engine's code.
        RecordListActivity again = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        tap(again.binding.tvImportAudio);
        again.selectDialog.getDialog().findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Answers the picker with a path that does not exist. The import fails, and the engine's
        // code follows "Import failed: ".
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("/nonexistent/memo.pcm"))));
        pump(() -> again.fileHelper.isAdded());
        assertTrue(again.fileHelper.message, again.fileHelper.message.startsWith("Import failed: "));
    }
}
