/*
 * Turns getView into the holder calls that subclasses implement. A new cell gets its holder from
 * onCreateContentView, and that holder is stored as the view's tag, from which a recycled cell
 * takes it back. Each call then sets the cell's height and padding and binds it. The constructor
 * connects the grid's tap and long-press listeners to itemListener.
 */
package com.tencent.mtt.view.recyclerview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.tencent.mtt.supportui.views.recyclerview.ContentHolder;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerAdapter;

/**
 * Makes a holder per cell (onCreateContentView), binds it (onBindContentView), gives it its height
 * (getItemHeight) and its padding (getItemMaigin for the sides 0 left, 1 top, 2 right, 3 bottom),
 * and reports the grid's taps and long presses to the item listener.
 */
public abstract class BaseRecyclerAdapter extends RecyclerAdapter {
    protected final BaseRecyclerView mParentRecyclerView;

    public BaseRecyclerAdapter(BaseRecyclerView recyclerView) {
        mParentRecyclerView = recyclerView;
        // This replaces any click listener set on the grid before, and taps are dropped while no
        // itemListener is set.
        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemListener != null) {
                    itemListener.onItemClick(view, position, (ContentHolder) view.getTag());
                }
            }
        });
        recyclerView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns false when no itemListener is set, so the long press is reported as
                // unhandled.
                return itemListener != null && itemListener.onItemLongClick(view, position);
            }
        });
    }

    /**
     * With the default of 0, getCount gives an empty grid.
     */
    public int getItemCount() {
        return 0;
    }

    public int getItemHeight(int position) {
        return AbsListView.LayoutParams.WRAP_CONTENT;
    }

    /**
     * getView passes the side (0 left, 1 top, 2 right, 3 bottom) as the first argument and the
     * cell position as the second. The default of 0 means no padding.
     */
    public int getItemMaigin(int position, int viewType) {
        return 0;
    }

    public abstract ContentItemHolder onCreateContentView(ViewGroup parent, int type);

    public void onBindContentView(ContentItemHolder holder, int position, int contentType) {
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentItemHolder holder;
        // Every new cell is created with type 0. A recycled cell finds its holder through the tag
        // set here.
        if (convertView == null) {
            holder = onCreateContentView(parent, 0);
            holder.mContentView.setTag(holder);
        } else {
            holder = (ContentItemHolder) convertView.getTag();
        }
        View view = holder.mContentView;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getItemHeight(position));
        }
        // The height is set even on reused params, so a cell recycled for another position takes
        // that position's height.
        params.height = getItemHeight(position);
        view.setLayoutParams(params);
        view.setPadding(getItemMaigin(0, position), getItemMaigin(1, position),
                getItemMaigin(2, position), getItemMaigin(3, position));
        onBindContentView(holder, position, 0);
        return view;
    }
}
