/*
 * Routes one piece of device info to a receiver, where the kind fixed at construction decides both
 * the class the target is cast to and which of its methods gets the value. The target and the info
 * must have the types that the kind expects. Otherwise the cast throws ClassCastException on the
 * first delivery, not at construction.
 */
package com.galvozo.devicemanager;

import app.util.Logger;
import java.util.Map;

import app.device.DeviceModelImpl;
import app.device.DeviceSettingsModelImpl;
import app.device.KeySettingModelImpl;

public final class DeviceInfoDispatcher implements DeviceCommManager.DeviceInfoCallback {
    public final int kind;
    public final Object target;

    public DeviceInfoDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceiveInfo(Object info) {
        // Kinds 4 and up, and any negative kind, all fall through to the default key-settings
        // branch.
        switch (kind) {
            case 0: {
                ((DefaultDeviceCommManager)target).notifyKeyMap((Map<Integer, Integer>)info);
                break;
            }

            case 1: {
                DeviceCommManager manager = (DeviceCommManager)target;
                Integer mtu = (Integer)info;
                // Only a non-null value is logged, unregistered and applied as the new packet
                // size, in that order; a null value leaves the manager untouched.
                if (mtu != null) {
                    Logger.debug("DeviceManager", "MTU = " + mtu);
                    manager.unregisterDeviceInfoCallback((byte)-1);
                    manager.setMaxPacketSize(mtu);
                }
                break;
            }

            case 2: {
                ((DeviceModelImpl)target).dealAncMode((Byte)info);
                break;
            }

            case 3: {
                ((DeviceSettingsModelImpl)target).dealLowLatencyState((Byte)info);
                break;
            }

            default:
                ((KeySettingModelImpl)target).updateKeyMap((Map<Integer, Integer>)info);
                break;
        }
    }
}
