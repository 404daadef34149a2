/*
 * Robolectric tests of the two tap-to-measure screens, one for distance and one for area. Before
 * each test the user settings are written, fine location is granted and the network provider is
 * enabled. The open method then builds a screen and feeds it one network fix. The tap method taps
 * a pixel and works out the LatLng under it with a Web Mercator projection centred on that fix, at
 * the same zoom. The expected lengths and areas are recomputed from those points with independent
 * spherical formulas. Each expected text is then truncated to three decimals, as the screens show
 * it, and the saved rows are read back through DatabaseHelper.
 */
package com.obtatra.measurement_tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;

import listeners.DatabaseHelper;

/** Measuring a distance and an area by tapping the map, and saving them. */
@RunWith(RobolectricTestRunner.class)
public class TapMeasureTest {
    /**
     * The fix that open feeds to each screen; tap treats this point as the centre of the map.
     */
    private static final double LAT = 48.137, LNG = 11.575;
    /**
     * Written to the zoom_level preference and also used by tap's projection; the two must agree,
     * or the computed points drift away from the tapped ones.
     */
    private static final int ZOOM = 17;
    // At 0.08° the law of cosines for a point and itself rounds to 1 + 2^-52, just above 1.
    private static final LatLng SAME = new LatLng(0.08, 11.575), NEXT = new LatLng(0.08, 11.576);

