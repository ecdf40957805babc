/*
 * Builds a home screen whose pull-to-refresh list has a header row holding an auto-scrolling image
 * pager and its circle indicator. onCreate sets the layout, which initBlock needs before it can
 * find the list. initBlock then attaches the header through initHeadView and only afterwards sets
 * the list adapter. setHeaderScrollView fills the pager from a list of activity records, sizes the
 * indicator to match and starts scrolling.
 */
package cn.brirevio.artist.ui.v3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.CImagePageAdapter;
import cn.brirevio.artist.adapter.v3.IndexAdapter;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.data.activity.RecentlyActivityInfo;
import cn.brirevio.artist.widget.AutoScrollViewPager;
import cn.brirevio.artist.widget.CircleFlowIndicator;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class MainActivity extends BaseActivity {

	View headerView;
	AutoScrollViewPager autoScrollView;
	CircleFlowIndicator circleFlowIndicator;
	
	private CImagePageAdapter mImagePageAdapter;

	private PullToRefreshListView refreshListView;
	private ListView listView;
	private IndexAdapter mAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_v3_main);
	}
	
	@Override
	public void initBlock() {
		
		refreshListView = (PullToRefreshListView) findViewById(R.id.refresh_listview);
		listView = refreshListView.getRefreshableView();
		// Null divider removes the lines between list rows.
		listView.setDivider(null);
		mAdapter = new IndexAdapter(this, 2);
		// The header must be added before setAdapter, since older Android ListView versions reject
		// addHeaderView once an adapter is set.
		initHeadView();
		listView.setAdapter(mAdapter);
	}

	@Override
	public void setListener() {
		
	}

	public void initHeadView() {
		headerView = LayoutInflater.from(this).inflate(R.layout.header_index, null);
		autoScrollView = (AutoScrollViewPager) headerView.findViewById(R.id.auto_scroll_view_pager);
		circleFlowIndicator = (CircleFlowIndicator) headerView.findViewById(R.id.circle_flow_indicator);
		autoScrollView.setFlowIndicator(circleFlowIndicator);
		listView.addHeaderView(headerView);
		// The pager adapter starts with no items and is filled later by setHeaderScrollView.
		mImagePageAdapter = new CImagePageAdapter(this, null);
	}

	/**
	 * Relies on initHeadView having run, because it uses the header's pager, indicator and
	 * adapter; a null list would fail at size().
	 */
	private void setHeaderScrollView(List<RecentlyActivityInfo> listAutoData) {
		mImagePageAdapter.setItems(listAutoData, true);
		// One indicator dot per item, so five records give five dots.
		circleFlowIndicator.setCount(listAutoData.size());
		autoScrollView.setAdapter(mImagePageAdapter);
		autoScrollView.startAutoScroll();
	}
	
	
}
