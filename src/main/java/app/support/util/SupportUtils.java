/*
 * Groups static helpers with one multi-role instance type. The helpers encode okhttp protocol
 * lists as length-prefixed bytes, convert hex or UTF-8 text to okio ByteStrings, build a
 * one-segment Path, and check or request media permissions. The instance implements many
 * interfaces with fixed answers: constant numbers, a full 0 to 1 progress range, and a bitmap
 * cache that allocates and recycles directly. Its kind field only matters to construct.
 * getInstance lazily creates one shared kind-0 instance.
 */
package app.support.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import androidx.core.content.ContextCompat;

import app.anim.FrameSource;
import app.bitmap.BitmapCache;
import app.decode.BitmapSupplier;
import app.format.ValueFormatter;
import app.hex.HexDigits;
import app.intent.IntentHandler;
import app.loader.DataSourceFactory;
import app.loader.UriModelLoader;
import app.model.source.IntSource;
import app.picker.PickerModel;
import app.ui.FailureListener;
import app.viewmodel.BasicViewModel;

import com.airbnb.lottie.value.Keyframe;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.google.gson.internal.ObjectConstructor;
import com.luck.picture.lib.utils.ActivityCompatHelper;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import okhttp3.Protocol;
import okio.Buffer;
import okio.ByteString;

import util.ErrorLogger;

