/*
 * Drives the distance screens end to end under Robolectric. Rows are saved the way a user would:
 * saveByApp taps the new-distance map and fills its save dialog. The tests then open the list,
 * details or update screen with the extras the app puts and check views, map overlays, dialogs and
 * started intents. The expected values come straight from the table through query, column and
 * storedPoints. lengthOf recomputes a path's length on its own, so shown and stored distances can
 * be compared within 0.0011 m. The empty-list test expects each test to start from an empty table.
 */
package com.obtatra.measurement_tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listeners.DatabaseHelper;

/**
 * Distances saved through Find_distance_by_clicking_on_map (its taps and save
 * dialog), then listed, sorted, shown, deleted and updated.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedDistancesTest {

    @Test
    public void listShowsNewestFirstAndATapOpensTheRowsDetails() {
        // Taps are pixel offsets from the map's centre, so these give one leg of 10 px and one of
        // 20 px. The older row gets the smaller id.
        long older = saveByApp("Mill", "", new float[]{0, 0}, new float[]{10, 0});
        long newer = saveByApp("Port", "", new float[]{0, 0}, new float[]{20, 0});
        Display_all_measurements screen = Robolectric.buildActivity(Display_all_measurements.class).setup().get();

        // The default order is newest first, so Port comes before Mill. Each row reads as its
        // title plus its distance text, and that text must match the stored distance column
        // verbatim.
        assertEquals(Arrays.asList("Port " + column(newer, "distance"), "Mill " + column(older, "distance")),
                shown(screen, true));
        // The row id goes in as the last argument of performItemClick, and it must come back as
        // the DISTANCE_ID extra checked below.
        screen.listView.performItemClick(screen.listView.getAdapter().getView(0, null, screen.listView), 0, newer);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Details_of_measurement.class.getName(), started.getComponent().getClassName());
        assertEquals("id_for_display_all", started.getStringExtra("id_for_display_all"));
        assertEquals(newer, started.getIntExtra("DISTANCE_ID", 0));
    }

    @Test
    public void detailsDrawPathAndLengthShowInfoAndDeleteBackToTheList() {
        // Three taps give an L-shaped path of three points: centre, 10 px right, then 8 px down
        // from there.
        long id = saveByApp("Road", "", new float[]{0, 0}, new float[]{10, 0}, new float[]{10, 8});
        // Clearing notes after the save lets the info dialog below prove it shows "-" when a row
        // has no notes.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("UPDATE table_distance SET notes = NULL"); // a row stored without notes
        // perimeter_unit "0" is the setting under which the screen shows kilometres with a " km"
        // suffix.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("perimeter_unit", "0").commit();
        Details_of_measurement screen = openDetails(id);

        List<LatLng> path = storedPoints(id);
        // The overlays come in drawing order: the polyline, then a Beginning marker and an End
        // marker. The middle point of three gets no marker of its own.
        List<Object> overlays = Screens.overlays(screen.googleMap);
        assertEquals(3, overlays.size());
        assertEquals(path, ((Polyline) overlays.get(0)).getPoints());
        assertEquals("Beginning", Screens.field(overlays.get(1), "title"));
        assertEquals(path.get(0), Screens.field(overlays.get(1), "position"));
        assertEquals("End", Screens.field(overlays.get(2), "title"));
        assertEquals(path.get(2), Screens.field(overlays.get(2), "position"));
        // The camera is expected to centre on the first stored point at zoom 18.
        assertEquals(path.get(0), screen.googleMap.getCameraPosition().target);
        assertEquals(18f, screen.googleMap.getCameraPosition().zoom, 0);
        // Example: a stored "1234.5678" m becomes 1.2345678 after movePointLeft(3), and ROUND_DOWN
        // cuts it to 1.234 km. The details text strips trailing zeros, so 1.230 shows as "1.23
        // km", while the info dialog keeps all three places.
        BigDecimal km = new BigDecimal(column(id, "distance")).movePointLeft(3).setScale(3, BigDecimal.ROUND_DOWN);
        assertEquals(lengthOf(path) / 1000, km.doubleValue(), 0.0011);
        assertEquals(km.stripTrailingZeros().toPlainString() + " km",
                ((TextView) screen.findViewById(R.id.distance)).getText().toString());

        screen.infoButton.performClick();
        Screens.idle();
        // The info box is an androidx AlertDialog, but the delete confirmation below is a platform
        // android.app.AlertDialog, so the two casts differ.
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Road", text(info, R.id.title));
        assertEquals("-", text(info, R.id.notes));
        assertEquals(km.toPlainString() + " km", text(info, R.id.distance));
        assertEquals(column(id, "date_and_time"), text(info, R.id.date));

        screen.deleteButton.performClick();
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete?", shadowOf(ask).getTitle().toString());
        // Confirming must remove the row, start the list screen and toast the success message, all
        // after the looper runs.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(0, count());
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Display_all_measurements.class.getName(), started.getComponent().getClassName());
        assertEquals("The distance deleted successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateRedrawsTheRowFollowsTapsAndUndoAndSavesTheSameRow() {
        // The notes given here must survive the update untouched, as checked at the end.
        long id = saveByApp("Lane", "by the river", new float[]{0, 0}, new float[]{10, 0});
        Details_of_measurement details = openDetails(id);
        // The test builds Update_distance from the intent that details started, so it gets exactly
        // the extras details put.
        details.updateButton.performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(Update_distance.class.getName(), intent.getComponent().getClassName());
        Update_distance screen = Robolectric.buildActivity(Update_distance.class, intent).setup().get();
        Screens.idle();

        List<LatLng> path = storedPoints(id);
        // Copying into an ArrayList compares points by element order, whatever collection type
        // points is.
        assertEquals(path, new ArrayList<>(screen.points));
        assertEquals(3, Screens.overlays(screen.map).size());
        // The update screen shows metres cut to three decimals, for example "1113.1949" becomes
        // "1113.194 m".
        assertEquals(new BigDecimal(column(id, "distance")).setScale(3, BigDecimal.ROUND_DOWN).toPlainString() + " m",
                screen.distanceTextView.getText().toString());

        View map = screen.findViewById(R.id.fragment);
        // A tap 100 px right of centre adds a third point. With three points the overlay count
        // goes from 3 to 5, and the shown length follows the whole path.
        Screens.tapMap(screen, map.getWidth() / 2f + 100, map.getHeight() / 2f);
        assertEquals(3, screen.points.size());
        assertEquals(5, Screens.overlays(screen.map).size());
        assertEquals(lengthOf(screen.points), shownMeters(screen), 0.0011);

        // Undo drops only the last tap, which brings back the stored path, its 3 overlays and its
        // length.
        screen.deleteLastFab.performClick();
        assertEquals(path, new ArrayList<>(screen.points));
        assertEquals(3, Screens.overlays(screen.map).size());
        assertEquals(lengthOf(path), shownMeters(screen), 0.0011);

        // A tap 100 px above centre makes the path that this save stores.
        Screens.tapMap(screen, map.getWidth() / 2f, map.getHeight() / 2f - 100);
        screen.saveFab.performClick();
        Screens.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText title = dialog.findViewById(R.id.input_distance);
        // The save dialog opens already filled with the row's current title.
        assertEquals("Lane", title.getText().toString());
        title.setText("Lane north");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();

        // A count of 1 shows that the update rewrote the same row rather than inserting a new one.
        assertEquals(1, count());
        assertEquals("Lane north", column(id, "title"));
        assertEquals("by the river", column(id, "notes"));
        assertEquals(new ArrayList<>(screen.points), storedPoints(id));
        assertEquals(lengthOf(screen.points), Double.parseDouble(column(id, "distance")), 0.0011);
        // Back from the update screen leads to the list screen.
        screen.onBackPressed();
        assertEquals(Display_all_measurements.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachSortEntryReordersTheList() {
        // Saved in this order; the lengths (about 6.2, 1.5 and 3.1 thousand km) have the same
        // number of digits, since distance_real is a TEXT column and is compared as text.
        saveByApp("Mill", "", new float[]{0, 0}, new float[]{40, 0});
        saveByApp("Port", "", new float[]{0, 0}, new float[]{10, 0});
        saveByApp("Bay", "", new float[]{0, 0}, new float[]{20, 0});
        Display_all_measurements screen = Robolectric.buildActivity(Display_all_measurements.class).setup().get();

        // orders[i] is the title order expected after the menu entry entries[i]. For example,
        // distance_asc gives Port, Bay, Mill for about 1.5, 3.1 and 6.2 thousand km.
        int[] entries = {R.id.oldest_records_first, R.id.newest_records_first, R.id.distance_asc,
                R.id.distance_desc, R.id.alphabetically_a_z, R.id.alphabetically_z_a};
        String[][] orders = {{"Mill", "Port", "Bay"}, {"Bay", "Port", "Mill"}, {"Port", "Bay", "Mill"},
                {"Mill", "Bay", "Port"}, {"Bay", "Mill", "Port"}, {"Port", "Mill", "Bay"}};
        // Titles and lengths are all distinct, so each order is fully decided whatever order the
        // list had before the click.
        for (int i = 0; i < entries.length; i++) {
            shadowOf(screen).clickMenuItem(entries[i]);
            assertEquals(Arrays.asList(orders[i]), shown(screen, false));
        }
    }

    @Test
    public void anEmptyTableShowsThereAreNotSavedDistances() {
        Display_all_measurements screen = Robolectric.buildActivity(Display_all_measurements.class).setup().get();

        assertEquals(View.VISIBLE, screen.emptyMessageView.getVisibility());
        assertEquals("There are not saved distances", screen.emptyMessageView.getText().toString());
        // With no rows the list gets no adapter at all, not an empty one.
        assertNull(screen.listView.getAdapter());
    }

    @Test
    public void updateTakesTheSamePointTwiceAsNoLengthAndUndoes() {
        long id = saveByApp("Lane", "", new float[]{0, 0}, new float[]{10, 0});
        Update_distance screen = openUpdate(id);
        List<LatLng> path = storedPoints(id);
        // At 0.08° the law of cosines for a point and itself rounds to 1 + 2^-52, just above 1.
        LatLng same = new LatLng(0.08, 0);
        // clickMap hands over an exact LatLng instead of a pixel, so both clicks give the very
        // same point.
        Screens.clickMap(screen.map, same);
        Screens.clickMap(screen.map, same);
        Screens.clickMap(screen.map, new LatLng(0.09, 0));
        // Undo removes only the 0.09° point. The repeated point stays in the path.
        screen.deleteLastFab.performClick();
        path.addAll(Arrays.asList(same, same));
        assertEquals(path, new ArrayList<>(screen.points));
        // The repeated point must add no length (lengthOf gives 0 for it), and the shown text must
        // still parse as a number.
        assertEquals(lengthOf(path), shownMeters(screen), 0.0011);
    }

    @Test
    public void updateRefusesAnEmptyTitleAndLeavesTheRow() {
        long id = saveByApp("Lane", "", new float[]{0, 0}, new float[]{10, 0});
        Update_distance screen = openUpdate(id);

        screen.saveFab.performClick();
        Screens.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText title = dialog.findViewById(R.id.input_distance);
        title.setText("");
        // With the title cleared, OK must set an error on the field and keep the dialog open. The
        // saved flag stays false and the row keeps its title.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();

        assertEquals("Please complete the title.", title.getError().toString());
        assertTrue(dialog.isShowing());
        assertFalse(screen.saved);
        assertEquals("Lane", column(id, "title"));
    }

    /** Taps the map of a new distance screen at the given offsets from its centre and saves. */
    private static long saveByApp(String title, String notes, float[]... taps) {
        // A fresh new-distance screen is built for each save, so every call starts from an empty
        // path.
        Find_distance_by_clicking_on_map screen =
                Robolectric.buildActivity(Find_distance_by_clicking_on_map.class).setup().get();
        View map = screen.findViewById(R.id.fragment);
        for (float[] tap : taps) {
            Screens.tapMap(screen, map.getWidth() / 2f + tap[0], map.getHeight() / 2f + tap[1]);
        }
        // The save button opens the dialog. fill types the title and notes, then OK stores the
        // row.
        screen.saveButton.performClick();
        Screens.fill(title, notes).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // The new row's id is read as max(id), which holds as long as each insert takes the
        // largest id.
        return Long.parseLong(query("SELECT max(id) FROM table_distance"));
    }

    private static Details_of_measurement openDetails(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Details_of_measurement.class)
                .putExtra("id_for_display_all", "id_for_display_all").putExtra("DISTANCE_ID", (int) id);
        Details_of_measurement screen = Robolectric.buildActivity(Details_of_measurement.class, intent).setup().get();
        Screens.idle();
        return screen;
    }

    /** Update_distance with the extras DetailsMeasurementClickListener puts. */
    private static Update_distance openUpdate(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Update_distance.class)
                .putExtra("id_for_update", "id_for_update").putExtra("UPDATE_ID", (int) id);
        Update_distance screen = Robolectric.buildActivity(Update_distance.class, intent).setup().get();
        Screens.idle();
        return screen;
    }

    /**
     * Returns column 0 of the first row as text. Callers pass only queries that yield a row. The
     * cursor and helper are both closed on every call.
     */
    private static String query(String sql, String... args) {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, args);
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        helper.close();
        return value;
    }

    private static String column(long id, String column) {
        // Only the id is bound as an argument; the column name is one of the fixed names the tests
        // pass.
        return query("SELECT " + column + " FROM table_distance WHERE id = ?", String.valueOf(id));
    }

    private static int count() {
        return Integer.parseInt(query("SELECT count(*) FROM table_distance"));
    }

    private static List<LatLng> storedPoints(long id) {
        // latitude and longtitude hold bracketed lists such as "[10.0,10.01]". Removing brackets
        // and spaces and splitting on commas gives one string per coordinate, paired by index.
        String[] lat = column(id, "latitude").replaceAll("[\\[\\] ]", "").split(",");
        String[] lng = column(id, "longtitude").replaceAll("[\\[\\] ]", "").split(",");
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i < lat.length; i++) {
            points.add(new LatLng(Double.parseDouble(lat[i]), Double.parseDouble(lng[i])));
        }
        return points;
    }

    /** Sum of haversine great-circle legs on a 6371.01 km sphere, in meters. */
    private static double lengthOf(List<LatLng> points) {
        // Example: two points 0.01° of latitude apart on one meridian give 0.000174533 rad, times
        // 6371010 m, which is about 1111.95 m.
        double meters = 0;
        for (int i = 1; i < points.size(); i++) {
            double p1 = Math.toRadians(points.get(i - 1).latitude), p2 = Math.toRadians(points.get(i).latitude);
            double dl = Math.toRadians(points.get(i).longitude - points.get(i - 1).longitude);
            double h = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
            meters += 2 * 6371010 * Math.asin(Math.sqrt(h));
        }
        return meters;
    }

    /**
     * The shown text must end in " m". The assertion puts the text itself in the failure message,
     * and the number before the suffix is parsed.
     */
    private static double shownMeters(Update_distance screen) {
        String shown = screen.distanceTextView.getText().toString();
        assertTrue(shown, shown.endsWith(" m"));
        return Double.parseDouble(shown.substring(0, shown.length() - 2));
    }

    /**
     * Each row view is rendered fresh from the adapter. With withDistance set, the distance text
     * is appended after a space.
     */
    private static List<String> shown(Display_all_measurements screen, boolean withDistance) {
        ListAdapter adapter = screen.listView.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, screen.listView);
            rows.add(((TextView) row.findViewById(R.id.title)).getText()
                    + (withDistance ? " " + ((TextView) row.findViewById(R.id.distance)).getText() : ""));
        }
        return rows;
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
