/*
 * Remembers its drawable id, a fixed size and the night-mask flag, so that switchSkin() can reload
 * the drawable and the mask after a day/night change. The size takes effect through onMeasure.
 */
package com.tencent.mtt.view.common;

import android.content.Context;
import android.widget.ImageView;

/**
 * An ImageView that keeps its drawable id and size and re-applies them on switchSkin().
 */
public class QBImageView extends ImageView implements Skinnable {
    private int imageId = 0;
    private int imageWidth = 0;
    private int imageHeight = 0;
    private boolean useMask = false;

    public QBImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImageNormalIds(int id) {
        imageId = id;
        setImageResource(id);
    }

    /** The size the image is shown at, whatever its layout asks. */
    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        requestLayout();
    }

    public void setUseMaskForNightMode(boolean use) {
        useMask = use;
        Skin.applyMask(this, useMask);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides must be positive. Otherwise the normal ImageView measuring applies.
        if (imageWidth > 0 && imageHeight > 0) {
            // resolveSize lets the parent limit the size. With an AT_MOST limit of 40 and an
            // imageWidth of 48, the width becomes 40, and an EXACTLY spec always wins.
            setMeasuredDimension(resolveSize(imageWidth, widthMeasureSpec), resolveSize(imageHeight, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void switchSkin() {
        // An id of 0 means setImageNormalIds was never called, so an image set some other way is
        // left in place.
        if (imageId != 0) {
            setImageResource(imageId);
        }
        Skin.applyMask(this, useMask);
    }
}
