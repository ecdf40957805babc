/*
 * Lists recent activities, first from rows cached by ActivityInfoDao and then from the server
 * through a pull-down refresh that calls loadData. A successful response stores and shows the
 * refresh time and replaces the adapter's items. A failure shows an error and, when offline, swaps
 * the list for a no-network panel whose tap retries. Every context comes from the static
 * NewMainActivity.mInstance, so that instance must exist before this screen builds.
 */
package cn.brirevio.artist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.ActivityInfoAdapter;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.activity.RecentlyActivityInfo;
import cn.brirevio.artist.data.activity.response.RecentlyActivityInfoResponse;
import cn.brirevio.artist.db.dao.ActivityInfoDao;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.activity.RecentlyActivityRequest;
import cn.brirevio.artist.utils.NetworkUtils;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshBase;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshListView;

import java.util.Date;
import java.util.List;

public class ActivitiesActivity extends BaseActivity {
	public static final String TAG = ActivitiesActivity.class.getSimpleName();

	private CTitleBar mCTitleBar;
	private ActivityInfoAdapter mAdapter;
	private PullToRefreshListView mPullRefreshView;
	private ListView mListView;
	private List<RecentlyActivityInfo> datas;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activities);
	}

	@Override
	public void initBlock() {
		mCTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
		mPullRefreshView = (PullToRefreshListView) findViewById(R.id.refresh_listview);
		mListView = mPullRefreshView.getRefreshableView();
		mListView.setDivider(null);
		// Pull-up loading is off, which is why onPullUpToRefresh is left empty.
		mPullRefreshView.setPullLoadEnabled(false);
		mAdapter = new ActivityInfoAdapter(NewMainActivity.mInstance, datas);
		mListView.setAdapter(mAdapter);
		// Shows the cached database rows at once, replacing any items, so the list is not empty
		// while the network request runs.
		mAdapter.setItems(getRecentlyInfos(), true);
		mPullRefreshView
				.setLastUpdatedLabel(SharePrefConfig
						.getRecentlyActivityRefreshTime(NewMainActivity.mInstance));
		// Triggers a pull-down refresh in code, which reaches onPullDownToRefresh and so
		// loadData(true) without user action.
		mPullRefreshView.doPullRefreshing(false, 10L);
	}

	@Override
	public void setListener() {
		findViewById(R.id.ll_not_network).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Retries only when connectivity is back: the panel is hidden, the list
						// restored and a refresh started; otherwise only a toast appears and
						// nothing changes.
						if (NetworkUtils.isNetworkAvailable(NewMainActivity.mInstance)) {
							findViewById(R.id.ll_not_network).setVisibility(
									View.GONE);
							findViewById(R.id.refresh_listview).setVisibility(
									View.VISIBLE);
							mPullRefreshView.doPullRefreshing(false, 30L);
						} else {
							showCusToast("网络不给力,请检查你的网络");
						}
					}
				});

		mPullRefreshView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						loadData(true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

					}

				});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				RecentlyActivityInfo info = mAdapter.getItem(position);
				// A null item is ignored rather than opening an empty page.
				if (info != null) {
					Intent intent = new Intent(NewMainActivity.mInstance,
							WebActivity.class);
					intent.putExtra("target_url", info.getUrl());
					intent.putExtra("web_title", info.getTitle());
					ActivitiesActivity.this.startActivity(intent);
				}
			}
		});

		mCTitleBar
				.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
					@Override
					public void onTitleButtonClicked(int buttonType) {
						switch (buttonType) {
						case 2:
							finish();
							break;
						}
					}
				});
	}

	public List<RecentlyActivityInfo> getRecentlyInfos() {
		return new ActivityInfoDao(NewMainActivity.mInstance).queryRecentlyActivity();
	}

	/**
	 * 加载最近活动
	 */
	public void loadData(final boolean isClear) {
		// isClear is forwarded to setItems, so true replaces the current items; every caller shown
		// passes true.
		RecentlyActivityRequest request = new RecentlyActivityRequest(
				NewMainActivity.mInstance);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
			@Override
			public void onRequestSuccess(Object response) {
				RecentlyActivityInfoResponse resp = (RecentlyActivityInfoResponse) response;
				if (resp != null) {
					if (resp.isSuccess()) {
						// The refresh time is saved and shown only on a successful response, so
						// failures keep the previous label.
						SharePrefConfig.saveRecentlyActivityRefreshTime(
								NewMainActivity.mInstance, new Date());
						mPullRefreshView
								.setLastUpdatedLabel(SharePrefConfig
										.getRecentlyActivityRefreshTime(NewMainActivity.mInstance));
						datas = resp.getData();
						// A null data list keeps whatever is shown, including cached rows.
						if (datas != null) {
							mAdapter.setItems(datas, isClear);
						}
					} else {
						showCusToast(resp.getError_msg());
                    }
                }
				// Reached after every success callback, including a null response or a server
				// error, so the refresh indicator always stops.
				mPullRefreshView.onPullDownRefreshComplete();
			}

			@Override
			public void onRequestError() {
				mPullRefreshView.onPullDownRefreshComplete();
				showErrMsg("加载失败");
				// With the network up the list stays visible and only the error message appears;
				// the panel replaces it only when offline.
				if (!NetworkUtils.isNetworkAvailable(NewMainActivity.mInstance)) {
					findViewById(R.id.ll_not_network).setVisibility(
							View.VISIBLE);
					findViewById(R.id.refresh_listview).setVisibility(
							View.GONE);
				}
			}

		});
		request.action();
	}
}
