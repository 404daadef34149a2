/*
 * Drives a map screen where taps, handled by a separate click listener, build a path whose total
 * length is shown in the unit chosen in preferences. onCreate reads every preference and wires the
 * drawer, buttons and ads before asking for the map. The map-ready callback then stores the map,
 * starts location updates if they are enabled and attaches the click listener, so no point can be
 * added before the map exists. Every listener object receives the activity itself, so its public
 * fields are the state they share. After a save, saved blocks any further removal of points.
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Polyline;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Stack;

import listeners.DatabaseHelper;
import listeners.DistanceButtonClickListener;
import listeners.DistanceCancelListener;
import listeners.DistanceDrawerToggle;
import listeners.DistanceFinishListener;
import listeners.DistanceNavigationListener;
import listeners.FindDistanceByClickingAdLoadCallback;
import listeners.FindDistanceCancelListener;
import listeners.FindDistanceDismissCallback;
import listeners.FindDistanceByClickingGpsSettingsListener;
import listeners.FindDistanceByClickingNetworkSettingsListener;
import listeners.FindDistanceMapClickListener;
import listeners.FindDistanceNoOpClickListener;

import settings.PreferenceConverter;

import com.google.android.gms.ads.AdRequest;

/**
 * Screen where the user builds a path of map points and gets its length. latLngStack, markerStack
 * and lineStack are unwound together by undoLastPoint, and latitudes/longitudes hold the same
 * points for the distance sum and for saving.
 */
