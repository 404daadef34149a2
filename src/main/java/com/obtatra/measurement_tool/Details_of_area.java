/*
 * Shows one stored area record: onCreate reads that row from table_area by the id in the launching
 * intent and copies its columns into fields. When the map fragment reports ready, the callback
 * reads the user's preferences, styles the map, and draws a polygon from the stored
 * comma-separated latitude and longitude text. It then centres the camera on the first vertex and
 * shows area and perimeter multiplied by the chosen unit factors. The fields are the only link
 * between the database read and the map callback, because the cursor and database are closed
 * before the map is ready. The activity also wires up a navigation drawer, banner and interstitial
 * ads, and three floating action buttons.
 */
package com.obtatra.measurement_tool;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import androidx.drawerlayout.widget.DrawerLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.google.android.gms.ads.AdRequest;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import settings.PreferenceConverter;

import com.google.android.gms.maps.model.PolygonOptions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import listeners.DatabaseHelper;
import listeners.DecimalUtils;
import listeners.DetailsOfAreaAdLoadCallback;
import listeners.DetailsDismissCallback;
import listeners.DetailsOfAreaDrawerToggle;
import listeners.DetailsOfAreaNavigationListener;
import listeners.DetailsOfAreaClickListener;
import listeners.DoubleListUtils;
import listeners.StringUtils;
import listeners.TitleUtils;

/**
 * Class shows details of an area. Area is described as polygon with name (title), additional characteristics (notes),
 * date and time, measured area and perimeter.
 */

public class Details_of_area extends AppCompatActivity implements OnMapsSdkInitializedCallback {
    public ProgressDialog progressDialog;
    public Context appContext;
    public DatabaseHelper databaseHelper;
    public Cursor areaCursor;
    /**
     * Every column is kept as text. latitude and longitude hold a whole list of coordinates that
     * onMapReady trims and splits on commas, and area and perimeter hold base-unit numbers that
     * are later parsed into BigDecimal.
     */
    public String areaIdText, dateAndTime, title, notes, longitude, latitude, area, perimeter;
    /**
     * Keeps the int default 0 unless the intent's "id_for_display_all" marker matches, so the
     * query then looks up id 0.
     */
    public int areaId;

    // Widgets for drawer menu
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public NavigationView navigationView;

    /**
     * Create ads object
     */
    public InterstitialAd interstitialAd;
    public AdView adView;
    public AdRequest adRequest;

    /**
     * Google map and database
     */
    // Google map object
    public GoogleMap googleMap;

    // Stored preferences
    public static final String KEY_PREFERENCES_MAP_TYPE = "map_type";
    public int mapType;
    public int mapTypeSetting;
    public String mapTypeName;
    public static final String KEY_PREFERENCES_ZOOM_LEVEL = "zoom_level";
    public int zoomLevel;
    /**
     * The unit factors are kept as Strings because new BigDecimal(String) keeps their decimal
     * digits exactly, which a double could not.
     */
    public String perimeterUnitFactor;
    public final static String KEY_PREFERENCES_PERIMETER_UNIT = "perimeter_unit";
    public int perimeterUnitIndex;
    public String perimeterUnitLabel;
    public final static String KEY_PREFERENCES_AREA_UNIT = "area_unit";
    public int areaUnitIndex;
    public String areaUnitFactor;
    public String areaUnitLabel;
    public static final String KEY_PREFERENCES_LINE_WIDTH = "line_width";
    public float lineWidth;
    public static final String KEY_PREFERENCES_LINE_COLOR = "line_color";
    public int lineColor;
    public static final String KEY_PREFERENCES_DISPLAY_COMPASS = "display_compass";
    public boolean displayCompass;
    public static final String KEY_PREFERENCES_DISPLAY_ZOOM_LEVEL = "display_zoom_level";
    public boolean displayZoomLevel;
    public static final String KEY_PREFERENCES_DISPLAY_MAP_TOOLBAR = "display_map_toolbar";
    public boolean displayMapToolbar;
    // Fill color for details of area
    public int fillColor = Color.argb(128, 39, 112, 232);

    /**
     * Find views for floating action button
     */
    public FloatingActionButton fabInfo, fabUpdate, fabDelete;

