package com.obtatra.measurement_tool;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.m_2;
import androidx.drawerlayout.widget.DrawerLayout;

import b1.r_2;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import e.i_2;
import e.w_2;

import g3.h_2;
import g3.j_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import listeners.FindAreaButtonClickListener;
import listeners.FindAreaDataCallback;
import listeners.FindAreaDismissListener;
import listeners.FindAreaLocationSettingsListener;
import listeners.FindAreaNoopDialogListener;
import listeners.FindAreaRealTimeCancelListener;
import listeners.FindAreaRealTimeDialogListener;
import listeners.FindAreaRealTimeDrawerToggle;
import listeners.FindAreaRealTimeNavListener;
import listeners.TitleUtils;

import settings.MapSettings;

import v1.d_2;

/**
 * Shows a map, follows GPS fixes and draws the path as a polyline. As LocationListener it receives
 * the updates registered in the map callback and in onResume.
 */
public class Find_area_in_real_time extends i_2 implements LocationListener, com.google.android.gms.maps.b_2 {
    public FloatingActionButton infoFab;
    public FloatingActionButton startFab;
    public FloatingActionButton stopAndSaveFab;
    public LinearLayout successLayout;
    public DrawerLayout drawerLayout;
    public e.b_2 drawerToggle;
    public NavigationView navigationView;
    public Snackbar snackbar;
    public int mapTypeValue;
    public int zoomLevel;
    public int minTimeInterval;
    public int lineColor;
    public float lineWidth;
    public boolean displayCompass;
    public boolean displayLocationButton;
    public boolean displayZoomLevel;
    /**
     * Incremented on every fix reaching onLocationChanged, including fixes that arrive before the
     * map is ready; reset only in onCreate.
     */
    public int locationUpdateCount;
    public ProgressDialog loadingDialog;
    public LocationManager locationManager;
    public e3.b_2 map;  //google map
    public h_2 polyline;
    public GpsLocationRequester.LocationCallback locationCallback;  //for finding location

    /**
     * Boxed Boolean: null until onCreate sets it to false.
     */
    public Boolean trackingFlag;   //tracking flag
    /**
     * locationCallback appends to latitudes, longitudes and pathPoints and increments pointCount
     * in the same call, so one index refers to one fix in all of them.
     */
    public ArrayList<Double> latitudes;
    public ArrayList<Double> longitudes;
    public double latitude;
    public double longitude;
    /**
     * Set to 1 by every fix that locationCallback accepts; nothing in this class sets it back to 0
     * after onCreate.
     */
    public int trackingState; // 0 NO TRACKING STARTED
    // 1 TRACKING STARTED
    public final Stack<LatLng> pathPoints = new Stack<>();
    /**
     * Set only by locationCallback; onLocationChanged declares a local of the same name and leaves
     * this field unchanged.
     */
    public LatLng currentLatLng;

    public AdView adView;
    public d_2 adRequest;
    public d2.a_2 interstitialAd;

    public GpsLocationRequester locationHelper;  //GPS

    public int mapTypeId;
    public String mapTypeName;

    public LatLng lastLatLng;
    public int pointCount;

    /*When pressing back button an opened navigation drawer is closed, otherwise the user is asked to leave*/
    @Override
    public void onBackPressed() {
        DrawerLayout layout = (DrawerLayout) this.findViewById(R.id.drawerLayout);
        //if navigation drawer is opened, close it
        if (layout.o(8388611)) {
            layout.c(8388611);
        }
        //otherwise ask before leaving the application
        else {
            /* Instantiate the AlertDialog.Builder class to create a dialog window */
            androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(this);

            /* Declaring the dialog window's title (alert message) in the Alert Dialog class */
            builder.a.e = "Leave application?";

            /* Declaring the secondary text below the title in the Alert Dialog class */
            builder.a.g = "Are you sure you want to leave the application?";

            /* Declaring an icon to the dialog window in the Alert Dialog class */
            builder.a.c = R.drawable.exit2;

            /* Positive button: leave the application */
            FindAreaRealTimeDialogListener exitListener = new FindAreaRealTimeDialogListener(this);
            // Assign the values straight to the builder
            builder.a.h = "YES";
            builder.a.i = exitListener;

            /* Negative button: stay in the application */
            FindAreaRealTimeCancelListener cancelListener = new FindAreaRealTimeCancelListener(this);
            builder.a.j = "NO";
            builder.a.k = cancelListener;

            builder.c();
        }
    }

