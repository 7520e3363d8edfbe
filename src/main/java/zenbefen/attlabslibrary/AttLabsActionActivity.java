package zenbefen.attlabslibrary;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

@SuppressLint("NewApi")
public class AttLabsActionActivity extends Activity {
	// Holds the release's major version times ten, so "2.3.6" gives 20, "4.4" gives 40 and "15"
	// gives 150; both menu and layout choices key off it.
	private int osRelVer = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set once the pre-3.0 custom title path has built the layout, so the action bar path
		// below is skipped.
		boolean bCreate = false;

		super.onCreate(savedInstanceState);

		// Get OS Release Version.
		osRelVer = Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]) * 10;
		// If the OS Release Version is lower than v3.0 use the custom title bar.
		if (osRelVer < 30)
		{
			// Request a custom title bar to display the action buttons.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

			// The custom title feature has to be requested before setContentView, and the title
			// layout can only be set after it.
			setContentView(R.layout.activity_main);
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.action_titlebar);

			// Limit the title width according to the screen width and density.
			TextView title = (TextView) findViewById(R.id.txtActivityTitle);
			if (title != null) {
				Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
						.getDefaultDisplay();
				int screenWidth = display.getWidth();
				// Divides the usable width to get a max em count; XHIGH keeps this default of 10.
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

				// 100 px is reserved for the title bar buttons. For example, 480 px at high
				// density gives (480 - 100) / 42 = 9 ems.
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
				// Enable the home button function.
				actionBar.setDisplayHomeAsUpEnabled(true);
			}
		}	// @end If not created
	}	// @end onCreate()

	// The action menu is inflated on the action bar path (osRelVer 30 and higher); the custom
	// title path gets no menu items and returns false.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean handled = false;

		// Inflate the menu items to be used for v3.0 and higher.
		if (osRelVer >= 30)
		{
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.action_menu, menu);
			handled = true;
		}
		return handled;
	}

	// Home finishes the activity; Accept and Cancel go to the subclass hooks with a null view.
	// Anything else falls through to the superclass.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;

		switch (item.getItemId()) {
		// Respond to the 'Home' or 'Back' navigation events from the title bar.
		case android.R.id.home:
			handled = true;
			finish();
			break;
		// Respond to the 'Accept' button item click event.
		case R.id.accept_menu:
			handled = true;
			onClickAccept(null);
			break;
		// Respond to the 'Cancel' button item click event.
		case R.id.cancel_menu:
			handled = true;
			onClickCancel(null);
			break;
		default:
			break;
		}

		// If the menu item was not handled in this class, let super class
		// process it.
		if (handled == false)
			handled = super.onOptionsItemSelected(item);

		return handled;
	}

	// Called from the Accept menu item with view == null, so overrides must not rely on the view.
	public void onClickAccept(View view) {
		// Hook for subclasses.
	}

	// Called from the Cancel menu item with view == null, so overrides must not rely on the view.
	public void onClickCancel(View view) {
		// Hook for subclasses.
	}

	// Handles the back button in the custom title bar on pre-3.0 devices.
	public void onClickBack(View view) {
		finish();
	}
}
