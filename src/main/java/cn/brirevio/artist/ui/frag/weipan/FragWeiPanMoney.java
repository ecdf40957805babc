/*
 * Shows the WeiPan wallet screen: the saved user name, a login-dependent icon, and the usable,
 * frozen and total balances fetched with the stored access token. Balances load when the view is
 * built, on each resume, and when startRefresh posts message 10 to the handler; stopRefresh and
 * onPause cancel that pending message. A broadcast receiver registered in initBlock listens for
 * "login" and LOGOUT and redraws the name and icon. The logout dialog clears the saved login and
 * sends LOGOUT itself, so this fragment updates through its own receiver. Each menu row opens
 * another screen, and the recharge row opens a web page.
 */
package cn.brirevio.artist.ui.frag.weipan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.component.WeiPanLoginRefreshSerivice;
import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.weipan.response.UserAccountBalanceResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanUserAccountBalanceRequest;
import cn.brirevio.artist.ui.SystemNoticesActivity;
import cn.brirevio.artist.ui.WebActivity;
import cn.brirevio.artist.ui.weipan.WeiPanAccountMoneyLogActivity;
import cn.brirevio.artist.ui.weipan.WeiPanMainActivity;
import cn.brirevio.artist.ui.weipan.WeiPanMyWinnerSecuritiesActivity;
import cn.brirevio.artist.ui.weipan.WeiPanRulesActivity;
import cn.brirevio.artist.ui.weipan.WeiPanWithdrawActivity;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.widget.CircleImageView;
import cn.brirevio.artist.widget.dialog.CustomDialog;
import cn.brirevio.artist.widget.dialog.CustomProgress;

/**
 * 我的钱包
 */
public class FragWeiPanMoney extends FragBase {
	/**
     * TAG
     */
	public final static String TAG = FragWeiPanMoney.class.getSimpleName();

