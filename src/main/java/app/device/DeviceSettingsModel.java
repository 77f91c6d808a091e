package app.device;

import android.bluetooth.BluetoothDevice;

import androidx.lifecycle.Observer;

import com.galvozo.devicemanager.DefaultDeviceCommManager;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.selviro.langsdom.data.OtaInfo;

import app.callback2.CallbackRouter;
import app.dialog2.DialogCallback;
import app.loader.TaggedCallback;
import app.media2.AudioPlayerHolder;
import app.ui3.DeviceListFragment;
import app.util.Logger;
import callback.ActionCallback;
import mode.SwitchState;
import viewmodel.OtaViewModel;

/**
 * One class serving several device-settings roles, picked by kind:
 * <ul>
 *     <li>0: the answer to renaming "JL" earbuds (RCSPController.configDeviceName): target (a
 *     ResultCallback) gets true on success and false on failure.</li>
 *     <li>1: the work-mode model of "JL" (Jieli) earbuds (ListenViewModel takes it for every chip
 *     but BT). The mode is the device setting "work mode" (1 normal, 2 low-latency game mode), read
 *     and written through the RCSP controller; the device also reports it by custom command
 *     (DeviceEventCallback type 3).</li>
 *     <li>18: the confirm button of DeviceListFragment's scanning-permission tip: asks for the
 *     permissions; TaggedCallback opens the scan screen once they are granted.</li>
 *     <li>25: MineFragment's observer of a BT device's firmware version: the packed version goes
 *     to the OtaViewModel's OtaInfo and its progress; it then stops observing.</li>
 * </ul>
 */
public final class DeviceSettingsModel implements DeviceSettingsModel2, DialogCallback, Observer, OnRcspActionCallback, app.dialog2.TextCallback, retrofit2.Callback {
    /** RCSP settings type and query mask of the work mode. */
    public static final int WORK_MODE_TYPE = 5;
    public static final int WORK_MODE_MASK = 1 << WORK_MODE_TYPE;

    public final int kind;
    /** Kind 18: the fragment that showed the tip. */
    public final Object fragment;
    /** Kind 18: the permissions to ask for; kind 25: the comm manager whose version is observed. */
    public final Object extra;
    /** Kind 25: the view model that gets the version. */
    public final Object viewModel;
    /** Kind 1. */
    public final RCSPController rcspController;
    /** Kind 1: the attached view (its target is the ListenViewModel). */
    public ActionCallback callback;
    public DeviceEventCallback eventCallback;
    /** Kind 0: told the result. */
    public final Object target;
    /** Kind 5: the nickname sent to the backend. */
    private String nickName;

    public DeviceSettingsModel(int kind) {
        this(kind, null, null, false);
    }

    /** Kind 0: target is the ResultCallback, extra the new name. */
    public DeviceSettingsModel(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.fragment = null;
        this.viewModel = null;
        this.rcspController = null;
    }

    public DeviceSettingsModel(int kind, Object target, Object extra, boolean flag) {
        this.kind = kind;
        this.target = null;
        this.extra = extra;
        this.fragment = kind == 18 ? target : null;
        this.viewModel = kind == 25 ? target : null;
        this.rcspController = kind == 1 ? RCSPController.getInstance() : null;
    }

    /** Kind 1: keeps the view and listens to the device's reports of the mode. */
    @Override
    public void attachView(ActionCallback view) {
        this.callback = view;
        if (eventCallback == null) {
            eventCallback = new DeviceEventCallback(3, this);
            rcspController.addBTRcspEventCallback(eventCallback);
        }
    }

    /** Kind 1: ON is the game mode (2), anything else the normal mode (1). */
    @Override
    public void setWorkMode(SwitchState state) {
        int mode = state == SwitchState.ON ? 2 : 1;
        BluetoothDevice device = rcspController.getUsingDevice();
        rcspController.modifyDeviceSettingsInfo(device, WORK_MODE_TYPE, new byte[]{(byte) mode},
                new app.media.DeviceSettingsModel(mode, 3, this));
    }

