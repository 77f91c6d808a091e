/*
 * Contract for a settings model: attach a view, then set or query the device's work mode.
 */
package app.device;

import callback.ActionCallback;
import mode.SwitchState;

public interface DeviceSettingsModel2 {

    /**
     * 附加 View
     */
    void attachView(ActionCallback view); // 依附View


    /**
     * 设置工作模式
     */
    void setWorkMode(SwitchState ancState);

    /**
     * 查询工作模式
     */
    void queryWorkMode();
}
