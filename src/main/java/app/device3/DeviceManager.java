/*
 * Keeps three untyped fields whose meaning depends on which constructor built the instance. The
 * roles are: tracking connected Bluetooth headsets and pushing the current device's name and
 * connection state to registered home screens; holding a boundary, the MIXED type and a part list
 * for multipart bodies; posting lifecycle events on a Handler; returning a layout as a
 * view-binding root; and completing futures and Retrofit calls. Each method casts the fields to
 * the types its own role expects, so a method called on an instance built for another role casts
 * them to the wrong types.
 */
package app.device3;

import androidx.core.content.ContextCompat;

import app.media2.CommonUtils;
import app.media2.ThreadUtils;
import app.media2.ValueHolder;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.Size;
import android.view.Surface;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleRegistry;

import app.assistant.SingletonHolderE;
import app.assistant.SettingsHolder;
import app.assistant.AppSettings;
import app.assistant.AuthManager;

import databinding.HomeBinding;
import app.device2.AppCallbacks;
import app.upgrade.DownloadTask;

import com.selviro.langsdom.data.DeviceInfo;
import com.selviro.ai.ui.base.BaseActivity;

import okhttp3.Response;
import okhttp3.MultipartBody;

import app.callback2.MultiCallback;
import app.callback2.AIHomeHolder;
import app.callback2.CallbackRouter;

import h0.m_2;
import h0.n_2;

import app.util.Logger;
import app.util.AppUtils;
import app.util.Strings;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

import okio.ByteString;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Callback;
import retrofit2.Call;

import x.d1_2;

import z.t_2;

public final class DeviceManager implements androidx.viewbinding.ViewBinding, Callback, c0.c_2 {
    public static DeviceManager sharedInstance;
    /**
     * Holds a home-screen holder set, a CopyOnWriteArrayList, the MIXED media type, a Handler or a
     * Completer, depending on the constructor and role.
     */
    public Object listeners;
    /**
     * Holds a ClientWrapper, a part list, a HashMap, the last posted lifecycle runnable, a
     * ValueHolder or a name used in cancellation messages.
     */
    public Object instance;
    /**
     * Holds a DeviceInfo, a UTF-8 boundary, a Runnable, a LifecycleRegistry, a ConstraintLayout, a
     * ListenableFuture or a save path.
     */
    public Object currentDevice;

    public DeviceManager(Object first, Object second) {
        listeners = first;
        currentDevice = second;
    }

    public DeviceManager(Object first, Object second, Object third) {
        currentDevice = first;
        listeners = second;
        instance = third;
    }

    /**
     * Type 5 sets up multipart state with a random UUID boundary and an empty part list. Every
     * other value creates an empty listener set and a ClientWrapper bound to this instance.
     */
    public DeviceManager(int type) {
        switch (type) {
            case 5:
                {
                    String boundary = UUID.randomUUID().toString();
                    Intrinsics.checkNotNullExpressionValue(boundary, "randomUUID().toString()");
                    ByteString.Companion companion = ByteString.Companion;
                    currentDevice = companion.encodeUtf8(boundary);
                    listeners = MultipartBody.MIXED;
                    instance = new ArrayList<>();
                    return;
                }
            default:
                listeners = new HashSet<>();
                instance = new app.assistant.ClientWrapper(this);
                return;
        }
    }

    public DeviceManager(Runnable runnable) {
        listeners = new CopyOnWriteArrayList<>();
        instance = new HashMap<>();
        currentDevice = runnable;
    }

    public DeviceManager() {}

    /**
     * Sets the auth device id to the MAC address. Auth starts only after the guide has been shown,
     * using the MAC with colons removed and lowercased, so "AA:BB:CC:11:22:33" is sent as
     * "aabbcc112233". The device is then stored and its name is written to each registered home
     * screen.
     */
    public void setCurrentDevice(DeviceInfo newDevice) {
        AuthManager authManager = SingletonHolderE.instance;
        authManager.setDeviceId(newDevice.getMac());
        String mac = newDevice.getMac();
        if (SettingsHolder.settings.guideShown) {
            authManager.startAuth("39", "1", mac.replace(":", "").toLowerCase(Locale.ROOT), new AppCallbacks(3));
        }
        currentDevice = newDevice;
        Logger.error("DeviceManager", "notifyCurrentDeviceChange = " + newDevice);

        // hasPermission is one shared setting, so a single call updates either every holder or
        // none of them.
        for (AIHomeHolder holder : (HashSet<AIHomeHolder>) listeners) {
            if (!SettingsHolder.settings.hasPermission) {
                continue;
            }
            BaseActivity activity = holder.activity;
            ((HomeBinding) activity.binding).tvDeviceName.setText(newDevice.getDeviceName());
        }
    }

