package com.tencent.mtt.view.recyclerview;

import android.content.Context;
import android.widget.GridView;

/**
 * A plain grid. Over-scroll and the scrollbar act on the grid; a plain grid has no pull-to-refresh
 * or load-more, so those are kept as flags.
 */
public class BaseRecyclerView extends GridView {
    boolean refreshEnabled = true;
    boolean loadMoreEnabled = true;

    public BaseRecyclerView(Context context) {
        super(context);
    }

    public void setOverScrollEnabled(boolean header, boolean footer) {
        setOverScrollMode(header || footer ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    public void setScrollbarEnabled(boolean enabled) {
        setVerticalScrollBarEnabled(enabled);
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }
}
