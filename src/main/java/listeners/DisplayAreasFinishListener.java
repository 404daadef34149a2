/*
 * Closes the Display_all_areas activity and removes its task when a dialog button is pressed,
 * whichever button it was.
 */
package listeners;

import android.content.DialogInterface;

import com.obtatra.measurement_tool.Display_all_areas;

public class DisplayAreasFinishListener implements DialogInterface.OnClickListener {

    
    /**
     * Screen that is finished on click.
     */
    public final Display_all_areas activity;
    
    
    public DisplayAreasFinishListener(final Display_all_areas activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
            this.activity.finishAndRemoveTask();

    }
}
