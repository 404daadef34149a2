/*
 * Handles taps on the update, delete and info buttons of a measurement's details screen, telling
 * them apart by comparing the clicked view with the activity's button fields. Update opens the
 * edit screen with the record id. Delete asks for confirmation, removes the row from
 * table_distance, returns to the list of all measurements and shows the interstitial ad when it is
 * not null. Info fills a dialog with the title, notes, converted distance and date. All values are
 * read from the activity's public fields at click time.
 */
package listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatra.measurement_tool.Details_of_measurement;
import com.obtatra.measurement_tool.Display_all_measurements;
import com.obtatra.measurement_tool.R;
import com.obtatra.measurement_tool.Update_distance;

import java.math.BigDecimal;

public class DetailsMeasurementClickListener implements View.OnClickListener {

    /**
     * Supplies the buttons, the record data, the database helper and the ad; this listener reads
     * it on each click and never changes it.
     */
    public final Details_of_measurement activity;

    public DetailsMeasurementClickListener(Details_of_measurement detailsActivity) { this.activity = detailsActivity; }

    @Override
    public void onClick(View v) {

        // Views are compared by identity, so this listener reacts only when it is set on the exact
        // objects held in these fields.
        if (v == activity.updateButton) {

            Intent intent = new Intent(activity.getApplicationContext(), Update_distance.class);  // Make a transition to another Activity which is update_distance (edit measurement).
            intent.putExtra("id_for_update", "id_for_update");
            // id_d is a String; a value Integer.parseInt cannot read throws NumberFormatException
            // before the edit screen starts.
            intent.putExtra("UPDATE_ID", Integer.parseInt(activity.id_d));
            activity.startActivity(intent);
        }
        if (v == activity.deleteButton) {

            AlertDialog.Builder alert = new AlertDialog.Builder(activity);  // Dialog for user whether to delete distance or no.
            alert.setTitle("Delete?");
            alert.setMessage("Are you sure you want to delete the distance?");

            // Copied into a final local for the anonymous handler, so the id deleted is the one
            // present when the dialog was built.
            final int distanceId = activity.distanceId;

            // A null listener lets Cancel close the dialog without doing anything else.
            alert.setNegativeButton("Cancel", null);
            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {  // If user decides to delete distance. Delete distance from table_distance.
                public void onClick(DialogInterface d1, int which) {

                    SQLiteDatabase database = activity.databaseHelper.getWritableDatabase();
                    database.delete("table_distance", "id = ?", new String[]{String.valueOf(distanceId)});
                    database.close();

                    Intent goToThePreviousOpenedScreen = new Intent(activity.getApplicationContext(), Display_all_measurements.class);
                    // CLEAR_TASK with NEW_TASK empties the task before the list opens, so Back
                    // cannot return to the details of the deleted record.
                    goToThePreviousOpenedScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(goToThePreviousOpenedScreen);

                    Toast toast = Toast.makeText(activity.getApplicationContext(), "The distance deleted successfully.", Toast.LENGTH_LONG);
                    toast.show();

                    // trying to show an ad
                    if(activity.interstitialAd != null) {
                        activity.interstitialAd.show(activity);
                    }
                }
            });
            alert.show();
        }

        if (v == activity.infoButton) {

            View dialog_details_of_distance = activity.getLayoutInflater().inflate(R.layout.custom_dialog_details_of_distance, null);

            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity); // Dialog for details of distance.
            builder.setView(dialog_details_of_distance);

            builder.setPositiveButton("OK", null);
            final androidx.appcompat.app.AlertDialog dialog = builder.create();

            TextView title = dialog_details_of_distance.findViewById(R.id.title);
            title.setText(activity.title);

            TextView notes = dialog_details_of_distance.findViewById(R.id.notes);

            // The null test comes first so the later calls are never made on null; null or empty
            // notes show a dash.
            if (activity.notes == null || activity.notes.isEmpty() || activity.notes.length() == 0 || activity.notes.equals("")) {

                notes.setText("-");
            }
            else { notes.setText(activity.notes); }

            TextView distance = dialog_details_of_distance.findViewById(R.id.distance);
            // The stored distance is multiplied by perimeterUnitFactor and truncated to three decimals.
            // For example, 1234.5678 with a unit of 1 shows "1234.567" followed by the unit name.
            distance.setText(new StringBuilder().append(new BigDecimal(activity.distance).multiply(new BigDecimal(activity.perimeterUnitFactor)).setScale(3, BigDecimal.ROUND_DOWN)).append(" ").append(activity.perimeterUnitName).toString());

            TextView date = dialog_details_of_distance.findViewById(R.id.date);
            date.setText(activity.dateAndTime);

            // The show listener rebinds OK so that pressing it dismisses this dialog.
            dialog.setOnShowListener(new DetailsOfMeasurementDialogShowListener(activity, dialog));

            dialog.show();

        }

    }
}
