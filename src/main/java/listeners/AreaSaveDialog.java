/*
 * Shows the area save dialog when its view is clicked and holds the state its OK handler fills in.
 * onClick takes the Find_area_in_real_time screen from the view's context, creates a
 * DatabaseHelper and inflates the title and notes form. It then wires OK to AreaSaveClickListener
 * and Cancel to AreaDialogCancelListener. The fields persist across clicks until the next save
 * overwrites them.
 */
package listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.obtatra.measurement_tool.Find_area_in_real_time;
import com.obtatra.measurement_tool.R;

import androidx.appcompat.app.AppCompatActivity;

import java.math.BigDecimal;

/**
 * Shows the save dialog.
 *
 */

public class AreaSaveDialog extends AppCompatActivity implements View.OnClickListener {

    public String areaText;
    /**
     * Perimeter in metres as set by the OK handler; starts at zero.
     */
    public BigDecimal perimeterValue = new BigDecimal(0);
    public Find_area_in_real_time screen;
    public Context context;
    public String title;
    public String notes;
    public String longitudes;
    public String latitudes;
    public double segmentDistance;
    public double totalDistance;
    public DatabaseHelper databaseHelper;

    public AreaSaveDialog() {
    }

    @Override
    public void onClick(final View v) {

        context = v.getContext();
        // The clicked view must belong to a Find_area_in_real_time activity, or this cast throws
        // ClassCastException.
        screen = (Find_area_in_real_time) context;

        databaseHelper = new DatabaseHelper(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View subView = inflater.inflate(R.layout.custom_dialog_stop_and_save_area, null);

        final EditText titleField = subView.findViewById(R.id.input_title);
        titleField.setTextColor(Color.BLACK);
        titleField.setHintTextColor(Color.GRAY);
        final EditText notes = subView.findViewById(R.id.input_notes);
        notes.setTextColor(Color.BLACK);
        notes.setHintTextColor(Color.GRAY);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(subView);
        // Not cancelable, so back presses and outside taps leave it open, and only the two buttons
        // close it.
        builder.setCancelable(false);

        builder.setPositiveButton("OK", new AreaSaveClickListener(this, titleField, notes));
        builder.setNegativeButton("Cancel", new AreaDialogCancelListener(this));

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

}
