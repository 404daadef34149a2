/*
 * Dialog button handler that does nothing when pressed; the area activity given to the constructor
 * is not kept.
 */
package listeners;

import android.content.DialogInterface;

import com.obtatra.measurement_tool.Find_area_by_clicking_on_map;

public class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    public NoOpDialogClickListener(Find_area_by_clicking_on_map area) { }

    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
