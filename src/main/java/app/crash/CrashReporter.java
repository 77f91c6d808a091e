/*
 * Captures the stack trace of the first reported Throwable as text and posts it to the event bus
 * with code 32786, addressed to the dispatcher's target, while holding the shared lock. The public
 * lock and flag gate every call, so a report that loses the race, or comes after the flag is set,
 * returns without posting.
 */
package app.crash;

import android.content.Context;

import app.analytics.CallbackDispatcher;
import app.analytics.ListenerOwner;
import events.EventBus;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public abstract class CrashReporter {
    public static final Object lock = new Object();
    public static boolean reported = false;

    // Reports only the first crash; later calls are ignored.
    public static void report(Context context, Throwable cause) {
        String trace = null;
        synchronized (lock) {
            if (reported) return;
            // The flag is set before the trace is built, so even if formatting throws, a later
            // call still returns early; in that case trace stays null and null is what gets
            // posted.
            reported = true;
            try {
                Writer buffer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(buffer);
                cause.printStackTrace(printWriter);
                trace = buffer.toString();
                printWriter.close();
                buffer.close();
            } catch (Exception ignored) {}

            EventBus.post(context, 32786, (ListenerOwner) CallbackDispatcher.getInstance(context).target, trace);
        }
    }

}
