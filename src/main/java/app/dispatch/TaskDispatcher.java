/*
 * Routes callbacks from Glide loaders, Retrofit calls, dialogs, permission prompts, activity
 * results, window insets and byte-stream reads to one target object, and picks each callback's
 * behavior from the integer kind given at construction. Most interface methods cast target to the
 * type their branch expects, so an instance only works for the callbacks that match its kind and
 * target; any other pairing fails with ClassCastException. decodeQr and decodeQrMatrix run a QR
 * decode: they unmask the matrix, read codewords along the zigzag path, split them into
 * error-correction blocks, correct each block through the target's correctErrors and parse the
 * data segments. If the first decode fails, decodeQr retries on the transposed matrix. The stream
 * methods read from an InputStream target and throw EndOfStreamException when the stream is
 * exhausted.
 */
package app.dispatch;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;

import com.galvozo.devicemanager.DeviceCommManager;
import com.galvozo.devicemanager.cmd.request.BluetoothNameRequest;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.service.ForegroundService;
import com.selviro.langsdom.data.BuyChannels;
import com.selviro.langsdom.data.CompanyInfoResponse;
import com.selviro.langsdom.data.FirmwareFile;
import com.selviro.langsdom.data.LoginResponse;
import com.selviro.langsdom.data.OtaInfo;
import com.selviro.langsdom.data.ProductInfo;
import com.selviro.langsdom.data.ProductInfoResponse;


import app.callback2.CallbackRouter;
import app.callback2.DispatchCallback;
import app.callback2.MultiCallbackHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import app.util.Fields;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.data.DataRewinder;

import app.loader.ContentFetcherFactory;
import app.loader.ContextLoader;
import app.loader.DataFetcherFactory;
import app.loader.DataSourceFactory;
import com.bumptech.glide.load.model.ModelCache;
import app.loader.LoadListener;
import com.bumptech.glide.load.model.ModelLoader;
import app.loader.ObjectModelLoader;


import app.resource.ResourceWrapper;

import com.luck.picture.lib.utils.PictureFileUtils;
import com.luck.picture.lib.utils.SdkVersionUtils;
import app.media2.ComponentRegistry;

import java.util.concurrent.CompletableFuture;
import retrofit2.Invocation;

import retrofit2.HttpException;
import kotlin.coroutines.Continuation;

import kotlin.KotlinNullPointerException;

import app.checks.NullChecks;

import app.ui.ai.FolderMediaSource;
import app.ui3.DeviceFragment;
import app.ui3.DeviceListFragment;
import app.ui3.MineFragment;

import app.util.PrefsHelper;
import app.support.util.PermissionCallback;
import app.support.util.PickerPermissions;

import app.manager.DeviceManager;
import app.manager.DeviceManagerHolder;
import app.manager.LoginStateHolder;

import product.ChipType;
import kotlin.text.StringsKt;
import app.device.DeviceModelImpl;
import app.device.DeviceSettingsModel;

import app.telemetry.AnalyticsDispatcher;
import com.luck.picture.lib.utils.DateUtils;

import app.picker.PickerModel;
import app.util.AudioPlayer;
import app.pickerhost.PickerHost;
import app.pickeradapter.AudioItemViewHolder;

import app.dialog2.DialogCallback;
import app.dialog2.TextCallback;

import app.confirm.ConfirmListener;
import app.image.ImageListener;
import app.stream.EndOfStreamException;
import app.stream.StreamReader;

import app.camera.CameraCapabilities;
import app.camera.ServiceLocator;
import app.camerainfo.CameraCharacteristicsHolder;

import app.qrcode.BitStreamParser;
import app.qrcode.DataMaskRule;
import app.qrcode.FormatInfo;
import app.qrcode.MirrorMetadata;
import app.qrcode.QrMode;
import com.google.zxing.qrcode.decoder.Version;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.CharacterSetECI;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitSource;
import app.qrblocks.CodewordBlock;
import com.google.zxing.common.reedsolomon.ReedSolomonException;
import app.reedsolomon.GaloisField;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;


import viewmodel.AncViewModel;
import viewmodel.OtaViewModel;
import viewmodel.StatusViewModel;

/**
 * 事件分发器：按 {@code kind} 将回调转发到持有的 target 监听器，统一调用入口。
 */
public final class TaskDispatcher implements DataSourceFactory, LoadListener, DataFetcherFactory, retrofit2.Callback, ImageListener, androidx.activity.result.ActivityResultCallback, StreamReader, DataRewinder, ConfirmListener, TextCallback, DialogCallback, OnApplyWindowInsetsListener, PermissionCallback {
    /**
     * Selects the branch taken in build, onConfirm, onFailure and onResponse. Set once in the
     * constructor and never changed.
     */
    public final int kind;
    /**
     * The object the callbacks act on. Its runtime type must match what the kind's branch casts it
     * to, for example a CompletableFuture for kind 6 or a MultiCallbackHandler for QR decoding.
     */
    public final Object target;

