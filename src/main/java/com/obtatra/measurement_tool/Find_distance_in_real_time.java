/*
 * Shows a map and draws the user's route on it from GPS fixes. onCreate wires the drawer, ads,
 * buttons and a location callback, then requests the map asynchronously. When the map is ready,
 * onMapReady reads the display and GPS settings from the default shared preferences, styles the
 * map, creates an empty polyline and starts GPS updates. Two location paths share the activity's
 * fields: onLocationChanged only counts updates and recentres the camera, while locationCallback
 * appends each fix to the latitude and longitude lists and to the polyline. onPause removes the
 * GPS updates and onResume registers them again.
 */
package com.obtatra.measurement_tool;

import android.Manifest;
import android.app.ProgressDialog;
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
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import listeners.CancelDialogClickListener;
import listeners.DistanceRealTimeClickListener;
import listeners.ExitDialogClickListener;
import listeners.FindDistanceRealTimeAdLoadCallback;
import listeners.FindDistanceDrawerToggle;
import listeners.FindDistanceLocationSettingsListener;
import listeners.FindDistanceNavigationListener;
import listeners.FindDistanceNoopDialogListener;
import listeners.MapLoadedListener;

import settings.PreferenceConverter;

// class find_distance_in_real_time page: Map with maps preferences and GPS preferences to find location and find the distance in real time
public class Find_distance_in_real_time extends AppCompatActivity implements LocationListener, OnMapsSdkInitializedCallback {
    /**
     * Parallel to longitudes: index i of both lists is the same recorded fix, since
     * locationCallback appends to both together.
     */
    public ArrayList<Double> latitudes;
    public ArrayList<Double> longitudes;
    /**
     * Number of fixes appended to the route; locationCallback increments it once for each non-null
     * location, in step with the two lists.
     */
    public int int_POINT_COUNT;
    /**
     * Holds the most recent fix recorded by locationCallback; onLocationChanged does not update
     * these fields.
     */
    public double Latitude;
    public double Longitude;
    public AdView adView;
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;
    public int mapTypePreference;
    public int mapType;
    public String mapTypeName;
    public ProgressDialog progressDialog;
    /**
     * Passed as minTime in milliseconds to requestLocationUpdates; it stays 0 until onMapReady
     * reads the minimum_time_interval preference.
     */
    public int minimumTimeInterval;
    public float lineWidth;
    public int lineColor;
    /**
     * Camera zoom used for every recentre; set from the zoom_level preference in onMapReady.
     */
    public int zoomLevel;
    public LinearLayout success;
    /**
     * Counts every onLocationChanged call, including those that arrive before the map is ready.
     */
    public int locationUpdates;
    public FloatingActionButton fab_info;
    public FloatingActionButton startButton;
    public FloatingActionButton stopAndSaveButton;
    public Boolean trackingEnabled;
    /**
     * Starts at 0 and becomes 1 once locationCallback records its first fix.
     */
    public int int_TRACKING_STATE;
    public boolean displayCompass;
    public boolean displayLocationButton;
    public boolean displayZoomLevel;
    public Snackbar snackbar;
    public DrawerLayout drawer_Layout;
    public ActionBarDrawerToggle actionBarDrawerToggle;
    public NavigationView navigationView;
    public GoogleMap googleMap;
    /**
     * The route line is created empty in onMapReady and is null before then, so locationCallback
     * depends on the map being ready.
     */
    public Polyline polyline;
    public LatLng lastLatLng;
    public LocationManager locationManager;
    public GpsLocationRequester.LocationCallback locationCallback;
    public GpsLocationRequester locationHelper;

