package listeners;

import com.obtatra.measurement_tool.Update_distance;

import maps.MapPicker;

public class UpdateDistanceDismissCallback implements MapPicker.DismissListener {
    private final Update_distance updateDistance;

    public UpdateDistanceDismissCallback(Update_distance updateDistance) {
        this.updateDistance = updateDistance;
    }

    @Override
    public void onDismiss() {
        // Assumes the screen's dialog field is set when the picker reports a dismissal.
        updateDistance.dialog.dismiss();
    }
}
