// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served): the state of one map (centre and zoom, markers, own location) that its
// TextureMapView draws; marker taps go to the OnMarkerClickListener.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final TextureMapView view;
    final List<Marker> markers = new ArrayList<>();
    MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    MyLocationConfiguration locationConfiguration;
    MyLocationData locationData;
    boolean myLocationEnabled;
    OnMarkerClickListener markerClickListener;

    BaiduMap(TextureMapView view) {
        this.view = view;
    }

    /** Adds one marker per MarkerOptions in the list; other overlay kinds are not drawn. */
    public List<Marker> addOverlays(List<OverlayOptions> options) {
        List<Marker> added = new ArrayList<>();
        for (OverlayOptions option : options) {
            if (option instanceof MarkerOptions) {
                Marker marker = new Marker((MarkerOptions) option);
                markers.add(marker);
                added.add(marker);
            }
        }
        view.invalidate();
        return added;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        view.invalidate();
    }

    /** Moves to the new status at once (a null target keeps the current centre). */
    public void animateMapStatus(MapStatusUpdate update) {
        MapStatus next = update.status;
        status = new MapStatus(next.target != null ? next.target : status.target, next.zoom);
        view.invalidate();
    }
}
