/*
 * Edits one saved distance. onCreate reads the title, notes, coordinate lists and stored length of
 * a table_distance row, using the id from the launching intent. When the map is ready, it parses
 * the coordinate text and replays each point through addPoint, which pushes a marker, a point and
 * a connecting segment onto shared stacks. Map taps and the floating buttons are handed to
 * listener classes; undoLastPoint pops the last point and recomputes the length from the latitude
 * and longitude lists. showSaveDialog checks the title and overwrites the row, then sets saved,
 * after which addPoint and undoLastPoint stop changing the drawing. The row fields must be loaded
 * before the map callback runs, because the callback parses them.
 */
package com.obtatra.measurement_tool;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Stack;

import listeners.DatabaseHelper;
import listeners.DoubleListUtils;
import listeners.UpdateDistanceMapClickListener;
import listeners.StringUtils;
import listeners.UpdateDistanceClickListener;
import listeners.UpdateDistanceAdLoadCallback;
import listeners.UpdateDistanceDismissCallback;
import listeners.UpdateDistanceDrawerToggle;
import listeners.UpdateDistanceLocationSettingsListener;
import listeners.UpdateDistanceNavigationListener;
import listeners.UpdateDistanceNoOpClickListener;
import listeners.UpdateDistanceNoopDialogListener;

import settings.PreferenceConverter;

/**
 * Screen for editing one saved distance: it loads the stored points, lets taps add points and the
 * delete-last button remove them, recomputes the length, and writes the result back to the same
 * table_distance row.
 */
public class Update_distance extends AppCompatActivity implements LocationListener {

    public FloatingActionButton infoFab;
    public FloatingActionButton saveFab;
    /**
     * Shown or hidden from pointCount by addPoint and undoLastPoint.
     */
    public FloatingActionButton deleteLastFab;
    public TextView successView;
    public TextView distanceTextView;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public NavigationView navigationView;
    public AdView adView;
    public AdRequest adRequest;
    public InterstitialAd interstitialAd;
    /**
     * Used for location updates: requested in the map callback and onResume, removed in onPause.
     */
    public LocationManager locationManager;
    public GoogleMap map;
    /**
     * The map's loading dialog, dismissed by UpdateDistanceDismissCallback.
     */
    public ProgressDialog dialog;
    /**
     * Static, so it is shared by every instance; it is set in the map callback before the stored
     * points are replayed through addPoint.
     */
    public static BitmapDescriptor markerIcon;
    public String mapTypeName;
    public int zoomLevel;
    /**
     * Kept as text so that new BigDecimal takes the exact decimal value rather than a binary
     * double.
     */
    public String perimeterUnitFactor;
    public String perimeterUnitLabel;
    /**
     * lineWidth and lineColor are read from settings in the map callback and applied to each new
     * segment in addPoint.
     */
    public float lineWidth;
    public int lineColor;
    public boolean displayCurrentLocation;
    public int locationProvider;

    /**
     * points and markers always grow and shrink together, one marker per point; lines holds one
     * segment per pair of neighbouring points. latitudes and longitudes hold the same points for
     * the distance sum and for saving.
     */
    public final Stack<LatLng> points = new Stack<>();
    public final Stack<Polyline> lines = new Stack<>();
    public final Stack<Marker> markers = new Stack<>();
    public ArrayList<Double> latitudes = new ArrayList<>();
    public ArrayList<Double> longitudes = new ArrayList<>();
    /**
     * Scratch arrays in radians, rebuilt on each recompute; slot i holds the start and end of
     * segment i, and the last slot is never filled.
     */
    public double[] radLatitudes;
    public double[] radLatitudesNext;
    public double[] radLongitudes;
    public double[] radLongitudesNext;
    /**
     * segmentKm holds one segment at a time; totalKm is reset to 0 and summed again on each
     * recompute, never updated in place.
     */
    public double segmentKm;
    public double totalKm;
    /**
     * Length in the unit chosen in settings, truncated to 3 decimals; distanceMeters holds the same
     * sum in meters.
     */
    public BigDecimal convertedDistance = new BigDecimal(0);
    public BigDecimal distanceMeters;
    /**
     * pointCount only controls whether the delete button shows; editCount counts points added or
     * removed since loading, so a value above 0 tells showSaveDialog to save the new length.
     */
    public int pointCount;
    public int editCount;
    /**
     * A boxed Boolean; the negation checks unbox it.
     */
    public Boolean saved = Boolean.FALSE;
    public Snackbar snackbar;
    public DatabaseHelper databaseHelper;
    /**
     * Stays 0 unless the intent carries UPDATE_ID; the same id drives the load query and the
     * update.
     */
    public int updateId;
    public String titleText;
    public String notesText;
    public String latitudeText;
    public String longitudeText;
    /**
     * The row's distance in meters, as text; with no matching row it and the other text fields
     * stay null.
     */
    public String storedDistance;

