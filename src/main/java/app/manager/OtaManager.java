package app.manager;

import android.content.Context;

import com.jieli.jl_bt_ota.impl.BluetoothOTAManager;

/**
 * 杰理固件升级管理 (JL products): the Jieli OTA manager of the app; configure and startOTA come
 * from BluetoothOTAManager.
 */
public final class OtaManager extends BluetoothOTAManager {
    public OtaManager(Context context) {
        super(context);
    }
}
