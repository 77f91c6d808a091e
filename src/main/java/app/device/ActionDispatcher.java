/*
 * Routes callbacks from many sources (LiveData observers, dialogs, Retrofit calls, Glide loader
 * and encoder hooks, activity results, image-reader wrappers and a byte reader) to the single
 * object held in target, with kind choosing the branch. Each constructor fixes kind and target
 * together, so the caller must pair a kind with a target of the type that kind's branches cast to;
 * a mismatch only shows as a ClassCastException when the callback fires. Some methods have no
 * switch: the image-reader members always cast target to ImageReaderSource, readUInt8, read and
 * skip to ByteBuffer, and the plane accessors to Image.Plane. EqModelImpl registers a kind 0
 * instance as its EQ-setting observer and keeps another as the callback that feeds an
 * EffectViewModel.
 */
package app.device;

import app.util.Logger;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.res.Resources;
import android.hardware.camera2.CameraCaptureSession;
import android.media.Image;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import androidx.lifecycle.Observer;

import async.CompletionListener;

import retrofit2.Call;
import retrofit2.Callback;
import app.network.call.TaskDispatcher;

import com.galvozo.devicemanager.models.RemoteEqSetting;
import com.jieli.bluetooth.bean.response.TargetInfoResponse;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.tool.DeviceStatusManager;
import com.luck.picture.lib.entity.LocalMedia;
import com.selviro.langsdom.R;
import com.selviro.langsdom.data.CommonEqInfo;
import com.selviro.langsdom.data.CommonResponse;
import com.selviro.langsdom.data.OtaInfo;
import com.selviro.langsdom.data.ProductInfoResponse;
import com.selviro.langsdom.data.ResponseCode;
import com.selviro.langsdom.ui.EditEmailActivity;
import com.selviro.langsdom.ui.EditPasswordActivity;
import com.selviro.langsdom.ui.FirmwareUpgradeActivity;
import com.selviro.langsdom.ui.RegisterActivity;
import com.selviro.langsdom.ui.RetrievePasswordActivity;

import compat.CompatFlag;
import app.camera.CameraCapabilities;
import compat.CompatValue;

import config.ConfigSet;

import databinding.LangsdomRegisterBinding;
import databinding.FragmentMineBinding;

import app.dialog.DialogCallback;

import app.callback2.DispatchCallback;
import app.callback2.MultiCallback;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Encoder;

import app.ui3.DeviceFragment;
import app.ui3.DeviceListFragment;
import app.ui3.MineFragment;

import c0.c_2;

import header.DataReader;
import header.EndOfDataException;

import image.FrameHolder;
import image.ImageFrame;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.List;
import java.util.concurrent.Executor;

import com.bumptech.glide.load.model.ModelLoader;
import app.loader.DataSourceFactory;
import com.bumptech.glide.load.model.DataUrlLoader;
import loader.ImageLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;

import media.MediaCallback;

import androidx.activity.result.ActivityResultCallback;

import app.picker.PickerModel;
import picker.PreviewListener;
import com.luck.picture.lib.utils.SdkVersionUtils;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import preset.EqPresets;

import preview.PreviewFragment;

import reader.ImageReaderSource;
import reader.ReaderListener;

import app.util.AppUtils;
import app.callbacks.EditPasswordCallback;



import session.CaptureSessionImpl;
import executor.HandlerExecutor;

import storage.FileTask;

import task.PendingRunnable;



import viewmodel.EffectViewModel;

import viewmodel.ControllerViewModel;

import viewmodel.OtaViewModel;
import viewmodel.UserInfoListener;

/* Shared callback whose behaviour depends on {@code kind}; {@code target} holds the object it works on. */
public final class ActionDispatcher implements Observer, DialogCallback, UserInfoListener, Callback, DataSourceFactory, Encoder, MediaCallback, ActivityResultCallback, DataReader, CompletionListener, c_2, ImageReaderSource {
    /**
     * Set once at construction; every switch below branches on it, and any kind not named in a
     * switch takes that switch's default branch, which casts target to its own type.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast used by whichever branch its kind reaches, or the
     * callback fails with ClassCastException.
     */
    public final Object target;

