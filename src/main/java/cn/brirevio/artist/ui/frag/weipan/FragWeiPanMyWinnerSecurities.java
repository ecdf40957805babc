/*
 * Shows a paged list of the WeiPan user's won securities; the list kind comes from the type
 * argument set by newInstance. receiveData reads that type and the stored access token. initBlock
 * builds a pull-to-refresh list that can be pulled both ways and starts a pull-down refresh.
 * setListener routes pull-down to loadData(true) and pull-up to loadData(false). loadData keeps
 * currentPage in step with the pages already shown and saves each successful reply's time as the
 * list's last-updated label.
 */
package cn.brirevio.artist.ui.frag.weipan;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ListView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.WeiPanMyWinnerSecuritiesAdapter;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.weipan.response.MyWinnerSecuritiesResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanMyWinnerSecuritiesRequest;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshBase;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshListView;

import java.util.Date;
import java.util.List;

public class FragWeiPanMyWinnerSecurities extends FragBase {

	public final static String TYPE = "type";
	
	private int type;
	
	private String access_token;
	
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	private WeiPanMyWinnerSecuritiesAdapter mWeiPanMyWinnerSecuritiesAdapter;
	
	/**
	 * Next page to request; paging starts at 1, and a pull-down resets it to 1.
	 */
	private int currentPage = 1;
    
    /**
     * type travels in the arguments Bundle so that receiveData can read it back with
     * getArguments().
     */
    public static FragWeiPanMyWinnerSecurities newInstance(int type){
    	FragWeiPanMyWinnerSecurities frag = new FragWeiPanMyWinnerSecurities();
    	Bundle bundle = new Bundle();
    	bundle.putInt(TYPE, type);
    	frag.setArguments(bundle);
    	return frag;
    }

	@Override
	public void initBlock() {
		setContentView(R.layout.refresh_listview);
		
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.refresh_listview);
		// 设置刷新模式
		mPullToRefreshListView.setPullLoadEnabled(true);
		mPullToRefreshListView.setPullRefreshEnabled(true);
		mListView = mPullToRefreshListView.getRefreshableView();
		// 设置listView的默认属性
		mListView.setDivider(null);
		// An empty BitmapDrawable replaces the default list selector, so rows draw no highlight
		// when pressed.
		mListView.setSelector(new BitmapDrawable());
		mWeiPanMyWinnerSecuritiesAdapter = new WeiPanMyWinnerSecuritiesAdapter(getActivity());
		mListView.setAdapter(mWeiPanMyWinnerSecuritiesAdapter);
		// Shows the time saved by the last successful load, before any request in this session has
		// been made.
		mPullToRefreshListView.setLastUpdatedLabel(SharePrefConfig.getMyWinnerSecuritiesRefreshTime(getActivity()));
		mPullToRefreshListView.doPullRefreshing(false, 30);
	}

	@Override
	public void setListener() {
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {				
				loadData(true);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loadData(false);
			}
		});		
	}
	
	@Override
    protected void receiveData(Bundle bundle) {
	    // Reads from getArguments(), not the bundle passed in; a fragment made without newInstance
	    // gets type 0.
	    type = getArguments().getInt(TYPE, 0);
	    access_token = SharePrefUtils.getString(getActivity(), "weipan_info", "access_token");
    }

	@Override
	public void RequestData() {
		
	}
	
	/**
	 * Example: a pull-down sets currentPage to 1, and if page 1 has items the counter moves to 2,
	 * so the next pull-up asks for page 2. isClear is also handed to the adapter with the items.
	 */
	private void loadData(final boolean isClear){
		if(isClear){
			currentPage = 1;
		}
		WeiPanMyWinnerSecuritiesRequest request = new WeiPanMyWinnerSecuritiesRequest(getActivity(), type, currentPage,access_token);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

			@Override
			public void onRequestSuccess(Object response) {
				// A reply that arrives after the fragment has left its activity is ignored,
				// including the calls that end the refresh animation.
				if (getActivity() == null) {
					return;
				}
				SharePrefConfig.saveMyWinnerSecuritiesRefreshTime(getActivity(), new Date());
				mPullToRefreshListView.setLastUpdatedLabel(SharePrefConfig.getMyWinnerSecuritiesRefreshTime(getActivity()));
				MyWinnerSecuritiesResponse resp = ((MyWinnerSecuritiesResponse)response);
				if (resp != null && resp.isSuccess() ) {
					List<MyWinnerSecuritiesResponse.WinnerSecurities> mWinnerSecurities = resp.getData();
					if (mWinnerSecurities!=null&&!mWinnerSecurities.isEmpty()) {
						mWeiPanMyWinnerSecuritiesAdapter.setItems(mWinnerSecurities, isClear);
						// The page advances only when it held items, so an empty one is asked for again.
						currentPage++;
					}
				}
				// Both completion calls run whichever gesture started the load, since one loader
				// serves both directions.
				mPullToRefreshListView.onPullDownRefreshComplete();
		        mPullToRefreshListView.onPullUpRefreshComplete();
			}

			@Override
			public void onRequestError() {
				mPullToRefreshListView.onPullDownRefreshComplete();
		        mPullToRefreshListView.onPullUpRefreshComplete();
			}
		});
		request.action();
		
	}

}
