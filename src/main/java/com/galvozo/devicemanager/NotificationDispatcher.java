/*
 * Routes device notifications to a receiver picked by the kind given at construction, casting both
 * the target and the value to the types that kind expects. Its kind numbers differ from the info
 * dispatcher, which has an extra packet-size case: ANC mode is kind 1 here but 2 there. A target
 * of the wrong class throws ClassCastException.
 */
package com.galvozo.devicemanager;

import java.util.Map;

import app.device.DeviceModelImpl;
import app.device.DeviceSettingsModelImpl;
import app.device.KeySettingModelImpl;

public final class NotificationDispatcher implements DeviceCommManager.NotificationCallback {
    public final int kind;
    public final Object target;

    public NotificationDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceiveNotification(Object notification) {
        switch (kind) {
            case 0: {
                ((DefaultDeviceCommManager)target).notifyKeyMap((Map<Integer, Integer>)notification);
                break;
            }

            case 1: {
                ((DeviceModelImpl)target).dealAncMode((Byte)notification);
                break;
            }

            case 2: {
                ((DeviceSettingsModelImpl)target).dealLowLatencyState((Byte)notification);
                break;
            }

            // Kinds 3 and up, and negatives, reach the key-settings branch.
            default:
                ((KeySettingModelImpl)target).updateKeyMap((Map<Integer, Integer>)notification);
                break;
        }
    }
}
