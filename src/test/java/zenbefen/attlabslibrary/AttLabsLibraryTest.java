/*
 * Checks, under Robolectric, that the library's base activities behave alike on two paths. On the
 * custom title path, AppLauncher.onCustomTitlePath sets release 2.3.6 and a light theme without an
 * action bar. On the action bar path, ShadowBuild sets a release and setupActivity runs the
 * lifecycle. Each test builds a fresh activity for each path or release, acts through title bar
 * buttons, options menu items or the home item, and then asserts on hooks, finishing, titles,
 * subtitles or preferences. In both helpers the release is set before the activity is set up.
 */
package zenbefen.attlabslibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import zenbefen.omchants.AppLauncher;

/** The base activities on the custom title path (release "2.3.6") and on the action bar path ("3.2", "9", "15"). */
@RunWith(RobolectricTestRunner.class)
public class AttLabsLibraryTest {
    /** An activity of an app that takes the accept and cancel hooks. */
    public static class Action extends AttLabsActionActivity {
        /**
         * Records each hook call in order, each word followed by a space, so an accept click and
         * then a cancel click give "accept cancel ".
         */
        String hooks = "";

        @Override
        public void onClickAccept(View view) {
            // Appends instead of assigning, so the assertion checks both the order and the number
            // of calls.
            hooks += "accept ";
        }

        @Override
        public void onClickCancel(View view) {
            hooks += "cancel ";
        }
    }

    /** Starts the activity on the action bar path of the given release. */
    private static <T extends Activity> T onActionBarPath(Class<T> activityClass, String release) {
        // ShadowBuild keeps this release for the rest of the test, and each loop iteration
        // overwrites it before the next activity is built.
        ShadowBuild.setVersionRelease(release);
        // setupActivity runs create, start, resume and visible, so the action bar and the options
        // menu exist before the test queries them.
        return Robolectric.setupActivity(activityClass);
    }

    private static <T extends Activity> T onCustomTitlePath(Class<T> activityClass) {
        return AppLauncher.onCustomTitlePath(Robolectric.buildActivity(activityClass));
    }

    /**
     * Assumes a subtitle was set, because a null subtitle would throw NullPointerException here
     * instead of failing an assertion.
     */
    private static String subtitle(Activity activity) {
        return activity.getActionBar().getSubtitle().toString();
    }

    @Test
    public void actionActivityTitleBarButtonsReachTheHooksAndBackFinishes() {
        Action activity = onCustomTitlePath(Action.class);
        activity.findViewById(R.id.btn_accept).performClick();
        activity.findViewById(R.id.btn_cancel).performClick();
        // Both clicks land on the subclass hooks, so the title bar buttons call onClickAccept and
        // onClickCancel in click order.
        assertEquals("accept cancel ", activity.hooks);
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void actionActivityActionBarItemsReachTheHooksFromRelease30AndHomeFinishes() {
        for (String release : new String[] {"3.2", "9", "15"}) {
            Action activity = onActionBarPath(Action.class, release);
            // Masking with DISPLAY_HOME_AS_UP tests only that bit, whatever other display options
            // the activity sets.
            assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            // menu goes through the window's options panel, so it is true only when the activity's
            // menu holds the item and handles it.
            assertTrue(AppLauncher.menu(activity, R.id.accept_menu));
            assertTrue(AppLauncher.menu(activity, R.id.cancel_menu));
            assertEquals("accept cancel ", activity.hooks);
            // The home item should finish the activity, just as the back button does on the custom
            // title path.
            assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void homeActivitiesShowTheTitleAndTheirMenuButtonOpensTheHomeMenu() {
        for (Activity activity : new Activity[] {onCustomTitlePath(AttLabsHomeActivity.class),
                onCustomTitlePath(AttLabsHomeFragmentActivity.class)}) {
            assertEquals("Title", ((TextView) activity.findViewById(R.id.txtActivityTitle)).getText().toString());
            // The menu button is found by its content description, and the check passes only if
            // some shown window holds an "Exit" item.
            assertTrue(AppLauncher.menuButtonOpensMenuWith(activity, "Exit"));
        }
    }

    @Test
    public void homeActivitiesShowTheCompanySubtitleOnTheActionBar() {
        for (String release : new String[] {"9", "15"}) {
            assertEquals("samplestudio", subtitle(onActionBarPath(AttLabsHomeActivity.class, release)));
            AttLabsHomeFragmentActivity fragmentActivity = onActionBarPath(AttLabsHomeFragmentActivity.class, release);
            // Compared with the string resource, not a literal, so the expected value follows the
            // resource.
            assertEquals(fragmentActivity.getString(R.string.txtZenbefen), subtitle(fragmentActivity));
        }
    }

    @Test
    public void nonHomeActivitiesFinishFromTheTitleBarBackButton() {
        for (Activity activity : new Activity[] {onCustomTitlePath(AttLabsNonHomeActivity.class),
                onCustomTitlePath(AttLabsNonHomeFragmentActivity.class)}) {
            activity.findViewById(R.id.btn_back).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void nonHomeActivitiesOnTheActionBar() {
        for (String release : new String[] {"9", "15"}) {
            AttLabsNonHomeActivity activity = onActionBarPath(AttLabsNonHomeActivity.class, release);
            assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
            assertTrue(activity.isFinishing());
            AttLabsNonHomeFragmentActivity fragmentActivity = onActionBarPath(AttLabsNonHomeFragmentActivity.class, release);
            assertEquals(fragmentActivity.getString(R.string.txtZenbefen), subtitle(fragmentActivity));
        }
    }

    @Test
    public void preferencesFromTheResourceListenWhileResumed() {
        // Set before the build, so the preferences activity takes the pre-3.0 path and loads the
        // preferences into itself instead of into a PreferencesFragment.
        ShadowBuild.setVersionRelease("2.3.6");
        ActivityController<AttLabsPreferences> controller = Robolectric.buildActivity(AttLabsPreferences.class).setup();
        AttLabsPreferences activity = controller.get();
        assertEquals("Settings", activity.getTitle().toString());
        assertTrue(activity.findPreference("isRepeatMode") instanceof CheckBoxPreference);
        SharedPreferences preferences = activity.getPreferenceScreen().getSharedPreferences();
        // The registrations are visible only in the private listener map of the SharedPreferences
        // implementation. Its keys are the listeners, so containsKey(activity) shows that the
        // activity registered itself.
        Map<?, ?> listeners = ReflectionHelpers.getField(preferences, "mListeners");
        assertTrue(listeners.containsKey(activity));
        // After pause the same map no longer holds the activity, so it unregisters on pause and
        // registers while resumed.
        controller.pause();
        assertFalse(listeners.containsKey(activity));
    }

    @Test
    public void preferencesFragmentShowsThePreferencesOnTheActionBarPath() {
        for (String release : new String[] {"9", "15"}) {
            AttLabsPreferences activity = onActionBarPath(AttLabsPreferences.class, release);
            // On the action bar path the activity puts a PreferencesFragment in
            // android.R.id.content, and this cast would throw if some other fragment were there.
            PreferencesFragment fragment = (PreferencesFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
            assertTrue(fragment.findPreference("isRepeatMode") instanceof CheckBoxPreference);
        }
    }
}
