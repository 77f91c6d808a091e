/*
 * Bundles many unrelated callbacks into one class: each instance carries a kind number and a
 * target, and whichever interface method is called casts the target to the type that kind expects.
 * Camera setup steps store the camera object on a shared provider or return one of its futures.
 * Futures built with CallbackToFutureAdapter get their completers stored on the target or passed
 * to its executor. The remaining methods refresh activity screens from observed data, answer
 * permission prompts, forward Bluetooth connection and auth data, and show a device confirmation
 * dialog after an authorization result.
 */
package androidx.camera.lifecycle;

import app.camera.g_2;

import app.media2.k0_2;
import app.media2.o_2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.view.View;

import androidx.lifecycle.Observer;

import app.assistant.ClientHolder;
import app.manager.DeviceManagerHolder;

import c0.f_2;

import app.callback.CallbackAdapter;
import app.callback.CallbackHub;

import com.jieli.bluetooth.impl.BluetoothSpp;
import com.jieli.bluetooth.impl.RcspAuth;
import com.jieli.bluetooth.impl.rcsp.RcspOpImpl;
import com.jieli.bluetooth.tool.callback.CbBasicHelper;
import com.jieli.bluetooth.tool.spp.ConnectionSppThread;
import com.jieli.filebrowse.callback.LrcReadObserverCbManager;
import com.jieli.filebrowse.interfaces.lrc.LrcReadObserver;
import com.selviro.ai.data.ASRData;
import com.selviro.langsdom.data.DeviceInfo;
import com.selviro.ai.ui.AIChatActivity;
import com.selviro.ai.ui.AIChatCallActivity;
import com.selviro.ai.ui.AIDrawActivity;
import com.selviro.ai.ui.AIHomeActivity;
import com.selviro.ai.ui.CallTransInfoListActivity;
import com.selviro.ai.ui.ImageBrowseActivity;
import com.selviro.ai.ui.SimulInterpShowActivity;
import com.selviro.ai.ui.UserInfoActivity;
import com.selviro.langsdom.R;

import confirm.ConfirmCallback;

import databinding.AIDrawBinding;
import bindings.ActivityCallTransListBinding;

import app.dialog.CommonDialogFragment;
import app.dialog.PermissionDialog;

import h0.m_2;
import h0.n_2;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import k0.v;

import app.callback2.AIChatClickListener2;
import app.callback2.AIDrawAction;
import app.callback2.MultiCallbackHandler;
import app.callback2.NicknameInputCallback;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import q.r_2;

import app.network.call.TaskDispatcher;

import app.util.AppUtils;

import x.e1_2;
import x.j_2;
import x.q_2;

