/*
 * Starts MainActivity under Robolectric with native graphics on a 360x640dp xhdpi screen. It lets
 * the splash delay pass while the WUP answers reach the main thread, then draws the window's decor
 * view into a PNG under target.
 */
package com.tencent.mtt;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: starts the WUP server stand-in and MainActivity under Robolectric,
 * and saves the screen as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowMainActivity {

    @Rule
    public WupServerRule wup = new WupServerRule();

    @Test
    public void show() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settling both before and after the splash delay lets two sets of requests answer before
        // the screen is drawn: those sent at creation and those sent once the splash ends.
        WupServerRule.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainActivity.SPLASH_MS));
        WupServerRule.settle();
        save(activity.getWindow().getDecorView(), new File("target/main-activity.png"));
    }

    static void save(View view, File file) throws Exception {
        // The bitmap takes the decor view's laid-out size, so the view must already be measured;
        // createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved at " + file.getAbsolutePath());
    }
}
