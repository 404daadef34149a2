/*
 * Robolectric tests for the saved-area screens: the Display_all_areas list with its sort menu and
 * empty message, Details_of_area with its info and delete dialogs, and Update_area. Update_area
 * reloads a stored polygon, edits it with map taps and undo, and writes back to the same row. Rows
 * are made the way a user makes them, by tapping Find_area_by_clicking_on_map and saving, or by
 * plain SQL inserts where exact values matter. Expected areas come from SphericalUtil and expected
 * perimeters from a haversine ring sum, both truncated to three decimals.
 */
package com.obtatra.measurement_tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.maps.android.SphericalUtil;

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

/** The saved areas list, the details of an area and its update. */
@RunWith(RobolectricTestRunner.class)
public class SavedAreasTest {

    /**
     * Saves two triangles, then compares each visible row with the table read in id DESC order, so
     * the second save must come first.
     */
    @Test
    public void listShowsSavedAreasNewestFirstAndATapOpensTheTappedRow() {
        saveArea("First", 0, 0, 10, 0, 0, 10);
        saveArea("Second", 0, 0, -10, 0, 0, -12);
        Display_all_areas list = Robolectric.buildActivity(Display_all_areas.class).setup().get();
        Screens.idle();
        ListView listView = list.listView;
        assertEquals(2, listView.getChildCount());
        String[][] rows = rows("SELECT title, area, id FROM table_area ORDER BY id DESC");
        for (int i = 0; i < 2; i++) {
            assertEquals(rows[i][0], text(listView.getChildAt(i).findViewById(R.id.title)));
            assertEquals(rows[i][1], text(listView.getChildAt(i).findViewById(R.id.area)));
        }
        assertEquals("Second", rows[0][0]);

        // Each row opens its own id, wherever the list's shared cursor was left.
        for (int i = 1; i >= 0; i--) {
            // Taps run from the bottom row up. Each started Details_of_area must carry that row's
            // own id as AREA_ID.
            listView.performItemClick(listView.getChildAt(i), i, 0);
            Intent started = shadowOf(list).getNextStartedActivity();
            assertEquals(Details_of_area.class.getName(), started.getComponent().getClassName());
            assertEquals(Integer.parseInt(rows[i][2]), started.getIntExtra("AREA_ID", -1));
        }
    }

