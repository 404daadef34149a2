/*
 * Dialog button handler that finishes the area-by-clicking activity and removes its task from the
 * recent tasks list, whichever button it is attached to.
 */
package listeners;

import android.content.DialogInterface;

import com.obtatra.measurement_tool.Find_area_by_clicking_on_map;

public class FindAreaFinishListener implements DialogInterface.OnClickListener {
    public final Find_area_by_clicking_on_map activity;

    public FindAreaFinishListener(Find_area_by_clicking_on_map activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishAndRemoveTask();
    }
}
