/*
 * Adds to BaseAdapter one listener slot, which subclasses call when a cell is tapped,
 * long-pressed, tapped in edit mode or checked.
 */
package com.tencent.mtt.supportui.views.recyclerview;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * An adapter that reports taps and long presses on its cells to one listener.
 */
public abstract class RecyclerAdapter extends BaseAdapter {

    public interface RecyclerViewItemListener {
        void onItemClick(View child, int position, ContentHolder viewholder);

        boolean onItemLongClick(View child, int position);

        void onItemClickInEditMode(View child, int position, ContentHolder viewholder);

        void onCheckedChanged(View v, int position, boolean check);
    }

    /**
     * This is null until set, so callers check it before use. Setting it again replaces the
     * earlier listener.
     */
    protected RecyclerViewItemListener itemListener;

    public void setItemClickListener(RecyclerViewItemListener listener) {
        itemListener = listener;
    }
}
