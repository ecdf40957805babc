/*
 * Shows the user's winner vouchers in three swipeable tabs: unused, used and expired. Each tab is
 * a FragWeiPanMyWinnerSecurities created with 1, 2 or 3, kept in a list that the pager adapter
 * serves by position. A sliding tab strip bound to the pager shows tabTitles as labels.
 */
package cn.brirevio.artist.ui.weipan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.LazyFragmentPagerAdapter;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.ui.frag.weipan.FragWeiPanMyWinnerSecurities;
import cn.brirevio.artist.utils.DispalyUtils;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.SlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class WeiPanMyWinnerSecuritiesActivity extends BaseActivity {

	private ViewPager mViewPager;
	private SlidingTabStrip mSlidingTabStrip;
	private WeiPanMyWinnerSecuritiesPageAdapter mWeiPanMyWinnerSecuritiesPageAdapter;
	private List<Fragment> fragments;
	/**
	 * Title i labels fragment i, and getCount uses this array's length, so it must have the same
	 * length and order as the fragments list.
	 */
	public String[] tabTitles = { "未使用", "已使用", "已过期" };
	private CTitleBar mTitleBar;
	private TextView userName;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sliding_tab_pager);
	}

	@Override
	public void initBlock() {
		mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
		mTitleBar.setTitle("我的赢家劵");
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mSlidingTabStrip = (SlidingTabStrip) findViewById(R.id.slidingtab);
		mSlidingTabStrip.setTextSize(DispalyUtils.switch2sp(this, 16));
		initFragment();
	}

	@Override
	public void setListener() {
		mTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

			@Override
			public void onTitleButtonClicked(int buttonType) {
				switch (buttonType) {
				case 2:
					finish();
					break;
				}
			}
		});
	}

	/**
	 * The adapter is set on the pager before the tab strip is bound, so the strip can read titles
	 * through getPageTitle.
	 */
	private void initFragment() {
		if (fragments == null) {
			fragments = new ArrayList<Fragment>();
		}
		
		fragments.add(FragWeiPanMyWinnerSecurities.newInstance(1));
		fragments.add(FragWeiPanMyWinnerSecurities.newInstance(2));
		fragments.add(FragWeiPanMyWinnerSecurities.newInstance(3));
		
		mWeiPanMyWinnerSecuritiesPageAdapter = new WeiPanMyWinnerSecuritiesPageAdapter(
				getSupportFragmentManager());
		mViewPager.setAdapter(mWeiPanMyWinnerSecuritiesPageAdapter);
		mSlidingTabStrip.setViewPager(mViewPager);
		 // 默认页0    
		mViewPager.setCurrentItem(0);
	}

	class WeiPanMyWinnerSecuritiesPageAdapter extends LazyFragmentPagerAdapter {

		public WeiPanMyWinnerSecuritiesPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt instance for this position instead of creating a new one; a
			// position outside the list throws.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

	}
}
