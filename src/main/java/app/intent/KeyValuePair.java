/*
 * Mutable pair of two strings, both null until assigned.
 */
package app.intent;

public final class KeyValuePair {
    public String key;
    public String value;
}
