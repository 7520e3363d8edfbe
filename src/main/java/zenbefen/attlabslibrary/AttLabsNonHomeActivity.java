package zenbefen.attlabslibrary;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

@SuppressLint("NewApi")
public class AttLabsNonHomeActivity extends Activity {
    // For example, "2.2" reads as 20 (major version times ten), which selects the custom title bar.
    private int osRelVer = 0;


    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set once the custom title path has built the layout, so the action bar path below is
        // skipped.
        boolean bCreate = false;

        super.onCreate(savedInstanceState);

        // Get OS Release Version.
        osRelVer = Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]) * 10;
        // If the OS Release Version is lower than v3.0 use the custom title bar.
        if (osRelVer < 30) {
            // Request a custom title bar to display the back button.
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

            // The custom title must be requested before setContentView, and its layout set after
            // it.
            setContentView(R.layout.activity_main);
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                    R.layout.non_home_titlebar);

            // Limit the title width according to the screen width and density.
            TextView title = (TextView) findViewById(R.id.txtActivityTitle);
            if (title != null) {
                Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay();
                int screenWidth = display.getWidth();
                // For example, 480 px at high density gives (480 - 100) / 42 = 9 max ems.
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

            if (actionBar != null) {
                // Enable the home button function.
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }    // @end If not created
    }    // @end onCreate()

    // The initial true is always overwritten: Home sets it and finishes, and every other id takes
    // the superclass result.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            // Respond to the 'Home' or 'Back' navigation events from the title bar.
            case android.R.id.home:
                handled = true;
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    // Handles the back button in the non-home custom title bar on pre-3.0 devices.
    public void onClickBack(View view) {
        finish();
    }
}
