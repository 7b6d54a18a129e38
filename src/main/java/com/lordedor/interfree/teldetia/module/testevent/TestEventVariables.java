/*
 * Holds the device's last GPS position and a test opt-in flag in static fields, so any caller can
 * read them through static getters without an instance. An instance restores the saved position
 * from private preferences. Then checkLocationPermission or initialize registers a GPS listener
 * that overwrites the shared position and saves each new fix, and destroy unregisters it. When GPS
 * is turned off, the listener offers the location settings in a dialog, at most once per process.
 */
package com.lordedor.interfree.teldetia.module.testevent;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import com.lordedor.interfree.teldetia.global.ObjectName;
import com.lordedor.interfree.teldetia.global.os.android.PermissionUtil;

public class TestEventVariables {

    /**
     * The preference file name comes from this class through the ObjectName helper.
     */
    private static final String PREF_GPS_NAME = ObjectName.getLogClassSimpleName(TestEventVariables.class);
    private static final String PREF_FLOAT_LATITUDE = "gpsLatitude";
    private static final String PREF_FLOAT_LONGITUDE = "gpsLongitude";

    // location update frequency.
    private static final int GPS_UPDATE_DISTANCE_INTERVAL_IN_METER = 1;
    /**
     * Both thresholds go to requestLocationUpdates in initialize.
     */
    private static final int GPS_UPDATE_TIME_INTERVAL_IN_MILLISEC = 1000;

    private static final String QUALITY_IMPROVEMENT_STRING = "TESTJOIN";

    /**
     * volatile so a value set on one thread is visible to readers on others.
     */
    private static volatile boolean mQualityImprovementJoin = false;
    /**
     * Static, so every instance writes the same array. It starts at latitude 90, longitude 0 until
     * a stored or live fix replaces it.
     */
    private static volatile double[] gpsInformation = {90, 0};

    /**
     * These static flags make the permission request and the disabled-service dialog happen once
     * per process, across all instances.
     */
    private static boolean checkLocationPermission = false;
    private static boolean checkLocationService = false;
    
    private Context context;
    private SharedPreferences pref;

    private LocationManager locationManager;
    private String locationProvider;
    private LocationListener locationListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
            updateGPSInformation(location);
		}

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {
            // Only the first disable in a process shows the dialog.
            checkLocationService();
        }
    };

    public TestEventVariables(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_GPS_NAME, Context.MODE_PRIVATE);

        // GPS latitude 기본 값 90
        gpsInformation[0] = pref.getFloat(PREF_FLOAT_LATITUDE, 90);
        // Values are stored as floats, so a restored position has float precision. With nothing
        // stored, the defaults are 90 and 0.
        gpsInformation[1] = pref.getFloat(PREF_FLOAT_LONGITUDE, 0);
    }

    public static void setQualityImprovementJoin(boolean isJoin) {
        mQualityImprovementJoin  = isJoin;
    }

    public static String getQualityImprovementJoin() {
        if (mQualityImprovementJoin) {
            // Returns the opt-in marker in the latitude,longitude format, so "TESTJOIN,0.0" can
            // stand where a position would.
            return QUALITY_IMPROVEMENT_STRING + ",0.0";
        } else {
            return "90.0,0.0"; //latitude, longitude 미참여 값
        }
    }

    public static double[] getGPSInformation() {
        // Returns the shared array itself, so callers see later updates, and writes through it
        // change the shared value.
        return gpsInformation;
    }

    public void destroy() {
        try {
            if (locationManager != null) {
                new RuntimeException("Error: Missing permissions required by LocationManager.removeUpdates");
                // Any SecurityException is absorbed. Clearing the manager afterwards makes a
                // repeated destroy do nothing until initialize runs again.
                locationManager.removeUpdates(locationListener);
            }
        } catch (SecurityException e) {

        }

        locationManager = null;
    }

    public void initialize() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        locationProvider = LocationManager.GPS_PROVIDER;

        try {
            new RuntimeException("Error: Missing permissions required by LocationManager.removeUpdates");
            // Registers the listener on the GPS provider, then seeds the position at once from the
            // last known fix. A null fix is ignored. If permission is missing, the
            // SecurityException skips both steps.
            locationManager.requestLocationUpdates(locationProvider, GPS_UPDATE_TIME_INTERVAL_IN_MILLISEC, GPS_UPDATE_DISTANCE_INTERVAL_IN_METER, locationListener);
            Location location = locationManager.getLastKnownLocation(locationProvider);
            updateGPSInformation(location);
        } catch (SecurityException e) {

        }
    }

    public boolean isCheckedLocationPermission() {
        return checkLocationPermission;
    }

    public void checkLocationPermission(Activity activity) {
        // The first call requests both location permissions with request code 1005. It starts
        // updates only when PermissionUtil returns true. Every later call goes straight to
        // initialize.
        if (!checkLocationPermission) {
            checkLocationPermission = true;
            if (PermissionUtil.checkAndRequestPermission(activity, 1005, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                initialize();
            }
        } else {
            initialize();
        }
    }

    private void updateGPSInformation(Location location) {
        if (location != null) {
            gpsInformation[0] = location.getLatitude();
            gpsInformation[1] = location.getLongitude();

            // Persists the last position asynchronously.
            pref.edit().putFloat(PREF_FLOAT_LATITUDE, (float) gpsInformation[0]).apply();
            pref.edit().putFloat(PREF_FLOAT_LONGITUDE, (float) gpsInformation[1]).apply();
        }
    }

    private void checkLocationService() {
        if (!checkLocationService) {
            // The flag is set before the dialog is shown and is never reset.
            checkLocationService = true;
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setMessage("[위치 서비스]가 꺼져있습니다.\n[위치 서비스] 설정을 켜주세요.")
                    .setPositiveButton("설정", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // Opens the system location-source settings screen.
                            context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    }).setNegativeButton("취소", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    Toast.makeText(context, "[위치 서비스]를 켜주세요.", Toast.LENGTH_SHORT).show();
                }
            }).show();
        }
    }
}
