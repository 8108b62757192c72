package com.tencent.mtt.view.recyclerview;

import android.content.Context;

/**
 * A grid of the given number of columns.
 */
public class GridRecyclerView extends BaseRecyclerView {

    public GridRecyclerView(Context context, boolean enableHeader, boolean enableFooter, int columns, boolean enableEdit) {
        super(context);
        setNumColumns(columns);
    }
}
