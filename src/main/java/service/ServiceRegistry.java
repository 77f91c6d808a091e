/*
 * Finds this process's entry in the system's list of running app processes and returns it only
 * when its importance is foreground. A missing piece (no stored context, no activity service, no
 * process list) gives null.
 */
package service;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import app.media2.EnvelopeStore;

import java.util.List;

/**
 * Tells whether the app is in the foreground.
 */
public final class ServiceRegistry {
    private ServiceRegistry() {
    }

    /** This process's entry while it runs in the foreground, else null. */
    public static ActivityManager.RunningAppProcessInfo getCurrent() {
        Context context = EnvelopeStore.context;
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        // Matching on the pid picks this app's own process out of the list; an entry with this pid
        // but a lower importance, such as background, still ends in null.
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return info;
            }
        }
        return null;
    }
}
