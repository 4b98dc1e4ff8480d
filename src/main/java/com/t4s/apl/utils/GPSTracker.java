/*
 * Takes a one-time snapshot of the device position in its constructor; nothing updates the fields
 * afterwards, so a fresh reading needs a new instance. A cached fix is used whatever its age.
 */
package com.t4s.apl.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Reads the device's last known location from the GPS provider, or the network provider when GPS
 * has none, once, when created.
 */
public class GPSTracker {

    private Location location;
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        try {
            // A failure in this block before a fix is read stops it early and leaves location
            // null, so canGetLocation reports false.
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
            for (String provider : providers) {
                // The null check gives GPS priority: the network provider is asked only when GPS
                // is disabled or has no cached fix.
                if (location == null && manager.isProviderEnabled(provider)) {
                    location = manager.getLastKnownLocation(provider);
                }
            }
            // With no fix, latitude and longitude keep their default of 0.0.
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            } else if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // No fix is cached yet: ask for one, so that a later tracker finds it.
                manager.requestSingleUpdate(LocationManager.GPS_PROVIDER, new LocationListener() {
                    public void onLocationChanged(Location l) {
                    }

                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    public void onProviderEnabled(String provider) {
                    }

                    public void onProviderDisabled(String provider) {
                    }
                }, null);
            }
        } catch (Exception e) {
            // SecurityException without location permission: no location
            e.printStackTrace();
        }
    }

    /**
     * True when a location was found; only then are latitude and longitude meaningful.
     */
    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
