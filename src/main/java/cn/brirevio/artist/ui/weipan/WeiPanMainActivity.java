/*
 * Runs a four-tab trading screen (trade, positions, transaction records, funds). The menu bar
 * swaps fragments in one container and retitles the title bar for each tab. Every tab after the
 * first needs a login; when the stored login has timed out, a password dialog sends a login
 * request, saves the returned tokens, starts a refresh service and broadcasts "login". A receiver
 * registered on the main activity's context handles "login" and "logout" by reselecting the
 * remembered tab or falling back to the trade tab. At startup a stored refresh token is exchanged
 * for fresh tokens in the background.
 */
package cn.brirevio.artist.ui.weipan;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.component.WeiPanLoginRefreshSerivice;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.weipan.TokenData;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanLoginRefreshRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanLoginRequest;
import cn.brirevio.artist.ui.NewMainActivity;
import cn.brirevio.artist.ui.frag.weipan.FragWeiPanMoney;
import cn.brirevio.artist.ui.frag.weipan.FragWeiPanPositions;
import cn.brirevio.artist.ui.frag.weipan.FragWeiPanTrade;
import cn.brirevio.artist.ui.frag.weipan.FragWeiPanTransactionRecords;
import cn.brirevio.artist.utils.DispalyUtils;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.widget.CMenuBarTextView;
import cn.brirevio.artist.widget.CTitleBar;

import com.easemob.helpdeskdemo.activity.LoginActivity;

public class WeiPanMainActivity extends BaseActivity {

	/**
	 * Static handle set in onCreate to the latest created instance; it serves as the Context for
	 * preferences, requests, dialogs and intents throughout the class.
	 */
	public static WeiPanMainActivity mInstance;

	private CTitleBar mTitleBar;

	private CMenuBarTextView mMenuBarView;

	private FragBase currentFrag;

	/**
	 * Tag of the fragment now on screen; null until the first showContentFragByIndex call, which
	 * reads it to hide the previous fragment.
	 */
	private String mLastFragTag;

	// 菜单栏颜色
	public static int menubar_tc_h = R.color.white;
	public static int menubar_tc_n = R.color.text_mini_gray_color;
	public static int menutbar_topline_c = R.color.text_mini_gray_color;
	// 菜单栏背景
	public static int menutbar_tab_bg = R.color.title_bg_color;
	private BroadcastReceiver mReceiver;

	/**
	 * Context that mReceiver was registered on, kept so onDestroy unregisters from that same
	 * context; stays null when no main activity instance existed.
	 */
	private Context mReceiverHost;

	private Dialog putPwdDilog;
	/**
	 * Last tab the user tapped, stored even when the tap was refused for lack of login, so a later
	 * "login" broadcast can return to it.
	 */
	private int mCurrIndex = 0;

