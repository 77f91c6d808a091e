/*
 * Collects many small interface callbacks in one class, and most of them ignore instance state.
 * The only instance field is variant, and it only changes which collection construct() returns.
 * getInstance builds one shared instance through the Context constructor. That constructor fills
 * AppState's static key fields from stored values, but only while AppState.value is still empty.
 * Instances made with the int constructors skip that setup, and the static searchSuffixRule needs
 * no instance at all.
 */
package app.config;

import app.cache.LottieCache;
import app.collection.CollectionHandler;
import app.delay.DelayRunnable;
import app.dialog.DialogCallback;
import app.format.ValueFormatter;
import app.intent.LauncherCallback;
import util.ErrorLogger;
import app.media.AsrEngineCallbacks;
import app.media.ByteBufferDataSource;
import app.model.source.IntSource;
import app.store.SdkStore;
import config.AppState;
import app.ui.FailureListener;
import app.util.Logger;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.arch.core.util.Function;

import com.bumptech.glide.load.Option;
import com.google.gson.internal.ObjectConstructor;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.selviro.ai.data.response.CommonResponse;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.List;
import java.util.TreeMap;

import okhttp3.internal.Util;
import okhttp3.internal.publicsuffix.PublicSuffixDatabase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppConfigManager implements FailureListener, LauncherCallback, Function, Option.CacheKeyUpdater, ObjectConstructor, DialogCallback, LottieCache, IntSource, Callback, ValueFormatter, CollectionHandler, OnRcspActionCallback, AsrEngineCallbacks {
    /**
     * Created once by getInstance and then shared, and the Context passed on later calls is
     * ignored.
     */
    public static AppConfigManager sInstance;
    public static AppConfigManager sSecondaryInstance;
    // Selects which collection construct() creates.
    public final int variant;

    /**
     * Sets only variant and touches no AppState or preference state, unlike the Context
     * constructor.
     */
    public AppConfigManager(int variant) {
        this.variant = variant;
    }

    /**
     * The second argument is not stored, so this behaves exactly like the single-argument int
     * constructor.
     */
    public AppConfigManager(int variant, Object ignored) {
        this.variant = variant;
    }

    /**
     * Fixes variant at 0, so construct() on the shared instance always yields a TreeMap.
     */
    public AppConfigManager(Context context) {
        this.variant = 0;
        // AppState.getInstance() runs before any AppState static field is read, and its return
        // value is not kept.
        AppState.getInstance();
        try {
            // The whole setup runs only while AppState.value is empty, and the last step assigns
            // it, so a later construction normally skips the block.
            if (TextUtils.isEmpty(AppState.value)) {
                // The saved id comes from SdkStore under "ek__id". If it is missing or empty,
                // AppState.prefix is left unchanged.
                String savedId = SdkStore.getString(context, "ek__id", null);
                if (!TextUtils.isEmpty(savedId)) {
                    AppState.prefix = AppState.mirrorDigits(savedId);
                    Logger.log("MobclickRT", "--->>>> primaryKey: ");
                }
                // Mode 0 is Context.MODE_PRIVATE. The file name comes from AppState.uspiKey, and
                // the same "ek__id" key is read into cachedValue, which may end up null.
                SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(AppState.uspiKey, 0);
                if (sharedPreferences != null) {
                    AppState.cachedValue = sharedPreferences.getString("ek__id", null);
                    Logger.log("MobclickRT",
                            "--->>> \u5b50\u8fdb\u7a0b\u5907\u4efd\u79d8\u94a5\uff1a\u4e3b\u8fdb\u7a0bkey: ");
                }
                // The value is set from mirrorDigits of the literal digit string, whatever the
                // stored id was.
                AppState.value = AppState.mirrorDigits("1234567890");
                Logger.log("MobclickRT", "--->>>> \u6b63\u5f0f\u79d8\u94a5\uff1akey: ");
            }
        } catch (Throwable e) {
        }
    }

    private final void doNothing() {
    }

    private final void noOp() {
    }

    private final void skip() {
    }

    // Binary search over the newline-separated rules in bytes for the labels starting at labelIndex.
    public static final String searchSuffixRule(byte[] bytes, byte[][] labels, int labelIndex) {
        Object databaseBytes = PublicSuffixDatabase.Companion;
        int high = bytes.length;
        int low = 0;
        while (low < high) {
            // mid can land inside a rule or on a newline. Stepping back to the previous newline,
            // or to index -1 for the first rule, puts start at the beginning of a whole rule.
            int mid = (low + high) / 2;
            while (mid > -1 && bytes[mid] != 10) {
                mid--;
            }
            int start = mid + 1;
            int offset = 1;
            int end;
            // offset starts at 1, so every rule is assumed to be at least one byte long. end is
            // the index of that rule's closing newline.
            while (true) {
                end = start + offset;
                if (bytes[end] == 10) {
                    break;
                }
                offset++;
            }
            int ruleLength = end - start;
            int currentLabel = labelIndex;
            boolean expectDot = false;
            int labelOffset = 0;
            int byteOffset = 0;
            int compareResult;
            while (true) {
                int labelByte;
                // After the last byte of one label, a '.' (46) is compared before the next label
                // starts. Setting labelOffset to -1 makes the following increment land on 0.
                if (expectDot) {
                    labelByte = 46;
                    expectDot = false;
                } else {
                    byte labelValue = labels[currentLabel][labelOffset];
                    byte[] unusedBytes = Util.EMPTY_BYTE_ARRAY;
                    // Masking with 0xff compares bytes as unsigned values, which matches how the
                    // rules are sorted.
                    labelByte = labelValue & 0xff;
                }
                byte ruleValue = bytes[start + byteOffset];
                byte[] unusedBytes = Util.EMPTY_BYTE_ARRAY;
                compareResult = labelByte - (ruleValue & 0xff);
                if (compareResult != 0) {
                    break;
                }
                byteOffset++;
                labelOffset++;
                if (byteOffset == ruleLength) {
                    break;
                }
                if (labels[currentLabel].length != labelOffset) {
                    continue;
                }
                if (currentLabel == labels.length - 1) {
                    break;
                }
                currentLabel++;
                labelOffset = -1;
                expectDot = true;
            }
            // A positive difference means the domain sorts after this rule, so the search moves
            // past its newline. A negative one falls through to high = mid.
            if (compareResult >= 0) {
                if (compareResult > 0) {
                    low = end + 1;
                    continue;
                }
                // On equal prefixes, lengths decide. A domain with more bytes left sorts after the
                // rule, fewer sorts before, and equal means an exact match. Example with rules
                // "a\nb\nc\n" and the single label "b": mid=3 picks "c", and since 'b' < 'c',
                // high=3. Then mid=1 picks "b", both remainders are 0, and "b" is returned.
                int remainingRule = ruleLength - byteOffset;
                int remainingLabels = labels[currentLabel].length - labelOffset;
                currentLabel++;
                int labelCount = labels.length;
                for (; currentLabel < labelCount; currentLabel++) {
                    remainingLabels += labels[currentLabel].length;
                }
                if (remainingLabels >= remainingRule) {
                    if (remainingLabels <= remainingRule) {
                        Charset charset = StandardCharsets.UTF_8;
                        return new String(bytes, start, ruleLength, charset);
                    }
                    low = end + 1;
                    continue;
                }
            }
            high = mid;
        }
        return null;
    }

    public static AppConfigManager getInstance(Context context) {
        // Double-checked: the unsynchronized test skips the lock once the instance exists, and the
        // second test inside the lock stops two threads that both saw null from each building one.
        if (sInstance == null) {
            synchronized (AppConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new AppConfigManager(context);
                }
            }
        }
        return sInstance;
    }

    private final void ignore() {
    }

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

    @Override
    public void setDataSource(MediaExtractor mediaExtractor, Object obj) throws IOException {
        // obj must be a ByteBuffer, or the cast throws ClassCastException before the extractor is
        // touched.
        mediaExtractor.setDataSource(new ByteBufferDataSource((ByteBuffer) obj));
    }

    @Override
    public int getSlotF() {
        return 14;
    }

    @Override
    public String format(Object obj) {
        // obj must be a non-null Integer. Values below 10, including negatives, pass "0" as the
        // second argument to ErrorLogger.withNumber, and all others pass "". For example, 7 gets
        // "0" and 12 gets "".
        int value = ((Integer) obj).intValue();
        return ErrorLogger.withNumber(value, value < 10 ? "0" : "");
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

    @Override
    public void clear(Object obj) {
        ((List) obj).clear();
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
    public Object apply(Object obj) {
        // Identity: the same reference is returned unchanged.
        return obj;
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

    @Override
    public void onConfirm() {
        int currentVariant = this.variant;
    }

    @Override
    public int getSlotH0() {
        return 12;
    }

    @Override
    public int getSlotLowerI() {
        return 26;
    }

    @Override
    public void setRetrieverSource(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        // Same ByteBuffer requirement as setDataSource.
        mediaMetadataRetriever.setDataSource(new ByteBufferDataSource((ByteBuffer) obj));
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

    @Override // com.google.gson.internal.ObjectConstructor
    public Object construct() {
        // Example: variant 8 gives a new ArrayDeque, and any other value, including the 0 set by
        // the Context constructor, gives a new TreeMap. Each call creates a fresh collection.
        switch (this.variant) {
            case 8:
                return new ArrayDeque();
            default:
                return new TreeMap();
        }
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
    public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
    }

    @Override
    public void onCancel() {
        int currentVariant = this.variant;
    }

    @Override // com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback
    public void onError(BluetoothDevice bluetoothDevice, BaseError baseError) {
        // Only logs, and neither the device nor the error details are recorded.
        Logger.debug("EqModelJLImpl", "configEqInfo onError");
    }

    @Override // app.ui.FailureListener
    public void onFailure(int errorCode) {
        // Only error code 2004 has an effect. It posts a DelayRunnable built with 0 to the main
        // thread's handler, and every other code is ignored.
        if (errorCode != 2004) {
            return;
        }
        com.blankj.utilcode.util.ThreadUtils.getMainHandler().post(new DelayRunnable(0));
    }

    @Override // com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback
    public void onSuccess(BluetoothDevice bluetoothDevice, Object obj) {
        Logger.debug("EqModelJLImpl", "configEqInfo onSuccess");
    }

    @Override
    public int getSlotP2() {
        return 6;
    }

    @Override
    public void onResponse(Call httpCall, Response taskDispatcher) {
        // The whole response object is logged first, whether the call succeeded or not.
        Logger.error("UserViewModel", "logout = " + taskDispatcher);
        // The raw response must be successful and the body a CommonResponse; the body is logged
        // only on success.
        if (taskDispatcher.raw().isSuccessful()) {
            Logger.error("UserViewModel", "logout = " + ((CommonResponse) taskDispatcher.body()));
        }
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

    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        // Flag 64 is PackageManager.GET_SIGNATURES, which asks for the signatures array to be
        // filled. A package that is not installed throws NameNotFoundException.
        return packageManager.getPackageInfo(packageName, 64).signatures;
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
