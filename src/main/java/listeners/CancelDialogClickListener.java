/*
 * Dialog button handler that cancels the dialog it was clicked in; the activity given to the
 * constructor is not stored.
 */
package listeners;

import android.content.DialogInterface;

import com.obtatra.measurement_tool.Find_distance_in_real_time;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {

    public CancelDialogClickListener(Find_distance_in_real_time activity) { }

    @Override
    public void onClick(DialogInterface dialog, int which) { dialog.cancel(); }
}
