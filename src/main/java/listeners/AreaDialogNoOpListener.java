/*
 * Button handler for dialogs of the area-by-clicking activity that runs no code, so a click only
 * dismisses the AlertDialog.
 */
package listeners;

import android.content.DialogInterface;

import com.obtatra.measurement_tool.Find_area_by_clicking_on_map;

/**
 * Does nothing when clicked.
 *
 */

public class AreaDialogNoOpListener implements DialogInterface.OnClickListener {

    public AreaDialogNoOpListener(Find_area_by_clicking_on_map activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
