/*
 * Shows a paged list of LiveOrderData rows fetched through LiveOrderDataRequest, with the page
 * number held in currentPage. A pull-down and the timer both reload from page 1, while a pull-up
 * appends the next page. A Handler posts a runnable that reloads every five minutes; initBlock
 * starts it and onDestroy removes it. Each response picks which of three panels is visible: the
 * list, the empty panel or the strategy panel. The choice depends on whether rows arrived and on
 * the static DealLiveActivity.isStrategyMember flag. Opening a row or the strategy panel requires
 * a login; otherwise one reused login dialog is shown.
 */
package cn.brirevio.artist.ui.frag;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.DealLiveOrderAdapter;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.deal.LiveOrderData;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.deal.LiveOrderDataRequest;
import cn.brirevio.artist.ui.CreateOrderActivity;
import cn.brirevio.artist.ui.DealLiveActivity;
import cn.brirevio.artist.ui.DealLiveOrderDetailActivity;
import cn.brirevio.artist.ui.LoginActivity;
import cn.brirevio.artist.widget.dialog.CustomDialog;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshBase;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshListView;

import java.util.Date;
import java.util.List;

/**
 * 交易 跟单
 */
public class FragDealLiveOrder extends FragBase {

	/**
	 * 5 * 60 * 1000 = 300000 ms, the delay before each periodic reload posted by runnable.
	 */
	public static final long TIME_INTERVAL = 5 * 60 * 1000;

	/**
	 * Intent extra key that carries the tapped row's ticket to DealLiveOrderDetailActivity.
	 */
	public static final String TICKET = "ticket";

	/**
	 * Built on the first toLogin call and reused by every later one.
	 */
	private CustomDialog logoutDialog;
	private ImageView mBackImg;
	private PullToRefreshListView mPullToRefreshListView;
	private LinearLayout mUnFindLL;
	private LinearLayout mRssStrategyLL;
	private ListView mListView;

	private DealLiveOrderAdapter mDealLiveOrderAdapter;
	/**
	 * Page to request next. A clearing load resets it to 1, and each response whose rows are shown
	 * advances it.
	 */
	private int currentPage = 1;
	private List<LiveOrderData> mListLiveOrderData;

	public static FragDealLiveOrder newInstance(Bundle bundle) {
		FragDealLiveOrder frag = new FragDealLiveOrder();
		frag.setArguments(bundle);
		return frag;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(runnable);
	}

	@Override
	public void initBlock() {
		setContentView(R.layout.frag_deal_live_order);
		mUnFindLL = (LinearLayout) findViewById(R.id.ll_unfind);
		mRssStrategyLL = (LinearLayout) findViewById(R.id.ll_rss_strategy);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.refresh_listview);
		// Both directions are live: setListener maps pull-down to loadData(true) and pull-up to
		// loadData(false).
		mPullToRefreshListView.setPullLoadEnabled(true);
		mPullToRefreshListView.setPullRefreshEnabled(true);
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDivider(null);

		mDealLiveOrderAdapter = new DealLiveOrderAdapter(getActivity());
		mListView.setAdapter(mDealLiveOrderAdapter);

		// Shows the stored time of the last successful load until a new response overwrites it.
		mPullToRefreshListView.setLastUpdatedLabel(SharePrefConfig
				.getLiveOrderRefreshTime(getActivity()));

