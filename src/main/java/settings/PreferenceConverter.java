package settings;

import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;

/**
 * Turns the string values stored by the settings screens (preferences_maps, preferences_gps) into
 * what the map screens use. Each index is the position of the entry in its list preference.
 */
public class PreferenceConverter {
    private static final int[] MAP_TYPES = {GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_SATELLITE,
            GoogleMap.MAP_TYPE_TERRAIN, GoogleMap.MAP_TYPE_HYBRID};
    private static final String[] MAP_TYPE_NAMES = {"Normal", "Satellite", "Terrain", "Hybrid"};
    // Meters (square meters) times the factor give the value in the unit of the same index.
    private static final String[] PERIMETER_FACTORS = {"0.001", "1", "0.000621371192", "3.280839895", "1.0936132983"};
    private static final String[] PERIMETER_LABELS = {"km", "m", "mi", "ft", "yd"};
    private static final String[] AREA_FACTORS = {"0.000001", "1", "0.0001", "0.000247105381", "10.7639104167"};
    private static final String[] AREA_LABELS = {"km²", "m²", "ha", "ac", "ft²"};
    private static final float[] LINE_WIDTHS = {2f, 4f, 6f, 8f, 10f};
    private static final int[] LINE_COLORS = {Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW, Color.BLACK};
    private static final int[] TIME_INTERVALS = {1000, 2000, 5000, 10000, 30000, 60000};

    public static int mapType(int index) { return MAP_TYPES[index]; }

    public static String mapTypeName(int index) { return MAP_TYPE_NAMES[index]; }

    public static int zoomLevel(String zoomLevel) { return Integer.parseInt(zoomLevel); }

    public static String perimeterFactor(int index) { return PERIMETER_FACTORS[index]; }

    public static String perimeterLabel(int index) { return PERIMETER_LABELS[index]; }

    public static String areaFactor(int index) { return AREA_FACTORS[index]; }

    public static String areaLabel(int index) { return AREA_LABELS[index]; }

    public static float lineWidth(int index) { return LINE_WIDTHS[index]; }

    public static int lineColor(int index) { return LINE_COLORS[index]; }

    /** The minimum time between GPS fixes, in milliseconds. */
    public static int timeInterval(int index) { return TIME_INTERVALS[index]; }
}
