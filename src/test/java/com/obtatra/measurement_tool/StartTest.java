/*
 * Robolectric tests of MainActivity as it is launched. On a first start with no permissions
 * granted, it requests both location permissions and writes default preferences. Choosing a drawer
 * item starts the matching screen and finishes MainActivity. Back closes an open drawer before it
 * asks, through a dialog, whether to leave. Each test builds a fresh activity, and the last test
 * grants the permissions before the activity is created.
 */
package com.obtatra.measurement_tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The launcher screen as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startAsksForLocationWritesDefaultsAndOpensScreensFromTheDrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // containsAll makes the check pass whatever the order of the request, and even if the
        // request asks for more permissions.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)));
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The defaults are stored as strings, so they are read with getString; a null result would
        // mean the default was never written.
        assertEquals("18", preferences.getString("zoom_level", null));
        assertEquals("0", preferences.getString("minimum_time_interval", null));

        NavigationView navigationView = activity.findViewById(R.id.navigation_view);
        // performIdentifierAction runs the navigation view's item-selected handling, just as a tap
        // on that drawer item would.
        navigationView.getMenu().performIdentifierAction(R.id.find_area_in_real_time, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Find_area_in_real_time.class.getName(), started.getComponent().getClassName());
        // Opening a screen from the drawer also finishes MainActivity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheDrawerFirstThenAsksBeforeLeaving() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawerLayout);
        // Passing false opens the drawer without animation, so it is fully open before back is
        // pressed.
        drawerLayout.openDrawer(GravityCompat.START, false);

        activity.onBackPressed();
        // Lets the drawer's closing finish, so that isDrawerOpen reflects the result.
        Screens.settle(drawerLayout);
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        // The first back only closes the drawer; no dialog has been shown yet.
        assertEquals(null, ShadowDialog.getLatestDialog());

        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button dismisses the dialog and leaves the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitInTheDrawerEndsTheTaskAndOpensNothing() {
        // Both location permissions are granted before the activity is built, unlike in the first
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView navigationView = activity.findViewById(R.id.navigation_view);
        navigationView.getMenu().performIdentifierAction(R.id.exit, 0);
        assertTrue(activity.isFinishing());
        // Exit finishes MainActivity without starting any other activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
