/*
 * Wraps SwipeRefreshLayout in a small API of its own. setRefreshListener adapts this package's
 * OnRefreshListener to the support library's listener, and enabling or disabling the layout turns
 * pulling on or off. refreshComplete must be called when loading ends, or the spinner keeps
 * showing.
 */
package com.ixrelor.base.ui.view.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-down-to-reload around one scrolling child: pulling shows the spinner and tells the
 * refresh listener; refreshComplete hides the spinner.
 */
public class PullToRefreshAdapterView extends SwipeRefreshLayout {

    public PullToRefreshAdapterView(Context context) {
        this(context, null);
    }

    public PullToRefreshAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshListener(com.ixrelor.base.ui.view.pulltorefresh.OnRefreshListener listener) {
        // A null listener clears the support listener rather than wrapping null.
        setOnRefreshListener(listener == null ? null : listener::onRefresh);
    }

    /** Whether pulling reloads. */
    public void setCanRefresh(boolean canRefresh) {
        setEnabled(canRefresh);
    }

    public boolean isCanRefresh() {
        return isEnabled();
    }

    /** The reload has finished: hides the spinner. */
    public void refreshComplete() {
        setRefreshing(false);
    }

    /** The child is scrolled to its top. */
    public boolean isAtTop() {
        return !canChildScrollUp();
    }
}
