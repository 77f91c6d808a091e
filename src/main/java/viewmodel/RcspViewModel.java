package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jieli.bluetooth.impl.rcsp.RCSPController;

import app.device.DeviceEventCallback;
import app.device.DeviceListModel;
import app.manager.DeviceManager;
import app.manager.DeviceManagerHolder;

/**
 * ViewModel that registers a device listener with the device manager
 * and an event callback with the RCSP controller.
 */
public class RcspViewModel extends ViewModel {

    /** LiveData観察対象 */
    public final MutableLiveData liveData;

    /** LiveData */
    public MutableLiveData state;

    /** デバイスイベントを処理するリスナー */
    public final DeviceListModel client;

    /** RCSPコントローラーに登録したコールバック */
    private final DeviceEventCallback rcspCallback;

    /**
     * デバイスマネージャーにリスナーを登録し、
     * RCSPコントローラーにBTイベントコールバックを登録する
     */
    public RcspViewModel() {
        DeviceListModel model = new DeviceListModel();
        // The pending MAC starts empty before the model is registered anywhere.
        model.pendingMac = "";

        // RCSP events are forwarded to the DeviceListModel
        DeviceEventCallback proxy = new DeviceEventCallback(0, model);
        DeviceManager manager = DeviceManagerHolder.instance;

        // The same model instance must be passed to remove in b() for the registration to be
        // undone.
        manager.listeners.add(model);
        // 获取原生 rcsp 基础组件的实例
        RCSPController controller = RCSPController.getInstance();
        //  注册事件
        controller.addBTRcspEventCallback(proxy);
        this.client = model;
        this.rcspCallback = proxy;
        this.liveData = new MutableLiveData();
    }

    /**
     * ViewModel被销毁時に DeviceListModel リスナーをデバイスマネージャーから解除する。
     */
    @Override
    protected final void onCleared() {
        DeviceManager manager = DeviceManagerHolder.instance;
        // Both the device-manager and RCSP controller registrations are removed here.
        manager.listeners.remove(this.client);
        RCSPController.getInstance().removeBTRcspEventCallback(this.rcspCallback);
    }
}
