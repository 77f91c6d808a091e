/*
 * Routes Handler messages to a target object, with the branch chosen by the kind fixed at
 * construction. Kind 0 drives a DeviceCommManager. A response releases the current request, starts
 * the next one, cancels the matched request's timeout and passes the payload to a parser class
 * chosen by its command; notifications and error codes are forwarded. Kinds 1 to 12 delegate to
 * one Bluetooth component each and return its answer. Any other kind treats the target as a
 * Bluetooth connection and turns state, read and write messages into callbacks.
 */
package com.galvozo.devicemanager;

import android.os.Handler;
import android.os.Message;

import com.galvozo.devicemanager.bluetooth.BluetoothSppService;
import com.galvozo.devicemanager.cmd.Notification;
import com.galvozo.devicemanager.cmd.Request;
import com.galvozo.devicemanager.cmd.Response;
import com.galvozo.devicemanager.cmd.payloadhandler.PayloadHandler;
import com.galvozo.utils.ThreadUtils;
import com.jieli.bluetooth.impl.BluetoothBle;
import com.jieli.bluetooth.impl.BluetoothDiscovery;
import com.jieli.bluetooth.impl.BluetoothOperationImpl;
import com.jieli.bluetooth.impl.BluetoothPair;
import com.jieli.bluetooth.impl.BluetoothSpp;
import com.jieli.bluetooth.impl.rcsp.charging_case.ChargingCaseOpImpl;
import com.jieli.bluetooth.impl.rcsp.data_transfer.DataTransferOpImpl;
import com.jieli.bluetooth.impl.rcsp.task.CreateFileTask;
import com.jieli.bluetooth.tool.DeviceReConnectManager;
import com.jieli.bluetooth.tool.DeviceReconnectManagerModify;
import com.jieli.bluetooth.tool.ble.SendBleDataThread;

import java.util.LinkedHashMap;
import java.util.concurrent.Future;

public final class MessageDispatcher implements Handler.Callback {
    /**
     * target must be of the class that kind's branch casts to, or a ClassCastException is thrown
     * when the first message arrives.
     */
    public final int kind;
    public final Object target;

