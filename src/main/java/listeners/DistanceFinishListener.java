/*
 * Dialog button handler that ends the distance-by-clicking activity and takes its task off the
 * recent-tasks list with finishAndRemoveTask.
 */
package listeners;

import android.content.DialogInterface;

import com.obtatra.measurement_tool.Find_distance_by_clicking_on_map;

/**
 * Closes the app.
 *
 */

public class DistanceFinishListener implements DialogInterface.OnClickListener {

    public final Find_distance_by_clicking_on_map activity;

    public DistanceFinishListener(Find_distance_by_clicking_on_map activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.finishAndRemoveTask();

    }

}
