/*
 * Drives the call translation screen from its taps, reusing SimulRecordJobsTest's helpers for
 * pumping, reading texts, opening the next screen and naming a record. Speech reaches the
 * microphone through SimulRecordJobsTest.speak, and every media player reports a 3 s recording.
 * The test walks one call through the whole flow. The overlay permission decides whether the
 * floating window service starts. Recording fills both the screen and the overlay with the
 * original and translated text. After the overlay is pinned and closed and translation is muted,
 * the record is named, listed, summarised, played to the end and deleted with a long press.
 */
package com.selviro.ai.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import com.selviro.ai.FeatureAi;
import com.selviro.ai.service.CallTransFloatWindowService;
import com.selviro.langsdom.LaunchApp;
import com.selviro.langsdom.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

/** Call translation behind the licence gate, from the screen's taps: the floating window, the call translated, saved, its record summarised, played and deleted. */
@RunWith(RobolectricTestRunner.class)
public class CallTranslationJobsTest {

    static void tap(View view) {
        // Pushes the clock 1.1 s past the last tap, because the buttons ignore taps within a
        // second. The idle afterwards runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callTranslatedSavedSummarisedPlayedAndDeleted() throws Exception {
        // This class has no @Before, so it repeats SimulRecordJobsTest's setup here: init, initSDK
        // for user u1, the backend host and the 3 s player length.
        FeatureAi.getInstance().init(RuntimeEnvironment.getApplication());
        FeatureAi.getInstance().initSDK("u1");
        LaunchApp.startHost();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The speech is set before the screen exists. Every AudioRecord opened after this reads
        // it.
        SimulRecordJobsTest.speak("is the room still free on friday");
        CallTranslationActivity screen = Robolectric.buildActivity(CallTranslationActivity.class).setup().get();
        assertEquals("Chinese", screen.binding.tvLanguageIn.getText().toString());
        assertEquals("English", screen.binding.tvLanguageOut.getText().toString());

        // Without the overlay permission the system's setting screen is opened.
        ShadowSettings.setCanDrawOverlays(false);
        // With overlays refused, tapping the float window icon opens the system overlay permission
        // screen instead of the service.
        tap(screen.binding.ivFloatWindow);
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", shadowOf(screen).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        tap(screen.binding.ivFloatWindow);
        // With overlays allowed, the tap starts the service. The service is built by hand from
        // that intent, and create() attaches floatView to the window manager.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CallTransFloatWindowService.class.getName(), started.getComponent().getClassName());
        ServiceController<CallTransFloatWindowService> window = Robolectric.buildService(CallTransFloatWindowService.class, started).create();
        View floating = window.get().floatView;
        assertTrue(floating.isAttachedToWindow());

        tap(screen.binding.ivRecordStart);
        assertEquals("Put the phone call on speaker, then tap start to translate the call", screen.speakerCallback.message);
        // Waits until the rows are exactly the recognised text and its [en] translation, and the
        // call timer has moved past 00:00.
        SimulRecordJobsTest.pump(() -> SimulRecordJobsTest.texts(screen.binding.rvContent).equals("is the room still free on friday|[en] is the room still free on friday|")
                && !screen.binding.tvRecordTime.getText().toString().equals("00:00"));
        assertEquals(View.VISIBLE, screen.binding.lavRecordEnd.getVisibility());
        assertTrue(screen.binding.tvDelay.getText().toString().endsWith("ms"));
        // The floating window shows the same recognised text.
        SimulRecordJobsTest.pump(() -> SimulRecordJobsTest.texts(floating).contains("is the room still free on friday|"));

        // the window's pin and close
        View pin = floating.findViewById(R.id.iv_top);
        pin.performClick(); // the overlay takes focus and keyboard input
        assertFalse(pin.isSelected());
        assertEquals(0, ((WindowManager.LayoutParams) floating.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Close stops the service from inside. Destroying it then detaches the overlay view.
        floating.findViewById(R.id.iv_close).performClick();
        assertTrue(shadowOf(window.get()).isStoppedBySelf());
        window.destroy();
        assertFalse(floating.isAttachedToWindow());

        // translation off: the icon shows it
        tap(screen.binding.ivAutoPlay);
        assertFalse(screen.viewModel.model.enabled);
        assertEquals(R.drawable.ai_ic_speaker_mute, shadowOf(screen.binding.ivAutoPlay.getDrawable()).getCreatedFromResId());

        // Ending the call opens the name dialog and shows the start button again. The record is
        // saved under the name confirmed here.
        tap(screen.binding.lavRecordEnd);
        SimulRecordJobsTest.pump(() -> screen.recordCallback.isAdded());
        assertEquals(View.VISIBLE, screen.binding.ivRecordStart.getVisibility());
        SimulRecordJobsTest.nameAndConfirm(screen.recordCallback, "Hotel booking");
        tap(screen.binding.ivList);
        CallTransInfoListActivity list = SimulRecordJobsTest.next(screen, CallTransInfoListActivity.class);
        // The saved record heads the list under its name.
        SimulRecordJobsTest.pump(() -> SimulRecordJobsTest.texts(list.binding.rvContent).startsWith("Hotel booking|"));

        // the record's transcript, summary and playback
        list.binding.rvContent.getChildAt(0).performClick();
        CallTransSummaryActivity summary = SimulRecordJobsTest.next(list, CallTransSummaryActivity.class);
        // The summary screen shows the transcript and the record's name as title.
        SimulRecordJobsTest.pump(() -> SimulRecordJobsTest.texts(summary.binding.rvContent).startsWith("is the room still free on friday|")
                && summary.binding.tvTitle.getText().toString().equals("Hotel booking"));
        // Asking for a summary shows a tip dialog on success. The summary prefixes the speaker
        // label and lists three key words.
        tap(summary.binding.tvTextSummary);
        SimulRecordJobsTest.pump(() -> summary.tipDialog.isAdded());
        assertEquals("Summary generated", summary.tipDialog.message);
        assertEquals("A: is the room still free on friday (key words: free, friday, room)", summary.binding.tvSummary.getText().toString());
        tap(summary.binding.ivPlayOrPause);
        // Playing for 4 s of looper time runs past the 3 s length, so progress reaches 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(100, summary.binding.sbProgress.getProgress());

        // a long press deletes the record
        list.binding.rvContent.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Delete this item?", list.tipDialog.message);
        list.tipDialog.getDialog().findViewById(R.id.tv_ok).performClick();
        // Confirming in the tip dialog removes the record, and the adapter empties.
        SimulRecordJobsTest.pump(() -> list.adapter.getItemCount() == 0);
    }
}
