/*
 * When a dialog is shown, fetches its positive button and makes a click on it dismiss the dialog
 * stored at construction; the Update_area argument is not kept. This is done in onShow because the
 * button only exists once the dialog is shown.
 */
package listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.obtatra.measurement_tool.Update_area;

public class DialogDismissOnShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;

    public DialogDismissOnShowListener(final Update_area updateArea, AlertDialog dialog) { this.dialog = dialog; }

    @Override
    public void onShow(final DialogInterface dialogInterface) {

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
