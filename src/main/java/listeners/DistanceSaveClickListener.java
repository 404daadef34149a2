/*
 * Opens the save dialog for the real-time distance screen when clicked. onClick casts the clicked
 * view's context to Find_distance_in_real_time, so it works only on views of that activity. It
 * creates a DatabaseHelper and inflates the title and notes form. It then wires OK to
 * SaveDistanceClickListener and Cancel to SaveDialogCancelListener, passing this object to both so
 * they can reach its public fields.
 */
package listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.obtatra.measurement_tool.Find_distance_in_real_time;
import com.obtatra.measurement_tool.R;

import androidx.appcompat.app.AppCompatActivity;

public class DistanceSaveClickListener extends AppCompatActivity implements View.OnClickListener {
        public Find_distance_in_real_time screen;
        public Context context;
        public String title, notes, longitudes, latitudes;
        public double totalDistance;
        public DatabaseHelper databaseHelper;
        public DistanceSaveClickListener() {
        }
        @Override
        public void onClick(View v) {

            context= v.getContext();
            screen = (Find_distance_in_real_time) context;

            databaseHelper = new DatabaseHelper(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View subView = inflater.inflate(R.layout.custom_dialog_stop_and_save_distance, null);

            final EditText titleField = subView.findViewById(R.id.input_title);
            titleField.setTextColor(Color.BLACK);
            titleField.setHintTextColor(Color.GRAY);
            final EditText notes = subView.findViewById(R.id.input_notes);
            notes.setTextColor(Color.BLACK);
            notes.setHintTextColor(Color.GRAY);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(subView);
            // Not cancelable: back presses and outside taps leave it open, so one of the two
            // buttons has to close it.
            builder.setCancelable(false);

            builder.setPositiveButton("OK", new SaveDistanceClickListener(this, titleField, notes));
            builder.setNegativeButton("Cancel", new SaveDialogCancelListener(this));

            final AlertDialog alertDialog = builder.create();
            alertDialog.show();

        }

}
