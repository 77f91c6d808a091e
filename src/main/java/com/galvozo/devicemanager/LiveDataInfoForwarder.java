/*
 * Posts device info into a LiveData, with the kind fixed at construction naming the type the value
 * is cast to before posting. postValue may be called from any thread and hands the value to the
 * main thread, where observers may see only the last of several rapid posts. A value of the wrong
 * type for its kind throws ClassCastException, while null passes every cast.
 */
package com.galvozo.devicemanager;

import androidx.lifecycle.MutableLiveData;

import com.galvozo.devicemanager.models.DevicePower;
import com.galvozo.devicemanager.models.RemoteEqSetting;

import java.util.List;

public final class LiveDataInfoForwarder implements DeviceCommManager.DeviceInfoCallback {
    public final MutableLiveData liveData;
    public final int kind;

    public LiveDataInfoForwarder(MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void onReceiveInfo(Object info) {
        switch (kind) {
            case 0: {
                liveData.postValue((Integer)info);
                break;
            }

            case 1: {
                liveData.postValue((List<?>)info);
                break;
            }

            case 2: {
                liveData.postValue((String)info);
                break;
            }

            case 3: {
                liveData.postValue((RemoteEqSetting)info);
                break;
            }

            case 4: {
                liveData.postValue((DevicePower)info);
                break;
            }

            case 5: {
                liveData.postValue((Boolean)info);
                break;
            }

            case 6: {
                liveData.postValue((Byte)info);
                break;
            }

            // Kinds 7 and up, and negatives, post the value as a byte array.
            default:
                liveData.postValue((byte[])info);
                break;
        }
    }
}
