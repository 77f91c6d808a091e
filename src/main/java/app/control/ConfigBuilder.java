package app.control;

/**
 * Collects the options of a capture session while it is being built.
 */
public interface ConfigBuilder {
}
