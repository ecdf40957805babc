/*
 * Shows five pages, one per day, running from two days before a given date to two days after it.
 * The date comes from the arguments or defaults to today. Each page is a FragFinanceDate built
 * from its "yyyy-MM-dd" title, and the pager opens on the middle page, which is the given date.
 * updateContent rebuilds the same window around a new date with a fresh adapter.
 */
package cn.brirevio.artist.ui.frag;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.CFragmentPagerAdapter;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.widget.LazyPagerSlidingTabStrip;
import cn.brirevio.artist.widget.LazyViewPager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("NewApi")
public class FragFinanceCalender extends FragBase {

	public static final String TAG = "FragFinanceCalender";

	private LazyViewPager viewPager;
	private LazyPagerSlidingTabStrip slidingTab;

	private FragDataAdapter mAdapter;
	/**
	 * The same pattern parses the argument date and formats every tab title, and each title is
	 * what its FragFinanceDate page receives.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	public static final String DATE_KEY = "date";

	public static FragFinanceCalender newInstance(String date) {
		FragFinanceCalender frag = new FragFinanceCalender();
		Bundle bundle = new Bundle();
		bundle.putString(DATE_KEY, date);
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public void initBlock() {
		setContentView(R.layout.frag_finance_calender);
		viewPager = (LazyViewPager) findViewById(R.id.viewpager);
		slidingTab = (LazyPagerSlidingTabStrip) findViewById(R.id.sliding_tab_strip);

		mAdapter = new FragDataAdapter(getChildFragmentManager(), initTitles());
		findViewById(R.id.c_titlebar).setVisibility(View.GONE);
		viewPager.setAdapter(mAdapter);
		slidingTab.setViewPager(viewPager);
		// Index 2 is the middle of the five pages, the requested date itself.
		viewPager.setCurrentItem(2);
	}

	@SuppressLint("NewApi")
	private String[] initTitles() {
		String date = getArguments().getString(DATE_KEY,
				sdf.format(new Date()));
		String[] titles = new String[5];
		try {
			Date time = sdf.parse(date);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(time);
			// Adding days to DAY_OF_YEAR carries over month and year boundaries.
			calendar.add(Calendar.DAY_OF_YEAR, -2);
			for (int i = 0; i < titles.length; i++) {
				titles[i] = sdf.format(calendar.getTime());
				calendar.add(Calendar.DAY_OF_YEAR, 1);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return titles;
	}

	@Override
	public void setListener() {
	}

	class FragDataAdapter extends CFragmentPagerAdapter {
		/**
		 * Five null titles remain when the adapter is built without titles or given null.
		 */
		private String[] titles = new String[5];

		public FragDataAdapter(FragmentManager fm) {
			super(fm);
		}

		public FragDataAdapter(FragmentManager fm, String[] datas) {
			super(fm);
			if (datas != null) {
				titles = datas;
			}
		}

		/**
		 * A null array keeps the current titles, but the pager is still notified.
		 */
		public void setItems(String[] datas) {
			if (datas != null) {
				titles = datas;
			}
			notifyDataSetChanged();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public Fragment getItem(int arg0) {
			return FragFinanceDate.newInstance(titles[arg0]);
		}

		@Override
		public int getCount() {
			return titles.length;
		}
	}

	/**
	 * A null time means today. The window is built straight from the Date, so no parsing can fail
	 * here. The adapter is replaced, so the tab strip must be bound to the pager again before the
	 * middle page is selected.
	 */
	public void updateContent(Date time) {
		Date date = time == null ? new Date() : time;
		String[] titles = new String[5];
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_YEAR, -2);
		for (int i = 0; i < titles.length; i++) {
			titles[i] = sdf.format(calendar.getTime());
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		}
		mAdapter = new FragDataAdapter(getChildFragmentManager(), titles);
		viewPager.setAdapter(mAdapter);
		slidingTab.setViewPager(viewPager);
		viewPager.setCurrentItem(2);
	}

	@Override
	public String getFragTag() {
		return TAG;
	}

}
