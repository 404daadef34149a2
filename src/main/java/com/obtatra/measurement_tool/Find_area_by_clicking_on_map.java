/*
 * Collects tapped map points and turns them into a closed perimeter and an area. The points sit in
 * the public stacks points, markers and polylines, with their coordinates also in the parallel
 * lists latitudes and longitudes. onCreate reads the unit, line and map preferences, wires the
 * floating buttons and asks for the map. onMapReady then sets up location updates, the loading
 * dialog and the MapClickListener that receives taps. undoLastPoint recomputes perimeterKm and
 * perimeterInUnit from the lists, updateLabels turns them and calculateArea into label text, and
 * showSaveDialog writes one row of table_area and sets saved, after which undo no longer removes
 * points. The fields are public so the listener classes built with this instance can reach the
 * shared state.
 */
package com.obtatra.measurement_tool;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import com.google.maps.android.SphericalUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Stack;

import settings.PreferenceConverter;

import listeners.FindAreaByClickingGpsSettingsListener;
import listeners.AreaDialogNoOpListener;
import listeners.DatabaseHelper;
import listeners.FindAreaByClickingNetworkSettingsListener;
import listeners.FindAreaByClickingAdLoadCallback;
import listeners.AreaDrawerToggle;
import listeners.AreaNavigationListener;
import listeners.DecimalUtils;
import listeners.FindAreaFinishListener;
import listeners.FindAreaCancelListener;
import listeners.FindAreaClickListener;
import listeners.FindAreaDismissCallback;
import listeners.MapClickListener;
import listeners.NoOpDialogClickListener;

/**
 * The activity is its own listener for map, location and SDK-init events, but most of these
 * handlers are empty: only onLocationChanged and onMyLocationButtonClick have an effect.
 */
