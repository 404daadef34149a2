/*
 * Handles taps on the area details screen's floating buttons by comparing the clicked view with
 * the activity's fields. Update opens the editing screen with the area's id, delete asks for
 * confirmation and then removes the row from table_area, and info fills a dialog with the stored
 * title, notes, area, perimeter and date. The branches are separate ifs, so a view matching none
 * of the buttons does nothing. Every value shown or deleted is read from the activity's public
 * fields, which must be set before a click arrives.
 */
package listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatra.measurement_tool.Details_of_area;
import com.obtatra.measurement_tool.Display_all_areas;
import com.obtatra.measurement_tool.R;
import com.obtatra.measurement_tool.Update_area;

import java.math.BigDecimal;

public class DetailsOfAreaClickListener implements View.OnClickListener {
    public final Details_of_area activity;

    public DetailsOfAreaClickListener(Details_of_area activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == activity.fabUpdate) {
            Intent intentUpdate = new Intent(activity.getApplicationContext(), Update_area.class);
            // The key and value here are the same string, while UPDATE_ID carries the numeric id
            // parsed from areaIdText; a non-numeric areaIdText makes parseInt throw
            // NumberFormatException.
            intentUpdate.putExtra("id_for_update", "id_for_update");
            intentUpdate.putExtra("UPDATE_ID", Integer.parseInt(activity.areaIdText));
            activity.startActivity(intentUpdate);
        }

        // Copied into a final local so the anonymous Ok listener can capture it; the id is read
        // when the delete button is tapped, not when Ok is pressed.
        final int areaIdValue = activity.areaId;

        if (view == activity.fabDelete) {
            AlertDialog.Builder builderDelete = new AlertDialog.Builder(activity);
            builderDelete.setTitle("Delete?");
            builderDelete.setMessage("Are you sure you want to delete the area and the perimeter?");

            // A null listener on Cancel means the dialog just closes and nothing is deleted.
            builderDelete.setNegativeButton("Cancel", null);
            builderDelete.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Runs only after Ok: every table_area row whose id equals the captured value
                    // is removed, with the id passed as a bound argument; if no row matches,
                    // nothing is deleted and the list screen still opens.
                    SQLiteDatabase database = activity.databaseHelper.getWritableDatabase();
                    String selection = "id = ?";
                    String[] selectionArgs = {String.valueOf(areaIdValue)};
                    database.delete("table_area", selection, selectionArgs);
                    database.close();
                    Intent intentDelete = new Intent(activity.getApplicationContext(), Display_all_areas.class);
                    // NEW_TASK with CLEAR_TASK clears the current task before the list starts, so
                    // back cannot return to the details of the area just deleted.
                    intentDelete.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intentDelete);
                    Toast.makeText(activity.getApplicationContext(), "The area and the perimeter deleted successfully.", Toast.LENGTH_LONG).show();
                    // An ad is shown only if the load callback stored one; after a failed load the
                    // field is null and this is skipped.
                    if (activity.interstitialAd != null) {
                        activity.interstitialAd.show(activity);
                    }
                }
            });
            builderDelete.show();
        }

        if (view == activity.fabInfo) {
            LayoutInflater inflaterDetails = activity.getLayoutInflater();
            View viewDetails = inflaterDetails.inflate(R.layout.custom_dialog_details_of_area, null);

            // This branch uses the AndroidX builder, unlike the platform builder above, because
            // the show listener attached below takes an AndroidX AlertDialog.
            androidx.appcompat.app.AlertDialog.Builder builderDetails = new androidx.appcompat.app.AlertDialog.Builder(activity);
            builderDetails.setView(viewDetails);
            builderDetails.setPositiveButton("OK", null);

            androidx.appcompat.app.AlertDialog alertDetails = builderDetails.create();

            TextView titleDetails = viewDetails.findViewById(R.id.title);
            titleDetails.setText(activity.title);

            TextView notesDetails = viewDetails.findViewById(R.id.notes);
            // Null or empty notes are displayed as a single dash.
            if (activity.notes == null || activity.notes.isEmpty() || activity.notes.length() == 0 || activity.notes.equals("")) {
                notesDetails.setText("-");
            } else {
                notesDetails.setText(activity.notes);
            }

            TextView areaDetails = viewDetails.findViewById(R.id.area);
            StringBuilder areaText = new StringBuilder();
            // The stored area and its unit factor are handed to DecimalUtils.appendProduct with a
            // scale of 3 and ROUND_DOWN, and the unit label follows after a space.
            DecimalUtils.appendProduct(new BigDecimal(activity.area), new BigDecimal(activity.areaUnitFactor), 3, BigDecimal.ROUND_DOWN, areaText);
            areaDetails.setText(areaText.append(" ").append(activity.areaUnitLabel).toString());

            TextView perimeterDetails = viewDetails.findViewById(R.id.perimeter);
            StringBuilder perimeterText = new StringBuilder();
            // Same formatting as the area line, using the perimeter's own factor and label.
            DecimalUtils.appendProduct(new BigDecimal(activity.perimeter), new BigDecimal(activity.perimeterUnitFactor), 3, BigDecimal.ROUND_DOWN, perimeterText);
            perimeterDetails.setText(perimeterText.append(" ").append(activity.perimeterUnitLabel).toString());

            TextView dateDetails = viewDetails.findViewById(R.id.date);
            dateDetails.setText(activity.dateAndTime);

            // Set before show() so it is in place when the dialog appears and can take over the OK
            // button's click handling.
            alertDetails.setOnShowListener(new DetailsOfAreaDialogShowListener(activity, alertDetails));
            alertDetails.show();
        }
    }
}
