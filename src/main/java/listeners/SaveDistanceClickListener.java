/*
 * Saves a measured path when the save dialog's confirm button is pressed. With a title, it copies
 * the screen's coordinate lists and the typed text into the dialog object and sums the
 * great-circle length of consecutive points. It then inserts one row into table_distance, locks
 * the start and stop buttons, shows the success view, an ad if the screen holds one, and a
 * snackbar, and stops location updates. An empty title only shows a snackbar asking for one.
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
import com.obtatra.measurement_tool.GpsLocationRequester;
import com.obtatra.measurement_tool.R;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SaveDistanceClickListener implements DialogInterface.OnClickListener {

    private final DistanceSaveClickListener dialog;
    private final EditText titleInput;
    private final EditText notesInput;

    public SaveDistanceClickListener(DistanceSaveClickListener dialog, EditText titleInput, EditText notesInput) {
        this.dialog = dialog;
        this.titleInput = titleInput;
        this.notesInput = notesInput;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

        String title = titleInput.getText().toString();
        String notes = notesInput.getText().toString();

        // Only an empty title is rejected; a title made only of spaces passes.
        if (!title.isEmpty() && title.length() != 0 && !title.equals("")) {

            // The coordinate lists are stored as their toString() text, so each column holds the
            // whole list as one string.
            dialog.longitudes = dialog.screen.longitudes.toString();
            dialog.latitudes = dialog.screen.latitudes.toString();
            dialog.title = title;
            dialog.notes = notes;

            // One millisecond timestamp feeds both the numeric date_time column and the formatted
            // date_and_time text, so the two always agree.
            Long longDate = System.currentTimeMillis();

            // The pattern uses the device locale, so the month name in date_and_time follows the
            // phone's language, with a 24-hour clock.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale.getDefault());

            Long longDate2 = new BigInteger(String.valueOf(longDate)).longValue();
            Date resultDate2 = new Date(longDate2);

            // All four arrays are sized by the latitude count. The longitude list must hold at
            // least as many entries, or get(i+1) on it throws.
            double[] latsr = new double[dialog.screen.latitudes.size()];
            double[] latsNext = new double[dialog.screen.latitudes.size()];
            double[] longsr = new double[dialog.screen.latitudes.size()];
            double[] longsNext = new double[dialog.screen.latitudes.size()];

            // The total is reset before summing, so saving again does not add onto an earlier
            // result.
            dialog.totalDistance = 0f;

            // The loop visits the size-1 consecutive pairs. With zero or one point it never runs,
            // and the saved distance is 0.
            for (int i = 0; i < dialog.screen.latitudes.size() - 1; i++) {
                latsr[i] = dialog.screen.latitudes.get(i) * (Math.PI / 180.0);
                latsNext[i] = dialog.screen.latitudes.get(i+1) * (Math.PI / 180.0);
                longsr[i] = dialog.screen.longitudes.get(i) * (Math.PI / 180.0);
                longsNext[i] = dialog.screen.longitudes.get(i+1) * (Math.PI / 180.0);
                // Spherical law of cosines with a 6371.01 km radius, giving each segment in km. The
                // cosine of two equal fixes can round just above 1; it is capped at 1 (0 km).
                double currentDistance = 6371.01 * Math.acos(Math.min(1, (Math.sin(latsr[i]) * Math.sin(latsNext[i])) + (Math.cos(latsr[i]) * Math.cos(latsNext[i]) * Math.cos(longsNext[i] - longsr[i]))));

                dialog.totalDistance += currentDistance;
            }

            // The helper opens the database, creating it if needed, and the handle is closed right
            // after the single insert.
            SQLiteDatabase db = dialog.databaseHelper.getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("date_time", longDate);
            values.put("date_and_time", dateFormat.format(resultDate2));

            values.put("title", dialog.title);
            values.put("notes", dialog.notes);
            values.put("longtitude", dialog.longitudes);
            values.put("latitude", dialog.latitudes);

            // Kilometres become metres truncated to 3 decimals, and then trailing zeros are
            // stripped. For example, 1.23456789 km gives 1234.567, and 0.5 km gives 500.000,
            // written as "500" by toPlainString.
            values.put("distance", String.valueOf(new BigDecimal(dialog.totalDistance).multiply(new BigDecimal(1000)).setScale(3, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()));
            // distance_real holds the same truncated metre figure as a number, parsed back from
            // that string form.
            values.put("distance_real", Double.valueOf(new BigDecimal(dialog.totalDistance).multiply(new BigDecimal(1000)).setScale(3, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()));

            db.insert("table_distance", null, values);

            db.close();

            // Both buttons are disabled once the row is written, with their disabled colours set
            // so they keep their green and red tints.
            dialog.screen.startButton.setEnabled(false);
            dialog.screen.startButton.setColorDisabled(Color.rgb(42, 221, 34));
            dialog.screen.stopAndSaveButton.setEnabled(false);
            dialog.screen.stopAndSaveButton.setColorDisabled(Color.rgb(228, 72, 80));

            dialog.screen.success.setVisibility(View.VISIBLE);

            // The interstitial is shown only when the screen holds one; a null ad is skipped.
            if (dialog.screen.interstitialAd != null) {
                dialog.screen.interstitialAd.show(dialog.screen);
            }

            // The new snackbar replaces any earlier one in the screen's field.
            dialog.screen.snackbar = Snackbar.make(dialog.screen.drawer_Layout, "The distance saved successfully.", Snackbar.LENGTH_LONG);
            dialog.screen.snackbar.setAction("Action", null);

            View snackbarView = dialog.screen.snackbar.getView();
            snackbarView.setBackgroundColor(Color.parseColor("#22b14c"));

            // The message view inside the snackbar is restyled to 16sp white text.
            TextView snackText = snackbarView.findViewById(R.id.snackbar_text);
            snackText.setTextSize(16);
            snackText.setTextColor(Color.WHITE);

            dialog.screen.snackbar.show();

            GpsLocationRequester locationHelper = dialog.screen.locationHelper;
            // Removing location updates is wrapped in a catch-all, so any failure is only printed
            // and the save still stands.
            try {
                locationHelper.locationManager.removeUpdates(locationHelper.locationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            // Nothing is written here, and the path stays on screen for another attempt.
            dialog.screen.snackbar = Snackbar.make(dialog.screen.drawer_Layout, "Please complete the title of the distance. The distance was not saved. Please try again.", Snackbar.LENGTH_LONG);
            dialog.screen.snackbar.setAction("Action", null);

            View snackbarView1 = dialog.screen.snackbar.getView();
            snackbarView1.setBackgroundColor(Color.parseColor("#22b14c"));

            TextView snackText1 = snackbarView1.findViewById(R.id.snackbar_text);
            snackText1.setTextSize(16);
            snackText1.setTextColor(Color.WHITE);

            dialog.screen.snackbar.show();
        }
    }
}