    /**
     * Links the consumer in the entry's value to the edge's surface. Size comes from the edge;
     * format, crop rect, rotation and mirroring come from the entry key. The listeners field is
     * passed as the camera only when edge.c is true. The chained future then reports to a
     * CallbackRouter bound to this instance.
     */
    public void linkSurfaceEdge(n_2 edge, Map.Entry entry) {
        n_2 value = (n_2) entry.getValue();
        Size size = edge.f.a;
        int format = ((h0.c_2) entry.getKey()).c;
        Rect cropRect = ((h0.c_2) entry.getKey()).d;
        int rotation = ((h0.c_2) entry.getKey()).f;
        boolean mirroring = ((h0.c_2) entry.getKey()).g;
        t_2 camera = edge.c ? (t_2) listeners : null;
        ThreadUtils.checkThread();
        value.a();
        // The check fails when value.j is already set, and the flag is set right after it, so each
        // consumer can be linked once only.
        com.bumptech.glide.e_2.j("Consumer can only be linked once.", !value.j);
        value.j = true;
        m_2 surface = value.l;
        c0.d_2 future = c0.f_2.f(surface.c(), new h0.l_2(value, surface, format, size, cropRect, rotation, mirroring, camera), CommonUtils.getExecutor());
        CallbackRouter router = new CallbackRouter(6, this);
        b0.e_2 executor = CommonUtils.getExecutor();
        future.a(new c0.e_2(future, 0, router), executor);
    }

