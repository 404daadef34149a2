/*
 * Routes taps on the area-by-clicking screen's info, save and delete-last-point buttons by
 * comparing the view with the activity's fields: info opens a help dialog, save defers to the
 * activity's save dialog, and delete-last-point calls the static undo helper.
 */
package listeners;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obtatra.measurement_tool.Find_area_by_clicking_on_map;
import com.obtatra.measurement_tool.R;

public class FindAreaClickListener implements View.OnClickListener {
    public final Find_area_by_clicking_on_map activity;

    public FindAreaClickListener(Find_area_by_clicking_on_map activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == activity.infoButton) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View view1 = inflater.inflate(R.layout.custom_dialog_f_a_b_c_o_m_i, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(view1);
            builder.setPositiveButton("OK", null);
            AlertDialog alertDialog = builder.create();
            // The show listener makes OK dismiss this dialog once it has appeared.
            alertDialog.setOnShowListener(new FindAreaByClickingDialogShowListener(activity, alertDialog));
            alertDialog.show();
        }
        if (view == activity.saveButton) {
            activity.showSaveDialog();
        }
        if (view == activity.deleteLastPointButton) {
            // undoLastPoint is static, so the activity is passed to it explicitly.
            Find_area_by_clicking_on_map.undoLastPoint(activity);
        }
    }
}
