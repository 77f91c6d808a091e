package app.callback3;

/**
 * Marker interface.
 */
public interface Tagged {
}
