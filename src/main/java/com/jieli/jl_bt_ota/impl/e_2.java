package com.jieli.jl_bt_ota.impl;

import com.selviro.langsdom.database.entity.EqInfoEntity;

import java.util.ArrayList;
import java.util.List;

import app.device.EqInfoCallback;
import app.media2.DatabaseHolder;
import app.util.Logger;

/**
 * A posted task of the app (not a Jieli class; the name comes from its callers) on the custom EQ
 * each device keeps per preset index in the device database:
 * <ul>
 *     <li>load (model, address, index, callback): the saved EQ goes to callback.onEqInfo, or, when
 *     none is saved, callback.onError2 (the callers then fall back to the default gains);</li>
 *     <li>save (address, index, frequencies, gains): the gains are saved under the index.</li>
 * </ul>
 * It runs on the thread it is posted to (the EQ model's handler).
 */
public final class e_2 implements Runnable {
    /** The EQ model that posted the load (kept for the log). */
    public final Object model;
    public final String address;
    public final int index;
    public final EqInfoCallback callback;
    public final int[] frequencies;
    public final float[] gains;

    public e_2(Object model, String address, int index, EqInfoCallback callback) {
        this.model = model;
        this.address = address;
        this.index = index;
        this.callback = callback;
        this.frequencies = null;
        this.gains = null;
    }

    public e_2(String address, int index, int[] frequencies, float[] gains) {
        this.model = null;
        this.address = address;
        this.index = index;
        this.callback = null;
        this.frequencies = frequencies;
        this.gains = gains;
    }

    @Override
    public void run() {
        if (callback == null) {
            EqInfoEntity entity = new EqInfoEntity();
            entity.setMac(address);
            entity.setIndex(index);
            List<Float> gainList = new ArrayList<>();
            for (float gain : gains) {
                gainList.add(gain);
            }
            entity.setGain(gainList);
            DatabaseHolder.database.saveEqInfo(entity);
            Logger.debug("EqModel", "saveEqInfo " + address + " index " + index);
            return;
        }
        EqInfoEntity entity = DatabaseHolder.database.getEqInfo(address, index);
        Logger.debug("EqModel", "getEqInfo " + model + " " + address + " index " + index + " = " + entity);
        if (entity == null) {
            callback.onError2();
        } else {
            callback.onEqInfo(entity);
        }
    }
}
