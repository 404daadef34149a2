package listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.b_2;

import com.obtatra.measurement_tool.Update_area;

/**
 * Once the dialog is shown, its positive button gets a handler that only dismisses the dialog.
 */
public class DialogDismissOnShowListener implements DialogInterface.OnShowListener {

    public final b_2 dialog;

    /**
     * updateArea is not stored; only the dialog reference is kept.
     */
    public DialogDismissOnShowListener(final Update_area updateArea, b_2 dialog) { this.dialog = dialog; }

    @Override
    public void onShow(final DialogInterface dialogInterface) {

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
