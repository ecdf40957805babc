/*
 * A single Runnable on the main thread drives the auto-scroll. startAutoScroll posts it, and each
 * run advances one page (only when there are at least two pages) and then reposts itself. Touching
 * down removes it and lifting the finger reposts it. Detaching removes it, and reattaching
 * restarts it if auto-scroll was ever started.
 */
package cn.brirevio.artist.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Banner pager: after startAutoScroll it moves to the next page every few seconds (paused while
 * touched), tells its FlowIndicator the current page (as h) and reports taps with the page
 * position.
 */
public class AutoScrollViewPager extends ViewPager {
	private static final long INTERVAL = 4000;

	public interface OnSingleTouchListener {
		void onSingleTouch(int position);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final GestureDetector detector;
	private FlowIndicator flowIndicator;
	private OnSingleTouchListener singleTouchListener;
	/**
	 * Set by startAutoScroll and never cleared here, so once scrolling has started, touch-up and
	 * reattach always resume it.
	 */
	private boolean autoScroll;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (getAdapter() != null && getAdapter().getCount() > 1) {
				setCurrentItem(getCurrentItem() + 1, true);
			}
			// Reposts even when no page moved, so scrolling starts by itself once the adapter
			// gains a second page.
			handler.postDelayed(this, INTERVAL);
		}
	};

	public AutoScrollViewPager(Context context) {
		this(context, null);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (flowIndicator != null) {
					// Passes an offset of 0 because only the selected page is reported, not drag
					// progress.
					flowIndicator.onScrolled(position, 0);
				}
			}
		});
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (singleTouchListener != null) {
					singleTouchListener.onSingleTouch(getCurrentItem());
				}
				return false;
			}
		});
	}

	public void setFlowIndicator(FlowIndicator flowIndicator) {
		this.flowIndicator = flowIndicator;
	}

	public void setOnSingleTouchListener(OnSingleTouchListener singleTouchListener) {
		this.singleTouchListener = singleTouchListener;
	}

	public void startAutoScroll() {
		autoScroll = true;
		// Removing the Runnable first keeps repeated calls from queuing it twice.
		handler.removeCallbacks(next);
		handler.postDelayed(next, INTERVAL);
	}

	@Override
	public void setAdapter(android.support.v4.view.PagerAdapter adapter) {
		super.setAdapter(adapter);
		if (flowIndicator != null) {
			// Syncs the indicator with the starting page of the new adapter.
			flowIndicator.onScrolled(getCurrentItem(), 0);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector only observes; every event still reaches super, so swipes work as usual.
		detector.onTouchEvent(ev);
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			handler.removeCallbacks(next);
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && autoScroll) {
			handler.postDelayed(next, INTERVAL);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoScroll) {
			startAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
