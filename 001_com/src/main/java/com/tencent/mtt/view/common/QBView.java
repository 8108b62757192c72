package com.tencent.mtt.view.common;

import android.content.Context;
import android.view.View;

/**
 * A plain View whose background (a drawable id, or else a colour id) is re-applied on
 * switchSkin().
 */
public class QBView extends View implements Skinnable {
    private int backgroundId = 0;
    private int backgroundColorId = 0;
    private float backgroundAlpha = 1f;

    public QBView(Context context) {
        super(context);
    }

    public void setBackgroundNormalIds(int drawableId, int colorId) {
        backgroundId = drawableId;
        backgroundColorId = colorId;
        switchSkin();
    }

    public void setBackgroundAlpha(float alpha) {
        backgroundAlpha = alpha;
        switchSkin();
    }

    @Override
    public void switchSkin() {
        Skin.applyBackground(this, backgroundId, backgroundColorId, backgroundAlpha);
    }
}