    @Before
    public void userSettings() {
        // Runs before every test, so each screen reads these settings when it is created.
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("zoom_level", "" + ZOOM)
                .putString("perimeter_unit", "3").putString("area_unit", "4").commit(); // ft, ft²
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The network provider is enabled so that the network fix simulated in open can reach the
        // screen.
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    @Test
    public void tappedDistanceIsShownInFeetAndSavedInMetres() {
        Find_distance_by_clicking_on_map a = open(Find_distance_by_clicking_on_map.class);
        LatLng[] p = {tap(a, 100, 100), tap(a, 200, 150), tap(a, 180, 300)};
        assertEquals(3, a.latLngStack.size());
        // Every point after the first adds its own segment, so n points give n markers and n − 1
        // lines.
        assertEquals(5, Screens.overlays(a.map).size()); // 3 markers, 2 lines
        // The newest line holds only the last two points, so each segment is a separate polyline.
        assertEquals(Arrays.asList(p[1], p[2]), a.lineStack.peek().getPoints());
        double metres = 1000 * (cosineLawKm(p[0], p[1]) + cosineLawKm(p[1], p[2]));
        // Cross-checks the law-of-cosines sum against the haversine sum to within a millimetre, so
        // the expected value does not rest on one formula alone.
        assertEquals(metres, 1000 * (haversineKm(p[0], p[1]) + haversineKm(p[1], p[2])), 1e-3);
        // At about 3.2808 feet per metre, for example 100 m shows as 328.083ft.
        String feet = truncate(metres, "3.280839895");
        assertEquals(feet + "ft", a.distanceText.getText().toString());

        a.saveButton.performClick();
        // Screens.fill returns the save dialog with the title and the notes entered.
        AlertDialog dialog = Screens.fill("Walk", "to the lake");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();

        assertFalse(dialog.isShowing());
        try (Cursor row = rows(a, "table_distance")) {
            assertTrue(row.moveToFirst());
            assertEquals("Walk", row.getString(row.getColumnIndex("title")));
            assertEquals("to the lake", row.getString(row.getColumnIndex("notes")));
            assertEquals(column(p, true), row.getString(row.getColumnIndex("latitude")));
            assertEquals(column(p, false), row.getString(row.getColumnIndex("longtitude")));
            // Stored in metres: truncated to three decimals, then trailing zeros are dropped. For
            // example, 123.450 is stored as "123.45".
            String stored = new BigDecimal(truncate(metres, "1")).stripTrailingZeros().toPlainString();
            assertEquals(stored, row.getString(row.getColumnIndex("distance")));
            // distance_real must hold the same number as the distance text column, exactly, with
            // zero tolerance.
            assertEquals(Double.parseDouble(stored), row.getDouble(row.getColumnIndex("distance_real")), 0);
            assertFalse(row.moveToNext());
        }
        assertEquals(View.VISIBLE, a.successText.getVisibility());
        assertEquals("The distance saved successfully.", snackbarText(a));
        assertFalse(a.saveButton.isEnabled());
        // After a save, both save and undo are disabled.
        assertFalse(a.deleteLastButton.isEnabled());
        tap(a, 50, 50); // locked: nothing more is drawn or counted
        assertEquals(5, Screens.overlays(a.map).size());
        assertEquals(feet + "ft", a.distanceText.getText().toString());
    }

    @Test
    public void tappedAreaShowsPolygonPerimeterAndAreaAndIsSaved() {
        Find_area_by_clicking_on_map a = open(Find_area_by_clicking_on_map.class);
        LatLng[] p = {tap(a, 100, 100), tap(a, 250, 120), tap(a, 160, 320)};
        // With three points the polygon is drawn next to the two segment lines; the closing side
        // is not a separate polyline.
        assertEquals(6, Screens.overlays(a.map).size()); // 3 markers, 2 lines, 1 polygon
        assertTrue(Screens.overlays(a.map).contains(a.polygon));
        // The perimeter goes around the full loop, including the closing side from the third point
        // back to the first.
        double loop = 1000 * (cosineLawKm(p[0], p[1]) + cosineLawKm(p[1], p[2]) + cosineLawKm(p[2], p[0]));
        assertEquals(truncate(loop, "3.280839895") + "ft", a.perimeterView.getText().toString());
        String shown = a.areaView.getText().toString();
        assertTrue(shown, shown.endsWith("ft²"));
        double squareMetres = triangleAreaM2(p[0], p[1], p[2]);
        // 10.7639104167 square feet per square metre. The tolerance is a relative 1e-6, scaled by
        // a figure a little above that factor.
        assertEquals(squareMetres * 10.7639104167, Double.parseDouble(shown.replace("ft²", "")), 1e-6 * squareMetres * 10.8);

        a.saveButton.performClick();
        // An empty notes field is accepted; only the title is required.
        Screens.fill("Garden", "").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();

        try (Cursor row = rows(a, "table_area")) {
            assertTrue(row.moveToFirst());
            assertEquals("Garden", row.getString(row.getColumnIndex("title")));
            assertEquals(column(p, true), row.getString(row.getColumnIndex("latitude")));
            assertEquals(column(p, false), row.getString(row.getColumnIndex("longtitude")));
            String area = row.getString(row.getColumnIndex("area"));
            assertEquals(squareMetres, Double.parseDouble(area), 1e-6 * squareMetres);
            // The shown area is the stored area string multiplied by the factor and truncated to
            // three decimals, with trailing zeros dropped. So the display is derived from the
            // saved value, not recomputed.
            assertEquals(new BigDecimal(area).multiply(new BigDecimal("10.7639104167"))
                    .setScale(3, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "ft²", shown);
            assertEquals(new BigDecimal(truncate(loop, "1")).stripTrailingZeros().toPlainString(),
                    row.getString(row.getColumnIndex("perimeter")));
            assertFalse(row.moveToNext());
        }
        assertEquals(View.VISIBLE, a.successView.getVisibility());
        assertEquals("The area and the perimeter saved successfully.", snackbarText(a));
        tap(a, 50, 50);
        // After a save, the tap adds no point, so the point count stays at three.
        assertEquals(3, a.points.size());
    }

    @Test
    public void undoOnTheDistanceScreenRemovesTheNewestPointAndItsLine() {
        Find_distance_by_clicking_on_map a = open(Find_distance_by_clicking_on_map.class);
        LatLng[] p = {tap(a, 100, 100), null, null};
        assertEquals(View.GONE, a.saveButton.getVisibility()); // no save (no length) before two points
        p[1] = tap(a, 200, 150);
        p[2] = tap(a, 180, 300);

        a.deleteLastButton.performClick();
        // After undoing the third point, two markers and one line remain, and the newest line is
        // again the one from the first to the second point.
        assertEquals(3, Screens.overlays(a.map).size());
        assertEquals(Arrays.asList(p[0], p[1]), a.lineStack.peek().getPoints());
        assertEquals(truncate(1000 * cosineLawKm(p[0], p[1]), "3.280839895") + "ft", a.distanceText.getText().toString());
        // Two points give a length again, so save comes back.
        assertEquals(View.VISIBLE, a.saveButton.getVisibility());

        a.deleteLastButton.performClick();
        // With one point left, only its marker stays, the length text is empty and save is hidden
        // again.
        assertEquals(1, Screens.overlays(a.map).size());
        assertEquals("", a.distanceText.getText().toString());
        assertEquals(View.GONE, a.saveButton.getVisibility());
        a.deleteLastButton.performClick();
        assertEquals(0, Screens.overlays(a.map).size());
        // With no points left, undo itself is hidden.
        assertEquals(View.GONE, a.deleteLastButton.getVisibility());

        // After everything is undone, new taps start a fresh measurement, with no leftover from
        // the earlier points.
        LatLng[] q = {tap(a, 120, 80), tap(a, 60, 200)};
        assertEquals(truncate(1000 * cosineLawKm(q[0], q[1]), "3.280839895") + "ft", a.distanceText.getText().toString());
    }

    @Test
    public void twoAreaPointsShowTheHalvedLoopAndUndoDropsThePolygon() {
        Find_area_by_clicking_on_map a = open(Find_area_by_clicking_on_map.class);
        assertEquals(View.GONE, a.saveButton.getVisibility()); // no save before three points
        LatLng[] p = {tap(a, 100, 100), tap(a, 250, 120)};
        // The loop p0 → p1 → p0 is twice the one side, so halving it shows that side's length.
        String side = truncate(1000 * cosineLawKm(p[0], p[1]), "3.280839895") + "ft";
        assertEquals(side, a.perimeterView.getText().toString());
        assertEquals("", a.areaView.getText().toString());
        assertEquals(View.GONE, a.saveButton.getVisibility());

        tap(a, 160, 320);
        a.deleteLastPointButton.performClick();
        // Undo from three points back to two brings back the single-side perimeter and clears the
        // area.
        assertEquals(side, a.perimeterView.getText().toString());
        assertEquals("", a.areaView.getText().toString());
        // Undo removes the polygon together with the third marker and its line.
        assertEquals(3, Screens.overlays(a.map).size()); // 2 markers, 1 line, no polygon
        assertEquals(View.GONE, a.saveButton.getVisibility());

        a.deleteLastPointButton.performClick();
        assertEquals("", a.perimeterView.getText().toString());
        // Only the first marker remains, and no perimeter is shown.
        assertEquals(1, Screens.overlays(a.map).size());
    }

    @Test
    public void theSamePointTwiceMeasuresNothingAndUndoesOnBothScreens() {
        Find_distance_by_clicking_on_map d = open(Find_distance_by_clicking_on_map.class);
        Find_area_by_clicking_on_map a = open(Find_area_by_clicking_on_map.class);
        // Tapping SAME twice makes a zero-length step; NEXT is then tapped on both screens, and
        // undo removes it.
        for (LatLng at : new LatLng[] {SAME, SAME, NEXT}) {
            // clickMap passes an exact LatLng instead of a pixel, so the duplicate point is
            // exactly equal to the first.
            Screens.clickMap(d.map, at);
            Screens.clickMap(a.map, at);
        }
        d.deleteLastButton.performClick();
        a.deleteLastPointButton.performClick();
        // Math.acos of an argument just above 1 is NaN, so this requires the repeated point to
        // show as "0.000ft" on both screens.
        assertEquals("0.000ft", d.distanceText.getText().toString());
        assertEquals("0.000ft", a.perimeterView.getText().toString());
    }

    @Test
    public void aFixOrAnExitBeforeTheMapIsReadyIsLeftAlone() {
        shadowOf(Looper.getMainLooper()).pause(); // the map is handed out only when the looper runs
        ActivityController<Find_distance_by_clicking_on_map> screen =
                Robolectric.buildActivity(Find_distance_by_clicking_on_map.class).create().start().resume();
        // The map is still null because the paused looper has not yet delivered it to the screen.
        assertNull(screen.get().map);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        // A location fix that arrives before the map exists must not throw, and neither must the
        // teardown that follows.
        screen.get().onLocationChanged(fix);
        screen.pause().stop().destroy();
    }

    @Test
    public void anEmptyTitleIsRefusedAndCancelStoresNothing() {
        Find_distance_by_clicking_on_map d = open(Find_distance_by_clicking_on_map.class);
        tap(d, 100, 100);
        tap(d, 200, 150);
        Find_area_by_clicking_on_map a = open(Find_area_by_clicking_on_map.class);
        tap(a, 100, 100);
        tap(a, 250, 120);
        tap(a, 160, 320);
        for (Activity screen : new Activity[] {d, a}) {
            // Both screens use the same fab_save id, so one loop covers both.
            screen.findViewById(R.id.fab_save).performClick();
            AlertDialog dialog = Screens.fill("", "notes only");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.idle();
            // With an empty title, the positive button keeps the dialog open instead of saving.
            assertTrue(dialog.isShowing());
            // Both screens' dialogs use the input_distance id for the title field.
            EditText title = dialog.findViewById(R.id.input_distance);
            assertEquals("Please complete the title.", String.valueOf(title.getError()));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            Screens.idle();
            assertFalse(dialog.isShowing());
        }
        // Both tables are still empty after the refused save and the cancel.
        try (Cursor distances = rows(d, "table_distance"); Cursor areas = rows(a, "table_area")) {
            assertEquals(0, distances.getCount());
            assertEquals(0, areas.getCount());
        }
        // The saved flag stays false, so the screens are not locked.
        assertFalse(d.saved);
        assertFalse(a.saved);
    }

    @Test
    public void infoShowsTheHelpOfEachScreenUntilOk() {
        Activity[] screens = {open(Find_distance_by_clicking_on_map.class), open(Find_area_by_clicking_on_map.class)};
        int[] helps = {R.string.help_distance_by_clicking, R.string.help_area_by_clicking};
        for (int i = 0; i < 2; i++) {
            screens[i].findViewById(R.id.fab_info).performClick();
            Screens.idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The help text is the first child of the dialog's custom view container.
            TextView help = (TextView) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
            assertEquals(screens[i].getString(helps[i]), help.getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.idle();
            assertFalse(dialog.isShowing());
        }
    }

    // --- the screen as the user has it: settings read, map ready, first network fix taken ---

    private static <T extends Activity> T open(Class<T> screen) {
        // setup() creates, starts and resumes the screen, which lets the map become ready.
        T activity = Robolectric.buildActivity(screen).setup().get();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        // The fix is stamped with the current time so that it counts as a recent network fix.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling the main looper delivers the fix, so the camera is centred on LAT, LNG before any
        // tap.
        Screens.idle();
        return activity;
    }

    /** Taps the map and returns the LatLng under the pixel, by Web Mercator around the fix. */
    private static LatLng tap(Activity activity, float x, float y) {
        // The projection below assumes the camera sits at ZOOM and is centred on the fix from
        // open.
        Screens.tapMap(activity, x, y);
        View map = activity.findViewById(R.id.fragment);
        // The world is 256 × 2^ZOOM pixels wide; at zoom 17 that is 33,554,432.
        double world = 256 * Math.pow(2, ZOOM);
        double sin = Math.sin(Math.toRadians(LAT));
        // The fix's world x, shifted by the tap's offset from the centre of the map. A tap at half
        // the map's width returns exactly LNG.
        double wx = (LNG + 180) / 360 * world + x - map.getWidth() / 2.0;
        // Mercator y of LAT, that is 0.5 − ln((1 + sin φ)/(1 − sin φ))/(4π) of the world, plus the
        // tap's vertical offset from the centre.
        double wy = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world + y - map.getHeight() / 2.0;
        // Inverts Mercator: latitude is atan(sinh(π(1 − 2y/world))), and longitude is linear in x.
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / world)))), wx / world * 360 - 180);
    }

    private static Cursor rows(Activity activity, String table) {
        // Returns every column of every row in the table; the caller must close the cursor, which
        // the tests do with try-with-resources.
        return new DatabaseHelper(activity).getReadableDatabase().query(table, null, null, null, null, null, null);
    }

    private static String snackbarText(Activity activity) {
        // The snackbar is attached to the window's decor view, so its text is found there instead
        // of in the activity's own layout.
        return ((TextView) activity.getWindow().getDecorView().findViewById(R.id.snackbar_text)).getText().toString();
    }

    /** A coordinate column as the screens store it: the list's toString, e.g. [48.1, 48.2]. */
    private static String column(LatLng[] p, boolean latitude) {
        Double[] v = new Double[p.length];
        // The values are boxed as Double, so Arrays.toString prints each one the way a List of
        // Double prints.
        for (int i = 0; i < p.length; i++) v[i] = latitude ? p[i].latitude : p[i].longitude;
        return Arrays.toString(v);
    }

    /** Metres times the unit factor, cut (not rounded) to three decimals, as the screens show it. */
    private static String truncate(double metres, String factor) {
        // new BigDecimal(double) keeps the exact binary value, and RoundingMode.DOWN cuts it. For
        // example, 1.0005 m × 1 gives "1.000", not "1.001".
        return new BigDecimal(metres).multiply(new BigDecimal(factor)).setScale(3, RoundingMode.DOWN).toPlainString();
    }

    private static double cosineLawKm(LatLng a, LatLng b) {
        double f1 = Math.toRadians(a.latitude), f2 = Math.toRadians(b.latitude);
        // On a sphere of radius 6371.01 km, the central angle is acos(sin φ1 sin φ2 + cos φ1 cos
        // φ2 cos Δλ).
        return 6371.01 * Math.acos(Math.sin(f1) * Math.sin(f2)
                + Math.cos(f1) * Math.cos(f2) * Math.cos(Math.toRadians(b.longitude) - Math.toRadians(a.longitude)));
    }

    private static double haversineKm(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        // The haversine form: the central angle is 2 asin(√h), on the same 6371.01 km radius.
        return 2 * 6371.01 * Math.asin(Math.sqrt(h));
    }

    /** Spherical excess by L'Huilier on a sphere of radius 6371009 m (android-maps-utils' radius). */
    private static double triangleAreaM2(LatLng p, LatLng q, LatLng r) {
        // Each side's great-circle length divided by the radius gives its central angle in
        // radians, and L'Huilier takes these as its inputs.
        double a = haversineKm(q, r) / 6371.01, b = haversineKm(r, p) / 6371.01, c = haversineKm(p, q) / 6371.01;
        double s = (a + b + c) / 2;
        double t = Math.tan(s / 2) * Math.tan((s - a) / 2) * Math.tan((s - b) / 2) * Math.tan((s - c) / 2);
        // The spherical excess is 4 atan(√t) steradians, and multiplying it by R² gives the area
        // in square metres.
        return 4 * Math.atan(Math.sqrt(t)) * 6371009.0 * 6371009.0;
    }
}
