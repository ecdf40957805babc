/*
 * Hosts the app's four bottom tabs, swapping child fragments inside frag_container and
 * reconfiguring the shared title bar for each tab. initBlock builds the menu bar and shows tab 0.
 * It then starts a local database lookup; the newest record's timestamp is sent to the server to
 * decide whether menu item 2 gets a red dot. A menu tap updates mCurrIndex, the title bar, the
 * visible fragment and the RSS badge in that order, and title-button taps are dispatched by both
 * mCurrIndex and the button slot. onResume refreshes the subscribed-article count only for a
 * logged-in user, and onActivityResult forwards login and home-refresh results to whichever child
 * is current.
 */
package cn.brirevio.artist.ui.frag;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.activity.RecentlyActivityInfo;
import cn.brirevio.artist.data.activity.response.RecentlyActivityInfoResponse;
import cn.brirevio.artist.data.article.rss.RssCount;
import cn.brirevio.artist.data.article.rss.response.RssCountResponse;
import cn.brirevio.artist.db.dao.ActivityInfoDao;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.activity.RecentlyActivityRequest;
import cn.brirevio.artist.http.request.article.rss.RssCountRequest;
import cn.brirevio.artist.ui.EditOptionalActivity;
import cn.brirevio.artist.ui.KeyWordsSearchActivity;
import cn.brirevio.artist.ui.LoginActivity;
import cn.brirevio.artist.ui.NewMainActivity;
import cn.brirevio.artist.ui.RssArticleActivity;
import cn.brirevio.artist.ui.SearchActivity;
import cn.brirevio.artist.ui.weipan.WeiPanMainActivity;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.widget.CMenuBarView;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.dialog.CustomDialog;

