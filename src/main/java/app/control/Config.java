package app.control;

/**
 * A set of capture options that can be added to a camera's controls.
 */
public interface Config {
}
