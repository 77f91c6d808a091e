/*
 * Holds one Registry instance shared through a public static field.
 */
package app.media2;

public abstract class Singletons {
    public static final Registry registry = new Registry();
}
