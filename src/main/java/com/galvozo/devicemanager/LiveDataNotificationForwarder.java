/*
 * Posts device notifications into a LiveData, with the kind chosen at construction fixing the
 * cast, and postValue delivering on the main thread. Its kind numbers differ from the info
 * forwarder's: here 0 is DevicePower and 2 is Integer. A value that doesn't match its kind throws
 * ClassCastException.
 */
package com.galvozo.devicemanager;

import androidx.lifecycle.MutableLiveData;

import com.galvozo.devicemanager.models.DevicePower;
import com.galvozo.devicemanager.models.RemoteEqSetting;

public final class LiveDataNotificationForwarder implements DeviceCommManager.NotificationCallback {
    public final MutableLiveData liveData;
    public final int kind;

    public LiveDataNotificationForwarder(MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void onReceiveNotification(Object notification) {
        switch (kind) {
            case 0: {
                liveData.postValue((DevicePower)notification);
                break;
            }

            case 1: {
                liveData.postValue((Boolean)notification);
                break;
            }

            case 2: {
                liveData.postValue((Integer)notification);
                break;
            }

            case 3: {
                liveData.postValue((RemoteEqSetting)notification);
                break;
            }

            // Kinds 4 and up, and negatives, post a Byte.
            default:
                liveData.postValue((Byte)notification);
                break;
        }
    }
}
