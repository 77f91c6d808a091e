/*
 * One class implements many single-method callback interfaces, and the kind field, fixed at
 * construction, chooses what a call does wherever a method switches on it. The surface,
 * corner-size, library-loading and BLE methods ignore kind. Kinds 9 and 11 queue a database task
 * for a record on a shared executor and delete its file. Each passes a new instance of kind 10 or
 * 12 as the task's result callback, and that instance later logs the boolean outcome.
 */
package app.bridge;

import android.bluetooth.BluetoothDevice;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.assistant.DatabaseHolder;
import app.assistant.FeatureDatabaseExecutor;
import app.assistant.RecordDbRunnable;
import app.assistant.ResultCallback;
import app.media2.CommonUtils;
import app.util.AppUtils;
import app.util.Logger;

import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.jieli.bluetooth.impl.BluetoothOperationImpl;
import com.jieli.bluetooth.interfaces.JieLiLibLoader;
import com.jieli.bluetooth.interfaces.bluetooth.OnWriteDataCallback;
import com.jieli.bluetooth.tool.callback.CbBasicHelper;
import com.jieli.filebrowse.interfaces.FileObserver;
import com.jieli.filebrowse.interfaces.lrc.LrcReadObserver;
import com.selviro.ai.database.entity.CallTransInfoEntity;
import com.selviro.ai.database.entity.RecordInfoEntity;

import java.util.UUID;

import graphics.SurfaceReleaser;

import media.MediaController;
import media.MediaListener;
import media.MediaState;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ClampedCornerSize;
import com.google.android.material.shape.CornerSize;

import x.f1_2;
import x.v0_2;

public final class ApiCallbackDispatcher implements ShapeAppearanceModel.CornerSizeUnaryOperator, OnWriteDataCallback, JieLiLibLoader, com.jieli.jl_bt_ota.interfaces.JieLiLibLoader, v0_2, ResultCallback, CbBasicHelper.ICallbackHandler, MediaListener, okhttp3.logging.HttpLoggingInterceptor.Logger {

    // Selects which of the callback behaviours below this instance performs.
    public final int kind;

    public ApiCallbackDispatcher(final int kind) {
        this.kind = kind;
    }

    @Override
    public void a(final f1_2 consumerParam) {
        // Builds a Surface backed by a new SurfaceTexture sized to the consumer's requested width
        // and height. The texture is detached from the current GL context so it can later be
        // attached elsewhere. The SurfaceReleaser given to the consumer holds both the surface and
        // the texture.
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        f1_2 surfaceConsumer = consumerParam;
        int width = surfaceConsumer.size.getWidth();
        int height = surfaceConsumer.size.getHeight();
        surfaceTexture.setDefaultBufferSize(width, height);
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        surfaceConsumer.a(surface, CommonUtils.getDefaultInstance(), new SurfaceReleaser(surface, 0, surfaceTexture));
    }

    @Override
    public void onMediaChanged(final MediaController mediaController, final MediaState nextState) {
        // Kinds 19 to 21 hand nextState to three different controller calls and kind 22 pauses.
        // Any other kind stops the controller and ignores nextState.
        switch (kind) {
            case 19:
                mediaController.setState(nextState);
                return;
            case 20:
                mediaController.queueState(nextState);
                return;
            case 21:
                mediaController.enqueueState(nextState);
                return;
            case 22:
                mediaController.pause();
                return;
            default:
                mediaController.stop();
                return;
        }
    }

    @Override
    public CornerSize apply(final CornerSize request2Param) {
        CornerSize request2 = request2Param;
        // Only absolute corner sizes are wrapped in a clamped size. Relative and all other sizes
        // come back unchanged.
        return request2 instanceof AbsoluteCornerSize ? ClampedCornerSize.createFromCornerSize(
                (AbsoluteCornerSize) request2
        ) : request2;
    }

    /** OkHttp's logging interceptor hands each log line here; d picks the tag by kind. */
    @Override
    public void log(String message) {
        d(message);
    }

    public void d(final String message) {
        // Kind 15 goes through a separate logging call rather than Logger.error. Kinds 25 to 27
        // each choose their own tag. Every other kind, including 0, logs under OriginalSoundApi.
        switch (kind) {
            case 15:
                com.bumptech.glide.d_2.p("LangsdomApi", message);
                return;
            case 25:
                Logger.error("ChatGptAzureApi", message);
                return;
            case 26:
                Logger.error("CommonApi", message);
                return;
            case 27:
                Logger.error("IflySolApi", message);
                return;
            default:
                Logger.error("OriginalSoundApi", message);
                return;
        }
    }

    @Override
    public void loadLibrary(final String libraryName) {
        // Serves both JieLi loader interfaces. System.loadLibrary takes the bare name, without the
        // lib prefix or .so suffix, and throws UnsatisfiedLinkError if the library cannot be
        // found.
        System.loadLibrary(libraryName);
    }

    @Override
    public void onBleResult(final BluetoothDevice device, final UUID serviceUuid, final UUID charUuid, final boolean success, final byte[] value) {
        // Forwards all five arguments unchanged to a static handler.
        BluetoothOperationImpl.a(
                device, serviceUuid, charUuid, success, value
        );
    }

    @Override
    public void onCallback(final Object value) {
        // value must be a FileObserver for kind 13 and an LrcReadObserver for any other kind. A
        // mismatch throws ClassCastException.
        switch (kind) {
            case 13:
                ((FileObserver) value).onFileReadStart();
                return;
            default:
                ((LrcReadObserver) value).onLrcReadStart();
                return;
        }
    }

    @Override
    public void onResult(final Object result) {
        switch (kind) {
            case 9: {
                final var infoEntity = (CallTransInfoEntity) result;
                // The record-id task runs later on the executor, while the file is deleted at once
                // on the calling thread. The file can therefore be gone before the task finishes.
                FeatureDatabaseExecutor.executor.execute(
                        new RecordDbRunnable(
                                DatabaseHolder.instance,
                                infoEntity.recordId,
                                new ApiCallbackDispatcher(10)
                        )
                );
                AppUtils.deleteFileIfExists(infoEntity.filePath);
                return;
            }
            case 10:
                // result must be a Boolean or null. A null result prints as "null".
                final String msg = "deleteRecord result " + ((Boolean) result);
                Logger.info("CallTransSummaryViewModel", msg);
                return;
            // Same flow as kind 9, but for a RecordInfoEntity, with kind 12 receiving the result.
            case 11: {
                final var infoEntity2 = (RecordInfoEntity) result;
                FeatureDatabaseExecutor.executor.execute(
                        new RecordDbRunnable(
                                DatabaseHolder.instance,
                                infoEntity2.recordId,
                                new ApiCallbackDispatcher(12)
                        )
                );
                AppUtils.deleteFileIfExists(infoEntity2.filePath);
                return;
            }
            // Also reached by any unlisted kind, not only 12.
            default:
                final String msg2 = "deleteRecord result " + ((Boolean) result);
                Logger.info("RecordSummaryViewModel", msg2);
        }
    }
}
