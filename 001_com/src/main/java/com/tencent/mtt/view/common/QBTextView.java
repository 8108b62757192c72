package com.tencent.mtt.view.common;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.tencent.mtt.base.skin.MttResources;

/**
 * A TextView that keeps its colour id and re-applies it on switchSkin().
 */
public class QBTextView extends TextView implements Skinnable {
    private int textColorId = 0;
    private boolean useMask = false;

    public QBTextView(Context context) {
        super(context);
    }

    public void setTextColorNormalIds(int id) {
        textColorId = id;
        setTextColor(MttResources.getColor(id));
    }

    /** A size in pixels, as MttResources.getDimen gives it. */
    public void setTextSize(int px) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setUseMaskForNightMode(boolean use) {
        useMask = use;
        Skin.applyMask(this, useMask);
    }

    @Override
    public void switchSkin() {
        if (textColorId != 0) {
            setTextColor(MttResources.getColor(textColorId));
        }
        Skin.applyMask(this, useMask);
    }
}
