/*
 * Stacks a header bar, the refreshable view and a footer bar vertically, and turns vertical drags
 * at either end into refresh or load requests. onInterceptTouchEvent decides from the first move
 * past touch slop whether a drag is a pull-down (dragging 1) or a pull-up (dragging -1).
 * onTouchEvent then grows the matching bar to half the finger distance. On release past the bar
 * height it calls startRefreshing or startLoading, which hold the bar open and notify the
 * listener. The refreshing and loading flags block new drags until the matching complete call
 * collapses the bar again.
 */
package cn.brirevio.artist.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A refreshable view (list or scroll view) between a header and a footer. Pulling down at the top
 * past the header height, or doPullRefreshing, shows the header and calls onPullDownToRefresh
 * until onPullDownRefreshComplete; pulling up at the bottom (when pull load is enabled) shows the
 * footer and calls onPullUpToRefresh until onPullUpRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * The finger distance is divided by this to get the bar height, so a 224 px drag opens the bar
	 * to 112 px.
	 */
	private static final float FRICTION = 2f;

	protected final T mRefreshableView;
	private final LinearLayout header;
	private final LinearLayout footer;
	private final TextView headerText;
	private final TextView headerTime;
	private final TextView footerText;
	private final int barHeight;
	private final int touchSlop;
	private OnRefreshListener<T> refreshListener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	private boolean refreshing;
	private boolean loading;
	private float downY;
	/**
	 * Holds 0 while no pull is active, 1 for a pull-down and -1 for a pull-up; it is set in
	 * onInterceptTouchEvent and cleared on DOWN and on release.
	 */
	private int dragging;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		barHeight = dp(56);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = bar(context);
		// bar() puts the text column at child 1 (child 0 is the spinner): the first TextView shows
		// the status and the second the last-update time. The footer's second text stays GONE.
		headerText = (TextView) ((LinearLayout) header.getChildAt(1)).getChildAt(0);
		headerTime = (TextView) ((LinearLayout) header.getChildAt(1)).getChildAt(1);
		footer = bar(context);
		footerText = (TextView) ((LinearLayout) footer.getChildAt(1)).getChildAt(0);
		mRefreshableView = createRefreshableView(context, attrs);
		// Both bars start at height 0 and GONE; only setBarHeight changes them afterwards.
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Height 0 with weight 1 lets the content take all the space the bars leave.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	private LinearLayout bar(Context context) {
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER);
		ProgressBar progress = new ProgressBar(context);
		bar.addView(progress, new LayoutParams(dp(20), dp(20)));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		texts.setPadding(dp(10), 0, 0, 0);
		for (int i = 0; i < 2; i++) {
			TextView tv = new TextView(context);
			tv.setTextColor(i == 0 ? Color.DKGRAY : Color.GRAY);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == 0 ? 14 : 12);
			tv.setVisibility(i == 0 ? VISIBLE : GONE);
			texts.addView(tv);
		}
		bar.addView(texts);
		return bar;
	}

	private int dp(int value) {
		// Rounds to the nearest pixel: 56 dp at density 2.75 is 154.0, plus 0.5, truncated to 154.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		this.pullRefreshEnabled = pullRefreshEnabled;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		this.pullLoadEnabled = pullLoadEnabled;
	}

	protected boolean isPullLoadEnabled() {
		return pullLoadEnabled;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		headerTime.setText("最后更新：" + label);
		// A null or empty label hides the line; the text is still set, with "null" appended to the
		// prefix for a null label.
		headerTime.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
	}

	/**
	 * Starts a pull-down refresh after delayMillis, as if the user had pulled.
	 */
	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		// smoothScroll is not used. The refresh starts on the UI thread after the delay and is
		// ignored if one is already running.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				startRefreshing();
			}
		}, delayMillis);
	}

	public void onPullDownRefreshComplete() {
		refreshing = false;
		setBarHeight(header, 0);
	}

	public void onPullUpRefreshComplete() {
		loading = false;
		setBarHeight(footer, 0);
	}

	private void startRefreshing() {
		// Prevents a second listener call while a refresh is still running.
		if (refreshing) {
			return;
		}
		refreshing = true;
		headerText.setText("正在刷新...");
		setBarHeight(header, barHeight);
		if (refreshListener != null) {
			refreshListener.onPullDownToRefresh(this);
		}
	}

	protected void startLoading() {
		// A load never starts during a refresh, and never twice.
		if (loading || refreshing) {
			return;
		}
		loading = true;
		footerText.setText("正在加载...");
		setBarHeight(footer, barHeight);
		if (refreshListener != null) {
			refreshListener.onPullUpToRefresh(this);
		}
	}

	/**
	 * setLayoutParams is called only when the height changes, so MOVE events that yield the same
	 * pulled value do not request layout again.
	 */
	private static void setBarHeight(View bar, int height) {
		// Hidden when collapsed, so the spinner does not run out of sight.
		bar.setVisibility(height > 0 ? VISIBLE : GONE);
		LayoutParams lp = (LayoutParams) bar.getLayoutParams();
		if (lp.height != height) {
			lp.height = height;
			bar.setLayoutParams(lp);
		}
	}

	protected boolean isReadyForPullDown() {
		// The view is ready when the content cannot scroll any further toward its top.
		return !mRefreshableView.canScrollVertically(-1);
	}

	protected boolean isReadyForPullUp() {
		return !mRefreshableView.canScrollVertically(1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			// The direction is fixed only once the finger leaves the slop and nothing is running.
			// A move in a disabled or unready direction leaves dragging at 0, so a later move in
			// the same gesture can still claim it.
			if (Math.abs(dy) > touchSlop && !refreshing && !loading) {
				if (dy > 0 && pullRefreshEnabled && isReadyForPullDown()) {
					dragging = 1;
				} else if (dy < 0 && pullLoadEnabled && isReadyForPullUp()) {
					dragging = -1;
				}
			}
			break;
		default:
			break;
		}
		// Returning true takes the gesture from the refreshable view from this event on.
		return dragging != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touches that arrive here without a claimed pull are returned unhandled.
		if (dragging == 0) {
			return false;
		}
		// Measured from the DOWN point, so the slop distance is included. With barHeight 154, the
		// release must be at least 308 px from the down point.
		int pulled = (int) (Math.abs(ev.getY() - downY) / FRICTION);
		boolean enough = pulled >= barHeight;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (dragging > 0) {
				headerText.setText(enough ? "松开刷新" : "下拉刷新");
				setBarHeight(header, pulled);
			} else {
				footerText.setText(enough ? "松开加载更多" : "上拉加载更多");
				setBarHeight(footer, pulled);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean down = dragging > 0;
			dragging = 0;
			// The pulled bar always collapses; startRefreshing or startLoading then reopens it at
			// full bar height.
			setBarHeight(down ? header : footer, 0);
			// CANCEL never starts a refresh or load, even past the threshold.
			if (enough && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				if (down) {
					startRefreshing();
				} else {
					startLoading();
				}
			}
			return true;
		default:
			return true;
		}
	}
}