    public MessageDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        Object obj = this.target;
        switch (this.kind) {
            case 0: {
                DeviceCommManager manager = (DeviceCommManager) obj;
                int what = message.what;
                boolean handled = true;
                // what 0 carries a Response in obj.
                if (what == 0) {
                    Response response = (Response) message.obj;
                    // currentRequest is cleared before sendNextRequest is called, so that call
                    // runs with no request marked as current and before this response is parsed.
                    manager.currentRequest = null;
                    manager.sendNextRequest();
                    LinkedHashMap callbacks = manager.requestCallbacks;
                    // Matching compares the command byte only. The first entry in the
                    // LinkedHashMap's insertion order with that command wins, so with two pending
                    // requests of command 5 the older one is paired with this response. If nothing
                    // matches, request is null.
                    Request request = (Request) callbacks.entrySet().stream().filter(new ResponseMatcher(response)).findFirst()
                            .map(new RequestKeyExtractor()).orElse(null);
                    if (request != null) {
                        // The request got its answer, so its timeout must not fire
                        Runnable timeoutRunnable = (Runnable) manager.timeoutRunnables.remove(request);
                        if (timeoutRunnable != null) {
                            manager.timeoutHandler.removeCallbacks(timeoutRunnable);
                        }
                    }
                    byte command = response.getCommand();
                    byte[] payload = response.getPayload();
                    // Command 39 always goes to processDeviceInfoData, even when no request
                    // matched; a matched request's callback is removed without being called.
                    if (command == 39) {
                        // Device info response
                        if (request != null) {
                            callbacks.remove(request);
                        }
                        manager.processDeviceInfoData(payload);
                    } else if (request != null) {
                        // The callback is removed as it is fetched, so a later response with the
                        // same command pairs with the next pending request.
                        DeviceCommManager.RequestCallback callback = (DeviceCommManager.RequestCallback) callbacks.remove(request);
                        if (callback != null) {
                            // If no parser class is registered for the command, the callback has
                            // already been removed and is never called.
                            Class handlerClass = (Class) manager.payloadHandlerClasses.get(command);
                            if (handlerClass != null) {
                                try {
                                    // Parse the payload in the background, then deliver the result on the main thread
                                    Future<?> future = ThreadUtils.postOnBackgroundThread((PayloadHandler) handlerClass.getDeclaredConstructor(byte[].class)
                                            .newInstance(new Object[]{payload}));
                                    try {
                                        // future.get() blocks this handler's thread until the
                                        // background parse finishes, so the callback only ever
                                        // receives a finished result; a parse exception is printed
                                        // and the callback is not called.
                                        Object result = future.get();
                                        ThreadUtils.postOnMainThread(() -> callback.onComplete(request,
                                                result));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else if (what == 1) {
                    // what 1 carries a Notification. Command 40 has its own processing path, and
                    // every other command goes to processNotification along with its command byte.
                    Notification notification = (Notification) message.obj;
                    byte command = notification.getCommand();
                    byte[] payload = notification.getPayload();
                    if (command == 40) {
                        manager.processNotificationData(payload);
                    } else {
                        manager.processNotification(command, payload);
                    }
                } else if (what == 2) {
                    // what 2 carries an error code in arg1, which is dropped when no error handler
                    // is set.
                    int errorCode = message.arg1;
                    DeviceCommManager.DeviceResponseErrorHandler errorHandler = manager.responseErrorHandler;
                    if (errorHandler != null) {
                        errorHandler.onError(errorCode);
                    }
                } else {
                    // Returning false for unknown what values lets the Handler fall back to its
                    // own handleMessage.
                    handled = false;
                }
                return handled;
            }
            // Kinds 1 to 12 cast target to the listed class and return whatever its method
            // reports.
            case 1:
                return ((BluetoothBle) obj).a(message);
            case 2:
                return BluetoothDiscovery.a((BluetoothDiscovery) obj, message);
            case 3:
                return BluetoothOperationImpl.a((BluetoothOperationImpl) obj, message);
            case 4:
                return BluetoothPair.a((BluetoothPair) obj, message);
            case 5:
                return BluetoothSpp.a((BluetoothSpp) obj, message);
            case 6:
                return ((ChargingCaseOpImpl) obj).a(message);
            case 7:
                return DataTransferOpImpl.a((DataTransferOpImpl) obj, message);
            case 8:
                return ((CreateFileTask) obj).a(message);
            case 9:
                return ((DeviceReConnectManager) obj).a(message);
            case 10:
                return ((DeviceReconnectManagerModify) obj).a(message);
            case 11:
                return com.jieli.jl_bt_ota.impl.BluetoothDiscovery.c((com.jieli.jl_bt_ota.impl.BluetoothDiscovery) obj, message);
            case 12:
                return ((SendBleDataThread) obj).a(message);
            default:
                // Any kind outside 0 to 12 treats target as an app.manager.BluetoothConnection and
                // always reports the message as handled.
                app.manager.BluetoothConnection bluetoothConnection = (app.manager.BluetoothConnection) obj;
                int what = message.what;
                // These what values match BluetoothSppService: 1 is a state change with the new
                // state in arg1, 2 is received bytes and 3 is written bytes.
                if (what != 1) {
                    if (what != 2) {
                        if (what == 3) {
                            byte[] written = (byte[]) message.obj;
                            BluetoothSppService bluetoothSppService = bluetoothConnection.service;
                            // Written bytes are forwarded only while the service reports state 2
                            // (connected) and a delegate is set; otherwise they are dropped.
                            if (bluetoothSppService != null && bluetoothSppService.getState() == 2 && bluetoothConnection.dataDelegate != null) {
                                bluetoothConnection.dataDelegate.onWriteData(written);
                            }
                        }
                    } else {
                        byte[] received = (byte[]) message.obj;
                        BluetoothSppService bluetoothSppService2 = bluetoothConnection.service;
                        // The same connected-and-delegate check applies to received bytes, so data
                        // arriving after a disconnect is discarded.
                        if (bluetoothSppService2 != null && bluetoothSppService2.getState() == 2 && bluetoothConnection.dataDelegate != null) {
                            bluetoothConnection.dataDelegate.onReceiveData(received);
                        }
                    }
                } else {
                    int state = message.arg1;
                    // Only states 0 and 2 update the flags and notify, and only when a callback is
                    // set; states 1 and 3 are ignored.
                    if (state != 0) {
                        if (state == 2 && bluetoothConnection.connectionCallback != null) {
                            bluetoothConnection.connecting = false;
                            bluetoothConnection.connected = true;
                            bluetoothConnection.connectionCallback.onConnected(bluetoothConnection.device);
                        }
                    } else if (bluetoothConnection.connectionCallback != null) {
                        bluetoothConnection.connecting = false;
                        bluetoothConnection.connected = false;
                        bluetoothConnection.connectionCallback.onDisconnected();
                    }
                }
                return true;
        }
    }
}
