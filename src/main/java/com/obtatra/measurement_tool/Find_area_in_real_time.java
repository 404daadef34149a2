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
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import com.google.android.gms.maps.CameraUpdateFactory;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.maps.UiSettings;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBarDrawerToggle;

import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import listeners.FindAreaButtonClickListener;
import listeners.FindAreaRealTimeAdLoadCallback;
import listeners.FindAreaDismissListener;
import listeners.FindAreaLocationSettingsListener;
import listeners.FindAreaNoopDialogListener;
import listeners.FindAreaRealTimeDialogListener;
import listeners.FindAreaRealTimeDrawerToggle;
import listeners.FindAreaRealTimeNavListener;
import listeners.TitleUtils;

import settings.PreferenceConverter;

import com.google.android.gms.ads.AdRequest;

/**
 * Shows a map, follows GPS fixes and draws the path as a polyline. As LocationListener it receives
 * the updates registered in the map callback and in onResume.
 */
public class Find_area_in_real_time extends AppCompatActivity implements LocationListener, OnMapsSdkInitializedCallback {
    public FloatingActionButton infoFab;
    public FloatingActionButton startFab;
    public FloatingActionButton stopAndSaveFab;
    public LinearLayout successLayout;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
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
    public GoogleMap map;  //google map
    public Polyline polyline;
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
    public AdRequest adRequest;
    public InterstitialAd interstitialAd;

    public GpsLocationRequester locationHelper;  //GPS

    public int mapTypeId;
    public String mapTypeName;

    public LatLng lastLatLng;
    public int pointCount;

    /*When pressing back button an opened navigation drawer is closed, otherwise the user is asked to leave*/
    @Override
    public void onBackPressed() {
        DrawerLayout layout = this.findViewById(R.id.drawerLayout);
        //if navigation drawer is opened, close it
        if (layout.isDrawerOpen(GravityCompat.START)) {
            layout.closeDrawer(GravityCompat.START);
        }
        //otherwise ask before leaving the application
        else {
            /* Instantiate the AlertDialog.Builder class to create a dialog window */
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            /* Declaring the dialog window's title (alert message) in the Alert Dialog class */
            builder.setTitle("Leave application?");

            /* Declaring the secondary text below the title in the Alert Dialog class */
            builder.setMessage("Are you sure you want to leave the application?");

            /* Declaring an icon to the dialog window in the Alert Dialog class */
            builder.setIcon(R.drawable.exit2);

            /* Positive button: leave the application */
            FindAreaRealTimeDialogListener exitListener = new FindAreaRealTimeDialogListener(this);
            builder.setPositiveButton("YES", exitListener);

            /* Negative button: stay in the application */
            FindAreaNoopDialogListener cancelListener = new FindAreaNoopDialogListener(this);
            builder.setNegativeButton("NO", cancelListener);

            builder.show();
        }
    }

