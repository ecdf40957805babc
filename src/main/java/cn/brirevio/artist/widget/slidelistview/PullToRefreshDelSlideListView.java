/*
 * Supplies a DelSlideListView as the refreshable child of PullToRefreshBase.
 */
package cn.brirevio.artist.widget.slidelistview;

import android.content.Context;
import android.util.AttributeSet;

import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshBase;

/**
 * Pull-to-refresh around a DelSlideListView.
 */
public class PullToRefreshDelSlideListView extends PullToRefreshBase<DelSlideListView> {

	public PullToRefreshDelSlideListView(Context context) {
		super(context);
	}

	public PullToRefreshDelSlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected DelSlideListView createRefreshableView(Context context, AttributeSet attrs) {
		// Built from the context alone, so attributes set on this wrapper never reach the inner
		// list.
		return new DelSlideListView(context);
	}
}
