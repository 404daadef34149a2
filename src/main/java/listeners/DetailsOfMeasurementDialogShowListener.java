/*
 * Runs once a details dialog is on screen and gives its positive button a click handler that
 * dismisses the dialog passed to the constructor; the activity argument is not kept. The button is
 * looked up in onShow because an AlertDialog's buttons are available only after the dialog has
 * been shown.
 */
package listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.obtatra.measurement_tool.Details_of_measurement;

public class DetailsOfMeasurementDialogShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;

    public DetailsOfMeasurementDialogShowListener(Details_of_measurement activity, AlertDialog dialog) { this.dialog = dialog; }

    @Override
    public void onShow(DialogInterface dialogInterface) {

        AlertDialog alertDialog = (AlertDialog) dialogInterface;
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);

        // Attach listener.
        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Dismiss the dialog
                dialog.dismiss();
            }
        });
    }
}
