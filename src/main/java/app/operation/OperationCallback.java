package app.operation;

import java.io.File;

/**
 * Handed a downloaded firmware file, to start upgrading the device with it.
 */
public interface OperationCallback {
    void startFirmwareUpgrade(File file);
}
