/*
 * Shows a watch list of quotes in a pull-to-refresh list and keeps it updated by polling every 5
 * seconds while the fragment is active. The list lives in the shared MemoneyManager.optionals;
 * loadData fills it from the database or seeds defaults, then requestDetailList sends a stock
 * request for "sz"/"sh" codes and a current-price plus previous-close request pair for the rest.
 * Each success callback merges values into the shared Optional objects by case-insensitive code
 * match and posts a completion message to uiHandler, which redraws the adapter and schedules the
 * next MSG_REQUEST. onResume starts loading, onPause/stopRefresh removes queued messages and
 * blocks polling, and startRefresh resumes it after 1 second. Tapping a row opens a detail screen
 * chosen from the code's market prefix.
 */
package cn.brirevio.artist.ui.frag;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.OptionalAdapter;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.base.MemoneyManager;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.hq.CurPriceInfo;
import cn.brirevio.artist.data.hq.FinancesInfo;
import cn.brirevio.artist.data.hq.Optional;
import cn.brirevio.artist.data.hq.SearchInfo;
import cn.brirevio.artist.data.hq.StockInfo;
import cn.brirevio.artist.data.hq.response.CurPriceResponse;
import cn.brirevio.artist.data.hq.response.FinancesInfoResponse;
import cn.brirevio.artist.data.hq.response.StockOptionalResponse;
import cn.brirevio.artist.db.dao.OptionalDao;
import cn.brirevio.artist.db.dao.SearchInfoDao;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.hq.FinancesCurPriceRequest;
import cn.brirevio.artist.http.request.hq.HSStockOptionalInfoRequest;
import cn.brirevio.artist.http.request.hq.OptionalDetailRequest;
import cn.brirevio.artist.ui.FinanceChatActivity;
import cn.brirevio.artist.ui.FinanceHSActivity;
import cn.brirevio.artist.ui.NewMainActivity;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshBase;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选的业务逻辑
 * 
 */
public class FragOptinal extends FragBase {
	public static final String TAG = "FragOptinal";

	private PullToRefreshListView mRefreshListView;
	private ListView listView;

	private OptionalAdapter mAdapter;

	/**
	 * Completion flags for the close, price and stock requests, set by the MSG_GOLD_* cases and
	 * read by MSG_REFRESH_UI; MSG_REQUEST clears the close and stock flags before each new poll.
	 */
	private boolean isCloseComple = false;
	private boolean isPriceComple = false;
	private boolean isStockComple = false;
	
	/**
	 * Set when one result group has arrived but the other's completion message is still queued;
	 * once both are set, the next poll is scheduled. Both are cleared at MSG_REQUEST.
	 */
	private boolean waitPrice ;
	private boolean waitStock ;
	
	private static final int MSG_GOLD_CLOSE = 10;
	private static final int MSG_GOLD_PRICE = 11;
	private static final int MSG_GOLD_STOCK = 12;
	private static final int MSG_REFRESH_UI = 13;
	private static final int MSG_REQUEST = 14;

