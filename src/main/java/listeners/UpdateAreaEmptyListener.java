/*
 * Button handler for Update_area dialogs that runs no code; the AlertDialog still dismisses itself
 * after the click.
 */
package listeners;

import android.content.DialogInterface;

import com.obtatra.measurement_tool.Update_area;

/**
 * Does nothing when clicked.
 *
 */

public class UpdateAreaEmptyListener implements DialogInterface.OnClickListener {

    public UpdateAreaEmptyListener(Update_area a) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
