package zenbefen.omchants;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Does the host's part: the track's length for Robolectric's media player, then the launcher intent. */
public final class AppLauncher {
    public static final File TRACK = new File("src/main/res/raw/track.wav");

    /** The length of the raw track in milliseconds, read from the track file. */
    public static int trackMillis() throws Exception {
        AudioFileFormat format = AudioSystem.getAudioFileFormat(TRACK);
        return (int) (format.getFrameLength() * 1000L / (long) format.getFormat().getFrameRate());
    }

    /** Builds the launcher activity of the manifest, ready to start. */
    public static ActivityController<OmActivity> build() throws Exception {
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://zenbefen.omchants/" + R.raw.track),
                new ShadowMediaPlayer.MediaInfo(trackMillis(), 0));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("zenbefen.omchants");
        return Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(OmActivity.class), launch);
    }

    public static OmActivity launch() throws Exception {
        return build().setup().get();
    }

    /** Waits for the real-time Timer's next tick, then runs what it posted to the main looper. */
    public static void tick() throws InterruptedException {
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