    /**
     * Activity lifecycle method - called the first time the activity is created
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_area_in_real_time);

        if (B() != null) {    //if system supports ActionBar
            ((w_2) B()).e.l(true);
            B().c(true);
            B().d(true);
            ((w_2) B()).g(1, 1);
        }

        getApplicationContext();

        //Open and close the navigation drawer
        drawerLayout = (DrawerLayout) this.findViewById(R.id.drawerLayout);
        drawerToggle = new FindAreaRealTimeDrawerToggle(this,   //The current activity
                this,
                drawerLayout,         //The DrawerLayout object
                R.string.hello_world,   //An accessibility string to describe the "open drawer" action
                R.string.hello_world);  //An accessibility string to describe the "close drawer" action

        //Once drawerToggle is built: register it as a listener of drawerLayout
        drawerLayout.a(drawerToggle);

        //Once drawerLayout is built:
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new FindAreaRealTimeNavListener(this));
        navigationView.setItemIconTintList(null);

        com.google.android.gms.maps.a_2.a(this.getApplicationContext(), com.google.android.gms.maps.a_2.a_3.LATEST, this);

        this.getApplicationContext();

        successLayout = findViewById(R.id.success);

        /*AdMob mobile ad banner*/
        adView = (AdView) findViewById(R.id.adView);

        d_2.a_2 builder = new d_2.a_2();
        adRequest = new d_2(builder);
        adView.b(adRequest);

        //Interstitial ad
        d2.a_2.a(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new FindAreaDataCallback(this));

        //Initialise the ArrayList object (dynamic data structure)
        latitudes = new ArrayList<>();
        longitudes = new ArrayList<>();

        //initialize the counters and the tracking state to 0
        pointCount = 0;
        trackingState = 0;
        locationUpdateCount = 0;
        trackingFlag = false;

