/*
 * Lists the saved area measurements from table_area in a ListView, newest first, showing title and
 * area per row. Tapping a row opens Details_of_area with that row's id. The options menu re-runs
 * the query in one of six orders through sortAreas, which closes the current cursor and replaces
 * it, the adapter and the click listener. One database handle opened in onCreate and the current
 * cursor stay open for the activity's life and are closed in onDestroy. Back closes an open
 * drawer; otherwise a dialog asks whether to leave the application.
 */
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

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import com.google.android.gms.ads.AdRequest;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import listeners.DatabaseHelper;
import listeners.DisplayAreasCancelListener;
import listeners.DisplayAreasDrawerToggle;
import listeners.DisplayAreasFinishListener;
import listeners.DisplayAreasNavigationListener;

/**
 * Fields are public; this activity is handed to the drawer toggle, the navigation listener and the
 * dialog button listeners.
 */
public class Display_all_areas extends AppCompatActivity {

    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public AdView adView;
    /**
     * db is opened once in onCreate and closed in onDestroy; cursor is replaced by every sortAreas
     * call.
     */
    public SQLiteDatabase db;
    public Cursor cursor;
    public ListView listView;
    public TextView resultsText;

    @Override
    public void onBackPressed() {


        DrawerLayout drawerLayout = findViewById(R.id.drawerLayout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {

            // Reached only when the drawer is closed; leaving then needs a YES in this dialog.
            androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(this);
            // Dialog parameters are set on the builder; show() builds the dialog from them.
            dialog.setTitle("Leave application?");
            dialog.setMessage("Are you sure you want to leave the application?");
            dialog.setIcon(R.drawable.exit2);
            // Both button handlers receive this activity.
            dialog.setPositiveButton("YES",
                    new DisplayAreasFinishListener(Display_all_areas.this));
            dialog.setNegativeButton("NO",
                    new DisplayAreasCancelListener(Display_all_areas.this));
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_all_areas);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        listView = findViewById(R.id.list);

        resultsText = findViewById(R.id.are_there_results);

        // Open the database.
        DatabaseHelper areaDatabaseHelper = new DatabaseHelper(this);
        // The handle stays open after onCreate because the adapter's cursor and later sortAreas
        // queries read through it.
        db = areaDatabaseHelper.getWritableDatabase();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_USE_LOGO, ActionBar.DISPLAY_USE_LOGO);
        }


        drawerLayout = findViewById(R.id.drawerLayout);

        // The same string resource serves as both the open and the close description of the
        // toggle.
        drawerToggle = new DisplayAreasDrawerToggle(this, this, drawerLayout, R.string.hello_world, R.string.hello_world);
        drawerLayout.addDrawerListener(drawerToggle);
        navigationView = findViewById(R.id.navigation_view);

        navigationView.setNavigationItemSelectedListener(new DisplayAreasNavigationListener(this));
        navigationView.setItemIconTintList(null);

        // id is aliased to _id because SimpleCursorAdapter requires a column named _id. The DESC
        // order on date_time matches the "newest records first" menu choice.
        cursor = db.

                rawQuery("SELECT id  AS _id  ,date_and_time, title, area, area_real, perimeter, perimeter_real, date_time FROM table_area ORDER BY date_time DESC",
                        null);

        // moveToFirst returns false only for an empty result; then the message is shown and no
        // adapter is set.
        if (!cursor.moveToFirst())
        {
            resultsText.setVisibility(View.VISIBLE);
            resultsText.setText("There are not saved areas and perimeters");
            resultsText.setTextColor(Color.parseColor("#F05454"));
        } else
        {

            // Maps the title column to R.id.title and area to R.id.area in each row layout. Flags
            // 0 register no content observer, so the list changes only when a new adapter is set.
            SimpleCursorAdapter listAdapter = new SimpleCursorAdapter(this,
                    R.layout.search_list_item_area,
                    cursor,
                    new String[]{"title", "area"},
                    new int[]{R.id.title, R.id.area},
                    0);
            listView.setAdapter(listAdapter);

            // Create a OnItemClickListener
            AdapterView.OnItemClickListener itemClickListener =
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> listView, View v,
                                                int position, long id) {
                            // Pass the area the user clicks on to Details_of_area
                            Intent intent = new Intent(getApplicationContext(), Details_of_area.class);
                            // Details_of_area gets the same marker string as both key and value,
                            // alongside the id.
                            intent.putExtra("id_for_display_all", "id_for_display_all");
                            // The shared cursor sits on the last row the adapter bound, not on
                            // the tapped one, so it is moved to the tapped position first.
                            cursor.moveToPosition(position);
                            // Reads the aliased _id column, so the extra carries the table's id
                            // for the tapped row.
                            intent.putExtra("AREA_ID", cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                            startActivity(intent);
                        }
                    };


