package app.camera;

/**
 * A known fault of some devices' cameras that the camera code works around; CameraCapabilities
 * holds one only on a device that has it.
 */
public interface ServiceLocator {
}
