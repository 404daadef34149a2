/*
 * Cancel-button handler for dialogs of the distance-by-clicking activity; cancel dismisses the
 * dialog and runs its cancel listener if one is set.
 */
package listeners;

import android.content.DialogInterface;

import com.obtatra.measurement_tool.Find_distance_by_clicking_on_map;

/**
 * Cancels the dialog.
 *
 */

public class DistanceCancelListener implements DialogInterface.OnClickListener {

    public DistanceCancelListener(Find_distance_by_clicking_on_map activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.cancel();

    }

}
