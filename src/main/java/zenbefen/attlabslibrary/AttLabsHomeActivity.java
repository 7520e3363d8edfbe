package zenbefen.attlabslibrary;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

@SuppressLint("NewApi")
public class AttLabsHomeActivity extends Activity {
	// Protected so subclasses can branch on the same parsed version: the major version times ten,
	// so "4.1.2" reads as 40.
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

		// setUiOptions above runs before super.onCreate so the option is in place before the
		// window is set up. Older platforms lack the method, so the NoSuchMethodError is
		// swallowed.
		super.onCreate(savedInstanceState);

		// Get OS Release Version.
		osRelVer = Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]) * 10;
		// If the OS Release Version is lower than v3.0 use the custom title bar.
		if (osRelVer < 30)
		{
			// Request a custom title bar to display the menu button.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

			// requestWindowFeature must come before setContentView, and setFeatureInt only after
			// it.
			setContentView(R.layout.activity_main);
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.home_titlebar);

			// Limit the title width according to the screen width and density.
			TextView title = (TextView) findViewById(R.id.txtActivityTitle);
			if (title != null) {
				Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
						.getDefaultDisplay();
				int screenWidth = display.getWidth();
				// For example, a 320 px medium-density screen gives (320 - 100) / 32 = 6 ems for
				// the title.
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
			setContentView(R.layout.activity_main);
			ActionBar actionBar = getActionBar();

			if (actionBar != null)
			{
				// Show the company name as the subtitle.
				actionBar.setSubtitle("samplestudio");
			}
		}	// @end If not created
	}	// @end onCreate()

	/**
	 * Opens the options menu.
	 *
	 * @param view
	 */
	public void onClickMenu(View view) {
		// Wired to the menu button in the custom title bar, which stands in for the action bar
		// overflow on older versions.
		openOptionsMenu();
	}

	// Inflates the home menu on every version, unlike the action activity, which only does so
	// from 30 on.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.home_menu, menu);
		return true;
	}
}
