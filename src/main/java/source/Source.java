package source;

/**
 * Where a piece of text comes from.
 */
public interface Source {
}
