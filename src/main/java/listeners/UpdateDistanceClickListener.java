package listeners;

import android.view.View;

import com.obtatra.measurement_tool.R;
import com.obtatra.measurement_tool.Update_distance;

/**
 * Routes taps from the update-distance screen by matching the view by identity against its
 * infoFab, saveFab and deleteLastFab fields. The info button builds an OK dialog, the save button
 * calls showSaveDialog, and the delete-last button calls undoLastPoint.
 */
public class UpdateDistanceClickListener implements View.OnClickListener {
    private final Update_distance updateDistance;

    public UpdateDistanceClickListener(Update_distance updateDistance) {
        this.updateDistance = updateDistance;
    }

    @Override
    public void onClick(View v) {
        // Each check is a separate if, and a view that matches none of the three buttons does
        // nothing.
        if (v == updateDistance.infoFab) {
            // Inflate the custom view
            View dialogView = updateDistance.getLayoutInflater().inflate(R.layout.custom_dialog_f_d_b_c_o_m_i, null);

            // Create the alert dialog
            androidx.appcompat.app.AlertDialog.Builder builder =
                    new androidx.appcompat.app.AlertDialog.Builder(updateDistance);
            builder.setView(dialogView); // set the view

            // Set positive button
            builder.setPositiveButton("OK", null); // do nothing on click

            // Create and show the dialog
            androidx.appcompat.app.AlertDialog dialog = builder.create();
            // The positive button's real handler is attached on show, once the button exists, and
            // it replaces the null listener set above with a dismiss.
            dialog.setOnShowListener(new UpdateDistanceOnShowListener(updateDistance, dialog));
            dialog.show();
        }

        if (v == updateDistance.saveFab) {
            // Showing and handling the save dialog is left entirely to the screen.
            updateDistance.showSaveDialog();
        }

        if (v == updateDistance.deleteLastFab) {
            // undoLastPoint is static and is given the screen, so it works on the screen's own
            // fields.
            Update_distance.undoLastPoint(updateDistance);
        }
    }
}
