/*
 * Opens the gps_measurement SQLite database and creates its distance and area tables on first use;
 * AreaSaveClickListener inserts into TABLE_AREA using the column names defined here.
 */
package listeners;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "gps_measurement";
    /**
     * SQLiteOpenHelper compares this number with the version stored in the database and calls
     * onUpgrade when this one is higher.
     */
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_DISTANCE= "table_distance";
    public static final String TABLE_AREA= "table_area";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String Create_table_distance =
                "CREATE TABLE " + TABLE_DISTANCE + "(id INTEGER PRIMARY KEY,date_time NUMERIC,date_and_time TEXT,title TEXT,notes TEXT,longtitude TEXT,latitude TEXT,distance TEXT,distance_real TEXT )";
        db.execSQL(Create_table_distance);
        String Create_table_area =
                "CREATE TABLE " + TABLE_AREA + "(id INTEGER PRIMARY KEY,date_time NUMERIC,date_and_time TEXT,title TEXT,notes TEXT,longtitude TEXT,latitude TEXT,area TEXT,area_real TEXT,perimeter TEXT,perimeter_real TEXT )";
        db.execSQL(Create_table_area);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    ArrayList<HashMap<String, String>> userList = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> userList2 = new ArrayList<HashMap<String, String>>();

}