	/**
	 * 是否可以刷新，initBlock完成之后 isCanRefresh = true;
	 */
	private boolean isCanRefresh = false;
	/**
	 * 发送刷新的handler
	 */
	private Handler handler = new Handler() {
		// Message code 10 is the only one handled; it is the code startRefresh posts and
		// stopRefresh removes, so all three must agree on it.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 10:
				    loadUserAccountBalanceData();
					break;
			}

		};
	};
	
	/**
	 * Created in initBlock, and again by showProgress if it is null; each balance request shows it
	 * and both request callbacks dismiss it.
	 */
	private CustomProgress mCustomProgress;//正在加载圈
	
	private CircleImageView mUserIcon;//用户头像
	private TextView tvUserName;
	private LinearLayout mRecharge;
	private LinearLayout withdraw;//提现
	private LinearLayout MyWinnerSecuritiesLL;//中签
	private LinearLayout llAccountMoneyLog;//账户明细
	private LinearLayout llAnnouncement;
	private TextView tvUseableBalance;
	private TextView tvFrozenBalance;
	private TextView tvTotalBalance;
	private LinearLayout llRules;//规则
	private LinearLayout llLogout;//注销
	private CustomDialog logoutDialog;//退出对话框
	
	/**
	 * Registered on WeiPanMainActivity.mInstance rather than through this fragment, so onDestroy
	 * must unregister it from that same instance.
	 */
	private BroadcastReceiver mReceiver;// 登录/退出广播接收者
	
	/**
	 * Broadcast action that the logout dialog sends and that this fragment's own receiver also
	 * listens for.
	 */
	public static final String LOGOUT = "logout";
    
	@Override
	public void initBlock() {
		setContentView(R.layout.frag_wei_pan_money);
		
		// Built on the static main-activity instance, not getActivity(), as are the other dialogs
		// and intents in this class.
		mCustomProgress=CustomProgress.createProgressDialog(WeiPanMainActivity.mInstance, null);
		
		mUserIcon = (CircleImageView)findViewById(R.id.user_icon);
		tvUserName=(TextView) findViewById(R.id.user_name);
		mRecharge = (LinearLayout) findViewById(R.id.recharge);
		withdraw = (LinearLayout) findViewById(R.id.withdraw);
		llAccountMoneyLog = (LinearLayout) findViewById(R.id.llAccountMoneyLog);
		llRules = (LinearLayout) findViewById(R.id.llRules);
		llAnnouncement = (LinearLayout) findViewById(R.id.llAnnouncement);
		llLogout = (LinearLayout) findViewById(R.id.llLogout);
		tvUseableBalance = (TextView) findViewById(R.id.tvUseableBalance);
		tvFrozenBalance = (TextView) findViewById(R.id.tvFrozenBalance);
		tvTotalBalance = (TextView) findViewById(R.id.tvTotalBalance);
		
		MyWinnerSecuritiesLL = (LinearLayout) findViewById(R.id.MyWinnerSecuritiesLL);
		
		// The first fill of name, icon and balances happens here; onResume repeats both calls each
		// time the fragment comes back.
		resetLoginFrame();
		loadUserAccountBalanceData();
		
		// Any matching broadcast, login or logout, only rereads the saved name and login state;
		// balances are not reloaded here.
		mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                    resetLoginFrame();
            }
		};
		
		IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(LOGOUT);
        mIntentFilter.addAction("login");
        WeiPanMainActivity.mInstance.registerReceiver(mReceiver, mIntentFilter);
        
		// Set last, so a startRefresh call that arrives before the views are looked up posts
		// nothing.
		isCanRefresh = true;
	}
	
	/**
	 * Reads the name saved under "weipan_info", and a null or empty name falls back to a login
	 * prompt. The border colour is the same in both branches; only the icon image follows
	 * SharePrefConfig.isWeiPanLogined.
	 */
	private void resetLoginFrame(){
		String userName = SharePrefUtils.getString(WeiPanMainActivity.mInstance, "weipan_info", "user_name");
		userName = TextUtils.isEmpty(userName) ? "请登录" : userName;
		tvUserName.setText(userName);
		if(SharePrefConfig.isWeiPanLogined(WeiPanMainActivity.mInstance)){
			mUserIcon.setBorderColor(Color.parseColor("#95bfff"));
			mUserIcon.setImageResource(R.drawable.ic_wplogined_user_icon);
		}else{
			mUserIcon.setBorderColor(Color.parseColor("#95bfff"));
			mUserIcon.setImageResource(R.drawable.deflut_user_icon_n);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		resetLoginFrame();
		loadUserAccountBalanceData();
	}

	@Override
	public void onDestroy() {
		// mInstance is static and is null-checked before use. Nulling mReceiver afterwards keeps a
		// second onDestroy from unregistering it twice.
		if (mReceiver != null && WeiPanMainActivity.mInstance != null) {
			WeiPanMainActivity.mInstance.unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public void startRefresh() {
	    // Before initBlock finishes this does nothing, rather than queuing a load that would touch
	    // views not yet found.
	    if (isCanRefresh) {
            handler.sendEmptyMessage(10);
        }
	}

	@Override
	public void stopRefresh() {
	    // Drops only a load that is queued and not yet run; a request already sent still completes
	    // and updates the views.
	    if (handler.hasMessages(10)) {
            handler.removeMessages(10);
        }
	}
	
	@Override
    public void onPause() {
        super.onPause();
        if (mCustomProgress != null) {
            mCustomProgress.dismiss();
        }
        
        // Any exception from cancelling is swallowed, so it cannot escape onPause after the
        // progress dialog has been dismissed.
        try {
            stopRefresh();
        } catch (Exception e) {
        }
    }
    
    /**
     * Recreates the dialog if it was never made, so callers need not know whether initBlock ran.
     */
    public void showProgress() {
        if (mCustomProgress == null) {
            mCustomProgress = CustomProgress.createProgressDialog(WeiPanMainActivity.mInstance, null);
        }
        mCustomProgress.show();
    }

    public void hideProgress() {
        if (mCustomProgress != null) {
            mCustomProgress.dismiss();
        }
    }
	
	@Override
	public String getFragTag() {
		return TAG;
	}

	
	@Override
	public void setListener() {
	    mRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is read at click time rather than in initBlock, so a login made after
                // the view was built is used. It is sent to the recharge page as an access_token
                // query parameter.
                String access_token = SharePrefUtils.getString(WeiPanMainActivity.mInstance, "weipan_info", "access_token");
                Intent intent = new Intent(WeiPanMainActivity.mInstance, WebActivity.class);
                intent.putExtra("target_url",ApiConfig.WEIPAN_API_RECHARGE+"?access_token="+access_token);
                intent.putExtra("web_title", "充值");
                startActivity(intent);
            }
        });
	    withdraw.setOnClickListener(new View.OnClickListener() {
		    
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(WeiPanMainActivity.mInstance,WeiPanWithdrawActivity.class);
                startActivity(intent);
            }
        });
	    
	    MyWinnerSecuritiesLL.setOnClickListener(new View.OnClickListener() {
		    
            @Override
            public void onClick(View v) { 
                Intent intent = new Intent(WeiPanMainActivity.mInstance,WeiPanMyWinnerSecuritiesActivity.class);
                startActivity(intent);
            }
        });
	    
	    llAnnouncement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WeiPanMainActivity.mInstance,SystemNoticesActivity.class);
  			    intent.putExtra("type", 2);
  			    startActivity(intent);
            }
        });
	    
	    llAccountMoneyLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {                
                Intent intent = new Intent(WeiPanMainActivity.mInstance,WeiPanAccountMoneyLogActivity.class);
                startActivity(intent);
            }
        });
	    
	    llRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WeiPanMainActivity.mInstance,WeiPanRulesActivity.class);
                startActivity(intent);
            }
        });
	    
	    llLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogout();
            }
        });
	}
	
	/**
	 * The dialog is built once and cached in logoutDialog. It is only shown when it is not already
	 * on screen, so repeated taps never stack dialogs.
	 */
	public void toLogout(){
		if(logoutDialog == null){
			 CustomDialog.Builder builder = new CustomDialog.Builder(WeiPanMainActivity.mInstance);
	            builder.setTitle("提示信息");
	            builder.setMessage("确定要退出微盘登录？");
	            builder.setPositiveButton("确定",
	                    new DialogInterface.OnClickListener() {
	                        @Override
	                        public void onClick(DialogInterface dialog, int which) {
	                            // 清除共享变量中的登录信息
	                        	SharePrefConfig.saveWeiPanInfo(WeiPanMainActivity.mInstance, "", "");
	                            
	                            // After the saved login is cleared, the login refresh service is
	                            // stopped and LOGOUT is broadcast. The receiver from initBlock
	                            // then redraws this fragment with the login prompt and the default
	                            // icon.
	                            Intent intent = new Intent(WeiPanMainActivity.mInstance, WeiPanLoginRefreshSerivice.class);
	                            WeiPanMainActivity.mInstance.stopService(intent);
	                            
	                            WeiPanMainActivity.mInstance.sendBroadcast(new Intent(LOGOUT));
	                            
	                            dialog.dismiss();
	                        }
	                    });
	            builder.setNegativeButton("取消",
	                    new DialogInterface.OnClickListener() {
	                        @Override
	                        public void onClick(DialogInterface dialog, int which) {
	                            dialog.dismiss();
	                        }
	                    });
	            logoutDialog = builder.create();
		}
        if(!logoutDialog.isShowing()){
        	logoutDialog.show();
        }
	}
	
	/**
	 * 获取用户账户余额数据
	 */
	private void loadUserAccountBalanceData() {
	    // Without the main activity there is no context for the token or the request, so nothing
	    // is loaded and no progress is shown.
	    if(WeiPanMainActivity.mInstance!=null){
			showProgress();
			String access_token = SharePrefUtils.getString(WeiPanMainActivity.mInstance, "weipan_info", "access_token");
			WeiPanUserAccountBalanceRequest request = new WeiPanUserAccountBalanceRequest(WeiPanMainActivity.mInstance,access_token);
	        request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
	            @Override
	            public void onRequestSuccess(Object response) {
	            	hideProgress();
	            	// The response is cast straight to UserAccountBalanceResponse. On a null or
	            	// unsuccessful response the three balances keep whatever text they had.
	            	UserAccountBalanceResponse resp=((UserAccountBalanceResponse)response);
	                if (resp!=null&&resp.isSuccess()) {
	                	UserAccountBalanceResponse.UserAccountBalance mUserAccountBalance = resp.getData();
	                	// The three values are set as the returned text, with no number formatting
	                	// here.
	                	tvUseableBalance.setText(mUserAccountBalance.getUseableBalance());
	                	tvFrozenBalance.setText(mUserAccountBalance.getFrozenBalance());
	                	tvTotalBalance.setText(mUserAccountBalance.getTotalBalance());
	                }
	            }
	
	            @Override
	            public void onRequestError() {
	            	hideProgress();
	            }
	        });
	        request.action();
	    }
	    
	}
}
