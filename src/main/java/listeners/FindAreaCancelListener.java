/*
 * Dialog button handler that cancels the dialog whose button was pressed, which also triggers any
 * cancel listener set on that dialog.
 */
package listeners;

import android.content.DialogInterface;

import com.obtatra.measurement_tool.Find_area_by_clicking_on_map;

public class FindAreaCancelListener implements DialogInterface.OnClickListener {
    public FindAreaCancelListener(Find_area_by_clicking_on_map activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
