package events;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * Delivers numbered messages to a listener, one after another, on one background thread, so the
 * statistics never do their work on the caller's thread.
 */
public final class EventBus {
    private static Handler handler;

    private EventBus() {
    }

    private static synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("analytics-events");
            thread.start();
            handler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    Object[] args = (Object[]) msg.obj;
                    ((EventListener) args[0]).handleMessage(msg.what, args[1]);
                }
            };
        }
        return handler;
    }

    /** Queues message what for the listener. Nothing is queued without a context or listener. */
    public static void send(Context context, int what, EventListener listener, Object obj) {
        sendDelayed(context, 0, what, listener, obj, 0L);
    }

    /** The same as send. */
    public static void post(Context context, int what, EventListener listener, Object obj) {
        send(context, what, listener, obj);
    }

    /**
     * Queues message what after delayMillis. A message sent with a non-zero token replaces any
     * message of the same what still waiting, so a repeating message never runs twice at once.
     */
    public static void sendDelayed(Context context, int token, int what, EventListener listener, Object obj, long delayMillis) {
        if (context == null || listener == null) {
            return;
        }
        Handler h = handler();
        if (token != 0) {
            h.removeMessages(what);
        }
        Message message = h.obtainMessage(what, new Object[]{listener, obj});
        h.sendMessageDelayed(message, Math.max(0L, delayMillis));
    }

    /** Whether a message what is still waiting to be delivered. */
    public static boolean hasEvent(int what) {
        return handler().hasMessages(what);
    }
}
