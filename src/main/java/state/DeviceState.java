/*
 * The connection states a device moves through.
 */
package state;

/**
 * 设备连接状态.
 */
public enum DeviceState {
    NONE,
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    DISCONNECTING
}
