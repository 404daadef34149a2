/*
 * Once an AndroidX alert dialog is shown, replaces its positive button's click handler so that
 * pressing it dismisses the dialog stored at construction.
 */
package listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.obtatra.measurement_tool.Details_of_area;

public class DetailsOfAreaDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public DetailsOfAreaDialogShowListener(Details_of_area activity, AlertDialog alertDetails) {
        dialog = alertDetails;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        AlertDialog d = (AlertDialog) dialogInterface;
        // The positive button is fetched in onShow because it is available once the dialog has
        // been shown, not when this listener is built.
        Button button = d.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
