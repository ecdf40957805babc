/*
 * Shows the 我 page: a parallax header, the user's name and avatar, and rows that each open another
 * screen. Login state drives resetLoginFrame. It runs on every resume, on a "wxlogin" broadcast
 * and after logout, toggling the logged-in-only rows and the login and logout buttons. The
 * broadcast receiver is registered on NewMainActivity.mInstance in initBlock and unregistered in
 * onDestroy, so initBlock must run before the fragment is destroyed. onClick routes taps by view
 * id, and logout clears stored user data only after the confirmation dialog is accepted.
 */
package cn.brirevio.artist.ui.frag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.ui.AboutUsActivity;
import cn.brirevio.artist.ui.ActivitiesActivity;
import cn.brirevio.artist.ui.FeedbackActivity;
import cn.brirevio.artist.ui.FinanceCalenderActivity;
import cn.brirevio.artist.ui.LoginActivity;
import cn.brirevio.artist.ui.NewMainActivity;
import cn.brirevio.artist.ui.PushSettingActivity;
import cn.brirevio.artist.ui.RssArticleActivity;
import cn.brirevio.artist.ui.UpdatePwdActivity;
import cn.brirevio.artist.ui.WebActivity;
import cn.brirevio.artist.utils.DisplayOptionsUtils;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.widget.dialog.CustomDialog;
import cn.brirevio.artist.widget.parallax.ParallaxScrollView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 
 * 我的页面
 * 
 */
public class FragMine extends FragBase implements View.OnClickListener {
	/**
	 * Returned by getFragTag as this fragment's tag in the fragment manager.
	 */
	public static final String TAG = FragMine.class.getSimpleName();
	
