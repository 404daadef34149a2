/*
 * On show, gives an About alert dialog's positive button a click handler that closes the dialog
 * stored at construction.
 */
package listeners;

import android.content.DialogInterface;
import android.view.View;

import com.obtatra.measurement_tool.About;

public class AboutDialogOnShowListener implements DialogInterface.OnShowListener {
    private final androidx.appcompat.app.AlertDialog dialog;

    public AboutDialogOnShowListener(About about, androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        ((androidx.appcompat.app.AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This dismisses the stored dialog rather than dialogInterface, so the
                        // listener closes whichever dialog it was built with, even if it is
                        // registered on another one.
                        dialog.dismiss();
                    }
                });
    }
}
