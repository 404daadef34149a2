/*
 * Dialog button handler for the distance-by-clicking screen whose click does nothing.
 */
package listeners;

import android.content.DialogInterface;

import com.obtatra.measurement_tool.Find_distance_by_clicking_on_map;

public class FindDistanceNoOpClickListener implements DialogInterface.OnClickListener {

    public FindDistanceNoOpClickListener(Find_distance_by_clicking_on_map findDistanceActivity) {
        // nothing needed
    }

    /**
     * An empty handler gives a button no side effect, and any closing is left to the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No action
    }
}
