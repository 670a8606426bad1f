/*
 * A started service that keeps the CPU awake and reports the device position. onCreate takes a
 * partial wake lock. onStartCommand picks a fine-accuracy provider, registers a listener on the
 * passive provider, and posts the last known fix through ApiRequestsHelper.sendLocation. On each
 * update the listener adds the great-circle distance from the previous point to a running total,
 * appends a text block to `details`, makes the new point the previous one and posts it. The
 * previous-point fields are shared between onStartCommand and the listener, and onDestroy removes
 * the listener and releases the lock.
 */
package com.app.classera.bus_tracking;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.widget.TextView;

import com.app.classera.serverside.requests.ApiRequestsHelper;

public class LocationService extends Service {
    /**
     * The old_* fields hold the start of the next distance segment, and the new_* fields hold the
     * latest fix. The old_* fields begin at 0.0 and only onStartCommand or an update sets them.
     */
    double old_latitude, old_longitude, new_latitude, new_longitude;
    TextView distance;
    /**
     * Running sum in meters of every segment measured since the service was created.
     */
    float total_distance = 0;
    /**
     * These are passed to requestLocationUpdates as the minimum time in milliseconds and the
     * minimum distance in meters between updates.
     */
    private static final int LOCATION_INTERVAL = 100000; //100 second
    private static final float LOCATION_DISTANCE = 1000; // 1000 meters
    /**
     * Text log that grows by one block per update. It starts as null, and the listener uses that
     * null to tell the first block apart.
     */
    String details;
    Criteria criteria;
    String provider;
    Location location;
    PowerManager.WakeLock wakeLock;

    @Override
    public void onCreate() {
        super.onCreate();
        // The lock keeps the CPU awake while the service runs, screen off included; onDestroy
        // releases it.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DoNotSleep");
        wakeLock.acquire();
        Log.e("Google", "Service Created");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // locationManager is only assigned here, which is why onDestroy checks it for null.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setPowerRequirement(Criteria.POWER_HIGH);
        // With enabledOnly set to true, only an enabled provider matching the criteria is
        // returned, or null if none matches.
        provider = locationManager.getBestProvider(criteria, true);
        // A null provider or a missing last fix ends up in the catch. Then nothing is sent, but the
        // update listener is already registered.
        try {
            // Updates come from the passive provider, which delivers fixes that other requests
            // produce, while the starting point is read from the provider chosen above.
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, LOCATION_INTERVAL, LOCATION_DISTANCE, listener);
            location = locationManager.getLastKnownLocation(provider);
            old_latitude = location.getLatitude();
            old_longitude = location.getLongitude();
            Log.e("LL ", old_latitude + " \n " + old_longitude);
            // sendLocation takes longitude before latitude.
            ApiRequestsHelper apiRequestsHelper = new ApiRequestsHelper(this);
            apiRequestsHelper.sendLocation("https://tracking.school-app.example//locations/", old_longitude, old_latitude);
        } catch (Exception e) {
            Log.e("Google", "00");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private LocationListener listener = new LocationListener() {


        @Override
        public void onLocationChanged(Location location) {

            try {
                // Qualified with LocationService.this because the parameter shadows the service's
                // field.
                LocationService.this.location = location;
                new_latitude = location.getLatitude();
                new_longitude = location.getLongitude();
                // For example, a move of 0.01 degrees of longitude along the equator adds about
                // 1112 m.
                total_distance = total_distance + meterDistanceBetweenPoints(old_latitude, old_longitude, new_latitude, new_longitude);

                // The first block has no leading newline, and every later block starts with one.
                if (details == null) {

                    details = "current location:" + new_latitude + ", " + new_longitude;
                    details = details + "\nold location:" + old_latitude + ", " + old_longitude;
                    details = details + "\n\ntotal distance:" + total_distance + " m";
                    details = details + "\n----------------------------------------------\n";
                } else {
                    details = details + "\ncurrent location:" + new_latitude + ", " + new_longitude;
                    details = details + "\nold location:" + old_latitude + ", " + old_longitude;
                    details = details + "\n\ntotal distance:" + total_distance + " m";
                    details = details + "\n----------------------------------------------\n";
                }
                System.out.print(details);
                // Shifts the new point into the old_* fields so the next update measures from
                // here.
                old_latitude = new_latitude;
                old_longitude = new_longitude;
                System.out.println("**********this is LocationChanged**********" + old_latitude +
                        " \n" + old_longitude + "15000");

                // After the shift, old_* equal the fix just received, so it is this new position
                // that gets posted.
                ApiRequestsHelper apiRequestsHelper = new ApiRequestsHelper(LocationService.this);
                apiRequestsHelper.sendLocation("https://tracking.school-app.example//locations/", old_longitude, old_latitude);
            } catch (Exception e) {
                Log.e("Google", "Location update failed", e);
            }

        }

        // Haversine distance in meters
        private float meterDistanceBetweenPoints(double lat_a, double lng_a, double lat_b, double lng_b) {
            double dLat = Math.toRadians(lat_b - lat_a);
            double dLng = Math.toRadians(lng_b - lng_a);
            double halfLat = dLat / 2.0;
            double sinLat = Math.sin(halfLat) * Math.sin(halfLat);
            double cosProduct = Math.cos(Math.toRadians(lat_a)) * Math.cos(Math.toRadians(lat_b));
            double halfLng = dLng / 2.0;
            double a = sinLat + cosProduct * Math.sin(halfLng) * Math.sin(halfLng);
            // 6371000 is the mean Earth radius in meters. Tracing 0.01 degrees of longitude on the
            // equator: dLng is 1.7453e-4 rad and a is about 7.615e-9, so atan2 times 2 gives
            // 1.7453e-4, which times the radius is about 1111.9 m.
            return (float) (Math.atan2(Math.sqrt(a), Math.sqrt(1.0 - a)) * 2.0 * 6371000.0);
        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };

    private LocationManager locationManager;


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service only runs when started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            // Unregisters the listener so no updates arrive after destruction.
            locationManager.removeUpdates(listener);
        }
        try {
            // Any failure here is swallowed so destruction always completes.
            wakeLock.release();
        } catch (Exception e) {
        }
    }
}