    //For deleting last drawn point.
    public static void undoLastPoint(Update_distance updateDistance) {

        // Counted even when the point guard below removes nothing, so any press moves editCount
        // above 0 and the save writes distanceMeters.
        updateDistance.editCount++;

        // Decremented even when no point is removed; any value at or below 0 hides the delete
        // button.
        updateDistance.pointCount--;
        if (updateDistance.pointCount <= 0) {
            updateDistance.deleteLastFab.setVisibility(View.GONE);
        } else {
            updateDistance.deleteLastFab.setVisibility(View.VISIBLE);
        }

        if (!updateDistance.saved && !updateDistance.points.isEmpty()) {
            // Marker and point are popped together, so both stacks keep the same size.
            updateDistance.markers.pop().remove();
            updateDistance.points.pop();
            // A segment is popped only if a point still remains. Example: 3 points and 2 lines
            // become 2 and 1; removing a lone point leaves lines alone, since it had no segment.
            if (!updateDistance.points.isEmpty() && !updateDistance.lines.isEmpty()) {
                updateDistance.lines.pop().remove();
            }
            // Saving needs at least 2 points, the same threshold addPoint uses.
            if (updateDistance.points.size() <= 1) {
                updateDistance.saveFab.setVisibility(View.GONE);
            } else {
                updateDistance.saveFab.setVisibility(View.VISIBLE);
            }

            updateDistance.totalKm = 0;
            // Assumes the coordinate lists hold one entry per point, as the replay in the map
            // callback keeps them; the last entry matches the popped point.
            updateDistance.latitudes.remove(updateDistance.latitudes.size() - 1);
            updateDistance.longitudes.remove(updateDistance.longitudes.size() - 1);

            // With fewer than 2 points the sum is skipped, totalKm stays 0, both lengths become 0
            // and updateDistanceText shows nothing.
            if (updateDistance.points.size() >= 2) {
                updateDistance.radLatitudes = new double[updateDistance.latitudes.size()];
                updateDistance.radLatitudesNext = new double[updateDistance.latitudes.size()];
                updateDistance.radLongitudes = new double[updateDistance.latitudes.size()];
                updateDistance.radLongitudesNext = new double[updateDistance.latitudes.size()];
                for (int i = 0; i < updateDistance.latitudes.size() - 1; i++) {
                    // 0.017453292519943295 is pi/180, so degrees become radians.
                    updateDistance.radLatitudes[i] = updateDistance.latitudes.get(i) * 0.017453292519943295;
                    updateDistance.radLatitudesNext[i] = updateDistance.latitudes.get(i + 1) * 0.017453292519943295;
                    updateDistance.radLongitudes[i] = updateDistance.longitudes.get(i) * 0.017453292519943295;
                    updateDistance.radLongitudesNext[i] = updateDistance.longitudes.get(i + 1) * 0.017453292519943295;
                    // Spherical law of cosines with a 6371.01 km radius, giving each segment in km;
                    // the cosine of two equal points is capped at 1 where rounding passes it.
                    updateDistance.segmentKm = 6371.01 * Math.acos(Math.min(1,
                            (Math.sin(updateDistance.radLatitudes[i]) * Math.sin(updateDistance.radLatitudesNext[i])) +
                                    (Math.cos(updateDistance.radLatitudes[i]) * Math.cos(updateDistance.radLatitudesNext[i]) *
                                            Math.cos(updateDistance.radLongitudesNext[i] - updateDistance.radLongitudes[i]))));
                    // Example: two points on the equator one degree of longitude apart give
                    // acos(cos 0.017453) = 0.017453 rad, times 6371.01 is about 111.19 km.
                    updateDistance.totalKm += updateDistance.segmentKm;
                }
            }

            // Displayed value = km x 1000 x perimeterUnitFactor, truncated to three decimals.
            updateDistance.convertedDistance = new BigDecimal(updateDistance.totalKm).multiply(new BigDecimal(1000))
                    .multiply(new BigDecimal(updateDistance.perimeterUnitFactor)).setScale(3, BigDecimal.ROUND_DOWN);
            // The same km value in meters only, which is what a save writes. Example: totalKm
            // 1.2345678 gives 1234.5678, truncated to 1234.567.
            updateDistance.distanceMeters = new BigDecimal(updateDistance.totalKm).multiply(new BigDecimal(1000))
                    .setScale(3, BigDecimal.ROUND_DOWN);
            updateDistance.updateDistanceText();
        }
    }

