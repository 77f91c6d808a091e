package compat;

/**
 * A device fault (camera quirk) whose presence alone changes the behaviour: looked up by its class
 * in app.camera.CameraCapabilities; absent (null) on devices without the fault.
 */
public class CompatFlag {
}
