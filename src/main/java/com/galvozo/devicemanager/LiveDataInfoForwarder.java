package com.galvozo.devicemanager;

import androidx.lifecycle.b0_2;

import com.galvozo.devicemanager.models.DevicePower;
import com.galvozo.devicemanager.models.RemoteEqSetting;

import java.util.List;

/**
 * kind fixes the payload cast: 0 Integer, 1 List, 2 String, 3 RemoteEqSetting, 4 DevicePower, 5
 * Boolean, 6 Byte, anything else byte[]. This numbering differs from
 * LiveDataNotificationForwarder, so the same kind value means another type there. A mismatched
 * payload throws ClassCastException.
 */
public final class LiveDataInfoForwarder implements DeviceCommManager.DeviceInfoCallback {
    public final b0_2 liveData;
    public final int kind;

    public LiveDataInfoForwarder(b0_2 liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void onReceiveInfo(Object info) {
        switch (kind) {
            case 0: {
                liveData.k((Integer)info);
                break;
            }

            case 1: {
                liveData.k((List<?>)info);
                break;
            }

            case 2: {
                liveData.k((String)info);
                break;
            }

            case 3: {
                liveData.k((RemoteEqSetting)info);
                break;
            }

            case 4: {
                liveData.k((DevicePower)info);
                break;
            }

            case 5: {
                liveData.k((Boolean)info);
                break;
            }

            case 6: {
                liveData.k((Byte)info);
                break;
            }

            default:
                liveData.k((byte[])info);
                break;
        }
    }
}
