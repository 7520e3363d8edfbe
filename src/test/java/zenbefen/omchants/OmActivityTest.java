/*
 * Drives OmActivity as started from the manifest's launcher intent through AppLauncher, which
 * first gives Robolectric's media player the real length of the raw track. The helpers read state
 * through the views and through the private mpTrack field. They move time in two ways: advance
 * runs the main looper's clock, which moves the shadow media player, while AppLauncher.tick sleeps
 * in real time so the activity's Timer fires and then runs what it posted. The tests cover the
 * playback buttons, the time-left label, repeat mode set on the preferences screen, the menu items
 * with their dialogs and intents, the back key, call states and recreation.
 */
package zenbefen.omchants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import zenbefen.attlabslibrary.AttLabsPreferences;
import zenbefen.devotionallib.DevotionalLib;

/** What the player screen does, through OmActivity started from the launcher intent. */
@RunWith(RobolectricTestRunner.class)
public class OmActivityTest {
    /**
     * The field is null after Stop, so callers must not call methods on the result then.
     */
    private static MediaPlayer player(OmActivity activity) {
        return ReflectionHelpers.getField(activity, "mpTrack");
    }

    /**
     * Joins the texts of the enabled buttons in Play, Pause, Stop order, each followed by a space,
     * then trims the last space. With Pause and Stop enabled this gives "Pause Stop", and with
     * none enabled it gives "".
     */
    private static String buttons(OmActivity activity) {
        String states = "";
        for (int id : new int[] {R.id.BtnPlay, R.id.BtnPause, R.id.BtnStop}) {
            View button = activity.findViewById(id);
            states += button.isEnabled() ? ((TextView) button).getText() + " " : "";
        }
        return states.trim();
    }

    private static String time(OmActivity activity) {
        return ((TextView) activity.findViewById(R.id.txtTime)).getText().toString();
    }

    private static int textImage(OmActivity activity) {
        // Reads the resource id that the shown drawable was created from, which tells which text
        // image is up without comparing pixels.
        return shadowOf(((ImageView) activity.findViewById(R.id.imgAppText)).getDrawable()).getCreatedFromResId();
    }

