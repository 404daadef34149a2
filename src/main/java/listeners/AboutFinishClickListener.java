/*
 * On any dialog button click, finishes the About activity and removes its task from the recent
 * tasks list.
 */
package listeners;

import android.content.DialogInterface;

import com.obtatra.measurement_tool.About;

public class AboutFinishClickListener implements DialogInterface.OnClickListener {

      /**
       * Activity closed when the button is pressed.
       */
      public final About about;

      public AboutFinishClickListener(final About about) {
            this.about = about;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
            this.about.finishAndRemoveTask();
      }
}
