package com.obtatra.measurement_tool;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;

import listeners.MainActivityDrawerToggle;
import listeners.MainCancelClickListener;
import listeners.MainExitClickListener;
import listeners.MainMenuListener;

public class MainActivity extends AppCompatActivity {
    /**
     * Matched in onRequestPermissionsResult to pick out the location request from any other
     * result.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;

    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle actionBarDrawerToggle;
    public NavigationView navigationView;
    public AdView adView;
    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawerLayout);
        // The first back press closes an open drawer. The exit dialog appears only when the drawer
        // is already closed.
        Boolean drawerOpen = drawerLayout.isDrawerOpen(GravityCompat.START);
        if (drawerLayout.isDrawerOpen(GravityCompat.START) && drawerOpen){ drawerLayout.closeDrawer(GravityCompat.START); }
        else if (!drawerOpen) {
            AlertDialog.Builder AlertDialog_Builder = new AlertDialog.Builder(this);
            AlertDialog_Builder.setTitle("Leave application?");
            AlertDialog_Builder.setMessage("Are you sure you want to leave the application?").setIcon(R.drawable.exit2);
            AlertDialog_Builder.setPositiveButton("YES", new MainExitClickListener(this));
            AlertDialog_Builder.setNegativeButton("NO", new MainCancelClickListener(this));
            AlertDialog_Builder.show();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
        }
        drawerLayout = findViewById(R.id.drawerLayout);
        actionBarDrawerToggle = new MainActivityDrawerToggle(this, this, drawerLayout,
                R.string.hello_world, R.string.hello_world);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);

        navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new MainMenuListener(this));

        // remove image color and set real color
        navigationView.setItemIconTintList(null);

        // check for runtime permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permission checks exist from API 23 onward; on older versions location
            // permission is granted at install.
            int permissionCoarseLocation
                    = ContextCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            int permissionFineLocation
                    = ContextCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            // Both permissions are requested together if either one is missing, so a single prompt
            // covers fine and coarse location.
            if ((permissionCoarseLocation != PackageManager.PERMISSION_GRANTED) ||
                    permissionFineLocation != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]
                        {
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                        },
                        PERMISSION_REQUEST_CODE
                );
            }
        }


        OnInitializationCompleteListener initializationListener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        };

        // Initialises the ads SDK. The completion listener does nothing, and the banner request
        // below is made without waiting for it.
        MobileAds.initialize(this, initializationListener);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //Sets the default values in the shared preferences file when the user opens your app for the first time
        PreferenceManager.setDefaultValues(this, R.xml.preferences_maps, false);
        // With readAgain false this call is skipped, as the call above has marked the defaults as set;
        // read again, the XML defaults still never overwrite values the user has already set.
        // Find_distance_in_real_time parses several of these keys as integers and relies on them.
        PreferenceManager.setDefaultValues(this, R.xml.preferences_gps, true);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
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
        // Handle your other action bar items...
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The banner follows the activity lifecycle: it is paused here, resumed in onResume and
        // destroyed in onDestroy.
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // When request is cancelled, the results array are empty
            if (grantResults.length>1
                // Permission was granted
                && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                // Permission denied, Disable the functionality that depends on this permission.
                || grantResults[0] == PackageManager.PERMISSION_DENIED)) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) { adView.resume(); }
    }
}
