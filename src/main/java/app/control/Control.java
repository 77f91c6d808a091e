package app.control;

import android.graphics.Rect;

import app.action.Action;
import app.result.PendingResult;

/**
 * Controls of one camera: focus and metering, zoom, torch, flash mode, and the extra capture
 * options set on top of its own.
 */
public interface Control {
    /** Starts focusing and metering on the action's points. */
    PendingResult startAction(Action request);

    /** Sets the zoom ratio. */
    PendingResult setRatio(float ratio);

    /** The sensor's active area. */
    Rect getRect();

    /** Sets the flash mode used for still captures. */
    void setMode(int mode);

    /** Turns the torch on or off. */
    PendingResult setEnabled(boolean enabled);

    /** The extra capture options now in force. */
    Config getConfig();

    /** Adds this camera's options to a session being built. */
    void applyBuilder(ConfigBuilder builder);

    /** Drops all extra capture options. */
    void clearConfig();

    /** Adds extra capture options. */
    void addConfig(Config config);
}
