/*
 * Holds one process-wide EnvelopeSender, created when the class is first initialized.
 */
package sender;

import app.media2.EnvelopeSender;

/**
 * Holds the one EnvelopeSender.
 */
public final class SenderHolder {

    public static final EnvelopeSender instance = new EnvelopeSender();

    private SenderHolder() {
    }
}
