// Stand-in for the Baidu Location SDK (com.baidu.location, not served): locates through Android's LocationManager (GPS when the option opens
// GNSS, and the network provider unless the mode is device sensors only) and hands each fix, with its
// address from the Geocoder when asked, to the registered listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final LocationListener providerListener = this::deliver;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || started) {
            return;
        }
        long interval = Math.max(1000, option.scanSpan);
        try {
            if (option.openGnss && option.locationMode != LocationClientOption.LocationMode.Battery_Saving
                    && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0f, providerListener, Looper.getMainLooper());
            }
            if (option.locationMode != LocationClientOption.LocationMode.Device_Sensors
                    && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, interval, 0f, providerListener, Looper.getMainLooper());
            }
            started = true;
        } catch (SecurityException e) {
            // no location permission: nothing is located
        }
    }

    public void stop() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(providerListener);
        }
        started = false;
    }

    private void deliver(Location location) {
        int type = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        String address = null;
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    address = found.get(0).getAddressLine(0);
                }
            } catch (java.io.IOException | IllegalArgumentException e) {
                // no address for this fix
            }
        }
        // Latitude and longitude are passed on exactly as Android reports them, with no conversion
        // into the coordinate system the Baidu SDK returns.
        BDLocation fix = new BDLocation(type, location.getLatitude(), location.getLongitude(), address);
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(fix);
        }
        if (option.scanSpan < 1000) {
            stop();
        }
    }
}
