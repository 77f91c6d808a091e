/*
 * Implements many unrelated callback and factory interfaces in one class. The int kind, set at
 * construction, picks the branch taken by create, construct and the Bluetooth onError/onSuccess.
 * The other methods ignore kind: the auth and result callbacks only log, the insets listener adds
 * system insets to a view's padding, and the profile-installer callbacks turn result codes into
 * log names. The media methods pass an asset file descriptor's byte range to an extractor or
 * retriever, and the getSlot methods return fixed indices 0 through 45. getInstance lazily creates
 * one shared instance with kind 0.
 */
package app.device2;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.assistant.AuthCallback;
import app.assistant.ResultCallback;

import app.media.AsrEngineCallbacks;
import com.airbnb.lottie.network.DefaultLottieFetchResult;
import app.callback2.SuccessCallback;
import androidx.profileinstaller.ProfileInstaller;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;
import app.dialog.DialogCallback;
import app.digest.DigestContainer;
import com.bumptech.glide.util.pool.FactoryPools;
import com.google.gson.internal.ObjectConstructor;
import app.model.source.IntSource;

import app.types.TypeTokenList;
import app.util.Logger;



import com.google.android.material.internal.ViewUtils;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;

import androidx.core.view.WindowInsetsCompat;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class AppCallbacks implements AuthCallback, FactoryPools.Factory, ObjectConstructor, SuccessCallback, DialogCallback, ProfileInstaller.DiagnosticsCallback, IntSource, ResultCallback, OnRcspActionCallback, AsrEngineCallbacks, ViewUtils.OnApplyWindowInsetsListener {

    /**
     * Assigned only inside getInstance, with kind 0, and never reset here.
     */
    public static AppCallbacks sharedInstance;

    public static AppCallbacks secondaryInstance;

    /**
     * Fixed for the lifetime of the instance; it picks the branch in create, construct, onError
     * and onSuccess(BluetoothDevice, Object).
     */
    public final int kind;


    public AppCallbacks(int i) {
        this.kind = i;
    }

    /**
     * Builds a framework-backed SQLite open helper from the configuration's context, name and
     * callback, passing both boolean flags as false; the result does not depend on kind.
     */
    public SupportSQLiteOpenHelper createRequest(SupportSQLiteOpenHelper.Configuration config) {
        return new FrameworkSQLiteOpenHelper(config.context, config.name, config.callback, false, false);
    }

    @Override
    public Object create() {
        // Kind 13 yields an empty ArrayList and kind 18 a TypeTokenList. Every other kind,
        // including 0 from getInstance and 6 from the two-argument constructor, gets a
        // DigestContainer wrapping a new SHA-256 MessageDigest.
        switch (this.kind) {
            case 13:
                return new ArrayList<>();
            case 18:
                return new TypeTokenList();
            default:
                try {
                    return new DigestContainer(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e) {
                    // SHA-256 is a standard algorithm every Java platform must provide, so this is
                    // reached only with a broken provider set; wrapping it keeps create() free of
                    // checked exceptions.
                    throw new RuntimeException(e);
                }
        }
    }

    @Override
    public void onError(BluetoothDevice device, BaseError error) {
        // Only kind 19 logs under the DeviceManager tag. Every other kind logs under EqModelJLImpl
        // and appends error.getMessage(), so error must not be null there.
        switch (this.kind) {
            case 19:
                Logger.debug("DeviceManager", "stopAdvNotify onError");
                return;
            default:
                Logger.debug("EqModelJLImpl", "getEqDataFromDevice onError " + error.getMessage());
                return;
        }
    }



    @Override
    public void onSuccess(BluetoothDevice bluetoothDevice, Object result) {
        // Same kind split as onError, but no result data is logged.
        switch (this.kind) {
            case 19:
                Logger.debug("DeviceManager", "stopAdvNotify onSuccess");
                return;
            default:
                Logger.debug("EqModelJLImpl", "getEqDataFromDevice onSuccess");
                return;
        }
    }

    /**
     * Both arguments are ignored and kind is fixed to 6, which takes the default branch of create,
     * construct, onError and onSuccess.
     */
    public AppCallbacks(Object manager, FragmentManager fragment) {
        this.kind = 6;
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static AppCallbacks getInstance() {
        if (sharedInstance == null) {
            synchronized (AppCallbacks.class) {
                if (sharedInstance == null) {
                    sharedInstance = new AppCallbacks(0);
                }
            }
        }
        return sharedInstance;
    }

    @Override
    public void onSuccess2() {
        Logger.log("AuthManager", "bindMacToLicense Auth Pass");
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
    }



    /**
     * connect() runs before wrapping, so network failures surface here as IOException rather than
     * later in the fetch result. A malformed string fails earlier, in the URL constructor, with
     * MalformedURLException, a subclass of IOException.
     */
    public static DefaultLottieFetchResult openConnection2(String str) throws IOException {
        URL url = new URL(str);

        // 使用HttpURLConnection打开连接
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();

        httpURLConnection.setRequestMethod("GET");

        httpURLConnection.connect();

        return new DefaultLottieFetchResult(httpURLConnection);
    }

    @Override
    public void onFail(int code, String message) {
        // code and message are discarded; only a fixed failure line is logged.
        Logger.log("AuthManager", "bindMacToLicense Auth Fail");
    }

    public boolean acceptsSequence(CharSequence charSequence) {
        return false;
    }

    @Override
    public void onResult(Object obj) {
        // obj must be a Boolean or null: null logs as "null", and any other type throws
        // ClassCastException.
        Logger.log("SimulInterpShowViewModel", "deleteData " + ((Boolean) obj));
    }


    /**
     * The bottom padding grows by the bottom system inset. Start and end grow by the side insets,
     * swapped for right-to-left layouts.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
        padding.bottom += insets.getSystemWindowInsetBottom();
        boolean isRtl = view.getLayoutDirection() == 1;
        int leftInset = insets.getSystemWindowInsetLeft();
        int rightInset = insets.getSystemWindowInsetRight();
        // With layout direction 1 (RTL), start takes the right inset and end takes the left.
        // Example: start 8, left 10, right 20 gives start 18 in LTR and 28 in RTL.
        int start = padding.start + (isRtl ? rightInset : leftInset);
        // The sums are written back into padding, so after this call the caller's RelativePadding
        // holds the padded values, not the originals.
        padding.start = start;
        int end = padding.end + (isRtl ? leftInset : rightInset);
        padding.end = end;
        // Top padding is passed through unchanged, and the start and end values already reflect
        // the layout direction.
        view.setPaddingRelative(start, padding.top, end, padding.bottom);
        // insets are returned exactly as received.
        return insets;
    }

    private static final String TAG = "ProfileInstaller";

    private static final String DIAGNOSTIC_PROFILE_IS_COMPRESSED =
            "DIAGNOSTIC_PROFILE_IS_COMPRESSED";






    @Override
    public void onResultReceived(int resultCode, Object result) {
        // Codes outside the switch, such as 0 or 9, leave resultString empty, so an empty debug
        // line is logged.
        String resultString = "";
        switch (resultCode) {
            case 1:
                resultString = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                resultString = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                resultString = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                resultString = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                resultString = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                resultString = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                resultString = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                resultString = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                resultString = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                resultString = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Only codes 6, 7 and 8 log as errors, with result cast to Throwable. For those codes
        // result must be a Throwable or null, or the cast throws.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e(TAG, resultString, (Throwable) result);
        } else {
            Log.d(TAG, resultString);
        }
    }

    @Override
    public void onDiagnosticReceived(int code, Object data) {
        // Logs the same constant for every code and ignores data.
        Log.d(TAG, DIAGNOSTIC_PROFILE_IS_COMPRESSED);
    }

    @Override
    public Object construct() {
        // Kind 7 yields an insertion-ordered LinkedHashSet; every other kind, including 0 and 6,
        // yields a ConcurrentHashMap.
        switch (this.kind) {
            case 7:
                return new LinkedHashSet();
            default:
                return new ConcurrentHashMap();
        }
    }



    @Override
    public void setDataSource(MediaExtractor mediaExtractor, Object res) throws IOException {
        // res must be an AssetFileDescriptor. The start offset and length limit reading to that
        // asset's bytes inside the shared file descriptor, rather than the whole file from byte 0.
        AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) res;
        mediaExtractor.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
    }

    @Override
    public void setRetrieverSource(MediaMetadataRetriever  metadataRetriever, Object res) {
        AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) res;
        // Same cast and byte range as setDataSource, for metadata reading.
        metadataRetriever.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
    }

    @Override
    public int getSlotH() {
        // The getSlot methods return fixed consecutive indices in declaration order, 0 here up to
        // 45 in getSlotB. None of them depends on kind.
        return 0;
    }

    @Override
    public int getSlotI() {
        return 1;
    }

    @Override
    public int getSlotO() {
        return 2;
    }

    @Override
    public int getSlotW() {
        return 3;
    }

    @Override
    public int getSlotV() {
        return 4;
    }

    @Override
    public int getSlotE0() {
        return 5;
    }

    @Override
    public int getSlotP2() {
        return 6;
    }

    @Override
    public int getSlotD0() {
        return 7;
    }

    @Override
    public int getSlotL0() {
        return 8;
    }

    @Override
    public int getSlotJ0() {
        return 9;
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
    public int getSlotH0() {
        return 12;
    }

    @Override
    public int getSlotY() {
        return 13;
    }

    @Override
    public int getSlotF() {
        return 14;
    }

    @Override
    public int getSlotU() {
        return 15;
    }

    @Override
    public int getSlotA0() {
        return 16;
    }

    @Override
    public int getSlotT() {
        return 17;
    }

    @Override
    public int getSlotS2() {
        return 18;
    }

    @Override
    public int getSlotB0() {
        return 19;
    }

    @Override
    public int getSlotJ() {
        return 20;
    }

    @Override
    public int getSlotZ2() {
        return 21;
    }

    @Override
    public int getSlotLowerJ() {
        return 22;
    }

    @Override
    public int getSlotLowerC() {
        return 23;
    }

    @Override
    public int getSlotLowerK() {
        return 24;
    }

    @Override
    public int getSlotC() {
        return 25;
    }

    @Override
    public int getSlotLowerI() {
        return 26;
    }

    @Override
    public int getSlotX2() {
        return 27;
    }

    @Override
    public int getSlotLowerG() {
        return 28;
    }

    @Override
    public int getSlotM0() {
        return 29;
    }

    @Override
    public int getSlotL() {
        return 30;
    }

    @Override
    public int getSlotA() {
        return 31;
    }

    @Override
    public int getSlotZ() {
        return 32;
    }

    @Override
    public int getSlotLowerM() {
        return 33;
    }

    @Override
    public int getSlotC0() {
        return 34;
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
    public int getSlotU2() {
        return 37;
    }

    @Override
    public int getSlotLowerB() {
        return 38;
    }

    @Override
    public int getSlotX() {
        return 39;
    }

    @Override
    public int getSlotK() {
        return 40;
    }

    @Override
    public int getSlotLowerA() {
        return 41;
    }

    @Override
    public int getSlotLowerD() {
        return 42;
    }

    @Override
    public int getSlotP() {
        return 43;
    }

    @Override
    public int getSlotW2() {
        return 44;
    }

    @Override
    public int getSlotB() {
        // Last and highest of the fixed indices, 45; the 46 methods cover 0 through 45 with no
        // gaps or repeats.
        return 45;
    }
}
