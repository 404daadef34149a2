package listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.b_2;

import com.obtatra.measurement_tool.Details_of_measurement;

/**
 * Once the dialog is shown, its positive button gets a handler that only dismisses the dialog.
 */
public class DetailsDialogShowListener2 implements DialogInterface.OnShowListener {

    public final b_2 dialog;

    /**
     * The activity argument is not stored; only the dialog is kept.
     */
    public DetailsDialogShowListener2(Details_of_measurement activity, b_2 dialog) { this.dialog = dialog; }

    @Override
    public void onShow(DialogInterface dialogInterface) {

        // The shown dialog must be of this type, or the cast throws ClassCastException.
        b_2 alertDialog = (b_2) dialogInterface;
        Button positiveButton = alertDialog.c(DialogInterface.BUTTON_POSITIVE);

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
