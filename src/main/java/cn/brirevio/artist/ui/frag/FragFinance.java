/*
 * Fetches a list of FinancesInfo items for the type held in the arguments, then requests current
 * prices for all their symbols in one call. integrateData merges the prices in by symbol and moves
 * three named symbols to the top of the list. It then posts message 10, which fills the adapter
 * and schedules message 11 five seconds later. Message 11 requests prices again while isRequest is
 * true, so quotes poll in a loop that startRefresh restarts and stopRefresh or onPause halts. When
 * a request fails with no network, a retry panel replaces the list.
 */
package cn.brirevio.artist.ui.frag;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.FinanceAdapter;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.hq.CurPriceInfo;
import cn.brirevio.artist.data.hq.FinancesInfo;
import cn.brirevio.artist.data.hq.SearchInfo;
import cn.brirevio.artist.data.hq.response.CurPriceResponse;
import cn.brirevio.artist.data.hq.response.FinancesInfoResponse;
import cn.brirevio.artist.db.dao.SearchInfoDao;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.hq.FinancesCurPriceRequest;
import cn.brirevio.artist.http.request.hq.FinancesListRequest;
import cn.brirevio.artist.ui.FinanceChatActivity;
import cn.brirevio.artist.ui.NewMainActivity;
import cn.brirevio.artist.utils.NetworkUtils;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshBase;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FragFinance extends FragBase {
	/**
	 * Argument key written by newInstance and read on every pull-down to pick which list to load.
	 */
	public static final String TYPE_TAG = "type";
	public static final String TAG = "FragFinanceDate";

	private PullToRefreshListView mRefreshListView;
	private FinanceAdapter mAdapter;
	private List<FinancesInfo> datas;
	private ListView listView;
	/**
	 * Gate for message 11: while false, a due poll does nothing and the loop ends.
	 */
	private boolean isRequest = true;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Replaces the adapter rows with the merged list. It drops any pending 11 before
			// scheduling a new one 5000 ms out, so only one poll is ever queued.
			case 10:
				mAdapter.setItems(datas, true);
				removeMessages(11);
				sendEmptyMessageDelayed(11, 5000);
				break;
			case 11:
				if (isRequest) {
					requestDetailList();
				}
				break;
			default:
				break;
			}
		}
	};

	public static FragFinance newInstance(String type) {
		FragFinance frag = new FragFinance();

		Bundle bundle = new Bundle();
		bundle.putString(TYPE_TAG, type);

		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public void initBlock() {
		setContentView(R.layout.frag_finances_refresh_listview);
		mRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.refresh_listview);

		// Pull-up loading is off; only pull-down reaches loadData.
		mRefreshListView.setPullLoadEnabled(false);
		listView = mRefreshListView.getRefreshableView();
		listView.setDivider(null);
		mRefreshListView.setPullLoadEnabled(false);

		// Real rows reach the adapter later, through message 10.
		mAdapter = new FinanceAdapter(NewMainActivity.mInstance, datas);
		listView.setAdapter(mAdapter);

		mRefreshListView.setLastUpdatedLabel(SharePrefConfig
				.getRecentlyActivityRefreshTime(NewMainActivity.mInstance));
		mRefreshListView.doPullRefreshing(false, 30);
	}

	@Override
	public void setListener() {

		findViewById(R.id.ll_not_network).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The retry panel hides itself and restarts the refresh only when the
						// network is available; otherwise it shows a tip and stays up.
						if (NetworkUtils
								.isNetworkAvailable(NewMainActivity.mInstance)) {
							findViewById(R.id.ll_not_network).setVisibility(
									View.GONE);
							findViewById(R.id.refresh_listview).setVisibility(
									View.VISIBLE);
							mRefreshListView.doPullRefreshing(false, 30);
						} else {
							showTip("网络不给力,请检查你的网络");
						}
					}
				});

		mRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						loadData(getArguments().getString(TYPE_TAG));
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

					}
				});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Rows for which the adapter returns null are ignored.
				FinancesInfo info = mAdapter.getItem(arg2);
				if (info != null) {
					// add to database
					SearchInfoDao dao = new SearchInfoDao(
							NewMainActivity.mInstance);
					// Stores the tapped symbol and title as a SearchInfo row before opening
					// FinanceChatActivity with the item.
					dao.add(new SearchInfo(info.getSymbol(), info.getTitle()));

					Intent intent = new Intent(NewMainActivity.mInstance,
							FinanceChatActivity.class);
					intent.putExtra("finance_info", info);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * On success the results replace datas and the price request follows at once. When the list is
	 * empty, requestDetailList returns early, so the refresh spinners are closed here instead. On
	 * error the spinners close, a failure message shows, and the no-network panel is swapped in if
	 * the network is down.
	 */
	public void loadData(String type) {
		FinancesListRequest request = new FinancesListRequest(
				NewMainActivity.mInstance, type, 50);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

			@Override
			public void onRequestSuccess(Object response) {
				FinancesInfoResponse resp = (FinancesInfoResponse) response;
				if (resp != null) {
					datas = resp.getResults();
					if (datas == null || datas.isEmpty()) {
						mRefreshListView.onPullDownRefreshComplete();
						mRefreshListView.onPullUpRefreshComplete();
					}
					requestDetailList();
				}
			}

			@Override
			public void onRequestError() {
				mRefreshListView.onPullDownRefreshComplete();
				mRefreshListView.onPullUpRefreshComplete();
				showErrMsg("加载失败");
				if (!NetworkUtils
						.isNetworkAvailable(NewMainActivity.mInstance)) {
					findViewById(R.id.ll_not_network).setVisibility(
							View.VISIBLE);
					findViewById(R.id.refresh_listview).setVisibility(
							View.GONE);
				}
			}
		});
		request.action();
	}

	/**
	 * Returns without a request when datas is null or empty. The URL path lists every symbol in
	 * lower case, each followed by "_"; for example, symbols AUTD and EURUSD add "autd_eurusd_" to
	 * the base path. Both loadData and each message 11 call this.
	 */
	public void requestDetailList() {
		if (datas == null || datas.isEmpty()) {
			return;
		}
		List<FinancesInfo> otherList = new ArrayList<FinancesInfo>();
		StringBuffer url = new StringBuffer();
		url.append("http://api.markets.wallstreetcn.com/v2/quote/realTime/");
		for (int i = 0; i < datas.size(); i++) {
			otherList.add(datas.get(i));
			url.append(datas.get(i).getSymbol().toLowerCase()).append("_");
		}
		FinancesCurPriceRequest request = new FinancesCurPriceRequest(
				NewMainActivity.mInstance, url.toString());
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

			@Override
			public void onRequestSuccess(Object response) {
				CurPriceResponse resp = (CurPriceResponse) response;
				if (resp != null) {
					List<CurPriceInfo> prices = resp.getResults();
					// The spinners are closed whether or not the response held prices.
					integrateData(prices);
				}

				mRefreshListView.onPullDownRefreshComplete();
				mRefreshListView.onPullUpRefreshComplete();
			}

			@Override
			public void onRequestError() {
				mRefreshListView.onPullDownRefreshComplete();
				mRefreshListView.onPullUpRefreshComplete();
				showErrMsg("加载失败");
				if (!NetworkUtils
						.isNetworkAvailable(NewMainActivity.mInstance)) {
					findViewById(R.id.ll_not_network).setVisibility(
							View.VISIBLE);
					findViewById(R.id.refresh_listview).setVisibility(
							View.GONE);
				}
			}
		});
		request.action();
	}

	/**
	 * Each item takes the price of the first entry whose symbol matches it, ignoring case. Items
	 * with no match keep their old price and are never moved to the top. Example: datas [EURUSD,
	 * AGTD, AUTD], with prices for all three, becomes [AGTD, AUTD, EURUSD]; pinned items keep
	 * their relative order. A null or empty price list returns before message 10, so no poll is
	 * scheduled until startRefresh or a new load.
	 */
	public void integrateData(List<CurPriceInfo> prices) {
		if (prices == null || prices.isEmpty()) {
			return;
		}
		List<FinancesInfo> topList = new ArrayList<FinancesInfo>();
		for (int i = 0; i < datas.size(); i++) {
			for (int j = 0; j < prices.size(); j++) {
				if (datas.get(i).getSymbol()
						.equalsIgnoreCase(prices.get(j).getSymbol())) {
					datas.get(i).setPrice(prices.get(j).getPrice());
					if ((datas.get(i).getSymbol()).equalsIgnoreCase("AUTD")
							|| (datas.get(i).getSymbol())
									.equalsIgnoreCase("AGTD")
							|| (datas.get(i).getSymbol())
									.equalsIgnoreCase("TTYXAGUSD")) {
						topList.add(datas.get(i));
					}
					break;
				}
			}
		}
		for (int k = 0; k < topList.size(); k++) {
			datas.remove(topList.get(k));
		}
		topList.addAll(datas);
		// datas is rebuilt in place, so later polls walk the reordered list.
		datas.clear();
		datas.addAll(topList);
		// Adapter update and the next poll are both left to handleMessage case 10.
		handler.sendEmptyMessage(10);
	}

	@Override
	public void startRefresh() {
		if (handler.hasMessages(11)) {
			handler.removeMessages(11);
		}
		isRequest = true;
		handler.sendEmptyMessage(11);
	}

	@Override
	public void stopRefresh() {
		isRequest = false;
		if (handler.hasMessages(10)) {
			handler.removeMessages(10);
		}
		if (handler.hasMessages(11)) {
			handler.removeMessages(11);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Any exception from stopRefresh is swallowed so onPause still completes.
		try {
			stopRefresh();
		} catch (Exception e) {
		}
	}
}
