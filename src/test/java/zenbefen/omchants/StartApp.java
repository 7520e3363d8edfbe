/*
 * Launches the app through AppLauncher, waits one Timer tick so the time-left label is filled in,
 * then prints the title, the label and the enabled state of each playback button. It then draws
 * the window's decor view into a bitmap and saves it as a PNG. Native graphics mode on the class
 * makes the drawing produce real pixels.
 */
package zenbefen.omchants;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as Android does, prints the home screen and writes target/home-screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        OmActivity activity = AppLauncher.launch();
        AppLauncher.tick();
        System.out.println("Title: " + activity.getActionBar().getTitle());
        System.out.println("Remaining: " + ((TextView) activity.findViewById(R.id.txtTime)).getText());
        for (int id : new int[] {R.id.BtnPlay, R.id.BtnPause, R.id.BtnStop}) {
            TextView button = (TextView) activity.findViewById(id);
            System.out.println(button.getText() + (button.isEnabled() ? ": enabled" : ": disabled"));
        }
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws if the width or height is zero, so this relies on setup having laid
        // out the decor view.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create directories, so the target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home-screen.png");
    }
}
