// Stand-in for the iFlytek SparkChain music plugin's MusicService (an accessibility service through which
// the SDK drives a music app's screen). Only what the app calls: it is an AccessibilityService.
package com.iflytek.sparkchain.plugins.music;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

public class MusicService extends AccessibilityService {
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