	/**
	 * Built with the no-argument constructor, so it uses the Looper of the thread that creates the
	 * fragment, and all flag changes and adapter updates happen on that thread.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_GOLD_CLOSE:
				isCloseComple = true;
				sendEmptyMessage(MSG_REFRESH_UI);
				break;

			case MSG_GOLD_PRICE:
				isPriceComple = true;
				sendEmptyMessage(MSG_REFRESH_UI);
				break;

			case MSG_GOLD_STOCK:
				isStockComple = true;
				sendEmptyMessage(MSG_REFRESH_UI);
				break;
				
			case MSG_REFRESH_UI:
				// Close and price data are both in: redraw, then either defer to the pending stock
				// message (waitStock) or schedule the next poll. removeMessages first ensures only
				// one MSG_REQUEST is queued.
				if (isCloseComple && isPriceComple) {

					mAdapter.setItems(MemoneyManager.optionals, true);
					
					mRefreshListView.onPullDownRefreshComplete();
					mRefreshListView.onPullUpRefreshComplete();
					
					if (uiHandler.hasMessages(MSG_GOLD_STOCK)) {
						waitStock = true;
					} else {
						removeMessages(MSG_REQUEST) ;
						sendEmptyMessageDelayed(MSG_REQUEST, 5000);
					}
				}
				
				// Stock data is in: redraw, then defer while a close or price message is still
				// queued, otherwise schedule the next poll 5 seconds out.
				if(isStockComple) {
					
					mAdapter.setItems(MemoneyManager.optionals, true);
					
					mRefreshListView.onPullDownRefreshComplete();
					mRefreshListView.onPullUpRefreshComplete();
					
					if (uiHandler.hasMessages(MSG_GOLD_CLOSE) || uiHandler.hasMessages(MSG_GOLD_PRICE)) {
						waitPrice = true ;
					} else {
						removeMessages(MSG_REQUEST) ;
						sendEmptyMessageDelayed(MSG_REQUEST, 5000);
					}
				}
				
				// If each branch deferred to the other, neither scheduled a poll, so it is
				// scheduled here.
				if(waitPrice && waitStock) {
					removeMessages(MSG_REQUEST) ;
					sendEmptyMessageDelayed(MSG_REQUEST, 5000);
				}
				
				break;
			
			// Next poll: reset the round's flags, and only send requests if isRequest is still
			// true, so a poll that fires after stopRefresh does nothing.
			case MSG_REQUEST:
				
				waitPrice = false ;
				waitStock = false ;
				isStockComple = false ;
				isCloseComple = false ;
				
				if(isRequest) {
					requestDetailList();
				}
				
				break;
			}
		}

	};
	
	/**
	 * Polling gate checked at MSG_REQUEST; stopRefresh sets it false, startRefresh sets it true.
	 */
	private boolean isRequest = true ;
	
	@Override
	public void initBlock() {
		setContentView(R.layout.frag_finances_refresh_listview);

		mRefreshListView = (PullToRefreshListView) findViewById(R.id.refresh_listview);

		listView = mRefreshListView.getRefreshableView();
		listView.setDivider(null);
		// Only pull-down refresh is used; pull-up loading is turned off.
		mRefreshListView.setPullLoadEnabled(false);

		// The adapter starts with the shared list; the merge methods change those Optional objects
		// in place, and setItems redisplays them.
		mAdapter = new OptionalAdapter(NewMainActivity.mInstance, MemoneyManager.optionals);
		listView.setAdapter(mAdapter);
		
		mRefreshListView.setLastUpdatedLabel(SharePrefConfig.getRecentlyActivityRefreshTime(NewMainActivity.mInstance)) ;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Passing true pushes the current list to the adapter before the network requests go out.
		loadData(true);
	}
	
	@Override
	public void stopRefresh() {
		
		isRequest = false ;
		
		if( uiHandler.hasMessages(MSG_GOLD_CLOSE) ) {
			uiHandler.removeMessages(MSG_GOLD_CLOSE);
		}
		
		if( uiHandler.hasMessages(MSG_GOLD_PRICE) ) {
			uiHandler.removeMessages(MSG_GOLD_PRICE);
		}
		
		if( uiHandler.hasMessages(MSG_GOLD_STOCK) ) {
			uiHandler.removeMessages(MSG_GOLD_STOCK);
		}
		
		if( uiHandler.hasMessages(MSG_REFRESH_UI) ) {
			uiHandler.removeMessages(MSG_REFRESH_UI);
		}
		
		if( uiHandler.hasMessages(MSG_REQUEST) ) {
			uiHandler.removeMessages(MSG_REQUEST);
		}
	}
	
	@Override
	public void startRefresh() {
		isRequest = true ;
		if( uiHandler.hasMessages(MSG_REQUEST) ) {
			uiHandler.removeMessages(MSG_REQUEST);
		}
		// Replaces any queued poll with one that runs after 1 second.
		uiHandler.sendEmptyMessageDelayed(MSG_REQUEST, 1000);
	}
	
	@Override
	public void onPause() {
		super.onPause() ;
		// Any exception from stopRefresh is ignored so onPause always completes.
		try {
			stopRefresh();
		} catch(Exception e) {}
		
	}