    /**
     * The caller pairs kind with a matching target, for example kind 0 with an EqModelImpl for
     * onChanged or kind 6 with a RegisterActivity for the Retrofit callbacks.
     */
    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public ActionDispatcher(ConfigSet configs) {
        this.kind = 13;
        CompatValue compatValue = (CompatValue) configs.get(CompatValue.class);
        // A missing CompatValue entry leaves target null instead of failing here.
        if (compatValue == null) {
            this.target = null;
        } else {
            this.target = compatValue.value;
        }
    }

    public ActionDispatcher(CameraCaptureSession cameraCaptureSession, Handler handler) {
        this.kind = 1;
        // From API level 28 the session is wrapped in CaptureSessionImpl; lower levels get
        // SessionCompat, with the Handler adapted to an Executor by HandlerExecutor.
        if (Build.VERSION.SDK_INT >= 28) {
            this.target = new CaptureSessionImpl(cameraCaptureSession, null);
        } else {
            this.target = new SessionCompat(cameraCaptureSession, new HandlerExecutor(handler));
        }
    }

    public ActionDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 12:
                // processLocked synchronizes on target, so this fresh Object gives that method a
                // monitor of its own.
                this.target = new Object();
                return;
            case 14:
                this.target = (CompatFlag) CameraCapabilities.INSTANCE.getService(CompatFlag.class);
                return;
            default:
                // Every kind other than 12 and 14 gets an ImageLoader, the type build casts target
                // to for kind 8.
                this.target = new ImageLoader(7);
                return;
        }
    }

    public ActionDispatcher(ByteBuffer byteBuffer) {
        this.kind = 17;
        this.target = byteBuffer;
        // order changes the caller's buffer itself rather than a copy; readUInt16 assembles its
        // two bytes high byte first regardless.
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    private final void cancelPending() {
    }

    private final void closeResources() {
    }

    private final void handleError(Throwable th) {
    }

    private final void resetState() {
    }

    @Override
    public void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                RemoteEqSetting setting = (RemoteEqSetting) obj;
                Logger.debug("EqModelImpl", "getDeviceEqSetting " + this + setting);
                // eqInfo belongs to the model and is updated in place, so anything already holding
                // it sees the new values.
                EqModelImpl eqModelImpl = (EqModelImpl) this.target;
                CommonEqInfo eqInfo = eqModelImpl.eqInfo;
                eqInfo.setIndex(setting.getMode());
                eqInfo.setFreq(EqPresets.frequencies);
                // Exactly the first ten gains are copied, so the reported array must hold at least
                // ten values; any extra are dropped.
                float[] gains = new float[10];
                for (int index = 0; index < 10; index++) {
                    gains[index] = setting.getGains()[index];
                }
                eqInfo.setGain(gains);
                // This is whatever onEqSelected last stored; while it is null the update stays
                // only in eqInfo.
                ActionDispatcher callback = eqModelImpl.callback;
                if (callback != null) {
                    callback.applyEqInfo(eqInfo);
                }
                Logger.debug("EqModelImpl", "mEqInfo = " + eqModelImpl + eqInfo);
                return;
            }
            default: {
                OtaInfo otaInfo = (OtaInfo) obj;
                MineFragment mineFragment = (MineFragment) this.target;
                // The stored OtaInfo in the view model decides which text appears, while the
                // versions shown come from the observed value.
                OtaInfo current = mineFragment.mineViewModel.otaInfo;
                if (current != null) {
                    String version = current.getVersion();
                    String upgradableVersion = current.getUpgradableVersion();
                    // The new-version message needs both strings non-empty and
                    // compareVersions(upgradable, current) positive; a null stored info or any
                    // failed check falls through to showing only the observed version.
                    if (AppUtils.isNotEmpty(version) && AppUtils.isNotEmpty(upgradableVersion) && AppUtils.compareVersions(upgradableVersion, version) > 0) {
                        ((FragmentMineBinding) mineFragment.binding).versionText
                                .setText(mineFragment.getString(R.string.find_new_version, otaInfo.getVersion(),
                                otaInfo.getUpgradableVersion()));
                        return;
                    }
                }
                ((FragmentMineBinding) mineFragment.binding).versionText.setText(otaInfo.getVersion());
                return;
            }
        }
    }

    /**
     * LiveData.setValue must run on the main thread, which holds when this is reached from the
     * onChanged observer callback.
     */
    public void applyEqInfo(Object obj) {
        ((EffectViewModel) this.target).liveData.setValue((CommonEqInfo) obj);
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory loaderRegistry) {
        // Kind 8 wraps the ImageLoader target; any other kind expects Resources and builds a
        // ResourceLoader that delegates to the registry's Uri-to-InputStream loader.
        switch (kind) {
            case 8:
                return new DataUrlLoader((ImageLoader) target);
            default:
                Resources resources = (Resources) target;
                return new ResourceLoader(resources, loaderRegistry.build(Uri.class, InputStream.class));
        }
    }

    @Override
    public ImageFrame acquireLatestImage() {
        // Returns null when the wrapped reader has no image available.
        if (((ImageReaderSource) this.target).acquireLatestImage() == null) {
            return null;
        }
        com.bumptech.glide.e_2.j("Pending request should not be null", false);
        throw null;
    }

    @Override
    public void onError2() {
        EditPasswordActivity editPasswordActivity = (EditPasswordActivity) target;
        // Shows the modification-failed message as a failed result with no follow-up callback.
        String string = editPasswordActivity.getString(R.string.modification_failed);
        editPasswordActivity.showResultDialog(false, string, null);
    }

    @Override
    public int getImageFormat() {
        // Like the other image-reader members here, this forwards straight to the
        // ImageReaderSource held in target.
        return ((ImageReaderSource) this.target).getImageFormat();
    }

    @Override
    public void close() {
        ((ImageReaderSource) this.target).close();
    }

    @Override
    public void clearListener() {
        ((ImageReaderSource) this.target).clearListener();
    }

    @Override
    public void notifyListener() {
        PreviewListener listener = ((PreviewFragment) this.target).listener;
        // The preview fragment's listener may be unset, in which case nothing is notified.
        if (listener != null) {
            listener.notifyChange();
        }
    }

    @Override
    public int readUInt16() throws EndOfDataException {
        // Java evaluates the left read first, so the first byte becomes the high byte: 0x12 then
        // 0x34 gives 0x1234, which is 4660. With only one byte left, that byte is consumed before
        // EndOfDataException is thrown.
        return readUInt8() << 8 | readUInt8();
    }

    @Override
    public void handleResult(Object obj) {
        // The PickerModel gets the grant results with a fixed request code and an empty
        // permission-name array, so it sees only the int results.
        int[] results = (int[]) obj;
        ((PickerModel) this.target).onRequestPermissionsResult(10086, new String[0], results);
    }

    @Override
    public int getHeight() {
        return ((ImageReaderSource) this.target).getHeight();
    }

    @Override
    public Surface getSurface() {
        return ((ImageReaderSource) this.target).getSurface();
    }

    @Override
    public int getWidth() {
        return ((ImageReaderSource) this.target).getWidth();
    }

    @Override
    public void onConfirm() {
        // Kinds 3 and 7 hold a MultiCallback whose own target is the activity to close; kind 5
        // starts the firmware upgrade with a kind 26 MultiCallback wrapping the activity; kind 20
        // opens location settings; any other kind must hold a DeviceListFragment and opens
        // Bluetooth settings.
        switch (this.kind) {
            case 3:
                ((EditEmailActivity) ((MultiCallback) this.target).target).finish();
                return;
            case 5: {
                FirmwareUpgradeActivity firmwareUpgradeActivity = (FirmwareUpgradeActivity) this.target;
                ControllerViewModel viewModel = firmwareUpgradeActivity.viewModel;
                MultiCallback multiCallback = new MultiCallback(26, firmwareUpgradeActivity);
                viewModel.controller.startUpgrade(multiCallback);
                return;
            }
            case 7:
                ((RetrievePasswordActivity) ((MultiCallback) this.target).target).finish();
                return;
            case 20:
                ((DeviceFragment) this.target).requireActivity().startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                return;
            default:
                ((DeviceListFragment) this.target).startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
                return;
        }
    }

    @Override
    public int getMaxImages() {
        return ((ImageReaderSource) this.target).getMaxImages();
    }

    @Override
    public short readUInt8() throws EndOfDataException {
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        // An exhausted buffer raises EndOfDataException instead of the BufferUnderflowException
        // that get would throw.
        if (byteBuffer.remaining() < 1) {
            throw new EndOfDataException();
        }
        // Masking with 0xff reads the byte as unsigned: a stored 0xFF, which Java sees as -1,
        // returns 255.
        return (short) (byteBuffer.get() & 0xff);
    }

    @Override
    public void k(Throwable th) {
        // Only kind 24 reacts, by closing its FrameHolder; the Throwable itself is not inspected.
        switch (kind) {
            case 24:
                ((FrameHolder) this.target).close();
                return;
            default:
                return;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        List list = (List) obj;
        PickerModel selectorFragment = (PickerModel) this.target;
        // A null or empty result counts as nothing picked and goes to onEmpty.
        if (list == null || list.size() == 0) {
            selectorFragment.onEmpty();
            return;
        }
        for (int index = 0; index < list.size(); index++) {
            LocalMedia media = selectorFragment.createMedia(((Uri) list.get(index)).toString());
            // When SdkVersionUtils.isQ() is true the path from createMedia is kept; otherwise the
            // real file path replaces it.
            media.setPath(SdkVersionUtils.isQ() ? media.getPath() : media.getRealPath());
            selectorFragment.state.selected.add(media);
        }
        // Listeners are notified once, after every picked item has been added.
        selectorFragment.notifySelectionChanged();
    }

    @Override
    public boolean encode(Object obj, File file, Options encodeOptions) {
        InputStream inputStream = (InputStream) obj;
        ArrayPool bufferPool = (ArrayPool) this.target;
        // A 65536-byte array is borrowed from the pool and returned in finally on every path.
        byte[] buffer = (byte[]) bufferPool.get(65536, byte[].class);
        OutputStream outputStream = null;
        boolean success = false;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // Closing inside the try means a failure while closing counts as a failed encode;
            // success is set only after it.
            outputStream.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // After a successful close this second close has no effect; it matters when the copy
            // failed midway.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            bufferPool.put(buffer);
        }
        return success;
    }

    @Override
    public void setListener(ReaderListener readerListener, Executor executor) {
        // The caller's listener is wrapped in a kind 15 DispatchCallback that also holds this
        // dispatcher, and the wrapper is what the wrapped reader receives, with the executor
        // passed through unchanged.
        DispatchCallback listenerRelay = new DispatchCallback(this, 15, readerListener);
        ((ImageReaderSource) this.target).setListener(listenerRelay, executor);
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        int currentKind = this.kind;
        Object currentTarget = this.target;
        // Kind 6 logs and shows the verification-code failure dialog, kind 28 only logs, and any
        // other kind forwards the failure to the Callback in target.
        switch (currentKind) {
            case 6:
                RegisterActivity registerActivity = (RegisterActivity) currentTarget;
                Logger.info(registerActivity.tag, "error = " + th.getMessage());
                String string = registerActivity.getString(R.string.get_vcode_failed);
                registerActivity.showResultDialog(false, string, null);
                return;
            case 28:
                Logger.debug("MineViewModel", "getProductInfo error = " + th);
                return;
            default:
                ((Callback) currentTarget).onFailure(call, th);
                return;
        }
    }

    @Override
    public void onCancel() {
        // Only kinds 3 and 7 close their activity on cancel, as they do on confirm; kind 5 and
        // every other kind ignore it.
        switch (this.kind) {
            case 3:
                ((EditEmailActivity) ((MultiCallback) this.target).target).finish();
                return;
            case 5:
            default:
                return;
            case 7:
                ((RetrievePasswordActivity) ((MultiCallback) this.target).target).finish();
                return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        int currentKind = this.kind;
        Object currentTarget = this.target;
        switch (currentKind) {
            case 4:
                CommonResponse commonResponse = (CommonResponse) obj;
                EditPasswordActivity editPasswordActivity = (EditPasswordActivity) currentTarget;
                // Error code 0 shows the success dialog with an EditPasswordCallback built from
                // this dispatcher; any other code is turned into a message by ResponseCode.
                if (commonResponse.getErrorCode() == 0) {
                    String string = editPasswordActivity.getString(R.string.modification_successful);
                    EditPasswordCallback editPasswordCallback = new EditPasswordCallback(this);
                    editPasswordActivity.showResultDialog(true, string, editPasswordCallback);
                    return;
                }
                String codeString = ResponseCode.getCodeString(editPasswordActivity, commonResponse.getErrorCode());
                editPasswordActivity.showResultDialog(false, codeString, null);
                return;
            // Kind 24 ignores success; any other kind expects a PendingRunnable and runs it.
            case 24:
                return;
            default:
                ((PendingRunnable) currentTarget).run();
                return;
        }
    }

    @Override
    public int read(int length, byte[] bytes) {
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        // Copies up to length bytes into the start of bytes: with 3 bytes left and length 8 it
        // copies 3 and returns 3, and the next call returns -1. A length of 0 also returns -1.
        int count = Math.min(length, byteBuffer.remaining());
        if (count == 0) {
            return -1;
        }
        byteBuffer.get(bytes, 0, count);
        return count;
    }

    @Override
    public ImageFrame acquireNextImage() {
        if (((ImageReaderSource) this.target).acquireNextImage() == null) {
            return null;
        }
        com.bumptech.glide.e_2.j("Pending request should not be null", false);
        throw null;
    }

    @Override
    public void onResponse(Call call, retrofit2.Response taskDispatcher) {
        String str;
        int currentKind = this.kind;
        Object currentTarget = this.target;
        switch (currentKind) {
            case 6:
                RegisterActivity registerActivity = (RegisterActivity) currentTarget;
                // An HTTP error, a missing body and a non-zero error code each show a failure
                // dialog; only error code 0 goes on.
                if (!taskDispatcher.isSuccessful()) {
                    String failed = registerActivity.getString(R.string.get_vcode_failed);
                    registerActivity.showResultDialog(false, failed, null);
                    return;
                }
                CommonResponse commonResponse = (CommonResponse) taskDispatcher.body();
                Logger.debug(registerActivity.tag, "sendVerifyCode = " + commonResponse);
                if (commonResponse == null || commonResponse.getErrorCode() != 0) {
                    String message = commonResponse == null
                            ? registerActivity.getString(R.string.get_vcode_failed)
                            : ResponseCode.getCodeString(registerActivity, commonResponse.getErrorCode());
                    registerActivity.showResultDialog(false, message, null);
                    return;
                }
                ((LangsdomRegisterBinding) registerActivity.binding).tvGetVcode.setEnabled(false);
                RegisterActivity.updateGetCodeColor(registerActivity);
                registerActivity.countDownTimer.start();
                String string = registerActivity.getString(R.string.get_vcode_success);
                registerActivity.showResultDialog(true, string, null);
                return;
            case 28:
                OtaViewModel otaViewModel = (OtaViewModel) currentTarget;
                // Kind 28 stops silently on an HTTP error, a missing body or a non-zero error
                // code.
                if (!taskDispatcher.isSuccessful()) {
                    return;
                }
                ProductInfoResponse productInfoResponse = (ProductInfoResponse) taskDispatcher.body();
                if (productInfoResponse == null || productInfoResponse.getErrorCode() != 0) {
                    return;
                }
                Logger.debug("MineViewModel", "getProductInfo " + productInfoResponse);
                OtaInfo otaInfo = otaViewModel.otaInfo;
                StringBuilder builder = new StringBuilder();
                RCSPController rcspController = RCSPController.getInstance();
                DeviceStatusManager deviceStatusManager = DeviceStatusManager.getInstance();
                BluetoothDevice usingDevice = rcspController.getUsingDevice();
                TargetInfoResponse deviceInfo = deviceStatusManager.getDeviceInfo(usingDevice);
                // Any failure while reading the version, such as no device info for the device in
                // use, falls back to an empty string.
                try {
                    str = deviceInfo.getVersionName();
                } catch (Exception ignored) {
                    str = "";
                }
                Logger.debug("MineViewModel", "getFirmwareVersion = " + str);
                if (str == null) {
                    str = "";
                }
                // Keeps the text after the first dot, so "V1.2.3" becomes "2.3"; with no dot
                // indexOf gives -1 and the whole string is kept.
                builder.append(str.substring(str.indexOf(".") + 1));
                builder.append("");
                otaInfo.setVersion(builder.toString());
                // otaInfo must already be set on the view model, since setVersion above is called
                // on it.
                otaViewModel.progress.setValue(otaViewModel.otaInfo);
                return;
            default:
                // Other kinds log the response and pass it unchanged to the Callback in target.
                Logger.debug("UserViewModel", "registerUser response = " + taskDispatcher);
                ((Callback) currentTarget).onResponse(call, taskDispatcher);
                return;
        }
    }

    /* Runs the task on the file while holding an exclusive lock on it. */
    public void processLocked(File file, FileTask fileTask, int index) {
        // A missing file is skipped without running the task.
        if (file.exists()) {
            // The monitor on target serialises threads of this process: file locks are held per
            // JVM, and an overlapping lock attempt from the same process throws
            // OverlappingFileLockException instead of waiting.
            synchronized (this.target) {
                String absolutePath = file.getAbsolutePath();
                FileLock lock = null;
                FileChannel channel = null;
                try {
                    channel = new RandomAccessFile(absolutePath, "rw").getChannel();
                    // Blocks until an exclusive lock on the whole file is granted.
                    lock = channel.lock();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    closeQuietly(channel);
                } catch (IOException e) {
                    e.printStackTrace();
                    closeQuietly(channel);
                }
                if (lock != null) {
                    try {
                        // Exceptions from the task are printed and swallowed; the lock is still
                        // released below.
                        fileTask.process(file, index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Throwable e) {
                        try {
                            lock.release();
                            lock.channel().close();
                        } catch (Throwable e1) {
                            e1.printStackTrace();
                        }
                        throw e;
                    }
                    try {
                        // lock.channel() returns the channel opened above, so this closes it as
                        // well.
                        lock.release();
                        lock.channel().close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private static void closeQuietly(FileChannel channel) {
        // channel is null when the RandomAccessFile could not be opened.
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public long skip(long count) {
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        // The smaller value never exceeds remaining, an int, so the cast cannot overflow: with 10
        // bytes left, skip(25) moves 10 and returns 10.
        int skipped = (int) Math.min(byteBuffer.remaining(), count);
        ((Buffer) byteBuffer).position(byteBuffer.position() + skipped);
        return skipped;
    }

    public ByteBuffer getBuffer() {
        return ((Image.Plane) this.target).getBuffer();
    }

    public int getPixelStride() {
        // Pixel stride is the byte distance between neighbouring pixels in a row; row stride is
        // the distance between the starts of consecutive rows.
        return ((Image.Plane) this.target).getPixelStride();
    }

    public int getRowStride() {
        return ((Image.Plane) this.target).getRowStride();
    }
}
