/*
 * Hosts the settings screens: a header list loaded from a resource, with a maps fragment and a GPS
 * fragment that each inflate their own preference XML. Back and the home button leave through
 * MainActivity, started in a cleared task. isValidFragment limits which fragment classes the
 * header list may open.
 */
package com.obtatra.measurement_tool;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import java.util.List;

import listeners.PreferenceHostActivity;

//Set the separate GPS and map preferences headers, shown in two panes on xlarge screens
public class Settings_preferences extends PreferenceHostActivity {

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActionBar actionBar = getDelegate().getSupportActionBar();
        if (actionBar != null) {
            // Shows the Up arrow so that home presses reach onMenuItemSelected.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
    @Override
    @SuppressWarnings("deprecation")
    public boolean onIsMultiPane() {
        // Masks out the screen-size bits and compares them with xlarge. For example, a large
        // screen (3) is below xlarge (4) and gets one pane, while an xlarge screen gets two.
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent GoToMainIntent = new Intent(this, MainActivity.class);
                // Clear-task plus new-task removes this settings stack before MainActivity opens;
                // the event is still passed to super afterwards.
                GoToMainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(GoToMainIntent);
                break;
            default:
                break;
        }

        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean isValidFragment(String str) {
        // Only these three class names are accepted; PreferenceActivity refuses to create any
        // other fragment named in an intent.
        return PreferenceFragment.class.getName().equals(str) || MapsPreferenceFragment.class.getName().equals(str) || GpsPreferenceFragment.class.getName().equals(str);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never just finishes this screen; it restarts MainActivity
        // in a cleared task, and unlike Up it stays in recents.
        Intent GoToMainIntent = new Intent(this, MainActivity.class);
        GoToMainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(GoToMainIntent);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onBuildHeaders(List<PreferenceActivity.Header> list) {
        // The header list comes entirely from the preferences_headers resource.
        loadHeadersFromResource(R.xml.preferences_headers, list);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class MapsPreferenceFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            addPreferencesFromResource(R.xml.preferences_maps);
            setHasOptionsMenu(true);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == android.R.id.home) {
                // Consumes Up: on tablets it returns to MainActivity, on phones it reopens the
                // header list.
                startActivity(getResources().getBoolean(R.bool.isTablet) ? new Intent(getActivity(), MainActivity.class) : new Intent(getActivity(), Settings_preferences.class));
                return true;
            }
            return super.onOptionsItemSelected(item);

        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class GpsPreferenceFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            addPreferencesFromResource(R.xml.preferences_gps);
            setHasOptionsMenu(true);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem menuItem) {
            int itemId = menuItem.getItemId();
            if (itemId == android.R.id.home) {
                // Same Up handling as the maps fragment, so both panes navigate alike.
                startActivity(getResources().getBoolean(R.bool.isTablet) ? new Intent(getActivity(), MainActivity.class) : new Intent(getActivity(), Settings_preferences.class));
                return true;
            }
            return super.onOptionsItemSelected(menuItem);
        }
    }
}
