package com.galvozo.devicemanager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galvozo.devicemanager.cmd.Request;
import com.galvozo.devicemanager.cmd.payloadhandler.PayloadHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 设备通信管理: sends requests one at a time over the comm delegate (the SPP link), splits them
 * into frames, and hands responses, device info and notifications, reassembled by FrameProcessor
 * and dispatched by MessageDispatcher, to the registered callbacks.
 *
 * <p>Frame layout (both directions): seq (low nibble), command, command type (1 request,
 * 2 response, 3 notification), frame info (low nibble fragment index, high nibble fragment count
 * minus one), payload length, payload. Device info (response 39) and info notifications
 * (command 40) carry entries of info type, length, value.</p>
 */
public class DeviceCommManager {
    public static final String TAG = "DeviceCommManager";
    public static final int FRAME_HEADER_SIZE = 5;
    public static final byte COMMAND_NOTIFY_INFO = 40;

    /** Writes bytes to the device. */
    public interface CommDelegate {
        void sendData(byte[] data);
    }

    public interface RequestCallback {
        void onComplete(Request request, Object response);

        void onTimeout(Request request);
    }

    public interface DeviceInfoCallback {
        void onReceiveInfo(Object info);
    }

    public interface NotificationCallback {
        void onReceiveNotification(Object notification);
    }

    public interface DeviceResponseErrorHandler {
        void onError(int errorCode);
    }

    /** One registration: the handler class that parses the value and the callback that gets it. */
    public static final class CallbackEntry {
        public final Class handlerClass;
        public final Object callback;

        public CallbackEntry(Class handlerClass, Object callback) {
            this.handlerClass = handlerClass;
            this.callback = callback;
        }
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper(), new MessageDispatcher(0, this));
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    public final FrameProcessor frameProcessor = new FrameProcessor(mainHandler);
    public final FrameState frameState = new FrameState();
    public final LinkedList<Request> requestQueue = new LinkedList<>();
    /** Requests sent or queued that wait for a response, with their callback (may be null). */
    public final LinkedHashMap requestCallbacks = new LinkedHashMap();
    public final HashMap timeoutRunnables = new HashMap();
    /** Response command → PayloadHandler class that parses its payload. */
    public final HashMap payloadHandlerClasses = new HashMap();
    public final HashMap<Byte, List<CallbackEntry>> deviceInfoCallbacks = new HashMap<>();
    public final HashMap<Byte, List<CallbackEntry>> notificationCallbacks = new HashMap<>();
    public Request currentRequest;
    public CommDelegate commDelegate;
    public DeviceResponseErrorHandler responseErrorHandler;
    public int maxPacketSize = 255;

    public void setCommDelegate(CommDelegate commDelegate) {
        this.commDelegate = commDelegate;
    }

    /** The largest frame, header included; one frame's payload length must fit in a byte. */
    public void setMaxPacketSize(int maxPacketSize) {
        this.maxPacketSize = Math.min(maxPacketSize, 255 + FRAME_HEADER_SIZE);
    }

    public int getMaxPayloadSize() {
        return maxPacketSize - FRAME_HEADER_SIZE;
    }

    public void sendRequest(Request request) {
        sendRequest(request, null);
    }

    /**
     * Queues the request; it is written once every earlier request got its response or timed
     * out. The callback hears the parsed response, or the timeout.
     */
    public synchronized void sendRequest(Request request, RequestCallback callback) {
        if (request.withResponse()) {
            requestCallbacks.put(request, callback);
        }
        requestQueue.add(request);
        if (currentRequest == null) {
            sendNextRequest();
        }
    }

    /** Writes the next queued request, and arms its timeout when it waits for a response. */
    public synchronized void sendNextRequest() {
        Request request = requestQueue.poll();
        if (request == null) {
            return;
        }
        writeFrames(request.getCommand(), request.getCommandType(), request.getPayload());
        if (request.withResponse()) {
            currentRequest = request;
            Runnable timeout = () -> onRequestTimeout(request);
            timeoutRunnables.put(request, timeout);
            timeoutHandler.postDelayed(timeout, request.getTimeout());
        } else {
            sendNextRequest();
        }
    }

    public synchronized void onRequestTimeout(Request request) {
        Log.w(TAG, "request timeout, command = " + request.getCommand());
        timeoutRunnables.remove(request);
        RequestCallback callback = (RequestCallback) requestCallbacks.remove(request);
        if (currentRequest == request) {
            currentRequest = null;
            sendNextRequest();
        }
        if (callback != null) {
            mainHandler.post(new ReceivedDataDispatchTask(callback, 2, request));
        }
    }

