// Stand-in for Baidu location SDK's LocationClient: city from property baidu.location.city, else Android location + Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BDAbstractLocationListener listener;
    private volatile boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        this.listener = listener;
    }

    /** Locates once on a background thread and reports on the main thread, unless stopped first. */
    public void start() {
        started = true;
        new Thread(() -> {
            String city = System.getProperty("baidu.location.city");
            if (TextUtils.isEmpty(city)) city = geocodedCity();
            BDLocation location = new BDLocation();
            location.setCity(city);
            // This stub only ever reports TypeNetWorkLocation or TypeCriteriaException, while
            // Baidu's client also reports other types, such as a GPS fix.
            location.setLocType(TextUtils.isEmpty(city) ? BDLocation.TypeCriteriaException : BDLocation.TypeNetWorkLocation);
            mainHandler.post(() -> {
                if (started && listener != null) listener.onReceiveLocation(location);
            });
        }, "LocationClient").start();
    }

    public void stop() {
        started = false;
    }

    private String geocodedCity() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || !Geocoder.isPresent()) return null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    List<Address> addresses = new Geocoder(context).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
                    return addresses == null || addresses.isEmpty() ? null : addresses.get(0).getLocality();
                }
            }
        } catch (SecurityException | IOException e) {
            return null;
        }
        return null;
    }
}
