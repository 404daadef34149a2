/*
 * Shared click handler for the three floating buttons of Find_area_in_real_time, telling them
 * apart by reference against infoFab, startFab and stopAndSaveFab. The info button opens a help
 * dialog. Start and stop read the activity's locationUpdateCount, trackingFlag, trackingState and
 * pointCount, and show a toast for each unmet condition. When conditions are met, the button's
 * listener is swapped for another handler and performClick runs that handler on the same press, so
 * later presses bypass this class.
 */
package listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.obtatra.measurement_tool.AreaClickListener;
import com.obtatra.measurement_tool.Find_area_in_real_time;
import com.obtatra.measurement_tool.R;

public class FindAreaButtonClickListener implements View.OnClickListener {

      /**
       * Activity whose buttons and tracking fields this handler reads and writes.
       */
      public final Find_area_in_real_time activity;

      public FindAreaButtonClickListener(final Find_area_in_real_time activity) {
            this.activity = activity;
      }

      @Override
      public void onClick(View v) {
            // Reference comparison means a view other than these three buttons passes through with
            // no effect.
            if (v == this.activity.infoFab) {
                  final LayoutInflater inflater = this.activity.getLayoutInflater();
                  // Inflated without a parent because the dialog attaches the view itself through
                  // setView.
                  final View dialogLayout = inflater.inflate(R.layout.custom_dialog_details_a_i_r_t, null);

                  final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);

                  // Fills the builder with the inflated layout and an "OK" label with no click
                  // listener; the show listener supplies the dismiss.
                  builder.setView(dialogLayout);
                  builder.setPositiveButton("OK", null);

                  final AlertDialog dialog = builder.create();

                  // Must be set before show() so it runs when the dialog first appears.
                  dialog.setOnShowListener(new FindAreaRealTimeDialogShowListener(this.activity, dialog));

                  dialog.show();

            }
            if (v == this.activity.startFab) {
                  // No location updates yet and tracking not started, so tracking cannot begin;
                  // only a warning is shown.
                  if (this.activity.locationUpdateCount == 0 && !this.activity.trackingFlag) {
                        final Toast warning = Toast.makeText(this.activity.getApplicationContext(), "The GPS is not enabled or there isn't signal or there aren't geographical points.", Toast.LENGTH_LONG);
                        warning.show();
                  } else if (this.activity.locationUpdateCount >= 1 && !this.activity.trackingFlag) {
                        // From now on, startFab clicks go to AreaClickListener; performClick runs
                        // it immediately for this same press.
                        this.activity.startFab.setOnClickListener(new AreaClickListener());

                        this.activity.startFab.performClick();

                        // Marks tracking as started; the stop button's checks below depend on this
                        // flag.
                        this.activity.trackingFlag = true;

                        // Disabled so that further start presses are ignored while tracking runs.
                        this.activity.startFab.setEnabled(false);

                  } else if (this.activity.trackingState == 1 && this.activity.trackingFlag) {
                        // Reached when tracking has already started and trackingState is 1;
                        // reminds the user to press stop.
                        final Toast warning = Toast.makeText(this.activity.getApplicationContext(), "The area and the perimeter is tracking. Press the stop button to stop and save the area and the perimeter.", Toast.LENGTH_LONG);
                        warning.show();
                  }
            }
            if (v == this.activity.stopAndSaveFab) {
                  // Same first check as the start button: no location updates and not tracking.
                  if (this.activity.locationUpdateCount == 0 && !this.activity.trackingFlag) {
                        final Toast warning = Toast.makeText(this.activity.getApplicationContext(), "The GPS is not enabled or there isn't signal or there aren't geographical points.", Toast.LENGTH_LONG);
                        warning.show();
                  } else if (this.activity.locationUpdateCount > 0 && !this.activity.trackingFlag) {
                        // Location updates exist but start was never pressed, so there is nothing
                        // to save yet.
                        final Toast warning = Toast.makeText(this.activity.getApplicationContext(), "You first must press the start button to track the area and the perimeter.", Toast.LENGTH_LONG);
                        warning.show();
                  } else if (this.activity.pointCount < 2 && this.activity.trackingFlag) {
                        // Tracking is on but fewer than two points exist, for example pointCount
                        // 1, which is too few to save.
                        final Toast warning = Toast.makeText(this.activity.getApplicationContext(), "There aren't geographical points. Please keep tracking the area and the perimeter.", Toast.LENGTH_LONG);
                        warning.show();
                  } else if (this.activity.pointCount >= 2 && this.activity.trackingFlag) {

                        // With two or more points, for example pointCount 2, stopAndSaveFab is
                        // handed to AreaSaveDialog and clicked at once, so the save flow starts on
                        // this same press.
                        this.activity.stopAndSaveFab.setOnClickListener(new AreaSaveDialog());

                        this.activity.stopAndSaveFab.performClick();
                  }
            }
      }
}