            // Assign the OnItemClickListener to the list
            listView.setOnItemClickListener(itemClickListener);

        }
    }

    //Populate the ListView with searchable areas and perimeters
    public void sortAreas(String sorting) {

        // Keys are matched case-insensitively; an unknown key leaves the clause empty, and SQLite
        // then returns rows in no guaranteed order.
        String orderClause = "";

        if (sorting.equalsIgnoreCase("date_time_desc")){
            orderClause = "ORDER BY date_time DESC";
        }else if (sorting.equalsIgnoreCase("date_time_asc")){
            orderClause = "ORDER BY date_time ASC";
        }else if (sorting.equalsIgnoreCase("area_desc")){
            // Area ordering uses the area_real column, not the area column shown in the list.
            orderClause = "ORDER BY area_real DESC";
        }else if (sorting.equalsIgnoreCase("area_asc")){
            orderClause = "ORDER BY area_real ASC";
        }else if (sorting.equalsIgnoreCase("alphabetically_a_z")){
            orderClause = "ORDER BY title ASC";
        }else if (sorting.equalsIgnoreCase("alphabetically_z_a")){
            orderClause = "ORDER BY title DESC";
        }


        //SQL statement
        cursor.close();
        // The old cursor is closed before its replacement is created.
        cursor = db.rawQuery("SELECT" +
                " id  AS _id  ," +
                "date_and_time, " +
                "title, " +
                "area, " +
                "area_real, " +
                "date_time " +
                "FROM table_area " + orderClause, null);

        // With no rows, the message is shown and the adapter set earlier stays on the list.
        if (!cursor.moveToFirst())
        {
            resultsText.setVisibility(View.VISIBLE);
            resultsText.setText("There are not saved areas and perimeters");
            resultsText.setTextColor(Color.parseColor("#F05454"));
        } else {
            //Create an arrayAdapter from the result set
            SimpleCursorAdapter listAdapter = new SimpleCursorAdapter(this,
                    R.layout.search_list_item_area,
                    cursor,
                    new String[]{"title", "area"},
                    new int[]{R.id.title, R.id.area},
                    0);
            listView.setAdapter(listAdapter);

            // Create a OnItemClickListener
            AdapterView.OnItemClickListener itemClickListener =
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> listView, View v,
                                                int position, long id) {
                            // Pass the area the user clicks on to Details_of_area
                            Intent intent = new Intent(getApplicationContext(), Details_of_area.class);
                            intent.putExtra("id_for_display_all", "id_for_display_all");
                            // The listener reads the cursor field, so it always uses whichever
                            // cursor sortAreas stored last.
                            cursor.moveToPosition(position);
                            intent.putExtra("AREA_ID", cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                            startActivity(intent);
                        }
                    };


            // Assign the OnItemClickListener to the list
            listView.setOnItemClickListener(itemClickListener);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_sort_areas_and_perimeters,
                menu);

        return true;
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Closes the current cursor before the database it reads from.
        cursor.close();
        db.close();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Drawer toggle taps are handled first and stop here.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }


        //handle presses on the action bar items
        switch (item.getItemId()) {
            // Each menu id passes the key that one branch of sortAreas matches, then marks that
            // item checked.
            case R.id.newest_records_first:
                sortAreas("date_time_desc");
                item.setChecked(true);
                break;
            case R.id.oldest_records_first:
                sortAreas("date_time_asc");
                item.setChecked(true);
                break;
            case R.id.area_desc:
                sortAreas("area_desc");
                item.setChecked(true);
                break;
            case R.id.area_asc:
                sortAreas("area_asc");
                item.setChecked(true);
                break;
            case R.id.alphabetically_a_z:
                sortAreas("alphabetically_a_z");
                item.setChecked(true);
                break;
            case R.id.alphabetically_z_a:
                sortAreas("alphabetically_z_a");
                item.setChecked(true);
                break;
        }
        // Handled sort items still reach super.onOptionsItemSelected, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {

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

        // The banner resumes only after super.onResume has run.
        if (adView != null) {
            adView.resume();
        }
    }

}
