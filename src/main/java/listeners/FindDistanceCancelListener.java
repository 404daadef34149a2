/*
 * Dialog button handler for the distance-by-clicking screen whose onClick does nothing, so a press
 * only gets the dialog's own default handling.
 */
package listeners;

import android.content.DialogInterface;

import com.obtatra.measurement_tool.Find_distance_by_clicking_on_map;

public class FindDistanceCancelListener implements DialogInterface.OnClickListener {
    public FindDistanceCancelListener(Find_distance_by_clicking_on_map activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