	/**
	 * Static and shared by all instances: while true, the next loadData re-reads the list from the
	 * database. Pull-down sets it so a refresh picks up stored changes.
	 */
	public static boolean isNeedLoadFromDb = true;
	@Override
	public void setListener() {
		mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isNeedLoadFromDb = true ;			
				loadData(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Optional info = mAdapter.getItem(arg2);
				
				if(info != null) {
					// The tapped item is recorded in the search history before navigating.
					SearchInfoDao dao = new SearchInfoDao(NewMainActivity.mInstance) ;
					dao.add(new SearchInfo(info.getCode(), info.getName())) ;
					
					String symbol = info.getCode();
					String market = "";

					// Codes shorter than two characters keep an empty market and fall through to
					// the index and default checks.
					if (symbol.length() >= 2) {
						market = symbol.substring(0, 2);
					} 
					
					// Example: "sh600000" becomes "600000", starts with "6", and opens
					// FinanceHSActivity with the full lower-cased code; other sz/sh codes open the
					// chart screen instead.
					if(market.equalsIgnoreCase("sz") || market.equalsIgnoreCase("sh")) {
						symbol = symbol.substring(2);
						
						if(symbol.startsWith("0") || symbol.startsWith("6") || symbol.startsWith("3")) {
							Intent intent = new Intent(NewMainActivity.mInstance, FinanceHSActivity.class);
							intent.putExtra("finance_info", new StockInfo(info.getName(), info.getCode().toLowerCase()));
							startActivity(intent);
							
						} else {
							Intent intent = new Intent(NewMainActivity.mInstance, FinanceChatActivity.class);
							intent.putExtra("finance_info", switchInfo(info));
							startActivity(intent);
						}
						
					} else if(symbol.equalsIgnoreCase("000001")) {
						// Bare index numbers without a market prefix are given one here, e.g.
						// "000001" becomes "sh000001", because the HS screen receives the prefixed
						// code.
						Intent intent = new Intent(NewMainActivity.mInstance, FinanceHSActivity.class);
						intent.putExtra("finance_info", new StockInfo(info.getName(), "sh000001"));
						startActivity(intent);
					} else if(symbol.equalsIgnoreCase("399001")) {
						Intent intent = new Intent(NewMainActivity.mInstance, FinanceHSActivity.class);
						intent.putExtra("finance_info", new StockInfo(info.getName(), "sz399001"));
						startActivity(intent);
					} else if(symbol.equalsIgnoreCase("399006")) {
						Intent intent = new Intent(NewMainActivity.mInstance, FinanceHSActivity.class);
						intent.putExtra("finance_info", new StockInfo(info.getName(), "sz399006"));
						startActivity(intent);
					} else {
						// Any other code, such as "XAUUSD", opens the chart screen with the data
						// converted by switchInfo.
						Intent intent = new Intent(NewMainActivity.mInstance, FinanceChatActivity.class);
						intent.putExtra("finance_info", switchInfo(info));
						startActivity(intent);
					}
				}
			}
	    	
	    });
	}
	
	/**
	 * Copies code, name, current price and previous close from a watch-list entry into the
	 * FinancesInfo the chart screen receives.
	 */
	public FinancesInfo switchInfo(Optional info) {
		FinancesInfo finan = new FinancesInfo();
		finan.setSymbol(info.getCode());
		finan.setTitle(info.getName());
		finan.setPrice(info.getPrice());
		finan.setPrevClose(info.getClose());
		
		return finan ;
	}
	

	/**
	 * Reads from the database only when isNeedLoadFromDb is set, and clears it so later polls
	 * reuse the in-memory list.
	 */
	public void loadData(boolean isNeedUpdate) {
		if (isNeedLoadFromDb) {
			isNeedLoadFromDb = false;

			MemoneyManager.optionals = new OptionalDao(NewMainActivity.mInstance).queryByMobile();
		}

		// A null or empty list is replaced with twelve default entries, which are then saved so
		// the next database read returns them.
		if(MemoneyManager.optionals == null || MemoneyManager.optionals.isEmpty()) {
			
			if(MemoneyManager.optionals == null) {
				MemoneyManager.optionals = new ArrayList<Optional>() ;
			}
			
			MemoneyManager.optionals.add(new Optional("上海黄金T+D", "AUTD")) ;
			MemoneyManager.optionals.add(new Optional("上海白银T+D", "AGTD")) ;
			MemoneyManager.optionals.add(new Optional("黄金", "XAUUSD")) ;
			MemoneyManager.optionals.add(new Optional("白银", "XAGUSD")) ;
			MemoneyManager.optionals.add(new Optional("WTI原油", "USOil")) ;
			MemoneyManager.optionals.add(new Optional("美元指数", "USDollarIndex")) ;
			MemoneyManager.optionals.add(new Optional("上证指数", "sh000001")) ;
			MemoneyManager.optionals.add(new Optional("深圳成指", "sz399001")) ;
			MemoneyManager.optionals.add(new Optional("创业板指数", "sz399006")) ;
			MemoneyManager.optionals.add(new Optional("欧元美元", "EURUSD")) ;
			MemoneyManager.optionals.add(new Optional("英镑美元", "GBPUSD")) ;
			MemoneyManager.optionals.add(new Optional("美元日元", "USDJPY")) ;
			
			
			new OptionalDao(NewMainActivity.mInstance).updateList(MemoneyManager.optionals) ;
		}
		
		if(isNeedUpdate) {
			mAdapter.setItems(MemoneyManager.optionals,true);
		}
		
		// Runs after the list is known to be non-empty, starting the first round of requests.
		requestDetailList();
			
	}

	public void requestDetailList() {
		if(MemoneyManager.optionals == null || MemoneyManager.optionals.isEmpty()) {
			return ;
		}
		
		List<String> stockList = new ArrayList<String>() ;
		List<Optional> otherList = new ArrayList<Optional>() ;
		// Non-stock codes are appended lower-cased with "_" after each, e.g. XAUUSD and USOil add
		// "xauusd_usoil_", trailing separator included.
		StringBuffer url = new StringBuffer() ;
		url.append("http://api.markets.wallstreetcn.com/v2/quote/realTime/"); 
		
		for(int i = 0; i < MemoneyManager.optionals.size(); i++) {
			String symbol = MemoneyManager.optionals.get(i).getCode();
			String market = "";

			if (symbol.length() >= 2) {
				market = symbol.substring(0, 2);
			}
			
			// Example: "sh000001" and "sz399001" go to stockList, while "AUTD" (prefix "AU") goes
			// to otherList.
			if(market.equalsIgnoreCase("sz") || market.equalsIgnoreCase("sh")) {
				stockList.add(MemoneyManager.optionals.get(i).getCode()) ;
			} else {
				otherList.add(MemoneyManager.optionals.get(i)) ;
				
				url.append(MemoneyManager.optionals.get(i).getCode().toLowerCase()) ;
				url.append("_") ;
			}
			
		}
		
		// The price and close requests are sent together; each posts its own completion message,
		// and MSG_REFRESH_UI waits for both.
		if(otherList != null && !otherList.isEmpty()) {
			FinancesCurPriceRequest request = new FinancesCurPriceRequest(NewMainActivity.mInstance, url.toString()) ;

			request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
				
				@Override
				public void onRequestSuccess(Object response) {
					CurPriceResponse resp = (CurPriceResponse) response;
					
					// megreCurPrice posts MSG_GOLD_PRICE only for a non-empty result, while the
					// error path posts it directly so the handler still counts the request as
					// finished.
					megreCurPrice(resp.getResults());

				}
				
				@Override
				public void onRequestError() {
					uiHandler.sendEmptyMessage(MSG_GOLD_PRICE);
				}
			});
			
			request.action();
			
			OptionalDetailRequest closePriceRequest = new OptionalDetailRequest(NewMainActivity.mInstance, otherList);

			closePriceRequest.setRequestListener(new AsyncStringRequest.OnRequestListener() {

				@Override
				public void onRequestSuccess(Object response) {
					FinancesInfoResponse resp = (FinancesInfoResponse) response;
					
					megreClosePrice(resp.getResults());
				}
				
				@Override
				public void onRequestError() {
					uiHandler.sendEmptyMessage(MSG_GOLD_CLOSE);
				}
				
			});
			
			closePriceRequest.action();
			
		}
		
		if(stockList != null && !stockList.isEmpty()) {
			HSStockOptionalInfoRequest stockRequest = new HSStockOptionalInfoRequest(NewMainActivity.mInstance, stockList) ;
			stockRequest.setRequestListener(new AsyncStringRequest.OnRequestListener() {
				
				@Override
				public void onRequestSuccess(Object response) {
					StockOptionalResponse resp = (StockOptionalResponse) response;
					// A null response or null data is skipped and no MSG_GOLD_STOCK is posted for
					// it.
					if (resp != null && resp.getData() != null) {
						megreStockInfo(resp.getData().getList()) ;
					}
				}
				
				@Override
				public void onRequestError() {
					uiHandler.sendEmptyMessage(MSG_GOLD_STOCK);
				}
				
			});
			
			stockRequest.action();
		}
	}
	
	/**
	 * For each watch-list entry, takes the previous close from the first result whose symbol
	 * matches its code ignoring case; entries without a match keep their old close. A null or
	 * empty result returns without posting a message.
	 */
	public void megreClosePrice(List<FinancesInfo> closes) {
		if (closes != null && !closes.isEmpty()) {
			for (int i = 0; i < MemoneyManager.optionals.size(); i++) {
				for (int j = 0; j < closes.size(); j++) {
					if (MemoneyManager.optionals.get(i).getCode().equalsIgnoreCase(closes.get(j).getSymbol())) {
						MemoneyManager.optionals.get(i).setClose(closes.get(j).getPrevClose());
						break;
					}
				}
			}
		} else {
			return;
		}
		uiHandler.sendEmptyMessage(MSG_GOLD_CLOSE);
	}

	/**
	 * Same matching as megreClosePrice, but copies the current price, and posts MSG_GOLD_PRICE
	 * only after a non-empty merge.
	 */
	public void megreCurPrice(List<CurPriceInfo> prices) {
		if (prices != null && !prices.isEmpty()) {

			for (int i = 0; i < MemoneyManager.optionals.size(); i++) {
				for (int j = 0; j < prices.size(); j++) {
					if (MemoneyManager.optionals.get(i).getCode().equalsIgnoreCase(prices.get(j).getSymbol())) {
						MemoneyManager.optionals.get(i).setPrice(prices.get(j).getPrice());
						break;
					}
				}
			}
		} else {
			return;
		}

		uiHandler.sendEmptyMessage(MSG_GOLD_PRICE);
	}
	
	/**
	 * For each matching entry, sets price from getZxj, overwrites the code with the response's
	 * code so its case follows the server, copies Zd, and stores Zdf as a string.
	 */
	public void megreStockInfo(List<StockInfo> stocks) {
		if (stocks != null && !stocks.isEmpty()) {

			for (int i = 0; i < MemoneyManager.optionals.size(); i++) {
				for (int j = 0; j < stocks.size(); j++) {
					if (MemoneyManager.optionals.get(i).getCode().equalsIgnoreCase(stocks.get(j).getCode())) {
						MemoneyManager.optionals.get(i).setPrice(stocks.get(j).getZxj());
						MemoneyManager.optionals.get(i).setCode(stocks.get(j).getCode()) ;
						MemoneyManager.optionals.get(i).setZd(stocks.get(j).getZd()) ;
						MemoneyManager.optionals.get(i).setZdf(new StringBuilder(String.valueOf(stocks.get(j).getZdf())).toString()) ;
						
						break;
					}
				}
			}
		} else {
			return;
		}

		// Reached only after a non-empty merge; this message lets MSG_REFRESH_UI redraw and
		// schedule the next poll.
		uiHandler.sendEmptyMessage(MSG_GOLD_STOCK);
	}

}
