package zenbefen.attlabslibrary;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

@SuppressLint("NewApi")
public class AttLabsHomeFragmentActivity extends FragmentActivity {
	// Parsed as the release's major version times ten, so "3.2" reads as 30 and "15" as 150.
	protected int osRelVer = 0;

	// Called when the activity is first created.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set once the custom title path has built the layout, so the action bar path below is
		// skipped.
		boolean bCreate = false;

		// Split the action bar on narrow screens, where supported.
		try { getWindow().setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW); }
		catch (NoSuchMethodError err) { };

		// setUiOptions runs before super.onCreate. A NoSuchMethodError on platforms without it is
		// ignored, so creation continues.
		super.onCreate(savedInstanceState);

		// Get OS Release Version.
		osRelVer = Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]) * 10;
		// If the OS Release Version is lower than v3.0 use the custom title bar.
		if (osRelVer < 30)
		{
			// Request a custom title bar to display the menu button.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

			// The custom title request above must precede setContentView, and setFeatureInt must
			// follow it.
			setContentView(R.layout.activity_main);
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.home_titlebar);

			// Limit the title width according to the screen width and density.
			TextView title = (TextView) findViewById(R.id.txtActivityTitle);
			if (title != null) {
				Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
						.getDefaultDisplay();
				int screenWidth = display.getWidth();
				// For example, 240 px at low density gives (240 - 100) / 22 = 6 ems. XHIGH and
				// unlisted densities use 10.
				int divfactor = 10;
				DisplayMetrics metrics = new DisplayMetrics();

				getWindowManager().getDefaultDisplay().getMetrics(metrics);

				switch (metrics.densityDpi) {
				case DisplayMetrics.DENSITY_HIGH:
					divfactor = 42;
					break;
				case DisplayMetrics.DENSITY_LOW:
					divfactor = 22;
					break;
				case DisplayMetrics.DENSITY_MEDIUM:
					divfactor = 32;
					break;
				case DisplayMetrics.DENSITY_XHIGH:
					break;
				case DisplayMetrics.DENSITY_TV:
				case DisplayMetrics.DENSITY_XXHIGH:
				case DisplayMetrics.DENSITY_400:
				default:
					divfactor = 10;
				}

				screenWidth -= 100;
				screenWidth /= divfactor;

				title.setMaxEms(screenWidth);
			}

			bCreate = true;
		}

		// For OS Release Version v3.0 and higher, use the action bar.
		if (!bCreate) {
			// The action bar subtitle is read from resources here, where the plain Activity
			// variant uses a literal string.
			setContentView(R.layout.activity_main);
			ActionBar actionBar = getActionBar();

			if (actionBar != null)
			{
				// Show the localized company name as the subtitle.
				actionBar.setSubtitle(getResources().getString(R.string.txtZenbefen));
			}
		}	// @end If not created
	}	// @end onCreate()

	/**
	 * Opens the options menu.
	 *
	 * @param view
	 */
	public void onClickMenu(View view) {
		// Called from the title bar menu button so older versions without an action bar can still
		// open the menu.
		openOptionsMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.home_menu, menu);
		return true;
	}
}
