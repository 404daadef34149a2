/*
 * Start and stop-and-save never do the tracking or saving themselves. Once the checks pass, they
 * swap the button's listener for DistanceClickListener or DistanceSaveClickListener and call
 * performClick, so the new listener runs at once and stays on the button for later taps. The info
 * button only shows a help dialog built from a layout.
 */
package listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.obtatra.measurement_tool.DistanceClickListener;
import com.obtatra.measurement_tool.Find_distance_in_real_time;
import com.obtatra.measurement_tool.R;

/**
 * Handles the info, start and stop-and-save buttons of the real-time distance screen. Which branch
 * runs depends on locationUpdates, trackingEnabled, int_TRACKING_STATE and int_POINT_COUNT.
 */
public class DistanceRealTimeClickListener implements View.OnClickListener {

    public final Find_distance_in_real_time activity;

    public DistanceRealTimeClickListener(Find_distance_in_real_time activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {

        if (v == activity.fab_info) {

            LayoutInflater inflater = activity.getLayoutInflater();
            View dialog_details_find_distance_in_real_time = inflater.inflate(R.layout.custom_dialog_details_d_i_r_t, null);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setView(dialog_details_find_distance_in_real_time);
            // OK starts with no listener; pressing it closes the dialog unless the show listener
            // replaces that.
            builder.setPositiveButton("OK", null);
            final AlertDialog dialog = builder.create();

            dialog.setOnShowListener(new DistanceRealTimeDialogShowListener(activity, dialog));

            dialog.show();
        }

        if (v == activity.startButton) { // Start button

            if (activity.locationUpdates == 0 && !activity.trackingEnabled) { // No location received yet.

                Toast toast = Toast.makeText(activity.getApplicationContext(), "The GPS is not enabled or there isn't signal or there aren't geographical points.", Toast.LENGTH_LONG);
                toast.show();

            } else if (activity.locationUpdates >= 1 && !activity.trackingEnabled) { // Locations are available, start tracking.

                // After this swap the start button no longer reaches this listener, so the
                // tracking-running branch below runs only if this listener is set on it again.
                activity.startButton.setOnClickListener(new DistanceClickListener());
                activity.startButton.performClick();

                // Set after performClick, so DistanceClickListener still sees trackingEnabled as
                // false during that first forwarded click.
                activity.trackingEnabled = true;
                // Disabled so further taps do nothing until other code enables it again.
                activity.startButton.setEnabled(false);

            } else if (activity.int_TRACKING_STATE == 1 && activity.trackingEnabled) { // Tracking is already running.

                Toast toast = Toast.makeText(activity.getApplicationContext(), "The distance is tracking. Press the stop button to stop and save the distance.", Toast.LENGTH_LONG);
                toast.show();
            }
        }
        if (v == activity.stopAndSaveButton) { // Stop and save button

            // While tracking is off, only the location count picks the message; saving needs
            // tracking on and at least two points.
            if (activity.locationUpdates == 0 && !activity.trackingEnabled) { // No location received yet.

                Toast toast = Toast.makeText(activity.getApplicationContext(), "The GPS is not enabled or there isn't signal or there aren't geographical points.", Toast.LENGTH_LONG);
                toast.show();

            } else if (activity.locationUpdates > 0 && !activity.trackingEnabled) {

                Toast toast = Toast.makeText(activity.getApplicationContext(), "You first must press the start button to track the distance.", Toast.LENGTH_LONG);
                toast.show();


            } else if (activity.int_POINT_COUNT < 2 && activity.trackingEnabled) { // Fewer than the two points a distance needs.

                Toast toast = Toast.makeText(activity.getApplicationContext(), "There aren't geographical points. Please keep tracking the distance.", Toast.LENGTH_LONG);
                toast.show();


            } else if (activity.int_POINT_COUNT >= 2 && activity.trackingEnabled) { // There were geographical points.

                // As with start, DistanceSaveClickListener stays attached, so later taps on this
                // button go to it instead of these checks.
                activity.stopAndSaveButton.setOnClickListener(new DistanceSaveClickListener());
                activity.stopAndSaveButton.performClick();
            }
        }
    }
}