	private String[] mBarNames = new String[] { "买卖", "持仓", "交易记录", "资金"

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInstance = this;
		setContentView(R.layout.activity_weipan_main);
		// On "logout" the screen goes back to tab 0, the only tab usable without login. On "login"
		// it restores mCurrIndex: for example, tapping positions (1), logging in through the
		// dialog, then landing on positions.
		mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action.equals("logout")) {
					initTitleBar(0);
					showContentFragByIndex(0);
					mMenuBarView.setCurrentSelect(0);
				}
				if (action.equals("login")) {
					initTitleBar(mCurrIndex);
					showContentFragByIndex(mCurrIndex);
					mMenuBarView.setCurrentSelect(mCurrIndex);
				}
			}
		};
		// 创建IntentFilter
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("logout");
		mIntentFilter.addAction("login");
		// The receiver is registered on the main activity rather than on this one; without a main
		// instance nothing is registered and onDestroy skips unregistering.
		if (NewMainActivity.mInstance != null){
			NewMainActivity.mInstance.registerReceiver(mReceiver,
				mIntentFilter);
			mReceiverHost = NewMainActivity.mInstance;
		}
	}

	@Override
	public void onDestroy() {
		if (mReceiverHost != null) {
			mReceiverHost.unregisterReceiver(mReceiver);
			mReceiverHost = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// After a position has been built, the screen jumps straight to the positions tab (index
		// 1), once.
		if(WeiPanBuildPositionActivity.BUILD_POSITION_SUCCESS){
			WeiPanBuildPositionActivity.BUILD_POSITION_SUCCESS = false;
			initTitleBar(1);
			showContentFragByIndex(1);
			mMenuBarView.setCurrentSelect(1);
		}
	}

	@Override
	public void initBlock() {
		mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
		initTitleBar(0);
		mMenuBarView = (CMenuBarTextView) findViewById(R.id.tabbar);
		mMenuBarView.setData(mBarNames, menubar_tc_n, menubar_tc_h,
				menutbar_topline_c, menutbar_tab_bg);
		showContentFragByIndex(0);
		
		String refresh_token = SharePrefUtils.getString(mInstance, "weipan_info", "refresh_token");
		if (!TextUtils.isEmpty(refresh_token)) {
			refreshToken(refresh_token);
		}
	}

	@Override
	public void setListener() {
		mMenuBarView.setOnItemClickListener(new CMenuBarTextView.OnItemClickListener() {

			@Override
			public void onItemClick(int index) {
				// Saved before the login check so that a successful dialog login can bring the
				// user back to this tab.
				mCurrIndex = index;
				SharePrefUtils.getString(mInstance,
						"weipan_info",
						"user_name");
				// Tab 0 is open to everyone. For other tabs without a login, a timed-out session
				// opens the password dialog; otherwise only a toast appears and the visible tab
				// stays as it was.
				if (index > 0) {
					if (SharePrefConfig.isWeiPanLogined(mInstance)) {
						SharePrefUtils.getString(mInstance,
								"weipan_info",
								"user_name");
						initTitleBar(index);
						showContentFragByIndex(index);
					} else {
						if (SharePrefConfig.isWeiPanLoginTimeOut(mInstance)) {
							SharePrefUtils.getString(mInstance,
									"weipan_info",
									"user_name");
							liquidateDilog();
						} else {
							showCusToast("您还没有登录，请登录");
						}
					}
				} else {
					initTitleBar(index);
					showContentFragByIndex(index);
				}

			}
		});
		mTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

			@Override
			public void onTitleButtonClicked(int buttonType) {
				// Button type 2 finishes the screen on every tab. Type 4 is acted on only on the
				// trade tab, whose title bar is the only one given an icon in that slot; it opens
				// LoginActivity and adds the head URL and member id when the app user is logged
				// in.
				if (FragWeiPanTrade.TAG.equals(mLastFragTag)){
					switch (buttonType) {
					case 2:
						finish();
						break;
					case 4:
						Intent intentLogin = new Intent();
						intentLogin.setClass(NewMainActivity.mInstance,
								LoginActivity.class);
						intentLogin.putExtra("message_to", 0);
						if (SharePrefConfig.isLogined(WeiPanMainActivity.this)) {
							String head_url = SharePrefUtils.getString(
									WeiPanMainActivity.this,
									"user_info",
									"head_url");
							intentLogin.putExtra("my_head_url", head_url);
							int member_id = SharePrefUtils.getInt(
									WeiPanMainActivity.this,
									"user_info",
									"member_id");
							intentLogin.putExtra("my_member_id", member_id);
						}
						startActivity(intentLogin);
						break;
					}
				} else {
					switch (buttonType) {
					case 2:
						finish();
						break;
					}
				}
			}
		});
	}

	/**
	 * An index outside 0 to 3 leaves the title bar untouched. Only case 0 sets an icon in slot 4;
	 * the other cases clear it.
	 */
	public void initTitleBar(int index) {
		switch (index) {
		case 0:
			mTitleBar.setTitle("图表家微盘");
			mTitleBar.setIcon(4, R.drawable.weipankf);
			break;

		case 1:
			mTitleBar.setTitle("持仓");
			mTitleBar.setIcon(4, null);
			break;
		case 2:
			mTitleBar.setTitle("交易记录");
			mTitleBar.setIcon(4, null);
			break;
		case 3:
			mTitleBar.setTitle("资金");
			mTitleBar.setIcon(4, null);
			break;
		default:
			break;
		}
	}

	/**
	 * Hides the previous fragment, then shows the existing fragment with the new tag or creates
	 * and adds one. startRefresh runs on every switch. Asking for the tab already shown does
	 * nothing at all.
	 */
	public void showContentFragByIndex(int index) {
		String currTag = getFragTagByIndex(index);

		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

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

				// The fragment is added under its own getFragTag(), while lookups use
				// getFragTagByIndex; the two must match, or a new fragment is added on each
				// switch.
				ft.add(R.id.frag_container, frag, frag.getFragTag());
			} else {
				ft.show(frag);
			}
			frag.startRefresh();

			ft.commit();

			currentFrag = frag;
			mLastFragTag = currTag;
		}
	}

	/**
	 * Any index outside 0 to 3 maps to the trade tag, matching createByIndex, so unknown indices
	 * behave like tab 0.
	 */
	public String getFragTagByIndex(int index) {
		switch (index) {
		case 0:
			return FragWeiPanTrade.TAG;
		case 1:
			return FragWeiPanPositions.TAG;
		case 2:
			return FragWeiPanTransactionRecords.TAG;
		case 3:
			return FragWeiPanMoney.TAG;
		default:
			return FragWeiPanTrade.TAG;
		}
	}

	public FragBase createByIndex(int index) {
		switch (index) {
		case 0:
			return new FragWeiPanTrade();
		case 1:
			return new FragWeiPanPositions();
		case 2:
			return new FragWeiPanTransactionRecords();
		case 3:
			return new FragWeiPanMoney();
		default:
			return new FragWeiPanTrade();
		}
	}

	/**
	 * The dialog is built once and cached; later calls only reshow it. Its width is 10/12 of the
	 * window, e.g. a 1080 px window gives 900 px.
	 */
	public void liquidateDilog() {
		if (putPwdDilog == null) {
			putPwdDilog = new Dialog(mInstance, R.style.Cus_dialog);
			putPwdDilog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// 必须在将内容设置给对话框之前去除标题
			putPwdDilog.show();
			putPwdDilog.setCancelable(false);

			View view = initDialogView();
			putPwdDilog.getWindow().setContentView(view);// 实例化dialog的内容
			putPwdDilog
					.getWindow()
					.setLayout(
							(DispalyUtils.getWindowWidth(WeiPanMainActivity.this) * 10) / 12,
							LinearLayout.LayoutParams.WRAP_CONTENT);// 指定对话框的宽高
		}

		if (!putPwdDilog.isShowing()) {
			putPwdDilog.show();
		}
		// Cancelling is turned off, yet Back still dismisses the dialog through this listener,
		// which consumes the key event; the listener is replaced on every call.
		putPwdDilog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					putPwdDilog.dismiss();
					return true;
				}
				return false;
			}
		});

	}

	/**
	 * Builds the password dialog content. "Forgot password" opens the reset screen and dismisses;
	 * the close icon only dismisses; the login button submits the typed password.
	 */
	private View initDialogView() {
		View putPwdView = LayoutInflater.from(mInstance).inflate(
				R.layout.weipan_put_pwd, null);
		final EditText etLoginPwd = (EditText) putPwdView
				.findViewById(R.id.etLoginPwd);
		TextView tvForgetPwd = (TextView) putPwdView
				.findViewById(R.id.tvForgetPwd);
		Button btnLogin = (Button) putPwdView.findViewById(R.id.btnLogin);
		tvForgetPwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent s = new Intent(mInstance, WeiPanforgetPwdActivity.class);
				startActivity(s);
				putPwdDilog.dismiss();
			}
		});
		ImageView iv_close = (ImageView) putPwdView.findViewById(R.id.iv_close);

		iv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				putPwdDilog.dismiss();
			}
		});
		btnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String loginPwd = etLoginPwd.getText().toString().trim();
				// The field is cleared before the request is sent, so the cached dialog opens
				// empty the next time it is shown.
				etLoginPwd.setText("");
				login(loginPwd);

			}
		});
		return putPwdView;
	}

	/**
	 * The phone number is the stored user name. An empty password gives a toast and sends no
	 * request. A null response or a request error leaves the dialog open with no further action.
	 */
	private void login(String loginPwd) {
		String phoneNum = SharePrefUtils.getString(mInstance,
				"weipan_info", "user_name");
		if (TextUtils.isEmpty(loginPwd)) {
			showCusToast("密码不能为空");
		} else {
			WeiPanLoginRequest request = new WeiPanLoginRequest(mInstance,
					phoneNum, loginPwd);
			request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

				@Override
				public void onRequestSuccess(Object response) {
					TokenData mTokenData = (TokenData) response;
					if (mTokenData != null) {
						// A non-empty access token counts as success: tokens are saved, the
						// refresh service starts, and the "login" broadcast reaches mReceiver,
						// which shows mCurrIndex. An empty token is treated as a wrong password
						// and the screen returns to the trade tab.
						if (!TextUtils.isEmpty(mTokenData.getAccess_token())) {
							// 保存登录信息
							SharePrefConfig.saveWeiPanInfo(mInstance,
									mTokenData.getAccess_token(), mTokenData
											.getRefresh_token());
							Intent intent = new Intent(mInstance,
									WeiPanLoginRefreshSerivice.class);

							startService(intent);
							putPwdDilog.dismiss();
							sendBroadcast(new Intent("login"));

						} else {
							showCusToast("密码错误");
							initTitleBar(0);
							showContentFragByIndex(0);
							mMenuBarView.setCurrentSelect(0);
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

	/**
	 * On success both new tokens are saved; an empty access token stores empty login info through
	 * the one-argument overload. Null responses and errors change nothing.
	 */
	private void refreshToken(String refresh_token) {
		WeiPanLoginRefreshRequest request = new WeiPanLoginRefreshRequest(
				mInstance, refresh_token);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

			@Override
			public void onRequestSuccess(Object response) {
				TokenData mTokenData = (TokenData) response;
				if (mTokenData != null) {
					if (!TextUtils.isEmpty(mTokenData.getAccess_token())) {
						// 保存登录信息
						SharePrefConfig.saveWeiPanInfo(mInstance,
								mTokenData.getAccess_token(),
								mTokenData.getRefresh_token());
					} else {
						SharePrefConfig.saveWeiPanInfo(mInstance, "");

					}
				}
			}

			@Override
			public void onRequestError() {
			}
		});
		request.action();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
