/*
 * Dialog button handler for the update-distance screen whose click does nothing.
 */
package listeners;

import android.content.DialogInterface;

import com.obtatra.measurement_tool.Update_distance;

public class UpdateDistanceNoOpClickListener implements DialogInterface.OnClickListener {

    public UpdateDistanceNoOpClickListener(Update_distance updateDistance) {
        // nothing needed
    }

    /**
     * The empty body gives the button no side effect, and any closing is left to the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No action
    }
}
