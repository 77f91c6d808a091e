/*
 * Implements several unrelated callback interfaces in one class, holding an untyped target and
 * payload that each method casts to the types its branch expects. The mode chosen at construction
 * selects a branch only in onDismissed, b and attachCompleter. apply, onCancel and
 * onResult(Object) ignore the mode. The permission onResult hands its answer on to onDismissed.
 * Callers must pair the mode with matching target and payload types, because a mismatch surfaces
 * only as a ClassCastException when the callback fires.
 */
package app.callback2;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Surface;

import androidx.emoji2.text.m_2;
import com.permissionx.guolindev.callback.RequestCallback;

import app.confirm.DismissListener;
import app.delay.DelayRunnable;
import app.device.ActionDispatcher;
import app.device.ResultCallback;
import app.device3.AudioPartHolderPresenter;
import app.dialog.PermissionDialog;
import app.util.Fields;
import app.media2.CommonUtils;
import app.network.call.TaskDispatcher;
import app.ui3.DeviceFragment;
import databinding.FragmentDeviceBinding;
import app.util.ImageDownloadTask;

import com.selviro.ai.ui.AIHomeActivity;
import com.selviro.ai.ui.SettingsActivity;
import com.selviro.ai.ui.WebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class DispatchCallback implements DismissListener, RequestCallback, androidx.concurrent.futures.CallbackToFutureAdapter.Resolver, c0.a_2, androidx.core.os.CancellationSignal.OnCancelListener, ResultCallback, reader.ReaderListener {
    /**
     * In onDismissed 0 to 2 have their own branches and any other value takes the web branch. In b
     * only 13 is distinct. In attachCompleter 4, 5, 6, 8 and 12 are distinct and the rest share
     * the default.
     */
    public final int mode;
    public final Object target;
    public final Object payload;

    /**
     * The argument order is target, mode, payload, which differs from the field order.
     */
    public DispatchCallback(Object target, int mode, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onDismissed(boolean confirmed) {
        switch (mode) {
            case 0: {
                AudioPartHolderPresenter holder = (AudioPartHolderPresenter) this.target;
                CompletionCallback callback = (CompletionCallback) payload;
                // Each dialog branch first closes its host's permission dialog, if it is attached,
                // and runs the guarded action only when confirmed is true.
                PermissionDialog dialog = ((AIHomeActivity) holder.host).messageDialog;
                if (dialog.isAdded()) dialog.dismiss();
                if (confirmed) {
                    callback.onComplete();
                }
                return;
            }
            case 1: {
                AudioPartHolderPresenter holder = (AudioPartHolderPresenter) this.target;
                SettingsConfirmCallback callback = (SettingsConfirmCallback) payload;
                PermissionDialog dialog = ((SettingsActivity) holder.host).permissionDialogFragment;
                if (dialog.isAdded()) dialog.dismiss();
                if (confirmed) {
                    callback.onConfirm2();
                }
                return;
            }
            case 2: {
                TaskDispatcher holder = (TaskDispatcher) this.target;
                Intent intent = (Intent) payload;
                SettingsActivity activity = (SettingsActivity) holder.secondary;
                PermissionDialog dialog = activity.permissionDialogFragment;
                if (dialog.isAdded()) dialog.dismiss();
                if (confirmed) {
                    // On confirmation the activity's launcher starts with the intent given as
                    // payload.
                    activity.scanResultLauncher.launch(intent);
                }
                return;
            }
            // Any mode other than 0 to 2 expects a TaskDispatcher whose secondary is a
            // WebActivity, with the payload as a String url.
            default: {
                TaskDispatcher holder = (TaskDispatcher) this.target;
                String url = (String) payload;
                WebActivity activity = (WebActivity) holder.secondary;
                PermissionDialog dialog = activity.permissionDialog;
                if (dialog.isAdded()) dialog.dismiss();
                if (confirmed) {
                    androidx.camera.lifecycle.c_2 callback = new androidx.camera.lifecycle.c_2(17, activity);
                    new ImageDownloadTask(activity, url, callback).execute(new Void[0]);
                }
                return;
            }
        }
    }

    /**
     * The answer of a permission request (kinds 0 to 3): the prompt is closed, and the guarded
     * action runs when everything was granted.
     */
    @Override
    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        // allGranted becomes the confirmed flag, so a partial grant only closes the dialog and the
        // action is skipped.
        onDismissed(allGranted);
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture apply(Object o) {
        // The incoming list holds the resolved surfaces in the same order as the payload list of
        // deferrable surfaces, so an index in one names the matching entry in the other.
        q.a1_2 session = (q.a1_2) this.target;
        ArrayList surfaces = (ArrayList) payload;
        List list = (List) o;
        app.util.Logger.debug("SyncCaptureSessionBase", "[" + session + "] getSurface...done");
        // indexOf finds the first null, so only that surface is reported. For example, with [s0,
        // null, null] the error names payload entry 1. The exception is returned wrapped rather
        // than thrown.
        if (list.contains(null)) {
            capture.DeferrableSurface closedSurface = (capture.DeferrableSurface) surfaces.get(list.indexOf(null));
            app.session.SurfaceClosedError exception = new app.session.SurfaceClosedError("Surface closed", closedSurface);
            return new c0.h(1, exception);
        }
        // A list with no surfaces is reported as an IllegalArgumentException in the same wrapped
        // form.
        if (list.isEmpty()) {
            IllegalArgumentException e = new IllegalArgumentException("Unable to open capture session without surfaces");
            return new c0.h(1, e);
        }
        return c0.f_2.c(list);
    }

    @Override
    public void b(reader.ImageReaderSource imageReader) {
        // Both branches pass the stored target to the payload listener, not the imageReader
        // argument. The getClass call throws on a null target before the listener is reached.
        switch (mode) {
            case 13: {
                x.x0_2 source = (x.x0_2) this.target;
                reader.ReaderListener listener = (reader.ReaderListener) payload;
                source.getClass();
                listener.b(source);
                return;
            }
            default: {
                ActionDispatcher source = (ActionDispatcher) this.target;
                reader.ReaderListener listener = (reader.ReaderListener) payload;
                source.getClass();
                listener.b(source);
                return;
            }
        }
    }

    @Override
    public Object attachCompleter(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        switch (mode) {
            case 4: {
                h0.f_2 renderer = (h0.f_2) this.target;
                x.s_2 config = (x.s_2) payload;
                renderer.b(new m_2(renderer, config, completer, 18), new DelayRunnable(1));
                return "Init GlRenderer";
            }
            case 5: {
                k0.v view = (k0.v) this.target;
                Surface surface = (Surface) payload;
                app.util.Logger.debug("TextureViewImpl", "Surface set on Preview.");
                view.h_2.a(surface, CommonUtils.p(), new k0.q_2(1, completer));
                return "provideSurface[request=" + view.h_2 + " surface=" + surface + "]";
            }
            case 6: {
                q.o0_2 control = (q.o0_2) this.target;
                x.u_2 action = (x.u_2) payload;
                control.b.execute(new m_2(control, completer, action, 23));
                return "startFocusAndMetering";
            }
            case 8: {
                k0.d_2 control = (k0.d_2) this.target;
                d0.a_2 zoom = (d0.a_2) payload;
                ((b0.k_2) control.d).execute(new m_2(control, completer, zoom, 24));
                return "setZoomRatio";
            }
            case 12: {
                x.q_2 cameraX = (x.q_2) this.target;
                Context context = (Context) payload;
                Executor executor = cameraX.d;
                // The time is read on the calling thread before the work is queued, so the queued
                // task receives the moment of the request.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                executor.execute(new r.i(cameraX, context, executor, completer, elapsedRealtime, 1));
                return "CameraX initInternal";
            }
            default: {
                // Every mode not handled above lands here and stores the completer in the payload
                // AtomicReference, so whoever holds that reference can complete the future later.
                // The label includes the request's hash code.
                x.f1_2 request = (x.f1_2) this.target;
                ((AtomicReference) payload).set(completer);
                return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")";
            }
        }
    }

    @Override
    public void onCancel() {
        // Ignores the mode: the transition's "cancel" method is called through Fields.call first,
        // and the payload runnable runs afterwards.
        androidx.transition.Transition transition = (androidx.transition.Transition) this.target;
        Runnable onComplete = (Runnable) payload;
        Fields.call(transition, "cancel");
        onComplete.run();
    }

    @Override
    public void onResult(Object o) {
        // Ignores the mode. The result must be a Boolean; true writes the payload text as the
        // device name, and false leaves the label unchanged. A null result throws on unboxing.
        app.dispatch.TaskDispatcher holder = (app.dispatch.TaskDispatcher) this.target;
        String text = (String) payload;
        if ((Boolean) o) {
            ((FragmentDeviceBinding) ((DeviceFragment) holder.target).binding).deviceNameText.setText(text);
        }
    }
}
