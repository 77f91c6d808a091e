package app.intent;

/**
 * Marks a handler of intents; its callers use no members of it.
 */
public interface IntentHandler {
}
