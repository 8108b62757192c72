package com.tencent.mtt.supportui.views.recyclerview;

import android.view.View;

/**
 * Holds the view of one cell.
 */
public class ContentHolder {
    public View mContentView;
}
