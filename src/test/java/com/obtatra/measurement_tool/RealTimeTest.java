/*
 * Robolectric tests that drive the real-time distance and area screens with GPS fixes simulated
 * through the shadow LocationManager. They then check the camera, the polyline, the toasts, the
 * save dialog and the rows written to table_distance and table_area. Before each test, fine
 * location is granted and the GPS provider is turned on. Helpers open a screen, send fixes one
 * minute apart, press Start and fill in the save dialog. Expected lengths come from a separate
 * haversine on the app's 6371.01 km sphere. Expected areas come from SphericalUtil, truncated to
 * three decimals.
 */
package com.obtatra.measurement_tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listeners.DatabaseHelper;

/** Distance and area measured from GPS fixes, saved with a title. */
@RunWith(RobolectricTestRunner.class)
public class RealTimeTest {
    /**
     * Both Start and Stop-and-save show this toast when no fix has arrived yet, as buttonsAnswer
     * checks.
     */
    private static final String NO_FIX =
            "The GPS is not enabled or there isn't signal or there aren't geographical points.";
    /**
     * B is 0.001° east of A and C is 0.001° north of A, so A, B and C form a small right triangle
     * with legs of roughly 110 m.
     */
    private static final LatLng A = new LatLng(10, 20);
    private static final LatLng B = new LatLng(10, 20.001);
    private static final LatLng C = new LatLng(10.001, 20);
    // At 0.08° the law of cosines for a point and itself rounds to 1 + 2^-52, just above 1.
    private static final LatLng STILL = new LatLng(0.08, 20);

    /**
     * Fix timestamp in milliseconds; each fix() adds 60 000 before use, so every fix is newer than
     * the one before.
     */
    private long time = 1_000_000;

    /**
     * Runs before each test, so every screen opens with the permission granted and an enabled GPS
     * provider.
     */
    @Before
    public void gpsOnAndAllowed() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * A fix before Start only moves the camera, to A at zoom 18. After Start the polyline begins
     * empty and each fix appends one point, the first recorded fix included.
     */
    @Test
    public void distanceInRealTimeTracksFixesAndSavesThePathAndItsLength() {
        Find_distance_in_real_time activity = open(Find_distance_in_real_time.class);

        fix(A);
        assertEquals(A, activity.googleMap.getCameraPosition().target);
        assertEquals(18f, activity.googleMap.getCameraPosition().zoom, 0);
        activity.startButton.performClick();
        Screens.idle();
        assertFalse(activity.startButton.isEnabled());
        assertEquals(0, activity.polyline.getPoints().size());
        fix(A);
        fix(B);
        assertEquals(Arrays.asList(A, B), activity.polyline.getPoints());
        assertEquals(B, activity.googleMap.getCameraPosition().target);
        LatLng d = new LatLng(10, 20.002);
        fix(d);
        assertEquals(Arrays.asList(A, B, d), activity.polyline.getPoints());

        // The saved latitude and longtitude columns hold each list's toString text, with one entry
        // per recorded fix.
        save(activity, "walk");
        List<ContentValues> rows = rows("table_distance");
        assertEquals(1, rows.size());
        ContentValues row = rows.get(0);
        assertEquals("walk", row.getAsString("title"));
        assertEquals("[10.0, 10.0, 10.0]", row.getAsString("latitude"));
        assertEquals("[20.0, 20.001, 20.002]", row.getAsString("longtitude"));
        // Expected length is A–B plus B–d, each about 109.5 m at latitude 10°. It is compared with
        // both the text and the real column within 1 mm.
        double metres = greatCircle(A, B) + greatCircle(B, d);
        assertEquals(metres, Double.parseDouble(row.getAsString("distance")), 0.001);
        assertEquals(metres, row.getAsDouble("distance_real"), 0.001);
        assertLockedWithSuccess(activity);
    }

