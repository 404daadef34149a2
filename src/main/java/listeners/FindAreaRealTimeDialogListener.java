/*
 * Dialog button handler that ends the real-time area activity and removes its task from recents,
 * whichever button was pressed.
 */
package listeners;

import android.content.DialogInterface;

import com.obtatra.measurement_tool.Find_area_in_real_time;

public class FindAreaRealTimeDialogListener implements DialogInterface.OnClickListener {

    public final Find_area_in_real_time activity;

    public FindAreaRealTimeDialogListener(Find_area_in_real_time activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) { activity.finishAndRemoveTask(); }
}
