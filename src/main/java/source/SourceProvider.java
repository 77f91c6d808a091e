package source;

/**
 * Hands out the source its owner reads from.
 */
public interface SourceProvider {
    Source getSource();
}