    /**
     * Same flow as the distance test, but three fixes are recorded and the saved row also carries
     * the area.
     */
    @Test
    public void areaInRealTimeTracksFixesAndSavesAreaAndPerimeter() {
        Find_area_in_real_time activity = open(Find_area_in_real_time.class);

        fix(A);
        assertEquals(A, activity.map.getCameraPosition().target);
        activity.startFab.performClick();
        Screens.idle();
        assertFalse(activity.startFab.isEnabled());
        fix(A);
        fix(B);
        fix(C);
        assertEquals(Arrays.asList(A, B, C), activity.polyline.getPoints());
        assertEquals(C, activity.map.getCameraPosition().target);

        save(activity, "field");
        List<ContentValues> rows = rows("table_area");
        assertEquals(1, rows.size());
        ContentValues row = rows.get(0);
        assertEquals("field", row.getAsString("title"));
        assertEquals("[10.0, 10.0, 10.001]", row.getAsString("latitude"));
        // The area column holds text, so the expected value is truncated to three decimals and
        // printed without trailing zeros before the strings are compared.
        String area = new BigDecimal(SphericalUtil.computeArea(Arrays.asList(A, B, C)))
                .setScale(3, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();
        assertEquals(area, row.getAsString("area"));
        assertEquals(Double.parseDouble(area), row.getAsDouble("area_real"), 0);
        // The perimeter closes the ring, so C back to A is counted as the third side.
        double perimeter = greatCircle(A, B) + greatCircle(B, C) + greatCircle(C, A);
        assertEquals(perimeter, Double.parseDouble(row.getAsString("perimeter")), 0.001);
        assertEquals(perimeter, row.getAsDouble("perimeter_real"), 0.001);
        assertLockedWithSuccess(activity);
    }

    /**
     * Both screens must give the same toast sequence, which differs only in the noun.
     */
    @Test
    public void buttonsAnswerWithToastsBeforeAFixBeforeStartAndWithoutPoints() {
        buttonsAnswer(open(Find_distance_in_real_time.class), "distance");
        buttonsAnswer(open(Find_area_in_real_time.class), "area and the perimeter");
    }

    /**
     * Two equal STILL fixes in a row must add 0 m. If the cosine were not capped at 1, Math.acos
     * of a value above 1 would give NaN and the saved length would not match.
     */
    @Test
    public void twoEqualFixesInARowAddNoLengthToWhatIsSaved() {
        Find_distance_in_real_time distance = open(Find_distance_in_real_time.class);
        track(distance, STILL, STILL, B);
        save(distance, "waited");
        assertEquals(greatCircle(STILL, B), rows("table_distance").get(0).getAsDouble("distance_real"), 0.001);
        Find_area_in_real_time area = open(Find_area_in_real_time.class);
        track(area, STILL, STILL, B, C);
        save(area, "waited");
        double perimeter = greatCircle(STILL, B) + greatCircle(B, C) + greatCircle(C, STILL);
        assertEquals(perimeter, rows("table_area").get(0).getAsDouble("perimeter_real"), 0.001);
    }

    /**
     * Entry "3" maps to the 10 000 ms interval. Only one GPS request remains after pause and
     * resume, so the request from before the pause is not kept beside the new one.
     */
    @Test
    public void areaInRealTimeAsksAgainAtTheChosenIntervalAfterAPause() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("minimum_time_interval", "3").commit(); // 10 s
        ActivityController<Find_area_in_real_time> screen = Robolectric.buildActivity(Find_area_in_real_time.class).setup();
        Screens.idle();
        screen.pause().resume();
        List<LocationRequest> requests = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).getLocationRequests(LocationManager.GPS_PROVIDER);
        assertEquals(1, requests.size());
        assertEquals(10_000, requests.get(0).getIntervalMillis());
    }

    /**
     * While the main looper is paused the map is never handed out, so map stays null. A fix must
     * then only raise locationUpdateCount, and the screen must still pause, stop and be destroyed
     * without throwing.
     */
    @Test
    public void aFixOrAnExitBeforeTheMapIsReadyIsLeftAlone() {
        shadowOf(Looper.getMainLooper()).pause(); // the map is handed out only when the looper runs
        ActivityController<Find_area_in_real_time> screen =
                Robolectric.buildActivity(Find_area_in_real_time.class).create().start().resume();
        assertNull(screen.get().map);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(A.latitude);
        location.setLongitude(A.longitude);
        screen.get().onLocationChanged(location);
        assertEquals(1, screen.get().locationUpdateCount);
        screen.pause().stop().destroy();
    }

    /**
     * Each screen must refuse an empty title with its own snackbar text and write no row.
     */
    @Test
    public void emptyTitleIsRefusedWithItsSnackbarAndSavesNothing() {
        refusesEmptyTitle(open(Find_distance_in_real_time.class), "table_distance",
                "Please complete the title of the distance. The distance was not saved. Please try again.");
        refusesEmptyTitle(open(Find_area_in_real_time.class), "table_area",
                "Please complete the title of the area and the perimeter. The area and the perimeter was not saved. Please try again.");
    }

    /**
     * The order matters. With no fix both buttons give NO_FIX. After a fix, Stop asks for Start
     * first. Right after Start, before any recorded fix, Stop reports that there are no points.
     */
    private void buttonsAnswer(Activity activity, String what) {
        View start = activity.findViewById(R.id.fab_start);
        View stop = activity.findViewById(R.id.fab_stop_and_save);
        assertEquals(NO_FIX, toastAfter(start));
        assertEquals(NO_FIX, toastAfter(stop));

        fix(A);
        assertEquals("You first must press the start button to track the " + what + ".", toastAfter(stop));
        start.performClick();
        Screens.idle();
        assertEquals("There aren't geographical points. Please keep tracking the " + what + ".", toastAfter(stop));
    }

    /**
     * Records two fixes, then saves with an empty title. The snackbar text is read from its view,
     * the table must stay empty and the success view must stay hidden.
     */
    private void refusesEmptyTitle(Activity activity, String table, String message) {
        fix(A);
        activity.findViewById(R.id.fab_start).performClick();
        Screens.idle();
        fix(A);
        fix(B);
        save(activity, "");
        assertEquals(message, ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
        assertEquals(0, rows(table).size());
        assertEquals(View.GONE, activity.findViewById(R.id.success).getVisibility());
    }

    /**
     * setup() moves the activity through create, start, resume and visible, and Screens.idle
     * follows before the activity is returned.
     */
    private <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        Screens.idle();
        return activity;
    }

    /** One GPS fix, a minute after the previous one. */
    private void fix(LatLng at) {
        // Accuracy 5 m, with time and elapsed nanos both rising by one minute per call. The nanos
        // value is the millisecond time multiplied by 1 000 000.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(at.latitude);
        location.setLongitude(at.longitude);
        location.setAccuracy(5);
        time += 60_000;
        location.setTime(time);
        location.setElapsedRealtimeNanos(time * 1_000_000);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        Screens.idle();
    }

    /** A fix to find the signal, Start, then these fixes recorded. */
    private void track(Activity activity, LatLng... points) {
        // points[0] is sent twice: once before Start so the screen has a signal, then again as the
        // first recorded point.
        fix(points[0]);
        activity.findViewById(R.id.fab_start).performClick();
        Screens.idle();
        for (LatLng point : points) {
            fix(point);
        }
    }

    /** Stop and save, then the title typed in the save dialog and OK. */
    private void save(Activity activity, String title) {
        // After the click the latest dialog is the save dialog. Notes are always "notes", so only
        // the title varies between calls.
        activity.findViewById(R.id.fab_stop_and_save).performClick();
        Screens.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_title)).setText(title);
        ((EditText) dialog.findViewById(R.id.input_notes)).setText("notes");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    /**
     * Fails unless exactly one new toast appeared after the click, then returns that toast's text.
     */
    private String toastAfter(View button) {
        int shown = ShadowToast.shownToastCount();
        button.performClick();
        Screens.idle();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * After a successful save both buttons are disabled and the success view is visible.
     */
    private void assertLockedWithSuccess(Activity activity) {
        assertFalse(activity.findViewById(R.id.fab_start).isEnabled());
        assertFalse(activity.findViewById(R.id.fab_stop_and_save).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.success).getVisibility());
    }

    /**
     * Reads every row of the table through the app's DatabaseHelper into ContentValues, so a
     * column can be read as a string or as a double; try-with-resources closes the cursor.
     */
    private static List<ContentValues> rows(String table) {
        List<ContentValues> rows = new ArrayList<>();
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + table, null)) {
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, row);
                rows.add(row);
            }
        }
        db.close();
        return rows;
    }

    /** Haversine on the app's sphere of radius 6371.01 km, in metres. */
    private static double greatCircle(LatLng p, LatLng q) {
        // This formula differs from the app's law of cosines but uses the same radius, so matching
        // within 1 mm checks the app's sum independently.
        double dLat = Math.toRadians(q.latitude - p.latitude);
        double dLon = Math.toRadians(q.longitude - p.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(p.latitude))
                * Math.cos(Math.toRadians(q.latitude)) * Math.pow(Math.sin(dLon / 2), 2);
        // R is given in metres here; for A to B this gives about 109.5 m.
        return 2 * 6371010 * Math.asin(Math.sqrt(h));
    }
}
