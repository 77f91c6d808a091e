package app.media2;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory whose naming scheme is fixed by mode. Each instance keeps its own atomic counter,
 * so threads made concurrently get distinct numbers.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final int mode;
    public final AtomicInteger counter;

    public NamedThreadFactory(int mode) {
        this.mode = mode;
        // All branches create the same zero counter; only newThread behaves differently per mode.
        switch (mode) {
            case 1:
                this.counter = new AtomicInteger(0);
                break;
            case 2:
                this.counter = new AtomicInteger(0);
                break;
            case 3:
                this.counter = new AtomicInteger(0);
                break;
            default:
                this.counter = new AtomicInteger(0);
        }
    }

    public Thread newThread(Runnable r) {
        Thread t;
        switch (mode) {
            case 0:
                // incrementAndGet makes mode 0 numbering start at 1, so the first thread is
                // "ccg-1".
                t = new Thread(r, "ccg-" + counter.incrementAndGet());
                break;
            case 1:
                t = new Thread(r);
                // getAndIncrement starts at 0, so the first name here ends in _0. Locale.US keeps
                // the digits ASCII whatever the default locale.
                t.setName(String.format(Locale.US, "CameraX-camerax_io_%d", counter.getAndIncrement()));
                break;
            case 2:
                t = new Thread(r);
                // The first name is "arch_disk_io_0".
                t.setName("arch_disk_io_" + counter.getAndIncrement());
                break;
            default:
                t = new Thread(r);
                // Mode 3 and any other mode besides 0, 1 and 2 use this name.
                t.setName(String.format(Locale.US, "CameraX-core_camera_%d", counter.getAndIncrement()));
        }
        return t;
    }
}
