package app.delegate;

/**
 * The part of a helper that does the work for its owner; callers only pass it along.
 */
public interface HelperDelegate {
}
