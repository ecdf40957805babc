/*
 * Shows the user's past deals as a pull-to-refresh list, fetched page by page through
 * HistoryDataRequest. initBlock sets up the list and loads page 1. Pull-down reloads page 1, and
 * pull-up requests the page held in currentPage. The shared success callback then fills the list,
 * shows the empty panel, or shows a tip. Opening a row's details needs login; otherwise a reusable
 * confirm dialog offers LoginActivity.
 */
package cn.brirevio.artist.ui.frag;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.DealLiveHistoryNewAdapter;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.deal.HistoryData;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.deal.HistoryDataRequest;
import cn.brirevio.artist.ui.DealLiveHistoryDetailActivity;
import cn.brirevio.artist.ui.LoginActivity;
import cn.brirevio.artist.widget.dialog.CustomDialog;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshBase;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshListView;

import java.util.Date;
import java.util.List;

public class FragDealLiveHistory extends FragBase {
	/**
	 * Intent extra key for the tapped row's ticket sent to DealLiveHistoryDetailActivity.
	 */
	public static final String TICKET = "ticket";

	private ImageView mBackImg;

	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;

	private DealLiveHistoryNewAdapter mDealLiveHistoryAdapter;

	private LinearLayout mUnFindLL;

	private List<HistoryData> mHistoryData;

	/**
	 * Next page to fetch: 1 after a clearing load, plus one after each page that brings rows. For
	 * example, it becomes 2 after the first page and 3 after one pull-up.
	 */
	private int currentPage = 1;
	
	/**
	 * Created on the first toLogin call and reused after that.
	 */
	private CustomDialog logoutDialog;

	public static FragDealLiveHistory newInstance(Bundle bundle) {
		FragDealLiveHistory frag = new FragDealLiveHistory();
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public void initBlock() {
		setContentView(R.layout.frag_deal_live_history);
		mUnFindLL = (LinearLayout) findViewById(R.id.ll_unfind);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.refresh_listview);
		mPullToRefreshListView.setPullLoadEnabled(true);
		mPullToRefreshListView.setPullRefreshEnabled(true);
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDivider(null);
		mDealLiveHistoryAdapter = new DealLiveHistoryNewAdapter(getActivity());
		mListView.setAdapter(mDealLiveHistoryAdapter);
		// Shows the stored time of the last successful load before any request returns.
		mPullToRefreshListView.setLastUpdatedLabel(SharePrefConfig
				.getHistoryRefreshTime(getActivity()));

		loadData(true);
	}

	/**
	 * isClear restarts at page 1 and replaces the rows; false appends the next page. The page
	 * number advances after each response that brings rows.
	 */
	public void loadData(final boolean isClear)
	{
		if (isClear)
		{
			currentPage = 1;
		}
		HistoryDataRequest request = new HistoryDataRequest(getActivity(), currentPage);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener()
		{
			@Override
			public void onRequestSuccess(Object responds)
			{
				// A late response after detach is ignored, because getActivity() is null and the
				// preferences and views below need it.
				if(getActivity() == null){
					return;
				}
				// The time is saved on every successful response while attached, empty ones
				// included. The label therefore marks the last reply, not the last new rows.
				SharePrefConfig.saveHistoryRefreshTime(getActivity(), new Date());
				mPullToRefreshListView.setLastUpdatedLabel(SharePrefConfig
						.getHistoryRefreshTime(getActivity()));
				List<HistoryData> mHistoryData = (List<HistoryData>) responds;
				if(mHistoryData != null&& !mHistoryData.isEmpty())
				{
					mPullToRefreshListView.setVisibility(View.VISIBLE);
					mUnFindLL.setVisibility(View.GONE);
					mDealLiveHistoryAdapter.setItems(mHistoryData, isClear);
					currentPage++;
				} else if (isClear){
					mPullToRefreshListView.setVisibility(View.GONE);
					mUnFindLL.setVisibility(View.VISIBLE);
				}else {
					showTip("没有更多数据");
				}
				// Both indicators are finished because this callback serves pull-down and pull-up
				// alike.
				mPullToRefreshListView.onPullDownRefreshComplete();
				mPullToRefreshListView.onPullUpRefreshComplete();
			}

			@Override
			public void onRequestError() {
				// A failure leaves currentPage and the rows unchanged, so another pull-up asks for
				// the same page again.
				mPullToRefreshListView.onPullDownRefreshComplete();
				mPullToRefreshListView.onPullUpRefreshComplete();
				showErrMsg("加载失败");
			}
		});
		request.action();
	}

	@Override
	public void setListener()
	{
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// The detail screen needs login; a logged-out tap opens the login prompt instead.
				if (SharePrefConfig.isLogined(getActivity())) {
					Intent intent = new Intent(getActivity(),
							DealLiveHistoryDetailActivity.class);
					intent.putExtra(TICKET, mDealLiveHistoryAdapter
							.getItem(position).getTicket());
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

	}
	
	/**
	 * The dialog is built once and shown only when it is not already visible, so repeated taps
	 * don't stack it. Confirm opens LoginActivity, and both buttons dismiss it.
	 */
	public void toLogin(){
		if(logoutDialog == null){
			CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
			builder.setTitle("提示信息");
			builder.setMessage("您还未登录是否立即去登录？");
			builder.setPositiveButton("确定",new android.content.DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					startActivity(new Intent(getActivity(), LoginActivity.class));
					dialog.dismiss();
				}
			});

			builder.setNegativeButton("取消",new android.content.DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
				}
			});
			logoutDialog = builder.create();
		}
		if (!logoutDialog.isShowing())
		{
			logoutDialog.show();
		}
	}
}
