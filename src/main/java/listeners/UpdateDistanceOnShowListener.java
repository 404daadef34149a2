/*
 * When the update-distance info dialog is shown, gives its positive button a click handler that
 * dismisses the dialog stored at construction.
 */
package listeners;

import android.content.DialogInterface;
import android.view.View;

import com.obtatra.measurement_tool.Update_distance;

public class UpdateDistanceOnShowListener implements DialogInterface.OnShowListener {
    private final androidx.appcompat.app.AlertDialog dialog;

    public UpdateDistanceOnShowListener(Update_distance updateDistance, androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * This runs after show(), when getButton can return the button. In
     * UpdateDistanceClickListener, the stored dialog is the same one this listener is registered
     * on.
     */
    @Override
    public void onShow(DialogInterface dialogInterface) {
        ((androidx.appcompat.app.AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click listener set on the button itself overrides the dialog's own
                        // close-on-click, so the dismissal happens here.
                        dialog.dismiss();
                    }
                });
    }
}
