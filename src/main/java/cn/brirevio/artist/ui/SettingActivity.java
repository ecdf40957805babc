/*
 * Builds the settings screen, opening sub-screens for password, push, feedback, guide and about,
 * and also handling cache clearing, store rating, app sharing and logout. onCreate registers the
 * WeChat, QQ and Weibo share clients. initBlock shows or hides rows by login state and calls
 * initData, which loads the shared title, text, link and icon bitmap used by every share path.
 * share opens a bottom pop-up whose buttons each close it and call one share method. Weibo results
 * come back through onResponse, QQ and Qzone results through qqShareListener. Logout asks for
 * confirmation, removes push tags and then clears stored user info.
 */
package cn.brirevio.artist.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.http.cache.MemoryCache;
import cn.brirevio.artist.utils.AccessTokenKeeper;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.utils.Utils;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.dialog.CustomDialog;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.Set;

public class SettingActivity extends BaseActivity implements View.OnClickListener,
		IWeiboHandler.Response {
	private String Image_url = "http://www.chart-app.example/upload/pic/123448logo-small.jpg";

	private CTitleBar mTitleBar;
	private LinearLayout mUpdatePwdLL; // 修改密码
	private LinearLayout mPushLL; // 推送设置
	private LinearLayout mCleanCacheLL; // 清理缓存
	private LinearLayout mSuggestLL; // 意见反馈
	private LinearLayout mNewbieGuideLL; // 新手指导
	private LinearLayout mPingFenLL; // 去评分
	private LinearLayout mAboutAsLL; // 关于我们
	private LinearLayout mShareAppLL; // 分享应用
	private LinearLayout mLoginOutLL; // 退出登录
	private String shartContent; // 分享内容
	private String shartTitle; // 分享标题
	private String tarUrl; // 分享链接
	private PopupWindow shareWindow = null;
	private View shareView; // 分享框
	private Bitmap appBitmap; // 应用图标
	/**
	 * Shared by both the QQ and the Qzone share calls, so both report results with the same
	 * toasts.
	 */
	IUiListener qqShareListener = new IUiListener() {

		@Override
		public void onCancel() {
			showCusToast("取消分享");
		}

		@Override
		public void onError(UiError e) {
			showCusToast("分享失败");
		}

		@Override
		public void onComplete(Object response) {
			showCusToast("分享成功");
		}
	};

	/**
	 * Rebuilt on every Qzone share; a field rather than a local only so it outlives the call.
	 */
	private Bundle zoneBundle = null;
	/**
	 * 微博接口
	 */
	private IWeiboShareAPI mWeiboShareAPI; // 微博分享接口对象
	/**
	 * 微信接口
	 */
	private IWXAPI wxAPI;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// Created and registered here, so showToWxByScene depends on onCreate having run.
		wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID"); // 微信分享绑定客户id
		wxAPI.registerApp("YOUR_WECHAT_APP_ID"); // 微信
		// Created only when no instance exists yet, so an existing one is reused.
		if (mTencent == null) { // qq
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		}
		// registerApp is called once here, before any doShareToSina request.
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY"); // 微博分享
		mWeiboShareAPI.registerApp();
	}

	@Override
	public void initBlock() {
		mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
		mUpdatePwdLL = (LinearLayout) findViewById(R.id.ll_update_pwd);
		mPushLL = (LinearLayout) findViewById(R.id.ll_push);
		mCleanCacheLL = (LinearLayout) findViewById(R.id.ll_clean_cache);
		mSuggestLL = (LinearLayout) findViewById(R.id.ll_suggest);
		mNewbieGuideLL = (LinearLayout) findViewById(R.id.ll_newbie_guide);
		mPingFenLL = (LinearLayout) findViewById(R.id.ll_pingfen);
		mAboutAsLL = (LinearLayout) findViewById(R.id.ll_about_us);
		mShareAppLL = (LinearLayout) findViewById(R.id.ll_share_app);
		mLoginOutLL = (LinearLayout) findViewById(R.id.ll_login_out);
		// 非登录状态隐藏退出登录按钮
		if (SharePrefConfig.isLogined(this)) {
			// Read only when logged in; login type 1 hides the change-password row, any other
			// value shows it.
			int loginType =SharePrefUtils.getInt(this, "user_info", "Login_type");
			mLoginOutLL.setVisibility(View.VISIBLE);
			if(loginType==1){
				// 登录类型为1时不显示修改密码
				mUpdatePwdLL.setVisibility(View.GONE);
			}else{
				mUpdatePwdLL.setVisibility(View.VISIBLE);
			}
		} else {
			mLoginOutLL.setVisibility(View.GONE);
			mUpdatePwdLL.setVisibility(View.GONE);
		}
		// Runs from initBlock, so share texts and the icon are loaded before any share button can
		// be tapped.
		initData();
	}

	@Override
	public void initData() {
		shartContent = getResources().getString(R.string.shartCentent);
		shartTitle = getResources().getString(R.string.shartTitle);
		tarUrl = getResources().getString(R.string.tarAppUrl);
		/**
		 * 取得应用图标
		 */
		Drawable drawable = getResources().getDrawable(R.drawable.app_icon);
		// Requires R.drawable.app_icon to resolve to a BitmapDrawable; any other drawable type
		// makes this cast throw ClassCastException.
		BitmapDrawable bd = (BitmapDrawable) drawable;
		appBitmap = bd.getBitmap();
	}

	@Override
	public void setListener() {
		mTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

			@Override
			public void onTitleButtonClicked(int buttonType) {
				switch (buttonType) {
				// Only button type 2 is handled, and it closes the screen; all other types do
				// nothing.
				case 2:
					finish();
					break;
				default:
					break;
				}
			}
		});
		mPingFenLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the store page for this package; if no app handles market URIs, the
				// exception is caught and a toast is shown instead of a crash.
				Uri uri = Uri.parse("market://details?id="
						+ getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(SettingActivity.this, "不能连接市场",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		mUpdatePwdLL.setOnClickListener(this);
		mPushLL.setOnClickListener(this);
		mCleanCacheLL.setOnClickListener(this);
		mSuggestLL.setOnClickListener(this);
		mNewbieGuideLL.setOnClickListener(this);
		mAboutAsLL.setOnClickListener(this);
		mLoginOutLL.setOnClickListener(this);
		mShareAppLL.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_update_pwd: // 修改密码
			startActivity(new Intent(this, UpdatePwdActivity.class));
			break;
		case R.id.ll_push: // 推送设置
			startActivity(new Intent(this, PushSettingActivity.class));
			break;
		case R.id.ll_clean_cache: // 清理缓存
			// Clears the image cache through a new MemoryCache and always shows the same success
			// toast.
			MemoryCache m = new MemoryCache();
			long allCache = m.removeAllCache(); // 清理图片缓存
			double MTotal = allCache / (1024 * 1024);
			Utils.doubleDecimal(MTotal, 2);
			showCusToast("清理缓存成功");
			break;
		case R.id.ll_suggest: // 意见反馈
			startActivity(new Intent(this, FeedbackActivity.class));
			break;
		case R.id.ll_newbie_guide: // 新手指导
			startActivity(new Intent(this, NaviActivity.class));
			break;
		case R.id.ll_about_us: // 关于我们
			startActivity(new Intent(this, AboutUsActivity.class));
			break;
		case R.id.ll_share_app: // 分享应用
			share();
			break;
		case R.id.ll_login_out: // 退出登录
			logout();
			break;
		}
	}

	/**
	 * 
	 * logout()退出登录
	 */
	private CustomDialog logoutDialog;

	public void logout() {

		if (logoutDialog == null) {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle("提示信息");
			builder.setMessage("你确定要退出登录?");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Tags must be removed before clearUserInfo, because deleteMemberTag
							// checks the login state and would skip everything once the user info
							// is cleared.
							deleteMemberTag();
							SharePrefConfig.clearUserInfo(SettingActivity.this);
							finish();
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
		// Stops a second tap from showing the already visible dialog again.
		if (!logoutDialog.isShowing()) {
			logoutDialog.show();
		}
	}

	/**
	 * 退出移除会员标签
	 */
	private void deleteMemberTag() {
		// Needs both a loaded NewMainActivity.memberType and a logged-in state. Each member code
		// "1" to "4" in the stored set removes the matching push tag; for example, {"1","3"}
		// removes getOne and getThree.
		if (NewMainActivity.memberType != null
				&& SharePrefConfig.isLogined(NewMainActivity.mInstance)) {
			Set<String> set = SharePrefUtils.getSet(
					NewMainActivity.mInstance,
					"user_info",
					"member_data");
			if (set == null)
				return;
			if (set.contains("1"))
				XGPushManager.deleteTag(this,
						NewMainActivity.memberType.getOne());
			if (set.contains("2"))
				XGPushManager.deleteTag(this,
						NewMainActivity.memberType.getTwo());
			if (set.contains("3"))
				XGPushManager.deleteTag(this,
						NewMainActivity.memberType.getThree());
			if (set.contains("4"))
				XGPushManager.deleteTag(this,
						NewMainActivity.memberType.getFour());
		}
	}

	/**
	 * 
	 * share(), 弹出分享框.
	 */
	public void share() {
		// The window is reused, but its content is inflated again on each call, so the button
		// listeners are rebuilt every time.
		if (shareWindow == null) {
			shareWindow = new PopupWindow(this);
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.custom_board, null);
		// INVISIBLE hides the copy-link button but keeps its space in the layout.
		v.findViewById(R.id.copy_link).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.wechat).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						shareWindow.dismiss();
						showToWxByScene(SendMessageToWX.Req.WXSceneSession);
					}
				});
		v.findViewById(R.id.wechat_circle).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						shareWindow.dismiss();
						showToWxByScene(SendMessageToWX.Req.WXSceneTimeline);
					}
				});
		v.findViewById(R.id.qq).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareWindow.dismiss();
				doShareToQQ();
			}
		});
		v.findViewById(R.id.qzone).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						shareWindow.dismiss();
						doPublishToQzone();
					}
				});
		v.findViewById(R.id.xl_wb).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareWindow.dismiss();
						doShareToSina();
					}
				});
		shareWindow.setContentView(v);
		shareWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		shareWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		shareWindow.setFocusable(true);
		shareWindow.setAnimationStyle(R.style.AnimBottom);
		// A non-null background lets the focusable pop-up close on an outside touch or the back
		// key on older platform versions.
		shareWindow.setBackgroundDrawable(new BitmapDrawable());
		shareWindow.setTouchable(true);

		// Calling share while the pop-up is visible closes it instead of opening it again.
		if (!shareWindow.isShowing()) {
			shareWindow.showAtLocation((View) findViewById(R.id.Setting_view),
					Gravity.BOTTOM, 0, 0);
		} else {
			shareWindow.dismiss();
		}
	}

	/**
	 * 微信分享
	 */
	public void showToWxByScene(final int type) {
		// A webpage message that links to tarUrl, with the app icon as thumbnail. The scene
		// argument picks a chat session or the timeline.
		WXWebpageObject localWXWebpageObject = new WXWebpageObject();
		localWXWebpageObject.webpageUrl = tarUrl;
		WXMediaMessage localWXMediaMessage = new WXMediaMessage(
				localWXWebpageObject);
		localWXMediaMessage.title = shartTitle;
		localWXMediaMessage.setThumbImage(appBitmap);
		localWXMediaMessage.description = shartContent;
		SendMessageToWX.Req localReq = new SendMessageToWX.Req();
		localReq.scene = type;
		// The current time in milliseconds is the request's transaction id.
		localReq.transaction = String.valueOf(System.currentTimeMillis());
		localReq.message = localWXMediaMessage;
		wxAPI.sendReq(localReq);
	}

	/**
	 * 
	 * doShareToQQ(), 分享到QQ.
	 */
	private void doShareToQQ() {
		// QQ share takes a single image URL string; if mTencent is null, the share is silently
		// skipped.
		final Bundle params = new Bundle();
		params.putString("title", shartTitle);
		params.putString("summary", shartContent);
		params.putString("targetUrl", tarUrl);
		params.putString("imageUrl", Image_url);
		if (null != mTencent) {
			mTencent.shareToQQ(this, params, qqShareListener);
		}
	}

	private void doPublishToQzone() {
		// QZone分享要支持传多个imageUrl需要将bundle中的, 声明为ArrayList<String>类型
		zoneBundle = new Bundle();
		zoneBundle.putString("title", shartTitle);
		zoneBundle.putString("summary", shartContent);
		zoneBundle.putString("targetUrl", tarUrl);
		// Qzone takes a list of image URLs; it holds just the one logo URL here.
		ArrayList<String> Imagepath = new ArrayList<String>();
		Imagepath.add(Image_url);
		zoneBundle.putStringArrayList("imageUrl",
				Imagepath);
		if (null != mTencent) {
			mTencent.shareToQzone(this, zoneBundle, qqShareListener);
		}
	}

	/**
	 * 
	 * doShareToSina(), 分享到微博.
	 */
	public void doShareToSina() {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		TextObject textObject = new TextObject();
		// The link is appended directly after the share text with no separator, and is also set as
		// the action URL.
		textObject.text = shartContent + tarUrl;
		textObject.title = shartTitle;
		textObject.actionUrl = tarUrl;
		weiboMessage.textObject = textObject;

		ImageObject imageObject = new ImageObject();
		imageObject.imagePath = Image_url;
		imageObject.title = shartTitle;

		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
				"http://sns.whalecloud.com/sina2/callback",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// The saved token is sent if one exists, otherwise an empty string. A successful
		// authorization writes the new token back, so later shares reuse it.
		Oauth2AccessToken accessToken = AccessTokenKeeper
				.readAccessToken(this);
		String token = "";
		if (accessToken != null) {
			token = accessToken.getToken();
		}
		mWeiboShareAPI.sendRequest(this, request, authInfo, token,
				new WeiboAuthListener() {

					@Override
					public void onWeiboException(WeiboException arg0) {
					}

					@Override
					public void onComplete(Bundle bundle) {
						Oauth2AccessToken newToken = Oauth2AccessToken
								.parseAccessToken(bundle);
						AccessTokenKeeper
								.writeAccessToken(SettingActivity.this, newToken);
					}

					@Override
					public void onCancel() {
					}
				});

	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Only codes 0, 1 and 2 show a toast; any other code is ignored.
		switch (baseResp.errCode) {
		case 0:
			showCusToast("分享成功");
			break;
		case 1:
			showCusToast("取消分享");
			break;
		case 2:
			showCusToast("分享失败");
			break;
		}
	}
}
