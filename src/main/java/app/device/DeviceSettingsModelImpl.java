/*
 * Manages a two-state work mode on the current comm manager. attachView registers one handler for
 * both info replies and notifications of payload kind 8; it maps byte 1 to ON and any other byte
 * to OFF, and writes the result into ListenViewModel.workMode. setWorkMode sends 1 or 0 in a
 * WorkModeRequest, and queryWorkMode asks for simple info that includes the work mode. Each method
 * does nothing while no comm manager is current.
 */
package app.device;

import com.galvozo.devicemanager.DeviceCommManager;
import com.galvozo.devicemanager.cmd.payloadhandler.BytePayloadHandler;
import com.galvozo.devicemanager.cmd.request.DeviceInfoRequest;
import com.galvozo.devicemanager.cmd.request.WorkModeRequest;
import app.util.Logger;

import app.manager.DeviceManagerHolder;
import callback.ActionCallback;
import mode.SwitchState;
import viewmodel.ListenViewModel;

public final class DeviceSettingsModelImpl implements DeviceSettingsModel2 {
    public ActionCallback view;

    public void dealLowLatencyState(byte state) {
        Logger.debug("DeviceSettingsModelImpl","dealLowLatencyState state = " + state);
        // Until attachView sets a view, incoming states are logged and then dropped.
        if (view == null) return;
        ((ListenViewModel) view.target).workMode.setValue((state == 1) ? SwitchState.ON : SwitchState.OFF);
    }

    @Override
    public void attachView(ActionCallback view) {
        // The view is stored before the null check, so it is kept even when no handlers could be
        // registered.
        this.view = view;
        DeviceCommManager dcm = DeviceManagerHolder.instance.getCurrentCommManager();
        if (dcm == null) return;
        dcm.registerDeviceInfoCallback((byte) 8, BytePayloadHandler.class, payload -> {
            byte state = (Byte) payload;
            dealLowLatencyState(state);
        });
        dcm.registerNotificationCallback((byte) 8, BytePayloadHandler.class, payload -> {
            byte state = (Byte) payload;
            dealLowLatencyState(state);
        });
    }

    /**
     * 设置低延时游戏模式状态
     */
    @Override
    public void setWorkMode(SwitchState state) {
        DeviceCommManager dcm = DeviceManagerHolder.instance.getCurrentCommManager();
        if (dcm == null) return;

        byte value;
        // Only ON sends 1; OFF and any other SwitchState send 0.
        if(state == SwitchState.ON){
            value = 1;
        }else{
            value = 0;
        }

        WorkModeRequest workModeRequest = new WorkModeRequest(value);
        dcm.sendRequest(workModeRequest);
    }

    /**
     * 查询工作模式状态
     */
    @Override
    public void queryWorkMode() {
        DeviceCommManager dcm = DeviceManagerHolder.instance.getCurrentCommManager();
        if (dcm == null) return;
        dcm.sendRequest(DeviceInfoRequest.simpleInfoRequest().requireWorkMode());
    }
}
