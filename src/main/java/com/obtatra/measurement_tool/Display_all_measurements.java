package com.obtatra.measurement_tool;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import listeners.DatabaseHelper;
import listeners.DisplayMeasurementsCancelClickListener;
import listeners.DisplayMeasurementsDrawerToggle;
import listeners.DisplayMeasurementsExitClickListener;
import listeners.DisplayMeasurementsMenuListener;

/**
 * Lists saved rows of table_distance by title and distance, lets the options menu re-sort them,
 * and opens Details_of_measurement for a tapped row.
 */
public class Display_all_measurements extends AppCompatActivity {
    public SQLiteDatabase database;
    /**
     * Both item click listeners read this field when a row is clicked, so it has to be the cursor
     * the current adapter was built on; otherwise a list position would pick a row from a
     * different query.
     */
    public Cursor cursor;
    public ListView listView;
    public TextView emptyMessageView;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public NavigationView navigationView;
    public AdView adView;

    @Override
    public void onBackPressed() {
        DrawerLayout layout = this.findViewById(R.id.drawerLayout);

        //when navigation drawer is opened, close it
        if (layout.isDrawerOpen(GravityCompat.START)) {
            layout.closeDrawer(GravityCompat.START);
        }
        //otherwise ask before leaving the application
        else {
            /* Instantiate the AlertDialog.Builder class to create a dialog window */
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

            /* Declaring the dialog window's title (alert message) in the Alert Dialog class */
            builder.setTitle("Leave application?");

            /* Declaring the secondary text below the title in the Alert Dialog class */
            builder.setMessage("Are you sure you want to leave the application?");

            /* Declaring an icon to the dialog window in the Alert Dialog class */
            builder.setIcon(R.drawable.exit2);

            /* Positive button: leave the application */
            DisplayMeasurementsExitClickListener exitListener = new DisplayMeasurementsExitClickListener(this);
            builder.setPositiveButton("YES", exitListener);

            /* Negative button: stay in the application */
            DisplayMeasurementsCancelClickListener cancelListener = new DisplayMeasurementsCancelClickListener(this);
            builder.setNegativeButton("NO", cancelListener);

            builder.show();
        }
    }

