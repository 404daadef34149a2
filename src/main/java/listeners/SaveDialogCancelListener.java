/*
 * Dialog button handler for the save dialog that simply cancels the dialog.
 */
package listeners;

import android.content.DialogInterface;

public class SaveDialogCancelListener implements DialogInterface.OnClickListener {

    public SaveDialogCancelListener(DistanceSaveClickListener saveDialog) {
        // nothing needed for cancel
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() runs any OnCancelListener on the dialog, and nothing is saved.
        dialog.cancel();
    }
}
