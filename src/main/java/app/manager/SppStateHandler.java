package app.manager;

import android.bluetooth.BluetoothDevice;

import com.galvozo.devicemanager.DefaultDeviceCommManager;
import com.galvozo.devicemanager.DeviceInfoDispatcher;
import com.galvozo.devicemanager.cmd.payloadhandler.IntPayloadHandler;
import com.galvozo.devicemanager.cmd.request.DeviceInfoRequest;

import app.util.Logger;

/**
 * An earbud's SPP link came up or went down. On connect the earbud's packet size (MTU) is asked
 * for once (DeviceInfoDispatcher kind 1 applies it and unregisters); on disconnect the comm
 * manager drops what was pending. Either way DeviceManager's listeners hear the new state.
 */
public final class SppStateHandler implements BluetoothConnection.ConnectionCallback {
    public final DeviceManager deviceManager;
    public final DefaultDeviceCommManager commManager;
    public final BluetoothConnection connection;
    public final BluetoothDevice device;

    public SppStateHandler(DeviceManager deviceManager, DefaultDeviceCommManager commManager,
                           BluetoothConnection connection, BluetoothDevice device) {
        this.deviceManager = deviceManager;
        this.commManager = commManager;
        this.connection = connection;
        this.device = device;
    }

    @Override
    public void onConnected(BluetoothDevice connected) {
        Logger.debug("SppStateHandler", "spp connected " + connected.getAddress());
        commManager.registerDeviceInfoCallback(DeviceInfoRequest.INFO_MTU, IntPayloadHandler.class,
                new DeviceInfoDispatcher(1, commManager));
        commManager.sendRequest(new DeviceInfoRequest(DeviceInfoRequest.INFO_MTU));
        deviceManager.notifyChannelState(connection, 2);
    }

    @Override
    public void onDisconnected() {
        Logger.debug("SppStateHandler", "spp disconnected " + device.getAddress());
        commManager.reset();
        deviceManager.notifyChannelState(connection, 0);
    }
}
