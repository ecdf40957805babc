/*
 * Keeps a row of tabs in step with a ViewPager. setViewPager registers a data observer on the
 * adapter and a page listener on the pager. notifyDataSetChanged rebuilds one TextView per page.
 * The page listener stores the current position and swipe fraction, scrolls the strip and redraws,
 * and onDraw uses those two fields to slide the indicator between neighbouring tabs. Every page
 * event is passed on to the listener set through setOnPageChangeListener, and setViewPager must
 * come before anything that rebuilds tabs, since rebuilding reads both pager and adapter.
 */
package cn.brirevio.artist.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirevio.artist.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * One tab per page of a ViewPager, titled with the adapter's page titles, with an indicator under
 * the current tab that follows the swipe. Tapping a tab shows its page. In date mode (the default)
 * "yyyy-MM-dd" titles show as weekday and month-day.
 */
public class SlidingTabStrip extends HorizontalScrollView {
	/**
	 * Up to this many tabs share the width equally; with more, each tab takes its text width and
	 * the strip scrolls.
	 */
	private static final int EXPAND_LIMIT = 5;
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus 1, Sunday first, matching Calendar's numbering where
	 * Sunday is 1.
	 */
	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	private final LinearLayout tabs;
	private final Paint indicatorPaint = new Paint();
	private final Paint underlinePaint = new Paint();
	private final int textColor;
	private final int selectedColor;
	private ViewPager pager;
	private PagerAdapter adapter;
	private ViewPager.OnPageChangeListener delegate;
	private int textSize;
	private boolean isDate = true;
	/**
	 * The page at the left of the current swipe, and the fraction from 0 to 1 toward the next
	 * page; onDraw reads both.
	 */
	private int currentPosition;
	private float currentOffset;
	/**
	 * The last state reported by the pager, checked in onPageSelected so the indicator doesn't
	 * jump in the middle of a swipe.
	 */
	private int scrollState;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}
	};

	private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {
			currentPosition = position;
			currentOffset = offset;
			scrollToTab(position, offset);
			invalidate();
			if (delegate != null) {
				delegate.onPageScrolled(position, offset, offsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// While a swipe is settling, onPageScrolled keeps moving the indicator, so jumping
			// here would make it skip ahead. The indicator is set directly only when the pager is
			// idle.
			if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
				currentPosition = position;
				currentOffset = 0;
				invalidate();
			}
			updateTabColors(position);
			if (delegate != null) {
				delegate.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			scrollState = state;
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// Once the pager settles, rereads its item so the indicator and the scroll match
				// the final page even if the last scroll callback left a fraction behind.
				currentPosition = pager.getCurrentItem();
				currentOffset = 0;
				scrollToTab(currentPosition, 0);
				invalidate();
			}
			if (delegate != null) {
				delegate.onPageScrollStateChanged(state);
			}
		}
	};

	public SlidingTabStrip(Context context) {
		this(context, null);
	}

	public SlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		setWillNotDraw(false);
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		textColor = ContextCompat.getColor(context, R.color.text_import);
		selectedColor = ContextCompat.getColor(context, R.color.theme_color);
		indicatorPaint.setColor(selectedColor);
		underlinePaint.setColor(ContextCompat.getColor(context, R.color.line_color));
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
				getResources().getDisplayMetrics());
	}

	public void setViewPager(ViewPager pager) {
		// Detaches from the old pager and adapter first, so a replaced pager stops driving this
		// strip.
		if (this.pager != null) {
			this.pager.removeOnPageChangeListener(pageListener);
		}
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		this.pager = pager;
		adapter = pager.getAdapter();
		if (adapter == null) {
			// The pager must already have its adapter when it is passed in.
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		adapter.registerDataSetObserver(observer);
		pager.addOnPageChangeListener(pageListener);
		// Builds the tabs at once, so the strip matches the adapter before any change notice
		// arrives.
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegate = listener;
	}

	/** Title text size in pixels. */
	public void setTextSize(int textSizePx) {
		// Stored as well as applied to the current tabs, so tabs rebuilt later keep the size.
		this.textSize = textSizePx;
		for (int i = 0; i < tabs.getChildCount(); i++) {
			((TextView) tabs.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
		}
	}

	public void setIsDate(boolean isDate) {
		this.isDate = isDate;
		// The date flag affects only the titles, so tabs are rebuilt only when an adapter is
		// already attached.
		if (adapter != null) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Also runs from the adapter observer, so any change in page count or titles replaces all
	 * tabs; position and colours are then reset from the pager's current item.
	 */
	private void notifyDataSetChanged() {
		tabs.removeAllViews();
		int count = adapter.getCount();
		int padding = dp(12);
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tab.setPadding(padding, dp(10), padding, dp(10));
			tab.setText(title(adapter.getPageTitle(i)));
			// A per-tab copy of the index, so each click goes to its own page.
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// For example, with 4 pages each tab gets weight 1 and a quarter of the width; with 7
			// pages each tab wraps its text.
			LinearLayout.LayoutParams lp = count <= EXPAND_LIMIT
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			tabs.addView(tab, lp);
		}
		currentPosition = pager.getCurrentItem();
		currentOffset = 0;
		updateTabColors(currentPosition);
		requestLayout();
		invalidate();
	}

	private CharSequence title(CharSequence raw) {
		// A null title becomes empty text; with date mode off the raw title is used.
		if (!isDate || raw == null) {
			return raw == null ? "" : raw;
		}
		try {
			Calendar c = Calendar.getInstance();
			// Locale.CHINA keeps the parsing independent of the device locale. A yyyy-MM-dd title
			// becomes its weekday name, a newline, then its MM-dd part.
			c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(raw.toString()));
			return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1] + "\n"
					+ new SimpleDateFormat("MM-dd", Locale.CHINA).format(c.getTime());
		} catch (ParseException e) {
			// Any title that doesn't parse as a date is shown unchanged.
			return raw;
		}
	}

	private void updateTabColors(int selected) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			((TextView) tabs.getChildAt(i)).setTextColor(i == selected ? selectedColor : textColor);
		}
	}

	private void scrollToTab(int position, float offset) {
		View tab = tabs.getChildAt(position);
		if (tab != null) {
			// The tab's left edge, moved by the swipe fraction of its width, so the scroll tracks
			// the indicator.
			int x = tab.getLeft() + (int) (offset * tab.getWidth());
			// Centres the tab in the strip where possible, and is clamped at 0 for the first tabs.
			// For example, in a 400px strip a 100px tab at left 350 scrolls to 350 - 150 = 200.
			scrollTo(Math.max(0, x - (getWidth() - tab.getWidth()) / 2), 0);
		}
	}

	private int dp(int value) {
		// Rounds to the nearest pixel; for example 12dp at density 1.5 is 18.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		// A 1dp line under the tab row, drawn to the row's width so it also spans tabs that are
		// scrolled off screen.
		canvas.drawRect(0, height - dp(1), tabs.getWidth(), height, underlinePaint);
		View tab = tabs.getChildAt(currentPosition);
		if (tab == null) {
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = tabs.getChildAt(currentPosition + 1);
		// Mid-swipe, both edges move toward the next tab. For example, at offset 0.5 from a tab at
		// 0..100 toward one at 100..250, the bar spans 50..175.
		if (next != null && currentOffset > 0) {
			left += currentOffset * (next.getLeft() - left);
			right += currentOffset * (next.getRight() - right);
		}
		// A 3dp bar at the bottom, drawn over the underline.
		canvas.drawRect(left, height - dp(3), right, height, indicatorPaint);
	}
}
