package com.tencent.mtt.view.common;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.base.skin.MttResources;
import com.tencent.mtt.browser.setting.manager.UserSettingManager2;

/**
 * What the skinned views share: the night mask and passing a skin change down a view tree.
 */
public final class Skin {
    private static final int NIGHT_MASK = 0x80000000;

    /** Darkens the view while night mode is on, if it asked for the mask. */
    public static void applyMask(View view, boolean useMask) {
        if (useMask && UserSettingManager2.getInstance().isNightMode()) {
            Paint paint = new Paint();
            paint.setColorFilter(new PorterDuffColorFilter(NIGHT_MASK, PorterDuff.Mode.SRC_ATOP));
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } else {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    /** A drawable id wins over a colour id; 0 for both leaves no background. */
    public static void applyBackground(View view, int drawableId, int colorId, float alpha) {
        if (drawableId != 0) {
            view.setBackgroundResource(drawableId);
        } else if (colorId != 0) {
            view.setBackgroundColor(MttResources.getColor(colorId));
        } else {
            return;
        }
        view.getBackground().mutate().setAlpha(Math.round(alpha * 255));
    }

    /** Calls switchSkin on every skinned view below the group, through plain groups too. */
    public static void switchChildren(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Skinnable) {
                ((Skinnable) child).switchSkin();
            } else if (child instanceof ViewGroup) {
                switchChildren((ViewGroup) child);
            }
        }
    }

}