public final class c_2 implements n.a_2, c0.a_2, CallbackToFutureAdapter.Resolver, ConnectionSppThread.OnSppConnectionListener, RcspAuth.IRcspAuthOp,
    ConfirmCallback, Observer, androidx.activity.result.ActivityResultCallback, e1_2, CbBasicHelper.ICallbackHandler, com.permissionx.guolindev.callback.RequestCallback {

    /**
     * Kind fixed at construction; onChanged, onConfirm and attachCompleter switch on it while the
     * other methods ignore it, so the kind must match the interface method through which this
     * object is used.
     */
    public final int a;
    /**
     * Target whose runtime type depends on the kind; every method casts it, so a wrong kind and
     * target pairing throws ClassCastException when the callback fires, not when the object is
     * built.
     */
    public final Object b;

    /**
     * Takes the kind first and the target second, the reverse of the argument order in d_2.
     */
    public c_2(int type, Object target) {
        this.a = type;
        this.b = target;
    }

    @Override
    public Object apply_2(Object input) {
        // Stores the incoming camera object on the shared e_2.e instance before o_2.p runs with
        // the context, then returns that same instance, so every caller gets one provider whose d
        // field holds the latest camera object.
        Context context = (Context) this.b;
        q_2 cameraX = (q_2) input;
        e_2 provider = e_2.e;
        provider.d = cameraX;
        o_2.p(context);
        return provider;
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture apply(Object input) {
        // Ignores the Void input and returns the future in the target camera object's j field,
        // letting a chain wait on it; d_2 builds this object with kind 1 and a camera object as
        // target.
        q_2 cameraX = (q_2) this.b;
        Void ignored = (Void) input;
        return cameraX.j;
    }

    @Override
    public void onChanged(Object value) {
        // Routes observed values by kind: 7 takes ASRData, 10 and 15 take lists, and any other
        // kind passes the value on to r_2.k unchanged.
        int type = a;
        Object target = this.b;
        switch (type) {
            case 7: {
                AIDrawActivity activity = (AIDrawActivity) target;
                ASRData data = (ASRData) value;
                int i = AIDrawActivity.DRAW_DEFAULT_MODE;
                ((AIDrawBinding) activity.binding).etInput.setText(data.getText());
                // State 2 is the only state handled further here: the loading UI is hidden, the
                // engine stopped and the final text sent as a draw request; any other state only
                // refreshes the input text.
                if (data.getState() == 2) {
                    activity.hideLoadingUi();
                    activity.viewModel.engine.stop();
                    activity.sendDrawRequest(data.getText());
                }
                return;
            }
            case 10: {
                CallTransInfoListActivity activity = (CallTransInfoListActivity) target;
                List list = (List) value;
                int i = CallTransInfoListActivity.DEFAULT_TYPE;
                // INVISIBLE rather than GONE keeps the list's layout space while the empty-record
                // view shows; the adapter gets the list in both branches, even when it is empty.
                if (list.isEmpty()) {
                    ((ActivityCallTransListBinding) activity.binding).rvContent.setVisibility(View.INVISIBLE);
                    ((ActivityCallTransListBinding) activity.binding).llNoRecord.setVisibility(View.VISIBLE);
                } else {
                    ((ActivityCallTransListBinding) activity.binding).rvContent.setVisibility(View.VISIBLE);
                    ((ActivityCallTransListBinding) activity.binding).llNoRecord.setVisibility(View.INVISIBLE);
                }
                activity.adapter.setItems(list);
                return;
            }
            case 15: {
                SimulInterpShowActivity activity = (SimulInterpShowActivity) target;
                List list = (List) value;
                activity.adapter.setItems(list);
                return;
            }
            default: {
                ((r_2) target).k(value);
                return;
            }
        }
    }

    /**
     * The PermissionX answer of the permission requests built with this callback (kinds 6, 8, 12
     * and 16): the kind's logic stands in onConfirm, which gets whether every permission was granted.
     */
    @Override
    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        onConfirm(allGranted);
    }

    @Override
    public void onConfirm(boolean confirmed) {
        // Each kind dismisses its permission dialog only when the dialog is added; kinds 12 and
        // default then act only when confirmed, kind 6 starts the call screen whatever the answer,
        // and kind 8 only dismisses.
        switch (a) {
            case 6: {
                AIChatActivity activity = ((AIChatClickListener2) ((CallbackHub) this.b).target).activity;
                PermissionDialog dialog = activity.permissionDialog;
                if (dialog.isAdded()) dialog.dismiss();
                activity.startActivity(new Intent(activity, AIChatCallActivity.class));
                return;
            }
            case 8: {
                PermissionDialog dialog = ((AIDrawAction) ((CallbackHub) this.b).target).activity.drawStateHolder;
                if (dialog.isAdded()) dialog.dismiss();
                return;
            }
            case 12: {
                ImageBrowseActivity activity = (ImageBrowseActivity) ((CallbackAdapter) this.b).target;
                PermissionDialog dialog = activity.helper;
                if (dialog.isAdded()) dialog.dismiss();
                if (confirmed) {
                    String path = activity.imageUri.getPath();
                    // A null or empty path skips both the gallery save and the success toast, so
                    // the toast appears only after a file was passed to the save.
                    if (!AppUtils.isNullOrEmpty(path)) {
                        AppUtils.saveImageToGallery(activity, new File(path));
                        AppUtils.showToast(activity, activity.getString(R.string.image_save_success_tip));
                    }
                }
                return;
            }
            default: {
                // Every kind other than 6, 8 and 12 lands here and needs a MultiCallbackHandler
                // target wrapping a NicknameInputCallback.
                NicknameInputCallback callback = (NicknameInputCallback) ((MultiCallbackHandler) this.b).target;
                PermissionDialog dialog = callback.activity.listenerHolder;
                if (dialog.isAdded()) dialog.dismiss();
                if (confirmed) {
                    UserInfoActivity.showPickerFragment(callback.activity);
                }
                return;
            }
        }
    }

    @Override
    public void b(j_2 info) {
        // For each map entry, computes the key's rotation relative to the incoming info and passes
        // it to the mapped n_2 with -1 as second argument.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) b).entrySet()) {
            // Example: info.b 90 and key f 270 give -180, which wraps to 180; when the key's g
            // flag is set the difference is negated first, so info.b 30 and f 0 give -30, which
            // wraps to 330.
            int i = info.b - ((h0.c_2) entry.getKey()).f;
            if (((h0.c_2) entry.getKey()).g) {
                i = -i;
            }
            RectF normalizedRect = g_2.a;
            // Wrap the relative rotation into [0, 360)
            int rotation = (i % 360 + 360) % 360;
            ((n_2) entry.getValue()).f(rotation, -1);
        }
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The returned string is the debugging tag CallbackToFutureAdapter attaches to the future;
        // each kind keeps or hands off the completer so other code can finish that future later.
        switch (a) {
            case 2: {
                com.google.common.util.concurrent.ListenableFuture future = (com.google.common.util.concurrent.ListenableFuture) this.b;
                // Passes false, the target future, the completer and the k0_2.p executor to f_2.e;
                // the tag embeds the target future's own string form.
                f_2.e(false, future, completer, k0_2.p());
                return "nonCancellationPropagating[" + future + "]";
            }
            case 18: {
                m_2 settable = (m_2) this.b;
                // The m_2 keeps the completer in its p field; its hashCode in the tag tells
                // separate instances apart.
                settable.p = completer;
                return "SettableFuture hashCode: " + settable.hashCode();
            }
            case 19: {
                ((h0.o_2) this.b).k = completer;
                return "SurfaceOutputImpl close future complete";
            }
            case 24: {
                ((v) this.b).k.set(completer);
                return "textureViewImpl_waitForNextFrame";
            }
            default: {
                app.camera.Camera2Impl session = (app.camera.Camera2Impl) this.b;
                // The completer travels inside a k0.t_2 task run on the session's executor, so
                // that work happens on that executor rather than on the calling thread.
                session.executor.execute(new k0.t_2(session, 5, completer));
                return "updateSessionConfigAsync";
            }
        }
    }

    @Override
    public void onCallback(Object observer) {
        // Passes each observer handed in by the callback helper, with the String target, to
        // LrcReadObserverCbManager.dispatchLrcReadStop.
        LrcReadObserverCbManager.dispatchLrcReadStop((String) b, (LrcReadObserver) observer);
    }

    @Override
    public void onConnection(BluetoothDevice device, UUID uuid, int i, BluetoothSocket socket) {
        ((BluetoothSpp) b).a(device, uuid, i, socket);
    }

    @Override
    public boolean sendAuthDataToDevice(BluetoothDevice device, byte[] bs) {
        // Sends the auth bytes through the RcspOpImpl target and returns that call's boolean
        // result unchanged.
        return ((RcspOpImpl) b).sendDataToDevice(device, bs);
    }

    @Override
    public void onActivityResult(Object result) {
        AIHomeActivity activity = (AIHomeActivity) this.b;
        // A null or empty result shows the auth failure tip; otherwise a prompt dialog is prepared
        // whose callback is a kind 21 TaskDispatcher holding the activity and the result.
        String value = (String) result;

        int i = AIHomeActivity.initialState;
        if (AppUtils.isNullOrEmpty(value)) {
            activity.showTipDialog(activity.getString(R.string.auth_fail));

        } else {
            TaskDispatcher callback = new TaskDispatcher(21, activity, value, false);
            DeviceInfo info = (DeviceInfo) ClientHolder.client.currentDevice;
            String mac = "";
            String deviceName = "";
            if (info != null) {
                mac = info.getMac();
                deviceName = info.getDeviceName();
            }

            CommonDialogFragment dialog = activity.promptDialog;
            // An already-added prompt dialog is left as it is, so a second result while it is
            // showing does not show it twice.
            if (dialog.isAdded()) {
                return;
            }

            dialog.title = activity.getString(R.string.tip);
            // The current device's MAC and name are used only when both are non-empty; otherwise
            // the whole message falls back, so half a record never reaches the text.
            if (!AppUtils.isNullOrEmpty(mac) && !AppUtils.isNullOrEmpty(deviceName)) {
                dialog.message = activity.getString(R.string.auth_device_confirm_tip, deviceName, mac);
            } else {
                // Fall back to the connected address and the name the adapter reports for it
                String address = DeviceManagerHolder.instance.currentAddress;
                String name = "Unknown Device";
                try {
                    // Only a valid address reaches getRemoteDevice, which throws on a malformed
                    // one; any exception, such as getName refused for lack of Bluetooth
                    // permission, leaves the name as Unknown Device.
                    if (AppUtils.isValidMacAddress(address)) {
                        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                        if (defaultAdapter != null) {
                            BluetoothDevice remoteDevice = defaultAdapter.getRemoteDevice(address);
                            if (remoteDevice != null) {
                                String remoteName = remoteDevice.getName();
                                if (remoteName != null) {
                                    name = remoteName;
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
                dialog.message = activity.getString(R.string.auth_device_confirm_tip, name, address);
            }
            // The callback is attached before show, so the dialog already holds it when the user
            // answers.
            dialog.callback = callback;
            dialog.show(activity.getSupportFragmentManager(), activity.tag);
        }
    }
}
