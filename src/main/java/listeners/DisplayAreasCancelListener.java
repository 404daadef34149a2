/*
 * Responds to any dialog button press by cancelling that dialog, regardless of which button was
 * pressed.
 */
package listeners;

import android.content.DialogInterface;

import com.obtatra.measurement_tool.Display_all_areas;

public class DisplayAreasCancelListener implements DialogInterface.OnClickListener {

    
    public DisplayAreasCancelListener(final Display_all_areas activity) {
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();

    }
}