public class Find_distance_by_clicking_on_map extends AppCompatActivity
        implements OnMapsSdkInitializedCallback, LocationListener {
    /**
     * Opened for writing only when a save is confirmed, and closed again right after the insert.
     */
    public DatabaseHelper dbHelper;

    /**
     * Set once a save succeeds and never cleared here. While it is true, undoLastPoint removes
     * nothing from the map or the lists.
     */
    public Boolean saved = false;
    public String latitudeText;
    public String longitudeText;
    /**
     * Counted separately from latLngStack. undoLastPoint decrements it on every call and uses it,
     * not the stack size, to show or hide the delete-last button, so it can go below zero.
     */
    public int pointCount;
    /**
     * Total in the chosen unit, truncated to three decimals. It starts at zero, but
     * updateDistanceText shows nothing until two points exist.
     */
    public BigDecimal formattedDistance = new BigDecimal(0);
    /**
     * Total in metres, truncated to three decimals. showSaveDialog reads it, so it must hold a
     * value before a save is confirmed.
     */
    public BigDecimal distanceMeters;
    public String distanceString;
    public TextView distanceText, successText;
    public LocationManager locationManager;
    /**
     * Static, so it is shared by every instance and reassigned by each onCreate.
     */
    public static BitmapDescriptor markerIcon;
    public String unitLabel;
    /**
     * Kept as a String and passed to new BigDecimal(String), so it must be a plain decimal number
     * or the recomputation throws NumberFormatException.
     */
    public String unitFactor;
    public AdRequest adRequest;
    public InterstitialAd interstitialAd;
    /**
     * Scratch arrays rebuilt on each recomputation in undoLastPoint; entry i holds the endpoints
     * of segment i in radians.
     */
    public double[] startLatRadians;
    public double[] endLatRadians;
    public double[] startLngRadians;
    public double[] endLngRadians;
    /**
     * Running sum in kilometres. It is reset to zero before each recomputation, so it stays zero
     * when fewer than two points remain.
     */
    public double totalDistanceKm;
    public AdView adView;
    public ProgressDialog progressDialog;

    /**
     * Parallel lists in tap order. Their last elements are removed together with the top of
     * latLngStack, and the toString of each list is what gets saved.
     */
    public ArrayList<Double> latitudes;
    public ArrayList<Double> longitudes;

    public String title;
    public String notes;

    public Context appContext;
    /**
     * Preference index passed to PreferenceConverter for both the factor and the label.
     */
    public int perimeterUnit;
    public SharedPreferences preferences;
    public int mapTypePreference;
    public int mapTypeConstant;
    public String mapTypeName;
    public int zoomLevel;
    public float lineWidth;
    public int lineColor;
    public boolean displayZoomLevel;
    public boolean displayCompass;
    public boolean displayMapToolbar;
    public boolean displayCurrentLocation;
    /**
     * 0 selects the network provider and 1 selects GPS; any other value registers no location
     * updates.
     */
    public int locationProvider;

    public FloatingActionButton infoButton;
    public FloatingActionButton saveButton;
    public FloatingActionButton deleteLastButton;

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ActionBarDrawerToggle drawerToggle;

    public GoogleMap map;

    public Snackbar savedSnackbar;
    public double accumulatedDistance;
    public double previousDistance;
    /**
     * Whenever latLngStack is non-empty, markerStack must be too, because undoLastPoint pops a
     * marker for each point it pops, and Stack.pop throws EmptyStackException on an empty stack.
     */
    public final Stack<LatLng> latLngStack = new Stack<>();
    /**
     * Holds one polyline per segment. undoLastPoint pops a line for each removed point that was
     * not the last one left.
     */
    public final Stack<Polyline> lineStack = new Stack<>();
    public final Stack<Marker> markerStack = new Stack<>();


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the activity state is restored, so the drawer indicator matches whether the
        // drawer is open.
        drawerToggle.syncState();
    }
    @Override
    public void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {
        // Nothing depends on which renderer was chosen.
        switch (renderer) {
            case LATEST:
                break;
            default:
                break;
        }
    }

    /**
     * Reads preferences and builds the views synchronously, then requests the map. Everything that
     * needs the map happens in the onMapReady callback below, which may run only after onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_distance_by_clicking_on_map);

        // getSupportActionBar returns null when the theme has no action bar, so these options are
        // set only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_USE_LOGO, ActionBar.DISPLAY_USE_LOGO);
        }

        // Create ActionBarDrawerToggle, init NavigationView, add listeners

        drawerLayout = findViewById(R.id.drawerLayout);
        // The same string resource serves as both the open and the close description.
        drawerToggle = new DistanceDrawerToggle(this, this,
                drawerLayout, R.string.hello_world, R.string.hello_world);
        drawerLayout.addDrawerListener(drawerToggle);

        navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new DistanceNavigationListener(this));
        // A null tint list shows the menu icons in their own colors instead of a tint.
        navigationView.setItemIconTintList(null);

        // Passing this registers onMapsSdkInitialized as the callback for the renderer choice.
        MapsInitializer.initialize(getApplicationContext(), MapsInitializer.Renderer.LATEST, this);
        appContext = getApplicationContext();
        // Starts at zero for each new screen; undoLastPoint decrements it.
        pointCount = 0;

        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Preference values are stored as strings and parsed here. A non-numeric stored value
        // makes Integer.parseInt throw NumberFormatException, and onCreate fails.
        mapTypePreference = Integer.parseInt(preferences.getString("map_type", "0"));
        mapTypeConstant = PreferenceConverter.mapType(mapTypePreference);
        mapTypeName = PreferenceConverter.mapTypeName(mapTypePreference);
        // The zoom string goes to the converter unparsed, with 18 as the default.
        zoomLevel = PreferenceConverter.zoomLevel(preferences.getString("zoom_level", "18"));
        perimeterUnit = Integer.parseInt(preferences.getString("perimeter_unit", "1"));
        unitFactor = PreferenceConverter.perimeterFactor(perimeterUnit);
        unitLabel = PreferenceConverter.perimeterLabel(perimeterUnit);
        lineWidth = PreferenceConverter.lineWidth(Integer.parseInt(preferences.getString("line_width", "2")));
        lineColor = PreferenceConverter.lineColor(Integer.parseInt(preferences.getString("line_color", "0")));
        // By default the compass, zoom controls and current location are on, and the map toolbar
        // is off.
        displayCompass = preferences.getBoolean("display_compass", true);
        displayZoomLevel = preferences.getBoolean("display_zoom_level", true);
        displayMapToolbar = preferences.getBoolean("display_map_toolbar", false);
        displayCurrentLocation = preferences.getBoolean("display_current_location", true);
        locationProvider = Integer.parseInt(preferences.getString("provider", "0"));

        distanceText = findViewById(R.id.distance_text);
        successText = findViewById(R.id.success);
        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.marker);
        latitudes = new ArrayList<>();
        longitudes = new ArrayList<>();

        // With no points yet this clears distanceText, because latLngStack holds fewer than two
        // entries.
        updateDistanceText();
        // Built on the application context rather than on this activity.
        dbHelper = new DatabaseHelper(appContext);

        final FloatingActionMenu fabMenu = this.findViewById(R.id.fab_menu);
        this.infoButton = this.findViewById(R.id.fab_info);
        this.saveButton = this.findViewById(R.id.fab_save);
        this.deleteLastButton = this.findViewById(R.id.fab_delete_last_point);

        // View.setOnClickListener keeps only the last listener set. The save and delete-last
        // buttons therefore end up with the anonymous listeners below, and only the info button
        // keeps this one.
        infoButton.setOnClickListener(new DistanceButtonClickListener(this));
        saveButton.setOnClickListener(new DistanceButtonClickListener(this));
        deleteLastButton.setOnClickListener(new DistanceButtonClickListener(this));

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the title and notes dialog; nothing is written until OK passes validation.
                showSaveDialog();
            }
        });
        deleteLastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to the static undo, with this activity as the target.
                undoLastPoint(Find_distance_by_clicking_on_map.this);
            }
        });
        // Saving needs two points; the map click listener shows save once the second is added.
        saveButton.setVisibility(View.GONE);

        adView = this.findViewById(R.id.adView);
        // One request serves both the banner and the interstitial load.
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The interstitial is stored by the callback once it has loaded.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new FindDistanceByClickingAdLoadCallback(this));

        ((Snippet_window_find_distance_b_c_o_m) getSupportFragmentManager().findFragmentById(
                R.id.fragment)).getMapAsync(new OnMapReadyCallback() {
            // Runs once the map fragment has its map. Until then map stays null, which
            // onLocationChanged and onDestroy check.
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;

                // Clears anything already drawn on the map before setup, matching the stacks,
                // which start empty.
                map.clear();
                // Location setup happens only when current-location display is enabled; otherwise
                // no updates are requested here or in onResume.
                if (displayCurrentLocation) {

                    // locationProvider is read again here, once the map is ready; onCreate has
                    // already read it, so an onResume that runs first registers the chosen provider.
                    locationProvider = Integer.parseInt(preferences.getString("provider", "0"));
                    // If the chosen provider is off, the user is prompted. Because show does not
                    // block, the provider is checked again afterwards, and updates are requested
                    // only if it is already on.
                    if (locationProvider == 0) {
                        if (!(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Find_distance_by_clicking_on_map.this);

                            // Setting Dialog Title
                            alertDialogBuilder.setTitle("LOCATION SETTINGS");
                            // Setting Dialog Message
                            alertDialogBuilder.setMessage("Network Location is not enabled.\nDo you want to go to settings to enable it?");
                            // On pressing Settings button
                            alertDialogBuilder.setPositiveButton("Location Settings",
                                    new FindDistanceByClickingNetworkSettingsListener(Find_distance_by_clicking_on_map.this));
                            // On pressing cancel button
                            alertDialogBuilder.setNegativeButton("Cancel",
                                    new FindDistanceNoOpClickListener(Find_distance_by_clicking_on_map.this));
                            alertDialogBuilder.show();
                        }
                        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                            try {
                                // Asks for at most one update per hour (3600000 ms), and only
                                // after a move of 10000 m. A missing permission raises
                                // SecurityException, which is only logged.
                                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3600000, 10000, Find_distance_by_clicking_on_map.this);
                            } catch (SecurityException e) {
                                e.printStackTrace();
                            }

                        }
                    } else if (locationProvider == 1) {
                        // Same flow as the network branch, with a GPS settings listener and a
                        // different cancel listener.
                        if (!(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Find_distance_by_clicking_on_map.this);
                            // Setting Dialog Title
                            alertDialogBuilder.setTitle("LOCATION SETTINGS");
                            // Setting Dialog Message
                            alertDialogBuilder.setMessage("GPS Location is not enabled.\nDo you want to go to settings to enable it?");
                            // On pressing Settings button
                            alertDialogBuilder.setPositiveButton("Location Settings",
                                    new FindDistanceByClickingGpsSettingsListener(Find_distance_by_clicking_on_map.this));
                            // On pressing cancel button
                            alertDialogBuilder.setNegativeButton("Cancel",
                                    new FindDistanceCancelListener(Find_distance_by_clicking_on_map.this));
                            alertDialogBuilder.show();
                        }
                        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                            try {
                                // Same interval and distance limits as the network request.
                                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3600000, 10000, Find_distance_by_clicking_on_map.this);

                            } catch (SecurityException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
                // The map type and UI toggles come from the preferences read in onCreate.
                map.setMapType(mapTypeConstant);
                map.getUiSettings().setZoomControlsEnabled(displayZoomLevel);
                map.getUiSettings().setCompassEnabled(displayCompass);
                map.getUiSettings().setMapToolbarEnabled(displayMapToolbar);
                // A new progress dialog is made each time the map becomes ready, and it is stored
                // in a field the load callback can reach through the activity. setCancelable lets
                // the user close it even if loading never finishes.
                progressDialog = new ProgressDialog(Find_distance_by_clicking_on_map.this);
                progressDialog.setTitle(mapTypeName + " Map Loading...");
                progressDialog.setMessage("Please wait");
                progressDialog.setCancelable(true);
                progressDialog.show();
                map.setOnMapLoadedCallback(new FindDistanceDismissCallback(Find_distance_by_clicking_on_map.this));
                // Attached last, after the map is configured, so taps before this point add
                // nothing.
                googleMap.setOnMapClickListener(new FindDistanceMapClickListener(Find_distance_by_clicking_on_map.this));
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Looks the layout up again instead of using the drawerLayout field; both refer to the
        // same view id.
        DrawerLayout drawerLayout = findViewById(R.id.drawerLayout);
        // An open start drawer is closed first, and only a closed drawer leads to the exit prompt.
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
        {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else
            {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                // Setting Dialog Title
                alertDialogBuilder.setTitle("Leave application?");
                alertDialogBuilder.setMessage("Are you sure you want to leave the application?");
                alertDialogBuilder.setIcon(R.drawable.exit2);
                alertDialogBuilder.setPositiveButton("YES",
                        new DistanceFinishListener(this));
                alertDialogBuilder.setNegativeButton("NO",
                        new DistanceCancelListener(this));
                alertDialogBuilder.show();
            }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes a tap on the home button and opens or closes the drawer; other items
        // fall through to the default handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle update its indicator after a rotation or another configuration change.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Each delivered update recentres the camera on the new fix, so any panning away is undone by
     * the next update.
     */
    @Override
    public void onLocationChanged(Location location) {
        // The map may not be ready yet
        if (map == null) {
            return;
        }
        // Either fine or coarse permission is enough to show the location layer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // setMyLocationEnabled throws SecurityException without a location permission, which
            // is why it is guarded.
            map.setMyLocationEnabled(true);
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // CameraPosition takes target, zoom, tilt and bearing in that order, so this uses the
        // preferred zoom with no tilt and no bearing.
        CameraPosition cameraPosition = new CameraPosition(latLng, zoomLevel, 0.0F, 0.0F);
        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

    }

    /**
     * Required by LocationListener; nothing here reacts to status or provider changes.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }




    /**
     * Builds the save dialog from a layout. OK validates the title and, on success, writes one row
     * and locks the screen against further changes.
     */
    public void showSaveDialog() {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent because the dialog supplies its own container.
        View alertLayout = inflater.inflate(R.layout.distance_by_clicking, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // this is set the view from XML inside AlertDialog
        alertDialogBuilder.setView(alertLayout);

        // Button handlers are attached once the dialog is shown, so invalid input keeps it open
        alertDialogBuilder.setPositiveButton("OK",
                null);
        alertDialogBuilder.setNegativeButton("CANCEL",
                null);
        // Created rather than shown, so the show listener can be attached first.
        AlertDialog alert = alertDialogBuilder.create();
        final EditText titleInput = alertLayout.findViewById(R.id.input_distance);
        // Colors are set explicitly so they do not depend on the dialog theme.
        titleInput.setTextColor(Color.BLACK);
        titleInput.setHintTextColor(Color.GRAY);
        final EditText notesInput = alertLayout.findViewById(R.id.input_notes);
        notesInput.setTextColor(Color.BLACK);
        notesInput.setHintTextColor(Color.GRAY);

        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AlertDialog alertDialog = (AlertDialog) dialog;
                // getButton returns the buttons only once the dialog is shown, which is why this
                // runs in onShow.
                Button buttonOk = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                buttonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Stays 1 unless a check fails; only the title is checked.
                        int valid = 1;
                        String distanceTitle = titleInput.getText().toString();

                        // matches("") is true only for an empty string, so a title made only of
                        // spaces passes.
                        if (distanceTitle.matches("")) {
                            titleInput.setError("Please complete the title.");
                            valid = 0;
                        } else{
                            titleInput.setError(null);
                        }

                        // Notes may be empty.
                        String distanceNotes = notesInput.getText().toString();

                        if (valid == 1) {

                            // ArrayList.toString gives the bracketed, comma-separated form, so two
                            // latitudes save as text such as [1.5, 2.5]; the table stores these
                            // strings, not numbers.
                            longitudeText = longitudes.toString();
                            latitudeText = latitudes.toString();

                            title = distanceTitle;
                            notes = distanceNotes;

                            // stripTrailingZeros drops the truncated zeros, and toPlainString
                            // avoids exponent form. For example, 1234.500 becomes 1234.5, and
                            // 1000.000, which strips to 1E+3, becomes 1000. If distanceMeters was
                            // never set, this throws NullPointerException.
                            distanceString = distanceMeters.stripTrailingZeros().toPlainString();
                            Long tsLong = System.currentTimeMillis();
                            // The same value as a double goes into distance_real, beside the text
                            // form stored in distance.
                            Double distance_real = Double.parseDouble(distanceString);
                            // The pattern gives day, full month name, year and 24-hour time, with
                            // month names in the device locale.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale.getDefault());
                            // The timestamp round-trips through BigInteger unchanged, so date_time
                            // and the formatted date refer to the same instant.
                            BigInteger bi = new BigInteger(tsLong.toString());
                            Long date_time = bi.longValue();
                            String date_and_time = sdf.format(new Date(date_time));
                            // One row is written per confirmed save, and the database is closed
                            // straight after.
                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            // date_time holds epoch milliseconds, and date_and_time holds the
                            // readable form of the same moment.
                            values.put("date_time", tsLong);
                            values.put("date_and_time", date_and_time);
                            values.put("title", title);
                            values.put("notes", notes);
                            values.put("longtitude", longitudeText);
                            values.put("latitude", latitudeText);
                            values.put("distance", distanceString);
                            values.put("distance_real", distance_real);
                            db.insert("table_distance", null, values);
                            db.close();
                            savedSnackbar = Snackbar.make(drawerLayout, "The distance saved successfully.", Snackbar.LENGTH_LONG)
                                    .setAction("Action", null);
                            View sbView = savedSnackbar.getView();
                            // Background and text styling are applied directly to the snackbar's
                            // view.
                            sbView.setBackgroundColor(Color.parseColor("#22b14c"));
                            TextView textView = sbView.findViewById(R.id.snackbar_text);
                            textView.setTextSize(16);
                            textView.setTextColor(Color.WHITE);
                            savedSnackbar.show();
                            // Both buttons are disabled and given fixed disabled colors, so after
                            // a save the path can no longer be saved again or shortened through
                            // them.
                            saveButton.setEnabled(false);
                            saveButton.setColorDisabled(Color.rgb(16, 109, 209));
                            deleteLastButton.setEnabled(false);
                            deleteLastButton.setColorDisabled(Color.rgb(255, 0, 0));
                            // From here on, undoLastPoint only changes pointCount and the
                            // visibility of the delete button.
                            saved = true;
                            successText.setVisibility(View.VISIBLE);
                            // Skipped while no ad has loaded, which leaves the field null.
                            if (interstitialAd != null) {
                                interstitialAd.show(Find_distance_by_clicking_on_map.this);
                            }
                            // Dismissed only on success; after a failed check the dialog stays
                            // open with the error shown on the title field.
                            alert.dismiss();
                        }
                    }
                });
                Button buttonCancel = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                buttonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the dialog without writing anything.
                        alert.cancel();
                    }
                });

            }
        });
        alert.show();
    }


    /**
     * Removes the newest point, its marker and, while another point remains, the line to it, then
     * recomputes the total.
     * pointCount drops on every call, even when saved is true or no point is left to remove.
     */
    public static void undoLastPoint(Find_distance_by_clicking_on_map aDistanceClick) {

        // Decremented before the saved check, so a call after saving still lowers the count and
        // may hide the button.
        aDistanceClick.pointCount--;
        // Example: after three taps pointCount is 3. One undo leaves 2 and the button stays
        // visible; a third undo leaves 0 and hides it.
        if (aDistanceClick.pointCount <= 0) {
            aDistanceClick.deleteLastButton.setVisibility(View.GONE);
        } else {
            aDistanceClick.deleteLastButton.setVisibility(View.VISIBLE);
        }
        if (!aDistanceClick.saved) {
            if (!aDistanceClick.latLngStack.isEmpty()) {
                // Calling remove takes the marker off the map; popping only drops the reference.
                Marker marker = aDistanceClick.markerStack.pop();
                marker.remove();
                aDistanceClick.latLngStack.pop();
                // A line is popped only if at least one point remains after this pop, so
                // removing the only point removes no line.
                if (!aDistanceClick.latLngStack.isEmpty()) {
                    if (!aDistanceClick.lineStack.isEmpty()) {
                        Polyline line = aDistanceClick.lineStack.pop();
                        line.remove();
                    }
                }

                // With one point or none left there is no segment, so the save button is hidden;
                // with two or more it is shown.
                if (aDistanceClick.latLngStack.size() <= 1) {
                    aDistanceClick.saveButton.setVisibility(View.GONE);
                } else {
                    aDistanceClick.saveButton.setVisibility(View.VISIBLE);
                }

                // The total is rebuilt from scratch rather than reduced by the length of the
                // removed segment.
                aDistanceClick.totalDistanceKm = 0;

                // The lists must hold at least one element here; remove(size()-1) on an empty list
                // throws IndexOutOfBoundsException.
                aDistanceClick.latitudes.remove(aDistanceClick.latitudes.size()-1);
                aDistanceClick.longitudes.remove(aDistanceClick.longitudes.size()-1);

                // Tested against the stack after its pop, so the stack size must match the list
                // sizes after their removals.
                if (aDistanceClick.latLngStack.size() >= 2) {
                    // Sum of great-circle distances (spherical law of cosines) between consecutive points, in km
                    aDistanceClick.startLatRadians = new double[aDistanceClick.latitudes.size()];
                    aDistanceClick.endLatRadians = new double[aDistanceClick.latitudes.size()];
                    aDistanceClick.startLngRadians = new double[aDistanceClick.latitudes.size()];
                    aDistanceClick.endLngRadians = new double[aDistanceClick.latitudes.size()];
                    double cosBeta;
                    double d;

                    // Runs size-1 times, once per consecutive pair, so the last slot of each array
                    // keeps zero. For example, three points give segments 0-1 and 1-2.
                    for (int i = 0; i < aDistanceClick.latitudes.size() - 1; ++i) {
                        // Degrees become radians by multiplying by pi/180.
                        aDistanceClick.startLatRadians[i] = aDistanceClick.latitudes.get(i) * (Math.PI / 180);
                        aDistanceClick.endLatRadians[i] = aDistanceClick.latitudes.get(i+1) * (Math.PI / 180);
                        aDistanceClick.startLngRadians[i] = aDistanceClick.longitudes.get(i) * (Math.PI / 180);
                        aDistanceClick.endLngRadians[i] = aDistanceClick.longitudes.get(i+1) * (Math.PI / 180);
                        cosBeta = Math.sin(aDistanceClick.startLatRadians[i]) *
                                Math.sin(aDistanceClick.endLatRadians[i]) + Math.cos(aDistanceClick.startLatRadians[i]) *
                                Math.cos(aDistanceClick.endLatRadians[i]) * Math.cos(aDistanceClick.endLngRadians[i] - aDistanceClick.startLngRadians[i]);
                        // 6371.01 is the Earth radius in km. Example: two points one degree of
                        // latitude apart on the same meridian give cosBeta = cos(1°), and acos
                        // returns 0.0174533 rad, so d ≈ 111.195 km. Identical points give cosBeta
                        // ≈ 1, capped at 1 where rounding passes it, and d ≈ 0.
                        d = 6371.01 * Math.acos(Math.min(1, cosBeta));
                        aDistanceClick.totalDistanceKm = aDistanceClick.totalDistanceKm + d;
                    }
                }

                // new BigDecimal(double) keeps the exact binary value. Kilometres times 1000 times
                // unitFactor are then truncated, not rounded, to three places. For example,
                // 1.2345678 km with factor 1 gives 1234.5678, stored as 1234.567.
                aDistanceClick.formattedDistance = new BigDecimal(aDistanceClick.totalDistanceKm).multiply(new BigDecimal(1000)).
                        multiply(new BigDecimal(aDistanceClick.unitFactor)).setScale(3, BigDecimal.ROUND_DOWN);
                // The same value in metres without the unit factor; this is what a save writes.
                aDistanceClick.distanceMeters = new BigDecimal(aDistanceClick.totalDistanceKm).multiply(new BigDecimal(1000)).setScale(3, BigDecimal.ROUND_DOWN);

                // Refreshes the label, which goes blank when fewer than two points remain.
                aDistanceClick.updateDistanceText();

            }
        }
    }

    /**
     * Shows formattedDistance followed by unitLabel once latLngStack holds two or more points, and
     * clears the text otherwise. It only reads the stored total and never recomputes it.
     */
    public void updateDistanceText() {

        if(latLngStack.size() < 2){
            distanceText.setText("");
        }else if(latLngStack.size() < 2){
            return;
        }else{
            // No separator is added, so any space between number and unit has to come from
            // unitLabel.
            distanceText.setText(formattedDistance.toPlainString() + unitLabel);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Mirrors the registration in the map callback and relies on the locationProvider read
        // in onCreate. It is skipped without location permission.
        if (displayCurrentLocation) {
            if (locationProvider == 0) {
                //Request location updates:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Uses the same one-hour and 10 km limits as the map callback. Registering the
                    // same listener again replaces its earlier request.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3600000, 10000, this);
                }
            } else if (locationProvider == 1) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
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
            // Resumes the banner that onPause paused.
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        // Stops location updates for this listener while the screen is not in the foreground;
        // onResume registers again.
        if (displayCurrentLocation) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationManager.removeUpdates(this);
            }

        }
        if (adView != null) {
            adView.pause();
        }
        // super.onPause runs last, after location updates and the banner have been paused.
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (displayCurrentLocation) {
            // Skipped when the map never became ready.
            if (map != null && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                // Turns off the my-location layer; this call needs a location permission, hence
                // the check.
                map.setMyLocationEnabled(false);
            }
        }
        if (adView != null) {
            // Releases the banner before the activity is torn down.
            adView.destroy();
        }

        super.onDestroy();
    }
}
