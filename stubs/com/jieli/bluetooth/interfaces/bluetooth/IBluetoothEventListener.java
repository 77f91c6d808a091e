/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;
import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.VoiceData;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothEventListener;

/** Events of the SDK's Bluetooth manager. */
public interface IBluetoothEventListener {
    void onAdapterStatus(boolean bEnabled, boolean bHasConnectedDevice);

    void onDiscoveryStatus(boolean bIsInDiscovery, boolean isDiscoveryTimeout);

    void onConnection(BluetoothDevice device, int status);

    void onSwitchConnectedDevice(BluetoothDevice device);

    void onA2dpStatus(BluetoothDevice device, int status);

    void onSppStatus(BluetoothDevice device, int status);

    void onHfpStatus(BluetoothDevice device, int status);

    void onError(BaseError error);

    void onDiscovery(BluetoothDevice device);

    void onDiscovery(BluetoothDevice device, BleScanMessage bleScanMessage);

    void onShowDialog(BluetoothDevice device, BleScanMessage bleScanMessage);

    void onDeviceCommand(BluetoothDevice device, CommandBase command);

    void onDeviceResponse(BluetoothDevice device, CommandBase response);

    void onBondStatus(BluetoothDevice device, int status);

    void onDeviceData(BluetoothDevice device, byte[] data);

    void onDeviceVoiceData(BluetoothDevice device, VoiceData voiceData);

    void onDeviceVoiceData(BluetoothDevice device, byte[] voiceData);

    void onDeviceVadEnd(BluetoothDevice device);
}
