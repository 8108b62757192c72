/*
 * Opens the sample mini-program under Robolectric at a 360x640dp xhdpi screen and writes the drawn
 * window to target/weapp-activity.png. The other test classes reuse the open() helper to build the
 * same launch intent. The folder path, the start route and the entryId are passed as extras.
 */
package com.tencent.mtt.weapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command for the mini-program page: opens the sample mini-program in
 * WeAppActivity under Robolectric and saves the screen as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowWeAppActivity {
    /**
     * The path is relative, so it resolves against the working directory and the tests must run
     * from the module folder.
     */
    static final File SAMPLE = new File("src/test/resources/miniprogram");

    /**
     * Builds the launch intent. The "search" entryId is what the stats test expects to see back as
     * the entryid parameter.
     */
    static Intent open(File folder, String route) {
        return new Intent(RuntimeEnvironment.getApplication(), WeAppActivity.class)
                .putExtra(WeAppActivity.EXTRA_FOLDER, folder.getAbsolutePath())
                .putExtra(WeAppActivity.EXTRA_ROUTE, route)
                .putExtra("entryId", "search");
    }

    @Test
    public void show() throws Exception {
        WeAppActivity activity = Robolectric.buildActivity(WeAppActivity.class, open(SAMPLE, "pages/index/index")).setup().get();
        View screen = activity.getWindow().getDecorView();
        // At xhdpi (2x), the 360x640dp qualifier gives a laid-out decor view of 720x1280 pixels,
        // so the bitmap is that size. Native graphics mode is what makes draw() put real pixels
        // into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/weapp-activity.png");
        // FileOutputStream fails if the target folder does not exist, so the build output folder
        // must be present before this runs.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved at " + file.getAbsolutePath());
    }
}
