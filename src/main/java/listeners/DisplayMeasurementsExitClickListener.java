/*
 * Dialog button handler that ends the measurements-list activity and removes its task, whichever
 * button was pressed.
 */
package listeners;

import android.content.DialogInterface;

import com.obtatra.measurement_tool.Display_all_measurements;

public class DisplayMeasurementsExitClickListener implements DialogInterface.OnClickListener {
    private final Display_all_measurements activity;

    public DisplayMeasurementsExitClickListener(Display_all_measurements activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The task leaves the recents list as well, not just this activity.
        activity.finishAndRemoveTask();
    }
}
