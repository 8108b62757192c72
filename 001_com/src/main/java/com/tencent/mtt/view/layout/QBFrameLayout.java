package com.tencent.mtt.view.layout;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.mtt.view.common.Skin;
import com.tencent.mtt.view.common.Skinnable;

/**
 * A FrameLayout that passes switchSkin() on to its children.
 */
public class QBFrameLayout extends FrameLayout implements Skinnable {

    public QBFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void switchSkin() {
        Skin.switchChildren(this);
    }
}
