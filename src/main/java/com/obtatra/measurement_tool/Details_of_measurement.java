/*
 * Shows one saved distance measurement on a map. onCreate reads the row whose id arrives in the
 * launching intent from table_distance into the string fields and closes the database. Later, the
 * map-ready callback parses the stored latitude and longitude lists into points, draws them as a
 * polyline with a green beginning marker and an azure end marker, and writes the distance
 * converted to the chosen unit. Map type, zoom, line style, unit and map controls come from
 * default shared preferences, read when the map is ready. A navigation drawer, a banner ad and an
 * interstitial load run alongside. The fields are public, and this activity is passed to each
 * listener class.
 */
package com.obtatra.measurement_tool;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.navigation.NavigationView;

import java.math.BigDecimal;
import java.util.ArrayList;

import listeners.DetailsOfMeasurementAdLoadCallback;
import listeners.DatabaseHelper;
import listeners.DecimalUtils;
import listeners.DetailsOfMeasurementDrawerToggle;
import listeners.DetailsMeasurementClickListener;
import listeners.DetailsOfMeasurementNavigationListener;
import listeners.DoubleListUtils;
import listeners.MapLoadedListener;
import listeners.StringUtils;

import settings.PreferenceConverter;

/**
 * Implements the maps SDK initialization callback, so the MapsInitializer call in onCreate reports
 * the granted renderer back to onMapsSdkInitialized.
 */
public class Details_of_measurement extends AppCompatActivity implements OnMapsSdkInitializedCallback {

    public AdRequest adRequest;

    public AdView adView;

    public InterstitialAd interstitialAd;

    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public Context context;
    public FloatingActionButton infoButton, updateButton, deleteButton;
    /**
     * mapTypeIndex is the raw preference index, and mapType is the value PreferenceConverter
     * derives from it for setMapType.
     */
    public int mapType, mapTypeIndex, zoomLevel;
    /**
     * perimeterUnitFactor is kept as text because it is parsed into a BigDecimal for an exact
     * multiplication with the stored distance.
     */
    public String mapTypeName, perimeterUnitFactor, perimeterUnitName;
    public float lineWidth;
    public int lineColor, perimeterUnitIndex;
    public GoogleMap googleMap;
    public boolean displayCompass, displayZoomLevel, displayMapToolbar;
    public ProgressDialog progressDialog;

