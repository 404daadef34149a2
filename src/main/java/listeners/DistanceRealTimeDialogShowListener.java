/*
 * Takes over the click on a shown dialog's positive button so that the click only dismisses the
 * dialog given to the constructor.
 */
package listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.obtatra.measurement_tool.Find_distance_in_real_time;

public class DistanceRealTimeDialogShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;

    public DistanceRealTimeDialogShowListener(final Find_distance_in_real_time activity, final AlertDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onShow(final DialogInterface dialog) {
        final AlertDialog dialogFind = (AlertDialog) dialog;

        // The button exists only once the dialog is shown, so it is looked up here.
        final Button btnPositive = dialogFind.getButton(DialogInterface.BUTTON_POSITIVE);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer-class qualifier is needed because the parameter named dialog hides the
                // field.
                DistanceRealTimeDialogShowListener.this.dialog.dismiss();
            }
        });
    }
}
