/*
 * One click handler shared by the info, save and undo buttons of the distance-by-clicking
 * activity, told apart by comparing the clicked view with the activity's button fields. Info opens
 * a dialog, while save and undo call back into the activity.
 */
package listeners;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obtatra.measurement_tool.Find_distance_by_clicking_on_map;
import com.obtatra.measurement_tool.R;

/**
 * Handles the clicks on the info, save and undo buttons of the Activity.
 *
 */

public class DistanceButtonClickListener implements View.OnClickListener {
    public final Find_distance_by_clicking_on_map distanceActivity;

    public DistanceButtonClickListener(Find_distance_by_clicking_on_map a) {
        distanceActivity = a;
    }

    @Override
    public void onClick(View v) {

        // Reference comparison: the view must be the very object held in the activity's button
        // field.
        if (v == distanceActivity.infoButton) {

            LayoutInflater inflater = distanceActivity.getLayoutInflater();
            View subView = inflater.inflate(R.layout.custom_dialog_f_d_b_c_o_m_i, null);

            AlertDialog.Builder builder = new AlertDialog.Builder(distanceActivity);
            builder.setView(subView);
            // A null listener still lets OK dismiss the dialog.
            builder.setPositiveButton("OK",
                    null);
            final AlertDialog alertDialog = builder.create();
            // The show listener is attached before show so that it runs when the dialog appears.
            alertDialog.setOnShowListener(new DistanceDialogShowListener(distanceActivity, alertDialog));
            alertDialog.show();

        }

        if (v == distanceActivity.saveButton) {

            distanceActivity.showSaveDialog();

        }

        if (v == distanceActivity.deleteLastButton) {

            Find_distance_by_clicking_on_map.undoLastPoint(distanceActivity);

        }

    }

}
