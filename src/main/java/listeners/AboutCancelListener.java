/*
 * Handles a dialog button click by cancelling that same dialog, whichever button was pressed.
 */
package listeners;

import android.content.DialogInterface;

import com.obtatra.measurement_tool.About;

public class AboutCancelListener implements DialogInterface.OnClickListener {

      public AboutCancelListener(final About about) {
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
      }
}