    /**
     * Shows llDevice when connected is true and hides it otherwise, on every holder. A holder is
     * skipped when permission is missing, or when auth is already granted for this phone's own
     * device id.
     */
    public void notifyDeviceConnected(boolean connected) {
        Logger.error("DeviceManager", "notifyHaveDeviceConnected = " + connected);

        for (AIHomeHolder holder : (HashSet<AIHomeHolder>) listeners) {
            if (!SettingsHolder.settings.hasPermission) {
                continue;
            }
            AuthManager authManager = SingletonHolderE.instance;
            if (authManager.deviceId.equals(AppUtils.getDeviceId(AppUtils.appContext)) && authManager.isAuthorized()) {
                continue;
            }
            BaseActivity activity = holder.activity;
            ((HomeBinding) activity.binding).llDevice.setVisibility(connected ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Refreshes the connection state from the Bluetooth stack. With no connected headset it hides
     * the device row and clears currentDevice. Otherwise it shows the row and, unless auth is
     * already granted, makes the first connected device current.
     */
    public void updateDeviceInfo() {
        AppSettings settings = SettingsHolder.settings;
        if (!settings.hasPermission) {
            return;
        }
        if (Build.VERSION.SDK_INT > 30) { // Android 12
            if (ContextCompat.checkSelfPermission(AppUtils.appContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        ArrayList<DeviceInfo> deviceInfos = getConnectedDevices();
        if (deviceInfos.isEmpty()) {
            notifyDeviceConnected(false);
            currentDevice = null;
            return;
        }
        notifyDeviceConnected(true);

        if (!settings.hasPermission) {
            return;
        }
        AuthManager authManager = SingletonHolderE.instance;
        if (authManager.deviceId.equals(AppUtils.getDeviceId(AppUtils.appContext)) && authManager.isAuthorized()) {
            return;
        }
        // Only an unauthorized state goes on to choose a device.
        if (authManager.isAuthorized()) {
            return;
        }

        // The list is queried again, and it can be empty if the headset disconnected in between.
        // That is why it is checked before index 0 is read.
        deviceInfos = getConnectedDevices();
        if (deviceInfos.isEmpty()) return;
        DeviceInfo deviceInfo = deviceInfos.get(0);
        Logger.debug("DeviceManager", "updateDeviceInfo deviceInfo = " + deviceInfo);
        setCurrentDevice(deviceInfo);
    }

    /**
     * Returns bonded devices that pass the MAC check and report connected. The list is empty when
     * BLUETOOTH_CONNECT is denied on API 31+ or when there is no adapter. Each device needs a
     * connection state of 2 on the adapter before the device itself is asked whether it is
     * connected.
     */
    public static ArrayList<DeviceInfo> getConnectedDevices() {

        ArrayList<DeviceInfo> deviceInfos = new ArrayList<>();
        if (Build.VERSION.SDK_INT > 30) { // Android 12
            if (ContextCompat.checkSelfPermission(AppUtils.appContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return deviceInfos;
            }
        }

        // Starts as an empty set so the loop runs zero times when the default adapter is null.
        Set<BluetoothDevice> set = new HashSet<>();
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter != null) {
            set = defaultAdapter.getBondedDevices();
        }
        for (BluetoothDevice next : set) {
            String deviceMac = next.getAddress();
            boolean isConnected = false;
            if (AppUtils.isValidMacAddress(deviceMac)) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                try {
                    // Both calls go through reflection. Any exception, such as a missing method or
                    // a failed cast of the result, is caught below and leaves isConnected false
                    // for that device only.
                    Method method = BluetoothAdapter.class.getDeclaredMethod("getConnectionState");
                    method.setAccessible(true);
                    int state = (int) method.invoke(adapter);
                    if (state == 2) { // 耳机已连接的状态值是2

                        BluetoothDevice connectedDevice = null;
                        BluetoothAdapter mBluetoothAdapter;
                        if (AppUtils.isValidMacAddress(deviceMac) && (mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()) != null) {
                            connectedDevice = mBluetoothAdapter.getRemoteDevice(deviceMac);
                        }

                        if (connectedDevice != null) {
                            Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected");
                            method.setAccessible(true);
                            isConnected = (boolean) isConnectedMethod.invoke(connectedDevice);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only connected devices are added, so every DeviceInfo in the result has connected
            // set to true.
            if (isConnected) {
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.setMac(next.getAddress());
                deviceInfo.setDeviceName(next.getName());
                deviceInfo.setConnected(isConnected);
                deviceInfos.add(deviceInfo);
            }
        }

        return deviceInfos;
    }

    // Runs the pending dispatch at once and queues the new one ahead of other messages.
    public void postDispatch(androidx.lifecycle.Lifecycle.Event event) {
        androidx.fragment.app.h lastRunnable = (androidx.fragment.app.h) instance;
        if (lastRunnable != null) {
            lastRunnable.run();
        }
        // The new runnable is stored in instance so the next call can run it before queuing its
        // own event.
        androidx.fragment.app.h runnable = new androidx.fragment.app.h((LifecycleRegistry) currentDevice, event);
        instance = runnable;
        ((Handler) listeners).postAtFrontOfQueue(runnable);
    }

    @Override
    public View getRoot() {
        return (ConstraintLayout) currentDevice;
    }

    /**
     * Completes the Completer held in listeners. A CancellationException is turned into an
     * exception whose message is the name in instance plus " cancelled."; for example "Surface"
     * gives "Surface cancelled.". Any other throwable completes the Completer with null.
     */
    @Override
    public void k(Throwable e) {
        Completer completer = (Completer) listeners;
        if (e instanceof CancellationException) {
            com.bumptech.glide.e_2.j(null, completer.setException(new d1_2(Strings.concat(new StringBuilder(), (String) instance, " cancelled."), e)));
            return;
        }
        completer.set(null);
    }

    /**
     * Any network failure is reported to the MultiCallback inside the ValueHolder as result code
     * 3.
     */
    @Override
    public void onFailure(Call call, Throwable e) {
        ((MultiCallback) ((ValueHolder) instance).value).onResult(3);
    }

    /**
     * Passes the future held in currentDevice and the completer held in listeners to c0.f_2.e,
     * with the callback executor.
     */
    @Override
    public void onSuccess(Object result) {
        Surface surface = (Surface) result;
        c0.f_2.e(true, (com.google.common.util.concurrent.ListenableFuture) currentDevice, (Completer) listeners, CommonUtils.getCallbackExecutor());
    }

    /**
     * Logs the HTTP status. Only a 2xx status starts a download to the path in currentDevice. Any
     * other status returns without calling any callback.
     */
    @Override
    public void onResponse(Call call, retrofit2.Response response) {
        Response rawResponse = response.raw();
        com.bumptech.glide.d_2.p("BtUpgradeModelJLImpl", "downloadUpgradeFile code = " + rawResponse.code());
        if (rawResponse.isSuccessful()) {
            String savePath = (String) currentDevice;
            MultiCallback callback = new MultiCallback(20, this);
            // A new thread is started for each successful response, so the body is written outside
            // the Retrofit callback thread. Progress and results go through a MultiCallback bound
            // to this instance.
            new Thread(new DownloadTask(savePath, callback, response, 0)).start();
        }
    }
}
