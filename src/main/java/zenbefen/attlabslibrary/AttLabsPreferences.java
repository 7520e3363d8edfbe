package zenbefen.attlabslibrary;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

@SuppressLint("NewApi")
public class AttLabsPreferences extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	// For example, "2.3" reads as 20 (major version times ten), which selects the resource-based
	// preference list.
	private int osRelVer = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Get OS Release Version.
		osRelVer = Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]) * 10;
		// The version is parsed before super.onCreate, but it is only read afterwards to pick how
		// preferences load.
		super.onCreate(savedInstanceState);

		// Load the preferences from resources for version lower than v3.0.
		if (osRelVer < 30)
			addPreferencesFromResource(R.xml.preferences);
		else	// Show the preferences fragment for version v3.0 and higher.
					getFragmentManager().beginTransaction().replace(android.R.id.content, new PreferencesFragment()).commit();

		// Set the preference page title.
		setTitle("Settings");
	}

	// With the fragment path, getPreferenceScreen may be null here, and in that case no listener
	// is registered.
	@Override
	public void onResume() {
		super.onResume();
		// Listen for preference changes while the screen is visible.
		PreferenceScreen prefScreen = getPreferenceScreen();
		if (prefScreen != null)
			prefScreen.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	// Unregisters the same listener that onResume registered, so no callbacks arrive while the
	// screen is paused.
	@Override
	public void onPause() {
		super.onPause();
		// Stop listening for preference changes while paused.
		PreferenceScreen prefScreen = getPreferenceScreen();
		if (prefScreen != null)
			prefScreen.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	// Left empty, so registering this listener has no effect on preference changes.
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	}
}
