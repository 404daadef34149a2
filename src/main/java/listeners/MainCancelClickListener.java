/*
 * Dialog button handler on the main screen that closes its dialog by cancelling it.
 */
package listeners;

import android.content.DialogInterface;

import com.obtatra.measurement_tool.MainActivity;

public class MainCancelClickListener implements DialogInterface.OnClickListener {

    public MainCancelClickListener(MainActivity activity) {
        // nothing needed
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() also triggers the dialog's OnCancelListener, if one is set.
        dialog.cancel();
    }
}
