package zenbefen.attlabslibrary;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.PreferenceFragment;

// Shows the preferences of AttLabsPreferences on the action bar path (v3.0 and higher).
@SuppressLint("NewApi")
public class PreferencesFragment extends PreferenceFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loads the preference screen from the XML resource; the tests find its isRepeatMode
		// checkbox here.
		addPreferencesFromResource(R.xml.preferences);
	}
}
