/*
 * Dispatches clicks on the update screen's floating buttons by identity comparison: info shows a
 * help dialog, save opens the activity's save dialog, and delete-last-point runs the static undo
 * helper on the activity.
 */
package listeners;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obtatra.measurement_tool.R;
import com.obtatra.measurement_tool.Update_area;

public class UpdateAreaClickListener implements View.OnClickListener {
    public final Update_area activity;

    public UpdateAreaClickListener(Update_area activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == activity.infoFab) {
            LayoutInflater inflater = activity.getLayoutInflater();
            // The same help layout as the area-by-clicking screen's info dialog.
            View view1 = inflater.inflate(R.layout.custom_dialog_f_a_b_c_o_m_i, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(view1);
            builder.setPositiveButton("OK", null);
            AlertDialog alertDialog = builder.create();
            // Set before show() so the listener is in place when the dialog appears.
            alertDialog.setOnShowListener(new DialogDismissOnShowListener(activity, alertDialog));
            alertDialog.show();
        }
        if (view == activity.saveFab) {
            activity.showSaveDialog();
        }
        if (view == activity.fabDeleteLastPoint) {
            // The undo helper is static, so the activity is handed to it explicitly.
            Update_area.undoLastPoint(activity);
        }
    }
}