	private LinearLayout llUpdatePwd;
	private LinearLayout llSuggest;
	private LinearLayout llAboutUs;
	private LinearLayout llKaihu;
	private LinearLayout llCalendar;
	private LinearLayout llRssArticle;
	private LinearLayout llPush;
	private Button btnLoginOrRegister;
	private Button btnLogout;
	private TextView tvUserName;
	private ImageLoader imageLoader;
	private DisplayImageOptions circleOptions;
	private ImageView ivUser;
	/**
	 * Request code checked by FragMain.onActivityResult; a result with this code and RESULT_OK
	 * refreshes the login area of FragMineNew.
	 */
	public static final int WX_LOGIN_SUCC = 13;
	private CustomDialog logoutDialog;
	private LinearLayout llActivity;
	/**
	 * Receives the "wxlogin" broadcast; the same instance must be passed to unregisterReceiver in
	 * onDestroy.
	 */
	private BroadcastReceiver mReceiver;
	private ImageView mParallaxImage;
	private ParallaxScrollView mParallax;
	private View line1;
	@Override
	public void initBlock() {
		setContentView(R.layout.frag_mine);
		mParallax = (ParallaxScrollView) findViewById(R.id.scroll_parallax);
		mParallaxImage = (ImageView) findViewById(R.id.iv_parallax);
		// The header image is attached to the scroll view before any scrolling, so the view can
		// drive its parallax.
		mParallax.setImageViewToParallax(mParallaxImage);
		btnLoginOrRegister = (Button) findViewById(R.id.btn_login_or_register);
		tvUserName = (TextView) findViewById(R.id.tv_user_desc);
		llUpdatePwd = (LinearLayout) findViewById(R.id.ll_update_pass);
		llSuggest = (LinearLayout) findViewById(R.id.ll_suggest);
		llAboutUs = (LinearLayout) findViewById(R.id.ll_about_us);
		llKaihu = (LinearLayout) findViewById(R.id.ll_kaihu);
		llCalendar = (LinearLayout) findViewById(R.id.ll_calendar);
		llRssArticle = (LinearLayout) findViewById(R.id.ll_rss_article);
		llPush = (LinearLayout) findViewById(R.id.ll_push);
		llActivity = (LinearLayout) findViewById(R.id.ll_activity);
		ivUser = (ImageView) findViewById(R.id.user_icon);
		btnLogout = (Button) findViewById(R.id.btn_logout);
		line1 = findViewById(R.id.line1);
		// The shared ImageLoader singleton is kept for the avatar download in resetLoginFrame.
		imageLoader = ImageLoader.getInstance();
		circleOptions = DisplayOptionsUtils.getCircleCommonOptions();
		
		// Any broadcast on the "wxlogin" action re-reads the login state; the intent's contents
		// are not read.
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				resetLoginFrame();
			}
		};
		// Registered on the host activity, so broadcasts also arrive while this fragment is
		// hidden, until onDestroy unregisters it.
		NewMainActivity.mInstance.registerReceiver(mReceiver,
				new IntentFilter("wxlogin"));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Android throws IllegalArgumentException when unregistering a receiver that was never
		// registered, so this relies on initBlock having run.
		NewMainActivity.mInstance.unregisterReceiver(mReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshing on every resume picks up a login completed in LoginActivity while this page
		// was in the background.
		resetLoginFrame();
	}

	/**
	 * Reads login state from preferences and sets the same group of views in both branches, so
	 * switching states never leaves a mix of logged-in and logged-out views.
	 */
	public void resetLoginFrame(){
		if(SharePrefConfig.isLogined(NewMainActivity.mInstance)){
			btnLoginOrRegister.setVisibility(View.GONE);
			tvUserName.setText(SharePrefUtils.getString(NewMainActivity.mInstance,
					"user_info", "user_name"));
			llUpdatePwd.setVisibility(View.VISIBLE);
			llRssArticle.setVisibility(View.VISIBLE);
			line1.setVisibility(View.VISIBLE);
			btnLogout.setVisibility(View.VISIBLE);
			String headUrl = SharePrefUtils.getString(NewMainActivity.mInstance, "user_info", "head_url");
			// A null head_url shows the default logged-in avatar. Otherwise the image is
			// downloaded asynchronously and set only when loading completes, so the previous
			// avatar stays until then.
			if(headUrl != null){
				imageLoader.loadImage(headUrl, new SimpleImageLoadingListener(){

					@Override
					public void onLoadingComplete(String imageUri,
							View view, Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						ivUser.setImageBitmap(loadedImage);
					}

				});
			} else {
				ivUser.setImageResource(R.drawable.deflut_user_icon_h);
			}
			
		}else{
			btnLoginOrRegister.setVisibility(View.VISIBLE);
			llUpdatePwd.setVisibility(View.GONE);
			line1.setVisibility(View.GONE);
			btnLogout.setVisibility(View.GONE);
			llRssArticle.setVisibility(View.GONE);
			ivUser.setImageResource(R.drawable.deflut_user_icon_n);
			tvUserName.setText("请登录账号");
		}
	}

	@Override
	public void setListener() {
		btnLoginOrRegister.setOnClickListener(this);
		llUpdatePwd.setOnClickListener(this);
		llSuggest.setOnClickListener(this);
		llAboutUs.setOnClickListener(this);
		btnLogout.setOnClickListener(this);
		llKaihu.setOnClickListener(this);
		llCalendar.setOnClickListener(this);
		llRssArticle.setOnClickListener(this);
		llPush.setOnClickListener(this);
		llActivity.setOnClickListener(this);
	}
	
	@Override
	public String getFragTag() {
		return TAG;
	}

	@Override
	public void onClick(View v) {
		// Every view registered in setListener is routed here by id; ids not listed do nothing.
		switch (v.getId()) {

		case R.id.ll_push://推送设置页面
			startActivity(new Intent(NewMainActivity.mInstance,
					PushSettingActivity.class));
			break;
		case R.id.ll_suggest://意见反馈
			startActivity(new Intent(NewMainActivity.mInstance,
					FeedbackActivity.class));
			break;
		case R.id.ll_about_us://关于我们
			startActivity(new Intent(NewMainActivity.mInstance,
					AboutUsActivity.class));
			break;
		case R.id.btn_login_or_register://登录注册
			startActivity(new Intent(NewMainActivity.mInstance,
					LoginActivity.class));
			break;
		case R.id.ll_update_pass://更新密码
			Intent intentU = new Intent(NewMainActivity.mInstance,
					UpdatePwdActivity.class);
			startActivity(intentU);
			break;
		// The account-opening row opens WebActivity with its title and page passed as the
		// "web_title" and "target_url" extras.
		case R.id.ll_kaihu://开户
			Intent intent = new Intent(NewMainActivity.mInstance,
					WebActivity.class);
			intent.putExtra("web_title", "开户");
			intent.putExtra("target_url", "http://www.baidu.com");
			startActivity(intent);
			break;
		case R.id.ll_calendar:
			startActivity(new Intent(NewMainActivity.mInstance,
					FinanceCalenderActivity.class));
			break;
		case R.id.ll_rss_article:
			startActivity(new Intent(NewMainActivity.mInstance,
					RssArticleActivity.class));
			break;
	    case R.id.ll_activity://活动推荐
			startActivity(new Intent(NewMainActivity.mInstance,
					ActivitiesActivity.class));
			break;
		case R.id.btn_logout:
			logout();
			break;

		default:
			break;
		}

	}
	
	/**
	 * The confirmation dialog is built once and reused; the isShowing check keeps a repeated tap
	 * from showing it again while it is open.
	 */
	public void logout() {
		if (logoutDialog == null) {
			CustomDialog.Builder builder = new CustomDialog.Builder(
					NewMainActivity.mInstance);

			builder.setTitle("提示信息");
			builder.setMessage("你确定要退出登录?");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//清除用户信息
					SharePrefConfig.clearUserInfo(NewMainActivity.mInstance);
					// User info is cleared before the frame is reset, so resetLoginFrame sees the
					// logged-out state and hides the logged-in-only rows.
					resetLoginFrame();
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

}
