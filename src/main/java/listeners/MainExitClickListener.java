/*
 * Dialog button handler that ends the main activity and removes its task, whichever button was
 * tapped.
 */
package listeners;

import android.content.DialogInterface;

import com.obtatra.measurement_tool.MainActivity;

public class MainExitClickListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    public MainExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Besides finishing, this takes the task out of the recents list.
        activity.finishAndRemoveTask();
    }
}
