package com.obtatra.measurement_tool;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.maps.GoogleMap;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** What the tests do to a screen as a user would: tap the map, let animations and posts run. */
public final class Screens {
    private Screens() {
    }

    /** Runs what the main looper has queued, with the clock moved on so delayed posts run too. */
    public static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The save dialog that just opened, with the title and notes typed in and OK not yet pressed. */
    public static AlertDialog fill(String title, String notes) {
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_distance)).setText(title);
        ((EditText) dialog.findViewById(R.id.input_notes)).setText(notes);
        return dialog;
    }

    /** Taps the map view of the screen at (x, y), in the map view's own pixels. */
    public static void tapMap(Activity activity, float x, float y) {
        View map = activity.findViewById(R.id.fragment);
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * A click that the map hands to the screen's click listener at exactly this LatLng, for points
     * that no pixel hits exactly.
     */
    public static void clickMap(GoogleMap map, com.google.android.gms.maps.model.LatLng at) {
        ((GoogleMap.OnMapClickListener) field(map, "onMapClickListener")).onMapClick(at);
        idle();
    }

    /** Nothing draws under Robolectric, so the drawer's slide is stepped frame by frame here. */
    public static void settle(DrawerLayout drawerLayout) {
        for (int frame = 0; frame < 100; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawerLayout.computeScroll();
        }
    }

    /** What is on the map now: the stand-in keeps it private, as the real SDK lists nothing. */
    @SuppressWarnings("unchecked")
    public static List<Object> overlays(GoogleMap map) {
        return (List<Object>) field(map, "overlays");
    }

    /** A private field of a map stand-in object (a marker's title or position, a polygon's points). */
    public static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
