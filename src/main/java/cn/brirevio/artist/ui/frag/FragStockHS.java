/*
 * Builds a pull-to-refresh page whose scroll view holds an index price strip (as a list header)
 * and four ranking ListViews, each backed by its own HSStockInfpAdapter. A pull-down, including
 * the one started in initBlock, calls requestStockInfo, which fills all four adapters and the
 * price strip from one response. Separately, a Handler loop keyed on message 10 re-fetches only
 * the strip's quotes about every five seconds. The loop runs while isRequest is true: onResume
 * starts it when the page is visible and onPause stops it. Tapping any stock records it in search
 * history and opens the detail activity, while tapping a section image opens the full ranking
 * list.
 */
package cn.brirevio.artist.ui.frag;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.HSStockInfpAdapter;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.data.hq.SearchInfo;
import cn.brirevio.artist.data.hq.StockInfo;
import cn.brirevio.artist.data.hq.response.HSStockInfoData;
import cn.brirevio.artist.data.hq.response.HSStockInfoResponse;
import cn.brirevio.artist.data.hq.response.StockOptionalResponse;
import cn.brirevio.artist.db.dao.SearchInfoDao;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.hq.HSStockInfoRequest;
import cn.brirevio.artist.http.request.hq.HSStockOptionalInfoRequest;
import cn.brirevio.artist.ui.FinanceHSActivity;
import cn.brirevio.artist.ui.MoreHSStockListActivity;
import cn.brirevio.artist.ui.NewMainActivity;
import cn.brirevio.artist.utils.Utils;
import cn.brirevio.artist.widget.CMenuBarView;
import cn.brirevio.artist.widget.CPriceArea;
import cn.brirevio.artist.widget.CustomScrollView;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshBase;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 沪深行情首页
 */
public class FragStockHS extends FragBase {
	/**
	 * Each adapter starts with no items and is filled only by requestStockInfo, so taps before the
	 * first successful load find no rows.
	 */
	private HSStockInfpAdapter zfbAdapter;
	private HSStockInfpAdapter dfbAdapter;
	private PullToRefreshScrollView refreshView;
	private LinearLayout contentView;
	private LinearLayout heardView;
	private CPriceArea cPriceArea;
	private ImageView tvZfb;
	private ImageView tvDfb;
	private ImageView tvZhenfb;
	private ImageView tvHsl;
	private ListView lvZfb;
	private ListView lvDfb;
	private ListView lvZhenfb;
	private ListView lvHsl;
	private HSStockInfpAdapter hslAdapter;
	private HSStockInfpAdapter zhenfAdapter;

	@Override
	public void initBlock() {
		setContentView(R.layout.frag_hs_stock);
		refreshView = (PullToRefreshScrollView) findViewById(R.id.scrollview);
		// Pull-up loading is disabled, which is why onPullUpToRefresh below is empty.
		refreshView.setPullLoadEnabled(false);
		// Both layouts are inflated with no parent through the static NewMainActivity.mInstance,
		// so that instance must already be set; contentView is attached to the scroll view at the
		// end of this method.
		contentView = (LinearLayout) LayoutInflater.from(NewMainActivity.mInstance).inflate(R.layout.view_hs, null);
		heardView = (LinearLayout) LayoutInflater.from(NewMainActivity.mInstance).inflate(R.layout.stock_heard_info, null);
		cPriceArea = (CPriceArea) heardView.findViewById(R.id.c_price_area);
		tvZfb = (ImageView) heardView.findViewById(R.id.tv_zfb);
		lvZfb = (ListView) contentView.findViewById(R.id.listview_zfb);
		lvDfb = (ListView) contentView.findViewById(R.id.listview_dfb);
		lvZhenfb = (ListView) contentView.findViewById(R.id.listview_zhenfb);
		lvHsl = (ListView) contentView.findViewById(R.id.listview_hsl);

		// The header goes only on lvZfb, so that list alone has positions shifted by one. It is
		// added before setAdapter, which older Android releases require for header views.
		lvZfb.addHeaderView(heardView);

		zfbAdapter = new HSStockInfpAdapter(NewMainActivity.mInstance, null);
		dfbAdapter = new HSStockInfpAdapter(NewMainActivity.mInstance, null);
		zhenfAdapter = new HSStockInfpAdapter(NewMainActivity.mInstance, null);
		hslAdapter = new HSStockInfpAdapter(NewMainActivity.mInstance, null);
		lvZfb.setAdapter(zfbAdapter);
		lvDfb.setAdapter(dfbAdapter);
		lvZhenfb.setAdapter(zhenfAdapter);
		lvHsl.setAdapter(hslAdapter);
		tvDfb = (ImageView) contentView.findViewById(R.id.tv_dfb);
		tvZhenfb = (ImageView) contentView.findViewById(R.id.tv_zhenfb);
		tvHsl = (ImageView) contentView.findViewById(R.id.tv_hsl);
		refreshView.getRefreshableView().addView(contentView);
		// Starts the first pull-down refresh without a user gesture; it loads data only through
		// the refresh listener registered in setListener.
		refreshView.doPullRefreshing(false, 20);

	}