		loadData(true);
		//周期刷新
		handler.postDelayed(runnable, TIME_INTERVAL);
	}
	
	public void refreshData(){
		loadData(true);
	}

	/**
	 * The adapter gets the rows with isClear, so a clearing load replaces the list and any other
	 * load appends. currentPage moves on only when a member's response carries rows. Example: the
	 * first load asks for page 1 and leaves currentPage at 2. A pull-up then asks for page 2; if
	 * that page is empty it shows the "no more data" tip and currentPage stays 2, so the next
	 * pull-up asks for page 2 again.
	 */
	public void loadData(final boolean isClear) {
		if (isClear) {
			currentPage = 1;
		}
		// currentPage is read here when the request is built; the increment in the callback only
		// affects the next call.
		LiveOrderDataRequest request = new LiveOrderDataRequest(getActivity(),
				currentPage);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onRequestSuccess(Object response) {
				// The refresh time is saved on every success, even when the page is empty, and
				// then read back for the label.
				SharePrefConfig.saveLiveOrderRefreshTime(getActivity(),
						new Date());
				mPullToRefreshListView.setLastUpdatedLabel(SharePrefConfig.getLiveOrderRefreshTime(getActivity()));
				List<LiveOrderData> mOpenData = (List<LiveOrderData>) response;
				// A null response is handled the same as an empty page.
				if (mOpenData != null && !mOpenData.isEmpty()) {
					// Non-members get the strategy panel even when rows arrived; the rows are not
					// given to the adapter and the page does not advance.
					if(DealLiveActivity.isStrategyMember){
						mPullToRefreshListView.setVisibility(View.VISIBLE);
						mUnFindLL.setVisibility(View.GONE);
						mRssStrategyLL.setVisibility(View.GONE);
						mDealLiveOrderAdapter.setItems(mOpenData, isClear);
						currentPage++;
					}else{
						mPullToRefreshListView.setVisibility(View.GONE);
						mUnFindLL.setVisibility(View.GONE);
						mRssStrategyLL.setVisibility(View.VISIBLE);
					}
				} else {
					// An empty first page means nothing to show, so the list is hidden. An empty
					// appended page leaves the list as it is.
					if (isClear) {
						if(DealLiveActivity.isStrategyMember){
							mPullToRefreshListView.setVisibility(View.GONE);
							mUnFindLL.setVisibility(View.VISIBLE);
							mRssStrategyLL.setVisibility(View.GONE);
						}else{
							mPullToRefreshListView.setVisibility(View.GONE);
							mUnFindLL.setVisibility(View.GONE);
							mRssStrategyLL.setVisibility(View.VISIBLE);
						}
					} else {
						showTip("没有更多数据");
					}
				}

				// Both completions are called because the callback does not know which pull
				// direction started the load.
				mPullToRefreshListView.onPullDownRefreshComplete();
				mPullToRefreshListView.onPullUpRefreshComplete();
			}

			@Override
			public void onRequestError() {
				// On failure currentPage is unchanged, so the next pull-up retries the same page.
				mPullToRefreshListView.onPullDownRefreshComplete();
				mPullToRefreshListView.onPullUpRefreshComplete();
				showErrMsg("加载失败");
			}
		});
		request.action();
	}

	@Override
	public void setListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The detail screen needs a login; without one the login dialog is shown instead.
				if (SharePrefConfig.isLogined(getActivity())) {
					Intent intent = new Intent(getActivity(),
							DealLiveOrderDetailActivity.class);
					intent.putExtra(TICKET, mDealLiveOrderAdapter.getItem(
							position).getTicket());
					startActivity(intent);
				} else {
					toLogin();
				}
			}
		});

		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						loadData(true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						loadData(false);
					}
				});

		mRssStrategyLL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (SharePrefConfig.isLogined(getActivity())) {
					Intent intent = new Intent(getActivity(), CreateOrderActivity.class);
					// Hands the static DealLiveActivity.mDealData to CreateOrderActivity under the
					// "DealData" key.
					intent.putExtra("DealData", DealLiveActivity.mDealData);
					startActivity(intent);
				} else {
					toLogin();
				}
			}
		});		
		
	}

	/**
	 * Positive opens LoginActivity and dismisses; negative only dismisses.
	 */
	public void toLogin() {
		// 登录提示
		if (logoutDialog == null) {
			CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
			builder.setTitle("提示信息");
			builder.setMessage("您还未登录是否立即去登录？");
			builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(getActivity(),
									LoginActivity.class));
							dialog.dismiss();
						}
					});
			builder.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			logoutDialog = builder.create();
		}
		// Repeated taps while the dialog is open do not show it a second time.
		if (!logoutDialog.isShowing()) {
			logoutDialog.show();
		}
	}
	
	/**
	 * new Handler() binds to the Looper of the thread that constructs the fragment, so runnable
	 * calls loadData on that thread.
	 */
	Handler handler = new Handler();
	/**
	 * Reloads page 1 and then reposts itself, which keeps a five-minute cycle going until
	 * onDestroy removes it. Because the reload clears, any pages added by pull-up are replaced by
	 * the first page on each tick.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			loadData(true);
			handler.postDelayed(this, TIME_INTERVAL);
		}
	};
}
