/*
 * Serves the info dialog of the area-by-clicking screen: when the dialog appears, its positive
 * button gets a click handler that dismisses the dialog captured at construction.
 */
package listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.obtatra.measurement_tool.Find_area_by_clicking_on_map;

public class FindAreaByClickingDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public FindAreaByClickingDialogShowListener(Find_area_by_clicking_on_map activity, AlertDialog alertDialog) {
        dialog = alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        AlertDialog d = (AlertDialog) dialogInterface;
        // The positive button is read in onShow because it exists once the dialog is showing,
        // which is when its handler can be replaced.
        Button button = d.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
