/*
 * Shows a pull-to-refresh list of recent activities. initBlock first fills the adapter from the
 * local database, then starts a pull-down refresh. The refresh listener calls loadData(true),
 * which fetches the list from the server and replaces the adapter's items. A successful fetch
 * stores the refresh time in shared preferences and shows it as the last-updated label. When a
 * request fails with no network, a no-network panel replaces the list; tapping the panel re-checks
 * the network before swapping back and refreshing. Tapping a row opens WebActivity with that row's
 * URL and title.
 */
package cn.brirevio.artist.ui.frag;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.ActivityInfoAdapter;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.activity.RecentlyActivityInfo;
import cn.brirevio.artist.data.activity.response.RecentlyActivityInfoResponse;
import cn.brirevio.artist.db.dao.ActivityInfoDao;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.activity.RecentlyActivityRequest;
import cn.brirevio.artist.ui.NewMainActivity;
import cn.brirevio.artist.ui.WebActivity;
import cn.brirevio.artist.utils.NetworkUtils;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshBase;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshListView;

import java.util.Date;
import java.util.List;

public class FragActivity extends FragBase
{
	public final static String TAG = FragActivity.class.getSimpleName();

	private PullToRefreshListView mPullRefreshView;
	private ActivityInfoAdapter mAdapter;
	private ListView mListView;
	/**
	 * Null when the adapter is built; loadData later assigns the server's list here.
	 */
	private List<RecentlyActivityInfo> datas;

	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	public void initBlock()
	{
		setContentView(R.layout.refresh_listview);
		mPullRefreshView = (PullToRefreshListView) findViewById(R.id.refresh_listview);
		mListView = mPullRefreshView.getRefreshableView();
		mListView.setDivider(null);
		// Only pull-down refresh is used; the pull-up callback below is empty.
		mPullRefreshView.setPullLoadEnabled(false);
		mAdapter = new ActivityInfoAdapter(NewMainActivity.mInstance, datas);
		mListView.setAdapter(mAdapter);
		// Cached rows are shown at once so the list is not empty while the network request runs;
		// the second argument is the same flag that loadData passes through as isClear.
		mAdapter.setItems(getRecentlyInfos(), true);
		mPullRefreshView.setLastUpdatedLabel(SharePrefConfig.getRecentlyActivityRefreshTime(NewMainActivity.mInstance));
		// Starts a pull-down refresh; the server load happens in the onPullDownToRefresh listener
		// registered in setListener.
		mPullRefreshView.doPullRefreshing(false, 10);
	}

	public void setListener()
	{
		findViewById(R.id.ll_not_network).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The list is restored only once a network is available; otherwise the panel stays
				// and a tip is shown.
				if (NetworkUtils.isNetworkAvailable(NewMainActivity.mInstance))
				{
					findViewById(R.id.ll_not_network).setVisibility(View.GONE);
					findViewById(R.id.refresh_listview).setVisibility(View.VISIBLE);
					mPullRefreshView.doPullRefreshing(false, 30);
				} else
				{
					showTip("网络不给力,请检查你的网络");
				}
			}
		});
		mPullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				loadData(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// getItem can return null, so a click on a position without an item does nothing.
				RecentlyActivityInfo info = mAdapter.getItem(position);
				if (info != null)
				{
					Intent intent = new Intent(NewMainActivity.mInstance, WebActivity.class);
					intent.putExtra("target_url", info.getUrl());
					intent.putExtra("web_title", info.getTitle());
					startActivity(intent);
				}
			}
		});
	}

	public String getFragTag()
	{
		return TAG;
	}

	// 从数据库查询信息
	public List<RecentlyActivityInfo> getRecentlyInfos()
	{
		return new ActivityInfoDao(NewMainActivity.mInstance).queryRecentlyActivity();
	}

	/**
	 * isClear is handed to the adapter's setItems along with the fetched list; the pull-down
	 * listener passes true.
	 */
	public void loadData(final boolean isClear)
	{
		RecentlyActivityRequest mRequest = new RecentlyActivityRequest(NewMainActivity.mInstance);
		mRequest.setRequestListener(new AsyncStringRequest.OnRequestListener()
		{
			@Override
			public void onRequestSuccess(Object response)
			{
				RecentlyActivityInfoResponse resp = (RecentlyActivityInfoResponse) response;
				if (resp != null)
				{
					if (resp.isSuccess())
					{
						SharePrefConfig.saveRecentlyActivityRefreshTime(NewMainActivity.mInstance, new Date());
						mPullRefreshView.setLastUpdatedLabel(SharePrefConfig.getRecentlyActivityRefreshTime(NewMainActivity.mInstance));
						// A null data list leaves the adapter showing the rows it already had.
						datas = resp.getData();
						if (datas != null)
						{
							mAdapter.setItems(datas, isClear);
						}
					} else
					{
						showTip(resp.getError_msg());
					}
				}
				// Runs whether the response is null, successful or an error reply, so the refresh
				// indicator stops in each case.
				mPullRefreshView.onPullDownRefreshComplete();
			}

			@Override
			public void onRequestError()
			{
				mPullRefreshView.onPullDownRefreshComplete();
				showErrMsg("加载失败");
				// The no-network panel replaces the list only when the device has no network;
				// other failures just show the error message.
				if (!NetworkUtils.isNetworkAvailable(NewMainActivity.mInstance))
				{
					findViewById(R.id.ll_not_network).setVisibility(View.VISIBLE);
					findViewById(R.id.refresh_listview).setVisibility(View.GONE);
				}
			}
		});
		mRequest.action();
	}
}
