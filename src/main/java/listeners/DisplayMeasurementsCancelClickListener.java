/*
 * Dialog button handler for the measurements list that closes its dialog by cancelling it.
 */
package listeners;

import android.content.DialogInterface;

import com.obtatra.measurement_tool.Display_all_measurements;

public class DisplayMeasurementsCancelClickListener implements DialogInterface.OnClickListener {

    public DisplayMeasurementsCancelClickListener(Display_all_measurements activity) {
        // nothing needed here for cancel
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() also fires any OnCancelListener set on the dialog, which dismiss() would not.
        dialog.cancel();
    }
}
