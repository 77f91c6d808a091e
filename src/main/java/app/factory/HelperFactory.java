package app.factory;

/**
 * Makes the objects a helper needs; callers only pass it along.
 */
public interface HelperFactory {
}