public class Find_area_by_clicking_on_map extends AppCompatActivity
        implements GoogleMap.OnMyLocationButtonClickListener,
        GoogleMap.OnMarkerDragListener,
        GoogleMap.OnMyLocationClickListener,
        LocationListener,
        OnMapsSdkInitializedCallback {

    /**
     * Half-transparent blue (alpha 128 of 255), used by calculateArea as the polygon fill; the
     * polygon is drawn with a zero stroke width.
     */
    public static final int AREA_FILL_COLOR = Color.argb(128, 39, 112, 232);
    /**
     * Static, so every instance shares it; it is assigned only in onMapReady and is null before
     * that.
     */
    public static BitmapDescriptor markerIcon;
    /**
     * Newest point on top, so undo can pop the point, its marker and its line together;
     * calculateArea passes this stack to SphericalUtil.computeArea and to the polygon outline.
     */
    public final Stack<LatLng> points = new Stack<>();
    public final Stack<Polyline> polylines = new Stack<>();
    public final Stack<Marker> markers = new Stack<>();
    /**
     * At most one polygon exists: calculateArea removes the old one before drawing another, and
     * draws none with fewer than three points.
     */
    public Polygon polygon;
    public Context context;
    public String perimeterUnit;
    /**
     * Kept as a string so it can build an exact BigDecimal multiplier in updateLabels.
     */
    public String areaFactor;
    public String areaUnit;
    public int lineColor;
    public boolean showZoomLevel;
    public boolean showCompass;
    /**
     * Reset to 0 in onCreate and decremented by undoLastPoint; when it reaches 0 or below, the
     * undo button is hidden.
     */
    public int undoCount;
    /**
     * 0 selects the network provider and 1 selects GPS; any other value requests no location
     * updates.
     */
    public int providerIndex;
    public int areaUnitIndex;
    public GoogleMap map;
    /**
     * Degrees, kept in step with points; showSaveDialog stores the toString form of this list and
     * of longitudes.
     */
    public ArrayList<Double> latitudes;
    public ArrayList<Double> longitudes;
    /**
     * Rebuilt on each undo with one entry per point; the next arrays hold the following point,
     * with the last entry wrapping to the first.
     */
    public double[] latRadians;
    public double[] nextLatRadians;
    public double[] lonRadians;
    public double[] nextLonRadians;
    /**
     * Sum in km of the great-circle segments around the closed loop; undo resets it to 0 before
     * adding the segments up again.
     */
    public double perimeterKm;
    public double segmentKm;
    public double cosProduct;
    public double sinProduct;
    public SharedPreferences sharedPreferences;
    public AdView adView;
    public AdRequest adRequest;
    public DatabaseHelper databaseHelper;
    /**
     * Perimeter in the chosen unit, truncated to 3 decimals; it starts at 0 so updateLabels can
     * print it before any perimeter has been computed.
     */
    public BigDecimal perimeterInUnit = new BigDecimal(0);
    public TextView perimeterView;
    public TextView areaView;
    /**
     * Perimeter in metres with no unit factor, truncated to 3 decimals; this is the value
     * showSaveDialog stores, while perimeterInUnit is only displayed.
     */
    public BigDecimal perimeterMeters;
    public String latitudesText;
    public String longitudesText;
    public String areaText;
    public String perimeterText;
    public String titleText;
    public String notesText;
    public InterstitialAd interstitialAd;
    public TextView successView;
    public Snackbar snackbar;
    public FloatingActionButton saveButton;
    public FloatingActionButton deleteLastPointButton;
    public FloatingActionButton infoButton;
    /**
     * Set to true by a successful save; from then on undoLastPoint only updates the button
     * visibility.
     */
    public Boolean saved = false;
    public boolean showCurrentLocation;
    public boolean showMapToolbar;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public NavigationView navigationView;
    public LocationManager locationManager;
    public ProgressDialog progressDialog;
    /**
     * Zoom applied by onLocationChanged each time it recentres the camera.
     */
    public int zoomLevel;
    public int perimeterUnitIndex;
    /**
     * Metres-to-unit multiplier kept as a string for exact BigDecimal arithmetic.
     */
    public String perimeterFactor;
    public float lineWidth;
    public int mapTypeIndex;
    public int mapType;
    public String mapTypeName;

    /**
     * Undo removes the newest point, its marker and, while other points remain, the line to it. It
     * then recomputes the perimeter and refreshes the labels. undoCount is decremented even when
     * nothing is removed. After a save, nothing but the button visibility changes.
     */
    public static void undoLastPoint(Find_area_by_clicking_on_map instance) {
        // The count is decremented before anything else is checked, and the visibility follows the
        // new value; for example, 1 becomes 0 and the undo button is hidden.
        instance.undoCount--;
        if (instance.undoCount <= 0) {
            instance.deleteLastPointButton.setVisibility(View.GONE);
        } else {
            instance.deleteLastPointButton.setVisibility(View.VISIBLE);
        }
        if (!instance.saved) {
            if (!instance.points.isEmpty()) {
                // The marker and the point are popped together, so the two stacks keep the same
                // length.
                instance.markers.pop().remove();
                instance.points.pop();
                if ((!instance.points.isEmpty()) && (!instance.polylines.isEmpty())) {
                    instance.polylines.pop().remove();
                }

                // Save stays visible only while at least three points remain, the minimum
                // calculateArea needs for a polygon: going from 4 points to 3 keeps it, going from
                // 3 to 2 hides it.
                if (instance.points.size() <= 2) {
                    instance.saveButton.setVisibility(View.GONE);
                } else {
                    instance.saveButton.setVisibility(View.VISIBLE);
                }
                // Reset before the loop, so with fewer than two points it stays 0.
                instance.perimeterKm = 0;
                // Drops the newest coordinate from each list, matching the point just popped.
                instance.latitudes.remove(instance.latitudes.size() - 1);
                instance.longitudes.remove(instance.longitudes.size() - 1);
                // With fewer than two points there is no segment, so the radian arrays keep their
                // old contents and the perimeter stays 0.
                if (instance.points.size() >= 2) {
                    instance.latRadians = new double[instance.latitudes.size()];
                    instance.nextLatRadians = new double[instance.latitudes.size()];
                    instance.lonRadians = new double[instance.latitudes.size()];
                    instance.nextLonRadians = new double[instance.latitudes.size()];
                    for (int i = 0; i < instance.latitudes.size(); i++) {
                        // 0.017453292519943295 is pi/180, which converts degrees to radians; for
                        // example, 90 degrees becomes about 1.5708.
                        instance.latRadians[i] = (instance.latitudes.get(i) * 0.017453292519943295);
                        if (i < instance.latitudes.size() - 1) {
                            instance.nextLatRadians[i] = (instance.latitudes.get(i + 1) * 0.017453292519943295);
                        } else if (i == instance.latitudes.size() - 1) {
                            // The last point pairs with the first, closing the ring: with points
                            // A, B and C the segments are A-B, B-C and C-A.
                            instance.nextLatRadians[i] = (instance.latitudes.get(0) * 0.017453292519943295);
                        }
                        instance.lonRadians[i] = (instance.longitudes.get(i) * 0.017453292519943295);
                        if (i < instance.latitudes.size() - 1) {
                            instance.nextLonRadians[i] = (instance.longitudes.get(i + 1) * 0.017453292519943295);
                        } else if (i == instance.latitudes.size() - 1) {
                            instance.nextLonRadians[i] = (instance.longitudes.get(0) * 0.017453292519943295);
                        }
                        // Great-circle distance to the next point (spherical law of cosines), in km
                        double sinTerm = Math.sin(instance.latRadians[i]) * Math.sin(instance.nextLatRadians[i]);
                        double cosTerm = Math.cos(instance.latRadians[i]) * Math.cos(instance.nextLatRadians[i]) * Math.cos(instance.nextLonRadians[i] - instance.lonRadians[i]);
                        // 6371.01 is the Earth radius in km. Example: two points on the equator 1
                        // degree apart give acos(cos(0.0174533)) = 0.0174533 rad, times 6371.01,
                        // which is about 111.2 km. Equal points can round the sum just above 1, so it
                        // is capped at 1 (0 km).
                        instance.perimeterKm += Math.acos(Math.min(1, sinTerm + cosTerm)) * 6371.01;
                    }
                }
                // With two points the closed loop covers the same segment twice, so it is halved
                if (instance.points.size() == 2) {
                    // The km total is multiplied by 1000 to get metres, then by the unit factor,
                    // then halved. For example, a 0.05 km segment counted twice gives 0.1 km,
                    // which is 100 m, and with a factor of 1 halves to 50.000. Dividing by 2
                    // always terminates, so the BigDecimal divide cannot throw.
                    instance.perimeterInUnit = (new BigDecimal(instance.perimeterKm).multiply(new BigDecimal(1000)).multiply(new BigDecimal(instance.perimeterFactor)).divide(new BigDecimal(2)).setScale(3, BigDecimal.ROUND_DOWN));
                    // Metres with no unit factor, truncated to 3 decimals.
                    instance.perimeterMeters = (new BigDecimal(instance.perimeterKm).multiply(new BigDecimal(1000)).setScale(3, BigDecimal.ROUND_DOWN));
                } else if (instance.points.size() >= 3) {
                    // With three or more points the loop sum is the perimeter as it stands; for
                    // example, three 100 m sides give 300 m before the factor is applied.
                    instance.perimeterInUnit = (new BigDecimal(instance.perimeterKm).multiply(new BigDecimal(1000)).multiply(new BigDecimal(instance.perimeterFactor)).setScale(3, BigDecimal.ROUND_DOWN));
                    instance.perimeterMeters = (new BigDecimal(instance.perimeterKm).multiply(new BigDecimal(1000)).setScale(3, BigDecimal.ROUND_DOWN));
                }
                // Refreshes both labels and, through calculateArea, redraws or removes the fill
                // polygon, provided areaView has been set.
                instance.updateLabels();
            }
        }
    }

    /**
     * Asks for a title and notes; OK stores one row in table_area and switches the screen to its
     * saved state, while CANCEL closes without saving.
     */
    public void showSaveDialog() {
        final View subView = getLayoutInflater().inflate(R.layout.area_and_perimeter_by_click, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Find_area_by_clicking_on_map.this);

        alertDialogBuilder.setView(subView);
        // Null listeners here; the real OK handler is attached in onShow so that a click with an
        // empty title can leave the dialog open instead of closing it automatically.
        alertDialogBuilder.setPositiveButton("OK", null);
        alertDialogBuilder.setNegativeButton("CANCEL", null);

        final AlertDialog alertDialog = alertDialogBuilder.create();
        final EditText titleInput = subView.findViewById(R.id.input_distance);
        titleInput.setTextColor(Color.BLACK);
        titleInput.setHintTextColor(Color.GRAY);

        final EditText notesInput = subView.findViewById(R.id.input_notes);
        notesInput.setTextColor(Color.BLACK);
        notesInput.setHintTextColor(Color.GRAY);

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String title = titleInput.getText().toString();

                                boolean titleValid = false;

                                // Matches only the empty string, so a title made only of spaces is
                                // accepted.
                                if (title.matches("")) {
                                    titleInput.setError("Please complete the title.");
                                } else {
                                    titleValid = true;
                                    titleInput.setError(null);
                                }
                                String notes = notesInput.getText().toString();
                                if (titleValid) {
                                    // Stored as list text, such as [12.5, 13.0], one entry per
                                    // point.
                                    longitudesText = longitudes.toString();
                                    latitudesText = latitudes.toString();
                                    // Besides returning the area in square metres, this call
                                    // redraws the polygon; with fewer than three points it returns
                                    // "0".
                                    areaText = calculateArea();
                                    // stripTrailingZeros followed by toPlainString turns 120.500
                                    // into 120.5 and 100.000 into 100, not 1E+2.
                                    perimeterText = perimeterMeters.stripTrailingZeros().toPlainString();
                                    titleText = title;
                                    notesText = notes;

                                    Long timeInMilliseconds = System.currentTimeMillis();
                                    // The parsed copies go into the numeric columns, so the row
                                    // holds area and perimeter both as text and as numbers.
                                    Double area_real = Double.parseDouble(areaText);
                                    Double perimeter_real = Double.parseDouble(perimeterText);

                                    // Day, full month name, year and 24-hour time, formatted with
                                    // the device locale.
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale.getDefault());
                                    // The BigInteger round trip yields the same millisecond value,
                                    // so date_time and date_and_time describe the same instant.
                                    BigInteger timeInMillisecondsBig = new BigInteger(timeInMilliseconds.toString());
                                    Long l = timeInMillisecondsBig.longValue();
                                    Date date = new Date(l);
                                    String dateAndTime = simpleDateFormat.format(date);

                                    // A writable database is opened for each save and closed right
                                    // after the single insert.
                                    SQLiteDatabase db = databaseHelper.getWritableDatabase();
                                    ContentValues values = new ContentValues();
                                    values.put("date_time", timeInMilliseconds);
                                    values.put("date_and_time", dateAndTime);
                                    values.put("title", titleText);
                                    values.put("notes", notesText);
                                    values.put("longtitude", longitudesText);
                                    values.put("latitude", latitudesText);
                                    values.put("area", areaText);
                                    values.put("area_real", area_real);
                                    values.put("perimeter", perimeterText);
                                    values.put("perimeter_real", perimeter_real);
                                    db.insert("table_area", null, values);
                                    db.close();
                                    snackbar = Snackbar.make(drawerLayout, "The area and the perimeter saved successfully.", Snackbar.LENGTH_LONG).setAction("Action", null);
                                    snackbar.getView().setBackgroundColor(Color.parseColor("#22b14c"));
                                    View sbView = snackbar.getView();
                                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                                    textView.setTextSize(16);
                                    textView.setTextColor(Color.WHITE);
                                    snackbar.show();

                                    // The buttons stop taking clicks, and setColorDisabled gives
                                    // them solid blue and red colours while disabled.
                                    saveButton.setEnabled(false);
                                    saveButton.setColorDisabled(Color.rgb(16, 109, 209));

                                    deleteLastPointButton.setEnabled(false);
                                    deleteLastPointButton.setColorDisabled(Color.rgb(255, 0, 0));

                                    // From here on, undoLastPoint no longer removes points.
                                    saved = true;

                                    successView.setVisibility(View.VISIBLE);

                                    // The ad is shown only if something has already assigned
                                    // interstitialAd; otherwise the save finishes without it.
                                    if (interstitialAd != null) {
                                        interstitialAd.show(Find_area_by_clicking_on_map.this);
                                    }
                                    // Reached only with a non-empty title; otherwise the dialog
                                    // stays open showing the error on the title field.
                                    alertDialog.dismiss();
                                }
                            }
                        }
                );
                ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.cancel();
                            }
                        }
                );
            }
        });
        alertDialog.show();
    }

    /**
     * Removes any existing polygon first, then returns the area in square metres as text; the
     * polygon is redrawn only when three or more points exist.
     */
    public final String calculateArea() {
        if (polygon != null) {
            polygon.remove();
        }
        // Fewer than three points enclose no area: with two points no polygon is drawn and "0" is
        // returned, since BigDecimal of 0.0 prints as 0.
        if (points.size() >= 3) {
            double area = SphericalUtil.computeArea(points);
            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.addAll(points);
            polygonOptions.strokeWidth(0.0F);
            polygonOptions.fillColor(AREA_FILL_COLOR);
            // Needs map, which is assigned in onMapReady.
            polygon = map.addPolygon(polygonOptions);
            // Truncates to 3 decimals and then strips trailing zeros: 1234.5678 becomes 1234.567,
            // and 500.000 becomes 500.
            return (new BigDecimal(area).setScale(3, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString());
        } else {
            return (new BigDecimal(0.0).toString());
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawerLayout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            AlertDialog.Builder alertExit = new AlertDialog.Builder(Find_area_by_clicking_on_map.this);
            alertExit.setTitle("Leave application?");
            alertExit.setMessage("Are you sure you want to leave the application?");
            alertExit.setIcon(R.drawable.exit2);

            FindAreaFinishListener yesListener = new FindAreaFinishListener(this);
            alertExit.setPositiveButton("YES", yesListener);

            FindAreaCancelListener noListener = new FindAreaCancelListener(this);
            alertExit.setNegativeButton("NO", noListener);

            alertExit.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_area_by_clicking_on_map);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The mask limits this change to the logo flag, leaving the home flags set above
            // untouched.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_USE_LOGO, ActionBar.DISPLAY_USE_LOGO);
        }

        context = getApplicationContext();

        drawerLayout = findViewById(R.id.drawerLayout);
        // The toggle ties the action bar home button to the drawer; onPostCreate,
        // onConfigurationChanged and onOptionsItemSelected all forward to it.
        drawerToggle = new AreaDrawerToggle(this, this, drawerLayout, R.string.hello_world, R.string.hello_world);
        drawerLayout.addDrawerListener(drawerToggle);

        navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new AreaNavigationListener(this));
        // A null tint keeps the menu icons in their own colours.
        navigationView.setItemIconTintList(null);

        // Requests the latest renderer; the result arrives in onMapsSdkInitialized, which ignores
        // it.
        MapsInitializer.initialize(this.getApplicationContext(), MapsInitializer.Renderer.LATEST, this);

        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        // The same AdRequest is reused for the interstitial load below.
        adView.loadAd(adRequest);

        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new FindAreaByClickingAdLoadCallback(this));

        context = getApplicationContext();

        undoCount = 0;

        locationManager = ((LocationManager) getSystemService(LOCATION_SERVICE));

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        // Preferences are stored as strings and parsed here; a stored value that is not a number
        // would throw NumberFormatException.
        mapTypeIndex = Integer.parseInt(sharedPreferences.getString("map_type", "0"));
        mapType = PreferenceConverter.mapType(mapTypeIndex);
        mapTypeName = PreferenceConverter.mapTypeName(mapTypeIndex);
        zoomLevel = PreferenceConverter.zoomLevel(sharedPreferences.getString("zoom_level", "18"));
        perimeterUnitIndex = Integer.parseInt(sharedPreferences.getString("perimeter_unit", "1"));
        perimeterFactor = PreferenceConverter.perimeterFactor(perimeterUnitIndex);
        perimeterUnit = PreferenceConverter.perimeterLabel(perimeterUnitIndex);
        areaUnitIndex = Integer.parseInt(sharedPreferences.getString("area_unit", "1"));
        areaFactor = PreferenceConverter.areaFactor(areaUnitIndex);
        areaUnit = PreferenceConverter.areaLabel(areaUnitIndex);
        lineWidth = PreferenceConverter.lineWidth(Integer.parseInt(sharedPreferences.getString("line_width", "2")));
        lineColor = PreferenceConverter.lineColor(Integer.parseInt(sharedPreferences.getString("line_color", "0")));
        showZoomLevel = sharedPreferences.getBoolean("display_zoom_level", true);
        showCompass = sharedPreferences.getBoolean("display_compass", true);
        showMapToolbar = sharedPreferences.getBoolean("display_map_toolbar", false);
        showCurrentLocation = sharedPreferences.getBoolean("display_current_location", true);
        providerIndex = Integer.parseInt(sharedPreferences.getString("provider", "0"));

        successView = findViewById(R.id.success);
        latitudes = new ArrayList<>();
        longitudes = new ArrayList<>();

        // areaView is still null at this point, so this first call does nothing.
        updateLabels();

        databaseHelper = new DatabaseHelper(context);

        areaView = findViewById(R.id.area);
        perimeterView = findViewById(R.id.distance_text);

        FloatingActionMenu floatingButtonMenu = findViewById(R.id.fab_menu);
        infoButton = findViewById(R.id.fab_info);
        saveButton = findViewById(R.id.fab_save);
        deleteLastPointButton = findViewById(R.id.fab_delete_last_point);
        // These FindAreaClickListener instances are replaced below for save and undo, so only
        // infoButton keeps one.
        saveButton.setOnClickListener(new FindAreaClickListener(this));
        infoButton.setOnClickListener(new FindAreaClickListener(this));
        deleteLastPointButton.setOnClickListener(new FindAreaClickListener(this));

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSaveDialog();
            }
        });

        deleteLastPointButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                undoLastPoint(Find_area_by_clicking_on_map.this);
            }
        });
        // Saving needs three points; the map click listener shows save once the third is added.
        saveButton.setVisibility(View.GONE);

        ((Snippet_window_find_a_p_b_c_o_m) getSupportFragmentManager().findFragmentById(R.id.fragment)).getMapAsync(new OnMapReadyCallback() {
            // Everything that needs the map runs here; until this callback, map stays null and
            // onLocationChanged returns early.
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                map.setOnMyLocationButtonClickListener(Find_area_by_clicking_on_map.this);

                Find_area_by_clicking_on_map.this.map.setOnMarkerDragListener(Find_area_by_clicking_on_map.this);
                map.setOnMyLocationClickListener(Find_area_by_clicking_on_map.this);

                if (map != null) {
                    Find_area_by_clicking_on_map.this.map.setOnMarkerDragListener(Find_area_by_clicking_on_map.this);
                }

                // Starts from an empty map before any taps are drawn.
                map.clear();

                if (showCurrentLocation) {
                    // providerIndex is read again here, once the map is ready; onCreate has already
                    // read it, so an onResume that runs first requests the chosen provider.
                    providerIndex = Integer.parseInt(sharedPreferences.getString("provider", "0"));
                    if (providerIndex == 0) {
                        // If the provider is off, a dialog offers the location settings; the
                        // request below runs only when the provider is on, so a disabled provider
                        // gets no request here.
                        if (!(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
                            AlertDialog.Builder netDialog = new AlertDialog.Builder(Find_area_by_clicking_on_map.this);
                            netDialog.setTitle("LOCATION SETTINGS");
                            netDialog.setMessage("Network Location is not enabled.\nDo you want to go to settings to enable it?");

                            FindAreaByClickingNetworkSettingsListener netListener = new FindAreaByClickingNetworkSettingsListener(Find_area_by_clicking_on_map.this);
                            netDialog.setPositiveButton("Location Settings", netListener);

                            AreaDialogNoOpListener netCancel = new AreaDialogNoOpListener(Find_area_by_clicking_on_map.this);
                            netDialog.setNegativeButton("Cancel", netCancel);

                            netDialog.show();
                        }

                        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                            try {
                                // Minimum time of 3600000 ms (one hour) and minimum distance of
                                // 10000 m; no permission check comes first, so a SecurityException
                                // is caught and logged.
                                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3600000, 10000, Find_area_by_clicking_on_map.this);
                            } catch (SecurityException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (providerIndex == 1) {
                        if (!(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))) {
                            AlertDialog.Builder gpsDialog = new AlertDialog.Builder(Find_area_by_clicking_on_map.this);
                            gpsDialog.setTitle("LOCATION SETTINGS");
                            gpsDialog.setMessage("GPS Location is not enabled.\nDo you want to go to settings to enable it?");

                            FindAreaByClickingGpsSettingsListener gpsListener = new FindAreaByClickingGpsSettingsListener(Find_area_by_clicking_on_map.this);
                            gpsDialog.setPositiveButton("Location Settings", gpsListener);

                            NoOpDialogClickListener gpsCancel = new NoOpDialogClickListener(Find_area_by_clicking_on_map.this);
                            gpsDialog.setNegativeButton("Cancel", gpsCancel);

                            gpsDialog.show();
                        }
                        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            try {
                                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3600000, 10000, Find_area_by_clicking_on_map.this);
                            } catch (SecurityException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                map.setMapType(mapType);
                map.getUiSettings().setZoomControlsEnabled(showZoomLevel);
                map.getUiSettings().setCompassEnabled(showCompass);
                map.getUiSettings().setMapToolbarEnabled(showMapToolbar);

                // The dialog stays up until dismissed; setCancelable(true) also lets the user
                // close it.
                progressDialog = new ProgressDialog(Find_area_by_clicking_on_map.this);
                progressDialog.setTitle(mapTypeName + " Map Loading...");
                progressDialog.setMessage("Please wait");
                progressDialog.setCancelable(true);
                progressDialog.show();

                map.setOnMapLoadedCallback(new FindAreaDismissCallback(Find_area_by_clicking_on_map.this));

                // BitmapDescriptorFactory needs the maps SDK ready, so the icon is built only
                // inside this callback.
                markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.marker32);

                // Taps can add points only from this point on; taps before the map is ready have
                // no listener.
                map.setOnMapClickListener(new MapClickListener(Find_area_by_clicking_on_map.this));
            }
        });
    }

    @Override
    public void onLocationChanged(Location location) {
        // onResume can request updates before onMapReady has run, so a fix may arrive while map is
        // still null.
        if (map == null) {
            return;
        }
        // The my-location layer is enabled only with a location permission granted; without one,
        // the call would throw SecurityException.
        if ((ContextCompat.checkSelfPermission(Find_area_by_clicking_on_map.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(Find_area_by_clicking_on_map.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            map.setMyLocationEnabled(true);
        }

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Each fix recentres the camera at zoomLevel with no tilt or bearing.
        CameraPosition cameraPosition = new CameraPosition(Preconditions.checkNotNull(latLng, "location must not be null."), zoomLevel, 0, 0);
        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * Chooses the label text by point count: below two it clears the perimeter, at two it shows
     * the perimeter only, and from three on it shows both, with the area converted by areaFactor.
     */
    public void updateLabels() {
        if (areaView != null) {
            if (points.size() < 2) {
                // With fewer than three points calculateArea returns "0", which empties the area
                // label and also removes any old polygon.
                String areaString = calculateArea();
                if (areaString.equalsIgnoreCase("0")) {
                    areaView.setText("");
                }
                if (areaString.equalsIgnoreCase("0.000")) {
                    areaView.setText("");
                }
                perimeterView.setText("");
            } else if (points.size() == 2) {
                String areaString = calculateArea();
                if (areaString.equalsIgnoreCase("0")) {
                    areaView.setText("");
                }
                if (areaString.equalsIgnoreCase("0.000")) {
                    areaView.setText("");
                }
                perimeterView.setText(perimeterInUnit.toPlainString() + perimeterUnit);
            } else if (points.size() >= 3) {
                perimeterView.setText(perimeterInUnit.toPlainString() + perimeterUnit);
                StringBuilder builder = new StringBuilder();
                // DecimalUtils.appendProduct receives the area in square metres, areaFactor, scale
                // 3 and ROUND_DOWN, and writes into builder; the unit label is appended after it.
                DecimalUtils.appendProduct(new BigDecimal(calculateArea()), new BigDecimal(areaFactor), 3, BigDecimal.ROUND_DOWN, builder);
                areaView.setText(builder.append(areaUnit).toString());
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        drawerToggle.onConfigurationChanged(config);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        if (showCurrentLocation) {
            // The my-location layer is turned off only when map exists and a permission is
            // granted, the same condition under which it could have been turned on.
            if (map != null && ((ContextCompat.checkSelfPermission(Find_area_by_clicking_on_map.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(Find_area_by_clicking_on_map.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED))) {
                map.setMyLocationEnabled(false);
            }
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Stops location updates while paused; onResume requests them again.
        if (showCurrentLocation) {
            if ((ContextCompat.checkSelfPermission(Find_area_by_clicking_on_map.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(Find_area_by_clicking_on_map.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                locationManager.removeUpdates(this);
            }
        }
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after restore makes the drawer icon match whether the drawer is open or closed.
        drawerToggle.syncState();
    }

    /**
     * Provider on/off changes are ignored; the provider is checked only when the map becomes
     * ready.
     */
    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    /** Returning false keeps the map's own behaviour: the camera moves to the user's location. */
    @Override
    public boolean onMyLocationButtonClick() {
        return false;
    }

    @Override
    public void onMyLocationClick(Location location) {
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
    }

    @Override
    public void onMarkerDrag(Marker marker) {
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the network provider can be requested both
        // here and in the map callback; requesting again with the same listener replaces the
        // earlier request.
        if (showCurrentLocation) {
            if (providerIndex == 0) {
                if ((ContextCompat.checkSelfPermission(Find_area_by_clicking_on_map.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(Find_area_by_clicking_on_map.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3600000, 10000, this);
                }
            } else if (providerIndex == 1) {
                if ((ContextCompat.checkSelfPermission(Find_area_by_clicking_on_map.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(Find_area_by_clicking_on_map.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                    // GPS needs fine permission before Android 12: coarse alone throws there, and
                    // that is only logged, as in the map callback.
                    try {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3600000, 10000, this);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Status changes are ignored.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {
    }
}