    /**
     * Pairs a kind with a target supplied by the caller. Use this constructor when the branch
     * needs a context, fragment, view model, stream or future.
     */
    public TaskDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds the target from the kind alone. Only kinds 5, 8 and 23 get special targets; every
     * other kind gets a ModelCache(500).
     */
    public TaskDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            // Kind 5 wraps a fresh kind-2 dispatcher. build's default branch later passes that
            // dispatcher to ResourceWrapper.
            case 5:
                this.target = new TaskDispatcher(2);
                return;
            case 8:
                this.target = (ServiceLocator) CameraCapabilities.INSTANCE.getService(ServiceLocator.class);
                return;
            // Kind 23 is the instance decodeQrMatrix needs, because it casts target to
            // MultiCallbackHandler to correct errors over the QR code's GF(256) field.
            case 23:
                this.target = new MultiCallbackHandler(20, GaloisField.QR_CODE_FIELD_256);
                return;
            default:
                this.target = new ModelCache(500);
                return;
        }
    }

    /**
     * Returns a kind-0 dispatcher that wraps the camera's dynamic range profiles. This happens
     * only on API 33 or later and only when the characteristics report profiles; in every other
     * case it returns the shared HomeFragment.EMPTY, so the result is never null.
     */
    public static TaskDispatcher fromCameraCharacteristics(CameraCharacteristicsHolder characteristicsCompat) {
        TaskDispatcher result = null;
        // REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES and DynamicRangeProfiles exist only from API
        // 33, so older devices skip straight to the fallback.
        if (Build.VERSION.SDK_INT >= 33) {
            DynamicRangeProfiles dynamicRangeProfiles = (DynamicRangeProfiles) characteristicsCompat.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
            if (dynamicRangeProfiles != null) {
                com.bumptech.glide.e_2.j("DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.", Build.VERSION.SDK_INT >= 33);
                result = new TaskDispatcher(0, new DynamicRangeWrapper(dynamicRangeProfiles));
            }
        }
        if (result == null) {
            return HomeFragment.EMPTY;
        }
        return result;
    }

    private final void clearState() {
    }

    private final void releaseResources() {
    }

    private final void handleFailure(retrofit2.Call call, Throwable t) {
    }

    /**
     * Glide factory hook. Kind 1 passes this dispatcher to ContextLoader as its factory, kind 3
     * pairs Resources with ObjectModelLoader, and kind 4 returns a ContentFetcherFactory over
     * this. Any other kind wraps target, which must then be a TaskDispatcher (as it is for kind
     * 5).
     */
    @Override
    public ModelLoader build(MultiModelLoaderFactory requestOptions) {
        switch (kind) {
            case 1:
                return new ContextLoader((Context) target, this);
            case 3:
                return new ContextLoader((Resources) target, ObjectModelLoader.INSTANCE);
            case 4:
                return new ContentFetcherFactory(this);
            default:
                return new ResourceWrapper((TaskDispatcher) target);
        }
    }

    /**
     * Runs after the permission is granted. It prepares an output location for a system video
     * recording, then launches the capture intent with request code 909. Nothing happens if the
     * activity is already destroyed or no app can handle VIDEO_CAPTURE.
     */
    @Override
    public void onGranted() {
        Uri fromFile;
        PickerModel pickerModel = (PickerModel) target;
        if (!com.luck.picture.lib.utils.ActivityCompatHelper.isDestroy(pickerModel.getActivity())) {
            pickerModel.prepareOutput();
            FolderMediaSource folderMediaSource = pickerModel.folder;
            folderMediaSource.getClass();
            Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
            // resolveActivity returns null when no installed app handles video capture, so in that
            // case the foreground service is never started and no file or MediaStore row is
            // created.
            if (intent.resolveActivity(pickerModel.getActivity().getPackageManager()) != null) {
                pickerModel.getContextSafe();
                folderMediaSource.getClass();
                ForegroundService.startForegroundService(pickerModel.getContextSafe(), false);
                Context contextSafe = pickerModel.getContextSafe();
                // Picks the file name. An empty displayName gives "", useRawName keeps it as is,
                // and otherwise the current millis are prefixed, e.g. "clip.mp4" becomes
                // "<millis>_clip.mp4".
                String createFileName = TextUtils.isEmpty(folderMediaSource.displayName) ? "" : folderMediaSource.useRawName ? folderMediaSource.displayName : System.currentTimeMillis() + "_" + folderMediaSource.displayName;
                // On Android Q and later without a custom directory, the output goes through a
                // MediaStore insert. Otherwise a real file is created and exposed through
                // FileProvider.
                if (SdkVersionUtils.isQ() && TextUtils.isEmpty(folderMediaSource.customDir)) {
                    String mimeType = folderMediaSource.mimeType;
                    Context applicationContext = contextSafe.getApplicationContext();
                    String storageState = Environment.getExternalStorageState();
                    String timestamp = com.bumptech.glide.c_2.v(System.currentTimeMillis());
                    ContentValues contentValues = new ContentValues(3);
                    // A blank name, or a name with no dot, gets a generated "VID_" name. A name
                    // with a dot has its extension removed, e.g. "clip.mp4" becomes "clip".
                    if (TextUtils.isEmpty(createFileName)) {
                        contentValues.put("_display_name", DateUtils.getCreateFileName("VID_"));
                    } else if (createFileName.lastIndexOf(".") == -1) {
                        contentValues.put("_display_name", DateUtils.getCreateFileName("VID_"));
                    } else {
                        contentValues.put("_display_name", createFileName.replaceAll(createFileName.substring(createFileName.lastIndexOf(".")), ""));
                    }
                    // An empty mime type, or one that starts with "image", falls back to
                    // video/mp4, so the row is always typed as video.
                    contentValues.put("mime_type", (TextUtils.isEmpty(mimeType) || mimeType.startsWith("image")) ? "video/mp4" : mimeType);
                    if (SdkVersionUtils.isQ()) {
                        contentValues.put("datetaken", timestamp);
                        contentValues.put("relative_path", Environment.DIRECTORY_MOVIES);
                    }
                    // Inserts into external storage only when it is mounted; otherwise it uses
                    // internal storage. A failed insert leaves fromFile null and outputPath "".
                    if (storageState.equals("mounted")) {
                        fromFile = applicationContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                    } else {
                        fromFile = applicationContext.getContentResolver().insert(MediaStore.Video.Media.INTERNAL_CONTENT_URI, contentValues);
                    }
                    folderMediaSource.outputPath = fromFile != null ? fromFile.toString() : "";
                } else {
                    // The FileProvider authority is the package name plus ".luckProvider". It must
                    // match a provider declared in the manifest, or getUriForFile throws.
                    File createFile = PictureFileUtils.createCameraFile(contextSafe, 2, createFileName, folderMediaSource.saveDir, folderMediaSource.customDir);
                    folderMediaSource.outputPath = createFile.getAbsolutePath();
                    fromFile = FileProvider.getUriForFile(contextSafe, contextSafe.getPackageName() + ".luckProvider", createFile);
                }
                // The capture activity starts only when a URI was obtained. The quick-capture,
                // duration and quality extras come from the folder settings.
                if (fromFile != null) {
                    intent.putExtra("output", fromFile);
                    pickerModel.folder.getClass();
                    intent.putExtra("android.intent.extra.quickCapture", pickerModel.folder.quickCapture);
                    intent.putExtra("android.intent.extra.durationLimit", pickerModel.folder.durationLimit);
                    intent.putExtra("android.intent.extra.videoQuality", pickerModel.folder.videoQuality);
                    pickerModel.startActivityForResult(intent, 909);
                }
            }
        }
    }

    /**
     * Tells Glide that the data this factory yields is an AssetFileDescriptor. This matches i,
     * which opens one, and k, which closes it.
     */
    @Override
    public Class b() {
        return AssetFileDescriptor.class;
    }

    @Override
    public void cleanup() {
    }

    /**
     * Renames the connected device to the entered text and reports a boolean through a
     * DispatchCallback built with kind 11.
     */
    @Override
    public void onInput(String text) {
        AncViewModel deviceViewModel = ((DeviceFragment) target).deviceViewModel;
        DispatchCallback callback = new DispatchCallback(this, 11, text);
        DeviceModelImpl deviceModelImpl = deviceViewModel.callback;
        deviceModelImpl.getClass();

        // Rejects a name that is blank or longer than 32 bytes in the platform default charset.
        // For example, 11 three-byte characters are 33 bytes and are rejected even though they are
        // only 11 characters.
        if (StringsKt.isBlank(text) || text.getBytes().length > 32) {
            callback.onResult(Boolean.FALSE);
        } else if (DeviceManagerHolder.instance.getCurrentChipType() == ChipType.JL) {
            RCSPController rcspController = deviceModelImpl.rcspController;
            rcspController.configDeviceName(rcspController.getUsingDevice(), text, new DeviceSettingsModel(callback, 0, text));
        } else {
            // Other chips need a current comm manager; without one the rename fails at once with
            // FALSE.
            DeviceCommManager currentCommManager = DeviceManagerHolder.instance.getCurrentCommManager();
            if (currentCommManager == null) {
                callback.onResult(Boolean.FALSE);
            } else {
                // TRUE is reported as soon as the request is sent, without waiting for a device
                // reply. The stored name is then updated under the current address.
                currentCommManager.sendRequest(new BluetoothNameRequest(text));
                callback.onResult(Boolean.TRUE);
                DeviceManager deviceManager = DeviceManagerHolder.instance;
                deviceManager.renameDevice(deviceManager.currentAddress, text);
            }
        }
    }

    /**
     * Stops playback for the audio item held as target; a holder with no player is left as is.
     */
    @Override
    public void stopLoading() {
        AudioItemViewHolder audioItemViewHolder = (AudioItemViewHolder) target;
        AudioPlayer audioPlayer = audioItemViewHolder.player;
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    /**
     * Combines two bytes big-endian, e.g. 0x12 then 0x34 gives 0x1234. It throws
     * EndOfStreamException if either byte is missing.
     */
    @Override
    public int readUnsignedShort() throws IOException {
        return (readByte() << 8) | readByte();
    }

    @Override
    public Object rewindAndGet() {
        // Rewinds the ByteBuffer target to position 0 so the same buffer can be read again from
        // the start. The call goes through Buffer so that it links to Buffer.position rather than
        // an override that returns ByteBuffer.
        ByteBuffer byteBuffer = (ByteBuffer) target;
        ((Buffer) byteBuffer).position(0);
        return byteBuffer;
    }

    /**
     * Kind 16 opens the system location settings from the device list. Every other kind dials the
     * customer service number held by MineFragment.
     */
    @Override
    public void onConfirm() {
        switch (kind) {
            case 16:
                ((DeviceListFragment) target).requireActivity().startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                return;
            default:
                MineFragment mineFragment = (MineFragment) target;
                Context requireContext = mineFragment.requireContext();
                String phoneNum = mineFragment.customerServicePhone;
                // ACTION_DIAL only fills in the number in the dialer and places no call, so no
                // call permission is needed. A null number is appended as the text "null".
                Intent intent = new Intent();
                intent.setAction("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + phoneNum));
                requireContext.startActivity(intent);
                return;
        }
    }

    /**
     * Opens the raw resource as an AssetFileDescriptor; the theme is unused. k closes what this
     * returns.
     */
    @Override
    public Object i(Resources resources, int resId, Resources.Theme theme) {
        return resources.openRawResourceFd(resId);
    }

    /**
     * Returns one unsigned byte from 0 to 255 and turns the stream's -1 end marker into
     * EndOfStreamException, so callers never see -1.
     */
    @Override
    public short readByte() throws IOException {
        int read = ((InputStream) target).read();
        if (read != -1) {
            return (short) read;
        }
        throw new EndOfStreamException();
    }

    @Override
    public void k(Object data) throws IOException {
        ((AssetFileDescriptor) data).close();
    }

    /**
     * Handles the URI returned by a picker launch. A null URI means nothing was chosen and is
     * reported as a failure.
     */
    @Override
    public void onActivityResult(Object result) {
        Uri uri = (Uri) result;
        PickerHost pickerHost = (PickerHost) target;
        if (uri == null) {
            pickerHost.onPickFailed();
            return;
        }
        LocalMedia media = pickerHost.createLocalMedia(uri.toString());
        // On Android Q and later the content path is kept; earlier versions switch to the real
        // file path.
        media.setPath(SdkVersionUtils.isQ() ? media.getPath() : media.getRealPath());
        // addMedia returning 0 counts as success; any other value reports failure.
        if (pickerHost.addMedia(media, false) == 0) {
            pickerHost.onPickSucceeded();
        } else {
            pickerHost.onPickFailed();
        }
    }

    /**
     * Decodes a located QR matrix in place. The matrix is unmasked (flipped) in its own storage,
     * so a second call on the same parser would unmask it again. Format errors become
     * FormatException, failed Reed-Solomon correction becomes ChecksumException, and both are
     * rethrown unchecked through sneakyThrow.
     */
    public DecoderResult decodeQrMatrix(androidx.room.i parser, Map map) {
        try {
            Version version = parser.f();
            int ecLevel = parser.e().errorCorrectionLevel;
            FormatInfo formatInfo = parser.e();
            Version readVersion = parser.f();
            int dataMask = q.o_2.k(8)[formatInfo.dataMask];
            BitMatrix matrix = (BitMatrix) parser.b;
            // The matrix is square, so its height serves as the side length for both loops.
            int dimension = matrix.getHeight();
            // Undo the data mask
            for (int row = 0; row < dimension; row++) {
                for (int col = 0; col < dimension; col++) {
                    if (DataMaskRule.isMasked(dataMask, row, col)) {
                        matrix.flip(col, row);
                    }
                }
            }

            // Mark the function patterns, which carry no data bits
            int moduleOffset = readVersion.getVersionNumber() * 4;
            // A QR symbol of version v has 4v + 17 modules per side, e.g. 21 for version 1 and 25
            // for version 2.
            int size = moduleOffset + 17;
            int totalCodewords = readVersion.getTotalCodewords();
            BitMatrix functionPattern = new BitMatrix(size, size);
            // The top-left 9x9 block covers the finder pattern, its separator and the format bits.
            functionPattern.setRegion(0, 0, 9, 9);
            int farEdge = moduleOffset + 9;
            // farEdge is size - 8. This region covers the top-right finder and format strip; the
            // next one covers the bottom-left finder, e.g. columns 13 to 20 for version 1.
            functionPattern.setRegion(farEdge, 0, 8, 9);
            functionPattern.setRegion(0, farEdge, 9, 8);
            // Alignment patterns are 5x5 squares centered at every pair of listed centers. Version
            // 1 has no centers, so the loop does nothing.
            int[] alignmentCenters = readVersion.getAlignmentPatternCenters();
            int centerCount = alignmentCenters.length;
            for (int x = 0; x < centerCount; x++) {
                int top = alignmentCenters[x] - 2;
                for (int y = 0; y < centerCount; y++) {
                    // Skips the three center pairs that fall on the finder corners: top-left (x =
                    // 0, y = 0), top-right (x = 0, y = last) and bottom-left (x = last, y = 0). x
                    // picks the row and y the column.
                    if ((x != 0 || y != 0 && y != centerCount - 1) && (x != centerCount - 1 || y != 0)) {
                        functionPattern.setRegion(alignmentCenters[y] - 2, top, 5, 5);
                    }
                }
            }
            // Marks the timing pattern in column 6 and row 6 between the finders, i.e. 4v modules
            // starting at index 9. For version 1 these are rows or columns 9 to 12.
            functionPattern.setRegion(6, 9, 1, moduleOffset);
            functionPattern.setRegion(9, 6, moduleOffset, 1);
            // Version 7 and later carry two 6x3 version-information blocks next to the top-right
            // and bottom-left finders, starting at index size - 11.
            if (readVersion.getVersionNumber() > 6) {
                int versionEdge = moduleOffset + 6;
                functionPattern.setRegion(versionEdge, 0, 3, 6);
                functionPattern.setRegion(0, versionEdge, 6, 3);
            }

            // Read the codewords in the zigzag column pairs
            byte[] rawCodewords = new byte[totalCodewords];
            // The reading order starts in the bottom-right corner and moves left two columns at a
            // time.
            int lastIndex = dimension - 1;
            boolean readingUp = true;
            int resultOffset = 0;
            int bitsRead = 0;
            int currentByte = 0;
            // Bits are read right to left within each two-column strip. The direction flips after
            // each strip: upward first, then downward.
            for (int column = lastIndex; column > 0; column -= 2) {
                // Column 6 is the vertical timing pattern, so the strip that would include it
                // shifts one column left, and every strip after it stays offset.
                if (column == 6) {
                    column--;
                }
                for (int step = 0; step < dimension; step++) {
                    int row = readingUp ? lastIndex - step : step;
                    for (int offset = 0; offset < 2; offset++) {
                        int col = column - offset;
                        // Only non-function modules carry data. Bits are packed most significant
                        // first, so the first data module becomes the top bit of codeword 0.
                        if (!functionPattern.get(col, row)) {
                            bitsRead++;
                            currentByte <<= 1;
                            if (matrix.get(col, row)) {
                                currentByte |= 1;
                            }
                            // Only complete bytes are stored. Leftover remainder bits that never
                            // fill a byte are dropped.
                            if (bitsRead == 8) {
                                rawCodewords[resultOffset] = (byte) currentByte;
                                resultOffset++;
                                bitsRead = 0;
                                currentByte = 0;
                            }
                        }
                    }
                }
                readingUp = !readingUp;
            }
            // The number of codewords read must equal the version's total, or the symbol is
            // rejected as malformed.
            if (resultOffset != totalCodewords) {
                throw FormatException.getFormatInstance();
            }

            // Split the codewords into error correction blocks
            int versionTotalCodewords = version.getTotalCodewords();
            int versionNumber = version.getVersionNumber();
            // version and readVersion both come from the parser; they must agree on the codeword
            // count before blocks are sized.
            if (totalCodewords != versionTotalCodewords) {
                throw new IllegalArgumentException();
            }
            // Chooses the block layout for the error-correction level read from the format
            // information.
            Version.ECBlocks ecBlockSet = version.getECBlocksForLevel(ErrorCorrectionLevel.values()[q.o_2.h(ecLevel)]);
            Version.ECB[] ecBlockArray = ecBlockSet.getECBlocks();
            int ecCodewordsPerBlock = ecBlockSet.getECCodewordsPerBlock();
            // A layout can mix groups, e.g. two blocks of 15 data codewords plus two of 16 with 18
            // EC codewords each, giving 4 blocks.
            int totalBlocks = 0;
            for (Version.ECB ecBlock : ecBlockArray) {
                totalBlocks += ecBlock.getCount();
            }
            // Each block buffer holds its data codewords followed by its EC codewords, e.g. 33
            // bytes for the shorter and 34 for the longer blocks in that example.
            CodewordBlock[] dataBlocks = new CodewordBlock[totalBlocks];
            int blockCount = 0;
            for (Version.ECB ecBlock : ecBlockArray) {
                for (int i = 0; i < ecBlock.getCount(); i++) {
                    int dataCodewords = ecBlock.getDataCodewords();
                    dataBlocks[blockCount] = new CodewordBlock(dataCodewords, new byte[ecCodewordsPerBlock + dataCodewords]);
                    blockCount++;
                }
            }
            // Shorter blocks come first in the layout, so block 0 gives the short length.
            int shorterLength = dataBlocks[0].codewords.length;
            int longerStart;
            // Scans back from the last block while lengths differ from block 0's. After the
            // increment, longerStart is the first longer block, e.g. 2 in the example. If all
            // blocks are the same length, it equals totalBlocks and no block gets an extra
            // codeword.
            for (longerStart = totalBlocks - 1; longerStart >= 0 && dataBlocks[longerStart].codewords.length != shorterLength; longerStart--) {
            }
            longerStart++;
            // The number of data codewords shared by every block, e.g. 33 - 18 = 15.
            int shortDataCount = shorterLength - ecCodewordsPerBlock;
            int rawOffset = 0;
            // Codewords are interleaved: the i-th data codeword of every block comes before the
            // (i+1)-th of any block.
            for (int i = 0; i < shortDataCount; i++) {
                for (int j = 0; j < blockCount; j++) {
                    dataBlocks[j].codewords[i] = rawCodewords[rawOffset];
                    rawOffset++;
                }
            }
            // Only the longer blocks hold one more data codeword, placed at index shortDataCount.
            for (int j = longerStart; j < blockCount; j++) {
                dataBlocks[j].codewords[shortDataCount] = rawCodewords[rawOffset];
                rawOffset++;
            }
            // EC codewords follow, also interleaved. Longer blocks store them one index later,
            // e.g. indices 16 to 33 instead of 15 to 32.
            int maxLength = dataBlocks[0].codewords.length;
            for (int i = shortDataCount; i < maxLength; i++) {
                for (int j = 0; j < blockCount; j++) {
                    int index = j < longerStart ? i : i + 1;
                    dataBlocks[j].codewords[index] = rawCodewords[rawOffset];
                    rawOffset++;
                }
            }

            // Correct errors in each block and join the data codewords
            int totalData = 0;
            // Sums the data codewords of all blocks to size the joined output.
            for (int i = 0; i < totalBlocks; i++) {
                totalData += dataBlocks[i].dataCount;
            }
            byte[] resultBytes = new byte[totalData];
            int errorsCorrected = 0;
            int resultIndex = 0;
            // Corrects each block on its own and appends only its data codewords, in block order,
            // to resultBytes.
            for (int i = 0; i < totalBlocks; i++) {
                CodewordBlock dataBlock = dataBlocks[i];
                byte[] codewordBytes = dataBlock.codewords;
                int dataCount = dataBlock.dataCount;
                int length = codewordBytes.length;
                int[] codewordInts = new int[length];
                for (int k = 0; k < length; k++) {
                    codewordInts[k] = codewordBytes[k] & 0xff;
                }
                int corrected;
                // Passes the number of EC codewords in the block. The return value is how many
                // codewords were corrected, and it is added to the result's total.
                try {
                    corrected = ((MultiCallbackHandler) target).correctErrors(codewordInts, codewordBytes.length - dataCount);
                } catch (ReedSolomonException e) {
                    throw ChecksumException.getChecksumInstance();
                }
                // Only the data part is copied back from the corrected ints; the EC part is not
                // used after correction.
                for (int k = 0; k < dataCount; k++) {
                    codewordBytes[k] = (byte) codewordInts[k];
                }
                errorsCorrected += corrected;
                for (int k = 0; k < dataCount; k++) {
                    resultBytes[resultIndex] = codewordBytes[k];
                    resultIndex++;
                }
            }

            // Parse the data segments
            char[] alphanumericChars = BitStreamParser.ALPHANUMERIC_CHARS;
            // Reads the joined data codewords as a bit stream.
            BitSource bits = new BitSource(resultBytes);
            StringBuilder builder = new StringBuilder(50);
            ArrayList byteSegments = new ArrayList<>(1);
            // symbolSequence and parityData stay -1 unless a structured-append header is read.
            int symbolSequence = -1;
            int parityData = -1;
            boolean fc1InEffect = false;
            // Set to 1 by the FNC1 first or second position branches; they later select the
            // symbology modifier.
            int firstPosition = 0;
            int secondPosition = 0;
            CharacterSetECI charset = null;
            QrMode terminator = QrMode.TERMINATOR;
            QrMode mode;
            try {
                do {
                    // When fewer than 4 bits remain, the stream is treated as terminated, so
                    // trailing padding needs no explicit terminator.
                    if (bits.available() >= 4) {
                        int modeBits = bits.readBits(4);
                        switch (modeBits) {
                            case 0:
                                mode = terminator;
                                break;
                            case 1:
                                mode = QrMode.NUMERIC;
                                break;
                            case 2:
                                mode = QrMode.ALPHANUMERIC;
                                break;
                            case 3:
                                mode = QrMode.STRUCTURED_APPEND;
                                break;
                            case 4:
                                mode = QrMode.BYTE;
                                break;
                            case 5:
                                mode = QrMode.FNC1_FIRST_POSITION;
                                break;
                            case 7:
                                mode = QrMode.ECI;
                                break;
                            case 8:
                                mode = QrMode.KANJI;
                                break;
                            case 9:
                                mode = QrMode.FNC1_SECOND_POSITION;
                                break;
                            case 13:
                                mode = QrMode.HANZI;
                                break;
                            default:
                                throw new IllegalArgumentException();
                        }
                    } else {
                        // Unknown 4-bit mode values (6, 10 to 12, 14 and 15) throw
                        // IllegalArgumentException, which the outer catch turns into
                        // FormatException.
                        mode = terminator;
                    }
                    int[] characterCountBits = mode.characterCountBits;
                    // The branches below depend on QrMode's declaration order, because they switch
                    // on ordinal() rather than on the constants.
                    switch (mode.ordinal()) {
                        case 0:
                            break;
                        case 3:
                            // This branch reads two 8-bit fields, the symbol sequence and the
                            // parity data, and needs at least 16 bits left.
                            if (bits.available() < 16) {
                                throw FormatException.getFormatInstance();
                            }
                            symbolSequence = bits.readBits(8);
                            parityData = bits.readBits(8);
                            break;
                        // Reads a 1-, 2- or 3-byte designator chosen by its leading bits. 0xxxxxxx
                        // gives 7 bits, 10xxxxxx adds one byte (e.g. 0x81 then 0x02 gives 0x102),
                        // and 110xxxxx adds two bytes. Other prefixes, or values with no known
                        // charset, are FormatException.
                        case 5: {
                            int firstByte = bits.readBits(8);
                            int eciValue;
                            if ((firstByte & 0x80) == 0) {
                                eciValue = firstByte & 0x7f;
                            } else if ((firstByte & 0xc0) == 128) {
                                eciValue = (firstByte & 0x3f) << 8 | bits.readBits(8);
                            } else {
                                if ((firstByte & 0xe0) != 192) {
                                    throw FormatException.getFormatInstance();
                                }
                                eciValue = (firstByte & 0x1f) << 16 | bits.readBits(16);
                            }
                            charset = CharacterSetECI.getCharacterSetECIByValue(eciValue);
                            if (charset == null) {
                                throw FormatException.getFormatInstance();
                            }
                            break;
                        }
                        // Both FNC1 branches only set flags; alphanumeric parsing later receives
                        // fc1InEffect.
                        case 7:
                            fc1InEffect = true;
                            firstPosition = 1;
                            break;
                        case 8:
                            fc1InEffect = true;
                            secondPosition = 1;
                            break;
                        // Reads a 4-bit subset and a count. Only subset 1 is decoded into the
                        // builder.
                        case 9: {
                            int subset = bits.readBits(4);
                            // The width of the count field depends on the version: index 0 for
                            // versions 1 to 9, index 1 for 10 to 26, and index 2 for 27 to 40.
                            int count = bits.readBits(characterCountBits[versionNumber <= 9 ? 0 : versionNumber <= 26 ? 1 : 2]);
                            if (subset == 1) {
                                BitStreamParser.parseHanzi(bits, builder, count);
                            }
                            break;
                        }
                        // The remaining modes read a count and then decode that many characters.
                        // Byte segments also collect their raw bytes and honor the last charset
                        // that was read.
                        default: {
                            int count = bits.readBits(characterCountBits[versionNumber <= 9 ? 0 : versionNumber <= 26 ? 1 : 2]);
                            switch (mode.ordinal()) {
                                case 1:
                                    BitStreamParser.parseNumeric(bits, builder, count);
                                    break;
                                case 2:
                                    BitStreamParser.parseAlphanumeric(bits, builder, count, fc1InEffect);
                                    break;
                                case 4:
                                    BitStreamParser.parseByteSegment(bits, builder, count, charset, byteSegments, map);
                                    break;
                                case 6:
                                    BitStreamParser.parseKanji(bits, builder, count);
                                    break;
                                default:
                                    throw FormatException.getFormatInstance();
                            }
                            break;
                        }
                    }
                } while (mode != terminator);
            } catch (IllegalArgumentException e) {
                // Turns errors raised while parsing, such as an unknown mode or running out of
                // bits, into FormatException.
                throw FormatException.getFormatInstance();
            }

            // Derives the modifier from the charset and the FNC1 flags. Without a charset it is 1
            // for plain, 3 for FNC1 first and 5 for FNC1 second; with a charset it is 2, 4 or 6.
            int symbologyModifier = charset != null ? firstPosition != 0 ? 4 : secondPosition != 0 ? 6 : 2 : firstPosition != 0 ? 3 : secondPosition != 0 ? 5 : 1;
            String text = builder.toString();
            // The segment list is null when no byte segment was read.
            ArrayList segmentList = byteSegments.isEmpty() ? null : byteSegments;
            String ecLevelName;
            // Names the levels 1 to 4 as L, M, Q and H. Any other value aborts with an exception.
            switch (ecLevel) {
                case 1:
                    ecLevelName = "L";
                    break;
                case 2:
                    ecLevelName = "M";
                    break;
                case 3:
                    ecLevelName = "Q";
                    break;
                case 4:
                    ecLevelName = "H";
                    break;
                default:
                    throw null;
            }
            // The result carries the corrected data bytes, the decoded text and the total number
            // of errors corrected across all blocks.
            DecoderResult decodeResult = new DecoderResult(resultBytes, text, segmentList, ecLevelName, symbolSequence, parityData, symbologyModifier);
            decodeResult.setErrorsCorrected(errorsCorrected);
            return decodeResult;
        } catch (Throwable thrown) {
            // Rethrows anything unchecked, so callers can still catch FormatException or
            // ChecksumException directly.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * When the permission is denied, it asks for the camera permission again through the picker
     * model.
     */
    @Override
    public void onDenied() {
        PickerModel pickerModel = (PickerModel) target;
        pickerModel.requestPermission(PickerPermissions.CAMERA);
    }

    /**
     * Kind 6 fails the future and kind 7 resumes the continuation with the error wrapped by e_2.m.
     * Kind 20 ignores the failure, kind 21 only logs it, and other kinds forward it to the
     * CallbackRouter target.
     */
    @Override
    public void onFailure(retrofit2.Call call, Throwable t) {
        switch (kind) {
            case 6:
                ((CompletableFuture) target).completeExceptionally(t);
                return;
            case 7:
                NullChecks.checkNotNullParameter(call, "call");
                ((Continuation) target).resumeWith(com.bumptech.glide.e_2.m(t));
                return;
            case 20:
                break;
            case 21:
                com.bumptech.glide.d_2.p("MineViewModel", "getProductInfo error = " + t);
                break;
            default:
                ((CallbackRouter) target).onFailure(call, t);
                return;
        }
    }

    /**
     * Does nothing; cancelling leaves the target untouched.
     */
    @Override
    public void onCancel() {
        int currentKind = kind;
    }

    /**
     * Reads until byteCount bytes arrive or the stream ends. A short count is returned when some
     * bytes were read, e.g. asking for 10 when only 6 remain returns 6.
     */
    @Override
    public int readFully(int byteCount, byte[] buffer) throws IOException {
        int totalRead = 0;
        int lastRead = 0;
        while (totalRead < byteCount && lastRead != -1) {
            lastRead = ((InputStream) target).read(buffer, totalRead, byteCount - totalRead);
            if (lastRead != -1) {
                totalRead += lastRead;
            }
        }
        // Throws only when the stream ended before a single byte was read. A byteCount of 0
        // returns 0 without reading.
        if (totalRead != 0 || lastRead != -1) {
            return totalRead;
        }
        throw new EndOfStreamException();
    }

    /**
     * Replicates CoordinatorLayout's inset handling on the target layout and returns the original
     * insets unchanged.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        boolean drawBackground;
        WindowInsetsCompat insetsState = insets;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) target;
        // Equal insets end the call early with no field writes and no relayout. The new insets are
        // stored under mLastInsets, which getLastWindowInsets returns next time.
        if (!Objects.equals(coordinatorLayout.getLastWindowInsets(), insets)) {
            Fields.set(coordinatorLayout, "mLastInsets", insets);
            boolean willNotDraw = true;
            // The status bar background is drawn only when there is a top system inset.
            if (insets.getSystemWindowInsetTop() > 0) {
                drawBackground = true;
            } else {
                drawBackground = false;
            }
            Fields.set(coordinatorLayout, "mDrawStatusBarBackground", drawBackground);
            // The layout must draw when it has a status bar background or a background of its own;
            // otherwise setWillNotDraw(true) skips onDraw.
            if (drawBackground || coordinatorLayout.getBackground() != null) {
                willNotDraw = false;
            }
            coordinatorLayout.setWillNotDraw(willNotDraw);
            if (!insetsState.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    View childAt = coordinatorLayout.getChildAt(index);
                    
                    // Only children that fit system windows and have a Behavior get the insets.
                    // Each behavior receives what the previous one left, and dispatch stops once
                    // the insets are consumed.
                    if (childAt.getFitsSystemWindows()) {
                        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) childAt.getLayoutParams();
                        CoordinatorLayout.Behavior behavior = params.getBehavior();
                        if (behavior != null) {
                            insetsState = behavior.onApplyWindowInsets(coordinatorLayout, childAt, insetsState);
                            if (insetsState.isConsumed()) {
                                break;
                            }
                        }
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        return insets;
    }

    /**
     * Kind 6 completes the future, kind 7 resumes the continuation, kind 20 posts a buy-channel
     * URL, kind 21 fills OTA info, and any other kind handles a login.
     */
    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        switch (kind) {
            case 6: {
                CompletableFuture callFuture = (CompletableFuture) target;
                // A successful response completes the future with the body, which may be null. Any
                // other status fails it with HttpException.
                if (response.isSuccessful()) {
                    callFuture.complete(response.body());
                    return;
                }
                callFuture.completeExceptionally(new HttpException(response));
                return;
            }
            case 7: {
                Continuation emitter = (Continuation) target;
                if (response.isSuccessful()) {
                    Object body = response.body();
                    // A successful response with a null body is reported as a
                    // KotlinNullPointerException that names the Retrofit interface method, taken
                    // from the request's Invocation tag.
                    if (body == null) {
                        okhttp3.Request componentRegistry = call.request();
                        componentRegistry.getClass();
                        Object methodInfo = componentRegistry.tag(Invocation.class);
                        // Without an Invocation tag the method cannot be named, so the exception
                        // is thrown here instead of being passed to the continuation.
                        if (methodInfo == null) {
                            KotlinNullPointerException missing = new KotlinNullPointerException();
                            NullChecks.sanitizeStackTrace(missing, NullChecks.class.getName());
                            throw missing;
                        }
                        Method m = ((Invocation) methodInfo).method();
                        StringBuilder builder = new StringBuilder("Response from ");
                        Class declaringClass = m.getDeclaringClass();
                        if (declaringClass == null) {
                            String message = "method.declaringClass".concat(" must not be null");
                            IllegalStateException e = new IllegalStateException(message);
                            NullChecks.sanitizeStackTrace(e, NullChecks.class.getName());
                            throw e;
                        }
                        String message = builder.append(declaringClass.getName()).append('.').append(m.getName())
                                .append(" was null but response body type was declared as non-null").toString();
                        emitter.resumeWith(com.bumptech.glide.e_2.m(new KotlinNullPointerException(message)));
                    } else {
                        emitter.resumeWith(body);
                    }
                    return;
                }
                // A non-2xx status resumes the continuation with HttpException wrapped by e_2.m.
                emitter.resumeWith(com.bumptech.glide.e_2.m(new HttpException(response)));
                return;
            }
            case 20: {
                if (response.isSuccessful()) {
                    CompanyInfoResponse companyInfoResponse = (CompanyInfoResponse) response.body();
                    if (companyInfoResponse == null) {
                        return;
                    }
                    List<BuyChannels> buyChannels = companyInfoResponse.getData().getBuyChannels();
                    // Only the first buy channel's URL is posted; an empty list posts nothing.
                    if (!buyChannels.isEmpty()) {
                        StatusViewModel statusViewModel = (StatusViewModel) target;
                        statusViewModel.status.setValue(buyChannels.get(0).getChannelUrl());
                        return;
                    }
                    return;
                }
                return;
            }
            case 21: {
                OtaViewModel mineViewModel = (OtaViewModel) target;
                if (response.isSuccessful()) {
                    ProductInfoResponse body = (ProductInfoResponse) response.body();
                    if (body != null && body.getErrorCode() == 0) {
                        com.bumptech.glide.d_2.p("MineViewModel", "getProductInfo " + body);
                        ProductInfo data = body.getData();
                        List<FirmwareFile> firmwareList = data.getFirmwareList();
                        String url = null;
                        // A firmware URL is taken only when exactly one file is listed. Otherwise
                        // url stays null, and the OTA info's URL is overwritten with null.
                        if (firmwareList != null && firmwareList.size() == 1) {
                            url = firmwareList.get(0).getUrl();
                        }
                        OtaInfo otaInfo = mineViewModel.otaInfo;
                        otaInfo.setFirmwareFileUrl(url);
                        otaInfo.setUpgradableVersion(data.getFirmwareVersion());
                        otaInfo.setFirmwareUpgradeDesc(data.getFirmwareUpdateDesc());
                        // The same OtaInfo object is updated in place and posted again after each
                        // successful response.
                        mineViewModel.progress.setValue(otaInfo);
                    }
                }
                return;
            }
            default: {
                com.bumptech.glide.d_2.p("UserViewModel", "login = " + response);
                // Stores the login state only for a successful response with error code 0. The
                // response is forwarded to the CallbackRouter target in every case, including
                // failures.
                if (response.isSuccessful()) {
                    LoginResponse body = (LoginResponse) response.body();
                    com.bumptech.glide.d_2.p("UserViewModel", "login data = " + body);
                    if (body != null && body.getErrorCode() == 0) {
                        com.bumptech.glide.manager.r_2 session = LoginStateHolder.loginState;
                        session.b = true;
                        String token = body.getData().getToken();
                        // A null token leaves both the session token and the saved "user_token"
                        // preference unchanged.
                        if (token != null) {
                            session.c = token;
                            SharedPreferences.Editor editor = PrefsHelper.getInstance().editor;
                            editor.putString("user_token", token);
                            editor.apply();
                        }
                        // The user info is passed to the session even when the token was null.
                        session.z(body.getData().getUserInfo());
                    }
                }
                ((CallbackRouter) target).onResponse(call, response);
                return;
            }
        }
    }

    /**
     * Decodes the matrix as given. If that fails with FormatException or ChecksumException, it
     * retries once on the transposed matrix. A success on the retry is tagged with MirrorMetadata.
     */
    public DecoderResult decodeQr(BitMatrix bitMatrix, Map map) {
        try {
            // A single parser serves both attempts, so the retry works on the matrix the first
            // attempt already unmasked and then transposes it.
            androidx.room.i parser = new androidx.room.i(bitMatrix);
            FormatException formatException = null;
            ChecksumException checksumException = null;
            try {
                // Declares the checked exceptions that decodeQrMatrix throws
                if (false) {
                    throw (FormatException) null;
                }
                if (false) {
                    throw (ChecksumException) null;
                }
                return decodeQrMatrix(parser, map);
            } catch (FormatException e) {
                formatException = e;
            } catch (ChecksumException e) {
                checksumException = e;
            }
            // Other exceptions from the first attempt are not caught above, so they propagate at
            // once without a retry.
            try {
                if (false) {
                    throw (FormatException) null;
                }
                if (false) {
                    throw (ChecksumException) null;
                }
                // Retry with the matrix mirrored
                parser.g();
                parser.c = null;
                parser.d = null;
                parser.a = true;
                parser.f();
                parser.e();
                BitMatrix mirrored = (BitMatrix) parser.b;
                // Transposes in place by visiting each pair above the diagonal once. For example,
                // modules (2,5) and (5,2) are both flipped when they differ, which swaps their
                // values.
                for (int x = 0; x < mirrored.getWidth(); x++) {
                    for (int y = x + 1; y < mirrored.getHeight(); y++) {
                        if (mirrored.get(x, y) != mirrored.get(y, x)) {
                            mirrored.flip(y, x);
                            mirrored.flip(x, y);
                        }
                    }
                }
                DecoderResult decodeResult = decodeQrMatrix(parser, map);
                decodeResult.setOther(new MirrorMetadata());
                return decodeResult;
            } catch (FormatException | ChecksumException unused) {
                // If the retry also fails, the first attempt's exception is thrown, and a
                // FormatException takes precedence over a ChecksumException.
                if (formatException != null) {
                    throw formatException;
                }
                throw checksumException;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Skips up to n bytes and returns how many were skipped. A negative n skips nothing and
     * returns 0.
     */
    @Override
    public long skip(long n) throws IOException {
        InputStream in = (InputStream) target;
        if (n < 0L) {
            return 0L;
        }
        long remaining = n;
        // When skip makes no progress, one byte is read to tell a slow stream from the end: -1
        // ends the loop, and anything else counts as one skipped byte.
        while (remaining > 0) {
            long skipped = in.skip(remaining);
            if (skipped <= 0) {
                if (in.read() == -1) {
                    break;
                }
                skipped = 1L;
            }
            remaining -= skipped;
        }
        // Returns the actual number skipped, which is less than n only when the stream ended
        // first.
        return n - remaining;
    }

    /**
     * The target must be a ContentResolver. Glide's fetcher opens the URI as an
     * AssetFileDescriptor.
     */
    @Override
    public com.bumptech.glide.load.data.DataFetcher createFetcher(Uri uri) {
        return new com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher((ContentResolver) target, uri);
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception pass through methods that do not declare it.
        throw (T) thrown;
    }
}
