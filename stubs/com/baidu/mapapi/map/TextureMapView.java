// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served): a plain map view. It draws a grid, the markers and the own location
// projected (Web Mercator) around the map's centre at its zoom level, and reports taps on markers.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class TextureMapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** This stand-in draws no zoom buttons, so there is nothing to show or hide. */
    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.markers.clear();
    }

    /** Screen x, y of a point: Web Mercator pixels at the current zoom, relative to the centre. */
    private float[] project(LatLng point) {
        double worldSize = 256 * density * Math.pow(2, map.status.zoom);
        double[] p = mercator(point, worldSize);
        double[] c = mercator(map.status.target, worldSize);
        return new float[]{(float) (getWidth() / 2.0 + p[0] - c[0]), (float) (getHeight() / 2.0 + p[1] - c[1])};
    }

    private static double[] mercator(LatLng point, double worldSize) {
        double x = (point.longitude + 180) / 360 * worldSize;
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, point.latitude))));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
        return new double[]{x, y};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xEE, 0xF1, 0xF4));
        paint.setColor(Color.rgb(0xDD, 0xE2, 0xE8));
        paint.setStrokeWidth(1);
        float step = 48 * density;
        for (float x = 0; x < getWidth(); x += step) canvas.drawLine(x, 0, x, getHeight(), paint);
        for (float y = 0; y < getHeight(); y += step) canvas.drawLine(0, y, getWidth(), y, paint);
        for (Marker marker : map.markers) {
            if (marker.options.position == null) continue;
            float[] p = project(marker.options.position);
            BitmapDescriptor icon = marker.options.icon;
            if (icon != null) {
                // The image's bottom centre sits on the point, as a pin does.
                canvas.drawBitmap(icon.bitmap, p[0] - icon.bitmap.getWidth() / 2f, p[1] - icon.bitmap.getHeight(), null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(p[0], p[1], 8 * density, paint);
            }
        }
        MyLocationData location = map.locationData;
        if (map.myLocationEnabled && location != null) {
            float[] p = project(new LatLng(location.latitude, location.longitude));
            paint.setColor(Color.rgb(0x2F, 0x6F, 0xED));
            canvas.drawCircle(p[0], p[1], 7 * density, paint);
            MyLocationConfiguration configuration = map.locationConfiguration;
            if (configuration != null && configuration.enableDirection) {
                // A small arrow ahead of the dot points along the heading (0 = north, clockwise).
                canvas.save();
                canvas.rotate(location.direction, p[0], p[1]);
                Path arrow = new Path();
                arrow.moveTo(p[0], p[1] - 18 * density);
                arrow.lineTo(p[0] - 6 * density, p[1] - 9 * density);
                arrow.lineTo(p[0] + 6 * density, p[1] - 9 * density);
                arrow.close();
                canvas.drawPath(arrow, paint);
                canvas.restore();
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP || map.markerClickListener == null) {
            return true;
        }
        // The topmost (last added) clickable marker whose image holds the tap gets it.
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            if (!marker.options.clickable || marker.options.position == null) continue;
            float[] p = project(marker.options.position);
            float halfWidth = marker.options.icon != null ? marker.options.icon.bitmap.getWidth() / 2f : 8 * density;
            float height = marker.options.icon != null ? marker.options.icon.bitmap.getHeight() : 16 * density;
            if (Math.abs(event.getX() - p[0]) <= halfWidth && event.getY() <= p[1] && event.getY() >= p[1] - height) {
                map.markerClickListener.onMarkerClick(marker);
                return true;
            }
        }
        return true;
    }
}
