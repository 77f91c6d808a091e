package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galvozo.devicemanager.DeviceCommManager;
import com.galvozo.devicemanager.cmd.request.AncModeRequest;

import app.device.DeviceModelImpl;
import app.manager.DeviceManagerHolder;

import mode.NoiseMode;

/**
 * ViewModel for the ANC (active noise cancellation) screen.
 * <p>
 * Registers a {@link ResultDispatcher} to asynchronously read device state,
 * and exposes LiveData fields:
 * {@link #enabled}, {@link #deviceInfo}, {@link #battery}, {@link #ancMode}.
 */
public class AncViewModel extends ViewModel {

    /** Active noise cancellation LiveData state. */
    public MutableLiveData enabled;

    /** デバイス情報 LiveData **/
    public MutableLiveData deviceInfo;

    /** Battery info LiveData */
    public MutableLiveData battery;

    /** ANCモードLiveData */
    public MutableLiveData ancMode;

    /**
     * デバイス状態を読み込むデバイスモデル。
     * {@link ResultDispatcher} を通じてデータを非同期に受け取る。
     */
    public final DeviceModelImpl callback = new DeviceModelImpl();

    @Override
    protected final void onCleared() {
        DeviceManagerHolder.instance.listeners.remove(callback);
        callback.rcspController.removeBTRcspEventCallback(callback.eventCallback);
    }

    /**
     * ANC有効化LiveDataの遅延初期化ブロック。
     * 初回アクセス時にのみリスナーを設定し、接続状態を読み込む。
     * 2回目以降はキャッシュされたLiveDataを返す。
     *
     * @return ANC有効化LiveData
     */
    public final MutableLiveData getEnabled() {
        MutableLiveData liveData;
        // Only the first call creates the holder and starts a query. Later calls return the same
        // object without querying again.
        if (this.enabled == null) {
            liveData = new MutableLiveData();
            // Assigned before the query starts, so a result that arrives during queryConnectStatus
            // finds enabled set.
            this.enabled = liveData;
            // dispatcher that fills AncViewModel.enabled
            ResultDispatcher callback = new ResultDispatcher(this, 0);
            DeviceModelImpl callback2 = this.callback;
            // This replaces any earlier connection listener on the model.
            callback2.connectionListener = callback;
            callback2.queryConnectStatus();
        }
        return this.enabled;
    }

    /**
     * 电池电量 LiveData：首次访问时创建，并注册电量监听（kind 1）后触发一次设备信息查询。
     */
    public final MutableLiveData getBattery() {
        if (this.battery == null) {
            this.battery = new MutableLiveData();
            this.callback.batteryListener = new ResultDispatcher(this, 1);
            this.callback.queryDeviceInfo();
        }
        return this.battery;
    }

    /**
     * 设备信息 LiveData：首次访问时创建，并注册设备信息监听（kind 2）后查询当前设备信息。
     */
    public final MutableLiveData getDeviceInfo() {
        if (this.deviceInfo == null) {
            this.deviceInfo = new MutableLiveData();
            this.callback.deviceInfoListener = new ResultDispatcher(this, 2);
            this.callback.queryDeviceInfo();
        }
        return this.deviceInfo;
    }

    /**
     * 降噪模式 LiveData：首次访问时创建，并向当前设备注册降噪模式监听（kind 3）。
     */
    public final MutableLiveData getAncMode() {
        if (this.ancMode == null) {
            this.ancMode = new MutableLiveData();
            this.callback.registerAncListener(new ResultDispatcher(this, 3));
        }
        return this.ancMode;
    }

    /**
     * 指定されたANCモードをデバイスへ送信する。
     * 通信マネージャーがない場合は何もしない。
     *
     * @param ancMode 設定するANCモード
     */
    public final void setAncMode(NoiseMode ancMode) {
        DeviceCommManager commManager = DeviceManagerHolder.instance.getCurrentCommManager();
        // With no current comm manager, the mode is dropped without notice.
        if(commManager == null) return;
        // The value is narrowed to a byte; for example, 200 becomes -56.
        AncModeRequest cmd = new AncModeRequest((byte) ancMode.value);
        commManager.sendRequest(cmd);
    }
}