    //For drawing and countering next marker.
    public void addPoint(LatLng point) {
        // After the increment, any count of 1 or more shows the delete button, even when the saved
        // check below skips drawing.
        pointCount++;

        if (pointCount >= 1) {
            deleteLastFab.setVisibility(View.VISIBLE);
        } else {
            deleteLastFab.setVisibility(View.GONE);
        }

        if (!saved) {
            // The first point draws no segment; each later point joins the current top of the
            // stack, which is read with peek before the new point is pushed.
            if (!points.isEmpty()) {
                PolylineOptions lineOptions = new PolylineOptions();
                lineOptions.color(lineColor);
                lineOptions.width(lineWidth);
                lineOptions.add(points.peek());
                lineOptions.add(point);
                // One segment is pushed per point after the first, which keeps lines one shorter
                // than points.
                lines.push(map.addPolyline(lineOptions));
                // The check runs before the push, so 1 point here means 2 after it, the minimum
                // for a distance.
                if (points.size() >= 1) {
                    saveFab.setVisibility(View.VISIBLE);
                } else {
                    saveFab.setVisibility(View.GONE);
                }
            }
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(point);
            markerOptions.flat(true);
            markerOptions.icon(markerIcon);
            // Marker and point are pushed together; addPoint does not touch the latitude and
            // longitude lists, so its caller has to append them.
            markers.push(map.addMarker(markerOptions));
            points.push(point);
            // No recompute happens here, so the text shows whatever convertedDistance already
            // holds.
            updateDistanceText();
        }
    }

    public void updateDistanceText() {
        // With fewer than 2 points the text is blank; otherwise it reads value, space, unit label.
        if (points.size() < 2) {
            distanceTextView.setText("");
        } else {
            // toPlainString keeps large or small values out of exponent notation.
            distanceTextView.setText(convertedDistance.toPlainString() + " " + perimeterUnitLabel);
        }
    }

