/*
 * Stateless static helpers in several groups. Header checks back headersOf, which validates
 * trimmed name/value pairs before building OkHttp Headers. Stream and buffer image sniffers try
 * each Glide ImageHeaderParser in list order, rewinding between tries. Lazily created executor
 * singletons use double-checked locking. Other helpers cover Bluetooth MAC parsing,
 * content-resolver path lookup, camera id choice, accessibility node search and analytics JSON
 * trimming.
 */
package app.media2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.hardware.camera2.CameraCharacteristics;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.daasuu.bl.BubbleLayout;
import com.iflytek.sparkchain.plugins.music.MusicService;
import com.selviro.langsdom.R;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import executor.BackgroundTaskExecutor;
import executor.DefaultExecutor;
import executor.GeneralExecutor;
import executor.HandlerExecutor;
import executor.MainThreadExecutorHolder;

import kotlin.text.StringsKt;

import okhttp3.Headers;
import okhttp3.internal.Util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonUtils {
    public static SharedPreferences sharedPrefs;

    public static AccessibilityNodeInfo findNodeByViewId(MusicService musicService, String viewId) {
        // The second test is always false, so the search runs only for a non-empty viewId.
        if (!TextUtils.isEmpty(viewId) || !TextUtils.isEmpty("")) {
            // Null when there is no active window, and the method then returns null.
            AccessibilityNodeInfo info = musicService.getRootInActiveWindow();
            if (info!=null) {
                List<AccessibilityNodeInfo> list = info.findAccessibilityNodeInfosByViewId(viewId);
                for (AccessibilityNodeInfo node : list) {
                    //查找特定节点，判断逻辑
                    String nText = TextUtils.isEmpty(node.getText()) ? "" : node.getText().toString();
                    String nDesc = TextUtils.isEmpty(node.getContentDescription()) ? "" : node.getContentDescription().toString();
                    Log.w("SparkChain", "nText: " + nText + " nDesc: " + nDesc + " name: " + node.getViewIdResourceName());
                    // A node is returned when its description is empty, or else when its text is
                    // empty. For example, text "Play" with no description matches, while text
                    // "Play" with description "Pause" is skipped.
                    if (TextUtils.isEmpty(nDesc) ? "".equals(nDesc) : "".equals(nText)) {
                        return node;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Edits the object in place. "sessions" is removed only when includeSessions is false; the
     * other listed keys are always removed when present.
     */
    public static void removeSessionKeys(JSONObject json, boolean includeSessions) {
        if (!includeSessions && json.has("sessions")) {
            json.remove("sessions");
        }

        if (json.has("active_user")) {
            json.remove("active_user");
        }

        if (json.has("error")) {
            json.remove("error");
        }

        if (json.has("ekv")) {
            json.remove("ekv");
        }

        if (json.has("gkv")) {
            json.remove("gkv");
        }

        if (json.has("active_user")) {
            json.remove("active_user");
        }

        if (json.has("userlevel")) {
            json.remove("userlevel");
        }

    }

    /**
     * Compares length bytes from the two offsets; length 0 gives true. The ranges are not
     * bounds-checked, so an overrun throws ArrayIndexOutOfBoundsException.
     */
    public static final boolean regionMatches(byte[] bytes, int thisOffset, int otherOffset, byte[] other, int length) {
        for (int i = 0; i < length; i++) {
            if (bytes[i + thisOffset] != other[i + otherOffset]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Builds one synthetic session of a fixed 60,000 ms starting now; with now 1,000,000, end_time
     * is 1,060,000. If a put fails, the array may be returned empty.
     */
    public static JSONArray buildSessions() {
        JSONArray sessions = new JSONArray();

        try {
            long now = System.currentTimeMillis();
            JSONObject session = new JSONObject();
            long duration = 60000;
            session.put("id", SessionHolder.instance.getSessionId(SessionHolder.resolveContext(null)));
            session.put("start_time", now);
            session.put("end_time", now + duration);
            session.put("duration", duration);
            sessions.put(session);
        } catch (JSONException ignored) {
        }

        return sessions;
    }

    public static String toHex(byte[] data) {
        StringBuilder builder = new StringBuilder(data.length * 2);

        for (int i = 0; i < data.length; i++) {
            // %02x on a byte gives two lower-case digits with negatives as unsigned, so {10, -1}
            // becomes "0aff".
            builder.append(String.format("%02x", data[i]));
        }
        return builder.toString();
    }


    /**
     * Accepts only '!' (0x21) through '~' (0x7e). An empty name throws, and so does "Content
     * Type", at index 7 for 0x20.
     */
    public static void checkHeaderName(String name) {
        if (name.length() <= 0) {
            throw new IllegalArgumentException("name is empty");
        } else {
            int index;
            char c;
            for (index = 0; index < name.length(); ++index) {
                c = name.charAt(index);
                if ('!' > c || '\u007f' <= c) {
                    String message = Util.format("Unexpected char %#04x at %d in header name: %s", (int) c, index, name);
                    throw new IllegalArgumentException((message).toString());
                }
            }

        }
    }

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing offset and byteCount is negative when either is. size - offset < byteCount avoids
        // the overflow that offset + byteCount could hit. For example, size 10, offset 8 and count
        // 3 throws because 2 < 3.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    public static void checkHeaderValue(String value, String name) {
        int length = value.length();

        for (int index = 0; index < length; ++index) {
            char c = value.charAt(index);
            // Values allow tab (9) and ' ' through '~', so control characters and non-ASCII are
            // rejected.
            if (c != 9 && (' ' > c || '~' < c)) {
                String message = Util.format("Unexpected char %#04x at %d in %s value", Integer.valueOf(c), index, name);
                // When Util.isSensitiveHeader reports the name as sensitive, the value is kept out
                // of the exception message.
                String prefix = Util.isSensitiveHeader(name) ? "" : value + ": ";
                throw new IllegalArgumentException((prefix + message).toString());
            }
        }

    }


    /**
     * Null is ignored. Runtime exceptions propagate, and only checked exceptions from close are
     * swallowed.
     */
    public static void closeQuietly(Closeable socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    /**
     * An int[] is widened into a new long[], a long[] is returned as the same instance, and any
     * other input gives null.
     */
    public static long[] toLongArray(Serializable obj) {
        if (obj instanceof int[]) {
            int[] intArr = (int[]) obj;
            long[] longArr = new long[intArr.length];

            for(int i = 0; i < intArr.length; ++i) {
                longArr[i] = (long)intArr[i];
            }

            return longArr;
        } else {
            return obj instanceof long[] ? (long[])obj : null;
        }
    }

    /**
     * Checks only the upper bound; toIndex equal to size passes.
     */
    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    /**
     * Wraps the bubble layout in a popup with the dialog animation and a transparent background
     * drawable.
     */
    public static PopupWindow createPopup(Context context, BubbleLayout bubbleLayout) {
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setContentView(bubbleLayout);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(-2);
        popupWindow.setHeight(-2);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.popup_window_transparent));
        return popupWindow;
    }

    /**
     * Answers only when both ids "0" and "1" are listed. For lensFacing 1 it returns "1" if camera
     * "0" reports LENS_FACING 1; for lensFacing 0 it returns "0" if camera "1" reports 0. Every
     * other case gives null.
     */
    public static String findFacingCameraId(CameraManager cameraSource, Integer lensFacing,   List availableCameraIds) throws CameraAccessException {
        if (lensFacing == null) {
            return null;
        } else {
            if (availableCameraIds.contains("0") && availableCameraIds.contains("1")) {
                if (lensFacing == 1) {
                    Integer cameraId = (Integer) cameraSource.getCameraCharacteristics("0").get(CameraCharacteristics.LENS_FACING);
                    if(cameraId == 1) return "1";
                }else if (lensFacing == 0) {
                    Integer cameraId = (Integer) cameraSource.getCameraCharacteristics("1").get(CameraCharacteristics.LENS_FACING);
                    if(cameraId == 0) return "0";
                }
            }
            return null;
        }
    }

    /**
     * Double-checked lazy creation, so concurrent first callers share one DefaultExecutor.
     */
    public static DefaultExecutor getDefaultInstance() {
        if (DefaultExecutor.instance != null) {
            return DefaultExecutor.instance;
        } else {
            synchronized(DefaultExecutor.class) {
                if (DefaultExecutor.instance == null) {
                    DefaultExecutor.instance = new DefaultExecutor(0);
                }

                return DefaultExecutor.instance;
            }
        }
    }

    public static BluetoothDevice getBluetoothDevice(String address) {
        // The format is checked first, and bad input gives null instead of reaching
        // getRemoteDevice.
        if (!isMacAddress(address)) {
            return null;
        } else {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // getRemoteDevice accepts only upper-case hex digits, so the lower-case form that
            // isMacAddress allows is converted here. Null when the device has no Bluetooth
            // adapter.
            return bluetoothAdapter == null ? null : bluetoothAdapter.getRemoteDevice(address.toUpperCase(Locale.ROOT));
        }
    }


    /**
     * Returns the "_data" column of the first matching row, which may itself be null. It returns
     * "" when there is no cursor or no row, or when the column lookup throws
     * IllegalArgumentException, which is logged. The cursor is always closed in finally.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = new String[]{column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, (String) null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } catch (IllegalArgumentException e) {
            Log.i("Luban", "getDataColumn: _data - [" + e.getMessage() + "]");
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return "";
    }

    public static int getOrientation(List parsers, InputStream is, ArrayPool byteArrayPool) throws IOException {
        InputStream stream = is;
        if (is == null) {
            return -1;
        } else {
            if (!is.markSupported()) {
                // The stream is wrapped only when it cannot mark, since each parser needs a rewind
                // point.
                stream = new RecyclableBufferedInputStream(is, byteArrayPool);
            }

            // The mark limit is 5 × 1024 × 1024 bytes. A parser that reads past it could make
            // reset fail.
            stream.mark(5242880);
            int size = parsers.size();

            for(int i = 0; i < size; i++) {
                ImageHeaderParser parser = (ImageHeaderParser)parsers.get(i);

                try {
                    int orientation = parser.getOrientation(stream, byteArrayPool);
                    if (orientation != -1) {
                        return orientation;
                    }
                } finally {
                    // The reset runs in finally, so the next parser starts at the mark even if
                    // this one throws. The list order sets priority, and the first value other
                    // than -1 wins.
                    stream.reset();
                }
            }

            return -1;
        }
    }

    public static ImageHeaderParser.ImageType getImageType(List parsers, InputStream is, ArrayPool byteArrayPool) throws IOException {
        InputStream stream = is;
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        } else {
            if (!is.markSupported()) {
                stream = new RecyclableBufferedInputStream(is, byteArrayPool);
            }

            // Same mark-and-reset scheme as getOrientation, with UNKNOWN in place of -1 as the
            // no-answer value.
            stream.mark(5242880);
            int size = parsers.size();

            ImageHeaderParser.ImageType type;
            for(int i = 0; i < size; i++) {
                ImageHeaderParser parser = (ImageHeaderParser)parsers.get(i);

                try {
                    type = parser.getType(stream);
                } finally {
                    stream.reset();
                }

                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            }

            type = ImageHeaderParser.ImageType.UNKNOWN;
            return type;
        }
    }


    public static ImageHeaderParser.ImageType getImageTypeFromBuffer(List parsers, ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        } else {

            int size = parsers.size();

            ImageHeaderParser.ImageType type;
            for(int i = 0; i < size; i++) {
                ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);

                try {
                    type = parser.getType(buffer);
                } finally {
                    // The position is set back to 0 after each parser, so later parsers read from
                    // the start of the buffer. The first parser starts wherever the caller left
                    // the position.
                    buffer.position(0);
                }

                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            }

            type = ImageHeaderParser.ImageType.UNKNOWN;
            return type;
        }
    }


    public static GeneralExecutor getGeneralExecutor() {
        if (GeneralExecutor.instance != null) {
            return GeneralExecutor.instance;
        } else {
            synchronized(GeneralExecutor.class) {
                if (GeneralExecutor.instance == null) {
                    GeneralExecutor.instance = new GeneralExecutor();
                }

                return GeneralExecutor.instance;
            }
        }
    }

    /**
     * The instance is read after the lock is released, which still sees the value set inside it.
     */
    public static BackgroundTaskExecutor getBackgroundTaskExecutor() {
        if (BackgroundTaskExecutor.instance != null) {
            return BackgroundTaskExecutor.instance;
        } else {
            synchronized(BackgroundTaskExecutor.class) {
                if (BackgroundTaskExecutor.instance == null) {
                    BackgroundTaskExecutor.instance = new BackgroundTaskExecutor(0);
                }
            }

            return BackgroundTaskExecutor.instance;
        }
    }

    public static boolean isMacAddress(String address) {
        if (address!=null && address.length() == 17) {

            for(int index = 0; index < address.length(); ++index) {
                char c = address.charAt(index);
                if (index % 3 == 2) {
                    if (c != ':') {
                        return false;
                    }
                } else if ((c < '0' || c > '9') && (c < 'a' || c > 'f') && (c < 'A' || c > 'F')) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Lazily builds one executor that posts to the main looper.
     */
    public static HandlerExecutor getMainHandler() {
        if (MainThreadExecutorHolder.instance != null) {
            return MainThreadExecutorHolder.instance;
        } else {
            synchronized(MainThreadExecutorHolder.class) {
                if (MainThreadExecutorHolder.instance == null) {
                    MainThreadExecutorHolder.instance = new HandlerExecutor(new Handler(Looper.getMainLooper()));
                }

                return MainThreadExecutorHolder.instance;
            }
        }
    }

    public  static Headers headersOf(String... namesAndValues) {
        try {

            String[] headers;
            int index;
            if (namesAndValues.length % 2 == 0) {
                // The array is cloned, so trimming never changes the caller's array. An odd count
                // throws before any work is done.
                headers = (String[])namesAndValues.clone();
                index = 0;

                for(int length = headers.length; index < length; ++index) {
                    if (headers[index] == null) {
                        throw new IllegalArgumentException("Headers cannot be null".toString());
                    }

                    // Each entry is trimmed, so "Accept", " text/html " is checked and stored as
                    // "Accept", "text/html".
                    headers[index] = StringsKt.trim(headers[index]).toString();
                }

                int lastIndex = headers.length - 1;
                // The loop below stops when the pair index equals this value; a negative value
                // skips all checks.
                int lastNameIndex = com.bumptech.glide.e_2.u(0, lastIndex, 2);
                if (lastNameIndex < 0) {
                    return Headers.of(headers);
                } else {
                    index = 0;
                    while(true) {
                        int valueIndex = index + 1;
                        String name = headers[index];
                        String value = headers[valueIndex];
                        checkHeaderName(name);
                        checkHeaderValue(value, name);
                        if (index == lastNameIndex) {
                            break;
                        }

                        // Steps to the next name, two slots on.
                        index = valueIndex + 1;
                    }

                    return Headers.of(headers);
                }
            } else {
                throw new IllegalArgumentException("Expected alternating header names and values".toString());
            }
        } catch (Throwable throwable) {
            // Any throwable, checked or not, is rethrown unchanged rather than wrapped.
            throw CommonUtils.rethrowUnchecked(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** The camera code's main-thread executor. */
    public static b0.e_2 getExecutor() {
        return b0.e_2.a;
    }

    /** Runs camera callbacks at once on the thread that completes them. */
    public static b0.a_2 getCallbackExecutor() {
        return b0.a_2.a;
    }

    /** Runs each task at once on the calling thread. */
    public static b0.a_2 p() {
        return b0.a_2.a;
    }

}
