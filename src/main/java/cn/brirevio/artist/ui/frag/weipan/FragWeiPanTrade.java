/*
 * Shows the trading screen: a header with the login state, and a pull-to-refresh scroll view
 * holding a three-tab pager with one product page per tab. Two requests feed it. The product list
 * is fetched once at setup and grouped by product number into the static linkMapProduct, which the
 * pages read. The quote list is fetched on pull-down, on tab change and every TIME_INTERVAL while
 * resumed, and is handed only to the page at CurrentPagerIndex. The header is redrawn on resume
 * and on each "login" or "logout" broadcast, including the one this class sends after a successful
 * re-login from its password dialog.
 */
package cn.brirevio.artist.ui.frag.weipan;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.LazyFragmentPagerAdapter;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.component.WeiPanLoginRefreshSerivice;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.weipan.Product;
import cn.brirevio.artist.data.weipan.ProductQuote;
import cn.brirevio.artist.data.weipan.TokenData;
import cn.brirevio.artist.data.weipan.response.ProductListResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanLoginRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanProducListRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanProductQuoteRequest;
import cn.brirevio.artist.ui.weipan.WeiPanLoginActivity;
import cn.brirevio.artist.ui.weipan.WeiPanMainActivity;
import cn.brirevio.artist.ui.weipan.WeiPanforgetPwdActivity;
import cn.brirevio.artist.utils.DispalyUtils;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.CircleImageView;
import cn.brirevio.artist.widget.CustomScrollView;
import cn.brirevio.artist.widget.SlidingTabStrip;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshBase;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FragWeiPanTrade extends FragBase {
    public static final String TAG = FragWeiPanTrade.class.getSimpleName();
    private CTitleBar mTitleBar;
	private TextView tvUserName;
	private CircleImageView mUserIcon;
	private LinearLayout contentView;
	private WeiPanTradeFragPageAdapter mWeiPanTradeFragPageAdapter;
	private ViewPager mViewPager;
	private int CurrentPagerIndex = 0;//当前选中的商品 0银，1原油,2铜
	private SlidingTabStrip mSlidingTabStrip;
	private List<Fragment> fragments;
	private BroadcastReceiver mReceiver;
	private Dialog putPwdDilog;
	private List<ProductQuote> productQuoteList;
	private PullToRefreshScrollView refreshView;
	/**
	 * Polling period in milliseconds: 5*1000 = 5000, so quotes are refetched every five seconds
	 * while the fragment is resumed.
	 */
	public static final long TIME_INTERVAL = 5*1000;
	private List<Product> productList;
	/**
	 * Static grouping of the product list by product number, filled by ProductCategory and read by
	 * each FragWeiPanTradeProduct with its own product code; key order follows the first
	 * appearance of each number in the server list.
	 */
	public static Map<String, List<Product>> linkMapProduct = new LinkedHashMap<String, List<Product>>();
	// 定时刷新数据
    Handler handler = new Handler();
    Runnable runnable = new Runnable()
    {
        @Override
        public void run()
        {
        	loadProductQuoteData();
            // Re-posting itself after each fetch keeps the loop running until removeCallbacks in
            // onPause or onDestroy.
            handler.postDelayed(this, TIME_INTERVAL);
        }
    };
	@Override
	public void initBlock() {
		setContentView(R.layout.frag_wei_pan_trade);
		tvUserName = (TextView) findViewById(R.id.username);
		mUserIcon = (CircleImageView) findViewById(R.id.user_icon);
		refreshView=(PullToRefreshScrollView) findViewById(R.id.scrollview);
		// The pager layout is inflated with no parent and added to the scroll view's inner view
		// further down, so the tabs and pages scroll inside the pull-to-refresh view.
		contentView = (LinearLayout) LayoutInflater.from(WeiPanMainActivity.mInstance).inflate(R.layout.sliding_tab_pager,
                null);
		mTitleBar = (CTitleBar) contentView.findViewById(R.id.c_titlebar);
        mTitleBar.setVisibility(View.GONE);
        mViewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
        mSlidingTabStrip = (SlidingTabStrip) contentView.findViewById(R.id.slidingtab);
        mSlidingTabStrip.setTextSize(DispalyUtils.switch2sp(getActivity(), 16));
        // The views must be looked up before resetLoginFrame and initFragment, because both write
        // to them.
        resetLoginFrame();
        initFragment();
        refreshView.getRefreshableView().addView(contentView);
        // Shows the time of the last successful quote fetch, which loadProductQuoteData saves on
        // each success.
        refreshView.setLastUpdatedLabel(SharePrefConfig.getWPTradeRefreshTime(WeiPanMainActivity.mInstance));
        mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				resetLoginFrame();
			}

		};
		IntentFilter mIntentFilter = new IntentFilter();
		// These action strings must match the ones sent with sendBroadcast; login() below sends
		// "login" after re-authenticating.
		mIntentFilter.addAction("logout");
		mIntentFilter.addAction("login");
		// Registered on the activity instance, not on this fragment; onDestroy unregisters it
		// through the same instance.
		WeiPanMainActivity.mInstance.registerReceiver(mReceiver, mIntentFilter);
		// Starts the refresh indicator at setup; loadProductQuoteData ends it with
		// onPullDownRefreshComplete on both success and error.
		refreshView.doPullRefreshing(false, 30);
		// The product list is fetched only here, while quotes are polled again and again.
		loadProductData();
	}
	@Override
	public void onResume() {
		super.onResume();
		resetLoginFrame();
		// The first tick of the polling loop, from then on the runnable re-posts itself; it runs
		// while the screen is in front, and onPause stops it.
		handler.postDelayed(runnable, TIME_INTERVAL);
	}

	@Override
	public void onPause() {
		super.onPause();
		handler.removeCallbacks(runnable);
	}
	
	/**
	 * Redraws the header in three states. Logged in shows the stored user name and the logged-in
	 * icon. Logged out but timed out keeps the stored name with the default icon, because a click
	 * then asks only for the password. Otherwise the header shows a login prompt and the default
	 * icon.
	 */
	private void resetLoginFrame(){
		if (SharePrefConfig.isWeiPanLogined(WeiPanMainActivity.mInstance)) {
			String userName = SharePrefUtils.getString(WeiPanMainActivity.mInstance,
					"weipan_info", "user_name");
			tvUserName.setText(userName);
			mUserIcon.setBorderColor(Color.parseColor("#95bfff"));
			mUserIcon.setImageResource(R.drawable.ic_wplogined_user_icon);
		}else {
			if (SharePrefConfig.isWeiPanLoginTimeOut(WeiPanMainActivity.mInstance)) {
				String userName = SharePrefUtils.getString(WeiPanMainActivity.mInstance,
						"weipan_info", "user_name");
				tvUserName.setText(userName);
			}else{
				tvUserName.setText("请登录");
			}
			mUserIcon.setBorderColor(Color.parseColor("#95bfff"));
			mUserIcon.setImageResource(R.drawable.deflut_user_icon_n);
		}
	}
	
	@Override
	public void onDestroy() {
		handler.removeCallbacks(runnable);
		// The null check and reset keep the receiver from being unregistered twice, which Android
		// rejects with IllegalArgumentException.
		if (mReceiver != null) {
			WeiPanMainActivity.mInstance.unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public void setListener() {
		// The name and the icon follow the same three-way rule: a tip when logged in, the password
		// dialog when the session timed out, and the full login screen otherwise.
		tvUserName.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (SharePrefConfig.isWeiPanLogined(WeiPanMainActivity.mInstance)) {
					showTip("您已经登录，切换账号请选退出登录");
				} else {
					if(SharePrefConfig.isWeiPanLoginTimeOut(WeiPanMainActivity.mInstance)){
						putPwdDilog();
					}
					else{
						startActivity(new Intent(WeiPanMainActivity.mInstance, WeiPanLoginActivity.class));
					}
				}
			}
		});
		mUserIcon.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (SharePrefConfig.isWeiPanLogined(WeiPanMainActivity.mInstance)) {
					showTip("您已经登录，切换账号请选退出登录");
				}else {
					if(SharePrefConfig.isWeiPanLoginTimeOut(WeiPanMainActivity.mInstance)){
						putPwdDilog();
					}
					else{
						startActivity(new Intent(WeiPanMainActivity.mInstance, WeiPanLoginActivity.class));
					}
				}
			}
		});
		refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<CustomScrollView>() {
			@Override
            public void onPullDownToRefresh(PullToRefreshBase<CustomScrollView> refreshView) {
				loadProductQuoteData();
            }
			@Override
            public void onPullUpToRefresh(PullToRefreshBase<CustomScrollView> refreshView) {
            }
        });
		mSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				
				// The index must be updated first, because both calls below read CurrentPagerIndex
				// to pick the page.
				CurrentPagerIndex = position;
				loadProductQuoteData();
				initTradeProductList();
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels)
			{
				
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
				
			}

		});
	}

	/**
	 * 获取交易的 商品数据
	 */
	public void loadProductQuoteData(){
		// When the host activity instance is null, no request is made and any running pull-down
		// indicator is not completed here.
		if (WeiPanMainActivity.mInstance!=null) {
			WeiPanProductQuoteRequest request = new WeiPanProductQuoteRequest(WeiPanMainActivity.mInstance);
			request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
				
				@Override
				public void onRequestSuccess(Object response) {
					// The time is saved before the list is checked, so an empty but successful
					// response still counts as a refresh.
					SharePrefConfig.saveWPTradeRefreshTime(WeiPanMainActivity.mInstance, new Date());
					refreshView.setLastUpdatedLabel(SharePrefConfig.getWPTradeRefreshTime(WeiPanMainActivity.mInstance));
					productQuoteList = (List<ProductQuote>) response;
					if (productQuoteList != null && !productQuoteList.isEmpty()) {
						// Only the visible page gets the quotes; other pages get them when they
						// are selected, through onPageSelected.
						initProductQuoteFrame(CurrentPagerIndex);
					}
					refreshView.onPullDownRefreshComplete();
				}
				
				@Override
				public void onRequestError() {
					// A failure only stops the indicator, and the previous quotes stay on screen.
					refreshView.onPullDownRefreshComplete();
				}
			});
			request.action();
		}
    }
	
	/**
	 * 给不同的Fragment填数据
	 * @param position
	 */
	private void initProductQuoteFrame(int position){
		// getItem returns the pre-built instance from fragments, not a new one, so the update
		// reaches the page the pager shows. The whole list is passed, and the page keeps only the
		// quote whose contract matches its product code.
		FragWeiPanTradeProduct frag= (FragWeiPanTradeProduct) mWeiPanTradeFragPageAdapter.getItem(position);
		Bundle bundle =new Bundle();
		bundle.putSerializable(FragWeiPanTradeProduct.PRODUCT_QUOTE_LIST, (Serializable)productQuoteList);
		frag.updateContent(bundle);
	}
	/**
	 * 获取所有的可交易商品代码
	 */
	public void loadProductData(){
		WeiPanProducListRequest request = new WeiPanProducListRequest(WeiPanMainActivity.mInstance);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
			
			@Override
			public void onRequestSuccess(Object response) {
				ProductListResponse resp = (ProductListResponse) response;
    			// A null response or a request error leaves linkMapProduct as it was; a failure
    			// response shows its description as a tip.
    			if (resp!=null) {
					if (resp.isSuccess()) {
						productList = resp.getData();
						if (productList != null && !productList.isEmpty()) {
							ProductCategory(productList);
							if (!linkMapProduct.isEmpty()) {
								initTradeProductList();
							}
						}
					} else {
						showTip(resp.getDesc());
					}
				}
			}
			
			@Override
			public void onRequestError() {
				
			}
		});
		request.action();
	}
	private void initTradeProductList(){
		// Reads linkMapProduct through the page's own code, so it needs ProductCategory to have
		// run first; when called from onPageSelected before the list arrives, the page gets null.
		FragWeiPanTradeProduct frag= (FragWeiPanTradeProduct) mWeiPanTradeFragPageAdapter.getItem(CurrentPagerIndex);
		frag.setProduectListData();
	}
	/**
	 * Groups products by product number. For example, numbers A, B, A in that order give {A:
	 * [first, third], B: [second]}. The map is cleared first so that a reload does not append to
	 * old groups.
	 */
	private void ProductCategory(List<Product> items){
		linkMapProduct.clear();
		for (Product product : items) {
			if (!linkMapProduct.containsKey(product.getProductNo())) {
				List<Product> productList = new ArrayList<Product>();
				productList.add(product);
				linkMapProduct.put(product.getProductNo(), productList);
			} else {
				linkMapProduct.get(product.getProductNo()).add(product);
			}
		}
	}
	
	@Override
	public String getFragTag() {
		return TAG;
	}

	/**
	 * initFragment matches these titles to its fragments by index, and getCount uses this array's
	 * length, so both must have three entries in the same order.
	 */
	public String[] tabTitles = new String[] { "粤银", "粤油", "粤铜" };

	private void initFragment()
	{
		if (fragments == null)
		{
			fragments = new ArrayList<Fragment>();
		}
		fragments.add(FragWeiPanTradeProduct.newInstance("XAG1"));
		fragments.add(FragWeiPanTradeProduct.newInstance("OIL"));
		fragments.add(FragWeiPanTradeProduct.newInstance("CU"));
		mWeiPanTradeFragPageAdapter = new WeiPanTradeFragPageAdapter(getChildFragmentManager());
		mViewPager.setAdapter(mWeiPanTradeFragPageAdapter);
		mSlidingTabStrip.setViewPager(mViewPager);
		mViewPager.setCurrentItem(0);
	}

	class WeiPanTradeFragPageAdapter extends LazyFragmentPagerAdapter
	{

		public WeiPanTradeFragPageAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			return fragments.get(position);
		}

		@Override
		public int getCount()
		{
			return tabTitles.length;
		}

		@Override
		public CharSequence getPageTitle(int position)
		{

			return tabTitles[position];
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			return super.instantiateItem(container, position);
		}

	}
	/**
	 * 登录对话版
	 */
	public void putPwdDilog() {
		// The dialog is built once and reused, so the password field and its listeners persist
		// between showings. setCancelable(false) blocks cancelling by outside touch and by back,
		// and the key listener below brings back dismissal on back.
		if (putPwdDilog == null) {
			putPwdDilog = new Dialog(WeiPanMainActivity.mInstance,R.style.Cus_dialog);
			putPwdDilog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			putPwdDilog.setCancelable(false);
			View view = initDialogView();
			putPwdDilog.getWindow().setContentView(view);
			// The width is 11/12 of the window, e.g. 1080 px gives 990 px; the height wraps the
			// content.
			putPwdDilog.getWindow().setLayout(DispalyUtils.getWindowWidth(WeiPanMainActivity.mInstance) * 11 / 12, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		if (!putPwdDilog.isShowing()) {
			putPwdDilog.show();
		}
		
		// Set again on each call. Back dismisses the dialog and returns true to consume the key,
		// while other keys pass through.
		putPwdDilog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean result = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					putPwdDilog.dismiss();
					result = true;
				}
				return result;
			}
		});
	}

	/**
	 * 初始化 dialog对话框 ，用来 重新登录用
	 * @return
	 */
	private View initDialogView() {
		final View putPwdView = LayoutInflater.from(WeiPanMainActivity.mInstance).
				inflate(R.layout.weipan_put_pwd, null);
		final EditText etLoginPwd = (EditText) putPwdView.findViewById(R.id.etLoginPwd);
		TextView tvForgetPwd = (TextView) putPwdView.findViewById(R.id.tvForgetPwd);
		Button btnLogin = (Button) putPwdView.findViewById(R.id.btnLogin);
		tvForgetPwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(WeiPanMainActivity.mInstance, WeiPanforgetPwdActivity.class));
				putPwdDilog.dismiss();
			}
		});
		ImageView ivClose = (ImageView) putPwdView.findViewById(R.id.iv_close);
		ivClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				putPwdDilog.dismiss();
			}
		});
		btnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String loginPwd = etLoginPwd.getText().toString().trim();
				// The field is cleared before the request is sent, so the reused dialog never
				// shows the previous password.
				etLoginPwd.setText("");
				login(loginPwd);
			}
		});
		return putPwdView;
	}
	/**
	 * 重登录用
	 * @param loginPwd
	 */
	private void login(String loginPwd){
		// The stored user name is sent as the phone number; an empty trimmed password stops before
		// any request.
		String phoneNum = SharePrefUtils.getString(WeiPanMainActivity.mInstance, "weipan_info", "user_name");
		if(TextUtils.isEmpty(loginPwd)){
			showTip("密码不能为空");
		}else{
			WeiPanLoginRequest request = new WeiPanLoginRequest(WeiPanMainActivity.mInstance, phoneNum, loginPwd);
			request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
				
				@Override
				public void onRequestSuccess(Object response) {
					TokenData mTokenData = (TokenData) response;
					if(mTokenData!=null){
						if(!TextUtils.isEmpty(mTokenData.getAccess_token())){
					    	// With a token, both tokens are stored, the refresh service is
					    	// started, the dialog closes and "login" is broadcast so the receiver
					    	// from initBlock redraws the header.
					    	SharePrefConfig.saveWeiPanInfo(WeiPanMainActivity.mInstance, mTokenData.getAccess_token(),mTokenData.getRefresh_token());
					    	Intent intent = new Intent(WeiPanMainActivity.mInstance, WeiPanLoginRefreshSerivice.class);
							WeiPanMainActivity.mInstance.startService(intent);
					    	putPwdDilog.dismiss();
							WeiPanMainActivity.mInstance.sendBroadcast(new Intent("login"));
					    }else{
					    	// An empty access token is treated as a wrong password and closes the
					    	// dialog; a null response or a request error leaves it open with no
					    	// message.
					    	showTip("密码错误");
					    	putPwdDilog.dismiss();
					    }
					}
				}
				@Override
				public void onRequestError() {
					
				}
			});
			request.action();
		}
	}
}
