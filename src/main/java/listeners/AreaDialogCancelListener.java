/*
 * Cancel-button handler for the area save dialog: cancel dismisses it and runs any cancel
 * listener, and nothing is saved.
 */
package listeners;

import android.content.DialogInterface;

/**
 * Cancels the dialog.
 *
 */

public class AreaDialogCancelListener implements DialogInterface.OnClickListener {

    public AreaDialogCancelListener(AreaSaveDialog dialog) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.cancel();

    }

}
