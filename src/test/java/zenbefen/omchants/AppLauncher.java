package zenbefen.omchants;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManagerGlobal;

import java.io.File;
import java.util.ArrayList;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Does the host's part: the track's length for Robolectric's media player, then the launcher intent. */
public final class AppLauncher {
    public static final File TRACK = new File("src/main/res/raw/track.wav");

    /** The length of the raw track in milliseconds, read from the track file. */
    public static int trackMillis() throws Exception {
        AudioFileFormat format = AudioSystem.getAudioFileFormat(TRACK);
        // Frames times 1000 over frames per second; for example, 441 000 frames at 44 100 Hz give
        // 10 000 ms. The long product avoids int overflow before the division.
        return (int) (format.getFrameLength() * 1000L / (long) format.getFormat().getFrameRate());
    }

    /** Builds the launcher activity of the manifest, ready to start. */
    public static ActivityController<OmActivity> build() throws Exception {
        // Robolectric's player has no length for a source until told. The entry is keyed by data
        // source, so it serves only a player opened with this exact URI.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://zenbefen.omchants/" + R.raw.track),
                new ShadowMediaPlayer.MediaInfo(trackMillis(), 0));
        // Takes the class from the manifest's launcher entry, as Android does. A manifest with no
        // launcher makes this null and fails below.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("zenbefen.omchants");
        return Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(OmActivity.class), launch);
    }

    public static OmActivity launch() throws Exception {
        return build().setup().get();
    }

    /** Starts the activity as on a release before 3.0: the custom title path, with a theme that has no action bar. */
    public static <T extends Activity> T onCustomTitlePath(ActivityController<T> controller) {
        ShadowBuild.setVersionRelease("2.3.6");
        // The theme must be set before setup creates the window.
        controller.get().setTheme(android.R.style.Theme_Light);
        return controller.setup().get();
    }

    /** Waits for the real-time Timer's next tick, then runs what it posted to the main looper. */
    public static void tick() throws InterruptedException {
        // The Timer runs on a real thread that the looper's fake clock cannot advance, so 1100 ms
        // waits out one full one-second tick.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selects an item of the options menu as the window does; false when the menu has no such handled item. */
    public static boolean menu(Activity activity, int itemId) {
        return activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, itemId, 0);
    }

    /** Clicks the menu button of the home title bar and tells whether a shown window holds the item. */
    public static boolean menuButtonOpensMenuWith(Activity activity, String itemTitle) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "Menu", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Takes the first view described as "Menu"; throws if there is none.
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            WindowManagerGlobal.getInstance().getRootView(name).findViewsWithText(found, itemTitle, View.FIND_VIEWS_WITH_TEXT);
        }
        // found still holds the menu button, so a size above one means the item was matched.
        return found.size() > 1;
    }
}