import java.text.SimpleDateFormat;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class FragMain extends FragBase {
	
	/**
	 * Color resource ids handed to CMenuBarView.setData in initBlock as the selected text color,
	 * normal text color and top-line color.
	 */
	public static int menubar_tc_h = R.color.blue_tab;
	public static int menubar_tc_n = R.color.text_mini_gray_color;
	public static int menutbar_topline_c = R.color.blue_tab;

	//存储导航栏的名称
	private String[] mBarNames = new String[] {"策略","行情","交易","我"};
	//存储选中状态的图标id
	private int[] icon_h = new int[] {R.drawable.strategy_h,R.drawable.market_h,R.drawable.find_h,R.drawable.me_h};
	//存储正常状态的图标id
	private int[] icon_n = new int[] {R.drawable.strategy_n,R.drawable.market_n,R.drawable.find_n,R.drawable.me_n};
	//记录当前页面的下标值
	private int mCurrIndex = 0;
	/**
	 * Red dot beside the title bar's subscription button; only setBadgeView changes its
	 * visibility.
	 */
	private ImageView mRssRedCircle;
	private String titleText = null;
	/**
	 * Latest subscribed-article count from showRssCount; it stays 0 until a successful response,
	 * and 0 keeps the red circle hidden.
	 */
	private int rss_count;
	//记录上次显示的fragment标识
	private String mLastFragTag;
	//中间的标题栏
	private CTitleBar mTitleBar;
	//底部的菜单栏
	private CMenuBarView mMenuBarView;
	/**
	 * Child fragment made visible last by showContentFragByIndex; onActivityResult type-checks it
	 * before forwarding a result.
	 */
	private FragBase currentFrag;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private CustomDialog logoutDialog;
	private long exitTime = 0;
	
	
	/**
	 * Filled on the background thread by quertRecentlyActivity and then read in onPostExecute on
	 * the main thread.
	 */
	private List<RecentlyActivityInfo> list = null;

	@Override
	public void initBlock() {
		this.setContentView(R.layout.frag_main);
		mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
		// Tab 0 is shown first, so the title bar starts in the home configuration to match
		// showContentFragByIndex(0) below.
		initTitleBar(0);
		mMenuBarView = (CMenuBarView) findViewById(R.id.tabbar);
		mMenuBarView.setData(mBarNames, icon_n, icon_h, 
				menubar_tc_n, menubar_tc_h, menutbar_topline_c);
		mRssRedCircle = (ImageView) findViewById(R.id.iv_rss_red_circle);
		showContentFragByIndex(0);
		// Runs asynchronously; the menu bar must already be set up, because a successful server
		// reply calls showOrHideRedIcon on it.
		quertRecentlyActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only logged-in users query the count; otherwise rss_count is left unchanged.
		if(SharePrefConfig.isLogined(NewMainActivity.mInstance))
			showRssCount();
	}

	
	public void toLogin() {
		// The dialog is built once and reused; the isShowing check keeps a repeated call from
		// showing it again while it is open.
		if (logoutDialog == null) {
			CustomDialog.Builder builder = new CustomDialog.Builder(
					NewMainActivity.mInstance);

			builder.setTitle("提示信息");
			builder.setMessage("您还未登录是否立即去登录？");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					startActivity(new Intent(NewMainActivity.mInstance,
							LoginActivity.class));
					dialog.dismiss();
				}

			});
			builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			logoutDialog = builder.create();
		}
		if (!logoutDialog.isShowing()) {
			logoutDialog.show();
		}
	}


	@Override
	public void setListener() {
		mMenuBarView.setOnItemClickListener(new cn.brirevio.artist.widget.CMenuBarView.OnItemClickListener() {
			@Override
			public void onItemClick(int index) {
				// mCurrIndex is updated first because the title-button handler and showRssCount's
				// callback both read it.
				mCurrIndex = index;
				initTitleBar(index);
				showContentFragByIndex(index);
				setBadgeView(index);
			}
		});

		mTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

			@Override
			public void onTitleButtonClicked(int buttonType) {
				// 处理标题栏点击事件
				if (mCurrIndex == 0) {
					// Button types match the slots set in initTitleBar. On the home tab, slot 2
					// opens subscribed articles for a logged-in user and otherwise asks to log in,
					// and slot 4 opens keyword search.
					switch (buttonType) {
					case 2:// 订阅文章
						if (SharePrefConfig.isLogined(NewMainActivity.mInstance)) {
							startActivity(new Intent(NewMainActivity.mInstance,
									RssArticleActivity.class));
						} else {
							toLogin();
						}
						break;
					case 4:// 搜索
						Intent intent = new Intent(NewMainActivity.mInstance,
								KeyWordsSearchActivity.class);
						startActivity(intent);
						break;
					default:
						break;
					}
				} else if (mCurrIndex == 2) {
					// On the trading tab only slot 4 reacts; initTitleBar clears slots 2 and 3 for
					// this tab.
					switch (buttonType) {
					case 4:// 微盘
						Intent intent = new Intent(NewMainActivity.mInstance,
								WeiPanMainActivity.class);
						startActivity(intent);
						break;
					default:
						break;
					}
				}else if (mCurrIndex == 1) {
					// On the market tab, slot 2 (labelled 编辑 by initTitleBar) opens the
					// optional-stock editor and slot 4 opens stock search.
					switch (buttonType) {
					case 2:// 编辑自选股
						Intent intentLeft = new Intent(NewMainActivity.mInstance,
								EditOptionalActivity.class);
						startActivity(intentLeft);
						break;
					case 4:// 搜索
						Intent intent = new Intent(NewMainActivity.mInstance,
								SearchActivity.class);
						startActivity(intent);
						break;
					default:
						break;
					}
				}
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 10 is ignored. Code 1 with result 10 refreshes the home fragment, and
		// FragMine.WX_LOGIN_SUCC (13) with RESULT_OK refreshes the login area of FragMineNew. Each
		// result is applied only when the matching fragment is the current one, so a result that
		// arrives after a tab switch is dropped.
		if(requestCode != 10){
			if(requestCode == 1){
				//刷新首页
				if(resultCode == 10 && currentFrag instanceof FragHome){
					FragHome frag = (FragHome) currentFrag;
					if (frag != null) {
						frag.setChangelView();
					}
				}
			}
			else if(requestCode == FragMine.WX_LOGIN_SUCC){
				//登录成功
				if(resultCode == Activity.RESULT_OK && currentFrag instanceof FragMineNew){
					FragMineNew frag = (FragMineNew) currentFrag;
					if(frag != null){
						frag.resetLoginFrame();
					}
				}
			}
		}
	}

	public CTitleBar getTitleBar() {
		return mTitleBar;
	}
	
	/**
	 * Sets title-bar slots 2 to 4 for each tab, overwriting the slots the previous tab used. Tab 3
	 * hides the bar entirely, and an index outside 0 to 3 changes nothing.
	 */
	public void initTitleBar(int index) {
		switch (index) {
		case 0:
			mTitleBar.setVisibility(View.VISIBLE);
			mTitleBar.setIcon(2, R.drawable.rss_count_icon);
			mTitleBar.setTitle("图表家");
			mTitleBar.setIcon(3, null);
			mTitleBar.setIcon(4, R.drawable.search);
			break;
		case 1:
			mTitleBar.setVisibility(View.VISIBLE);
			mTitleBar.setTitle("行情");
			mTitleBar.setText(2, "编辑");
			mTitleBar.setIcon(3, null);
			mTitleBar.setIcon(4, R.drawable.search);
			break;
		case 2:
			mTitleBar.setVisibility(View.VISIBLE);
			mTitleBar.setTitle("交易");
			mTitleBar.setText(2, null);
			mTitleBar.setIcon(3, null);
			mTitleBar.setText(4, null);
			break;
		case 3:
			mTitleBar.setVisibility(View.GONE);
			mTitleBar.setTitle("图表家");
			mTitleBar.setText(2, null);
			mTitleBar.setIcon(3, null);
			mTitleBar.setIcon(4, null);
			break;
		}
	}

	/**
	 * 查询订阅文章数量
	 */
	public void showRssCount() {
		// The member id is read from the user_info preferences. action() returns at once, and the
		// result arrives later through the listener.
		RssCountRequest rssCountRequest = new RssCountRequest(
				NewMainActivity.mInstance, SharePrefUtils.getInt(
						NewMainActivity.mInstance, "user_info",
						"member_id"));
		rssCountRequest
				.setRequestListener(new AsyncStringRequest.OnRequestListener() {

					@Override
					public void onRequestSuccess(Object response) {
						RssCountResponse rssCountResponse = (RssCountResponse) response;
						if (rssCountResponse.isSuccess()) {
							if (rssCountResponse.getData() != null
									&& !rssCountResponse.getData().isEmpty()) {
								// Only the first item's count is used. The badge is refreshed for
								// the current tab, so the red circle appears only if tab 0 is
								// showing.
								rss_count = ((RssCount) rssCountResponse.getData().get(0))
										.getCount();
								setBadgeView(mCurrIndex);
							}
						}
					}

					@Override
					public void onRequestError() {

					}
				});
		rssCountRequest.action();
	}


	/**
	 * Hides the previously shown child, then either shows the existing child with the target tag
	 * or creates and adds a new one. Each tab's fragment is therefore created at most once and
	 * keeps its state while hidden. Example: going 0 → 1 → 0 hides FragHome and adds FragHQ, then
	 * hides FragHQ and shows the saved FragHome.
	 */
	public void showContentFragByIndex(int index) {
		String currTag = getFragTagByIndex(index);
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		// Reference comparison matches here because getFragTagByIndex returns the same literal or
		// constant for a given index. Reselecting the current tab does nothing, and its
		// transaction is never committed.
		if (mLastFragTag != currTag) {
			if (mLastFragTag != null) {
				FragBase oldFrag = (FragBase) fm.findFragmentByTag(mLastFragTag);
				if (oldFrag != null) {
					ft.hide(oldFrag);
				}
			}
			FragBase frag = (FragBase) fm.findFragmentByTag(currTag);
			if (frag == null) {
				frag = createByIndex(index);
				// The fragment is added under its own getFragTag(), which has to equal the tag
				// from getFragTagByIndex for findFragmentByTag to find it on later switches.
				ft.add(R.id.frag_container, frag, frag.getFragTag());
			} else {
				ft.show(frag);
			}
			ft.commit();

			// These fields are set right after commit, which is scheduled rather than run
			// immediately, so currentFrag may not be attached yet.
			currentFrag = frag;
			mLastFragTag = currTag;
		}
	}


	/**
	 * 显示标示
	 */
	public void setBadgeView(int currIndex) {
		// Only tab 0 can show the red circle, and only when rss_count is non-zero; every other
		// known tab hides it.
		switch (currIndex) {
		case 0:
			if (rss_count == 0) {
				mRssRedCircle.setVisibility(View.GONE);
			} else {
				mRssRedCircle.setVisibility(View.VISIBLE);
			}
			break;
		case 1:

			mRssRedCircle.setVisibility(View.GONE);
			break;
		case 2:
			mRssRedCircle.setVisibility(View.GONE);
			break;
		case 3:
			mRssRedCircle.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Maps a tab index to the tag used to find its fragment. Indexes outside 0 to 3 fall back to
	 * the home tag, matching createByIndex's fallback.
	 */
	public String getFragTagByIndex(int index) {
		String s;
		switch (index) {
		case 0:
			s = "FragHome";
			break;
		case 1:
			s = "FragHQ";
			break;
		case 2:
			s = FragBusiness.TAG;
			break;

		case 3:
			s = FragMineNew.TAG;
			break;
		default:
			s = "FragHome";
			break;
		}
		return s;
	}

	/**
	 * Must stay in step with getFragTagByIndex, because the fragment created for an index is later
	 * looked up by that index's tag.
	 */
	public FragBase createByIndex(int index) {
		FragBase f;

		switch (index) {
		case 0:
			f = new FragHome();
			break;
		case 1:
			f = new FragHQ();
			break;
		case 2:
			f = new FragBusiness();
			break;

		case 3:
			f = new FragMineNew();
			break;
		default:
			f = new FragHome();
			break;
		}
		return f;
	}
	
	
	
	
	
	/**查询本地数据库动态信息
	 */
	public void quertRecentlyActivity() {
		// The database read runs off the main thread. The Boolean result only says whether any
		// record exists; the list itself is passed through the field.
		AsyncTask<Void, Void, Boolean> asyncTask = new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				ActivityInfoDao activityInfoDao = new ActivityInfoDao(NewMainActivity.mInstance);
				list = activityInfoDao.queryRecentlyActivity();
				if(list != null && !list.isEmpty()){
					return true;
				}
				return false;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				if(result){
					try {
						// Only the first record's create_time is sent. Any exception while reading
						// it is caught, and no request is made.
						RecentlyActivityInfo activityInfo = list.get(0);
						loadData(activityInfo.getCreate_time());
					} catch (Exception e) {
						
					}
				}
			}
		};
		asyncTask.execute();

	}
	
	
	public void loadData(String create_time) {
		// A null or empty timestamp skips the server call. On success with a non-empty data list,
		// the menu bar's red icon at index 2 is shown; on error, 加载失败 is displayed.
		if(create_time != null && !TextUtils.isEmpty(create_time)){
			RecentlyActivityRequest request = new RecentlyActivityRequest(NewMainActivity.mInstance,
					create_time);
			request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

				@Override
				public void onRequestSuccess(Object response) {
					RecentlyActivityInfoResponse resp = (RecentlyActivityInfoResponse) response;
					if(resp != null && resp.isSuccess()){
						if(resp.getData() != null && !resp.getData().isEmpty()){
							mMenuBarView.showOrHideRedIcon(true, 2);
						}
					}
				}

				@Override
				public void onRequestError() {
					showErrMsg("加载失败");
				}
			});
			request.action();
		}
	}
	
	/**
	 * Returns the menu bar found in initBlock; it is null before initBlock runs.
	 */
	public CMenuBarView getButtomBarView() {
		return mMenuBarView;
	}

}
