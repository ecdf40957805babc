/*
 * Shows a full-width platform CalendarView set to today. It forwards every day the user picks to
 * one statically held listener, passing the widget's year, month and day unchanged.
 */
package cn.brirevio.artist.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * 选日期的页面。FinanceCalenderActivity 把它嵌进弹窗，选中一天后通知登记的监听（月份从 0 起）。
 */
public class CalendarView extends Activity {

	public interface OnDateChangeListener {
		void onSelectedDayChange(int year, int month, int dayOfMonth);
	}

	/**
	 * Static, so it must be set before the page opens. It stays in place for later instances until
	 * it is replaced.
	 */
	private static OnDateChangeListener sListener;

	public static void setOnDateChangeListener(OnDateChangeListener listener) {
		sListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		android.widget.CalendarView calendar = new android.widget.CalendarView(this);
		calendar.setBackgroundColor(0xFFFFFFFF);
		calendar.setDate(System.currentTimeMillis());
		calendar.setOnDateChangeListener(new android.widget.CalendarView.OnDateChangeListener() {
			@Override
			public void onSelectedDayChange(android.widget.CalendarView view, int year, int month, int dayOfMonth) {
				// With no listener set, a tap only moves the widget's own selection.
				if (sListener != null) {
					sListener.onSelectedDayChange(year, month, dayOfMonth);
				}
			}
		});
		setContentView(calendar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
