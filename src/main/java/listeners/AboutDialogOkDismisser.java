/*
 * After the dialog appears, replaces its positive button's click handling so that pressing it
 * dismisses the dialog captured by the constructor.
 */
package listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.obtatra.measurement_tool.About;

public class AboutDialogOkDismisser implements DialogInterface.OnShowListener {

    /**
     * Target of the dismiss call; should match the dialog passed to onShow.
     */
    public final AlertDialog dialog;

    public AboutDialogOkDismisser(final About about, final AlertDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onShow(final DialogInterface dialog) {
        // The positive button only exists once the dialog is shown, so onShow is the earliest
        // point it can be fetched.
        final AlertDialog dialogOk = (AlertDialog) dialog;

        final Button btnPositive = dialogOk.getButton(DialogInterface.BUTTON_POSITIVE);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutDialogOkDismisser.this.dialog.dismiss();
            }
        });
    }
}