        //initialize Location Manager and other necessary objects
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        //get map
        Snippet_window_f_a_i_r_t gmf = (Snippet_window_f_a_i_r_t) x().H(R.id.fragment);
        // map and polyline are assigned only inside this callback, which runs after onCreate
        // returns; onLocationChanged and locationCallback use both without a null check, so they
        // rely on it having run.
        gmf.m0(new e3.c_2() {
            @Override
            public void a(e3.b_2 googleMap) {
                map = googleMap;
                // The numeric preferences are stored as strings and go through Integer.parseInt,
                // so a stored value that is not a number throws NumberFormatException inside this
                // callback. zoom_level is passed on as a string.
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

                //get the type of map
                mapTypeId = Integer.parseInt(settings.getString("map_type", "0"));
                //transform the value of map type to map type value for Google Maps
                mapTypeValue = MapSettings.toMapTypeValue(mapTypeId);
                //transform map type id to map type name for dialog messages
                mapTypeName = MapSettings.toMapTypeName(mapTypeId);

                //get and set the zoom level
                zoomLevel = MapSettings.toZoomLevel(settings.getString("zoom_level", "18"));
                //get the minimum time interval between location updates
                minTimeInterval = MapSettings.toTimeInterval(Integer.parseInt(settings.getString("minimum_time_interval", "0")));
                //get the line width
                lineWidth = MapSettings.toLineWidth(Integer.parseInt(settings.getString("line_width", "2")));
                //get the line color
                lineColor = MapSettings.toLineColor(Integer.parseInt(settings.getString("line_color", "0")));
                //get the user interface preferences
                displayCompass = settings.getBoolean("display_compass", true);
                displayZoomLevel = settings.getBoolean("display_zoom_level", true);
                displayLocationButton = settings.getBoolean("display_location_button", true);

                //keep the screen on if requested
                if (settings.getBoolean("gps_keep_the_screen_on", true)) {
                    // The preference defaults to true, so the screen stays on unless the user
                    // turned it off; the flag holds only while this window is visible.
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }

                //validate that gps location is enabled
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    //if gps location is not enabled the user is prompted to redirect to the location settings
                    /* Instantiate the AlertDialog.Builder class to create a dialog window */
                    androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(Find_area_in_real_time.this);

                    /* Declaring the dialog window's title (alert message) in the Alert Dialog class */
                    builder.a.e = "LOCATION SETTINGS";

                    /* Declaring the secondary text below the title in the Alert Dialog class */
                    builder.a.g = "GPS Location is not enabled." + "\n" + "Do you want to go to settings to enable it?";

                    /* Positive button: open the location settings */
                    FindAreaLocationSettingsListener locationSettingsListener = new FindAreaLocationSettingsListener(Find_area_in_real_time.this);
                    // Assign the values straight to the builder
                    builder.a.h = "Location Settings";
                    builder.a.i = locationSettingsListener;

                    FindAreaNoopDialogListener findAreaNoopDialogListener = new FindAreaNoopDialogListener(Find_area_in_real_time.this);
                    builder.a.j = "Cancel";
                    builder.a.k = findAreaNoopDialogListener;

                    builder.c();
                }

                // the GPS Location provider is enabled
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    // The provider is checked again instead of using an else branch; when GPS is
                    // off, no updates are requested here.
                    try {
                        // The interval is in milliseconds and the minimum distance is 0 metres, so
                        // fixes arrive on time alone, even without movement. If onResume already
                        // registered this listener, this call replaces that request, since
                        // LocationManager keeps one request per listener.
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTimeInterval, 0, Find_area_in_real_time.this);
                    } catch (SecurityException e) {
                        // Without location permission the request throws SecurityException; it is
                        // only logged, and the map is still set up below.
                        e.printStackTrace();
                    }
                }

                //update and redraw the map with settings
                map.g(mapTypeValue);
                map.f().d(displayZoomLevel);
                map.f().b(displayCompass);

                //get the ui settings instance for the map and enable the My Location button
                r_2 uiSettings = map.f();
                // A RemoteException here is not recovered from: it is rethrown and ends the map
                // callback, so the loading dialog and the polyline below are never created.
                try {
                    ((f3.d_2) uiSettings.e).i1(displayLocationButton);
                } catch (RemoteException ex) {
                    throw new j_2(ex);
                }

                //Creation of the dialog window
                loadingDialog = new ProgressDialog(Find_area_in_real_time.this);
                //title: map type name followed by the loading text
                TitleUtils.setTitle(new StringBuilder(), mapTypeName, " Map Loading...", loadingDialog);
                loadingDialog.setMessage("Please wait");
                // Cancelable, so the back key closes the dialog as well.
                loadingDialog.setCancelable(true);   //setting the dialog "cancelable" (can be closed)
                loadingDialog.show();
                map.j(new FindAreaDismissListener(Find_area_in_real_time.this));