    @Override
    public void onBackPressed() {
        // Back closes an open navigation drawer first; only with the drawer closed does it ask
        // before leaving.
        DrawerLayout drawer_Layout = findViewById(R.id.drawerLayout);
        if (drawer_Layout.isDrawerOpen(GravityCompat.START)) {
            drawer_Layout.closeDrawer(GravityCompat.START);
        }
        else {
            AlertDialog.Builder AlertDialog_Builder = new AlertDialog.Builder(this);
            AlertDialog_Builder.setTitle("Leave application?");
            AlertDialog_Builder.setMessage("Are you sure you want to leave the application?").setIcon(R.drawable.exit2);
            AlertDialog_Builder.setPositiveButton("YES", new ExitDialogClickListener(this));
            AlertDialog_Builder.setNegativeButton("NO", new FindDistanceNoopDialogListener(this));
            AlertDialog_Builder.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_distance_in_real_time);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
        }
        drawer_Layout = findViewById(R.id.drawerLayout);
        // Both accessibility strings use the same resource; the toggle must also be synced in
        // onPostCreate and told about configuration changes.
        actionBarDrawerToggle = new FindDistanceDrawerToggle(this, this, drawer_Layout, R.string.hello_world, R.string.hello_world);
        drawer_Layout.addDrawerListener(actionBarDrawerToggle);
        navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new FindDistanceNavigationListener(this));
        navigationView.setItemIconTintList(null);
        // Requests the latest map renderer; the outcome arrives in onMapsSdkInitialized.
        MapsInitializer.initialize(this.getApplicationContext(), MapsInitializer.Renderer.LATEST, this);
        this.getApplicationContext();
        success = findViewById(R.id.success);
        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        InterstitialAd.load(this,
                "ca-app-pub-0000000000000000/0000000000", adRequest,
                new FindDistanceRealTimeAdLoadCallback(Find_distance_in_real_time.this));


        // Route state starts empty on each creation; nothing here restores it from
        // savedInstanceState.
        latitudes = new ArrayList<>();
        longitudes = new ArrayList<>();
        this.int_POINT_COUNT = 0;
        this.int_TRACKING_STATE = 0;
        this.locationUpdates = 0;
        trackingEnabled = false;
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        ((Snippet_window_f_d_i_r_t) getSupportFragmentManager().findFragmentById(R.id.fragment)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // Stores the map for onLocationChanged and onDestroy, which check it for null
                // because this callback runs after onCreate has returned.
                Find_distance_in_real_time.this.googleMap = googleMap;
                SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                // Preferences are stored as strings and parsed here, and a missing key falls back
                // to its default. For example, no map_type gives "0" and so
                // PreferenceConverter.mapType(0). A stored string that is not numeric would throw
                // NumberFormatException.
                mapTypePreference = Integer.parseInt(preference.getString("map_type", "0"));
                mapType = PreferenceConverter.mapType(mapTypePreference);
                mapTypeName = PreferenceConverter.mapTypeName(mapTypePreference);
                zoomLevel = PreferenceConverter.zoomLevel(preference.getString("zoom_level", "18"));
                minimumTimeInterval = PreferenceConverter.timeInterval(Integer.parseInt(preference.getString("minimum_time_interval", "0")));
                lineWidth = PreferenceConverter.lineWidth(Integer.parseInt(preference.getString("line_width", "2")));
                lineColor = PreferenceConverter.lineColor(Integer.parseInt(preference.getString("line_color", "0")));
                displayCompass = preference.getBoolean("display_compass", true);
                displayLocationButton = preference.getBoolean("display_location_button", true);
                displayZoomLevel = preference.getBoolean("display_zoom_level", true);
                // Keeps the screen on while this activity is visible unless the preference is
                // switched off; it defaults to true.
                if (preference.getBoolean("gps_keep_the_screen_on", true)) { getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); }
                // Used to check if GPS is activated or not
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    AlertDialog.Builder settingAlertDialog = new AlertDialog.Builder(Find_distance_in_real_time.this);
                    // Setting  of Dialog Title
                    settingAlertDialog.setTitle("LOCATION SETTINGS");
                    // Setting Dialog Message
                    settingAlertDialog.setMessage("GPS Location is not enabled.\nDo you want to go to settings to enable it?");
                    // On pressing Settings button
                    settingAlertDialog.setPositiveButton("Location Settings", new FindDistanceLocationSettingsListener(Find_distance_in_real_time.this));
                    // on pressing cancel button
                    settingAlertDialog.setNegativeButton("Cancel", new CancelDialogClickListener(Find_distance_in_real_time.this));
                    // Showing Alert Message
                    settingAlertDialog.show();
                }
                try {
                    // Checked again instead of using an else, so updates start here only when GPS
                    // is already on. If the user turns GPS on from the dialog, onResume registers
                    // the updates on return. A minDistance of 0 lets every fix through, limited
                    // only by the time interval.
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minimumTimeInterval, 0, Find_distance_in_real_time.this);
                    }
                } catch (SecurityException e) { e.printStackTrace(); }
                // Map type and UI controls are applied once, from the preferences read above.
                googleMap.setMapType(mapType);
                googleMap.getUiSettings().setZoomControlsEnabled(displayZoomLevel);
                googleMap.getUiSettings().setCompassEnabled(displayCompass);
                googleMap.getUiSettings().setMyLocationButtonEnabled(displayLocationButton);

                // Cancelable progress dialog shown while the map loads; MapLoadedListener is given
                // this activity and is registered just after.
                progressDialog = new ProgressDialog(Find_distance_in_real_time.this);
                progressDialog.setTitle(mapTypeName + " Map Loading...");
                progressDialog.setMessage("Please wait");
                progressDialog.setCancelable(true);
                progressDialog.show();

                googleMap.setOnMapLoadedCallback(new MapLoadedListener(Find_distance_in_real_time.this));

                // Colour and width are fixed when the polyline is added, so changed preferences
                // take effect only at the next map setup.
                PolylineOptions polylineOptions = new PolylineOptions();
                polylineOptions.color(lineColor);
                polylineOptions.width(lineWidth);

                // Visualize the created route
                polyline = googleMap.addPolyline(polylineOptions);
            }
        });

        FloatingActionMenu fab = findViewById(R.id.fab_menu);
        fab_info = findViewById(R.id.fab_info);
        startButton = findViewById(R.id.fab_start);
        stopAndSaveButton = findViewById(R.id.fab_stop_and_save);
        // Each of the three buttons gets its own instance of the same listener class, bound to
        // this activity.
        fab_info.setOnClickListener(new DistanceRealTimeClickListener(this));
        startButton.setOnClickListener(new DistanceRealTimeClickListener(this));
        stopAndSaveButton.setOnClickListener(new DistanceRealTimeClickListener(this));
        // Callback for GpsLocationRequester results; it relies on googleMap and polyline having
        // been set by onMapReady. Each non-null fix recentres the camera, is stored in both lists
        // and becomes a new polyline vertex. A null location is ignored and changes nothing.
        locationCallback = new GpsLocationRequester.LocationCallback() {
            @Override
            public void onLocation(Location location) {
                if (location != null) {
                    Latitude = location.getLatitude();
                    Longitude = location.getLongitude();
                    LatLng cameraLatLng = new LatLng(Latitude, Longitude);
                    googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(cameraLatLng, zoomLevel)));
                    //Save location history
                    latitudes.add(Latitude);
                    longitudes.add(Longitude);
                    lastLatLng = new LatLng(Latitude, Longitude);
                    //Get the points of the line drawn so far
                    List<LatLng> route_array = polyline.getPoints();
                    //Add new segment to already existing array in order to append two lines as one
                    route_array.add(lastLatLng);
                    // setPoints replaces the whole vertex list, so the fetched points plus the new
                    // one are written back. For example, after three fixes the line has three
                    // vertices and int_POINT_COUNT is 3.
                    polyline.setPoints(route_array);
                    int_POINT_COUNT++;
                    int_TRACKING_STATE = 1;
                }
            }
        };
        // Created without starting any request; locationCallback is held separately for use with
        // it.
        locationHelper = new GpsLocationRequester();
    }

    @Override
    public void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {
        switch (renderer) {
            case LATEST:
                break;
            case LEGACY:
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        double lon = location.getLongitude();
        double lat = location.getLatitude();
        // Counted before the null check, so fixes that arrive before onMapReady are still tallied
        // but otherwise dropped.
        locationUpdates = locationUpdates + 1;
        // The map may not be ready yet
        if (googleMap == null) {
            return;
        }
        // Call this method after you've obtained the location.
        if (ContextCompat.checkSelfPermission(Find_distance_in_real_time.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(Find_distance_in_real_time.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Enabled on each update once the map exists, provided either location permission is
            // held; setMyLocationEnabled requires one of them.
            googleMap.setMyLocationEnabled(true);
        }
        LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Only recentres the camera; the route is extended by locationCallback, not here.
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(currentLatLng, zoomLevel)));
    }
    /**
     * Provider on and off changes are ignored; GPS state is checked only in onMapReady.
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

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Pass any configuration change to the drawer toggles
        actionBarDrawerToggle.onConfigurationChanged(config);
    }

    @Override
    public void onDestroy() {
        // Turns off the my-location layer before teardown, guarded like the enable call because
        // the map may never have loaded.
        if (googleMap != null && (ContextCompat.checkSelfPermission(Find_distance_in_real_time.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(Find_distance_in_real_time.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            googleMap.setMyLocationEnabled(false);
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        // Stops GPS updates while paused; onResume registers them again, so the two calls stay
        // paired.
        if (ContextCompat.checkSelfPermission(Find_distance_in_real_time.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(Find_distance_in_real_time.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.removeUpdates(this);
        }
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer indicator after state restore so it matches whether the drawer is open.
        actionBarDrawerToggle.syncState();

    }


    @Override
    public void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(Find_distance_in_real_time.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(Find_distance_in_real_time.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Runs on each return to the foreground, including after the location settings screen.
            // On first start, minimumTimeInterval is still 0 because onMapReady has not run yet.
            // GPS needs fine permission before Android 12: coarse alone throws there, and that is
            // only logged, as in the map callback.
            try {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minimumTimeInterval, 0, this);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        // Resumes the banner that onPause paused.
        if (adView != null) {
            adView.resume();
        }
    }

}