    /**
     * Activity lifecycle method - called the first time the activity is created
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Inflate layout xml file
        setContentView(R.layout.display_all_measurements);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);  //load an ad into the AdView

        listView = findViewById(R.id.list);
        emptyMessageView = findViewById(R.id.are_there_results);

        //Connect to or create the database
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        // Opened once here and reused by every sortBy query.
        database = databaseHelper.getWritableDatabase();

        //Control the app icon
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_USE_LOGO, ActionBar.DISPLAY_USE_LOGO);
        }


        //Open and close the navigation drawer
        drawerLayout = this.findViewById(R.id.drawerLayout);
        drawerToggle = new DisplayMeasurementsDrawerToggle(this,   //The current activity
                this,
                drawerLayout,         //The DrawerLayout object
                R.string.hello_world,   //An accessibility string to describe the "open drawer" action
                R.string.hello_world);  //An accessibility string to describe the "close drawer" action

        //Once drawerToggle is built: register it as a listener of drawerLayout
        drawerLayout.addDrawerListener(drawerToggle);

        //Once drawerLayout is built:
        navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new DisplayMeasurementsMenuListener(this));
        navigationView.setItemIconTintList(null);

        //Load the saved distances, newest first
        String query = "SELECT id  AS _id  ,date_and_time, title, distance, distance_real, date_time FROM table_distance ORDER BY date_time DESC";
        // The id column is aliased to _id because SimpleCursorAdapter requires a column with that
        // name and throws without it; the click listener also reads _id. The initial order is the
        // same as the "date_time_desc" sort.
        cursor = database.rawQuery(query, null);

        // moveToFirst returns false when the query has no rows; in that case neither an adapter
        // nor a click listener is set.
        if (!cursor.moveToFirst()) {        //check if table is empty
            emptyMessageView.setVisibility(View.VISIBLE);
            emptyMessageView.setText("There are not saved distances");
            emptyMessageView.setTextColor(Color.parseColor("#F05454"));
        } else { //table not empty

            // Defines a list of columns to retrieve from the Cursor and load into an output row
            String[] fromColumns = {"title", "distance"};

            // Defines a list of View IDs that will receive the Cursor columns for each row from 'fromColumns'
            int[] toViews = {R.id.title, R.id.distance};

            // Instantiating an adapter to store each items from 'fromColumns' to the list
            SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(this,   // Context
                    R.layout.search_list_item,  // Row layout from XML
                    cursor,   // cursor with all retrieved data
                    fromColumns, // Data column names to store
                    toViews,  // into the view IDs of the list
                    0); // 0, fill by default

            // Assign the adapter to ListView
            listView.setAdapter(dataAdapter);

            //setOnItemClickListener method
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Because the adapter wraps this same cursor, position is also the cursor row
                // index, and the id parameter already holds the row's _id value.
                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                    Intent intent = new Intent(getApplicationContext(), Details_of_measurement.class);
                    intent.putExtra("id_for_display_all", "id_for_display_all");

                    //cursor position transferring
                    cursor.moveToPosition(position);

                    //get the ID from the cursor
                    int rowId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));

                    //send the ID of the selected row to the intent as an extra
                    intent.putExtra("DISTANCE_ID", rowId);

                    //start the activity using the intent
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sort_distances, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        cursor.close();
        database.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle sees the item first; when it consumes the tap, no sort runs and no
        // item is checked.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;    //handled by the drawer toggle
        }

        // Each sort entry re-queries and marks itself checked; any other id goes straight to the
        // superclass call below.
        switch (item.getItemId()) {
            case R.id.newest_records_first:
                sortBy("date_time_desc");
                item.setChecked(true);
                break;

            case R.id.oldest_records_first:
                sortBy("date_time_asc");
                item.setChecked(true);
                break;

            case R.id.distance_desc:
                sortBy("distance_desc");
                item.setChecked(true);
                break;

            case R.id.distance_asc:
                sortBy("distance_asc");
                item.setChecked(true);
                break;

            case R.id.alphabetically_a_z:
                sortBy("alphabetically_a_z");
                item.setChecked(true);
                break;

            case R.id.alphabetically_z_a:
                sortBy("alphabetically_z_a");
                item.setChecked(true);
                break;
        }
        // Returned even after a sort entry was handled, so the result is whatever the superclass
        // reports.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Pause the AdView.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resume the AdView.
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Maps a case-insensitive sort key to an ORDER BY clause and rebuilds the list with it. An
     * unknown key leaves the clause empty, so rows come back in whatever order SQLite returns
     * them.
     */
    public void sortBy(String sortType) {
        String sortString = "";
        if (sortType.equalsIgnoreCase("date_time_desc")) {
            sortString = "ORDER BY date_time DESC";
        } else if (sortType.equalsIgnoreCase("date_time_asc")) {
            sortString = "ORDER BY date_time ASC";
        } else if (sortType.equalsIgnoreCase("distance_desc")) {
            // Distance sorts use distance_real, not the distance column shown in each row.
            sortString = "ORDER BY distance_real DESC";
        } else if (sortType.equalsIgnoreCase("distance_asc")) {
            sortString = "ORDER BY distance_real ASC";
        } else if (sortType.equalsIgnoreCase("alphabetically_a_z")) {
            // SQLite compares text with its default binary collation, so upper case sorts before
            // lower case: "Zeta" comes before "alpha" from A to Z.
            sortString = "ORDER BY title ASC";
        } else if (sortType.equalsIgnoreCase("alphabetically_z_a")) {
            sortString = "ORDER BY title DESC";
        }

        // Only one of the fixed clauses above is appended, never sortType itself, so the statement
        // is always one of seven known forms.
        String query = "SELECT id  AS _id  ,date_and_time, title, distance, distance_real, date_time FROM table_distance " + sortString;
        cursor.close();
        cursor = database.rawQuery(query, null);

        // Same empty-result check as in onCreate.
        if (!cursor.moveToFirst()) {        //check if table is empty
            emptyMessageView.setVisibility(View.VISIBLE);
            emptyMessageView.setText("There are not saved distances");
            emptyMessageView.setTextColor(Color.parseColor("#F05454"));
        } else {            //table not empty
            // Defines a list of columns to retrieve from the Cursor and load into an output row
            String[] fromColumns = {"title", "distance"};

            // Defines a list of View IDs that will receive the Cursor columns for each row from 'fromColumns'
            int[] toViews = {R.id.title, R.id.distance};

            // Instantiating an adapter to store each items from 'fromColumns' to the list
            SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(this,   // Context
                    R.layout.search_list_item,  // Row layout from XML
                    cursor,   // cursor with all retrieved data
                    fromColumns, // Data column names to store
                    toViews,  // into the view IDs of the list
                    0); // 0, fill by default

            // Assign the adapter to ListView
            listView.setAdapter(dataAdapter);


            //setOnItemClickListener method
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Set again with the new adapter; like the one in onCreate it reads the cursor
                // field at click time, which now holds this query's rows.
                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                    Intent intent = new Intent(getApplicationContext(), Details_of_measurement.class);
                    intent.putExtra("id_for_display_all", "id_for_display_all");

                    //cursor position transferring
                    cursor.moveToPosition(position);

                    //get the ID from the cursor
                    int rowId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));

                    //send the ID of the selected row to the intent as an extra
                    intent.putExtra("DISTANCE_ID", rowId);

                    //start the activity using the intent
                    startActivity(intent);
                }
            });
        }
    }
}
