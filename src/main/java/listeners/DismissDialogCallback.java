package listeners;

import com.obtatra.measurement_tool.Update_area;

import e3.b_2;

/**
 * Dismisses the activity's progressDialog, so that field must be set before this callback fires.
 */
public class DismissDialogCallback implements b_2.b_3 {

    public final Update_area activity;

    public DismissDialogCallback(Update_area updateArea) { this.activity = updateArea; }

    @Override
    public void a() { activity.progressDialog.dismiss(); }
}
