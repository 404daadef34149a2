/*
 * Edits a previously saved area record on a map. onCreate reads one row of table_area, chosen by
 * an id from the launching intent, and once the map is ready its stored coordinates are replayed
 * through addPoint to rebuild the markers and connecting lines. The point, marker and polyline
 * stacks and the pathLatitudes/pathLongitudes lists hold the drawing's state and must stay in
 * step: addPoint pushes onto the stacks, undoLastPoint pops them and recomputes the perimeter, and
 * updateDisplays with calculateArea refreshes the text views and the filled polygon.
 * showSaveDialog writes the result back to the same row and then locks further edits. Location
 * updates only enable the location layer and move the camera.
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
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import com.google.android.gms.ads.AdRequest;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import com.google.maps.android.SphericalUtil;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Stack;

import listeners.DatabaseHelper;
import listeners.DoubleListUtils;
import listeners.StringUtils;
import listeners.UpdateAreaGpsSettingsListener;
import listeners.UpdateAreaEmptyListener;
import listeners.DecimalUtils;
import listeners.UpdateAreaNetworkSettingsListener;
import listeners.UpdateAreaAdLoadCallback;
import listeners.UpdateAreaDrawerToggle;
import listeners.UpdateAreaNavigationListener;
import listeners.UpdateAreaClickListener;
import listeners.DismissDialogCallback;
import listeners.UpdateAreaMapClickListener;

import androidx.core.content.ContextCompat;

import settings.PreferenceConverter;

/**
 * Implements LocationListener so the activity itself can be passed to requestLocationUpdates, and
 * OnMapsSdkInitializedCallback so it can be handed to MapsInitializer.initialize.
 */
