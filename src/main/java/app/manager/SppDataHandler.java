package app.manager;

import com.galvozo.devicemanager.DefaultDeviceCommManager;

import app.util.Logger;

/**
 * Hands the bytes read from an earbud's SPP link to its comm manager.
 */
public final class SppDataHandler implements BluetoothConnection.DataDelegate {
    public final DefaultDeviceCommManager commManager;

    public SppDataHandler(DefaultDeviceCommManager commManager) {
        this.commManager = commManager;
    }

    @Override
    public void onReceiveData(byte[] data) {
        commManager.receiveData(data);
    }

    @Override
    public void onWriteData(byte[] data) {
        Logger.debug("SppDataHandler", "write " + data.length + " bytes");
    }
}
