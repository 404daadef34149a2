/*
 * Makes the positive button of an AndroidX alert dialog close the dialog given at construction,
 * installing the button's click handler at the moment the dialog is shown.
 */
package listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.obtatra.measurement_tool.Find_distance_by_clicking_on_map;

public class DistanceDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public DistanceDialogShowListener(Find_distance_by_clicking_on_map activity, AlertDialog alertDialog) {
        dialog = alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        AlertDialog d = (AlertDialog) dialogInterface;
        // Looked up here rather than in the constructor because the dialog's buttons are available
        // once the dialog is showing.
        Button button = d.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
