/*
 * Supplies a CustomScrollView, built from the context alone, as the pull-to-refresh content; attrs
 * are not passed on, so XML attributes apply only to the outer layout.
 */
package cn.brirevio.artist.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import cn.brirevio.artist.widget.CustomScrollView;

/**
 * Pull-to-refresh around a CustomScrollView; callers add their content to getRefreshableView().
 */
public class PullToRefreshScrollView extends PullToRefreshBase<CustomScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected CustomScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new CustomScrollView(context);
	}
}
