/*
 * Holds one process-wide DeviceManager, built with argument 4 when this class initializes.
 */
package app.assistant;

import app.device3.DeviceManager;

/**
 * 持有设备管理器单例.
 */
public abstract class ClientHolder {

    public static final DeviceManager client = new DeviceManager(4);

}