public class Update_area extends AppCompatActivity implements LocationListener, OnMapsSdkInitializedCallback {

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //                                    Below View Components                                  //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public FloatingActionButton fabDeleteLastPoint;
    public FloatingActionButton infoFab;
    /**
     * Shown once the path holds at least three points; disabled after a successful save.
     */
    public FloatingActionButton saveFab;
    /**
     * Made visible after a successful save.
     */
    public TextView successView;
    public TextView areaTextView;
    public TextView distanceTextView;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public NavigationView navigationView;

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //                                    Below Location Variables                               //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public LocationManager locationManager;
    /**
     * One entry per point on pointStack, in the same order; undoLastPoint removes the last entry
     * whenever it pops a point.
     */
    public ArrayList<Double> pathLatitudes;
    /**
     * Same length and order as pathLatitudes; both are saved as ArrayList.toString text such as
     * [12.5, 12.6, 12.7].
     */
    public ArrayList<Double> pathLongitudes;
    /**
     * Perimeter in the chosen unit, truncated to 3 decimals; set only by undoLastPoint and read by
     * updateDisplays, starting at 0.
     */
    public BigDecimal displayPerimeter = new BigDecimal(0);
    /**
     * Same ring length in meters with no unit factor; this is the perimeter saved once editCount
     * is above 0.
     */
    public BigDecimal perimeterMeters;

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //                                        Below AdMob                                        //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public AdView adView;
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //                                      Below Map Variables                                  //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public static BitmapDescriptor markerIcon;
    /**
     * Null until onMapReady runs; every drawing method depends on it.
     */
    public GoogleMap map;
    /**
     * Raw preference index; PreferenceConverter turns it into the map type constant and display
     * name below.
     */
    public int mapType;
    public int mapTypeValue;
    public String mapTypeName;
    /**
     * Zoom used for every camera move, both on load and on each location fix.
     */
    public int zoomLevel;
    public int perimeterUnit;
    /**
     * Kept as text so it can build a BigDecimal from its decimal digits rather than from a double.
     */
    public String perimeterFactor;
    public String perimeterUnitLabel;
    public int areaUnit;
    /**
     * Text form of the area multiplier, for the same reason as perimeterFactor.
     */
    public String areaFactor;
    public String areaUnitLabel;
    /**
     * Width and color applied to each polyline addPoint draws.
     */
    public float lineWidth;
    public int lineColor;
    public boolean displayCompass;
    public boolean displayZoomLevel;
    public boolean displayMapToolbar;
    /**
     * Read from preferences in onMapReady; until then it is false, so onPause, onResume and
     * onDestroy skip all location work.
     */
    public boolean displayCurrentLocation;
    /**
     * 0 selects the network provider, 1 selects GPS; any other value requests no updates.
     */
    public int locationProvider;

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //                                 Below General Variables                                   //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public Context context;
    /**
     * Shown while the map loads, titled with the map type name.
     */
    public ProgressDialog progressDialog;
    /**
     * Decides what the back button does: finish when false, open the list of areas when true.
     */
    public boolean areaSaved;
    public Snackbar snackbar;
    public Boolean isSaved = Boolean.FALSE;
    /**
     * Area and perimeter as stored in the row; kept for the save when no point was undone and
     * shown on load after unit conversion.
     */
    public String areaText;
    public String perimeterText;
    public String titleInput;
    public String notesInput;
    /**
     * Text written to the area and perimeter columns by the save.
     */
    public String areaResult;
    public String perimeterResult;
    public String latitudesString;
    public String longitudesString;
    /**
     * Top is the last point added; addPoint links each new point to it, and the whole stack is
     * passed to SphericalUtil.computeArea and the polygon.
     */
    public final Stack<LatLng> pointStack = new Stack<>();
    /**
     * Holds one line fewer than pointStack, since the first point has nothing to connect to; the
     * top is always the line ending at the top point.
     */
    public final Stack<Polyline> polylineStack = new Stack<>();
    /**
     * One marker per point, pushed and popped together with pointStack.
     */
    public final Stack<Marker> markerStack = new Stack<>();
    public int pointCount;
    /**
     * Starts at 0 in onCreate; showSaveDialog keeps the stored figures only while it is still 0.
     */
    public int editCount;
    public DatabaseHelper databaseHelper;
    /**
     * Last polygon drawn; calculateArea removes it before drawing another, so at most one fill is
     * on the map.
     */
    public Polygon polygon;
    public ArrayList<Double> latitudeValues = new ArrayList<>();
    public ArrayList<Double> longitudeValues = new ArrayList<>();
    /**
     * Scratch arrays rebuilt by undoLastPoint on each recompute; index i holds point i, the next
     * arrays hold point i+1, wrapping to point 0 at the end.
     */
    public double[] latRadians;
    public double[] lngRadians;
    public double[] nextLatRadians;
    public double[] nextLngRadians;
    /**
     * Alpha 128 of 255, so the fill is about half transparent over the map.
     */
    public int fillColor = Color.argb(128, 39, 112, 232);
    /**
     * Closed-ring length in kilometers from the latest recompute in undoLastPoint.
     */
    public double perimeterSum;

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //                                Below General Variables 2                                  //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public int recordId;
    public String latitudeText;
    public String longitudeText;
    public String titleText;
    public String notesText;
    public Cursor cursor;
    /**
     * Taken from the UPDATE_ID extra; stays 0 when that extra is not read.
     */
    public int updateId;
    public double segmentKm;
    public double perimeterKm;

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //                                       Custom Methods                                      //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    //For deleting last drawn point.
    public static void undoLastPoint(Update_area updateArea){

        // Within this class editCount rises only here, so a value above 0 tells
        // showSaveDialog that the stored figures no longer match the points.
        updateArea.editCount ++;

        // Drops on every call, even when nothing is popped below, so repeated undos can push it
        // under 0; the delete button hides at 0 or less.
        updateArea.pointCount --;
        if (updateArea.pointCount <= 0){
            updateArea.fabDeleteLastPoint.setVisibility(View.GONE); } else {
            updateArea.fabDeleteLastPoint.setVisibility(View.VISIBLE); }

        // A saved drawing or an empty stack leaves the map and perimeter untouched, though the
        // counters above have already moved.
        if (!updateArea.isSaved && !updateArea.pointStack.isEmpty()){
            // Marker and point leave together so the two stacks stay aligned.
            updateArea.markerStack.pop().remove();
            updateArea.pointStack.pop();
            // With one point left before the pop there is no line to remove: popping B from [A, B]
            // removes the A-B line, popping A from [A] removes none.
            if (!updateArea.pointStack.isEmpty() && !updateArea.polylineStack.isEmpty()) {
                updateArea.polylineStack.pop().remove(); }
            // Save needs at least three remaining points, enough for a polygon.
            if (updateArea.pointStack.size() <=2){
                updateArea.saveFab.setVisibility(View.GONE); } else {
                updateArea.saveFab.setVisibility(View.VISIBLE); }

            // The perimeter is rebuilt from scratch over the remaining points, not adjusted by the
            // removed edge.
            updateArea.perimeterSum = 0.00;
            // The path lists drop their last entry to match the popped point.
            updateArea.pathLatitudes.remove(updateArea.pathLatitudes.size()-1);
            updateArea.pathLongitudes.remove(updateArea.pathLongitudes.size()-1);

            // Spherical law of cosines with an Earth radius of 6371.01 km. The last index pairs
            // with index 0, so the sum covers the closed ring, including the edge back to the
            // start. The cosine of two equal points is capped at 1 where rounding passes it.
            if (updateArea.pointStack.size() >= 2) {

                //This part is for converting Latitude and Longitude Coordinates in Degrees to Radians that is equivalent to 0.017453292519943295. //
                updateArea.latRadians = new double[updateArea.pathLatitudes.size()];
                updateArea.nextLatRadians = new double[updateArea.pathLatitudes.size()];
                updateArea.lngRadians = new double[updateArea.pathLatitudes.size()];
                updateArea.nextLngRadians = new double[updateArea.pathLatitudes.size()];
                // Fewer than two remaining points skip this loop, leaving perimeterSum at 0 and
                // displayPerimeter unchanged; updateDisplays then blanks the distance text.
                for (int i=0; i<updateArea.pathLatitudes.size(); i++) {
                    updateArea.latRadians[i] = updateArea.pathLatitudes.get(i)*0.017453292519943295;
                    if (i < updateArea.pathLatitudes.size()-1){
                        updateArea.nextLatRadians[i] = updateArea.pathLatitudes.get(i+1)*0.017453292519943295; } else {
                        if (i == updateArea.pathLatitudes.size()-1){
                            updateArea.nextLatRadians[i] = updateArea.pathLatitudes.get(0)*0.017453292519943295;}}

                    updateArea.lngRadians [i] = updateArea.pathLongitudes.get(i)*0.017453292519943295;
                    if (i < updateArea.pathLatitudes.size()-1){
                        updateArea.nextLngRadians [i] = updateArea.pathLongitudes.get(i+1)*0.017453292519943295; } else {
                        if (i == updateArea.pathLatitudes.size()-1){
                            updateArea.nextLngRadians[i] = updateArea.pathLongitudes.get(0)*0.017453292519943295;}}
                    // Example: points (0, 0) and (0, 1) give cos terms of 1 and cos(0.0174533) ≈
                    // 0.99985, so acos returns 0.0174533 rad and 6371.01 km times that is about
                    // 111.195 km; the return edge doubles it to about 222.390 km.
                    updateArea.perimeterSum = updateArea.perimeterSum + 6371.01
                            *Math.acos(Math.min(1, Math.cos(updateArea.latRadians[i])*Math.cos(updateArea.nextLatRadians[i])
                                    *Math.cos(updateArea.nextLngRadians[i]-updateArea.lngRadians[i])
                                    + Math.sin(updateArea.latRadians[i])*Math.sin(updateArea.nextLatRadians[i])));}}

            // Two points make the ring walk A to B and back, so displayPerimeter is halved: about
            // 222.390 km × 1000 × a factor of 1 ÷ 2 gives about 111195.1; dividing by 2 always
            // ends, so BigDecimal.divide does not throw.
            if (updateArea.pointStack.size() == 2){
                updateArea.displayPerimeter = new BigDecimal (updateArea.perimeterSum)
                        .multiply(new BigDecimal(1000))
                        .multiply(new BigDecimal(updateArea.perimeterFactor))
                        .divide(new BigDecimal(2))
                        .setScale(3, BigDecimal.ROUND_DOWN);
                // BigDecimal(double) takes the double's full binary value, and setScale with
                // ROUND_DOWN truncates it to 3 decimals, never rounding up.
                updateArea.perimeterMeters = new BigDecimal(updateArea.perimeterSum)
                        .multiply(new BigDecimal(1000))
                        .setScale(3, BigDecimal.ROUND_DOWN); } else { if (updateArea.pointStack.size() >= 3) {
                // Three or more points: the ring already ends with the closing edge, so nothing is
                // halved.
                updateArea.displayPerimeter = new BigDecimal (updateArea.perimeterSum)
                        .multiply(new BigDecimal(1000))
                        .multiply(new BigDecimal(updateArea.perimeterFactor))
                        .setScale(3, BigDecimal.ROUND_DOWN);
                updateArea.perimeterMeters = new BigDecimal(updateArea.perimeterSum)
                        .multiply(new BigDecimal(1000))
                        .setScale(3, BigDecimal.ROUND_DOWN);}}
            // Runs only when a point was actually popped.
            updateArea.updateDisplays(); }}