    private static void click(OmActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * idleFor moves the main looper's clock and runs what falls due, which advances the shadow
     * player's position and fires its completion. It does not make the real-time Timer tick.
     */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void press(AlertDialog dialog, int which) {
        // Idles after the click, so the dismissal and any work posted by the button's listener run
        // before the assertions.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        // Idles first, so a dialog shown from posted work exists before getLatestDialog reads it.
        // The cast assumes the latest dialog is an AlertDialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void launchShowsTheHomeScreen() throws Exception {
        OmActivity activity = AppLauncher.launch();
        assertEquals("Om Chant Player", activity.getActionBar().getTitle().toString());
        assertEquals(R.drawable.text_hindi, textImage(activity));
        assertEquals(activity.adView, ((ViewGroup) activity.findViewById(R.id.adLinearLayout)).getChildAt(0));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.list_frag) instanceof DevotionalLib.TitlesFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.details_frag) instanceof DevotionalLib.DetailsFragment);
        assertEquals("Play", buttons(activity));
        // Masking with FLAG_KEEP_SCREEN_ON tests that one window flag while the activity is in
        // front.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        AppLauncher.tick();
        // The label is filled in on a Timer tick. With nothing played it shows the whole track,
        // the same value Stop restores later.
        assertEquals("1:05", time(activity));
    }

    @Test
    public void aSecondLaunchThatIsNotTheTaskRootFinishes() throws Exception {
        ActivityController<OmActivity> controller = AppLauncher.build();
        // Must be set before setup, because the check that finishes the activity runs while it is
        // being created.
        shadowOf(controller.get()).setIsTaskRoot(false);
        assertTrue(controller.setup().get().isFinishing());
    }

    @Test
    public void playPauseStopDriveTheTrackAndTheButtons() throws Exception {
        OmActivity activity = AppLauncher.launch();
        click(activity, R.id.BtnPlay);
        assertTrue(player(activity).isPlaying());
        assertEquals("Pause Stop", buttons(activity));
        advance(3500);
        click(activity, R.id.BtnPause);
        assertFalse(player(activity).isPlaying());
        assertEquals("Play Stop", buttons(activity));
        // advance does not move the label, so a real tick is needed. After 3.5 s of play, about 61
        // s remain, shown as 1:01, and the label updates even while paused.
        AppLauncher.tick();
        assertEquals("1:01", time(activity));
        click(activity, R.id.BtnStop);
        // Stop drops the player, leaving the field null, and puts the label back to the full
        // length.
        assertEquals(null, player(activity));
        assertEquals("Play", buttons(activity));
        assertEquals("1:05", time(activity));
        click(activity, R.id.BtnPlay);
        assertTrue(player(activity).isPlaying());
        assertEquals("Pause Stop", buttons(activity));
    }

    @Test
    public void theLabelShowsTheTimeLeftOnceASecondWhilePlaying() throws Exception {
        OmActivity activity = AppLauncher.launch();
        click(activity, R.id.BtnPlay);
        // The extra half second keeps the expected value away from a second boundary: 10.5 s
        // played leaves 54 whole seconds, shown as 0:54.
        advance(10500);
        AppLauncher.tick();
        assertEquals("0:54", time(activity));
        // 48 more seconds make 58.5 s played, leaving 6 whole seconds, shown as 0:06.
        advance(48000);
        AppLauncher.tick();
        assertEquals("0:06", time(activity));
    }

    @Test
    public void withoutRepeatModeTheEndOfTrackLeavesOnlyPlay() throws Exception {
        OmActivity activity = AppLauncher.launch();
        click(activity, R.id.BtnPlay);
        // Half a second past the track's length, so the shadow player reaches the end and its
        // completion runs.
        advance(AppLauncher.trackMillis() + 500);
        assertFalse(player(activity).isPlaying());
        assertEquals("Play", buttons(activity));
    }

    @Test
    public void theRepeatSettingMadeOnThePreferencesScreenRestartsTheTrackAtItsEnd() throws Exception {
        OmActivity activity = AppLauncher.launch();
        assertTrue(AppLauncher.menu(activity, R.id.pref_menu));
        // getNextStartedActivity only captures the intent, so the test builds the preferences
        // activity from it itself.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(AttLabsPreferences.class.getName(), settings.getComponent().getClassName());
        AttLabsPreferences preferences = Robolectric.buildActivity(AttLabsPreferences.class, settings).setup().get();
        // Clicking the first row of the preference list toggles the first preference, which the
        // next assertion shows is isRepeatMode.
        View screen = preferences.getFragmentManager().findFragmentById(android.R.id.content).getView();
        ((ListView) screen.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        // Read through the player activity, which shows that the preferences screen and the player
        // use the same default store.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isRepeatMode", false));
        click(activity, R.id.BtnPlay);
        advance(AppLauncher.trackMillis() + 500);
        assertTrue(player(activity).isPlaying());
        assertEquals("Pause Stop", buttons(activity));
    }

    @Test
    public void theLanguageButtonAndMenuItemSwitchTheText() throws Exception {
        // The language button is checked on the custom title path, and the lang_menu item is
        // checked afterwards on the action bar path.
        OmActivity activity = AppLauncher.onCustomTitlePath(AppLauncher.build());
        click(activity, R.id.BtnLang);
        assertEquals(R.drawable.text_eng, textImage(activity));
        click(activity, R.id.BtnLang);
        assertEquals(R.drawable.text_hindi, textImage(activity));
        // The release set by onCustomTitlePath stays for the rest of the test, so it must be set
        // back to an action bar release before the second launch.
        ShadowBuild.setVersionRelease("15");
        activity = AppLauncher.launch();
        assertTrue(AppLauncher.menu(activity, R.id.lang_menu));
        assertEquals(R.drawable.text_eng, textImage(activity));
        assertTrue(AppLauncher.menu(activity, R.id.lang_menu));
        assertEquals(R.drawable.text_hindi, textImage(activity));
    }

    @Test
    public void shareOffersTheShareTextThroughAChooser() throws Exception {
        OmActivity activity = AppLauncher.launch();
        assertTrue(AppLauncher.menu(activity, R.id.share_menu));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual SEND intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the start of the share text is fixed, so the rest of it may change without breaking
        // this test.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I've been using Om Chant Player and"));
    }

    @Test
    public void aboutShowsTheNameVersionAndContactsUntilOk() throws Exception {
        OmActivity activity = AppLauncher.launch();
        assertTrue(AppLauncher.menu(activity, R.id.about_menu));
        AlertDialog about = dialog();
        assertEquals("About Om Chant Player", shadowOf(about).getTitle().toString());
        assertEquals("Om Chant Player\nVersion: 1.0\nContact: support@chantapps.example"
                + "\nFor more details, Visit: www.chantapps.example", shadowOf(about).getMessage().toString());
        // The positive button alone is enough to dismiss the dialog.
        press(about, AlertDialog.BUTTON_POSITIVE);
        assertFalse(about.isShowing());
    }

    @Test
    public void supportSendsFeedbackByMailOrCancels() throws Exception {
        OmActivity activity = AppLauncher.launch();
        assertTrue(AppLauncher.menu(activity, R.id.support_menu));
        AlertDialog support = dialog();
        assertEquals("Support", shadowOf(support).getTitle().toString());
        press(support, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(support.isShowing());
        // Cancelling queues no intent, so getNextStartedActivity is null.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        assertTrue(AppLauncher.menu(activity, R.id.support_menu));
        support = dialog();
        press(support, AlertDialog.BUTTON_POSITIVE);
        assertFalse(support.isShowing());
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@devapp.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("About Om Chant Player", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The first recipient, the subject and the body are checked. The body is two line breaks
        // followed by the device model.
        assertEquals("\n\n" + Build.MODEL, mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void exitAsksFirstThenNoKeepsTheAppAndYesFinishesIt() throws Exception {
        OmActivity activity = AppLauncher.launch();
        assertTrue(AppLauncher.menu(activity, R.id.exit_menu));
        AlertDialog exit = dialog();
        assertEquals("Are you sure to Exit?", shadowOf(exit).getMessage().toString());
        // No closes the dialog and leaves the activity running. Yes, on a second dialog, finishes
        // it.
        press(exit, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        assertTrue(AppLauncher.menu(activity, R.id.exit_menu));
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBackKeyMovesTheTaskBackAndKeepsPlaying() throws Exception {
        OmActivity activity = AppLauncher.launch();
        click(activity, R.id.BtnPlay);
        // dispatchKeyEvent returns true when the key is handled. Here the activity neither
        // finishes nor stops the track, and it drops the keep-screen-on flag.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        assertTrue(player(activity).isPlaying());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void aRingingCallPausesTheTrackUntilTheLineIsIdle() throws Exception {
        OmActivity activity = AppLauncher.launch();
        click(activity, R.id.BtnPlay);
        // Ringing pauses the track and leaves Play and Stop enabled, and idle resumes it.
        call(activity, TelephonyManager.CALL_STATE_RINGING);
        assertFalse(player(activity).isPlaying());
        assertEquals("Play Stop", buttons(activity));
        call(activity, TelephonyManager.CALL_STATE_IDLE);
        assertTrue(player(activity).isPlaying());
        assertEquals("Pause Stop", buttons(activity));
    }

    /**
     * The shadow TelephonyManager passes the new state to the registered listeners, and idling
     * then runs any work they posted.
     */
    private static void call(OmActivity activity, int state) {
        shadowOf(activity.getSystemService(TelephonyManager.class)).setCallState(state);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recreationBringsBackPositionLanguagePlayingAndButtons() throws Exception {
        // The threads alive before setup are subtracted from those alive after it, which leaves
        // the threads that this first instance started.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<OmActivity> controller = AppLauncher.build().setup();
        Set<Thread> started = Thread.getAllStackTraces().keySet();
        started.removeAll(before);
        OmActivity activity = controller.get();
        click(activity, R.id.BtnPlay);
        AppLauncher.menu(activity, R.id.lang_menu);
        // 20.5 s of play plus one tick, so the saved position is at least 20 s.
        advance(20500);
        AppLauncher.tick();
        // recreate destroys the first instance and builds a new one from its saved state.
        activity = controller.recreate().get();
        // The first instance's Timer thread ends with it.
        boolean timerSeen = false;
        for (Thread thread : started) {
            if (thread.getName().startsWith("Timer")) {
                timerSeen = true;
                // Waits up to a second for the first instance's Timer thread to end before
                // asserting it is dead.
                thread.join(1000);
                assertFalse(thread.isAlive());
            }
        }
        // Keeps the loop from passing without having found any Timer thread.
        assertTrue(timerSeen);
        assertTrue(player(activity).isPlaying());
        // A position of at least 20000 ms shows that playback resumed from the saved point instead
        // of restarting.
        assertTrue(player(activity).getCurrentPosition() >= 20000);
        assertEquals(R.drawable.text_eng, textImage(activity));
        assertEquals("Pause Stop", buttons(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.list_frag));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.details_frag));
    }

    @Test
    public void theTitleBarShowsTheTitleAndItsMenuButtonOpensTheOptionsMenu() throws Exception {
        OmActivity activity = AppLauncher.onCustomTitlePath(AppLauncher.build());
        assertEquals("Om Chant Player", ((TextView) activity.findViewById(R.id.txtActivityTitle)).getText().toString());
        assertTrue(AppLauncher.menuButtonOpensMenuWith(activity, "Exit"));
    }

    @Test
    public void harmlessMistakesChangeNothing() throws Exception {
        OmActivity activity = AppLauncher.launch();
        // Pause or Stop with nothing playing.
        click(activity, R.id.BtnPlay);
        click(activity, R.id.BtnStop);
        // Calling the handlers directly with a null view must neither throw nor bring the player
        // or the buttons back.
        activity.onClickPause(null);
        activity.onClickStop(null);
        assertEquals(null, player(activity));
        assertEquals("Play", buttons(activity));
        // The line goes idle with no ring before.
        call(activity, TelephonyManager.CALL_STATE_IDLE);
        assertEquals(null, player(activity));
        assertEquals("Play", buttons(activity));
        // A ring while paused by hand does not start the track when the line goes idle.
        click(activity, R.id.BtnPlay);
        click(activity, R.id.BtnPause);
        call(activity, TelephonyManager.CALL_STATE_RINGING);
        call(activity, TelephonyManager.CALL_STATE_IDLE);
        // A ring during a pause made by hand must not resume the track, so only a pause caused by
        // the ring is undone.
        assertFalse(player(activity).isPlaying());
        assertEquals("Play Stop", buttons(activity));
    }
}