    public DatabaseHelper databaseHelper;
    public Cursor cursor;
    /**
     * Stays 0 unless the launching intent carries the expected marker extra, in which case the
     * query looks up id 0.
     */
    public int distanceId;
    public String id_d;
    public String dateAndTime;
    public String title;
    public String notes;
    /**
     * latitude and longitude hold the stored point lists as text; the map callback trims them with
     * StringUtils.trimRange and splits them on commas.
     */
    public String longitude;
    public String latitude;
    public String distance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_of_measurement);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_USE_LOGO, ActionBar.DISPLAY_USE_LOGO);
        }

        context = getApplicationContext();
        drawerLayout = findViewById(R.id.drawerLayout);
        // ActionBarDrawerToggle takes the open and close description strings last; the same
        // resource is passed for both.
        drawerToggle = new DetailsOfMeasurementDrawerToggle(this, this, drawerLayout, R.string.hello_world, R.string.hello_world);
        drawerLayout.addDrawerListener(drawerToggle);
        navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new DetailsOfMeasurementNavigationListener(this));
        // A null tint list makes the drawer icons draw in their own colors instead of one tint.
        navigationView.setItemIconTintList(null);

        // Asks for the LATEST map renderer; the outcome arrives in onMapsSdkInitialized.
        MapsInitializer.initialize(getApplicationContext(), MapsInitializer.Renderer.LATEST, this);

        context = getApplicationContext();

        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        // The same AdRequest feeds both the banner and the interstitial load; the load callback
        // gets this activity to act on the result.
        adView.loadAd(adRequest);
        InterstitialAd.load(
                Details_of_measurement.this,
                "ca-app-pub-0000000000000000/0000000000",
                adRequest,
                new DetailsOfMeasurementAdLoadCallback(this));

        databaseHelper = new DatabaseHelper(this.context);

        Intent intent = getIntent();
        String intentString = intent.getStringExtra("id_for_display_all");

        // DISTANCE_ID is read only when the marker extra matches case-insensitively; otherwise
        // distanceId keeps its default 0.
        if (intentString.equalsIgnoreCase("id_for_display_all")) {
            distanceId = getIntent().getIntExtra("DISTANCE_ID", 0);
        }

        // Load the stored measurement with the selected id
        SQLiteDatabase sqLiteDatabase = new DatabaseHelper(this).getWritableDatabase();
        // The id is bound as a string argument to the placeholder, so distanceId 7 becomes "7"
        // rather than being spliced into the SQL.
        String[] selectionArgs = new String[]{distanceId + ""};
        // The longitude column is spelled longtitude in table_distance, and the
        // getColumnIndexOrThrow call below uses that same spelling.
        cursor = sqLiteDatabase.rawQuery("SELECT id, date_time, date_and_time, title, notes, longtitude, latitude, distance  FROM table_distance WHERE id = ?", selectionArgs);
        int itemCount = cursor.getCount();

        // Fields are filled only when exactly one row matches; otherwise they stay as they were.
        if (itemCount == 1) {
            cursor.moveToFirst();
            id_d = cursor.getString(cursor.getColumnIndexOrThrow("id"));
            Integer.parseInt(id_d);
            String dateTime = cursor.getString(cursor.getColumnIndexOrThrow("date_time"));
            dateAndTime = cursor.getString(cursor.getColumnIndexOrThrow("date_and_time"));
            title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            notes = cursor.getString(cursor.getColumnIndexOrThrow("notes"));
            longitude = cursor.getString(cursor.getColumnIndexOrThrow("longtitude"));
            latitude = cursor.getString(cursor.getColumnIndexOrThrow("latitude"));
            distance = cursor.getString(cursor.getColumnIndexOrThrow("distance"));
        }
        // Both are closed before the map callback runs, so the callback works only from the
        // strings copied into fields here.
        cursor.close();
        sqLiteDatabase.close();

        // The fragment with id R.id.fragment must be a Snippet_window_for_details_of_distance, or
        // this cast throws ClassCastException.
        Snippet_window_for_details_of_distance mapFragment = (Snippet_window_for_details_of_distance)
                this.getSupportFragmentManager().findFragmentById(R.id.fragment);

        // getMapAsync returns at once; onMapReady runs later on the main thread, after onCreate
        // has finished.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {

                googleMap = map;

                map.clear();

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

                // Preferences store these choices as strings, so each is parsed with
                // Integer.parseInt; the second argument is the default when a key is missing.
                mapTypeIndex = Integer.parseInt(preferences.getString("map_type", "0"));
                mapType = PreferenceConverter.mapType(mapTypeIndex);
                mapTypeName = PreferenceConverter.mapTypeName(mapTypeIndex);

                zoomLevel = PreferenceConverter.zoomLevel(preferences.getString("zoom_level", "18"));

                perimeterUnitIndex = Integer.parseInt(preferences.getString("perimeter_unit", "1"));
                perimeterUnitFactor = PreferenceConverter.perimeterFactor(perimeterUnitIndex);
                perimeterUnitName = PreferenceConverter.perimeterLabel(perimeterUnitIndex);

                lineWidth = PreferenceConverter.lineWidth(Integer.parseInt(preferences.getString("line_width", "2")));
                lineColor = PreferenceConverter.lineColor(Integer.parseInt(preferences.getString("line_color", "0")));

                displayCompass = preferences.getBoolean("display_compass", true);

                displayZoomLevel = preferences.getBoolean("display_zoom_level", true);

                displayMapToolbar = preferences.getBoolean("display_map_toolbar", false);

                googleMap.setMapType(mapType);

                googleMap.getUiSettings().setZoomControlsEnabled(displayZoomLevel);

                googleMap.getUiSettings().setCompassEnabled(displayCompass);

                googleMap.getUiSettings().setMapToolbarEnabled(displayMapToolbar);

                // The title reads the map type name followed by " Map Loading...";
                // setCancelable(true) lets the user dismiss it with back.
                progressDialog = new ProgressDialog(Details_of_measurement.this);
                progressDialog.setTitle(new StringBuilder().append(mapTypeName).append(" Map Loading...").toString());
                progressDialog.setMessage("Please wait");
                progressDialog.setCancelable(true);
                progressDialog.show();

                googleMap.setOnMapLoadedCallback(new MapLoadedListener(Details_of_measurement.this));

                // The trimmed text is written back into the field.
                latitude = StringUtils.trimRange(latitude, 1, 1);
                String[] latitudeParts = latitude.split(",");
                final ArrayList<Double> latitudeList = new ArrayList<>();
                for (int i = 0; i < latitudeParts.length; i = DoubleListUtils.addParsedValue(latitudeParts[i], latitudeList, i, 1)) {
                    // the helper adds the parsed value and returns the next index
                }

                longitude = StringUtils.trimRange(longitude, 1, 1);
                String[] longitudeParts = longitude.split(",");
                final ArrayList<Double> longitudeList = new ArrayList<>();
                for (int i = 0; i < longitudeParts.length; i = DoubleListUtils.addParsedValue(longitudeParts[i], longitudeList, i, 1)) {
                    // the helper adds the parsed value and returns the next index
                }

                LatLng[] points = new LatLng[latitudeList.size()];
                for (int i = 0; i < latitudeList.size(); i++) {
                    points[i] = new LatLng(latitudeList.get(i), longitudeList.get(i));
                }

                PolylineOptions line = new PolylineOptions();
                line.width(lineWidth);
                line.color(lineColor);

                double latBegin = 0;
                double lngBegin = 0;
                double latEnd = 0;
                double lngEnd = 0;

                // Each point is added to the polyline in stored order. The first and last list
                // entries become the beginning and end, so with three points they come from
                // indexes 0 and 2. With an empty list the loop never runs and both stay at 0,0.
                for (int i = 0; i < latitudeList.size(); i++) {

                    latBegin = latitudeList.get(0);
                    lngBegin = longitudeList.get(0);

                    latEnd = latitudeList.get(latitudeList.size() - 1);
                    // The end longitude is indexed by the latitude list's size, so both lists are
                    // expected to have the same length.
                    lngEnd = longitudeList.get(latitudeList.size() - 1);

                    LatLng point = new LatLng(latitudeList.get(i), longitudeList.get(i));
                    // Throws NullPointerException with this message if the point is null.
                    Preconditions.checkNotNull(point, "point must not be null.");
                    line.add(point);
                }

                // The polyline is added only after every point is in it.
                googleMap.addPolyline(line);

                LatLng beginning = new LatLng(latBegin, lngBegin);

                LatLng end = new LatLng(latEnd, lngEnd);

                // Tilt and bearing are 0, so the camera looks straight down, north up, centred on
                // the beginning point at the preferred zoom.
                CameraPosition cameraPosition = new CameraPosition(beginning, zoomLevel, 0, 0);

                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(beginning);
                markerOptions.title("Beginning");
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
                googleMap.addMarker(markerOptions);

                MarkerOptions markerOptionsEnd = new MarkerOptions();
                markerOptionsEnd.position(end);
                markerOptionsEnd.title("End");
                markerOptionsEnd.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
                googleMap.addMarker(markerOptionsEnd);

                TextView distanceText = findViewById(R.id.distance);

                // The helper appends the distance converted to the selected unit
                StringBuilder distanceBuilder = new StringBuilder();
                // Both values go through new BigDecimal(String), which keeps their exact decimal
                // digits and throws NumberFormatException on non-numeric text. The scale 3 and
                // ROUND_DOWN are passed on to the helper.
                DecimalUtils.appendProduct(new BigDecimal(distance), new BigDecimal(perimeterUnitFactor), 3, BigDecimal.ROUND_DOWN, distanceBuilder);

                // The label ends up as the converted value, a space, then perimeterUnitName.
                distanceText.setText(distanceBuilder.

                        append(" ").

                        append(perimeterUnitName).

                        toString());
            }
        });

        infoButton = findViewById(R.id.fab_info);
        updateButton = findViewById(R.id.fab_update);
        deleteButton = findViewById(R.id.fab_delete);
        com.github.clans.fab.FloatingActionMenu fabMenu = (com.github.clans.fab.FloatingActionMenu) findViewById(R.id.fab_menu);

        // Each button gets its own DetailsMeasurementClickListener built from this activity.
        updateButton.setOnClickListener(new DetailsMeasurementClickListener(this));
        infoButton.setOnClickListener(new DetailsMeasurementClickListener(this));
        deleteButton.setOnClickListener(new DetailsMeasurementClickListener(this));

    }

    /**
     * Back first closes an open drawer; only when the drawer is shut does it finish this screen.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawerLayout = findViewById(R.id.drawerLayout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Forwarding the change keeps the drawer toggle's icon sized for the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy so it releases its resources while the
        // activity still exists.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toggle consumes taps on the home button to open or close the drawer; other items
        // fall through to super.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {

        if (adView != null) {
            adView.pause();
        }

        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Syncing after restore makes the toggle icon match whether the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onMapsSdkInitialized(
            MapsInitializer.Renderer renderer) {
        // Both branches do nothing, so the renderer result is received but not acted on.
        switch (renderer) {
            case LATEST:
                break;
            default:
                break;
        }
    }
}
