/*
 * Sets up the app's main screen on top of DevotionalLib. After the base setup, it puts the app
 * title either in a custom title view or in the action bar, depending on osRelVer. It then adds a
 * banner ad to the ad layout and requests it. Menu selections are dispatched by item id to
 * inherited helpers for language, sharing, settings, about, support and exit, and unknown ids fall
 * back to the base class.
 */
package zenbefen.omchants;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import zenbefen.devotionallib.DevotionalLib;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

@SuppressLint("NewApi")
public class OmActivity extends DevotionalLib{
	 /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs first so the base class finishes its setup before this method looks up views and
		// adds the ad.
		super.onCreate(savedInstanceState);
            
		// Older versions show the title in the custom title bar view
    	if (osRelVer < 30) {
    		final TextView txtView = (TextView) findViewById(R.id.txtActivityTitle);
    		// findViewById returns null when the current layout has no such view, so the title is
    		// set only when the custom title view is present.
    		if (txtView != null) {
    			txtView.setText(R.string.txtAppTitle);
    		}
    	} else { // Newer versions show the title in the action bar
    		ActionBar actionBar = getActionBar();
    		// getActionBar returns null when the window has no action bar, and the title is then
    		// left unchanged.
    		if(actionBar != null) {
    			actionBar.setTitle(getResources().getString(R.string.txtAppTitle));
    		}
    	}

    	// Create the adView
        adView = new AdView(this, AdSize.BANNER, getResources().getString(R.string.Product_ID));

        // Lookup the LinearLayout that holds the ad
        LinearLayout layout = (LinearLayout)findViewById(R.id.adLinearLayout);

        // Add the adView to it
        layout.addView(adView);

        // Initiate a generic request to load it with an ad
        adView.loadAd(new AdRequest());
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each handled id ends at the shared return true below, which marks the event as consumed.
		if(item.getItemId() == R.id.lang_menu) {
			switchLang();   
    	} else if(item.getItemId() == R.id.share_menu) {
    		String shareTxt = "I've been using " + getBaseContext().getString(R.string.app_name) + " and I think you might like it. Check it out from your Android phone: https://play.google.com/store/apps/details?id=zenbefen.omchants";
        	ShareApp (shareTxt);
        } else if (item.getItemId() == R.id.pref_menu) {
        	openSettings();
        } else if (item.getItemId() == R.id.about_menu ) {
        	// Joins app_name and app_version from resources with fixed contact lines, each on its
        	// own line through the newline characters.
        	String text = getBaseContext().getString(R.string.app_name) + 
	        		"\nVersion: " + getBaseContext().getString(R.string.app_version) + 
	        		"\nContact: support@chantapps.example" +
	        		"\nFor more details, Visit: www.chantapps.example"; 
        	AboutApp ("About " + getBaseContext().getString(R.string.app_name), text);
        } else if (item.getItemId() == R.id.support_menu ) {
        	String text = "Thank you for using this application. Send your comments/suggestions to " + 
        			getBaseContext().getString(R.string.app_name) + " support team.";
        	supportApp ("About " + getBaseContext().getString(R.string.app_name), text);
        } else if (item.getItemId() == R.id.exit_menu ) {
        	ExitApp ();
        } else {
			// Ids not matched here go to the base class, whose result is returned as is.
			return super.onOptionsItemSelected(item);
		}

		return true;
	}
}
