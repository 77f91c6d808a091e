package viewmodel;

import com.selviro.langsdom.data.BatteryInfo;
import com.selviro.langsdom.data.DeviceInfo;

import app.device.ResultCallback;

import mode.NoiseMode;

/**
 * Callback that forwards asynchronously read results
 * (ANC enabled, battery, device info, ANC mode)
 * to the corresponding LiveData in {@link AncViewModel}.
 */
public final class ResultDispatcher implements ResultCallback {
    public final AncViewModel owner;
    public final int kind;
    /**
     * kind is not range-checked. Any value other than 0, 1 or 2 is handled as an ANC mode.
     */
    public ResultDispatcher(AncViewModel owner,int kind){
        this.kind=kind;
        this.owner=owner;
    }
    /**
     * 結果を受信したときに呼び出される。
     * kind に応じた LiveData 経由でUI層へ転送する。
     *
     * @param result 受信した値
     */
    @Override
    public final void onResult(Object result){
        // A result whose type does not match its kind throws ClassCastException at the cast.
        switch(kind){
            case 0:
                Boolean resultBool = (Boolean) result;
                // LiveData のオーナーを取得し、結果を通知する
                owner.enabled.setValue(resultBool);
              break;
            case 1:
                BatteryInfo battery = (BatteryInfo) result;
                // LiveData のオーナーを取得し、通知する
                owner.battery.setValue(battery);
                break;
            case 2:
                DeviceInfo deviceInfo = (DeviceInfo) result;
                // LiveData のオーナーを取得し、結果を通知する
                owner.deviceInfo.setValue(deviceInfo);
                break;
            default:
                NoiseMode ancMode = (NoiseMode) result;

                owner.ancMode.setValue(ancMode);
                break;
        }
    }
}
