/*
 * Shows the signed-in user's current open positions in a pull-to-refresh list. The list is fetched
 * page by page through OpenDataRequest, and page 1 is reloaded every five minutes while the
 * fragment lives. Every load goes through loadData, whose success callback chooses one of three
 * panels: the list, an empty panel, or a subscribe panel shown when
 * DealLiveActivity.isStrategyMember is false. Pull-down, pull-up, the timer and refreshData all
 * share the currentPage counter. Tapping a row or the subscribe panel needs login; otherwise a
 * reusable confirm dialog offers to open LoginActivity.
 */
package cn.brirevio.artist.ui.frag;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.DealLiveCurrentPositionsNewAdapter;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.deal.OpenData;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.deal.OpenDataRequest;
import cn.brirevio.artist.ui.CreateOrderActivity;
import cn.brirevio.artist.ui.DealLiveActivity;
import cn.brirevio.artist.ui.DealLivePositonsTypeDetailActivity;
import cn.brirevio.artist.ui.LoginActivity;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.widget.dialog.CustomDialog;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshBase;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshListView;

import java.util.Date;
import java.util.List;
import java.util.Set;

public class FragDealLiveCurrentPositions extends FragBase
{
	/**
	 * Intent extra key under which the tapped row's ticket is sent to the position detail screen.
	 */
	public static final String TICKET = "ticket";
	/**
	 * Auto-refresh period in milliseconds: 5 * 60 * 1000 = 300000, which is five minutes.
	 */
	public static final long TIME_INTERVAL = 5 * 60 * 1000;

	private ImageView mBackImg;

	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;

	private DealLiveCurrentPositionsNewAdapter mDealLiveCurrentPositionsAdapter;

	/**
	 * mUnFindLL is the empty-result panel and mRssStrategyLL the subscribe panel. Together with
	 * the list, a response that changes the view leaves exactly one of the three visible.
	 */
	private LinearLayout mUnFindLL,mRssStrategyLL;

	private ImageView mUnFindImg;

	private ImageView mTeacherIcon;
	private TextView mTeacherNameTxt;
	private TextView mTeacherSummaryTxt;
	private TextView mAttentionNumTxt;
	private TextView mTotalRateTxt;
	private TextView mCurrentBalanceTxt;
	
	private List<OpenData> mOpenData;

	/**
	 * Next page to request. A clearing load resets it to 1, and it rises by one only after a
	 * page's rows go into the adapter.
	 */
	private int currentPage = 1;

	/**
	 * Built on the first toLogin call and reused after that.
	 */
	private CustomDialog logoutDialog;

	public static FragDealLiveCurrentPositions newInstance(Bundle bundle)
	{
		FragDealLiveCurrentPositions frag = new FragDealLiveCurrentPositions();
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Stops the five-minute reload loop. Without this, the pending runnable keeps the fragment
		// referenced and calls loadData after it is destroyed.
		handler.removeCallbacks(runnable);
	}

	@Override
	public void initBlock()
	{
		setContentView(R.layout.frag_deal_live_current_positions);
		mUnFindImg = (ImageView)findViewById(R.id.iv_unfind);
		mUnFindLL = (LinearLayout)findViewById(R.id.ll_unfind);
		mRssStrategyLL = (LinearLayout)findViewById(R.id.ll_rss_strategy);
		mPullToRefreshListView = (PullToRefreshListView)findViewById(R.id.refresh_listview);
		mPullToRefreshListView.setPullLoadEnabled(true);
		mPullToRefreshListView.setPullRefreshEnabled(true);
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDivider(null);
		// An empty BitmapDrawable as the selector hides the row press highlight.
		mListView.setSelector(new BitmapDrawable());
		mDealLiveCurrentPositionsAdapter = new DealLiveCurrentPositionsNewAdapter(getActivity());
		mListView.setAdapter(mDealLiveCurrentPositionsAdapter);
		// Shows the last saved refresh time before the first response arrives.
		mPullToRefreshListView.setLastUpdatedLabel(SharePrefConfig.getCurrentPositionsRefreshTime(getActivity()));

		loadData(true);
		// The first timed reload comes five minutes after this immediate load; from then on the
		// runnable re-arms itself.
		handler.postDelayed(runnable, TIME_INTERVAL);
	}

	/**
	 * Public entry for the host to reload from page 1 and replace the rows, the same as a
	 * pull-down.
	 */
	public void refreshData()
	{
		loadData(true);
	}

	private void initMember()
	{
		if(SharePrefConfig.isLogined(getActivity())){
			Set<String> set = SharePrefUtils.getSet(getActivity(), "user_info", "member_data");
			if(set != null && !set.isEmpty()){
				if(set.contains("3")){
					DealLiveActivity.isStrategyMember = true;
				}else{
					DealLiveActivity.isStrategyMember = false;
				}
			}
		}
	}

