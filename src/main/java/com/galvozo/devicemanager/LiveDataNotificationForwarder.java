package com.galvozo.devicemanager;

import androidx.lifecycle.b0_2;

import com.galvozo.devicemanager.models.DevicePower;
import com.galvozo.devicemanager.models.RemoteEqSetting;

/**
 * kind fixes the payload type posted to liveData: 0 DevicePower, 1 Boolean, 2 Integer, 3
 * RemoteEqSetting, anything else Byte. A payload of another type throws ClassCastException; null
 * passes every cast.
 */
public final class LiveDataNotificationForwarder implements DeviceCommManager.NotificationCallback {
    public final b0_2 liveData;
    public final int kind;

    public LiveDataNotificationForwarder(b0_2 liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void onReceiveNotification(Object notification) {
        switch (kind) {
            case 0: {
                liveData.k((DevicePower)notification);
                break;
            }

            case 1: {
                liveData.k((Boolean)notification);
                break;
            }

            case 2: {
                liveData.k((Integer)notification);
                break;
            }

            case 3: {
                liveData.k((RemoteEqSetting)notification);
                break;
            }

            default:
                liveData.k((Byte)notification);
                break;
        }
    }
}
