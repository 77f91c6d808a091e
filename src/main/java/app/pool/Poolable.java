package app.pool;

/**
 * An object that can be given back to its pool and handed out again.
 */
public interface Poolable {
}
