package com.selviro.ai.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import app.assistant.DatabaseHolder;
import app.assistant.FeatureDatabaseExecutor;
import com.google.gson.Gson;
import com.selviro.ai.FeatureAi;
import com.selviro.ai.constant.Role;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.database.InsertTask;
import com.selviro.ai.database.entity.CallTransInfoEntity;
import com.selviro.ai.service.CallTransFloatWindowService;
import com.selviro.langsdom.LaunchApp;
import com.selviro.langsdom.R;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

/** Call translation behind the licence gate: the start tip, the floating window (overlay permission, pin, close), the records. */
@RunWith(RobolectricTestRunner.class)
public class CallTranslationJobsTest {

    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startTipAndFloatingWindow() {
        FeatureAi.getInstance().init(RuntimeEnvironment.getApplication());
        FeatureAi.getInstance().initSDK("u1");
        CallTranslationActivity screen = Robolectric.buildActivity(CallTranslationActivity.class).setup().get();
        assertEquals("Chinese", screen.binding.tvLanguageIn.getText().toString());
        assertEquals("English", screen.binding.tvLanguageOut.getText().toString());

        tap(screen.binding.ivRecordStart);
        assertEquals("Put the phone call on speaker, then tap start to translate the call", screen.speakerCallback.message);

        // Without the overlay permission the system's setting screen is opened.
        ShadowSettings.setCanDrawOverlays(false);
        tap(screen.binding.ivFloatWindow);
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", shadowOf(screen).getNextStartedActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        tap(screen.binding.ivFloatWindow);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CallTransFloatWindowService.class.getName(), started.getComponent().getClassName());
        ServiceController<CallTransFloatWindowService> window = Robolectric.buildService(CallTransFloatWindowService.class, started).create();
        View floating = window.get().floatView;
        assertTrue(floating.isAttachedToWindow());
        View pin = floating.findViewById(R.id.iv_top);
        pin.performClick();
        assertTrue(pin.isSelected());
        pin.performClick();
        assertFalse(pin.isSelected());
        floating.findViewById(R.id.iv_close).performClick();
        assertTrue(shadowOf(window.get()).isStoppedBySelf());
        window.destroy();
        assertFalse(floating.isAttachedToWindow());
    }

    /**
     * The records and one record's summary. Nothing in the app saves a call yet (no call engine: see the report), so
     * the record is put in call_trans_info by the app's own insert task, as the stop-and-save would.
     */
    @Test
    public void callRecordsListedSummarisedAndDeleted() throws Exception {
        FeatureAi.getInstance().init(RuntimeEnvironment.getApplication());
        FeatureAi.getInstance().initSDK("u1");
        LaunchApp.startHost();
        CallTransInfoEntity call = new CallTransInfoEntity();
        call.title = "Call with Anna";
        call.addTime = System.currentTimeMillis();
        call.listData = new Gson().toJson(List.of(new ChatListItem("1", "is the room still free", "en", "[cn] is the room free", "cn", Role.A, 1000)));
        call.textData = "A: hello, is the room still free on friday evening\n";
        CountDownLatch saved = new CountDownLatch(1);
        FeatureDatabaseExecutor.executor.execute(new InsertTask(DatabaseHolder.instance, id -> saved.countDown(), call, 1));
        saved.await();

        CallTransInfoListActivity list = Robolectric.buildActivity(CallTransInfoListActivity.class).setup().get();
        SimulRecordJobsTest.pump(() -> SimulRecordJobsTest.texts(list.binding.rvContent).startsWith("Call with Anna|"));
        list.binding.rvContent.getChildAt(0).performClick();
        CallTransSummaryActivity summary = SimulRecordJobsTest.next(list, CallTransSummaryActivity.class);
        SimulRecordJobsTest.pump(() -> SimulRecordJobsTest.texts(summary.binding.rvContent).equals("is the room still free|[cn] is the room free|"));
        SimulRecordJobsTest.pump(() -> summary.binding.tvTitle.getText().toString().equals("Call with Anna"));
        tap(summary.binding.tvTextSummary);
        SimulRecordJobsTest.pump(() -> summary.tipDialog.isAdded());
        assertEquals("Summary generated", summary.tipDialog.message);
        assertEquals("A: hello, is the room still free on friday evening (key words: evening, free, friday)", summary.binding.tvSummary.getText().toString());

        list.binding.rvContent.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Delete this item?", list.tipDialog.message);
        list.tipDialog.getDialog().findViewById(R.id.tv_ok).performClick();
        SimulRecordJobsTest.pump(() -> list.adapter.getItemCount() == 0);
    }
}