	/**
	 * Gates the polling loop: startRefresh sets it, stopRefresh clears it, and it is checked both
	 * when tick 10 fires and when a poll reply arrives, so a stop in between ends the loop.
	 */
	private boolean isRequest = true;

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the fragment, so
	 * ticks and the requests they start run on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				if (isRequest) {
					requestZsRefresh();
				}
				break;
			}
		}
	};

	@Override
	public void setListener() {
		//添加点击事件
		cPriceArea.setOnItemClickListener(new CMenuBarView.OnItemClickListener() {

			@Override
			public void onItemClick(int position) {
				// getItem may return null for a position with no stock, in which case the tap does
				// nothing.
				StockInfo info = cPriceArea.getItem(position);
				if (info != null) {
					// The tapped code and name are written to search history before the detail
					// screen opens; every item listener below does the same.
					new SearchInfoDao(NewMainActivity.mInstance).add(new SearchInfo(info.getCode(), info.getName()));
					Intent intent = new Intent(NewMainActivity.mInstance, FinanceHSActivity.class);
					intent.putExtra("finance_info", info);
					startActivity(intent);
				}
			}
		});
		tvZfb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewMainActivity.mInstance, MoreHSStockListActivity.class);
				// The two "ranka/chr" rankings differ only in sort_type, 0 here and 1 below,
				// matching getRankachr0 and getRankachr1 in the page response.
				intent.putExtra("rank_type", "ranka/chr");
				intent.putExtra("title_type", "涨幅榜");
				intent.putExtra("sort_type", 0);
				startActivity(intent);
			}
		});
		tvDfb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewMainActivity.mInstance, MoreHSStockListActivity.class);
				intent.putExtra("rank_type", "ranka/chr");
				intent.putExtra("title_type", "跌幅榜");
				intent.putExtra("sort_type", 1);
				startActivity(intent);
			}
		});
		tvZhenfb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewMainActivity.mInstance, MoreHSStockListActivity.class);
				// Each ranking passes its own rank_type with sort_type 0.
				intent.putExtra("rank_type", "ranka/dtzf");
				intent.putExtra("title_type", "振幅榜");
				intent.putExtra("sort_type", 0);
				startActivity(intent);
			}
		});
		tvHsl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewMainActivity.mInstance, MoreHSStockListActivity.class);
				intent.putExtra("rank_type", "ranka/trunr");
				intent.putExtra("title_type", "换手榜");
				intent.putExtra("sort_type", 0);
				startActivity(intent);
			}
		});
		refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<CustomScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<CustomScrollView> refreshView) {
				// Pull-down reloads the whole page, rankings and strip, not just the polled
				// quotes.
				requestStockInfo();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<CustomScrollView> refreshView) {

			}
		});

		lvZfb.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// skip the header view
				position = position - 1;
				// Tapping the header gives position -1 and is ignored; tapping the first stock row
				// gives position 1, which becomes adapter index 0.
				if (position >= 0) {
					StockInfo info = zfbAdapter.getItem(position);
					if (info != null) {
						new SearchInfoDao(NewMainActivity.mInstance).add(new SearchInfo(info.getCode(), info.getName()));
						Intent intent = new Intent(NewMainActivity.mInstance, FinanceHSActivity.class);
						intent.putExtra("finance_info", info);
						startActivity(intent);
					}
				}
			}
		});

		lvDfb.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// lvDfb has no header, so the position maps straight to the adapter index; lvHsl
				// and lvZhenfb below work the same way.
				StockInfo info = dfbAdapter.getItem(position);
				if (info != null) {
					new SearchInfoDao(NewMainActivity.mInstance).add(new SearchInfo(info.getCode(), info.getName()));
					Intent intent = new Intent(NewMainActivity.mInstance, FinanceHSActivity.class);
					intent.putExtra("finance_info", info);
					startActivity(intent);
				}
			}
		});

		lvHsl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				StockInfo info = hslAdapter.getItem(position);
				if (info != null) {
					new SearchInfoDao(NewMainActivity.mInstance).add(new SearchInfo(info.getCode(), info.getName()));
					Intent intent = new Intent(NewMainActivity.mInstance, FinanceHSActivity.class);
					intent.putExtra("finance_info", info);
					startActivity(intent);
				}
			}
		});

		lvZhenfb.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				StockInfo info = zhenfAdapter.getItem(position);
				if (info != null) {
					new SearchInfoDao(NewMainActivity.mInstance).add(new SearchInfo(info.getCode(), info.getName()));
					Intent intent = new Intent(NewMainActivity.mInstance, FinanceHSActivity.class);
					intent.putExtra("finance_info", info);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPause stopped the index polling; the page in front of the pager starts it again.
		if (getUserVisibleHint()) {
			startRefresh();
		}
	}

	public void requestStockInfo() {
		// One request returns all four rankings plus the index list for the strip.
		HSStockInfoRequest request = new HSStockInfoRequest(NewMainActivity.mInstance);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
			@Override
			public void onRequestSuccess(Object response) {
				HSStockInfoResponse resp = (HSStockInfoResponse) response;
				if (resp != null) {
					HSStockInfoData stockInfoContent = resp.getData();
					if (stockInfoContent != null) {
						zfbAdapter.setItems(stockInfoContent.getRankachr0(), true);
						dfbAdapter.setItems(stockInfoContent.getRankachr1(), true);
						zhenfAdapter.setItems(stockInfoContent.getRankadtzf0(), true);
						hslAdapter.setItems(stockInfoContent.getRankatrunrl0(), true);
						// This replaces the list that requestZsRefresh reads codes from; until a
						// load succeeds, polling ticks return early.
						cPriceArea.setPriceDatas(stockInfoContent.getZs());
						// Called only after every adapter is filled, so each height is computed
						// from the rows that were just set.
						Utils.setListViewHeightBasedOnChildren(NewMainActivity.mInstance, lvZfb);
						Utils.setListViewHeightBasedOnChildren(NewMainActivity.mInstance, lvDfb);
						Utils.setListViewHeightBasedOnChildren(NewMainActivity.mInstance, lvHsl);
						Utils.setListViewHeightBasedOnChildren(NewMainActivity.mInstance, lvZhenfb);
						((CustomScrollView)refreshView.getRefreshableView()).scrollTo(0,0);
					}
				}
				// Runs whether or not the response had data, so the refresh indicator always
				// closes; the error path does the same.
				refreshView.onPullDownRefreshComplete();
			}

			@Override
			public void onRequestError() {
				refreshView.onPullDownRefreshComplete();
			}
		});
		request.action();
	}

	@Override
	public void startRefresh() {
		isRequest = true;
		// Removing any pending tick first keeps at most one tick 10 queued, so repeated calls
		// restart the five-second delay instead of stacking polls.
		if (handler.hasMessages(10)) {
			handler.removeMessages(10);
		}
		// 5 * 1000 ms, so the first poll comes five seconds after polling starts and each later
		// one five seconds after a successful reply.
		handler.sendEmptyMessageDelayed(10, 5 * 1000);
	}

	@Override
	public void stopRefresh() {
		isRequest = false;
		// Clearing isRequest alone would still let a queued tick reach the handler; removing it
		// stops the tick, and the flag also covers a reply already in flight.
		if (handler.hasMessages(10)) {
			handler.removeMessages(10);
		}
	}

	public void requestZsRefresh() {
		// Codes are taken from whatever the strip shows now, for example three indices become
		// three codes in one request, and the reply replaces the strip.
		List<StockInfo> list = cPriceArea.getPriceDatas();
		if (list == null || list.isEmpty())
			return;
		List<String> stockList = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			stockList.add(list.get(i).getCode());
		}
		if (stockList != null && !stockList.isEmpty()) {
			HSStockOptionalInfoRequest stockRequest = new HSStockOptionalInfoRequest(NewMainActivity.mInstance, stockList);
			stockRequest.setRequestListener(new AsyncStringRequest.OnRequestListener() {
				@Override
				public void onRequestSuccess(Object response) {
					StockOptionalResponse resp = (StockOptionalResponse) response;
					if (resp != null) {
						StockOptionalResponse.OptionalContent content = resp.getData();
						if (content != null) {
							cPriceArea.setPriceDatas(content.getList());
							// The next poll is queued only after a successful reply while polling
							// is active. An error or a null response or data ends the polling loop.
							if (isRequest) {
								startRefresh();
							}
						}
					}
				}

				@Override
				public void onRequestError() {
				}
			});
			stockRequest.action();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onResume restarting the loop; any exception from stopRefresh is swallowed so
		// onPause still completes.
		try {
			stopRefresh();
		} catch (Exception e) {
		}
	}
}