                g3.i_2 polylineOptions = new g3.i_2();
                polylineOptions.g = lineColor;
                polylineOptions.f = lineWidth;
                // The line starts empty with the chosen colour and width; locationCallback adds
                // one point per fix.
                polyline = map.c(polylineOptions);
            }
        });

        FloatingActionMenu fabMenu = (FloatingActionMenu) findViewById(R.id.fab_menu);

        infoFab = (FloatingActionButton) findViewById(R.id.fab_info);
        startFab = (FloatingActionButton) findViewById(R.id.fab_start);
        stopAndSaveFab = (FloatingActionButton) findViewById(R.id.fab_stop_and_save);

        //attach event listeners
        infoFab.setOnClickListener(new FindAreaButtonClickListener(this));
        // All three buttons get separate instances built from the same argument, so only the
        // clicked View tells them apart.
        startFab.setOnClickListener(new FindAreaButtonClickListener(this));
        stopAndSaveFab.setOnClickListener(new FindAreaButtonClickListener(this));

        //for finding user's current location
        locationCallback = new GpsLocationRequester.LocationCallback() {
            @Override
            public void onLocation(Location location) {
                // A null location is dropped: no point is stored and no counter changes.
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    currentLatLng = new LatLng(latitude, longitude);
                    pathPoints.push(currentLatLng);

                    //To the ArrayList
                    latitudes.add(latitude);
                    longitudes.add(longitude);

                    // move camera to current position
                    LatLng cameraLatLng = new LatLng(latitude, longitude);
                    com.google.android.gms.common.internal.d_2.g(cameraLatLng, "location must not be null.");
                    // Tilt and bearing 0 keep the camera looking straight down with north up; the
                    // int zoomLevel is widened to float.
                    CameraPosition cameraPosition = new CameraPosition(cameraLatLng, zoomLevel, 0.0F, 0.0F);
                    map.d(m_2.a(cameraPosition));


                    //update map - add the point to the polyline
                    lastLatLng = new LatLng(latitude, longitude);

                    List<LatLng> points;
                    try {
                        // The new point is added to the returned list, and then the whole list is
                        // passed back to the polyline.
                        points = polyline.a.m();
                    } catch (RemoteException ex) {
                        throw new j_2(ex);
                    }
                    points.add(lastLatLng);
                    com.google.android.gms.common.internal.d_2.g(points, "points must not be null");
                    try {
                        polyline.a.R2(points);
                    } catch (RemoteException ex) {
                        throw new j_2(ex);
                    }

                    //number of location points increased by 1
                    pointCount++;
                    // Set on every accepted fix, not just the first.
                    trackingState = 1;   //to start tracking
                }
            }
        };

        locationHelper = new GpsLocationRequester();
    }

    /**
     * Method that is called when location changes
     */
    @Override
    public void onLocationChanged(Location location) {
        //finding current location
        double lng = location.getLongitude();
        double lat = location.getLatitude();

        locationUpdateCount += 1;

        // Either fine or coarse permission is enough; onDestroy, onPause and onResume use the same
        // pair of checks.
        if (a0.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || a0.a_2.a(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.h(true);
        }

        // move camera to current position
        LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        com.google.android.gms.common.internal.d_2.g(currentLatLng, "location must not be null.");
        // Same camera setup as in locationCallback: zoom from preferences, tilt and bearing 0,
        // centred on this fix.
        CameraPosition cameraPosition = new CameraPosition(currentLatLng, zoomLevel, 0.0F, 0.0F);
        map.d(m_2.a(cameraPosition));
    }

    /**
     * Provider changes are ignored; GPS is checked only once, when the map becomes ready.
     */
    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle arg2) {

    }

    /**
     * Every value is ignored; the only case does nothing.
     */
    @Override
    public void r(com.google.android.gms.maps.a_2.a_3 type) {
        switch (type) {
            case LATEST:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.e();
    }

    @Override
    public void onDestroy() {
        // Disable the my-location layer of the map.
        if (a0.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || a0.a_2.a(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.h(false);
        }

        // Destroy the AdView.
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle.f(item)) {
            return true;    //handled by the drawer toggle
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        // Stop the location updates.
        if (a0.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || a0.a_2.a(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Both registrations use this listener, so one removeUpdates call stops fixes from
            // either.
            locationManager.removeUpdates(this);
        }

        // Pause the AdView.
        if (adView != null) {
            adView.c();
        }
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.h();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (a0.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || a0.a_2.a(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Uses a fixed 1 ms interval rather than minTimeInterval. LocationManager keeps one
            // request per listener, so whichever of this call and the map callback runs last
            // decides the interval.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 0, this);
        }

        // Resume the AdView.
        if (adView != null) {
            adView.d();
        }
    }
}
