/*
 * Static helpers for three areas: analytics JSON payloads built from device and SDK data, Material
 * and Drawable styling (tinting, layering, elevation, easing curves from theme attributes), and
 * small utilities such as throttled toasts, rounding and distances. The methods share a few static
 * fields: the device-info cache reused by createProto2Device, the last toast time and text used
 * for throttling, and a flag that stops a layout call after it fails once.
 * resolveMotionInterpolator builds on isFunctionFormat and parseControlPoint,
 * refreshBackgroundOffset on updateParentOffset, and instantiateModule on throwInstantiationError.
 */
package app.ui;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.core.graphics.PathParser;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.core.widget.TintableCompoundDrawablesView;

import app.deviceinfo.DeviceInfoReader;
import app.sdkinfo.DeviceUtil;
import app.store.SdkStore;
import app.task.ChatItemTask;
import app.thread.MainThreadExecutor;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;

import com.selviro.langsdom.App;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通用工具类.
 *  提供设备信息采集、字符串编码、Drawable 操作、颜色处理、弹窗等通用方法.
 */
public abstract class CommonUtils implements TintableCompoundDrawablesView {

    /**
     * Device payload from the first successful createProto2Device call; while non-empty it is
     * returned as is, so later changes in network, permission or locale are not reflected.
     */
    public static JSONObject deviceInfoCache;

    /**
     * Starts true; setTransitionGroupCompat clears it the first time suppressLayout throws
     * NoSuchMethodError below API 29, so that call is not tried again.
     */
    public static boolean pbccWorkaroundOfT = true;

    /**
     * Time in ms that opened the current toast throttle window; showToast only moves it once 1000
     * ms have passed.
     */
    public static long lastToastTime;

    /**
     * Text of the last toast shown from the main thread, used to drop repeats within the window.
     */
    public static String lastToastMessage;

    public static App app;

