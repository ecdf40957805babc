/*
 * Displays a list of system notices fetched from the server for a notice type passed in the
 * intent, and opens a detail screen when an item is tapped. initBlock sets up the list, reads the
 * type through initData and then triggers a refresh, whose listener calls loadData. loadData sends
 * the request and, on success, replaces datas, which the adapter and the item click handler both
 * read. A progress dialog is shown for each load and dismissed when a response or error arrives,
 * or when the activity pauses.
 */
package cn.brirevio.artist.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.SystemNoticesAdapter;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.system.SystemNotice;
import cn.brirevio.artist.data.system.SystemNoticeResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.system.SystemNoticesRequest;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.dialog.CustomProgress;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshBase;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshListView;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 系统通知列表
 * 
 */
public class SystemNoticesActivity extends BaseActivity {
	/**
	 * Extra key under which the tapped SystemNotice is passed to SystemMessgeActivity.
	 */
	public static final String SYSTEM_NOTICE = "system_notice";
	/**
	 * Extra key this activity reads its notice type from; a missing value becomes -1.
	 */
	public static final String TYPE = "type";
	private PullToRefreshListView mPullToRefreshListView;
	private CTitleBar mTitleBar;
	private ListView mListView;
	private SystemNoticesAdapter mSystemNoticesAdapter;
	/**
	 * Starts as null and is replaced by the server list on each successful load; item clicks index
	 * into it by position.
	 */
	private List<SystemNotice> datas = null;
	/**
	 * Notice type from the intent; loadData sends a request only when it is greater than zero.
	 */
	private int type;
	private CustomProgress mCustomProgress;
	/**
	 * Image shown in place of the list when a successful load returns no notices.
	 */
	private ImageView mUnFindImg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before the layout so showProgress normally reuses it; showProgress also
		// recreates it if it is null.
		mCustomProgress = CustomProgress.createProgressDialog(this, null);
		setContentView(R.layout.activity_system_notices);
	}

	@Override
	public void initBlock() {
		mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
		mUnFindImg = (ImageView) findViewById(R.id.iv_unfind);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.refresh_listview);
		// Both pull gestures are disabled, so loads come only from the programmatic refresh at the
		// end of initBlock.
		mPullToRefreshListView.setPullLoadEnabled(false);
		mPullToRefreshListView.setPullRefreshEnabled(false);
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDivider(null);
		mListView.setSelector(new BitmapDrawable());
		// The adapter starts with a null list; setItems later supplies the loaded notices.
		mSystemNoticesAdapter = new SystemNoticesAdapter(this, datas);
		mListView.setAdapter(mSystemNoticesAdapter);
		// 自定义头部信息
		mPullToRefreshListView.setLastUpdatedLabel(SharePrefConfig
				.getSystemNoticeRefreshTime(this));
		// The type must be read before the refresh below, because loadData checks it.
		initData();
		// 向后台请求数据
		mPullToRefreshListView.doPullRefreshing(false, 30);
	}

	@Override
	public void initData() {
		try {
			type = getIntent().getIntExtra(TYPE, -1);
		} catch (Exception e) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dismisses the progress dialog when the screen is paused, so it does not stay on screen
		// after the activity leaves the foreground.
		if (mCustomProgress != null) {
			mCustomProgress.dismiss();
		}
	}

	public void showProgress() {
		if (mCustomProgress == null) {
			mCustomProgress = CustomProgress.createProgressDialog(this, null);
		}
		mCustomProgress.show();
	}

	public void hideProgress() {
		if (mCustomProgress != null) {
			mCustomProgress.dismiss();
		}
	}

	@Override
	public void setListener() {
		// Title button type 2 closes the screen; other button types are ignored.
		mTitleBar
				.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
					@Override
					public void onTitleButtonClicked(int buttonType) {
						switch (buttonType) {
						case 2:
							finish();
							break;

						default:
							break;
						}
					}
				});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SystemNoticesActivity.this,
						SystemMessgeActivity.class);
				// Passes the notice at the tapped position, taken from the list that the last
				// successful load stored.
				intent.putExtra(SYSTEM_NOTICE,
						(Serializable) datas.get(position));
				startActivity(intent);
			}
		});
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					// Both refresh directions call the same full reload, since the list is not
					// paged.
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						loadData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						loadData();
					}
				});
	}

	private void loadData() {
		// The progress dialog is shown before the type check, so it also appears when type is zero
		// or less.
		showProgress();
		if (type > 0) {
			SystemNoticesRequest request = new SystemNoticesRequest(this, type);
			request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
				@Override
				public void onRequestSuccess(Object response) {
					hideProgress();
					SystemNoticeResponse resp = (SystemNoticeResponse) response;
					if (resp != null) {
						// Only a successful response updates the stored refresh time, the header
						// label, the list and the empty-state image; an unsuccessful one just ends
						// the refresh.
						if (resp.isSuccess()) {
							SharePrefConfig.saveSystemNoticeRefreshTime(
									SystemNoticesActivity.this, new Date());
							mPullToRefreshListView
									.setLastUpdatedLabel(SharePrefConfig
											.getSystemNoticeRefreshTime(NewMainActivity.mInstance));
							datas = resp.getData();
							// A null or empty list hides the list view and shows the empty image.
							// Any other list does the reverse.
							if (datas == null || datas.isEmpty()) {
								mUnFindImg.setVisibility(View.VISIBLE);
								mPullToRefreshListView.setVisibility(View.GONE);
							} else {
								mUnFindImg.setVisibility(View.GONE);
								mPullToRefreshListView
										.setVisibility(View.VISIBLE);
							}
							// The adapter gets the same list object that item clicks read, so
							// positions match.
							mSystemNoticesAdapter.setItems(datas, true);
						}
					} else {
						showCusToast("没有更多数据");
					}
					// Both completion calls run on every success path, so the refresh header
					// always resets whichever direction started the load.
					mPullToRefreshListView.onPullDownRefreshComplete();
					mPullToRefreshListView.onPullUpRefreshComplete();
				}

				@Override
				public void onRequestError() {
					// 弹出提示框警告
					showErrMsg("加载失败");
					mPullToRefreshListView.onPullDownRefreshComplete();
					mPullToRefreshListView.onPullUpRefreshComplete();
					hideProgress();
				}
			});
			request.action();
		}
	}

}
