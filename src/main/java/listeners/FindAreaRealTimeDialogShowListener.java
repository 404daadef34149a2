/*
 * Once the help dialog is shown, gives its positive button a click handler that dismisses the
 * dialog supplied at construction.
 */
package listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.obtatra.measurement_tool.Find_area_in_real_time;

public class FindAreaRealTimeDialogShowListener implements DialogInterface.OnShowListener {

    /**
     * Dialog closed by the positive button; should be the same dialog that fires this show event.
     */
    public final AlertDialog dialog;

    public FindAreaRealTimeDialogShowListener(final Find_area_in_real_time activity, final AlertDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onShow(final DialogInterface dialog) {
        // The positive button exists only after show, so it is fetched here rather than when the
        // dialog is built.
        final AlertDialog dialogFind = (AlertDialog) dialog;

        final Button btnPositive = dialogFind.getButton(DialogInterface.BUTTON_POSITIVE);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindAreaRealTimeDialogShowListener.this.dialog.dismiss();
            }
        });
    }
}