    /**
     * If DeviceUtil.getAToken gives an empty value, an empty object is returned at once without
     * the other keys. Any exception is swallowed and the object built so far is returned, so the
     * result is never null.
     */
    public static JSONObject createProto2Token(Context context, int eventType, JSONArray sdkArray, String hitSdk) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            String at = DeviceUtil.getAToken(context);
            if (!TextUtils.isEmpty(at)) {
                json.put("atoken", at);
            } else {
                return json;
            }
            String devToken = DeviceUtil.getDeviceToken(context);
            if (!TextUtils.isEmpty(devToken)) {
                json.put("device_token", devToken);
            }
            json.put("model", android.os.Build.MODEL);
            json.put("os", "android");
            json.put("os_version", android.os.Build.VERSION.RELEASE);
            json.put("hit_sdk", hitSdk);
            json.put("sdk", sdkArray);
            json.put("e", eventType);
        } catch (Throwable ignored) {
        }
        return json;
    }

    /**
     * Builds the device payload once and caches it; a non-null, non-empty cache short-circuits the
     * whole method. If anything throws midway, the partial object is dropped and the old cache is
     * returned, which is null if no call has succeeded yet.
     */
    public static JSONObject createProto2Device(Context context, JSONArray sdkArray, String hitSdk) {
        if (deviceInfoCache != null && deviceInfoCache.length() > 0) {
            return deviceInfoCache;
        }
        try {
            JSONObject device = new JSONObject();
            device.put("os", "Android");
            device.put("dm", android.os.Build.MODEL);
            device.put("av", DeviceUtil.getAppVersion(context));

            // umid stays null when context is null or the store read throws; JSONObject.put with a
            // null value removes the key, so the payload then has no umid.
            String umid = null;
            if (context != null) {
                try {
                    umid = SdkStore.getString(context.getApplicationContext(), "umid", null);
                } catch (Exception ignored) {
                }
            }
            device.put("umid", umid);
            device.put("ov", android.os.Build.VERSION.RELEASE);
            device.put("chn", DeviceUtil.getChannel(context));
            device.put("zid", DeviceUtil.getAToken(context));
            device.put("sv", "9.7.4.1+000");
            device.put("ak", DeviceUtil.getAppKey(context));

            String idfa = "";
            if (!TextUtils.isEmpty(idfa)) {
                device.put("tk_idfa", idfa);
            }
            device.put("db", android.os.Build.BRAND);
            device.put("tk_aid", DeviceInfoReader.getAndroidId(context));

            String oaid = DeviceInfoReader.getOaid(context);
            if (!TextUtils.isEmpty(oaid)) {
                device.put("tk_oaid", oaid);
            }

            String imei = DeviceInfoReader.getImei(context);
            if (!TextUtils.isEmpty(imei)) {
                device.put("tk_imei", imei);
            }

            device.put("boa", android.os.Build.BOARD);
            device.put("mant", android.os.Build.TIME);

            String[] geo = DeviceInfoReader.getCountryAndLanguage(context);
            device.put("ct", geo[0]);
            device.put("lang", geo[1]);

            // Hours from UTC taken from the locale calendar's raw offset, without daylight saving.
            // Integer division truncates, so +5:30 (19800000 ms) gives 5 and -3:30 gives -3. The
            // value stays 8 if the lookup throws.
            int timezoneOffset = 8;
            try {
                Calendar calendar = Calendar.getInstance(DeviceInfoReader.getLocale(context));
                if (calendar != null) {
                    timezoneOffset = calendar.getTimeZone().getRawOffset() / 3600000;
                }
            } catch (Throwable ignored) {
            }
            device.put("tz", timezoneOffset);
            device.put("pkg", DeviceInfoReader.getPackageName(context));
            device.put("disn", DeviceInfoReader.getDisplayName(context));

            // network[0] is mapped to wifi, 2G/3G or unknown; network[1] is added as ast only when
            // it is not an empty string.
            String[] network = DeviceInfoReader.getNetworkAccess(context);
            if ("Wi-Fi".equals(network[0])) {
                device.put("ac", "wifi");
            } else if ("2G/3G".equals(network[0])) {
                device.put("ac", "2G/3G");
            } else {
                device.put("ac", "unknown");
            }
            if (!"".equals(network[1])) {
                device.put("ast", network[1]);
            }

            // nt ends as -100 if reading the telephony service throws, 0 without READ_PHONE_STATE,
            // and otherwise TelephonyManager's network type code.
            int nt = -100;
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (DeviceInfoReader.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                    nt = tm.getNetworkType();
                } else {
                    nt = 0;
                }
            } catch (Exception ignored) {
            }
            device.put("nt", nt);

            String devToken2 = DeviceUtil.getDeviceToken(context);
            if (!TextUtils.isEmpty(devToken2)) {
                device.put("devicetoken", devToken2);
            }

            // Written as the second element, an asterisk, then the first, so {1080, 2340} gives
            // 2340*1080; the key is omitted when the reader returns null.
            int[] size = DeviceInfoReader.getResolution(context);
            if (size != null) {
                device.put("rl", size[1] + "*" + size[0]);
            }

            device.put("car", DeviceInfoReader.getCarrier(context));
            device.put("com_ver", "9.7.4.1+000");

            if (DeviceInfoReader.isHarmonyOs(context)) {
                device.put("oos", "harmony");
            } else {
                device.put("oos", "Android");
            }

            device.put("hit_sdk", hitSdk);
            device.put("sdk", sdkArray);

            // The cache is set only here, after every key succeeded, so a failed build is retried
            // on the next call.
            deviceInfoCache = device;
            return device;
        } catch (Throwable ignored) {
        }
        return deviceInfoCache;
    }

    /**
     * Appends value in double quotes, percent-encoding LF, CR and the double quote so the result
     * stays one quoted token: a"b followed by a newline becomes "a%22b%0A". Other characters are
     * copied unchanged, and a null value throws NullPointerException.
     */
    public static void appendQuotedValue(StringBuilder sb, String value) {
        sb.append('"');
        int len = value.length();
        for (int i = 0; i < len; i++) {
            char next = value.charAt(i);
            if (next == '\n') {
                sb.append("%0A");
            } else if (next == '\r') {
                sb.append("%0D");
            } else if (next == '"') {
                sb.append("%22");
            } else {
                sb.append(next);
            }
        }
        sb.append('"');
    }

    /**
     * Layers drawable2 centred over drawable1, and a null on either side returns the other. A
     * width or height of -1 means take drawable2's intrinsic size, then drawable1's if that is
     * also -1.
     */
    public static Drawable combineDrawables(Drawable drawable1, Drawable drawable2, int width, int height) {
        if (drawable1 == null) {
            return drawable2;
        }
        if (drawable2 == null) {
            return drawable1;
        }

        int layoutWidth = width;
        if (layoutWidth == -1) {
            layoutWidth = drawable2.getIntrinsicWidth();
            if (layoutWidth == -1) {
                layoutWidth = drawable1.getIntrinsicWidth();
            }
        }
        int layoutHeight = height;
        if (layoutHeight == -1) {
            layoutHeight = drawable2.getIntrinsicHeight();
            if (layoutHeight == -1) {
                layoutHeight = drawable1.getIntrinsicHeight();
            }
        }

        // An overlay larger than drawable1 is shrunk to fit inside it, keeping the requested
        // aspect ratio. Example: drawable1 is 100x50 and 200x200 is requested; ratio 1.0 is below
        // 2.0, so height becomes 50 and width 50.
        if (layoutWidth > drawable1.getIntrinsicWidth() || layoutHeight > drawable1.getIntrinsicHeight()) {
            float ratio = (float) layoutWidth / (float) layoutHeight;
            float drawableRatio = (float) drawable1.getIntrinsicWidth() / (float) drawable1.getIntrinsicHeight();
            if (ratio >= drawableRatio) {
                layoutWidth = drawable1.getIntrinsicWidth();
                layoutHeight = (int) ((float) layoutWidth / ratio);
            } else {
                layoutHeight = drawable1.getIntrinsicHeight();
                layoutWidth = (int) ((float) layoutHeight * ratio);
            }
        }

        // Layer index 1 is drawable2, the only layer whose size and gravity are set; drawable1
        // fills the bounds.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawable1, drawable2});
        layerDrawable.setLayerSize(1, layoutWidth, layoutHeight);
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
        return layerDrawable;
    }

    /**
     * Maps 1 to a cut corner and every other value, 0 included, to a rounded corner.
     */
    public static CornerTreatment createInterpolator(int interpolatorType) {
        if (interpolatorType != 0) {
            return interpolatorType != 1 ? new RoundedCornerTreatment() : new CutCornerTreatment();
        }
        return new RoundedCornerTreatment();
    }

    /**
     * Returns null for a null drawable, and the drawable untouched when the tint list is null.
     * Otherwise mutate() runs first, so the tint does not spread to other drawables sharing its
     * constant state; callers must use the returned object. The mode is applied only when
     * non-null.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colorStateList, PorterDuff.Mode mode) {
        if (drawable == null) {
            return null;
        }
        if (colorStateList != null) {
            drawable = drawable.mutate();
            DrawableCompat.setTintList(drawable, colorStateList);
            if (mode != null) {
                DrawableCompat.setTintMode(drawable, mode);
            }
        }
        return drawable;
    }

    /**
     * Euclidean distance computed in double and narrowed to float; (0,0) to (3,4) gives 5.
     */
    public static float floatDistance(float x1, float y1, float x2, float y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    /**
     * Same as floatDistance for int coordinates; each difference is taken in int before widening
     * to double.
     */
    public static float intDistance(int x1, int y1, int x2, int y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    // 16842912 为 android.R.attr.state_checked
    public static int[] withCheckedState(int[] stateSet) {
        int i;
        // Scans in order. If the checked state appears before any 0 entry, the same array is
        // returned. Otherwise the first 0 slot is treated as free and filled in a clone. With
        // neither, a copy one longer gets the checked state at the end, so {5, 0} and {5} both
        // become {5, checked}.
        for (i = 0; i < stateSet.length; i++) {
            int state = stateSet[i];
            if (state == 16842912) {
                return stateSet;
            }
            if (state == 0) {
                int[] newState = stateSet.clone();
                newState[i] = 16842912;
                return newState;
            }
        }

        int[] newState = Arrays.copyOf(stateSet, stateSet.length + 1);
        newState[stateSet.length] = 16842912;
        return newState;
    }

    /**
     * A ColorDrawable gives a single-colour list and, from API 29, a ColorStateListDrawable gives
     * its own list; any other drawable, or null, gives null.
     */
    public static ColorStateList extractColorStateList(Drawable drawable) {
        ColorStateList colorStateList = null;
        if (drawable instanceof ColorDrawable) {
            colorStateList = ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        } else if (Build.VERSION.SDK_INT >= 29) {
            boolean hasColor = drawable instanceof ColorStateListDrawable;
            if (hasColor) {
                colorStateList = ((ColorStateListDrawable) drawable).getColorStateList();
            }
        }
        return colorStateList;
    }

    /**
     * Parses one bezier control point. Float.parseFloat trims surrounding spaces, so "0.4, 0"
     * works; non-numeric text throws NumberFormatException and values outside 0..1 throw
     * IllegalArgumentException.
     */
    public static float parseControlPoint(String[] points, int index) {
        float value = Float.parseFloat(points[index]);
        if (value < 0.0f || value > 1.0f) {
            throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: " + value);
        }
        return value;
    }

    /**
     * True when value starts with the name plus an opening parenthesis and ends with a closing
     * one, as path(M0 0 L1 1) does for path; the contents are not checked.
     */
    public static boolean isFunctionFormat(String value, String function) {
        boolean prefixMatch = value.startsWith(function + "(");
        boolean suffixMatch = value.endsWith(")");
        return prefixMatch && suffixMatch;
    }

    /**
     * Loads the named class, builds it through its no-argument constructor and checks that it is a
     * GlideModule; the instance is then dropped, so the call only verifies the class. A missing
     * class becomes IllegalArgumentException, a wrong type RuntimeException, and reflective
     * failures go through throwInstantiationError.
     */
    public static void instantiateModule(String className) {
        Class clazz = null;
        try {
            clazz = Class.forName(className);
            java.lang.reflect.Constructor constructor = ((Class) clazz).getDeclaredConstructor();
            Object instance = constructor.newInstance();
            if (!(instance instanceof com.bumptech.glide.module.GlideModule)) {
                throw new RuntimeException("Expected instanceof GlideModule, but found: " + instance);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        } catch (InstantiationException e) {
            throwInstantiationError(clazz, e);
            return;
        } catch (IllegalAccessException e) {
            throwInstantiationError(clazz, e);
            return;
        } catch (NoSuchMethodException e) {
            throwInstantiationError(clazz, e);
            return;
        } catch (InvocationTargetException e) {
            throwInstantiationError(clazz, e);
            return;
        }
    }

    /**
     * Resolves a theme attribute through MaterialAttributes and returns its data only when the
     * type is 16, TypedValue.TYPE_INT_DEC; an unresolved attribute or any other type yields
     * defaultValue.
     */
    public static int resolveIntAttr(Context context, int attr, int defaultValue) {
        TypedValue tv = MaterialAttributes.resolve(context, attr);
        boolean isInt = tv != null && tv.type == 16;
        return isInt ? tv.data : defaultValue;
    }

    /**
     * An attribute missing from the theme returns the default, while a resolved value that is not
     * a string (type 3, TypedValue.TYPE_STRING) throws. A string in neither function form is
     * loaded as an interpolator resource through resourceId.
     */
    public static TimeInterpolator resolveMotionInterpolator(Context context, int easingAttr, TimeInterpolator defaultInterpolator) {
        TypedValue easing = new TypedValue();
        if (!context.getTheme().resolveAttribute(easingAttr, easing, true)) {
            return defaultInterpolator;
        }
        if (easing.type != 3) {
            throw new IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
        }

        String easingValue = String.valueOf(easing.string);
        if (!isFunctionFormat(easingValue, "cubic-bezier") && !isFunctionFormat(easingValue, "path")) {
            return AnimationUtils.loadInterpolator(context, easing.resourceId);
        }

        if (isFunctionFormat(easingValue, "cubic-bezier")) {
            // Strips the name and the parentheses: cubic-bezier(0.4,0,0.2,1) gives 0.4,0,0.2,1,
            // which splits into the four points.
            String bezierPoints = easingValue.substring("cubic-bezier".length() + 1, easingValue.length() - 1);
            String[] points = bezierPoints.split(",");
            if (points.length != 4) {
                throw new IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: " + points.length);
            }
            return PathInterpolatorCompat.create(
                    parseControlPoint(points, 0),
                    parseControlPoint(points, 1),
                    parseControlPoint(points, 2),
                    parseControlPoint(points, 3)
            );
        }

        if (!isFunctionFormat(easingValue, "path")) {
            throw new IllegalArgumentException("Invalid motion easing type: " + easingValue);
        }

        // The body is SVG path data for PathParser; errors thrown while building the Path are
        // rethrown with the text that failed.
        String pathData = easingValue.substring("path".length() + 1, easingValue.length() - 1);
        Path path = new Path();
        PathParser.PathDataNode[] segments = PathParser.createNodesFromPathData(pathData);
        try {
            PathParser.PathDataNode.nodesToPath(segments, path);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error in parsing " + pathData, e);
        }
        return PathInterpolatorCompat.create(path);
    }

    /**
     * Rounds half away from zero by adding 0.5 or -0.5 before truncating: 2.5 gives 3, -2.5 gives
     * -3 and 2.4 gives 2.
     */
    public static int roundToInt(float x) {
        float offset = x < 0.0f ? -0.5f : 0.5f;
        return (int) (x + offset);
    }

    /**
     * Only a MaterialShapeDrawable background gets the elevation; other backgrounds are left
     * alone.
     */
    public static void setBackgroundElevation(ViewGroup viewGroup, float z) {
        Drawable background = viewGroup.getBackground();
        boolean vectorDrawable = background instanceof MaterialShapeDrawable;
        if (vectorDrawable) {
            ((MaterialShapeDrawable) background).setElevation(z);
        }
    }

    /**
     * With the elevation overlay off, nothing is done. With it on, the elevation of every View
     * ancestor is added up until the first parent that is not a View, such as the view root. The
     * sum is stored as the parent absolute elevation only when it changed.
     */
    public static void updateParentOffset(View view, MaterialShapeDrawable vectorDrawable) {
        boolean hasAnimation = vectorDrawable.isElevationOverlayEnabled();
        if (hasAnimation) {
            float parentOffset = 0.0f;
            ViewParent parent = view.getParent();
            while (true) {
                boolean isView = parent instanceof View;
                if (!isView) {
                    break;
                }
                View parentView = (View) parent;
                parentOffset += ViewCompat.getElevation(parentView);
                parent = parent.getParent();
            }

            boolean sameOffset = vectorDrawable.getParentAbsoluteElevation() == parentOffset;
            if (!sameOffset) {
                vectorDrawable.setParentAbsoluteElevation(parentOffset);
            }
        }
    }

    /**
     * Applies updateParentOffset when the group's background is a MaterialShapeDrawable and
     * ignores any other background.
     */
    public static void refreshBackgroundOffset(ViewGroup viewGroup) {
        Drawable background = viewGroup.getBackground();
        boolean vectorDrawable = background instanceof MaterialShapeDrawable;
        if (vectorDrawable) {
            updateParentOffset(viewGroup, (MaterialShapeDrawable) background);
        }
    }

    /**
     * Within 1000 ms of lastToastTime the same text is dropped; different text is shown without
     * restarting the window. Example: A at 0 shows, A at 500 is dropped, B at 600 shows, A at 1200
     * shows and restarts the window. On the main thread the toast uses the application context and
     * its text is recorded; elsewhere a ChatItemTask with code 21 goes to MainThreadExecutor.post
     * and lastToastMessage is not set here.
     */
    public static void showToast(Context context, String message) {
        long now = System.currentTimeMillis();
        long delta = now - lastToastTime;
        if (delta < 1000) {
            if (TextUtils.equals(message, lastToastMessage)) {
                return;
            }
        } else {
            lastToastTime = now;
        }
        final String msg = message;
        final Context appContext = context.getApplicationContext();
        Looper mainLooper = Looper.getMainLooper();
        Looper current = Looper.myLooper();
        if (current == mainLooper) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
            lastToastMessage = msg;
        } else {
            Runnable task = new ChatItemTask(context, 21, msg);
            MainThreadExecutor.post(task);
        }
    }

    /**
     * Sums all entries; an empty array gives 0 and overflow wraps as int arithmetic does.
     */
    public static int sumInts(int[] values) {
        int sum = 0;
        for (int value : values) {
            sum += value;
        }
        return sum;
    }

    /**
     * Passes the flag to suppressLayout, directly from API 29. Below that it is tried only while
     * pbccWorkaroundOfT is true, and the first NoSuchMethodError clears the flag so later calls do
     * nothing.
     */
    public static void setTransitionGroupCompat(ViewGroup group, boolean transitionGroup) {
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            group.suppressLayout(transitionGroup);
        } else if (pbccWorkaroundOfT) {
            try {
                group.suppressLayout(transitionGroup);
            } catch (NoSuchMethodError e) {
                pbccWorkaroundOfT = false;
            }
        }
    }

    /**
     * Always throws a RuntimeException naming the class and keeping the reflective exception as
     * its cause.
     */
    public static void throwInstantiationError(Class<?> clazz, ReflectiveOperationException e) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
    }
}
