package com.obtatra.measurement_tool;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import settings.PreferenceConverter;

import java.util.Timer;
import java.util.TimerTask;

public class GpsLocationRequester {
    public LocationManager locationManager;
    public boolean gpsEnabled = false;
    public int minInterval;
    public Timer timer;

    public abstract static class LocationCallback {
        public abstract void onLocation(Location location);
    }

    public LocationCallback callback;

    public boolean startUpdates(Context app, LocationCallback locationCallback)
    {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
        // A missing key reads as "0"; a stored value that is not an integer makes parseInt throw
        // NumberFormatException.
        minInterval = PreferenceConverter.timeInterval(
                Integer.parseInt(settings.getString("minimum_time_interval", "0")));

        callback = locationCallback;

        // The manager is looked up once and reused on later calls.
        if(locationManager == null)
        {
            locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        }

        // If the check throws, gpsEnabled keeps its previous value, false only on the first call.
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e){
            e.printStackTrace();
        }

        if(gpsEnabled) {
            // Either fine or coarse permission is enough; with neither, no updates are requested
            // but the timeout still runs.
            if (ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                // A minimum distance of 0 asks for updates on any movement; minInterval is in
                // milliseconds. GPS needs fine permission before Android 12, so coarse alone
                // throws there; that is only logged and the timeout still runs.
                try {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                            minInterval,
                            0.0f,
                            locationListener);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reports a null location if no fix arrives within the interval. A timer left from an
        // earlier call is cancelled first, and each timer ends its thread once it has fired.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask timerTask = new TimeoutTask();
        // Timer.schedule throws IllegalArgumentException for a negative delay.
        timer.schedule(timerTask,minInterval);
        return true;
    }
 public LocationListener locationListener = new LocationListener() {
     // Cancelling stops the timeout, but the listener stays registered, so later fixes keep
     // reaching the callback.
     public void onLocationChanged(Location location) {timer.cancel();
     callback.onLocation(location);
                                                          }
     public void onStatusChanged(String provider, int status, Bundle extras) {}
     public void onProviderEnabled(String provider){}
     public void onProviderDisabled(String provider){}
 };

 public class TimeoutTask extends TimerTask {

        @Override
        public void run() {
                // This runs on the Timer's own thread, not the UI thread.
                callback.onLocation(null);
                timer.cancel();
        }

    }
}
