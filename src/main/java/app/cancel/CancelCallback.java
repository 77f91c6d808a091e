package app.cancel;

/**
 * Marks a callback that can be handed a cancelled request; its callers use no members of it.
 */
public interface CancelCallback {
}
