package events;

import android.content.Context;

import fallback.FallbackStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import app.media2.EnvelopeSender;

/**
 * The folder built envelopes wait in.
 */
public final class EnvelopeQueue {
    private EnvelopeQueue() {
    }

    /** Makes sure the envelope folder exists; returns it, or null without a context. */
    public static File prepare(Context context) {
        if (context == null) {
            return null;
        }
        File dir = new File(new File(context.getFilesDir(), "analytics"), FallbackStore.entries[1]);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Queues one event: writes it into the envelope folder as "<code>_<time>.json", where code
     * tells the kind of envelope (e.g. 4097 normal, 4355 real-time). Nothing is sent from here;
     * the sender picks the files up. Returns the file, or null when it could not be written.
     */
    public static File send(Context context, int code, EnvelopeSender sender, JSONObject event) {
        File dir = prepare(context);
        if (dir == null || event == null) {
            return null;
        }
        File file = new File(dir, code + "_" + System.currentTimeMillis() + "_" + System.nanoTime() + ".json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(event.toString().getBytes(StandardCharsets.UTF_8));
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** The name of the process this code runs in (e.g. the package name in the main process). */
    public static String processName(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            return android.app.Application.getProcessName();
        }
        android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            int pid = android.os.Process.myPid();
            for (android.app.ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
