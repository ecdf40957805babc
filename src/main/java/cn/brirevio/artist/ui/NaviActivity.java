/*
 * Runs a three-page swipeable guide and then hands off to NewMainActivity. initViewList builds the
 * pages, the adapter serves them to the ViewPager from the shared viewlist, and the page-change
 * listener tracks the selected page and scroll state. The guide closes through goinfirst in two
 * ways: tapping the entry view on any page, or dragging on the last page. initBlock must run
 * before setListener, because setListener uses mViewPager and the adapter reads viewlist.
 */
package cn.brirevio.artist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.utils.SharePrefUtils;

import java.util.ArrayList;

public class NaviActivity extends BaseActivity {

	private ArrayList<View> viewlist;
	private ViewPager mViewPager;
	/**
	 * pos and maxPos are compared in onPageScrolled; pos follows the selected page and maxPos is
	 * the index of the last page.
	 */
	private int pos = 0;
	private int maxPos = 0;

	// viewpager的滑动状态
	private int currentPageScrollStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_navi);

	}
	@Override
	public void initBlock() {

		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		initViewList();
		// With the three pages built by initViewList, maxPos is 2. That makes page index 2 the
		// only one where the drag-to-leave check in onPageScrolled can pass.
		maxPos = viewlist.size() - 1;
		// The adapter reads viewlist directly, so initViewList has to fill it first.
		mViewPager.setAdapter(new MyPagerAdapter());
	}
	
	@Override
	public void setListener() {
		mViewPager.setOnPageChangeListener(new mOnpagerChangeLister());
		
	}

	public void initViewList() {
		viewlist = new ArrayList<View>();
		// Inflated with no parent, because the adapter attaches each page to the ViewPager when it
		// is instantiated. All three pages share this layout and differ only in background and
		// entry view.
		View view1 = LayoutInflater.from(NaviActivity.this).inflate(R.layout.navi_activity, null);
		ImageView topImageView = (ImageView) view1.findViewById(R.id.iv_navi_bg);
		topImageView.setBackgroundResource(R.drawable.l_one);
		TextView tv1=(TextView) view1.findViewById(R.id.tv_in);
		tv1.setVisibility(View.VISIBLE);
		tv1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goinfirst();
				
			}
		});
		viewlist.add(view1);
		View view2 = LayoutInflater.from(NaviActivity.this).inflate(R.layout.navi_activity, null);

		topImageView = (ImageView) view2.findViewById(R.id.iv_navi_bg);
		topImageView.setBackgroundResource(R.drawable.l_two);
		
		TextView tv2=(TextView) view2.findViewById(R.id.tv_in);
		tv2.setVisibility(View.VISIBLE);
		tv2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goinfirst();
				
			}
		});
		viewlist.add(view2);

		View view3 = LayoutInflater.from(NaviActivity.this).inflate(R.layout.navi_activity, null);
		topImageView = (ImageView) view3.findViewById(R.id.iv_navi_bg);
		topImageView.setBackgroundResource(R.drawable.l_three);
		// On the third page the entry control is the iv_in image rather than the tv_in text used
		// on the first two pages.
		ImageView tv3=(ImageView) view3.findViewById(R.id.iv_in);
		tv3.setVisibility(View.VISIBLE);
		tv3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goinfirst();
				
			}
		});
		viewlist.add(view3);
	}

	private class MyPagerAdapter extends PagerAdapter {

		/**
		 * Removes the same View instance that instantiateItem added, so the page stays in viewlist
		 * and is re-added later rather than inflated again.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(viewlist.get(position));
		}

		@Override
		public int getCount() {
			return viewlist.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(viewlist.get(position));
			return viewlist.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// An identity comparison is enough because instantiateItem returns the page View
			// itself as its key.
			return view == (object);
		}

	}

	// 事件监听类
	private class mOnpagerChangeLister implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

			// Stored so that onPageScrolled can tell an active user drag apart from idle or
			// settling scrolls.
			currentPageScrollStatus = state;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// With a zero pixel offset on the last page this fires as a drag begins, and the guide
			// closes through goinfirst.
			if ((pos == maxPos) && (arg2 == 0)
					&& (currentPageScrollStatus == ViewPager.SCROLL_STATE_DRAGGING)) {
				goinfirst();
			}

		}

		@Override
		public void onPageSelected(int arg0) {
			pos = arg0;
		}
	}

	private void goinfirst(){
		// Writes true under "need_navi" in the "setting_info" preferences before leaving the
		// guide.
		SharePrefUtils.putBoolean(NaviActivity.this, "setting_info", "need_navi", true);
		// finish only schedules this activity to close, so the startActivity call on the next line
		// still runs from a valid context.
		finish();
		startActivity(new Intent().setClass(this, NewMainActivity.class));
	}
}
