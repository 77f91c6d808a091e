/*
 * Wraps a request callback so the caller's delegate hears every result first, and the manager then
 * mirrors successful writes into its own device-info and key-map state. The manager's
 * command-to-info-type table decides whether a completed request is mirrored at all, and its
 * keyMapEnabled flag turns mirroring off as a whole. Timeouts are only passed through.
 */
package com.galvozo.devicemanager;

import com.galvozo.devicemanager.cmd.Request;
import com.galvozo.devicemanager.cmd.request.KeyRequest;
import com.galvozo.devicemanager.cmd.request.MusicControlRequest;

import java.util.HashMap;
import java.util.Map;

public final class ForwardingRequestCallback implements DeviceCommManager.RequestCallback {
    public final DefaultDeviceCommManager manager;
    public final DeviceCommManager.RequestCallback delegate;

    public ForwardingRequestCallback(DefaultDeviceCommManager manager, DeviceCommManager.RequestCallback delegate) {
        this.manager = manager;
        this.delegate = delegate;
    }

    @Override
    public void onComplete(Request request, Object response) {
        // The delegate runs before any manager update, whether or not mirroring is on; a null
        // delegate is skipped.
        if (delegate != null) {
            delegate.onComplete(request, response);
        }

        if (manager.keyMapEnabled) {
            Byte infoType = manager.commandToInfoType.get(request.getCommand());
            if (infoType == null) {
                return;
            }

            // A true Boolean replays the request's own payload as if the device had reported it;
            // false and unknown response types do nothing.
            if (response instanceof Boolean && (Boolean)response) {
                manager.processDeviceInfo(infoType, request.getPayload());
            } else if (response instanceof Map) {
                byte keyType0;
                Boolean bool0;
                Map<Byte, Boolean> keyGroup = (Map<Byte, Boolean>)response;
                // Map responses carry a success flag per key type, and a missing or false flag is
                // ignored. Example: key type 2 with function 5 and response {2=true} notifies
                // {2=5}.
                if (request instanceof KeyRequest) {
                    keyType0 = ((KeyRequest)request).getKeyType();
                    bool0 = keyGroup.get(keyType0);
                    if (bool0 != null && bool0) {
                        Map<Integer, Integer> map0 = new HashMap<>();
                        map0.put((int)keyType0, (int)((KeyRequest)request).getKeyFunction());
                        manager.notifyKeyMap(map0);
                    }
                } else if (request instanceof MusicControlRequest) {
                    keyType0 = ((MusicControlRequest)request).getControlType();
                    // Only control type 1 is mirrored, and then as a one-byte payload holding the
                    // requested volume.
                    if (keyType0 != (byte)1) {
                        return;
                    }

                    bool0 = keyGroup.get(keyType0);
                    if (bool0 != null && bool0) {
                        byte[] payload = new byte[]{((MusicControlRequest)request).getVolume()};
                        manager.processDeviceInfo(infoType, payload);
                    }
                }
            }
        }
    }

    @Override
    public void onTimeout(Request request) {
        if (delegate != null) {
            delegate.onTimeout(request);
        }
    }
}
