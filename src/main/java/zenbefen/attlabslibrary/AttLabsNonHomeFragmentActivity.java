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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

@SuppressLint("NewApi")
public class AttLabsNonHomeFragmentActivity extends FragmentActivity {
    // Parsed as in the other activities, so "4.0.3" reads as 40, which selects the action bar path.
    protected int osRelVer = 0;

    // Called when the activity is first created.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set once the custom title path has built the layout, so the action bar path below is
        // skipped.
        boolean bCreate = false;

        // Split the action bar on narrow screens, where supported.
        try {
            // Must run before super.onCreate. On platforms without setUiOptions, the
            // NoSuchMethodError is caught and ignored.
            getWindow().setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);
        } catch (NoSuchMethodError err) {
        }

        super.onCreate(savedInstanceState);

        // Get OS Release Version.
        osRelVer = Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]) * 10;
        // If the OS Release Version is lower than v3.0 use the custom title bar.
        if (osRelVer < 30) {
            // Request a custom title bar to display the back button.
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

            // requestWindowFeature has to precede setContentView, and setFeatureInt must follow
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
                // For example, 320 px at medium density gives (320 - 100) / 32 = 6 max ems.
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
            // This path sets only the subtitle and does not enable the home-as-up button.
            setContentView(R.layout.activity_main);
            ActionBar actionBar = getActionBar();

            if (actionBar != null) {
                // Show the localized company name as the subtitle.
                actionBar.setSubtitle(getResources().getString(R.string.txtZenbefen));
            }
        }    // @end If not created
    }	// @end onCreate()

    // Handles the back button in the non-home custom title bar on pre-3.0 devices.
    public void onClickBack(View view) {
        finish();
    }
}
