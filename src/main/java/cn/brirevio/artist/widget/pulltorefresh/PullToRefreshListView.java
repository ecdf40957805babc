/*
 * Builds a plain ListView as the refreshable content. When scroll load is on, it watches the
 * scroll state, so a non-empty list settling at its bottom starts the same footer load that a
 * pull-up would.
 */
package cn.brirevio.artist.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView. With scroll load enabled, reaching the end of the list
 * starts a pull-up load by itself.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	/**
	 * False by default, so loading follows only a pull until setScrollLoadEnabled(true).
	 */
	private boolean scrollLoadEnabled;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Scroll load, pull load, a non-empty list and no further downward scroll are all
				// required. startLoading still refuses while a load or refresh runs.
				if (scrollLoadEnabled && scrollState == SCROLL_STATE_IDLE && isPullLoadEnabled()
						&& view.getCount() > 0 && isReadyForPullUp()) {
					startLoading();
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
			}
		});
		return listView;
	}

	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		this.scrollLoadEnabled = scrollLoadEnabled;
	}
}
