package app.cache;

/**
 * Marks a cache participant; its callers use no members of it.
 */
public interface LottieCache {
}
