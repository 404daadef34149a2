/*
 * Dialog click listener with an empty onClick, so a button wired to it does nothing extra.
 */
package listeners;

import android.content.DialogInterface;

import com.obtatra.measurement_tool.Update_distance;

public class UpdateDistanceNoopDialogListener implements DialogInterface.OnClickListener {

      public UpdateDistanceNoopDialogListener(final Update_distance activity) {
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {

      }
}
