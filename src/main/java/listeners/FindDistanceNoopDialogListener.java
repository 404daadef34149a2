/*
 * Dialog click listener whose onClick is empty, so a button using it performs no extra action.
 */
package listeners;

import android.content.DialogInterface;

import com.obtatra.measurement_tool.Find_distance_in_real_time;

public class FindDistanceNoopDialogListener implements DialogInterface.OnClickListener {

      public FindDistanceNoopDialogListener(final Find_distance_in_real_time activity) {
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {

      }
}
