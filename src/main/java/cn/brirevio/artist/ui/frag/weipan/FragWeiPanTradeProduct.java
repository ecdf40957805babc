/*
 * Shows one product's page, chosen by the product code passed to newInstance: a price area, a list
 * of that product's tradable entries and a five-tab chart pager. It fetches no data itself. The
 * parent pushes quotes through updateContent and fills the list through setProduectListData, which
 * reads the parent's static grouping. Both calls need initBlock to have run first, because it
 * creates the views and adapters they write to.
 */
package cn.brirevio.artist.ui.frag.weipan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.CFragmentPagerAdapter;
import cn.brirevio.artist.adapter.WeiPanTradeProductAdapter;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.data.weipan.ProductQuote;
import cn.brirevio.artist.ui.frag.FragWeiPanLineChart;
import cn.brirevio.artist.ui.frag.FragWeiPanStickChart;
import cn.brirevio.artist.ui.weipan.WeiPanMainActivity;
import cn.brirevio.artist.utils.Utils;
import cn.brirevio.artist.widget.CustomViewPager;
import cn.brirevio.artist.widget.PagerSlidingTabStrip;
import cn.brirevio.artist.widget.pulltorefresh.InnerScolView1;

import java.util.List;

public class FragWeiPanTradeProduct extends FragBase {
	private InnerScolView1 scrollView;
	/**
	 * The number of titles sets the chart tab count; tab 0 is a line chart and every other tab is
	 * a stick chart.
	 */
	private String[] titles ={"分时","5分钟","15分钟","30分钟","1小时"};
	private String productNo;
	public static final String PRODUCT_QUOTE_LIST = "productQuoteList";
	public static final String PRODUCT_NO = "productNo";
	public static final String LATEST_PRICE = "latestPrice";
	private PagerSlidingTabStrip slidingTab;
	private CustomViewPager viewPager;
	private CFragmentPagerAdapter mAdapter;
	private TextView mLatestPrice,mHighPrice,mPriceAtEndLastday,mLowwestPrice,mPriceAtBeginning;
	private int currentIndex=0;
	public List<ProductQuote> productQuoteList;
	private WeiPanTradeProductAdapter mWeiPanTradeProductAdapter;
	private ListView mTradeListView;
	private String latestPrice;
	/**
	 * The code goes into the arguments Bundle, so it is still there when the system re-creates the
	 * fragment; receiveData reads it back.
	 */
	public static FragWeiPanTradeProduct newInstance(String productNo) {
		FragWeiPanTradeProduct frag = new FragWeiPanTradeProduct();
	    Bundle bundle = new Bundle();
		bundle.putString(PRODUCT_NO, productNo);
		frag.setArguments(bundle);
	    return frag;
	}
	@Override
	public void initBlock() {
		setContentView(R.layout.frag_wei_pan_trade_product);
		scrollView=(InnerScolView1) findViewById(R.id.inner_view);
		// Read before the chart adapter is set up, because getItem passes productNo to every
		// chart.
		receiveData(getArguments());
		slidingTab = (PagerSlidingTabStrip) findViewById(R.id.slidingtab);
		viewPager = (CustomViewPager) findViewById(R.id.viewpager);
		mLatestPrice=(TextView) findViewById(R.id.latestPrice);
		mHighPrice=(TextView) findViewById(R.id.highPrice);
		mPriceAtEndLastday=(TextView) findViewById(R.id.priceAtEndLastday);
		mLowwestPrice=(TextView) findViewById(R.id.lowwestPrice);
		mPriceAtBeginning=(TextView) findViewById(R.id.priceAtBeginning);
		mTradeListView = (ListView) findViewById(R.id.trade_list_view);
		mWeiPanTradeProductAdapter = new WeiPanTradeProductAdapter(WeiPanMainActivity.mInstance);
		mTradeListView.setAdapter(mWeiPanTradeProductAdapter);
		mAdapter = new WPChatFragPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(mAdapter);
		viewPager.setCurrentItem(currentIndex);
		slidingTab.setViewPager(viewPager);
	}
	
	@Override
	protected void receiveData(Bundle bundle) {
		productNo = bundle.getString(PRODUCT_NO);
	}

	@Override
	public void updateContent(Bundle param) {
		productQuoteList=(List<ProductQuote>) param.getSerializable(PRODUCT_QUOTE_LIST);
		if(productQuoteList!=null&&!productQuoteList.isEmpty()){
			for(ProductQuote mProductQuote:productQuoteList){
				// The match ignores case, e.g. a contract "cu" selects the "CU" page. Every
				// matching quote is applied in turn, so when there are duplicates the last one
				// shows.
				if(mProductQuote.getProductContract().equalsIgnoreCase(productNo)){
					mWeiPanTradeProductAdapter.setLatestPrice(mProductQuote.getLatestPrice());
					initPriceArea(mProductQuote);
				}
			}
		}
		
	}
	
	
	public void setProduectListData(){
		// Takes this code's group from the parent's map, so a code with no products passes null.
		// The list height is recomputed only after the items change.
		mWeiPanTradeProductAdapter.setItems(FragWeiPanTrade.linkMapProduct.get(productNo), true);
		Utils.setListViewHeightBasedOnChildren(getActivity(),mTradeListView);
	}
	
	private void initPriceArea(ProductQuote item) {
		latestPrice = item.getLatestPrice();
		mLatestPrice.setText(item.getLatestPrice());
		mHighPrice.setText(item.getHighestPrice());
		mPriceAtEndLastday.setText(item.getPriceAtEndLastday());
		mLowwestPrice.setText(item.getLowwestPrice());
		mPriceAtBeginning.setText(item.getPriceAtBeginning());
	}
	
	
	
	@Override
	public void setListener() {
		slidingTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				// Remembers the chart tab; initBlock selects it again when the view is rebuilt.
				currentIndex=position;
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels)
			{
				
			}
			@Override
			public void onPageScrollStateChanged(int state)
			{
				
			}

		});
	}

	class WPChatFragPagerAdapter extends CFragmentPagerAdapter {

		public WPChatFragPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			// Chart indices are shifted by one: position 0 passes 1 to the line chart and position
			// 4 passes 5 to a stick chart, each together with the page's product code.
			return position==0?FragWeiPanLineChart.newInstance(position+1,productNo)
				:FragWeiPanStickChart.newInstance(position+1,productNo);
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
		@Override
		public int getCount() {
			return titles.length;
		}
		@Override
		public String getAdapterName() {
			return "WPChatFragPagerAdapter";
		}
	}
}
