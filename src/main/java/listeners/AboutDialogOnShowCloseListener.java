/*
 * Once an About alert dialog appears, rewires its positive button so that a tap dismisses the
 * dialog passed to the constructor.
 */
package listeners;

import android.content.DialogInterface;
import android.view.View;

import com.obtatra.measurement_tool.About;

public class AboutDialogOnShowCloseListener implements DialogInterface.OnShowListener {
    private final androidx.appcompat.app.AlertDialog dialog;

    public AboutDialogOnShowCloseListener(About about, androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * This runs after show(), when getButton can return the positive button. Looked up before the
     * dialog is shown, the button would still be null.
     */
    @Override
    public void onShow(DialogInterface dialogInterface) {
        ((androidx.appcompat.app.AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
    }
}