    /** Kind 1: the answer goes to the attached view through CallbackRouter kind 21. */
    @Override
    public void queryWorkMode() {
        rcspController.getDeviceSettingsInfo(rcspController.getUsingDevice(), WORK_MODE_MASK,
                new CallbackRouter(21, this));
    }

    /** Kind 18: asks for the permissions. */
    @Override
    public void onConfirm() {
        DeviceListFragment listFragment = (DeviceListFragment) fragment;
        AudioPlayerHolder permissionRequest = new AudioPlayerHolder(listFragment.requireContext());
        permissionRequest.setOptions((String[]) extra);
        permissionRequest.request(new TaggedCallback(kind, (Object) this));
    }

    /**
     * Kind 5: the nickname typed on the account screen. It is sent to the backend (user/editUserinfo); once it answers,
     * the nickname is kept with the saved user (as the login keeps it) and shown, and what the backend keeps is reloaded.
     */
    @Override
    public void onInput(String text) {
        com.bumptech.glide.manager.r_2 loginState = app.manager.LoginStateHolder.loginState;
        com.selviro.langsdom.data.UserInfo user = loginState.u();
        if (user == null) return;
        nickName = text;
        ((com.selviro.langsdom.ui.UserActivity) target).viewModel.repository.updateNickname(text).enqueue(this);
    }

    /** Kind 5: the backend answered the nickname; the account screen shows the user it keeps. */
    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        Logger.debug("UserViewModel", "updateNickname " + response);
        com.selviro.langsdom.ui.UserActivity activity = (com.selviro.langsdom.ui.UserActivity) target;
        com.bumptech.glide.manager.r_2 loginState = app.manager.LoginStateHolder.loginState;
        com.selviro.langsdom.data.UserInfo user = loginState.u();
        if (user != null) {
            user.setNickName(nickName);
            loginState.z(user);
            activity.fillUserInfo(user);
        }
        activity.viewModel.fetchUserInfo(new app.callbacks.UserDeleteCallback(activity));
    }

    /** Kind 5: the nickname did not reach the backend. */
    @Override
    public void onFailure(retrofit2.Call call, Throwable throwable) {
        Logger.debug("UserViewModel", "updateNickname onFailure " + throwable);
    }

    @Override
    public void onCancel() {
    }

    /** Kind 25: a version packed one byte each (0x010203 is "1.2.3"); null is ignored. */
    @Override
    public void onChanged(Object obj) {
        Integer version = (Integer) obj;
        Logger.debug("MineViewModel", "firmware version = " + version);
        if (version == null) {
            return;
        }
        OtaViewModel otaViewModel = (OtaViewModel) viewModel;
        OtaInfo otaInfo = otaViewModel.otaInfo;
        otaInfo.setVersion(((version >> 16) & 255) + "." + ((version >> 8) & 255) + "." + (version & 255));
        otaViewModel.progress.setValue(otaInfo);
        ((DefaultDeviceCommManager) extra).getDeviceFirmwareVersion().removeObserver(this);
    }

    /** Kind 0: the device took the name. */
    @Override
    public void onSuccess(BluetoothDevice device, Object result) {
        Logger.debug("DeviceModelImpl", "configDeviceName " + extra + " onSuccess");
        ((ResultCallback) target).onResult(Boolean.TRUE);
        // Saved locally as well, as the BT branch of the rename does.
        app.manager.DeviceManager manager = app.manager.DeviceManagerHolder.instance;
        manager.renameDevice(manager.currentAddress, (String) extra);
    }

    /** Kind 0: the device refused the name or could not be reached. */
    @Override
    public void onError(BluetoothDevice device, BaseError error) {
        Logger.debug("DeviceModelImpl", "configDeviceName " + extra + " onError " + error);
        ((ResultCallback) target).onResult(Boolean.FALSE);
    }
}