	/**
	 * isClear restarts at page 1 and replaces the list; false appends the next page. The page
	 * number advances after each response whose rows are shown.
	 */
	public void loadData(final boolean isClear)
	{
		if(isClear){
			currentPage = 1;
		}
		OpenDataRequest request = new OpenDataRequest(getActivity(), currentPage);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener()
		{
			@Override
			public void onRequestSuccess(Object responds)
			{
				// A response can arrive after the fragment has detached. getActivity() is then
				// null, and the preferences and views below can't be used, so the response is
				// dropped.
				if(getActivity() == null){
					return;
				}
				// The refresh time is saved on any successful response while attached, even an empty one.
				SharePrefConfig.saveCurrentPositionsRefreshTime(getActivity(), new Date());
				mPullToRefreshListView.setLastUpdatedLabel(SharePrefConfig.getCurrentPositionsRefreshTime(getActivity()));
				List<OpenData> mOpenData = (List<OpenData>)responds;
				if(mOpenData != null && !mOpenData.isEmpty()){
					// Non-members get the subscribe panel even when rows exist, and the rows are
					// not added, so currentPage does not advance. For example, page 1 with five
					// rows for a non-member leaves currentPage at 1.
					if(DealLiveActivity.isStrategyMember){
						mPullToRefreshListView.setVisibility(View.VISIBLE);
						mUnFindLL.setVisibility(View.GONE);
						mRssStrategyLL.setVisibility(View.GONE);
						mDealLiveCurrentPositionsAdapter.setItems(mOpenData, isClear);
						// For example, a pull-down loads page 1 and sets currentPage to 2; a
						// pull-up then requests page 2 and sets it to 3.
						currentPage++;
					}else{
						 mPullToRefreshListView.setVisibility(View.GONE);
						 mUnFindLL.setVisibility(View.GONE);
						 mRssStrategyLL.setVisibility(View.VISIBLE);
					 }
				}else if(isClear){
					if(DealLiveActivity.isStrategyMember){
						mPullToRefreshListView.setVisibility(View.GONE);
						mUnFindLL.setVisibility(View.VISIBLE);
						mRssStrategyLL.setVisibility(View.GONE);
					}else{
						 mPullToRefreshListView.setVisibility(View.GONE);
						 mUnFindLL.setVisibility(View.GONE);
						 mRssStrategyLL.setVisibility(View.VISIBLE);
					 }
				}else{
					showTip("没有更多数据");
				}
				// Both indicators are finished because this one callback serves pull-down,
				// pull-up, the timer and refreshData.
				mPullToRefreshListView.onPullDownRefreshComplete();
				mPullToRefreshListView.onPullUpRefreshComplete();
			}

			@Override
			public void onRequestError()
			{
				mPullToRefreshListView.onPullDownRefreshComplete();
				mPullToRefreshListView.onPullUpRefreshComplete();
				showErrMsg("加载失败");
			}
		});
		request.action();
		((DealLiveActivity)getActivity()).loadDataByFrag();
	}

	@Override
	public void setListener()
	{
		mListView.setOnItemClickListener(new typeLiveRealTime());
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				loadData(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				loadData(false);
			}

		});
		mRssStrategyLL.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(SharePrefConfig.isLogined(getActivity())){
					Intent intent = new Intent(getActivity(),CreateOrderActivity.class);
					// Hands the order screen the deal held statically on DealLiveActivity.
					intent.putExtra("DealData", DealLiveActivity.mDealData);
					startActivity(intent);
				}else{
					toLogin();
				}
			}
		});
	}
	
	/**
	 * Opens the confirm dialog only if it is not already showing, so repeated taps don't stack
	 * dialogs. Confirm opens LoginActivity; both buttons dismiss the dialog.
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

	class typeLiveRealTime implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			if(SharePrefConfig.isLogined(getActivity())){
				Intent intent = new Intent(getActivity(), DealLivePositonsTypeDetailActivity.class);
				// The ticket comes from the adapter item at the clicked position.
				intent.putExtra(TICKET, mDealLiveCurrentPositionsAdapter.getItem(position).getTicket());
				startActivity(intent);
			}else{
				toLogin();
			}
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
	 * the timed reloads run on that thread.
	 */
	Handler handler = new Handler();
	Runnable runnable = new Runnable()
	{
		public void run()
		{
			// Reloads page 1, then re-posts itself so the cycle repeats every TIME_INTERVAL until
			// onDestroy removes it.
			loadData(true);
			handler.postDelayed(this, TIME_INTERVAL);
		}
	};

}
