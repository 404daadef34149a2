package listeners;

import com.obtatra.measurement_tool.Find_area_in_real_time;

public class FindAreaDismissListener implements loaders.Loader.OnLoadedListener {

      public final Find_area_in_real_time activity;

      public FindAreaDismissListener(final Find_area_in_real_time activity) {
            this.activity = activity;
      }

      @Override
      public void onLoaded() {
            // Closes the loading dialog once loading ends; loadingDialog must be set by then.
            this.activity.loadingDialog.dismiss();
      }
}
