/*
 * Holds key settings in a LiveData that is created on first access. The first getLiveData call
 * creates it and runs registerCallbacks. That method sets a DispatchCallback as the model's
 * holder. On BT chips with a current comm manager, it also registers response, device-info and
 * notification handlers. Last, it asks the model to load the settings.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galvozo.devicemanager.DeviceCommManager;
import com.galvozo.devicemanager.cmd.payloadhandler.KeyPayloadHandler;
import com.galvozo.devicemanager.cmd.payloadhandler.TlvResponsePayloadHandler;

import app.callbacks.DispatchCallback;
import app.device.KeySettingModelImpl;
import app.manager.DeviceManager;
import app.manager.DeviceManagerHolder;

import product.ChipType;

/**
 * ViewModel for button/key mapping settings.
 * Registers BT protocol callbacks for key responses, device info, and notifications
 * when observed, then loads the key settings.
 */
public class KeyViewModel extends ViewModel {

    /** キー設定を保持するLiveData */
    public MutableLiveData liveData;

    /** 通信と状態処理を担う代理管理クラス */
    public final KeySettingModelImpl dispatcher;

    /**
     * 代理ヘルパーを生成する。
     */
    public KeyViewModel(){
        // The model is built in the constructor, so registerCallbacks can always set its holder
        // without a null check.
        this.dispatcher = new KeySettingModelImpl();
    }

    @Override
    protected final void onCleared() {
    }

    /**
     * BT 協議コールバックを登録し、デバイスから設定を読み込む。
     * LiveData の初回取得時に呼び出される。
     */
    public final void registerCallbacks() {
        // The holder is set before loadKeySettings runs below, so the receiver is in place by the
        // time the query is issued.
        DispatchCallback callback = new DispatchCallback(21, this);
        KeySettingModelImpl model = this.dispatcher;
        model.holder = callback;
        DeviceManager manager = DeviceManagerHolder.instance;
        // Protocol handlers are registered only for BT chips; other chip types go straight to
        // loadKeySettings.
        if(manager.getCurrentChipType() == ChipType.BT){
            DeviceCommManager devicecomm = manager.getCurrentCommManager();
            // With no current comm manager, the registrations are skipped, but the settings are
            // still loaded.
            if(devicecomm != null) {
                devicecomm.registerResponseCallable((byte) 34, TlvResponsePayloadHandler.class);
                // Device-info and notification callbacks share code 5 and KeyPayloadHandler, each
                // wrapping the same model with a different dispatcher code (4 and 3).
                devicecomm.registerDeviceInfoCallback((byte) 5, KeyPayloadHandler.class,
                        new com.galvozo.devicemanager.DeviceInfoDispatcher(4, model));
                devicecomm.registerNotificationCallback((byte) 5, KeyPayloadHandler.class,
                        new com.galvozo.devicemanager.NotificationDispatcher(3, model));
            }
        }

        // Query the current setting from the device
        model.loadKeySettings();
    }

    /**
     * キー設定LiveDataの遅延初期化。
     * 初回アクセス時のみコールバックを登録し、キャッシュされたLiveDataを返す。
     *
     * @return キー設定LiveData
     */
    public final MutableLiveData getLiveData() {
        // Because registerCallbacks runs only while liveData is null, later calls neither register
        // the handlers again nor query again.
        if (this.liveData == null) {
            this.liveData =new MutableLiveData();
            registerCallbacks();
        }
        return this.liveData;
    }
}
