/*
 * Launches the app through AppTestBase.start and checks that the launch intent lands on
 * AutomaticConnectionActivity with five setup-step rows. It then prints every shown text on the
 * window and renders the decor view into a PNG under target. The native graphics mode is what lets
 * the draw call produce real pixels rather than an empty bitmap.
 */
package be.jalrato.myboardbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import be.jalrato.myboardbuddy.app.ui.activity.AutomaticConnectionActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does: prints the texts the screen shows and saves it as
 * target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {

    @Test
    public void launchIntentOpensTheSetupSteps() throws Exception {
        Activity activity = start();

        assertEquals(AutomaticConnectionActivity.class, activity.getClass());
        RecyclerView steps = activity.findViewById(R.id.recyclerview);
        // The adapter count is the number of setup steps; SetupScreenTest addresses the same rows
        // by positions 0 to 4.
        assertEquals(5, steps.getAdapter().getItemCount());

        View screen = activity.getWindow().getDecorView();
        String texts = texts(screen);
        System.out.print(texts);
        assertTrue(texts.contains("Step 5: wifi connection"));
        // The bitmap takes the decor view's laid-out size after setup, so the image covers the
        // whole window; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so a target folder must exist
        // there; the quality value 100 has no effect on lossless PNG.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