    //For drawing and countering next marker.
    public void addPoint(LatLng point){
        pointCount++;

        // pointCount counts calls here and in undoLastPoint, independent of pointStack; it only
        // controls whether the delete button shows.
        if (pointCount >= 1){
            // Ends VISIBLE; the else branch is reached only when earlier undo calls had driven
            // pointCount below zero.
            fabDeleteLastPoint.setVisibility(View.GONE);
            fabDeleteLastPoint.setVisibility(View.VISIBLE); } else {
            fabDeleteLastPoint.setVisibility(View.GONE); }

        // After a save nothing is drawn, though pointCount above has still changed.
        if (!isSaved){

            // The first point gets only a marker, since there is no earlier point to link.
            if (!pointStack.isEmpty()){
                PolylineOptions polylineOptions = new PolylineOptions();
                polylineOptions.color(lineColor);
                polylineOptions.width(lineWidth);
                // The line starts at the current top point; the new point is pushed only at the
                // end, so peek still sees the previous one.
                polylineOptions.add(pointStack.peek());
                // Throws a NullPointerException with this message when point is null, before the
                // polyline takes it.
                Preconditions.checkNotNull(point, "point must not be null.");
                polylineOptions.add(point);
                polylineStack.push(map.addPolyline(polylineOptions));
                // Size is checked before the push, so 2 here means the path is about to hold three
                // points.
                if (pointStack.size() >= 2){
                    saveFab.setVisibility(View.VISIBLE); } else {
                    saveFab.setVisibility(View.GONE); }}
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(point);
            markerOptions.draggable(true);
            markerOptions.icon(markerIcon);
            markerStack.push(map.addMarker(markerOptions));
            pointStack.push(point);
            // pathLatitudes and pathLongitudes are not touched here; the caller appends them, as
            // onMapReady does after each addPoint.
            updateDisplays(); }}