    /**
     * Asks for the title and notes, then overwrites the loaded row with the current points and
     * length.
     */
    public void showSaveDialog() {
        // Inflated with no parent, because the dialog hosts the view.
        View mView = getLayoutInflater().inflate(R.layout.custom_dialog_update_the_distance, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setView(mView);
        // The OK handler is attached once the dialog is shown, so an empty title keeps it open.
        mBuilder.setPositiveButton("OK", null);
        mBuilder.setNegativeButton("CANCEL", null);
        final AlertDialog alert = mBuilder.create();
        final EditText titleEdit = mView.findViewById(R.id.input_distance);
        // Both fields are filled from the loaded row, so a save with no edits keeps the old title
        // and notes.
        titleEdit.setText(titleText);
        titleEdit.setTextColor(Color.BLACK);
        titleEdit.setHintTextColor(Color.GRAY);
        final EditText notesEdit = mView.findViewById(R.id.input_notes);
        notesEdit.setText(notesText);
        notesEdit.setTextColor(Color.BLACK);
        notesEdit.setHintTextColor(Color.GRAY);
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String titleInput = titleEdit.getText().toString();
                        boolean validTitle = true;
                        // Only a title with no characters fails; a title of spaces passes.
                        if (titleInput.matches("")) {
                            titleEdit.setError("Please complete the title.");
                            validTitle = false;
                        } else {
                            titleEdit.setError(null);
                        }
                        if (validTitle) {
                            // No point added or removed since loading: the stored distance is
                            // saved again; otherwise the new length, always in meters.
                            String distanceResult;
                            if (editCount == 0) {
                                // Example: a stored "1234.500" becomes "1234.5", and "1200" stays
                                // "1200", because toPlainString undoes the exponent form that
                                // stripTrailingZeros would give.
                                distanceResult = new BigDecimal(storedDistance).stripTrailingZeros().toPlainString();
                            } else {
                                distanceResult = distanceMeters.stripTrailingZeros().toPlainString();
                            }
                            // The row gets both the raw millisecond time and a formatted text
                            // version of the same instant.
                            Long currentDateInMills = System.currentTimeMillis();
                            SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale.getDefault());
                            ContentValues values = new ContentValues();
                            values.put("date_time", currentDateInMills);
                            values.put("date_and_time", formatter.format(new Date(currentDateInMills)));
                            values.put("title", titleInput);
                            values.put("notes", notesEdit.getText().toString());
                            // The lists are stored in their toString form, e.g. [12.5, 12.6], and
                            // the table spells the column "longtitude".
                            values.put("longtitude", longitudes.toString());
                            values.put("latitude", latitudes.toString());
                            values.put("distance", distanceResult);
                            // A numeric copy of the same string, so both columns always agree.
                            values.put("distance_real", Double.parseDouble(distanceResult));
                            SQLiteDatabase db = databaseHelper.getWritableDatabase();
                            // The id is bound as an argument; if no row has that id, nothing is
                            // written.
                            db.update("table_distance", values, "id = ?", new String[]{String.valueOf(updateId)});
                            db.close();
                            snackbar = Snackbar.make(drawerLayout, "The distance updated successfully.", Snackbar.LENGTH_LONG);
                            snackbar.setAction("Action", null);
                            View sbView = snackbar.getView();
                            // The snackbar is coloured green with white, larger text to mark
                            // success.
                            sbView.setBackgroundColor(Color.parseColor("#22b14c"));
                            TextView textView = sbView.findViewById(R.id.snackbar_text);
                            textView.setTextSize(16);
                            textView.setTextColor(Color.WHITE);
                            snackbar.show();
                            // After a save, editing is locked: the buttons are disabled, and saved
                            // makes taps, addPoint and undoLastPoint do nothing.
                            saveFab.setEnabled(false);
                            // Disabled colours are set so the buttons keep their look after
                            // saving.
                            saveFab.setColorDisabled(Color.rgb(16, 109, 209));
                            deleteLastFab.setEnabled(false);
                            deleteLastFab.setColorDisabled(Color.rgb(255, 0, 0));
                            saved = true;
                            successView.setVisibility(View.VISIBLE);
                            // The interstitial is shown only if the field holds an ad at this
                            // point.
                            if (interstitialAd != null) {
                                interstitialAd.show(Update_distance.this);
                            }
                            alert.dismiss();
                        }
                    }
                });
            }
        });
        alert.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_distance);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The mask limits the change to the logo flag and leaves the other display options as
            // set above.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_USE_LOGO, ActionBar.DISPLAY_USE_LOGO);
        }

        //Opens toolbar and interactive navigation panel.
        drawerLayout = findViewById(R.id.drawerLayout);
        drawerToggle = new UpdateDistanceDrawerToggle(Update_distance.this, this, drawerLayout, R.string.hello_world, R.string.hello_world);
        drawerLayout.addDrawerListener(drawerToggle);
        navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new UpdateDistanceNavigationListener(this));
        // A null tint list lets the menu icons keep their own colours.
        navigationView.setItemIconTintList(null);

        // The views are found before the map callback, which adds the stored points through them.
        successView = findViewById(R.id.success);
        distanceTextView = findViewById(R.id.distance_text);
        infoFab = findViewById(R.id.fab_info);
        saveFab = findViewById(R.id.fab_save);
        deleteLastFab = findViewById(R.id.fab_delete_last_point);
        // Each button gets its own UpdateDistanceClickListener instance, bound to this activity.
        infoFab.setOnClickListener(new UpdateDistanceClickListener(this));
        saveFab.setOnClickListener(new UpdateDistanceClickListener(this));
        deleteLastFab.setOnClickListener(new UpdateDistanceClickListener(this));

        //Setting AdMob.
        databaseHelper = new DatabaseHelper(getApplicationContext());
        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The same request object is reused for the interstitial; its result goes to
        // UpdateDistanceAdLoadCallback.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new UpdateDistanceAdLoadCallback(this));

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // The launching intent must carry the id_for_update extra, because its value is read and
        // compared directly.
        if (getIntent().getStringExtra("id_for_update").equalsIgnoreCase("id_for_update")) {
            updateId = getIntent().getIntExtra("UPDATE_ID", 0);
        }

        // The id is passed as a bound argument rather than joined into the SQL.
        Cursor cursor = databaseHelper.getWritableDatabase().rawQuery(
                "SELECT id, title, notes, longtitude, latitude, distance FROM table_distance WHERE id = ?",
                new String[]{String.valueOf(updateId)});
        // Only an exact single match loads the fields; otherwise they stay null.
        if (cursor.getCount() == 1) {
            cursor.moveToFirst();
            titleText = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            notesText = cursor.getString(cursor.getColumnIndexOrThrow("notes"));
            longitudeText = cursor.getString(cursor.getColumnIndexOrThrow("longtitude"));
            latitudeText = cursor.getString(cursor.getColumnIndexOrThrow("latitude"));
            storedDistance = cursor.getString(cursor.getColumnIndexOrThrow("distance"));
        }
        cursor.close();

        // The fragment with this id must be a Snippet_window_for_update_distance, or the cast
        // fails.
        Snippet_window_for_update_distance mapFragment = (Snippet_window_for_update_distance) getSupportFragmentManager().findFragmentById(R.id.fragment);
        // The callback runs after the map is ready, by which time the row fields above have been
        // loaded.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                // The map is cleared and pointCount reset so the replay below starts from nothing.
                map.clear();
                pointCount = 0;
                // Settings are stored as strings, so numeric ones go through parseInt.
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                int mapType = Integer.parseInt(sharedPreferences.getString("map_type", "0"));
                mapTypeName = PreferenceConverter.mapTypeName(mapType);
                // Zoom is passed to PreferenceConverter as raw text, unlike the other numeric
                // settings.
                zoomLevel = PreferenceConverter.zoomLevel(sharedPreferences.getString("zoom_level", "18"));
                int perimeterUnit = Integer.parseInt(sharedPreferences.getString("perimeter_unit", "1"));
                perimeterUnitFactor = PreferenceConverter.perimeterFactor(perimeterUnit);
                perimeterUnitLabel = PreferenceConverter.perimeterLabel(perimeterUnit);
                lineWidth = PreferenceConverter.lineWidth(Integer.parseInt(sharedPreferences.getString("line_width", "2")));
                lineColor = PreferenceConverter.lineColor(Integer.parseInt(sharedPreferences.getString("line_color", "0")));
                // Defaults to true, so location tracking is on unless the setting is turned off.
                displayCurrentLocation = sharedPreferences.getBoolean("display_current_location", true);

                if (displayCurrentLocation) {
                    locationProvider = Integer.parseInt(sharedPreferences.getString("provider", "0"));
                    // 0 is the network provider and 1 is GPS. The settings dialog is only a prompt;
                    // updates are requested here only if the provider is enabled now, otherwise
                    // in onResume.
                    String provider = (locationProvider == 0) ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
                    if (!locationManager.isProviderEnabled(provider)) {
                        AlertDialog.Builder locationSettings = new AlertDialog.Builder(Update_distance.this);
                        locationSettings.setTitle("LOCATION SETTINGS");
                        locationSettings.setMessage((locationProvider == 0 ? "Network" : "GPS") + " Location is not enabled.\nDo you want to go to settings to enable it?");
                        locationSettings.setPositiveButton("Location Settings", new UpdateDistanceLocationSettingsListener(Update_distance.this));
                        if (locationProvider == 0) {
                            locationSettings.setNegativeButton("Cancel", new UpdateDistanceNoOpClickListener(Update_distance.this));
                        } else {
                            locationSettings.setNegativeButton("Cancel", new UpdateDistanceNoopDialogListener(Update_distance.this));
                        }
                        locationSettings.show();
                    } else {
                        try {
                            // Requests updates at least 3600000 ms (one hour) and 10000 m apart,
                            // delivered to onLocationChanged.
                            locationManager.requestLocationUpdates(provider, 3600000, 10000, Update_distance.this);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                }

                map.setMapType(PreferenceConverter.mapType(mapType));
                map.getUiSettings().setZoomControlsEnabled(sharedPreferences.getBoolean("display_zoom_level", true));
                map.getUiSettings().setCompassEnabled(sharedPreferences.getBoolean("display_compass", true));
                map.getUiSettings().setMapToolbarEnabled(sharedPreferences.getBoolean("display_map_toolbar", false));

                // Cancelable, so the user can dismiss it before the map finishes loading.
                dialog = new ProgressDialog(Update_distance.this);
                dialog.setTitle(mapTypeName + " Map Loading...");
                dialog.setMessage("Please wait");
                dialog.setCancelable(true);
                dialog.show();
                map.setOnMapLoadedCallback(new UpdateDistanceDismissCallback(Update_distance.this));

                //Each step stores one parsed coordinate and moves to the next one.
                markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.marker);
                // The text was saved in list toString form, such as [12.5, 12.6]; trimRange is
                // applied with 1, 1 before splitting on commas.
                latitudeText = StringUtils.trimRange(latitudeText, 1, 1);
                String[] latitudeParts = latitudeText.split(",");
                ArrayList<Double> latitudeValues = new ArrayList<>();
                // The index is whatever addParsedValue returns, so that helper decides how the
                // loop moves on and when it ends.
                for (int i = 0; i < latitudeParts.length; i = DoubleListUtils.addParsedValue(latitudeParts[i], latitudeValues, i, 1)) { }
                longitudeText = StringUtils.trimRange(longitudeText, 1, 1);
                String[] longitudeParts = longitudeText.split(",");
                ArrayList<Double> longitudeValues = new ArrayList<>();
                for (int i = 0; i < longitudeParts.length; i = DoubleListUtils.addParsedValue(longitudeParts[i], longitudeValues, i, 1)) { }

                // Index i of both lists is one point; addPoint draws it and the coordinate lists
                // keep it for the distance sum and for saving.
                LatLng latLng = new LatLng(0, 0);
                // Bounded by the latitude count; each index also reads longitudeValues, which must
                // be at least as long.
                for (int i = 0; i < latitudeValues.size(); i++) {
                    latLng = new LatLng(latitudeValues.get(i), longitudeValues.get(i));
                    // Replaying through addPoint leaves editCount at 0, so the replay alone does
                    // not count as an edit.
                    addPoint(latLng);
                    latitudes.add(latLng.latitude);
                    longitudes.add(latLng.longitude);
                }

                // The camera centres on the last replayed point.
                map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoomLevel, 0, 0)));
                // Tap handling is attached only after the replay, so taps cannot mix with the
                // stored points.
                map.setOnMapClickListener(new UpdateDistanceMapClickListener(Update_distance.this));

                // The stored length, in meters, is shown in the chosen unit until a point is added
                // or removed.
                convertedDistance = new BigDecimal(storedDistance).multiply(new BigDecimal(perimeterUnitFactor)).setScale(3, BigDecimal.ROUND_DOWN);
                updateDistanceText();
            }
        });
    }

    @Override
    public void onLocationChanged(Location location) {
        // The my-location layer is enabled only when either location permission is held; the
        // camera then follows each update at zoomLevel.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoomLevel, 0, 0)));
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle's indicator with the drawer state.
        drawerToggle.syncState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors the request in the map callback; skipped without location permission.
        if (displayCurrentLocation) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // GPS needs fine permission before Android 12; coarse alone throws there.
                try {
                    // Same provider choice, timing and distance as the request in the map
                    // callback.
                    locationManager.requestLocationUpdates((locationProvider == 0) ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER, 3600000, 10000, this);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (displayCurrentLocation) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Removes the updates that onResume or the map callback requested, under the same
                // permission check.
                locationManager.removeUpdates(this);
            }
        }
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button first; anything else falls through to the default
        // handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration to the drawer toggle.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawerLayout);
        // An open drawer is closed first. Otherwise, without a save the screen just finishes;
        // after a save it opens Display_all_measurements in a cleared task, so Back cannot return
        // to this screen or to the details of the old row.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (!saved) {
            finish();
        } else {
            // After a save, Back opens Display_all_measurements in a cleared task instead of
            // finishing this screen.
            Intent distancesWindow = new Intent(Update_distance.this, Display_all_measurements.class);
            distancesWindow.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(distancesWindow);
        }
    }
}
