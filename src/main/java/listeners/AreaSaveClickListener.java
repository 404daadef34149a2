/*
 * Handles the OK button of the area save dialog. With an empty title it only shows a warning
 * snackbar. Otherwise it closes the recorded path into a ring, sums its edge lengths as the
 * perimeter and gets the enclosed area from SphericalUtil. It then inserts both values, with
 * title, notes, coordinates and timestamps, into the area table. Intermediate results go into
 * fields of the owning AreaSaveDialog, whose screen field supplies the point lists and views.
 * After saving it disables both buttons, shows the success layout, a snackbar and any loaded ad,
 * and stops location updates.
 */
package listeners;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.maps.android.SphericalUtil;
import com.obtatra.measurement_tool.GpsLocationRequester;
import com.obtatra.measurement_tool.R;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Saves the area and the perimeter into the database.
 *
 */

public class AreaSaveClickListener implements DialogInterface.OnClickListener {

    /**
     * Owner dialog object; its onClick must already have run so that screen and databaseHelper are
     * set.
     */
    public final AreaSaveDialog owner;
    public final EditText titleField;
    public final EditText notesField;

    public AreaSaveClickListener(AreaSaveDialog dialog, EditText titleField, EditText notes) {
        owner = dialog;
        this.titleField = titleField;
        notesField = notes;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {

        String title = titleField.getText().toString();
        String notes = notesField.getText().toString();

        // Only an empty title is rejected, and a title of spaces passes; nothing is written, and
        // since the AlertDialog dismisses after its button handler, the user has to reopen it.
        if (title.isEmpty() || title.length() == 0 || title.equals("")){

            owner.screen.snackbar = Snackbar.make(owner.screen.drawerLayout, "Please complete the title of the area and the perimeter. The area and the perimeter was not saved. Please try again.", Snackbar.LENGTH_LONG);
            owner.screen.snackbar.setAction("Action", null);
            owner.screen.snackbar.getView().setBackgroundColor(Color.parseColor("#22b14c"));
            TextView te = (TextView) owner.screen.snackbar.getView().findViewById(R.id.snackbar_text);
            te.setTextSize(16);
            te.setTextColor(Color.WHITE);
            owner.screen.snackbar.show();

        } else {

            // Coordinates are stored as the toString form of the screen's two lists, one column
            // each.
            owner.longitudes = owner.screen.longitudes.toString();
            owner.latitudes = owner.screen.latitudes.toString();
            owner.title = title;
            owner.notes = notes;

            Long tsLong = System.currentTimeMillis();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale.getDefault());
            // The timestamp goes through BigInteger and comes back unchanged, so the formatted
            // date is the same instant as date_time.
            Long tsLong2 = new BigInteger(tsLong.toString()).longValue();
            Date dateDate = new Date(tsLong2);

            double[] la1 = new double[owner.screen.latitudes.size()];
            double[] la2 = new double[owner.screen.latitudes.size()];
            double[] lo1 = new double[owner.screen.latitudes.size()];
            double[] lo2 = new double[owner.screen.latitudes.size()];
            // Degrees-to-radians factor, pi divided by 180.
            double k = 0.017453292519943295;


            // With fewer than two path points no perimeter is computed, and totalDistance keeps
            // whatever value owner already holds.
            if (owner.screen.pathPoints.size() >= 2) {

                owner.totalDistance = 0.0;

                for (int i = 0; i < owner.screen.latitudes.size(); i++) {

                    la1[i] = owner.screen.latitudes.get(i) * k;

                    // The last point pairs with the first to close the ring: for points A, B, C
                    // the edges are A-B, B-C and C-A. Longitudes are read by the latitudes count,
                    // so that list needs at least as many entries.
                    if (i < owner.screen.latitudes.size() - 1) {
                        la2[i] = owner.screen.latitudes.get(i + 1) * k;
                    } else if (i == owner.screen.latitudes.size() - 1) {
                        la2[i] = owner.screen.latitudes.get(0) * k;
                    }

                    lo1[i] = owner.screen.longitudes.get(i) * k;

                    if (i < owner.screen.latitudes.size() - 1) {
                        lo2[i] = owner.screen.longitudes.get(i + 1) * k;
                    } else if (i == owner.screen.latitudes.size() - 1) {
                        lo2[i] = owner.screen.longitudes.get(0) * k;
                    }

                    // Spherical law of cosines with radius 6371.01, giving kilometres. Two equator
                    // points 1 degree apart give 0.017453 * 6371.01, about 111.19 km. Equal points
                    // can round the cosine just above 1, so it is capped at 1 (0 km), not NaN.
                    owner.segmentDistance = (6371.01 *
                            Math.acos(Math.min(1, (Math.sin(la1[i]) * Math.sin(la2[i]) + Math.cos(la1[i]) * Math.cos(la2[i]) * Math.cos(lo2[i] - lo1[i])))));
                    owner.totalDistance = owner.totalDistance + owner.segmentDistance;
                }

            }

            // Kilometres become metres truncated to three decimals, e.g. 1.2345678 km gives
            // 1234.567; trailing zeros are not stripped here, so zero is stored as 0.000.
            owner.perimeterValue = new BigDecimal(owner.totalDistance);
            owner.perimeterValue = owner.perimeterValue.multiply(new BigDecimal(1000));
            owner.perimeterValue=owner.perimeterValue.setScale(3, BigDecimal.ROUND_DOWN);

            // computeArea gives square metres on a spherical earth; 1500.0 becomes 1500.000 after
            // setScale, then 1.5E+3 after stripTrailingZeros, which toPlainString prints as 1500.
            double area = SphericalUtil.computeArea(owner.screen.pathPoints);
            BigDecimal bigArea = new BigDecimal(area);
            bigArea=bigArea.setScale(3, BigDecimal.ROUND_DOWN).stripTrailingZeros();
            owner.areaText = bigArea.toPlainString();

            SQLiteDatabase database = owner.databaseHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Keys must match the table_area columns in DatabaseHelper, including longtitude as
            // spelled there; date_time gets raw epoch milliseconds and date_and_time the
            // locale-formatted text.
            values.put("date_time", tsLong);
            values.put("date_and_time", simpleDateFormat.format(dateDate));
            values.put("title", owner.title);
            values.put("notes", owner.notes);
            values.put("longtitude", owner.longitudes);
            values.put("latitude", owner.latitudes);
            values.put("area", owner.areaText);
            // The _real columns receive the same values parsed back into Double, stored beside
            // their text forms.
            Double areaReal = Double.valueOf(String.valueOf(owner.areaText));
            values.put("area_real", areaReal);
            values.put("perimeter", String.valueOf(owner.perimeterValue));
            Double perimeterReal = Double.valueOf(String.valueOf(owner.perimeterValue));
            values.put("perimeter_real", perimeterReal);
            // The database is closed after this single insert, and each save opens it again
            // through the helper.
            database.insert(DatabaseHelper.TABLE_AREA, null, values);
            database.close();

            owner.screen.startFab.setEnabled(false);
            owner.screen.startFab.setColorDisabled(Color.rgb(42, 221, 34));
            owner.screen.stopAndSaveFab.setEnabled(false);
            owner.screen.stopAndSaveFab.setColorDisabled(Color.rgb(228, 72, 80));

            owner.screen.successLayout.setVisibility(View.VISIBLE);

            // The ad is shown only if the screen has already loaded one.
            if (owner.screen.interstitialAd != null) {
                owner.screen.interstitialAd.show(owner.screen);
            }

            owner.screen.snackbar = Snackbar.make(owner.screen.drawerLayout, "The area and the perimeter saved successfully.", Snackbar.LENGTH_LONG);
            owner.screen.snackbar.setAction("Action", null);
            owner.screen.snackbar.getView().setBackgroundColor(Color.parseColor("#22b14c"));
            TextView te = (TextView) owner.screen.snackbar.getView().findViewById(R.id.snackbar_text);
            te.setTextSize(16);
            te.setTextColor(Color.WHITE);
            owner.screen.snackbar.show();

            // Stop receiving location updates
            GpsLocationRequester locationHelper = owner.screen.locationHelper;
            // A failure while removing updates is only logged, so the saved row and the UI changes
            // above remain.
            try {
                locationHelper.locationManager.removeUpdates(locationHelper.locationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