    /**
     * Setup order is layout, action bar, drawer, Maps SDK, ads, database read, asynchronous map
     * request and FAB listeners; the database read must come before getMapAsync so the fields are
     * filled when the callback uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.details_of_area);

        // Support Actionbar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // Because the mask is DISPLAY_USE_LOGO, only that flag is switched on and the other
            // display options stay as they are.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_USE_LOGO, ActionBar.DISPLAY_USE_LOGO);
        }

        // Get applicationContext
        appContext = getApplicationContext();

        // Find the drawer/navigation view by its id defined in xml file
        drawerLayout = findViewById(R.id.drawerLayout);
        // The same string resource serves as both the open and the close accessibility
        // description.
        drawerToggle = new DetailsOfAreaDrawerToggle(Details_of_area.this, Details_of_area.this, drawerLayout, R.string.hello_world, R.string.hello_world);
        // Without registering the toggle as a drawer listener, the home indicator would not follow
        // the drawer opening and closing.
        drawerLayout.addDrawerListener(drawerToggle);
        navigationView = findViewById(R.id.navigation_view);

        // Navigation view item set listener
        navigationView.setNavigationItemSelectedListener(
                new DetailsOfAreaNavigationListener(Details_of_area.this));

        // A null tint list makes menu icons draw in their own colours instead of a single tint.
        navigationView.setItemIconTintList(null);

        // Initialize Google Maps SDK and request the latest Google Maps renderer.
        MapsInitializer.initialize(getApplicationContext(), MapsInitializer.Renderer.LATEST, this);

        // Get applicationContext
        appContext = getApplicationContext();

        // Load banner ads
        adView = findViewById(R.id.adView);
        // One AdRequest is built here and reused for both the banner and the interstitial load.
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Load full-screen ads
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new DetailsOfAreaAdLoadCallback(this));

        // Initialize DatabaseHelper
        databaseHelper = new DatabaseHelper(appContext);

        // Get area id from the intent
        if (getIntent().getStringExtra("id_for_display_all").equalsIgnoreCase("id_for_display_all"))
            areaId = getIntent().getIntExtra("AREA_ID", 0);

        // Get location data for map
        SQLiteDatabase dbAreaSQL = new DatabaseHelper(Details_of_area.this).getWritableDatabase();
        // The id is bound through the "?" placeholder as a String, so it is never concatenated
        // into the SQL.
        String[] selectionArgs = {areaId + ""};
        // The column name "longtitude" must match the table schema exactly, or
        // getColumnIndexOrThrow below throws.
        String sqlSelectArea =
                "SELECT id, date_time, date_and_time, title, notes, longtitude, latitude, area, perimeter  FROM table_area WHERE id = ?";

        areaCursor = dbAreaSQL.rawQuery(sqlSelectArea, selectionArgs);
        // Fields are filled only when exactly one row matches; with zero rows they keep their
        // previous values.
        if (areaCursor.getCount() == 1) {
            areaCursor.moveToFirst();
            areaIdText = areaCursor.getString(areaCursor.getColumnIndexOrThrow("id"));
            Integer.parseInt(areaCursor.getString(areaCursor.getColumnIndexOrThrow("id")));
            areaCursor.getString(areaCursor.getColumnIndexOrThrow("date_time"));
            dateAndTime = areaCursor.getString(areaCursor.getColumnIndexOrThrow("date_and_time"));
            title = areaCursor.getString(areaCursor.getColumnIndexOrThrow("title"));
            notes = areaCursor.getString(areaCursor.getColumnIndexOrThrow("notes"));
            longitude = areaCursor.getString(areaCursor.getColumnIndexOrThrow("longtitude"));
            latitude = areaCursor.getString(areaCursor.getColumnIndexOrThrow("latitude"));
            area = areaCursor.getString(areaCursor.getColumnIndexOrThrow("area"));
            perimeter = areaCursor.getString(areaCursor.getColumnIndexOrThrow("perimeter"));
        }
        // Both are closed here because every needed value is already copied into fields, which is
        // all the map callback reads.
        areaCursor.close();
        dbAreaSQL.close();

        // Get the map from the map fragment
        ((Snippet_window_for_d_o_a) getSupportFragmentManager()
                .findFragmentById(R.id.fragment)).getMapAsync(new OnMapReadyCallback() {
            // Google Maps calls this on the main thread once the map is ready, after onCreate has
            // returned.
            @Override
            public void onMapReady(GoogleMap map) {
                // A Google map with lines of polygon
                googleMap = map;

                // Clear map from old objects
                googleMap.clear();

                // Get preferences
                SharedPreferences sharedPreferencesMainScreen = PreferenceManager.getDefaultSharedPreferences(Details_of_area.this.getBaseContext());
                // Type of map
                mapTypeSetting = Integer.parseInt(sharedPreferencesMainScreen.getString
                        (KEY_PREFERENCES_MAP_TYPE, "0"));
                // The same stored setting index picks both the map type constant and the name
                // shown in the loading dialog title.
                mapType = PreferenceConverter.mapType(mapTypeSetting);
                mapTypeName = PreferenceConverter.mapTypeName(mapTypeSetting);
                // Preferences zoom level
                zoomLevel = PreferenceConverter.zoomLevel(sharedPreferencesMainScreen.getString(KEY_PREFERENCES_ZOOM_LEVEL, "18"));
                // Unit of perimeter
                perimeterUnitIndex = Integer.parseInt(sharedPreferencesMainScreen.getString
                        (KEY_PREFERENCES_PERIMETER_UNIT, "1"));
                // The preferences are stored as Strings, hence parseInt, with defaults "1" for
                // both units, "2" for line width and "0" for line colour.
                perimeterUnitFactor = PreferenceConverter.perimeterFactor(perimeterUnitIndex);
                perimeterUnitLabel = PreferenceConverter.perimeterLabel(perimeterUnitIndex);
                // Unit of area
                areaUnitIndex = Integer.parseInt(sharedPreferencesMainScreen.getString(KEY_PREFERENCES_AREA_UNIT, "1"));
                areaUnitFactor = PreferenceConverter.areaFactor(areaUnitIndex);
                areaUnitLabel = PreferenceConverter.areaLabel(areaUnitIndex);
                // Line width for polyline
                lineWidth = PreferenceConverter.lineWidth(Integer.parseInt(sharedPreferencesMainScreen
                        .getString(KEY_PREFERENCES_LINE_WIDTH, "2")));
                lineColor = PreferenceConverter.lineColor(Integer.parseInt(sharedPreferencesMainScreen
                        .getString(KEY_PREFERENCES_LINE_COLOR, "0")));
                // Map UI display settings
                displayCompass = sharedPreferencesMainScreen.getBoolean(KEY_PREFERENCES_DISPLAY_COMPASS, true);
                displayZoomLevel = sharedPreferencesMainScreen.getBoolean(KEY_PREFERENCES_DISPLAY_ZOOM_LEVEL, true);
                // Compass and zoom controls default to shown, while the map toolbar defaults to
                // hidden.
                displayMapToolbar = sharedPreferencesMainScreen.getBoolean(KEY_PREFERENCES_DISPLAY_MAP_TOOLBAR, false);

                // Preferences map type
                googleMap.setMapType(mapType);

                // Apply map ui settings
                googleMap.getUiSettings().setZoomControlsEnabled(displayZoomLevel);
                googleMap.getUiSettings().setCompassEnabled(displayCompass);
                googleMap.getUiSettings().setMapToolbarEnabled(displayMapToolbar);

                // Show progressDialog until the map has loaded
                progressDialog = new ProgressDialog(Details_of_area.this);
                // The title is built from the map type name followed by " Map Loading...".
                TitleUtils.setTitle(new StringBuilder(), mapTypeName, " Map Loading...", progressDialog);
                progressDialog.setMessage("Please wait");
                // The dialog is cancelable, so the user can dismiss it even if the map never
                // finishes rendering.
                progressDialog.setCancelable(true);
                progressDialog.show();
                // Set a callback to run when the map has finished rendering.
                googleMap.setOnMapLoadedCallback(new DetailsDismissCallback(Details_of_area.this));

                // Latitude
                latitude = StringUtils.trimRange(latitude, 1, 1);
                // Convert latitude string to list for use in map
                String[] items1 = latitude.split(",");
                List latList = new ArrayList<>();
                // The loop body is empty: the index advances to whatever addParsedValue returns,
                // given the current index and a step of 1.
                for (int i = 0; i < items1.length; i = DoubleListUtils.addParsedValue(items1[i], latList, i, 1)){}

                // Longitude
                longitude = StringUtils.trimRange(longitude, 1, 1);
                // Convert longitude string to list for use in map
                String[] items2 = longitude.split(",");
                List lngList = new ArrayList<>();
                // lngList must end up at least as long as latList, because the vertex loop indexes
                // both with latList's indices.
                for (int i = 0; i < items2.length; i = DoubleListUtils.addParsedValue(items2[i], lngList, i, 1)){}

                // Despite the name rectOptions, this holds one polygon with any number of
                // vertices, styled from preferences and the fixed translucent fillColor.
                PolygonOptions rectOptions = new PolygonOptions();
                rectOptions.strokeWidth(lineWidth);
                rectOptions.strokeColor(lineColor);
                rectOptions.fillColor(fillColor);

                // These start at 0 so that, when the coordinate lists are empty, the camera
                // targets 0,0 and an empty polygon is added.
                double latCurrent = 0, lngCurrent = 0;
                for (int i = 0; i < latList.size(); i++) {
                    // Every iteration rereads index 0, so the camera target is always the first
                    // vertex, whatever the loop count.
                    latCurrent = (double)latList.get(0);
                    lngCurrent = (double)lngList.get(0);

                    LatLng markerForPolygon =
                            new LatLng((double) latList.get(i),
                                    (double) lngList.get(i));

                    // Vertices are added in stored order, and Google Maps closes a polygon by
                    // itself, so the first point need not be repeated at the end.
                    rectOptions.add(markerForPolygon);
                }
                googleMap.addPolygon(rectOptions);

                // Camera target at the first point of the polygon
                LatLng markerPointCurrent = new LatLng(
                        latCurrent, lngCurrent);

                // Position map at the first point of the polygon
                CameraPosition cameraPosition = new CameraPosition(markerPointCurrent, zoomLevel, 0, 0);
                // moveCamera jumps without animation, using the preferred zoom with tilt 0 and
                // bearing 0.
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                // Display area
                // Get area from database and convert it to current unit of area
                TextView textViewArea = findViewById(R.id.area);
                StringBuilder sbTextViewArea = new StringBuilder();
                // new BigDecimal(String) throws NumberFormatException when the stored text is not
                // a plain decimal number.
                BigDecimal mCurrentArea = new BigDecimal(area);
                BigDecimal mAreaFactor = new BigDecimal(areaUnitFactor);
                // Passes scale 3 and ROUND_DOWN, which truncates toward zero; for example, an area
                // of 1234.5 with a factor of 0.0001 gives 0.12345, which becomes 0.123 at scale 3.
                DecimalUtils.appendProduct(mCurrentArea, mAreaFactor, 3, BigDecimal.ROUND_DOWN, sbTextViewArea);
                // The unit label follows after a single space, for example "0.123 ha" if that is
                // the label.
                sbTextViewArea.append(" ").append(areaUnitLabel);
                textViewArea.setText(sbTextViewArea.toString());

                // Display perimeter
                // Get perimeter from database and convert it to current unit of perimeter
                TextView textViewPerimeter = findViewById(R.id.perimeter);
                StringBuilder sbTextViewPerimeter = new StringBuilder();
                BigDecimal mCurrentPerimeter = new BigDecimal(perimeter);
                BigDecimal mPerimeterFactor = new BigDecimal(perimeterUnitFactor);
                // Same conversion as for area, with the perimeter factor and label; for example,
                // 100 with a factor of 3.28084 gives 328.084 at scale 3.
                DecimalUtils.appendProduct(mCurrentPerimeter, mPerimeterFactor, 3, BigDecimal.ROUND_DOWN, sbTextViewPerimeter);
                sbTextViewPerimeter.append(" ").append(perimeterUnitLabel);
                textViewPerimeter.setText(sbTextViewPerimeter.toString());
            }
        });

        // Assign variables to FAB
        fabInfo = findViewById(R.id.fab_info);
        fabUpdate = findViewById(R.id.fab_update);
        fabDelete = findViewById(R.id.fab_delete);
        FloatingActionMenu fabMenu = findViewById(R.id.fab_menu);
        // Set Listener to FAB
        fabUpdate.setOnClickListener(new DetailsOfAreaClickListener(Details_of_area.this));
        fabInfo.setOnClickListener(new DetailsOfAreaClickListener(Details_of_area.this));
        // Each button gets its own listener instance of the same class, built with this activity.
        fabDelete.setOnClickListener(new DetailsOfAreaClickListener(Details_of_area.this));
    }

    @Override
    public void onBackPressed() {
        // Close the drawer if it is open, otherwise leave this screen
        final DrawerLayout drawerLayout = findViewById(R.id.drawerLayout);
        // Back closes an open drawer first and leaves the screen only on a second press.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            // finish() is called directly instead of super.onBackPressed(), so this screen is
            // removed and the previous one in the back stack is shown.
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle if it returns
        // true, then it has handled the app icon touch event
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        // Handle other action bar items...
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState runs after onPostCreate so the indicator matches any drawer state restored
        // from savedInstanceState.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarding the change lets the toggle refresh its indicator for the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Shows menu in action bar
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onPause() {
        // The banner is paused before the superclass pause and resumed after the superclass
        // resume, so it runs only while the activity is in the foreground.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // The banner is destroyed before the activity itself is torn down.
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * MapsInitializer calls this with the renderer actually in use; only LATEST has a case, and
     * any other renderer passes through with no effect.
     */
    @Override
    public void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {
        switch (renderer) {
            case LATEST:
                // renderer known
                break;
        }
    }
}
