package com.selviro.ai.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.selviro.ai.FeatureAi;
import com.selviro.ai.service.CallTransFloatWindowService;
import com.selviro.langsdom.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

/** Call translation's screen behind the licence gate: the start tip and the floating window (overlay permission, pin, close). */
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
}
