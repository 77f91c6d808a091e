package app.camera.config;

import app.camera.base.CaptureConfigItem;

/** A capture configuration of the camera preview (DeferredAction action 2). */
public final class CaptureConfig extends CaptureConfigItem {
}