import java.io.EOFException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class SupportUtils implements FailureListener, IntentHandler, ValueFormatter, ObjectConstructor, ViewModelProvider.Factory, IntSource, FrameSource, BitmapSupplier, DataSourceFactory, BitmapCache {
    /**
     * Null until the first getInstance call, which stores a kind-0 instance here.
     */
    public static SupportUtils instance = null;
    /**
     * Read only by construct: 8 yields an ArrayList, and any other value yields a LinkedHashMap.
     */
    public final int kind;

    public SupportUtils(int kind) {
        this.kind = kind;
    }

    /**
     * The Options argument is ignored and kind is fixed at 21, so construct on such an instance
     * returns a LinkedHashMap.
     */
    public SupportUtils(Options options) {
        this.kind = 21;
    }

    /**
     * Keeps list order, drops HTTP_1_0, and maps each remaining Protocol to its string. For
     * example, [HTTP_1_0, HTTP_1_1, HTTP_2] becomes ["http/1.1", "h2"]. A null list fails fast in
     * checkNotNullParameter.
     */
    public static ArrayList toProtocolStrings(List protocols) {
        Intrinsics.checkNotNullParameter(protocols, "protocols");
        ArrayList arrayList = new ArrayList();
        Iterator it = protocols.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (((Protocol) next) != Protocol.HTTP_1_0) {
                arrayList.add(next);
            }
        }
        // Presized to the filtered count, since collectionSizeOrDefault returns a collection's
        // size.
        ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator namesIterator = arrayList.iterator();
        while (namesIterator.hasNext()) {
            names.add(((Protocol) namesIterator.next()).toString());
        }
        return names;
    }

    // Each protocol name is written as a one-byte length followed by its text.
    public static byte[] encodeProtocols(List protocols) throws EOFException {
        Intrinsics.checkNotNullParameter(protocols, "protocols");
        Buffer buffer = new Buffer();
        Iterator it = toProtocolStrings(protocols).iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            buffer.writeByte(str.length());
            buffer.writeUtf8(str);
        }
        // Reads the whole buffer out, so the returned array holds every byte written above.
        return buffer.readByteArray(buffer.size());
    }

    /**
     * Odd-length input throws IllegalArgumentException naming the string, and an empty string
     * gives an empty ByteString. Each pair forms one byte as high digit times 16 plus low digit:
     * if decodeDigit yields 1 and 15 for "1f", the byte is 16 + 15 = 31.
     */
    public static ByteString decodeHex(String hex) {
        if (hex.length() % 2 != 0) {
            String message = "Unexpected hex string: ".concat(hex);
            throw new IllegalArgumentException(message.toString());
        }
        int byteCount = hex.length() / 2;
        byte[] bytes = new byte[byteCount];
        for (int index = 0; index < byteCount; index++) {
            int charIndex = index * 2;
            int high = HexDigits.decodeDigit(hex.charAt(charIndex)) << 4;
            bytes[index] = (byte) (HexDigits.decodeDigit(hex.charAt(charIndex + 1)) + high);
        }
        return new ByteString(bytes);
    }

    /**
     * Wraps the UTF-8 bytes and also stores the source string on the ByteString through
     * setUtf8$okio, so its text form is already at hand.
     */
    public static ByteString encodeUtf8(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        byte[] bytes = str.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        ByteString byteSequence = new ByteString(bytes);
        byteSequence.setUtf8$okio(str);
        return byteSequence;
    }

    /**
     * The null test is repeated inside the class lock, so a thread that waited on the lock does
     * not replace an instance another thread created in the meantime.
     */
    public static SupportUtils getInstance() {
        if (instance == null) {
            synchronized (SupportUtils.class) {
                if (instance == null) {
                    instance = new SupportUtils(0);
                }
            }
        }
        return instance;
    }

    public static Path linePath(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }

    /**
     * Below API 33, only READ_EXTERNAL_STORAGE is checked, whatever the media type. From 33 on,
     * type 1 checks images, 2 checks video, 3 checks audio, and any other value needs both images
     * and video. For example, type 0 on API 34 returns true only if both are granted.
     */
    public static boolean hasMediaPermission(int mediaType, Context context) {
        if (Build.VERSION.SDK_INT < 33) {
            return hasPermissions(context, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
        }
        return mediaType == 1 ? hasPermissions(context, new String[]{"android.permission.READ_MEDIA_IMAGES"}) : mediaType == 2 ? hasPermissions(context, new String[]{"android.permission.READ_MEDIA_VIDEO"}) : mediaType == 3 ? hasPermissions(context, new String[]{"android.permission.READ_MEDIA_AUDIO"}) : hasPermissions(context, new String[]{"android.permission.READ_MEDIA_IMAGES"}) && hasPermissions(context, new String[]{"android.permission.READ_MEDIA_VIDEO"});
    }

    /**
     * Returns false at the first permission not equal to 0 (PERMISSION_GRANTED), and true only if
     * all are granted; an empty array returns true. The check uses the application context.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String str : permissions) {
            if (ContextCompat.checkSelfPermission(context.getApplicationContext(), str) != 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean isDalvikVm() {
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }

    /**
     * If the picker's activity is destroyed, this returns without calling either callback method.
     * Otherwise it collects the permissions not yet granted. With none missing, onGranted runs at
     * once. With some missing, the callback is stored on picker.callback and only those
     * permissions are requested under code 10086.
     */
    public static void requestPermissions(PickerModel picker, String[] permissions,
                                          PermissionCallback permissionCallback) {
        ArrayList arrayList = new ArrayList();
        // The whole array goes in as one element, so the loop below walks a list of one String
        // array.
        arrayList.add(permissions);
        if (ActivityCompatHelper.isDestroy(picker.getActivity())) {
            return;
        }
        FragmentActivity activity = picker.getActivity();
        ArrayList missing = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            for (String str : (String[]) it.next()) {
                if (ContextCompat.checkSelfPermission(activity, str) != 0) {
                    missing.add(str);
                }
            }
        }
        if (missing.size() <= 0) {
            permissionCallback.onGranted();
            return;
        }
        picker.callback = permissionCallback;
        String[] missingPermissions = new String[missing.size()];
        missing.toArray(missingPermissions);
        picker.requestPermissions(missingPermissions, 10086);
    }

    /**
     * Each getSlot method returns a fixed number, and across all of them the values 0 through 45
     * appear exactly once.
     */
    @Override
    public int getSlotA() {
        return 31;
    }

    @Override
    public int getSlotB() {
        return 45;
    }

    @Override
    public int getSlotC() {
        return 25;
    }

    /**
     * Together with startProgress, this gives the frame source the full 0 to 1 range.
     */
    @Override
    public float endProgress() {
        return 1.0f;
    }

    @Override
    public float startProgress() {
        return 0.0f;
    }

    @Override
    public int getSlotF() {
        return 14;
    }

    /**
     * A value below 10 (negatives too) gets the prefix "0", so 7 is passed on with "0" and 12 with
     * an empty prefix; both go to ErrorLogger.withNumber. A non-Integer argument throws
     * ClassCastException.
     */
    @Override
    public String format(Object obj) {
        int intValue = ((Integer) obj).intValue();
        String str = intValue < 10 ? "0" : "";
        return ErrorLogger.withNumber(intValue, str);
    }

    @Override
    public int getSlotH() {
        return 0;
    }

    @Override
    public int getSlotI() {
        return 1;
    }

    @Override
    public int getSlotJ() {
        return 20;
    }

    @Override
    public int getSlotK() {
        return 40;
    }

    @Override
    public int getSlotL() {
        return 30;
    }

    /**
     * Takes the factory's GlideUrl-to-InputStream loader and wraps it in a UriModelLoader created
     * with mode 1.
     */
    @Override
    public ModelLoader build(MultiModelLoaderFactory requestOptions) {
        return new UriModelLoader(requestOptions.build(GlideUrl.class, InputStream.class), 1);
    }

    /**
     * Nothing is pooled, so there is nothing to trim.
     */
    @Override
    public void trim(int level) {
    }

    @Override
    public int getSlotO() {
        return 2;
    }

    @Override
    public int getSlotP() {
        return 43;
    }

    @Override
    public int getSlotQ() {
        return 10;
    }

    @Override
    public int getSlotR() {
        return 11;
    }

    @Override
    public void clear() {
    }

    @Override
    public int getSlotU() {
        return 15;
    }

    @Override
    public int getSlotV() {
        return 4;
    }

    @Override
    public int getSlotW() {
        return 3;
    }

    @Override
    public int getSlotX() {
        return 39;
    }

    @Override
    public int getSlotY() {
        return 13;
    }

    @Override
    public int getSlotZ() {
        return 32;
    }

    @Override
    public int getSlotLowerA() {
        return 41;
    }

    @Override
    public int getSlotA0() {
        return 16;
    }

    @Override
    public int getSlotLowerB() {
        return 38;
    }

    @Override
    public int getSlotB0() {
        return 19;
    }

    @Override
    public int getSlotLowerC() {
        return 23;
    }

    @Override
    public int getSlotC0() {
        return 34;
    }

    @Override
    public int getSlotLowerD() {
        return 42;
    }

    @Override
    public int getSlotD0() {
        return 7;
    }

    /**
     * The requested class is ignored; every call returns a new BasicViewModel.
     */
    @Override
    public ViewModel create(Class cls) {
        return new BasicViewModel();
    }

    @Override
    public int getSlotE0() {
        return 5;
    }

    @Override
    public int getSlotLowerF() {
        return 35;
    }

    @Override
    public int getSlotF0() {
        return 36;
    }

    @Override
    public int getSlotLowerG() {
        return 28;
    }

    /**
     * No pooling: each call allocates a fresh bitmap, just as obtainDirty does.
     */
    @Override
    public Bitmap obtain(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public int getSlotH0() {
        return 12;
    }

    @Override
    public int getSlotLowerI() {
        return 26;
    }

    /**
     * Always true, since this cache never retains bitmaps.
     */
    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public int getSlotLowerJ() {
        return 22;
    }

    @Override
    public int getSlotJ0() {
        return 9;
    }

    @Override
    public int getSlotLowerK() {
        return 24;
    }

    /**
     * Called by Gson to make an empty instance: kind 8 gives an ArrayList, and every other kind
     * gives a LinkedHashMap, which keeps insertion order.
     */
    @Override
    public Object construct() {
        switch (this.kind) {
            case 8:
                return new ArrayList();
            default:
                return new LinkedHashMap();
        }
    }

    @Override
    public void release(Bitmap bitmap) {
        // Recycled immediately rather than kept, so callers must not touch the bitmap after
        // releasing it.
        bitmap.recycle();
    }

    @Override
    public int getSlotL0() {
        return 8;
    }

    @Override
    public int getSlotLowerM() {
        return 33;
    }

    @Override
    public int getSlotM0() {
        return 29;
    }

    @Override
    public boolean hasChangedAt(float progress) {
        throw new IllegalStateException("not implemented");
    }

    @Override
    public Keyframe currentFrame() {
        throw new IllegalStateException("not implemented");
    }

    @Override // app.ui.FailureListener
    public void onFailure(int code) {
        Object[] messages = {"B-onFailure"};
        LogUtils.getConfig().getGlobalTag();
        LogUtils.log(3, "", messages);
    }

    @Override
    public int getSlotP2() {
        return 6;
    }

    /**
     * Always false, matching a source that caches no frames.
     */
    @Override
    public boolean isCachedAt(float progress) {
        return false;
    }

    @Override
    public int getSlotS2() {
        return 18;
    }

    @Override
    public int getSlotT() {
        return 17;
    }

    @Override
    public int getSlotU2() {
        return 37;
    }

    @Override
    public Bitmap obtainDirty(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public int getSlotW2() {
        return 44;
    }

    @Override
    public int getSlotX2() {
        return 27;
    }

    @Override
    public int getSlotZ2() {
        return 21;
    }
}
