/*
 * Holds the DeviceManager passed to its constructor in a final field, so the reference cannot be
 * swapped later.
 */
package app.assistant;

import app.device3.DeviceManager;

/**
 * 设备管理器包装类，持有 DeviceManager 引用.
 */
public final class ClientWrapper {
    /** 设备管理器实例 */
    public final DeviceManager client;

    public ClientWrapper(DeviceManager client) {
        this.client = client;
    }
}