    /**
     * Activity lifecycle method - called the first time the activity is created
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_area_in_real_time);

        if (getSupportActionBar() != null) {    //if system supports ActionBar
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_USE_LOGO, ActionBar.DISPLAY_USE_LOGO);
        }


        //Open and close the navigation drawer
        drawerLayout = this.findViewById(R.id.drawerLayout);
        drawerToggle = new FindAreaRealTimeDrawerToggle(this,   //The current activity
                this,
                drawerLayout,         //The DrawerLayout object
                R.string.hello_world,   //An accessibility string to describe the "open drawer" action
                R.string.hello_world);  //An accessibility string to describe the "close drawer" action

        //Once drawerToggle is built: register it as a listener of drawerLayout
        drawerLayout.addDrawerListener(drawerToggle);

        //Once drawerLayout is built:
        navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new FindAreaRealTimeNavListener(this));
        navigationView.setItemIconTintList(null);

        MapsInitializer.initialize(this.getApplicationContext(), MapsInitializer.Renderer.LATEST, this);

        this.getApplicationContext();

        successLayout = findViewById(R.id.success);

        /*AdMob mobile ad banner*/
        adView = findViewById(R.id.adView);

        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //Interstitial ad
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new FindAreaRealTimeAdLoadCallback(this));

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
        Snippet_window_f_a_i_r_t gmf = (Snippet_window_f_a_i_r_t) getSupportFragmentManager().findFragmentById(R.id.fragment);
        // map and polyline are assigned only inside this callback, which runs after onCreate
        // returns; until then onLocationChanged returns early, and locationCallback uses both
        // without a null check, so it relies on this having run.
        gmf.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                // The numeric preferences are stored as strings and go through Integer.parseInt,
                // so a stored value that is not a number throws NumberFormatException inside this
                // callback. zoom_level is passed on as a string.
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

                //get the type of map
                mapTypeId = Integer.parseInt(settings.getString("map_type", "0"));
                //transform the value of map type to map type value for Google Maps
                mapTypeValue = PreferenceConverter.mapType(mapTypeId);
                //transform map type id to map type name for dialog messages
                mapTypeName = PreferenceConverter.mapTypeName(mapTypeId);

                //get and set the zoom level
                zoomLevel = PreferenceConverter.zoomLevel(settings.getString("zoom_level", "18"));
                //get the minimum time interval between location updates
                minTimeInterval = PreferenceConverter.timeInterval(Integer.parseInt(settings.getString("minimum_time_interval", "0")));
                //get the line width
                lineWidth = PreferenceConverter.lineWidth(Integer.parseInt(settings.getString("line_width", "2")));
                //get the line color
                lineColor = PreferenceConverter.lineColor(Integer.parseInt(settings.getString("line_color", "0")));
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
                    AlertDialog.Builder builder = new AlertDialog.Builder(Find_area_in_real_time.this);

                    /* Declaring the dialog window's title (alert message) in the Alert Dialog class */
                    builder.setTitle("LOCATION SETTINGS");

                    /* Declaring the secondary text below the title in the Alert Dialog class */
                    builder.setMessage("GPS Location is not enabled." + "\n" + "Do you want to go to settings to enable it?");

                    /* Positive button: open the location settings */
                    FindAreaLocationSettingsListener locationSettingsListener = new FindAreaLocationSettingsListener(Find_area_in_real_time.this);
                    builder.setPositiveButton("Location Settings", locationSettingsListener);

                    FindAreaNoopDialogListener findAreaNoopDialogListener = new FindAreaNoopDialogListener(Find_area_in_real_time.this);
                    builder.setNegativeButton("Cancel", findAreaNoopDialogListener);

                    builder.show();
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
                map.setMapType(mapTypeValue);
                map.getUiSettings().setZoomControlsEnabled(displayZoomLevel);
                map.getUiSettings().setCompassEnabled(displayCompass);

                //get the ui settings instance for the map and enable the My Location button
                UiSettings uiSettings = map.getUiSettings();
                uiSettings.setMyLocationButtonEnabled(displayLocationButton);

                //Creation of the dialog window
                loadingDialog = new ProgressDialog(Find_area_in_real_time.this);
                //title: map type name followed by the loading text
                TitleUtils.setTitle(new StringBuilder(), mapTypeName, " Map Loading...", loadingDialog);
                loadingDialog.setMessage("Please wait");
                // Cancelable, so the back key closes the dialog as well.
                loadingDialog.setCancelable(true);   //setting the dialog "cancelable" (can be closed)
                loadingDialog.show();
                map.setOnMapLoadedCallback(new FindAreaDismissListener(Find_area_in_real_time.this));

                PolylineOptions polylineOptions = new PolylineOptions();
                polylineOptions.color(lineColor);
                polylineOptions.width(lineWidth);
                // The line starts empty with the chosen colour and width; locationCallback adds
                // one point per fix.
                polyline = map.addPolyline(polylineOptions);
            }
        });

        FloatingActionMenu fabMenu = findViewById(R.id.fab_menu);

        infoFab = findViewById(R.id.fab_info);
        startFab = findViewById(R.id.fab_start);
        stopAndSaveFab = findViewById(R.id.fab_stop_and_save);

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
                    Preconditions.checkNotNull(cameraLatLng, "location must not be null.");
                    // Tilt and bearing 0 keep the camera looking straight down with north up; the
                    // int zoomLevel is widened to float.
                    CameraPosition cameraPosition = new CameraPosition(cameraLatLng, zoomLevel, 0.0F, 0.0F);
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


                    //update map - add the point to the polyline
                    lastLatLng = new LatLng(latitude, longitude);

                    // The new point is added to the returned list, and then the whole list is
                    // passed back to the polyline.
                    List<LatLng> points = polyline.getPoints();
                    points.add(lastLatLng);
                    Preconditions.checkNotNull(points, "points must not be null");
                    polyline.setPoints(points);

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
        // The map may not be ready yet
        if (map == null) {
            return;
        }

        // Either fine or coarse permission is enough; onDestroy, onPause and onResume use the same
        // pair of checks.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }

        // move camera to current position
        LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        Preconditions.checkNotNull(currentLatLng, "location must not be null.");
        // Same camera setup as in locationCallback: zoom from preferences, tilt and bearing 0,
        // centred on this fix.
        CameraPosition cameraPosition = new CameraPosition(currentLatLng, zoomLevel, 0.0F, 0.0F);
        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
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
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Every value is ignored; the only case does nothing.
     */
    @Override
    public void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {
        switch (renderer) {
            case LATEST:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // Disable the my-location layer of the map, if the map became ready.
        if (map != null && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            map.setMyLocationEnabled(false);
        }

        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;    //handled by the drawer toggle
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        // Stop the location updates.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Both registrations use this listener, so one removeUpdates call stops fixes from
            // either.
            locationManager.removeUpdates(this);
        }

        // Pause the AdView.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Uses the user's minTimeInterval, which is still 0 on the first start because the
            // map callback has not run yet; that callback then requests it again with the setting.
            // GPS needs fine permission before Android 12, so coarse alone throws
            // SecurityException there; it is only logged, as in the map callback.
            try {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTimeInterval, 0, this);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        // Resume the AdView.
        if (adView != null) {
            adView.resume();
        }
    }
}
