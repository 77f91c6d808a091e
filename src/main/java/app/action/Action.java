package app.action;

/**
 * A focus and metering request: the points of the preview to focus and meter on.
 */
public interface Action {
}