    /** Splits the payload into as many frames as the packet size needs (at most 16). */
    public void writeFrames(byte command, byte commandType, byte[] payload) {
        CommDelegate delegate = this.commDelegate;
        if (delegate == null) {
            Log.w(TAG, "no comm delegate, command " + command + " dropped");
            return;
        }
        int maxPayload = Math.max(1, Math.min(getMaxPayloadSize(), 255));
        int total = Math.max(1, (payload.length + maxPayload - 1) / maxPayload);
        if (total > 16) {
            Log.w(TAG, "payload too long: " + payload.length);
            return;
        }
        for (int index = 0; index < total; index++) {
            int offset = index * maxPayload;
            int length = Math.min(maxPayload, payload.length - offset);
            byte[] frame = new byte[FRAME_HEADER_SIZE + length];
            frame[0] = nextSequence();
            frame[1] = command;
            frame[2] = commandType;
            frame[3] = (byte) (((total - 1) << 4) | index);
            frame[4] = (byte) length;
            System.arraycopy(payload, offset, frame, FRAME_HEADER_SIZE, length);
            delegate.sendData(frame);
        }
    }

    public synchronized byte nextSequence() {
        byte seq = frameState.status;
        frameState.status = (byte) (seq >= frameState.settings.maxValue ? 0 : seq + 1);
        return (byte) (seq & 0xf);
    }

    /** Bytes read from the device: split into frames on the frame thread. */
    public void receiveData(byte[] data) {
        frameProcessor.workerHandler.post(new ReceivedDataDispatchTask(frameProcessor, 4, data));
    }

    public void registerResponseCallable(byte command, Class handlerClass) {
        payloadHandlerClasses.put(command, handlerClass);
    }

    public synchronized void registerDeviceInfoCallback(byte infoType, Class handlerClass, DeviceInfoCallback callback) {
        deviceInfoCallbacks.computeIfAbsent(infoType, k -> new ArrayList<>()).add(new CallbackEntry(handlerClass, callback));
    }

    public synchronized void unregisterDeviceInfoCallback(byte infoType) {
        deviceInfoCallbacks.remove(infoType);
    }

    public synchronized void registerNotificationCallback(byte type, Class handlerClass, NotificationCallback callback) {
        notificationCallbacks.computeIfAbsent(type, k -> new ArrayList<>()).add(new CallbackEntry(handlerClass, callback));
    }

    /** The payload of response 39: type, length, value entries. */
    public void processDeviceInfoData(byte[] payload) {
        int i = 0;
        while (i + 2 <= payload.length) {
            byte type = payload[i];
            int length = payload[i + 1] & 0xff;
            if (i + 2 + length > payload.length) {
                Log.w(TAG, "device info entry " + type + " truncated");
                break;
            }
            byte[] value = new byte[length];
            System.arraycopy(payload, i + 2, value, 0, length);
            processDeviceInfo(type, value);
            i += 2 + length;
        }
    }

    /** One info value: parsed by each registered handler class and delivered on the main thread. */
    public void processDeviceInfo(byte infoType, byte[] value) {
        List<CallbackEntry> entries;
        synchronized (this) {
            List<CallbackEntry> registered = deviceInfoCallbacks.get(infoType);
            entries = registered == null ? null : new ArrayList<>(registered);
        }
        if (entries == null) {
            return;
        }
        for (CallbackEntry entry : entries) {
            Object info = parse(entry.handlerClass, value);
            mainHandler.post(new ReceivedDataDispatchTask(entry.callback, 3, info));
        }
    }

    /** The payload of notification 40: type, length, value entries, each a notification. */
    public void processNotificationData(byte[] payload) {
        int i = 0;
        while (i + 2 <= payload.length) {
            byte type = payload[i];
            int length = payload[i + 1] & 0xff;
            if (i + 2 + length > payload.length) {
                Log.w(TAG, "notification entry " + type + " truncated");
                break;
            }
            byte[] value = new byte[length];
            System.arraycopy(payload, i + 2, value, 0, length);
            processNotification(type, value);
            i += 2 + length;
        }
    }

    /** A notification under its command (or info type): parsed and delivered to its callbacks. */
    public void processNotification(byte command, byte[] payload) {
        List<CallbackEntry> entries;
        synchronized (this) {
            List<CallbackEntry> registered = notificationCallbacks.get(command);
            entries = registered == null ? null : new ArrayList<>(registered);
        }
        if (entries == null) {
            return;
        }
        for (CallbackEntry entry : entries) {
            Object notification = parse(entry.handlerClass, payload);
            mainHandler.post(new ReceivedDataDispatchTask(entry.callback, 1, notification));
        }
    }

    public static Object parse(Class handlerClass, byte[] value) {
        if (handlerClass == null) {
            return value;
        }
        try {
            return ((PayloadHandler) handlerClass.getDeclaredConstructor(byte[].class).newInstance(new Object[]{value})).call();
        } catch (Exception e) {
            Log.w(TAG, "parse with " + handlerClass.getSimpleName() + " failed", e);
            return null;
        }
    }

    /**
     * Drops queued and outstanding requests and the frame state, for a new link. Registered
     * callbacks and handler classes stay.
     */
    public synchronized void reset() {
        for (Object timeout : timeoutRunnables.values()) {
            timeoutHandler.removeCallbacks((Runnable) timeout);
        }
        timeoutRunnables.clear();
        requestQueue.clear();
        requestCallbacks.clear();
        currentRequest = null;
        frameState.status = 0;
        frameProcessor.frameSequence = 0;
        frameProcessor.frameBuffer.reset();
    }
}
