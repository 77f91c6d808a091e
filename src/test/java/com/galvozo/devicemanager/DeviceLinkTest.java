package com.galvozo.devicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import app.manager.BluetoothConnection;
import app.manager.DeviceManager;
import app.manager.DeviceManagerHolder;
import com.galvozo.devicemanager.cmd.request.AncModeRequest;
import com.galvozo.devicemanager.cmd.request.DeviceInfoRequest;
import com.galvozo.devicemanager.cmd.payloadhandler.BytePayloadHandler;
import com.jieli.bluetooth.bean.device.DevBroadcastMsg;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;
import earbud.EarbudState;
import earbud.StandInEarbuds;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Both kinds of earbuds through the app's own device layer: battery read, a setting sent and read back. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLinkTest {

    static void pump(BooleanSupplier done) throws InterruptedException {
        com.selviro.langsdom.LaunchApp.pump(done, 250);
    }

    @Test
    public void btEarbudOverSpp() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        EarbudState state = new EarbudState("00:11:22:33:44:55", "Stand-in BT");
        state.setBattery(87, 64, 35);
        StandInEarbuds.connectBtEarbud(state);

        DeviceManager manager = DeviceManagerHolder.instance;
        manager.connectSpp(adapter.getRemoteDevice("00:11:22:33:44:55"));
        BluetoothConnection connection = (BluetoothConnection) manager.sppConnections.get("00:11:22:33:44:55");
        DefaultDeviceCommManager comm = (DefaultDeviceCommManager) manager.commManagers.get("00:11:22:33:44:55");
        pump(() -> connection.connected);
        comm.sendRequest(DeviceInfoRequest.defaultInfoRequest());
        pump(() -> comm.getDevicePower().getValue() != null);
        String power = String.valueOf(comm.getDevicePower().getValue());
        assertTrue(power, power.contains("87") && power.contains("64") && power.contains("35"));

        Object[] anc = {null};
        comm.registerDeviceInfoCallback((byte) 12, BytePayloadHandler.class, info -> anc[0] = info);
        comm.sendRequest(new AncModeRequest((byte) 1));
        pump(() -> anc[0] != null);
        assertEquals(1, state.noiseMode);
    }

    @Test
    public void jlEarbudThroughRcsp() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        EarbudState state = new EarbudState("66:77:88:99:AA:BB", "Stand-in JL");
        state.setBattery(55, 72, 90);
        BluetoothDevice device = StandInEarbuds.connectJlEarbud(state);
        RCSPController controller = RCSPController.getInstance();
        DevBroadcastMsg[] broadcast = {null};
        controller.addBTRcspEventCallback(new BTRcspEventCallback() {
            @Override public void onDeviceBroadcast(BluetoothDevice d, DevBroadcastMsg msg) { broadcast[0] = msg; }
        });
        controller.connectDevice(device);
        pump(() -> broadcast[0] != null);
        ADVInfoResponse adv = controller.getADVInfo(controller.getUsingDevice());
        assertEquals(55, adv.getLeftDeviceQuantity());
        assertEquals(72, adv.getRightDeviceQuantity());
        assertEquals(90, adv.getChargingBinQuantity());
    }
}
