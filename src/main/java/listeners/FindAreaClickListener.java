package listeners;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.obtatra.measurement_tool.Find_area_by_clicking_on_map;
import com.obtatra.measurement_tool.R;

/**
 * Handles the info, save and delete-last-point buttons on the draw-an-area map.
 */
public class FindAreaClickListener implements View.OnClickListener {
    public final Find_area_by_clicking_on_map activity;

    public FindAreaClickListener(Find_area_by_clicking_on_map activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The checks are separate ifs that compare identity, so exactly the matching button's
        // action runs.
        if (view == activity.infoFab) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View view1 = inflater.inflate(R.layout.custom_dialog_f_a_b_c_o_m_i, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.b(view1);
            AlertController.AlertParams p = builder.a;
            p.h = "OK";
            p.i = null;
            AlertDialog alertDialog = builder.a();
            // The show listener rewires the positive button once the dialog is visible. For that
            // reason it must be set before show().
            alertDialog.setOnShowListener(new FindAreaDialogShowListener2(activity, alertDialog));
            alertDialog.show();
        }
        if (view == activity.saveFab) {
            activity.showSaveDialog();
        }
        if (view == activity.fabDeleteLastPoint) {
            // Static helper that takes the activity whose point stacks it edits.
            Find_area_by_clicking_on_map.deleteLastPoint(activity);
        }
    }
}
