package app.device;

import callback.ActionCallback;

/**
 * Equalizer设置 Model
 */
public interface EqSettingsModel {

    /**
     * 附加 View
     */
    void attachView(ActionCallback view); // 依附View

    /**
     * 查询EQ
     */
    void queryEq(); // 查询EQ

    /**
     * 设置预设生效
     */
    void setPresetMode(int eqNum); // 设置预设生效

    /**
     * 设置预设EQ数据
     */
    void setPresetIndex(int index); // 设置预设EQ生效索引

    /**
     * EQ选择事件
     */
    void onEqSelected(ActionDispatcher action);

    /**
     * 更新EQ数据
     */
    void updateEqGains(int[] freqs, float[] gains, int gainPrecision);

    /**
     * 更新EQ频点
     * @param freqs freqs
     */
    void updateEqBands(int[] freqs, float[] gains, int gainPrecision);

}
