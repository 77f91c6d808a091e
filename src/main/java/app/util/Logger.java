package app.util;

import android.content.Context;
import android.util.Log;

import app.ui.CommonUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具: 输出到 logcat, 并追加到日志目录下当天的文件 (YS_APP_yyyy_MM_dd_app.log).
 */
public final class Logger {

    private Logger() {
    }

    private static Context logDirOwner;

    private static String logDir = "";

    /**
     * The log folder in the app's external files dir (internal files dir when there is none), made
     * once per application rather than on every line written.
     */
    public static synchronized String getLogDir() {
        if (CommonUtils.app != logDirOwner) {
            logDirOwner = CommonUtils.app;
            File base = CommonUtils.app.getExternalFilesDir(null);
            File dir = new File(base != null ? base : CommonUtils.app.getFilesDir(), "log");
            dir.mkdirs();
            logDir = dir.getAbsolutePath();
        }
        return logDir;
    }

    /** The path prefix of the day's log files: callers append the file's own name. */
    public static String formatDate(Date date) {
        return getLogDir() + File.separator + new SimpleDateFormat("'YS_APP_'yyyy_MM_dd_", Locale.US).format(date);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
        write("D", tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
        write("I", tag, msg);
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
        write("W", tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
        write("E", tag, msg);
    }

    private static synchronized void write(String level, String tag, String msg) {
        if (CommonUtils.app == null) {
            return;
        }
        Date now = new Date();
        try (FileWriter out = new FileWriter(formatDate(now) + "app.log", true)) {
            out.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
        }
    }
}
