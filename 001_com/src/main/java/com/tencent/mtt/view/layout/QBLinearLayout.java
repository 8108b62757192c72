/*
 * Stores its background ids so that a skin change can reload them, then passes the change down to
 * its children.
 */
package com.tencent.mtt.view.layout;

import android.content.Context;
import android.widget.LinearLayout;

import com.tencent.mtt.view.common.Skin;
import com.tencent.mtt.view.common.Skinnable;

/**
 * A LinearLayout whose background ids are re-applied, and whose children are switched, on
 * switchSkin().
 */
public class QBLinearLayout extends LinearLayout implements Skinnable {
    private int backgroundId = 0;
    private int backgroundColorId = 0;

    public QBLinearLayout(Context context) {
        super(context);
    }

    public void setBackgroundNormalIds(int drawableId, int colorId) {
        backgroundId = drawableId;
        backgroundColorId = colorId;
        // The alpha is fixed at full opacity. If both ids are 0, the background the view already
        // has is kept.
        Skin.applyBackground(this, backgroundId, backgroundColorId, 1f);
    }

    @Override
    public void switchSkin() {
        Skin.applyBackground(this, backgroundId, backgroundColorId, 1f);
        // The background is reloaded first, then the children. switchChildren also walks down
        // through plain groups.
        Skin.switchChildren(this);
    }
}