    /**
     * Perimeter unit index 0 is km (factor 0.001) and area unit index 2 is ha (factor 0.0001), so
     * both texts are shown scaled.
     */
    @Test
    public void detailsDrawThePolygonInTheChosenUnitsShowInfoAndDeleteAfterAsking() {
        prefs().putString("perimeter_unit", "0").putString("area_unit", "2").commit();
        saveArea("Field", 0, 0, 10, 0, 0, 10);
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("UPDATE table_area SET notes = NULL"); // a row stored without notes
        String[] row = rows("SELECT id, latitude, longtitude, date_and_time FROM table_area")[0];
        List<LatLng> points = points(row[1], row[2]);

        Details_of_area details = details(row[0]);
        // Exactly one overlay is drawn, a polygon whose points are the stored ones in order, and
        // the camera centres on the first point.
        List<Object> overlays = Screens.overlays(details.googleMap);
        assertEquals(1, overlays.size());
        assertEquals(points, Screens.field((Polygon) overlays.get(0), "points"));
        assertEquals(points.get(0), details.googleMap.getCameraPosition().target);
        assertEquals(18f, details.googleMap.getCameraPosition().zoom, 0f);
        // The unit factor is applied to the stored square metres, then truncated again; for
        // example, 1234.5678 m² × 0.0001 gives 0.12345678, shown as 0.123 ha.
        String area = scaled(area(points), "0.0001") + " ha";
        String perimeter = scaled(meters(ringKm(points)).toPlainString(), "0.001") + " km";
        assertEquals(area, text(details.findViewById(R.id.area)));
        assertEquals(perimeter, text(details.findViewById(R.id.perimeter)));

        details.fabInfo.performClick();
        Screens.idle();
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        // The notes column was set to NULL, so the dialog must show "-" there; the date is shown
        // as stored in date_and_time.
        String[] shown = {"Field", "-", area, perimeter, row[3]};
        int[] ids = {R.id.title, R.id.notes, R.id.area, R.id.perimeter, R.id.date};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], text(info.findViewById(ids[i])));
        }
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertFalse(info.isShowing());

        // Delete asks first, so the row must still exist until the positive button is pressed. The
        // confirmation is a platform AlertDialog, unlike the AppCompat info dialog.
        details.fabDelete.performClick();
        Screens.idle();
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, rows("SELECT id FROM table_area").length);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // After confirming, the row is gone, the list screen is started and a toast confirms the
        // deletion.
        assertEquals(0, rows("SELECT id FROM table_area").length);
        Intent started = shadowOf(details).getNextStartedActivity();
        assertEquals(Display_all_areas.class.getName(), started.getComponent().getClassName());
        assertEquals("The area and the perimeter deleted successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateRedrawsTheStoredPointsAndSavesTheChangeIntoTheSameRow() {
        saveArea("Field", 0, 0, 10, 0, 0, 10);
        String[] row = rows("SELECT id, latitude, longtitude, area FROM table_area")[0];
        List<LatLng> stored = points(row[1], row[2]);
        Details_of_area details = details(row[0]);
        details.fabUpdate.performClick();
        Update_area update = Robolectric.buildActivity(Update_area.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        Screens.idle();
        // Update_area rebuilds the stored three points with three markers, two polylines and the
        // polygon, and shows the stored area text followed by a space and m².
        assertEquals(stored, new ArrayList<>(update.pointStack));
        assertEquals(3, update.markerStack.size());
        assertEquals(2, update.polylineStack.size());
        assertEquals(stored, Screens.field(update.polygon, "points"));
        assertEquals(row[3] + " m²", text(update.areaTextView));

        // Two taps and then one undo leave the stored three points plus the first new one.
        tap(update, 40, 0);
        tap(update, 0, 40);
        update.fabDeleteLastPoint.performClick();
        List<LatLng> four = new ArrayList<>(update.pointStack);
        assertEquals(4, four.size());
        assertEquals(stored, four.subList(0, 3));
        // Recomputed texts have no space before the unit, unlike the text shown when the screen
        // loads.
        assertEquals(area(four) + "m²", text(update.areaTextView));
        assertEquals(meters(ringKm(four)).toPlainString() + "m", text(update.distanceTextView));

        // The save dialog's input_distance field is prefilled with the current title and is
        // changed here.
        update.saveFab.performClick();
        Screens.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText title = dialog.findViewById(R.id.input_distance);
        assertEquals("Field", title.getText().toString());
        title.setText("Field 2");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // Still one row with the same id, so the update rewrites that row instead of adding one.
        // The perimeter is compared without trailing zeros.
        String[][] after = rows("SELECT id, title, latitude, longtitude, area, perimeter FROM table_area");
        assertEquals(1, after.length);
        assertEquals(Arrays.asList(row[0], "Field 2", area(four),
                meters(ringKm(four)).stripTrailingZeros().toPlainString()),
                Arrays.asList(after[0][0], after[0][1], after[0][4], after[0][5]));
        assertEquals(four, points(after[0][2], after[0][3]));

        // Back starts the list with FLAG_ACTIVITY_CLEAR_TASK set.
        update.onBackPressed();
        Intent started = shadowOf(update).getNextStartedActivity();
        assertEquals(Display_all_areas.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void eachSortEntryReordersTheList() {
        // Rows as the app writes them. area_real is a TEXT column, so the area sorts compare text;
        // these areas have the same number of integer digits, so text order is numeric order.
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // date_time values 2000, 3000 and 1000 make Beta newest and Gamma oldest. Areas 710.125,
        // 320.25 and 150.5 sort Alpha, Gamma, Beta when descending.
        for (Object[] row : new Object[][]{{"Alpha", 2000L, 710.125}, {"Beta", 3000L, 150.5}, {"Gamma", 1000L, 320.25}}) {
            db.execSQL("INSERT INTO table_area (date_time, date_and_time, title, notes, longtitude, latitude,"
                    + " area, area_real, perimeter, perimeter_real) VALUES (?, '01 January 1970 00:00:01', ?, '',"
                    + " '[0.0, 0.001, 0.0]', '[0.0, 0.0, 0.001]', ?, ?, '400', 400.0)",
                    new Object[]{row[1], row[0], String.valueOf(row[2]), row[2]});
        }
        Display_all_areas list = Robolectric.buildActivity(Display_all_areas.class).setup().get();
        int[] entries = {R.id.newest_records_first, R.id.oldest_records_first, R.id.area_desc,
                R.id.area_asc, R.id.alphabetically_a_z, R.id.alphabetically_z_a};
        String[] orders = {"Beta Alpha Gamma", "Gamma Alpha Beta", "Alpha Gamma Beta",
                "Beta Gamma Alpha", "Alpha Beta Gamma", "Gamma Beta Alpha"};
        // Each menu entry gives the adapter a new cursor. The titles are read by walking that
        // cursor from first to last.
        for (int i = 0; i < entries.length; i++) {
            shadowOf(list).clickMenuItem(entries[i]);
            Cursor shown = ((CursorAdapter) list.listView.getAdapter()).getCursor();
            String order = "";
            for (shown.moveToFirst(); !shown.isAfterLast(); shown.moveToNext()) {
                order += (order.isEmpty() ? "" : " ") + shown.getString(shown.getColumnIndexOrThrow("title"));
            }
            assertEquals(orders[i], order);
        }
        // The cursor was just walked to its end; a tap still opens the tapped row.
        list.listView.performItemClick(null, 0, 0);
        // The last entry was Z to A, so position 0 is Gamma and the intent must carry Gamma's id.
        assertEquals(Integer.parseInt(rows("SELECT id FROM table_area WHERE title = 'Gamma'")[0][0]),
                shadowOf(list).getNextStartedActivity().getIntExtra("AREA_ID", -1));
    }

    /**
     * With no rows the message is visible and no adapter is set on the list.
     */
    @Test
    public void anEmptyTableShowsTheMessage() {
        Display_all_areas list = Robolectric.buildActivity(Display_all_areas.class).setup().get();
        assertEquals(View.VISIBLE, list.resultsText.getVisibility());
        assertEquals("There are not saved areas and perimeters", text(list.resultsText));
        assertEquals(null, list.listView.getAdapter());
    }

    /**
     * Undo on the triangle leaves two points. The ring over two points counts the one segment
     * there and back, so halving it gives that segment. No area is shown and Save is hidden below
     * three points.
     */
    @Test
    public void updateHalvesTwoPointsMakesAnAreaFromThreeAndUndoes() {
        Update_area update = savedAndOpenedForUpdate();
        List<LatLng> stored = new ArrayList<>(update.pointStack);
        update.fabDeleteLastPoint.performClick();
        String line = meters(ringKm(stored.subList(0, 2)) / 2).toPlainString() + "m";
        assertEquals(line, text(update.distanceTextView));
        assertEquals("", text(update.areaTextView));
        assertEquals(View.GONE, update.saveFab.getVisibility());

        // A third point brings back the area text and the Save button; a second undo returns to
        // the two-point state.
        tap(update, 40, 0);
        List<LatLng> three = new ArrayList<>(update.pointStack);
        assertEquals(3, three.size());
        assertEquals(area(three) + "m²", text(update.areaTextView));
        assertEquals(meters(ringKm(three)).toPlainString() + "m", text(update.distanceTextView));
        assertNotEquals(View.GONE, update.saveFab.getVisibility());

        update.fabDeleteLastPoint.performClick();
        assertEquals(stored.subList(0, 2), new ArrayList<>(update.pointStack));
        assertEquals(line, text(update.distanceTextView));
        assertEquals("", text(update.areaTextView));
    }

    @Test
    public void updateTakesTheSamePointTwiceAsNoLengthAndUndoes() {
        Update_area update = savedAndOpenedForUpdate();
        List<LatLng> ring = new ArrayList<>(update.pointStack);
        // At 0.08° the law of cosines for a point and itself rounds to 1 + 2^-52, just above 1.
        LatLng same = new LatLng(0.08, 0);
        // Taps the same point twice, then another point, and undoes the last tap. The two equal
        // points must add 0 to the shown length, matching the haversine ring.
        Screens.clickMap(update.map, same);
        Screens.clickMap(update.map, same);
        Screens.clickMap(update.map, new LatLng(0.09, 0));
        update.fabDeleteLastPoint.performClick();
        ring.addAll(Arrays.asList(same, same));
        assertEquals(ring, new ArrayList<>(update.pointStack));
        assertEquals(meters(ringKm(ring)).toPlainString() + "m", text(update.distanceTextView));
    }

    /**
     * An empty title puts an error on the field and keeps the dialog open. isSaved stays false and
     * the stored title is unchanged.
     */
    @Test
    public void updateRefusesAnEmptyTitle() {
        Update_area update = savedAndOpenedForUpdate();
        update.saveFab.performClick();
        Screens.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText title = dialog.findViewById(R.id.input_distance);
        title.setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals("Please complete the title.", title.getError().toString());
        assertTrue(dialog.isShowing());
        assertFalse(update.isSaved);
        assertEquals("Field", rows("SELECT title FROM table_area")[0][0]);
    }

    /** Details_of_area as the list's tap starts it. */
    private static Details_of_area details(String id) {
        // The extras match those a list tap puts: the id_for_display_all marker and the row id as
        // an int.
        Details_of_area details = Robolectric.buildActivity(Details_of_area.class, new Intent()
                .putExtra("id_for_display_all", "id_for_display_all")
                .putExtra("AREA_ID", Integer.parseInt(id))).setup().get();
        Screens.idle();
        return details;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static SharedPreferences.Editor prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
    }

    /** Saves an area as a user does: taps (pixel offsets from the map's centre), then save with a title. */
    private static void saveArea(String title, float... offsets) {
        prefs().putBoolean("display_current_location", false).commit();
        Find_area_by_clicking_on_map screen = Robolectric.buildActivity(Find_area_by_clicking_on_map.class).setup().get();
        Screens.idle();
        // Offsets come in (dx, dy) pairs; 0,0, 10,0, 0,10 taps the centre and two points 10 px to
        // the right and below, a small triangle.
        for (int i = 0; i < offsets.length; i += 2) {
            tap(screen, offsets[i], offsets[i + 1]);
        }
        screen.saveButton.performClick();
        // Screens.fill is given the title and empty notes; OK on the dialog it returns saves the
        // area.
        Screens.fill(title, "").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    /** A saved triangle opened in Update_area with the extras DetailsOfAreaClickListener puts. */
    private static Update_area savedAndOpenedForUpdate() {
        // Saves the same triangle, then opens Update_area for it directly, without going through
        // Details_of_area.
        saveArea("Field", 0, 0, 10, 0, 0, 10);
        Update_area update = Robolectric.buildActivity(Update_area.class, new Intent().putExtra("id_for_update", "id_for_update")
                .putExtra("UPDATE_ID", Integer.parseInt(rows("SELECT id FROM table_area")[0][0]))).setup().get();
        Screens.idle();
        return update;
    }

    /**
     * Pixel offsets are measured from the centre of the map view R.id.fragment.
     */
    private static void tap(android.app.Activity screen, float dx, float dy) {
        View map = screen.findViewById(R.id.fragment);
        Screens.tapMap(screen, map.getWidth() / 2f + dx, map.getHeight() / 2f + dy);
    }

    private static List<LatLng> points(String latitudes, String longitudes) {
        // Strips brackets and spaces from the stored "[a, b, c]" text and splits it on commas.
        // Latitudes and longitudes are then paired by index.
        String[] lat = latitudes.replaceAll("[\\[\\] ]", "").split(","), lng = longitudes.replaceAll("[\\[\\] ]", "").split(",");
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i < lat.length; i++) {
            points.add(new LatLng(Double.parseDouble(lat[i]), Double.parseDouble(lng[i])));
        }
        return points;
    }

    /** The oracle for area: android-maps-utils, truncated to mm² as the app stores it. */
    private static String area(List<LatLng> points) {
        return new BigDecimal(SphericalUtil.computeArea(points)).setScale(3, BigDecimal.ROUND_DOWN)
                .stripTrailingZeros().toPlainString();
    }

    /** The closed ring's length by the haversine formula on a sphere of radius 6371.01 km. */
    private static double ringKm(List<LatLng> points) {
        double sum = 0;
        for (int i = 0; i < points.size(); i++) {
            // (i + 1) % size wraps the last point back to the first, closing the ring; with two
            // points the single segment is counted twice.
            LatLng a = points.get(i), b = points.get((i + 1) % points.size());
            double h = Math.pow(Math.sin(Math.toRadians(b.latitude - a.latitude) / 2), 2) + Math.cos(Math.toRadians(a.latitude))
                    * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(Math.toRadians(b.longitude - a.longitude) / 2), 2);
            sum += 2 * 6371.01 * Math.asin(Math.sqrt(h));
        }
        return sum;
    }

    private static BigDecimal meters(double km) {
        // Truncates toward zero at millimetres; for example, 0.1234567 km becomes 123.456.
        return new BigDecimal(km).multiply(new BigDecimal(1000)).setScale(3, BigDecimal.ROUND_DOWN);
    }

    private static String scaled(String stored, String factor) {
        // Scales a stored value by a unit factor, truncates it to three decimals and strips
        // trailing zeros, as the details screen shows it.
        return new BigDecimal(stored).multiply(new BigDecimal(factor)).setScale(3, BigDecimal.ROUND_DOWN)
                .stripTrailingZeros().toPlainString();
    }

    private static String[][] rows(String sql) {
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        // Every value is read as a string, whatever the column type, so callers compare text or
        // parse it themselves.
        String[][] rows = new String[cursor.getCount()][cursor.getColumnCount()];
        // The cursor starts before the first row, so moveToNext both moves forward and ends the
        // loop after the last row.
        for (int r = 0; cursor.moveToNext(); r++) {
            for (int c = 0; c < rows[r].length; c++) {
                rows[r][c] = cursor.getString(c);
            }
        }
        cursor.close();
        db.close();
        return rows;
    }
}