    public void showSaveDialog() {

        ///////////////////////////////////////////////////////////////////////////////////////////
        //                                Below Inflate dialog with custom view.                 //
        ///////////////////////////////////////////////////////////////////////////////////////////
        View mView = getLayoutInflater().inflate(R.layout.custom_dialog_update_the_area, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setView(mView);
        // Null listeners here; the real ones are attached in onShow through getButton, which stops
        // the default auto-dismiss so an empty title keeps the dialog open.
        mBuilder.setPositiveButton("OK", null);
        mBuilder.setNegativeButton("CANCEL", null);
        final AlertDialog dialog = mBuilder.create();
        // Prefilled with the stored title and notes, so saving without typing keeps them.
        final EditText titleEdit = mView.findViewById(R.id.input_distance);
        titleEdit.setText(titleText);
        titleEdit.setTextColor(Color.BLACK);
        titleEdit.setHintTextColor(Color.GRAY);
        final EditText notesEdit = mView.findViewById(R.id.input_notes);
        notesEdit.setText(notesText);
        notesEdit.setTextColor(Color.BLACK);
        notesEdit.setHintTextColor(Color.GRAY);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String titleValue = titleEdit.getText().toString();
                        boolean validTitle = true;
                        // matches("") is true only for an empty string; a title of spaces passes.
                        if (titleValue.matches("")) {
                            titleEdit.setError("Please complete the title.");
                            validTitle = false;
                        } else {
                            titleEdit.setError(null); }
                        String notesValue = notesEdit.getText().toString();
                        if (validTitle == true) {
                            // Coordinates are saved as ArrayList.toString text, the form
                            // onMapReady splits on commas when loading.
                            longitudesString = pathLongitudes.toString();
                            latitudesString = pathLatitudes.toString();
                            // No undo since loading means the stored figures still fit the points,
                            // so they are only normalized: "1500.000" becomes "1500", and
                            // toPlainString avoids "1.5E+3".
                            if (editCount == 0) {
                                areaResult = (new BigDecimal(areaText).stripTrailingZeros().toPlainString());
                                perimeterResult = (new BigDecimal(perimeterText).stripTrailingZeros().toPlainString());
                            } else { if (editCount > 0) {
                                // calculateArea also redraws the polygon as a side effect of this
                                // save.
                                areaResult = calculateArea();
                                perimeterResult = (perimeterMeters.stripTrailingZeros().toPlainString());}}

                            titleInput = titleValue;
                            notesInput = notesValue;
                            // The same instant feeds the raw date_time column and the formatted
                            // text.
                            Long currentDateInMills = System.currentTimeMillis();
                            SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale.getDefault());
                            // The BigInteger round trip yields the same long value.
                            BigInteger BigNumber = new BigInteger(currentDateInMills.toString());
                            Long milliSeconds = BigNumber.longValue();
                            Date currentDate = new Date(milliSeconds);
                            // Numeric copies for the *_real columns; parseDouble throws
                            // NumberFormatException if a result is not a number.
                            Double areaDouble = Double.parseDouble(areaResult);
                            Double perimeterDouble = Double.parseDouble(perimeterResult);
                            // The pattern writes the month as a full name in the device's default
                            // locale.
                            String currentDateString = formatter.format(currentDate);
                            SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("date_time", currentDateInMills);
                            values.put("date_and_time", currentDateString);
                            values.put("title", titleInput);
                            values.put("notes", notesInput);
                            // Column names must match table_area exactly as written, including
                            // longtitude.
                            values.put("longtitude", longitudesString);
                            values.put("latitude", latitudesString);
                            values.put("area", areaResult);
                            values.put("area_real", areaDouble);
                            values.put("perimeter", perimeterResult);
                            values.put("perimeter_real", perimeterDouble);
                            // Only the row whose id equals recordId changes; the returned row
                            // count is not checked.
                            writableDatabase.update("table_area", values, "id = ?", new String[]{String.valueOf(recordId)});
                            snackbar = Snackbar.make(drawerLayout, "The area and the perimeter updated successfully.", Snackbar.LENGTH_LONG);
                            snackbar.setAction("Action", null);
                            View sbView = snackbar.getView();
                            sbView.setBackgroundColor(Color.parseColor("#22b14c"));
                            TextView textView = sbView.findViewById(R.id.snackbar_text);
                            textView.setTextSize(16);
                            textView.setTextColor(Color.WHITE);
                            snackbar.show();
                            // After a save, editing is locked: the buttons are disabled, and
                            // isSaved makes addPoint and undoLastPoint do nothing.
                            saveFab.setEnabled(false);
                            // setColorDisabled sets the color each button shows while disabled.
                            saveFab.setColorDisabled(Color.rgb(16, 109, 209));
                            fabDeleteLastPoint.setEnabled(false);
                            fabDeleteLastPoint.setColorDisabled(Color.rgb(255, 0, 0));
                            isSaved = true;
                            successView.setVisibility(View.VISIBLE);
                            // Back now opens the area list instead of just finishing.
                            areaSaved = true;
                            // Shown only when an ad has been stored in interstitialAd; otherwise
                            // the save ends without one.
                            if (interstitialAd != null) {
                                interstitialAd.show(Update_area.this); }
                            // Dismissed only on this success path.
                            dialog.dismiss(); }}});
                ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closes the dialog without writing anything.
                        dialog.cancel(); }});
            }});
        dialog.show(); }

    //For bounding area polygon.
    public final String calculateArea() {

        //Removes the previously drawn polygon.
        if( polygon != null ) {
            polygon.remove(); }

        // SphericalUtil.computeArea measures the closed ring on a sphere in square meters; fewer
        // than three points draw nothing and return "0".
        if (pointStack.size() >= 3) {
            double areaValue = SphericalUtil.computeArea(pointStack);
            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.addAll(pointStack);
            // Zero stroke so only the fill shows; the edges come from the polylines.
            polygonOptions.strokeWidth(0.0F);
            polygonOptions.fillColor(fillColor);
            polygon = map.addPolygon(polygonOptions);
            // Example: 1234.56789 truncates to 1234.567; 250.5 becomes 250.500 and then "250.5".
            return new BigDecimal(areaValue)
                    .setScale(3, BigDecimal.ROUND_DOWN)
                    .stripTrailingZeros()
                    .toPlainString();
        } else {
            // Yields "0", the value updateDisplays checks for before blanking the area.
            return new BigDecimal(0d).toString(); }}

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //                                       Below Activity                                      //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_area);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Only the DISPLAY_USE_LOGO bit is touched; the mask leaves the other display options
            // as set above.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_USE_LOGO, ActionBar.DISPLAY_USE_LOGO); }

        //Opens toolbar and interactive navigation panel.

        context = getApplicationContext();
        drawerLayout = findViewById(R.id.drawerLayout);
        // The two string ids are the open and close descriptions the toggle needs.
        drawerToggle = new UpdateAreaDrawerToggle(Update_area.this, this, drawerLayout, R.string.hello_world, R.string.hello_world);
        drawerLayout.addDrawerListener(drawerToggle);
        navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new UpdateAreaNavigationListener(this));
        // A null tint list keeps the menu icons in their own colors.
        navigationView.setItemIconTintList(null);

        //Initializes the map renderer.

        MapsInitializer
                .initialize(getApplicationContext(),
                MapsInitializer.Renderer.LATEST,
                Update_area.this);

        //Declaring variables.

        context = this.getApplicationContext();
        // context is assigned again here, with the same application context as above.
        successView = findViewById(R.id.success);
        areaTextView = findViewById(R.id.area);
        distanceTextView = findViewById(R.id.distance_text);
        areaSaved = false;

        //Setting AdMob.

        databaseHelper = new DatabaseHelper(context);
        // The banner loads at once; the interstitial result arrives later through
        // UpdateAreaAdLoadCallback.
        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        InterstitialAd.load(this,
                "ca-app-pub-0000000000000000/0000000000",
                adRequest, new UpdateAreaAdLoadCallback(this));

        //Declaring variables - 2.

        pathLatitudes = new ArrayList<>();
        pathLongitudes = new ArrayList<>();
        // Counters start at zero; onMapReady resets pointCount again before replaying the stored
        // points.
        pointCount = 0;
        editCount = 0;
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // UPDATE_ID is read only when the id_for_update extra equals its own name, ignoring case;
        // otherwise updateId stays 0.
        if (getIntent().getStringExtra("id_for_update").equalsIgnoreCase("id_for_update")) {
            updateId = getIntent().getIntExtra("UPDATE_ID", 0); }

        // A local helper shadows the field for this read; the field's helper is the one the save
        // uses.
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        // The id is passed as a bound argument rather than pasted into the SQL.
        cursor = db.rawQuery("SELECT" +
                " id," +
                " date_time," +
                " date_and_time," +
                " title," +
                " notes," +
                " longtitude," +
                " latitude," +
                " area," +
                " perimeter " +
                " FROM " + "table_area " +
                "WHERE id = ?", new String[]{ "" + updateId + ""});

        // Fields are filled only when exactly one row matches; otherwise the title, figures and
        // coordinate strings stay null.
        if (cursor.getCount() == 1) {
            cursor.moveToFirst();
            // The id column is read as text and parsed back to an int.
            recordId = Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow(("id"))));
            titleText = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            notesText = cursor.getString(cursor.getColumnIndexOrThrow("notes"));
            longitudeText = cursor.getString(cursor.getColumnIndexOrThrow("longtitude"));
            latitudeText = cursor.getString(cursor.getColumnIndexOrThrow("latitude"));
            areaText = cursor.getString(cursor.getColumnIndexOrThrow("area"));
            perimeterText = cursor.getString(cursor.getColumnIndexOrThrow("perimeter"));}
        // Cursor and database close here; the map callback later uses only the copied strings.
        cursor.close();
        db.close();

        // getMapAsync delivers the map later on the main thread, so everything that needs map
        // lives inside the callback.
        Snippet_window_for_u_a mapFragment = (Snippet_window_for_u_a) getSupportFragmentManager().findFragmentById(R.id.fragment);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                // Clears any earlier drawing and restarts pointCount so the replay below counts
                // from zero.
                map.clear();
                pointCount = 0;
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                // Preferences are stored as strings and parsed to int; a non-numeric value throws
                // NumberFormatException.
                mapType = Integer.parseInt(sharedPreferences.getString("map_type", "0"));
                mapTypeValue = PreferenceConverter.mapType(mapType);
                mapTypeName = PreferenceConverter.mapTypeName(mapType);
                zoomLevel = PreferenceConverter.zoomLevel(sharedPreferences.getString("zoom_level", "18"));
                perimeterUnit = Integer.parseInt(sharedPreferences.getString("perimeter_unit", "1"));
                perimeterFactor = PreferenceConverter.perimeterFactor(perimeterUnit);
                perimeterUnitLabel = PreferenceConverter.perimeterLabel(perimeterUnit);
                areaUnit = Integer.parseInt(sharedPreferences.getString("area_unit", "1"));
                areaFactor = PreferenceConverter.areaFactor(areaUnit);
                areaUnitLabel = PreferenceConverter.areaLabel(areaUnit);
                lineWidth = PreferenceConverter.lineWidth(Integer.parseInt(sharedPreferences.getString("line_width", "2")));
                lineColor = PreferenceConverter.lineColor(Integer.parseInt(sharedPreferences.getString("line_color", "0")));
                displayCompass = sharedPreferences.getBoolean("display_compass", true);
                displayZoomLevel = sharedPreferences.getBoolean("display_zoom_level", true);
                displayMapToolbar = sharedPreferences.getBoolean("display_map_toolbar", false);
                displayCurrentLocation = sharedPreferences.getBoolean("display_current_location", true);

                if(displayCurrentLocation == true){

                    locationProvider = Integer.parseInt(sharedPreferences.getString("provider", "0"));

                    if(locationProvider == 0) {

                        // A disabled provider only opens a prompt; the separate check below starts
                        // updates only if it is already on.
                        if(!locationManager.isProviderEnabled(locationManager.NETWORK_PROVIDER)){

                            AlertDialog.Builder locationSettings = new AlertDialog.Builder(Update_area.this);
                            locationSettings.setTitle("LOCATION SETTINGS");
                            locationSettings.setMessage("Network Location is not enabled.\nDo you want to go to settings to enable it?");
                            locationSettings.setPositiveButton("Location Settings",
                                    new UpdateAreaNetworkSettingsListener(Update_area.this));
                            locationSettings.setNegativeButton("Cancel",
                                    new UpdateAreaEmptyListener(Update_area.this));
                            locationSettings.show(); }

                        if(locationManager.isProviderEnabled(locationManager.NETWORK_PROVIDER) ){

                            try {
                                // At most one update per 3600000 ms (one hour) and only after
                                // 10000 m of movement, so the camera rarely follows the device.
                                locationManager.requestLocationUpdates(locationManager.NETWORK_PROVIDER, 3600000, 10000, Update_area.this); }
                            catch(SecurityException e) {
                                // Thrown when location permission is missing; it is only printed
                                // and the camera stays put.
                                e.printStackTrace(); }}

                    }else if(locationProvider == 1) {

                        if(!locationManager.isProviderEnabled(locationManager.GPS_PROVIDER)){

                            AlertDialog.Builder locationSettings = new AlertDialog.Builder(Update_area.this);
                            locationSettings.setTitle("LOCATION SETTINGS");
                            locationSettings.setMessage("GPS Location is not enabled.\nDo you want to go to settings to enable it?");
                            locationSettings.setPositiveButton("Location Settings",
                                    new UpdateAreaGpsSettingsListener(Update_area.this));
                            locationSettings.setNegativeButton("Cancel",
                                    new UpdateAreaEmptyListener(Update_area.this));
                            locationSettings.show(); }

                        if(locationManager.isProviderEnabled(locationManager.GPS_PROVIDER) ){

                            try {
                                locationManager.requestLocationUpdates(locationManager.GPS_PROVIDER, 3600000, 10000, Update_area.this); }
                            catch(SecurityException e) {
                                e.printStackTrace(); }}}}

                // Applies the preferences read above to the map and its controls.
                map.setMapType(mapTypeValue);
                map.getUiSettings().setZoomControlsEnabled(displayZoomLevel);
                map.getUiSettings().setCompassEnabled(displayCompass);
                map.getUiSettings().setMapToolbarEnabled(displayMapToolbar);

                progressDialog = new ProgressDialog(Update_area.this);
                progressDialog.setTitle(mapTypeName+" Map"+" Loading...");
                progressDialog.setMessage("Please wait");
                // The user can cancel the loading dialog without waiting for the map.
                progressDialog.setCancelable(true);
                progressDialog.show();

                map.setOnMapLoadedCallback(new DismissDialogCallback(Update_area.this));

                //Each step stores one parsed coordinate and moves to the next one.
                latitudeText = StringUtils.trimRange(latitudeText, 1, 1);
                String[] latitudeParts = latitudeText.split(",");
                int latitudeCount = latitudeParts.length;
                for (int i = 0; i < latitudeCount; i = DoubleListUtils.addParsedValue(latitudeParts[i], latitudeValues, i, 1)) { }
                longitudeText = StringUtils.trimRange(longitudeText, 1, 1);
                String[] longitudeParts = longitudeText.split(",");
                int longitudeCount = longitudeParts.length;
                for (int i = 0; i < longitudeCount; i = DoubleListUtils.addParsedValue(longitudeParts[i], longitudeValues, i, 1)) { }

                // Hold the last replayed coordinate so the camera ends on the final point; with no
                // stored points it goes to (0, 0).
                double latitude = 0;
                double longitude = 0;

                // Both lists are indexed by i, so the stored latitude and longitude counts must
                // match.
                for(int i=0; i<latitudeValues.size(); i++){

                    latitude = latitudeValues.get(i);
                    longitude = longitudeValues.get(i);
                    // addPoint draws first, then the path lists get the same values, keeping them
                    // aligned with pointStack.
                    addPoint(new LatLng(latitudeValues.get(i), longitudeValues.get(i)));
                    pathLatitudes.add(latitudeValues.get(i));
                    pathLongitudes.add(longitudeValues.get(i)); }

                LatLng latLng = new LatLng(latitude, longitude);
                map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoomLevel, 0, 0)));

                // Assigned after the replay; points added later through addPoint use this icon.
                markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.marker32);
                // Map clicks are routed only after the stored points are in place.
                map.setOnMapClickListener(new UpdateAreaMapClickListener(Update_area.this));
                StringBuilder areaBuilder = new StringBuilder();
                // Runs after the replay, so these stored figures replace the text updateDisplays
                // wrote during it; unlike updateDisplays, a space separates number and label.
                DecimalUtils.appendProduct(new BigDecimal(areaText), new BigDecimal(areaFactor), 3, BigDecimal.ROUND_DOWN, areaBuilder);
                areaTextView.setText(areaBuilder.append(" ").append(areaUnitLabel).toString());
                StringBuilder distanceBuilder = new StringBuilder();
                DecimalUtils.appendProduct(new BigDecimal(perimeterText), new BigDecimal(perimeterFactor), 3, BigDecimal.ROUND_DOWN, distanceBuilder);
                distanceTextView.setText(distanceBuilder.append(" ").append(perimeterUnitLabel).toString());

            }});
        final FloatingActionMenu fab_menu = findViewById(R.id.fab_menu);
        infoFab = findViewById(R.id.fab_info);
        saveFab = findViewById(R.id.fab_save);
        fabDeleteLastPoint = findViewById(R.id.fab_delete_last_point);

        // A view keeps only its last click listener, so the save and delete buttons end up with
        // the anonymous listeners below; only infoFab keeps this one.
        saveFab.setOnClickListener(new UpdateAreaClickListener(this));
        infoFab.setOnClickListener(new UpdateAreaClickListener(this));
        fabDeleteLastPoint.setOnClickListener(new UpdateAreaClickListener(this));

        // Opens the title and notes dialog that writes the update.
        saveFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSaveDialog(); }});

        fabDeleteLastPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes this activity to the static undo method, which works on its fields.
                undoLastPoint(Update_area.this); }});}

    @Override
    public void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {
        // Both renderer cases take no action.
        switch (renderer) {
            case LATEST:
                break;
            case LEGACY:
                break; }}

    @Override
    public void onLocationChanged(Location location) {
        // The location layer turns on with the first fix when either fine or coarse permission is
        // granted; the camera moves regardless.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            map.setMyLocationEnabled(true); }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        Preconditions.checkNotNull(latLng, "location must not be null.");
        // Centers on the fix at the preferred zoom with no tilt or bearing.
        map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoomLevel, 0, 0)));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}

    @Override
    public void onProviderEnabled(String provider) {}

    @Override
    public void onProviderDisabled(String provider) {}

    /**
     * Chooses by pointStack size: two points show only the perimeter, three or more show perimeter
     * and area, fewer than two blank both. Each branch calls calculateArea, which also removes or
     * redraws the polygon.
     */
    public void updateDisplays() {
        if (pointStack.size() >= 2) {
            if (pointStack.size() == 2) {
                String areaString = calculateArea();
                // Two points make calculateArea return "0", so the area text is cleared.
                if (areaString.equalsIgnoreCase("0")) {
                    areaTextView.setText(""); }
                if (areaString.equalsIgnoreCase("0.000")) {
                    areaTextView.setText(""); }
                // The unit label follows the number with no space between them.
                distanceTextView.setText(new StringBuilder()
                        .append(displayPerimeter.toPlainString())
                        .append(perimeterUnitLabel).toString()); } else {
                if (pointStack.size() >= 3) {
                    distanceTextView.setText(new StringBuilder()
                            .append(displayPerimeter.toPlainString())
                            .append(perimeterUnitLabel).toString());
                    StringBuilder areaBuilder = new StringBuilder();
                    // calculateArea's square meters go through the area factor before the label is
                    // appended.
                    DecimalUtils.appendProduct(new BigDecimal(calculateArea()), new BigDecimal(areaFactor), 3, BigDecimal.ROUND_DOWN, areaBuilder);
                    areaTextView.setText(areaBuilder.append(areaUnitLabel).toString());

                } else {
                    return; }}} else {
            // Zero or one point: calculateArea removes any polygon and returns "0", so both texts
            // are cleared.
            String areaString = calculateArea();
            if (areaString.equalsIgnoreCase("0")) {
                areaTextView.setText(""); }
            if (areaString.equalsIgnoreCase("0.000")) {
                areaTextView.setText(""); }
            distanceTextView.setText(""); }}

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Matches the drawer indicator to the drawer's state after any restore.
        drawerToggle.syncState(); }

    @Override
    public void onPause() {
        // Stops location updates while paused; onResume registers them again.
        if(displayCurrentLocation == true){
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                locationManager.removeUpdates(this); }}
        // Pauses the banner with the activity.
        if (adView != null) {
            adView.pause(); }
        super.onPause(); }

    @Override
    public void onResume() {
        super.onResume();
        // Registers with the same interval and distance as onMapReady; before onMapReady has set
        // displayCurrentLocation it is false and nothing happens here.
        if(displayCurrentLocation == true) {
            if(locationProvider == 0) {
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                    locationManager.requestLocationUpdates(locationManager.NETWORK_PROVIDER, 3600000, 10000, this); }
            }else if(locationProvider == 1) {
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                    // GPS needs fine permission before Android 12; coarse alone throws there.
                    try {
                        locationManager.requestLocationUpdates(locationManager.GPS_PROVIDER, 3600000, 10000, this);
                    } catch (SecurityException e) {
                        e.printStackTrace(); } }}}
        if (adView != null) {
            // Resumes the banner paused in onPause.
            adView.resume(); }}

    @Override
    public void onDestroy() {
        if(displayCurrentLocation == true){
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ){
                // Turns the location layer off before the activity goes away.
                map.setMyLocationEnabled(false); }}
        if (adView != null) {
            // Releases the banner before the activity is destroyed.
            adView.destroy(); }
        super.onDestroy(); }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the options menu show.
        return true; }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button press that opens or closes the drawer.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true; }
        return super.onOptionsItemSelected(item); }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle adjust its indicator to the new configuration.
        drawerToggle.onConfigurationChanged(newConfig); }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawerLayout);
        // An open drawer is closed first; back leaves the screen only when it is shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START); } else { if(areaSaved == false){
            this.finish(); } else { if (areaSaved == true) {
            // After a save, the list of areas starts with NEW_TASK and CLEAR_TASK, leaving it
            // alone in the task so back cannot return to this editor.
            Intent areasWindow = new Intent(Update_area.this, Display_all_areas.class);
            areasWindow.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(areasWindow); }}}}

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //                                            Below END                                      //
    ///////////////////////////////////////////////////////////////////////////////////////////////

}
