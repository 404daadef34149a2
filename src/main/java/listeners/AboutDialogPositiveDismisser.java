/*
 * When the dialog is shown, sets a click handler on its positive button that dismisses the dialog
 * this listener was built with.
 */
package listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.obtatra.measurement_tool.About;

public class AboutDialogPositiveDismisser implements DialogInterface.OnShowListener {

    /**
     * Dialog closed by the positive button; should be the dialog whose show event triggers this
     * listener.
     */
    public final AlertDialog dialog;

    public AboutDialogPositiveDismisser(final About about, final AlertDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onShow(final DialogInterface dialog) {
        // Runs on show because the positive button is null until the dialog is shown, so an
        // earlier lookup would fail.
        final AlertDialog dialogExit = (AlertDialog) dialog;

        final Button btnPositive = dialogExit.getButton(DialogInterface.BUTTON_POSITIVE);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutDialogPositiveDismisser.this.dialog.dismiss();
            }
        });
    }
}
