/*
 * Reads sizes and colours from the app context's resources, which are looked up anew on every
 * call.
 */
package com.tencent.mtt.base.skin;

import android.content.res.Resources;

import com.tencent.mtt.ContextHolder;

/**
 * Resource look-ups through the app context. Sizes come back in pixels.
 */
public class MttResources {

    private static Resources resources() {
        return ContextHolder.getAppContext().getResources();
    }

    public static int dpToPx(int dp) {
        // Scales by the display density and rounds to the nearest pixel; for example, 10 dp at
        // density 2.75 gives 27.5, which rounds to 28.
        return Math.round(dp * resources().getDisplayMetrics().density);
    }

    public static int dip2px(int dp) {
        return dpToPx(dp);
    }

    public static int getDimen(int id) {
        return resources().getDimensionPixelSize(id);
    }

    public static int getColor(int id) {
        return resources().getColor(id, null);
    }
}
