/*
 * Creates its own CustomRecycleView in the constructor and adds it, filling the layout, as the one
 * scrolling child that SwipeRefreshLayout expects; callers reach it through getCustomRecycleView.
 */
package com.ixrelor.base.ui.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-down-to-reload around a {@link CustomRecycleView} of its own.
 */
public class PullToRefreshCustomRecyclerView extends PullToRefreshAdapterView {

    private final CustomRecycleView recycleView;

    public PullToRefreshCustomRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshCustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML attributes go only to the layout itself; the list gets just the context.
        recycleView = new CustomRecycleView(context);
        addView(recycleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CustomRecycleView getCustomRecycleView() {
        return recycleView;
    }
}
