/*
 * Gives user-center grids a recycler adapter base: it holds a list of JCE items, gives every row
 * the same 80 dp height, creates a UserServiceItemView for every cell, and hands each bound cell
 * with its item to the subclass's bindItem. setItems only swaps the list, so callers must notify
 * the adapter themselves afterwards.
 */
package com.tencent.mtt.browser.account.usercenter.service;

import android.view.ViewGroup;

import com.taf.JceStruct;
import com.tencent.mtt.base.skin.MttResources;
import com.tencent.mtt.view.recyclerview.BaseRecyclerAdapter;
import com.tencent.mtt.view.recyclerview.BaseRecyclerView;
import com.tencent.mtt.view.recyclerview.ContentItemHolder;

import java.util.List;

public abstract class BaseUserCenterAdapter<T extends JceStruct> extends BaseRecyclerAdapter {

    /**
     * UserCenterView multiplies this by its row count to size itself, so changing it changes both
     * the cell height and the container height.
     */
    public static final int ITEM_HEIGHT = MttResources.dpToPx(80);
    protected List<T> items = null;

    public BaseUserCenterAdapter(BaseRecyclerView recyclerView) {
        super(recyclerView);
    }

    public abstract void bindItem(T item, UserServiceItemView view);

    public void setItems(List<T> newItems) {
        items = newItems;
    }

    @Override
    public int getItemCount() {
        // With no list set, the count falls back to the base adapter's own count.
        if (items != null) {
            return items.size();
        }
        return super.getItemCount();
    }

    @Override
    public int getItemHeight(int position) {
        return ITEM_HEIGHT;
    }


    @Override
    public void onBindContentView(ContentItemHolder holder,
                                  int position, int contentType) {
        super.onBindContentView(holder, position, contentType);
        if (holder.mContentView instanceof UserServiceItemView) {
            UserServiceItemView itemView = (UserServiceItemView) holder.mContentView;
            // The bounds check keeps items.get from being called for positions outside the current
            // count.
            if (position >= 0 && position < getItemCount()) {
                T item = items.get(position);
                bindItem(item, itemView);
            }
        }
    }

    @Override
    public ContentItemHolder onCreateContentView(ViewGroup parent,
                                                    int type) {
        ContentItemHolder holder = new ContentItemHolder();
        holder.mContentView = new UserServiceItemView(parent.getContext());
        return holder;
    }

}
