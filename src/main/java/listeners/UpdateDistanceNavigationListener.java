/*
 * Routes navigation drawer selections made on the Update_distance screen. Most menu ids map to an
 * activity class, which is launched with clear-top and new-task flags before this screen finishes.
 * The exit id ends the whole task instead. Unknown ids leave everything unchanged.
 */
package listeners;

import android.content.Intent;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;
import com.obtatra.measurement_tool.About;
import com.obtatra.measurement_tool.Display_all_areas;
import com.obtatra.measurement_tool.Display_all_measurements;
import com.obtatra.measurement_tool.Find_area_by_clicking_on_map;
import com.obtatra.measurement_tool.Find_area_in_real_time;
import com.obtatra.measurement_tool.Find_distance_by_clicking_on_map;
import com.obtatra.measurement_tool.Find_distance_in_real_time;
import com.obtatra.measurement_tool.R;
import com.obtatra.measurement_tool.Settings_preferences;
import com.obtatra.measurement_tool.Update_distance;

public class UpdateDistanceNavigationListener implements NavigationView.OnNavigationItemSelectedListener {

    
    /**
     * Acts as the Intent's source context and is finished once the next screen starts.
     */
    public final Update_distance activity;
    
    public UpdateDistanceNavigationListener(final Update_distance activity) {
        this.activity = activity;
    }
    
    
    
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Left unset by the exit and default branches, both of which return before it would be
        // read.
        Intent intent;
        switch (item.getItemId()) {
            case R.id.settings:
                intent = new Intent(this.activity, Settings_preferences.class);
                break;
                
            case R.id.about:
                intent = new Intent(this.activity, About.class);
                break;
            // Exit closes this activity and removes its task rather than navigating anywhere.
            case R.id.exit:
                this.activity.finishAndRemoveTask();
                return false;
                
            case R.id.display_all_areas:
                intent = new Intent(this.activity, Display_all_areas.class);
                break;
            
            case R.id.display_all_distances:
                intent = new Intent(this.activity, Display_all_measurements.class);
                break;
            
            // There is no entry for Update_distance itself, so any recognised selection leaves
            // this screen.
            case R.id.find_area_in_real_time:
                intent = new Intent(this.activity, Find_area_in_real_time.class);
                break;
                
            case R.id.find_distance_in_real_time:
                intent = new Intent(this.activity, Find_distance_in_real_time.class);
                break;
                
            case R.id.find_distance_by_clicking_on_map:
                intent = new Intent(this.activity, Find_distance_by_clicking_on_map.class);
                break;
                
              case R.id.find_area_by_clicking_on_map:
                intent = new Intent(this.activity, Find_area_by_clicking_on_map.class);
                break;
                // Ids not listed here leave the screen as it is.
                default:
                return false;
        }
        
        // CLEAR_TOP removes activities above an existing instance of the target, and NEW_TASK lets
        // the launch start or join the target's task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
        // Finishing keeps Update_distance from staying behind the new screen on the back stack.
        this.activity.finish();
        // Returning false on every path tells NavigationView not to mark the item as selected.
        return false;
    }
    

}
