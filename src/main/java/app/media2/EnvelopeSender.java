package app.media2;

import service.ServiceCall;

/**
 * Keeps the upload under way, if any. This build sends nothing off the device, so no call is ever
 * started and current() stays null.
 */
public final class EnvelopeSender {
    private ServiceCall call;

    public synchronized ServiceCall current() {
        return call;
    }
}
