package app.telemetry;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import app.remote.ServerConfig;

import com.selviro.langsdom.R;

import java.util.Locale;

/**
 * Static helpers shared by the screens. findChildViewById is the one lookup the hand-written
 * bindings use: it searches the children of rootView (not rootView itself), depth first.
 */
public final class AnalyticsDispatcher {

    private AnalyticsDispatcher() {
    }

    /**
     * Finds the first descendant of rootView with the given id, or null when rootView is not a
     * ViewGroup or no child holds that id.
     */
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Opens the map app mapPackage with a route to (latitude, longitude): AMap, Baidu Map and Tencent
     * Map each get their own route URI. When that app cannot take it, any app handling geo: URIs is
     * asked instead; with none, nothing opens.
     */
    public static void openMap(Context context, String mapPackage, double latitude, double longitude) {
        String uri;
        switch (mapPackage) {
            case "com.autonavi.minimap":
                uri = String.format(Locale.US, "androidamap://route?sourceApplication=%s&dlat=%f&dlon=%f&dev=0&t=0",
                        context.getPackageName(), latitude, longitude);
                break;
            case "com.baidu.BaiduMap":
                uri = String.format(Locale.US, "baidumap://map/direction?destination=latlng:%f,%f|name:destination&coord_type=gcj02&mode=driving",
                        latitude, longitude);
                break;
            case "com.tencent.map":
                uri = String.format(Locale.US, "qqmap://map/routeplan?type=drive&tocoord=%f,%f&referer=%s",
                        latitude, longitude, context.getPackageName());
                break;
            default:
                uri = null;
                break;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (uri != null) {
            intent.setData(Uri.parse(uri));
            intent.setPackage(mapPackage);
            try {
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                // the map app is not installed: fall back to any geo: handler below
            }
        }
        Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.US, "geo:%f,%f?q=%f,%f",
                latitude, longitude, latitude, longitude)));
        geo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(geo);
        } catch (ActivityNotFoundException e) {
            // no map app at all
        }
    }

    static final String WEB_ACTIVITY = "com.selviro.langsdom.ui.WebActivity";

    /** Shows url in the earbuds side's WebActivity, with title in its title bar. */
    public static void openWebPage(Context context, String title, String url) {
        // Named, not referenced: the screens depend on this helper, not the other way round.
        Intent intent = new Intent().setClassName(context, WEB_ACTIVITY);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The privacy policy page, in Chinese for a Chinese locale and in English otherwise. */
    public static void openPrimaryPage(Context context) {
        openWebPage(context, context.getString(R.string.privacy_policy), webPageUrl(context, "privacy"));
    }

    /** The user agreement page, in Chinese for a Chinese locale and in English otherwise. */
    public static void openSecondaryPage(Context context) {
        openWebPage(context, context.getString(R.string.user_agreement), webPageUrl(context, "agreement"));
    }

    private static String webPageUrl(Context context, String page) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String lang = Locale.CHINESE.getLanguage().equals(locale.getLanguage()) ? "zh" : "en";
        // the base URL may end in "/" (the stand-in's does): the path is joined with one slash
        return ServerConfig.baseUrl("http://app.vendor.example").replaceAll("/+$", "") + "/index.php/home/web/" + page + "?lang=" + lang;
    }

    /** Logs one timing line of a queued record at FINE: the queue's name, then the text. */
    public static void logLine(Object record, String source, String message) {
        java.util.logging.Logger.getLogger("app.log.LogChannel").fine(source + " " + String.format("%-22s", message) + ": " + record);
    }

    /** A duration in nanoseconds as a fixed-width text in s, ms or µs, e.g. "  12 ms". */
    public static String formatDuration(long nanos) {
        if (nanos <= -999_500_000L) {
            return ((nanos - 500_000_000L) / 1_000_000_000L) + " s ";
        } else if (nanos <= -999_500L) {
            return ((nanos - 500_000L) / 1_000_000L) + " ms";
        } else if (nanos <= 0L) {
            return ((nanos - 500L) / 1_000L) + " µs";
        } else if (nanos < 999_500L) {
            return ((nanos + 500L) / 1_000L) + " µs";
        } else if (nanos < 999_500_000L) {
            return ((nanos + 500_000L) / 1_000_000L) + " ms";
        }
        return ((nanos + 500_000_000L) / 1_000_000_000L) + " s ";
    }
}
