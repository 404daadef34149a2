/*
 * Exercises the settings headers, the About screen and the prompt shown when the chosen location
 * provider is off. openHeader and choose tap through the preference screens as a user would, and
 * choose checks that each pick is stored in default shared preferences as the entry's index
 * string. Those stored values then change what a later Details_of_measurement shows: the map type
 * and the length unit. The About test covers the info dialog shown on start, back closing the
 * drawer before any leave prompt, and both buttons of that prompt. The prompt test sets the
 * provider preference and LocationManager state before building the map screen, because the prompt
 * appears while it starts.
 */
package com.obtatra.measurement_tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import listeners.DatabaseHelper;

/** Settings, about and the location settings prompt. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {

    @Test
    public void settingsShowMapsAndGpsAndAChosenValueChangesWhatADistanceShows() {
        Settings_preferences settings = Robolectric.buildActivity(Settings_preferences.class).setup().get();
        ListAdapter adapter = settings.getListView().getAdapter();
        // The header list holds exactly two headers, Maps first and GPS second.
        assertEquals(2, adapter.getCount());
        assertEquals("Maps", ((PreferenceActivity.Header) adapter.getItem(0)).getTitle(settings.getResources()));
        assertEquals("GPS", ((PreferenceActivity.Header) adapter.getItem(1)).getTitle(settings.getResources()));

        PreferenceFragment maps = openHeader(settings, 0, Settings_preferences.MapsPreferenceFragment.class);
        choose(maps, "map_type", 2);        // Terrain
        choose(maps, "perimeter_unit", 3);  // Feet
        // The GPS header is opened from a newly built settings screen.
        Settings_preferences again = Robolectric.buildActivity(Settings_preferences.class).setup().get();
        choose(openHeader(again, 1, Settings_preferences.GpsPreferenceFragment.class), "provider", 1);  // GPS

        // The row is inserted directly with a fixed distance of 1000 m, although its coordinates
        // are about 1112 m apart. This shows the screen converts the stored number and does not
        // re-measure the path.
        ContentValues row = new ContentValues();
        row.put("title", "Walk");
        row.put("latitude", "[10.0,10.01]");
        row.put("longtitude", "[20.0,20.0]");
        row.put("distance", "1000");
        DatabaseHelper helper = new DatabaseHelper(settings);
        long id = helper.getWritableDatabase().insert(DatabaseHelper.TABLE_DISTANCE, null, row);
        helper.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Details_of_measurement.class)
                .putExtra("id_for_display_all", "id_for_display_all").putExtra("DISTANCE_ID", (int) id);
        Details_of_measurement details = Robolectric.buildActivity(Details_of_measurement.class, intent).setup().get();
        Screens.idle();

        // The terrain map type follows from map_type "2" chosen above.
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, details.googleMap.getMapType());
        // 1000 m * 3.280839895 ft/m, cut to three decimals
        assertEquals("3280.839 ft", ((TextView) details.findViewById(R.id.distance)).getText().toString());
    }

    @Test
    public void aboutShowsTheAppItsOkClosesTheInfoAndBackAsksBeforeLeaving() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        Screens.idle();
        // The About text sits in the first child of the drawer layout: the app name first, then
        // the about text.
        ViewGroup content = (ViewGroup) ((DrawerLayout) about.findViewById(R.id.drawerLayout)).getChildAt(0);
        assertEquals("Measurement tool", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals(about.getString(R.string.about_text), ((TextView) content.getChildAt(1)).getText().toString());

        // The info dialog opens on start, so after idle it is the latest dialog shown.
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(about.getString(R.string.about_text),
                ((TextView) info.findViewById(android.R.id.message)).getText().toString());
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertFalse(info.isShowing());

        DrawerLayout drawerLayout = about.findViewById(R.id.drawerLayout);
        // The drawer is opened without animation. The first back only closes it, and settle steps
        // the slide until it finishes.
        drawerLayout.openDrawer(GravityCompat.START, false);
        about.onBackPressed();
        Screens.settle(drawerLayout);
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        // The latest dialog is still the info dialog, so that back opened no leave prompt.
        assertEquals(info, ShadowDialog.getLatestDialog());

        about.onBackPressed();
        AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancel on the leave prompt dismisses it and keeps the screen open.
        leave.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertFalse(leave.isShowing());
        assertFalse(about.isFinishing());

        about.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(about.isFinishing());
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void aboutDrawerEntryOpensTheSettings() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        NavigationView navigationView = about.findViewById(R.id.navigation_view);
        // The drawer's settings entry starts the settings screen and finishes About.
        navigationView.getMenu().performIdentifierAction(R.id.settings, 0);
        assertEquals(Settings_preferences.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        assertTrue(about.isFinishing());
    }

    @Test
    public void aPromptForTheChosenProviderOffOpensLocationSettingsOrCancelsAndStays() {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // GPS chosen and off, network on: the GPS prompt; its button opens the location settings
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("provider", "1").commit();
        // Provider "1" picks GPS. Turning GPS off and network on makes only the GPS prompt apply.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Find_distance_by_clicking_on_map gpsOff =
                Robolectric.buildActivity(Find_distance_by_clicking_on_map.class).setup().get();
        Screens.idle();
        // The prompt is found by its title, because the map's loading dialog is shown as well.
        AlertDialog prompt = locationPrompt();
        assertEquals("GPS Location is not enabled.\nDo you want to go to settings to enable it?",
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // The positive button starts the location source settings action while the map screen
        // stays open.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(gpsOff).getNextStartedActivity().getAction());
        assertFalse(gpsOff.isFinishing());

        // Network chosen and off, GPS on: the network prompt; Cancel starts nothing, the screen stays
        ShadowDialog.reset();
        // The dialogs from the first screen have been cleared, so locationPrompt finds only the
        // second screen's prompt. Provider "0" picks network.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("provider", "0").commit();
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Find_distance_by_clicking_on_map networkOff =
                Robolectric.buildActivity(Find_distance_by_clicking_on_map.class).setup().get();
        Screens.idle();
        prompt = locationPrompt();
        assertEquals("Network Location is not enabled.\nDo you want to go to settings to enable it?",
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // Cancel closes the prompt, starts nothing and leaves the screen open.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(networkOff).getNextStartedActivity());
        assertFalse(networkOff.isFinishing());
    }

    /** The one "LOCATION SETTINGS" dialog shown so far (the map's loading dialog follows it). */
    private static AlertDialog locationPrompt() {
        // A second dialog with the same title fails the assertNull. If none matches, prompt stays
        // null and the isShowing call throws.
        AlertDialog prompt = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && "LOCATION SETTINGS".equals(
                    ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString())) {
                assertNull(prompt);
                prompt = (AlertDialog) dialog;
            }
        }
        assertTrue(prompt.isShowing());
        return prompt;
    }

    /** Taps the header at position in the settings' header list and returns the fragment it shows. */
    private static PreferenceFragment openHeader(Settings_preferences settings, int position, Class<?> fragmentClass) {
        // The header is clicked with no view and the position as the id. The shown fragment is
        // then looked up by class among the manager's fragments.
        settings.getListView().performItemClick(null, position, position);
        Screens.idle();
        for (Fragment fragment : settings.getFragmentManager().getFragments()) {
            if (fragmentClass.isInstance(fragment)) return (PreferenceFragment) fragment;
        }
        throw new AssertionError("no " + fragmentClass.getSimpleName());
    }

    /** Taps the list preference with this key in the settings list and picks the entry at index. */
    private static void choose(PreferenceFragment fragment, String key, int index) {
        // The preference's row is found by comparing each adapter item with the Preference object
        // itself.
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int position = 0; position < adapter.getCount(); position++) {
            if (adapter.getItem(position) == fragment.findPreference(key)) {
                list.performItemClick(null, position, position);
            }
        }
        Screens.idle();
        // A list preference opens a platform android.app.AlertDialog, unlike the androidx dialogs
        // used elsewhere.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, index, index);
        Screens.idle();
        // The stored value is the index as a string, for example index 3 is stored as "3".
        assertEquals(String.valueOf(index),
                PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getString(key, null));
    }
}
