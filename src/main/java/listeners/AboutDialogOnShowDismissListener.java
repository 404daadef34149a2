/*
 * Hooks an About alert dialog's show event so that its positive button dismisses the dialog held
 * in the dialog field.
 */
package listeners;

import android.content.DialogInterface;
import android.view.View;

import com.obtatra.measurement_tool.About;

public class AboutDialogOnShowDismissListener implements DialogInterface.OnShowListener {
    private final androidx.appcompat.app.AlertDialog dialog;

    public AboutDialogOnShowDismissListener(About about, androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        ((androidx.appcompat.app.AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting the button's own click listener replaces the dialog's built-in
                        // close-on-click, so the dismissal has to be done here explicitly.
                        dialog.dismiss();
                    }
                });
    }
}
