package com.tencent.mtt.view.recyclerview;

import com.tencent.mtt.supportui.views.recyclerview.ContentHolder;

/**
 * The holder of a grid cell.
 */
public class ContentItemHolder extends ContentHolder {
}
