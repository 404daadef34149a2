/*
 * Sets up an about screen. It enables the action bar's home button, attaches a drawer toggle and a
 * navigation listener, loads a banner ad, and then opens a dialog with the app name and the about
 * text. Back closes an open drawer first; otherwise it asks before leaving, through
 * AboutFinishClickListener and AboutCancelListener. The toggle is created in onCreate and then
 * used without null checks by onPostCreate, onConfigurationChanged and onOptionsItemSelected, so
 * it must exist before those run. The banner is paused, resumed and destroyed along with the
 * activity.
 */
package com.obtatra.measurement_tool;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import listeners.AboutCancelListener;
import listeners.AboutDialogOnShowListener;
import listeners.AboutDrawerToggle;
import listeners.AboutFinishClickListener;
import listeners.AboutMenuListener;

// Shows the app's name and what it does, with the drawer and the banner
public class About extends AppCompatActivity {

    /**
     * Assigned in onCreate; onBackPressed looks the layout up again into a local variable instead
     * of using this field.
     */
    public DrawerLayout drawerLayout;
    /**
     * Created in onCreate; onPostCreate, onConfigurationChanged and onOptionsItemSelected
     * dereference it with no null check.
     */
    public ActionBarDrawerToggle actionBarDrawerToggle;
    public NavigationView navigationView;
    /**
     * The lifecycle methods check it for null before forwarding pause, resume and destroy.
     */
    public AdView adView;
    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawerLayout);
        // An open drawer takes the back press, so the leave dialog appears only when the drawer is
        // closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) { drawerLayout.closeDrawer(GravityCompat.START); }
        else {
            AlertDialog.Builder AlertDialog_Builder = new AlertDialog.Builder(this);
            AlertDialog_Builder.setTitle("Leave application?");
            AlertDialog_Builder.setMessage("Are you sure you want to leave the application?").setIcon(R.drawable.exit2);
            // Both button handlers get this activity, so they can act on it when clicked.
            AlertDialog_Builder.setPositiveButton("YES", new AboutFinishClickListener(this));
            AlertDialog_Builder.setNegativeButton("NO", new AboutCancelListener(this));
            AlertDialog_Builder.show();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
        }
        drawerLayout = findViewById(R.id.drawerLayout);
        // The same string resource serves as both the open and the close description.
        actionBarDrawerToggle = new AboutDrawerToggle(this, this, drawerLayout,
                R.string.hello_world, R.string.hello_world);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);

        navigationView = findViewById(R.id.navigation_view);
        // Menu selections go to AboutMenuListener, which is bound to this activity.
        navigationView.setNavigationItemSelectedListener(new AboutMenuListener(this));

        // remove image color and set real color
        navigationView.setItemIconTintList(null);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // One request is built and loaded each time onCreate runs.
        adView.loadAd(adRequest);

        // The info dialog: its OK handler is attached once it is shown
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.about_text);
        // A null listener attaches no click handler at build time.
        builder.setPositiveButton("OK", null);
        final AlertDialog alertDialog = builder.create();
        // The listener gets both the activity and the dialog itself, so it can reach the dialog's
        // buttons once they exist.
        alertDialog.setOnShowListener(new AboutDialogOnShowListener(this, alertDialog));
        // Shown from onCreate, so the dialog opens each time this activity is created.
        alertDialog.show();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Pass any configuration change to the drawer toggles
        actionBarDrawerToggle.onConfigurationChanged(config);
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before the activity's own teardown runs.
        if (adView != null) { adView.destroy(); }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the button touch event
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Pausing comes before super.onPause, and resuming at the end of onResume comes after
        // super.onResume, so the banner runs only while the activity is in the foreground.
        if (adView != null) { adView.pause(); }
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) { adView.resume(); }
    }
}
