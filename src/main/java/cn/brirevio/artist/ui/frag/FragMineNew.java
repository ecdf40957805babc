/*
 * Drives the "mine" tab: a login header (name, avatar, edit button), membership badges, and rows
 * that open other screens. Login state and profile values come from the "user_info" shared
 * preferences. resetLoginFrame rebuilds the header from them on every resume and on each "wxlogin"
 * broadcast, then calls initMemberTip. The views bound in initBlock must exist before setListener
 * or a refresh touches them. A share popup sends the title, text and link loaded in initData to
 * WeChat, QQ, Qzone or Weibo, and Weibo results return through onResponse.
 */
package cn.brirevio.artist.ui.frag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.ui.ActivitiesActivity;
import cn.brirevio.artist.ui.DealLiveActivity;
import cn.brirevio.artist.ui.EditBaseInfoActivity;
import cn.brirevio.artist.ui.FinanceCalenderActivity;
import cn.brirevio.artist.ui.LoginActivity;
import cn.brirevio.artist.ui.MyFavoriteActivity;
import cn.brirevio.artist.ui.MyOrderActivity;
import cn.brirevio.artist.ui.NewMainActivity;
import cn.brirevio.artist.ui.SettingActivity;
import cn.brirevio.artist.ui.SystemNoticesActivity;
import cn.brirevio.artist.utils.AccessTokenKeeper;
import cn.brirevio.artist.utils.DisplayOptionsUtils;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.widget.dialog.CustomDialog;
import cn.brirevio.artist.widget.dialog.CustomProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.Set;

/**
 * Implements IWeiboHandler.Response so Weibo share results arrive in onResponse, alongside the
 * click handling for every row and icon.
 */
public class FragMineNew extends FragBase implements View.OnClickListener,IWeiboHandler.Response {

	private CustomProgress mCustomProgress;
	private ImageView mSettingImg;
	private ImageView mMemberAB;
	private ImageView mMembeStrategy;
	private ImageView mUserImg;
	private ImageView mNotificationImg;
	private LinearLayout mFinanceCalenderLL;
	private LinearLayout mMyFavoriteLL;
	public static final String TAG = FragMineNew.class.getSimpleName();
	private ImageView mEditImg;
	private LinearLayout mMyCourseLL;
	private BroadcastReceiver mReceiver;
	private TextView mUserNameTxt;
	private LinearLayout mActivityLL;
	public static final int WX_LOGIN_SUCC = 0x0d;
	private ImageLoader imageLoader;
	private DisplayImageOptions circleOptions;
	private LinearLayout mJiFenLL;
	private LinearLayout mZhiBoLL;
	private LinearLayout mMemberLevelLL;
	private TextView mEfficientTime;
	private CustomDialog logoutDialog;
	private IWXAPI wxAPI;
	private IWeiboShareAPI mWeiboShareAPI;

	@Override
	public void initBlock() {
		// All context lookups in this class go through the static NewMainActivity.mInstance rather
		// than the fragment's own context.
		setContentView(R.layout.frag_mine_new2);

		mCustomProgress = CustomProgress.createProgressDialog(NewMainActivity.mInstance, null);
		imageLoader = ImageLoader.getInstance();
		circleOptions = DisplayOptionsUtils.getCircleCommonOptions();
		mSettingImg = (ImageView) findViewById(R.id.iv_setting);
		mUserImg = (ImageView) findViewById(R.id.iv_user_icon);
		mNotificationImg = (ImageView) findViewById(R.id.iv_notification);
		mFinanceCalenderLL = (LinearLayout) findViewById(R.id.ll_rili);
		mMyFavoriteLL = (LinearLayout) findViewById(R.id.ll_shoucang);
		mEditImg = (ImageView) findViewById(R.id.iv_edit);
		mMyCourseLL = (LinearLayout) findViewById(R.id.ll_kecheng);
		mUserNameTxt = (TextView) findViewById(R.id.tv_user_name);
		mActivityLL = (LinearLayout) findViewById(R.id.ll_jingcaihuodong);
		mJiFenLL = (LinearLayout) findViewById(R.id.ll_jifen);
		// These three rows start hidden. Only initMemberTip can reveal the member level row;
		// nothing in this class reveals the other two.
		mJiFenLL.setVisibility(View.GONE);
		mZhiBoLL = (LinearLayout) findViewById(R.id.ll_zhibo);
		mZhiBoLL.setVisibility(View.GONE);
		mMemberLevelLL = (LinearLayout) findViewById(R.id.ll_member_level);
		mMemberLevelLL.setVisibility(View.GONE);
		mEfficientTime = (TextView) findViewById(R.id.efficient_time);
		mMemberAB = (ImageView) findViewById(R.id.member_ab);
		mMembeStrategy = (ImageView) findViewById(R.id.member_strategy);

		// 微信登录成功后刷新登录区域
		mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				resetLoginFrame();
			}
		};
		// The receiver is registered on the activity, not the fragment, so onDestroy must
		// unregister this same instance or it keeps receiving broadcasts after the fragment is
		// gone.
		NewMainActivity.mInstance.registerReceiver(mReceiver, new IntentFilter("wxlogin"));

	}

	@Override
	public void onPause() {
		super.onPause();
		// Dismisses any open spinner when the fragment leaves the foreground, so it does not stay
		// over the next screen.
		if (mCustomProgress != null) {
			mCustomProgress.dismiss();
		}
	}

	public void showProgress() {
		// Recreates the dialog lazily, so showProgress works even if initBlock's instance was
		// never built.
		if (mCustomProgress == null) {
			mCustomProgress = CustomProgress.createProgressDialog(NewMainActivity.mInstance,
					null);
		}
		mCustomProgress.show();
	}

	public void hideProgress() {
		if (mCustomProgress != null) {
			mCustomProgress.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		NewMainActivity.mInstance.unregisterReceiver(mReceiver);

	}

	@Override
	protected void initData() {
		// Loads the share title, text and target link once; every share path reads these fields,
		// so they are unset until initData has run.
		shartContent = NewMainActivity.mInstance.getResources().getString(R.string.shartCentent);
		shartTitle = NewMainActivity.mInstance.getResources().getString(R.string.shartTitle);
		tarUrl = NewMainActivity.mInstance.getResources().getString(R.string.tarAppUrl);

		// The cast requires app_icon to resolve to a BitmapDrawable, otherwise it throws a
		// ClassCastException; the bitmap becomes the WeChat thumbnail.
		Drawable d=NewMainActivity.mInstance.getResources().getDrawable(R.drawable.app_icon);
		appBitmap = ((BitmapDrawable)d).getBitmap();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshing on every resume picks up changes made in the login or edit screens when the
		// user returns to this tab.
		resetLoginFrame();
	}

	@Override
	public String getFragTag() {

		return TAG;
	}

	@Override
	public void setListener() {
		mFinanceCalenderLL.setOnClickListener(this);
		mMyCourseLL.setOnClickListener(this);
		mMyFavoriteLL.setOnClickListener(this);
		mUserNameTxt.setOnClickListener(this);
		mSettingImg.setOnClickListener(this);
		mEditImg.setOnClickListener(this);
		mNotificationImg.setOnClickListener(this);
		mActivityLL.setOnClickListener(this);
		mUserImg.setOnClickListener(this);
		mJiFenLL.setOnClickListener(this);
		mZhiBoLL.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Avatar and name share one branch. A logged-out user goes straight to LoginActivity
		// without the confirm dialog the course and favorite rows use; a logged-in user gets no
		// action.
		case R.id.iv_user_icon:
		case R.id.tv_user_name:
			if (!SharePrefConfig.isLogined(NewMainActivity.mInstance)) {
				startActivity(new Intent(NewMainActivity.mInstance, LoginActivity.class));
			}
			break;
		case R.id.iv_setting:
			startActivity(new Intent(NewMainActivity.mInstance, SettingActivity.class));
			break;

		case R.id.iv_edit:
			startActivity(new Intent(NewMainActivity.mInstance, EditBaseInfoActivity.class));
			break;

		case R.id.iv_notification:
			Intent intent = new Intent(NewMainActivity.mInstance, SystemNoticesActivity.class);
			// SystemNoticesActivity receives the integer extra "type" set to 1.
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.ll_jingcaihuodong:
			Intent acIntent = new Intent(NewMainActivity.mInstance, ActivitiesActivity.class);
			startActivity(acIntent);
			break;
		// The course row opens the order list and needs a login; without one, toLogin asks first.
		case R.id.ll_kecheng:
			if (SharePrefConfig.isLogined(NewMainActivity.mInstance)) {
				startActivity(new Intent(NewMainActivity.mInstance, MyOrderActivity.class));

			} else {
				toLogin();
			}
			break;

		case R.id.ll_shoucang:
			if (SharePrefConfig.isLogined(NewMainActivity.mInstance)) {
				startActivity(new Intent(NewMainActivity.mInstance, MyFavoriteActivity.class));
			} else {
				toLogin();
			}

			break;
		case R.id.ll_rili:
			startActivity(new Intent(NewMainActivity.mInstance, FinanceCalenderActivity.class));
			break;
		case R.id.ll_zhibo:
            startActivity(new Intent(NewMainActivity.mInstance, DealLiveActivity.class));
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	private void initMemberTip(){
		// A logged-in user's "member_data" set drives the badges. "2" shows the AB badge. "3"
		// shows the strategy badge, and also the level row when "efficient_time" is non-empty.
		// Example: {"2","3"} with a non-empty time shows all three views, the time as the row
		// text. This branch only makes views visible; they are hidden only in the logged-out
		// branch.
		if (SharePrefConfig.isLogined(NewMainActivity.mInstance)) {
			Set<String> subsets = SharePrefUtils.getSet(NewMainActivity.mInstance, "user_info", "member_data");
			String efficient = SharePrefUtils.getString(NewMainActivity.mInstance, "user_info", "efficient_time");
			// A null or empty set leaves the badges in whatever state they already had.
			if(subsets != null && !subsets.isEmpty()){
				if(subsets.contains("2")){
					mMemberAB.setVisibility(View.VISIBLE);
				}
				if(subsets.contains("3")){
					mMembeStrategy.setVisibility(View.VISIBLE);
					if(!TextUtils.isEmpty(efficient)){
						mMemberLevelLL.setVisibility(View.VISIBLE);
						mEfficientTime.setText(efficient);
					}
				}
			}
		
		}else{
			mMemberAB.setVisibility(View.GONE);
			mMembeStrategy.setVisibility(View.GONE);
			mMemberLevelLL.setVisibility(View.GONE);
		}
	}
	
	public void resetLoginFrame() {
		if (SharePrefConfig.isLogined(NewMainActivity.mInstance)) {
			String uName = SharePrefUtils.getString(NewMainActivity.mInstance,
					"user_info", "user_name");
			mUserNameTxt.setText(uName);
			mEditImg.setVisibility(View.VISIBLE);
			String uri = SharePrefUtils.getString(NewMainActivity.mInstance,
					"user_info", "head_url");
			// A null head URL shows the default logged-in icon. Any other value, even an empty
			// string, starts an asynchronous load. If that load never completes, the avatar keeps
			// its previous image.
			if (uri != null) {
				imageLoader.loadImage(uri,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view,
										loadedImage);
								// The bitmap is set from the listener, not passed a view, so the
								// avatar only changes once the download finishes.
								mUserImg.setImageBitmap(loadedImage);
							}
						});
			} else {
				mUserImg.setImageResource(R.drawable.deflut_user_icon_h);
			}
		} else {
			// Logging out resets the header to the prompt text and the logged-out default icon,
			// and hides the edit button.
			mEditImg.setVisibility(View.GONE);
			mUserImg.setImageResource(R.drawable.deflut_user_icon_n);
			mUserNameTxt.setText("请登录账号");
		}
		// Runs after the header so badge visibility always matches the login state just applied.
		initMemberTip();
	}

	public void toLogin() {
		// The dialog is built once and cached. The isShowing check keeps repeated taps from
		// stacking a second show on an open dialog.
		if (logoutDialog == null) {
			CustomDialog.Builder builder = new CustomDialog.Builder(NewMainActivity.mInstance);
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
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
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

	private PopupWindow shareWindow = null;
	private String shartContent, shartTitle, tarUrl;
	private String Image_url = "http://www.chart-app.example/upload/pic/123448logo-small.jpg";
	private Bitmap appBitmap;
	String uri = "http://www.chart-app.example/upload/pic/123448logo-small.jpg";

	// 分享弹框
	public void share() {

		// The popup object is reused across calls, but its content view is inflated afresh each
		// time, so the listeners below bind to new views.
		if (shareWindow == null) {
			shareWindow = new PopupWindow(NewMainActivity.mInstance);
		}

		View shareView = LayoutInflater.from(NewMainActivity.mInstance).inflate(
				R.layout.custom_board, null);
		// The copy-link entry is hidden and still takes its layout space, because INVISIBLE keeps
		// it in the layout, unlike GONE.
		shareView.findViewById(R.id.copy_link).setVisibility(View.INVISIBLE);
		// 微信好友分享
		shareView.findViewById(R.id.wechat).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each target closes the popup before starting its share, so the popup
						// does not stay behind the share UI.
						shareWindow.dismiss();
						showToWxByScene(SendMessageToWX.Req.WXSceneSession);
					}
				});
		// 微信朋友圈分享
		shareView.findViewById(R.id.wechat_circle).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareWindow.dismiss();
						showToWxByScene(SendMessageToWX.Req.WXSceneTimeline);
					}
				});

		// QQ分享
		shareView.findViewById(R.id.qq).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareWindow.dismiss();
						doShareToQQ();
					}
				});

		shareView.findViewById(R.id.qzone).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareWindow.dismiss();
						doPublishToQzone();
					}
				});

		shareView.findViewById(R.id.xl_wb).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareWindow.dismiss();
						doShareToSina();
					}
				});

		shareWindow.setContentView(shareView);
		shareWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		shareWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		shareWindow.setFocusable(true);
		shareWindow.setAnimationStyle(R.style.AnimBottom);
		// A non-null background, with focusable true, lets the popup close on outside touches and
		// the back key.
		shareWindow.setBackgroundDrawable(new BitmapDrawable());
		shareWindow.setTouchable(true);
		// Calling share while the popup is showing closes it instead, so the method acts as a
		// toggle.
		if (!shareWindow.isShowing()) {
			shareWindow.showAtLocation(
					this.findViewById(R.id.frag_mine_new),
					Gravity.BOTTOM, 0, 0);
		} else {
			shareWindow.dismiss();
		}

	}

	/**
	 * type selects the WeChat scene: a chat session or the timeline, as passed by the two popup
	 * entries.
	 */
	public void showToWxByScene(int type) {
		// 1.初始化一个WXWebpageObject 对象
		WXWebpageObject localWXWebpageObj = new WXWebpageObject();
		localWXWebpageObj.webpageUrl = tarUrl;
		// 2.用WXWebpageObject 对象初始化一个WXMediaMessage 对象
		WXMediaMessage localWXMediaMessage = new WXMediaMessage(
				localWXWebpageObj);
		localWXMediaMessage.title = shartTitle;
		localWXMediaMessage.setThumbImage(appBitmap);
		localWXMediaMessage.description = shartContent;
		// 3.构造一个唯一标识一个req：
		SendMessageToWX.Req localReq = new SendMessageToWX.Req();
		localReq.scene = type;
		// The current time in milliseconds serves as the request's transaction string, which tags
		// this request to the SDK.
		localReq.transaction = String.valueOf(System.currentTimeMillis());
		localReq.message = localWXMediaMessage;
		// 4.发送请求
		wxAPI.sendReq(localReq);
	}


	private Tencent mTencent;

	/**
	 * QQ takes its options as a Bundle keyed by SDK field names. The result arrives through
	 * qqShareListener.
	 */
	private void doShareToQQ() {
		final Bundle params = new Bundle();
		params.putString("title", shartTitle);// 必填
		// 分享内容，可为空
		params.putString("summary", shartContent);
		// 分享消息点击后到达页面
		params.putString("targetUrl", tarUrl);

		params.putString("imageUrl", Image_url);

		// The QQ share and Qzone publish are skipped silently when mTencent is null.
		if (mTencent != null) {
			mTencent.shareToQQ(NewMainActivity.mInstance, params, qqShareListener);
		}

	}

	private Bundle zoneBundle = null;

	private void doPublishToQzone() {
		zoneBundle = new Bundle();
		zoneBundle.putString("title", shartTitle);
		zoneBundle.putString("summary", shartContent);
		zoneBundle.putString("targetUrl", tarUrl);
		// 指定自定义图片
		ArrayList<String> picUrl = new ArrayList<String>();
		picUrl.add(Image_url);
		// Qzone takes its images as a list of URL strings, unlike QQ's single imageUrl string.
		zoneBundle.putStringArrayList("imageUrl", picUrl);
		if (mTencent != null) {
			mTencent.shareToQzone(NewMainActivity.mInstance, zoneBundle, qqShareListener);
		}
	}

	/**
	 * Shared by the QQ and Qzone paths. Each outcome becomes a toast: cancel, error or success.
	 */
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			showTip("取消分享");
		}

		@Override
		public void onError(UiError e) {
			showTip("分享失败");
		}

		@Override
		public void onComplete(Object arg0) {

			showTip("分享成功");
		}

	};

	public void doShareToSina() {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
        TextObject textObject = new TextObject();
        // The Weibo text is the share content with the link appended directly. Content "abc" and
        // link "u" give "abcu".
        textObject.text = shartContent+tarUrl;
        textObject.title=shartTitle;
        textObject.actionUrl=tarUrl;
        weiboMessage.textObject = textObject;

        ImageObject imageObject = new ImageObject();
        imageObject.imagePath=Image_url;
        imageObject.title=shartTitle;
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        /**
         * 带授权信息发送请求，授权完成后保存新的token。
         */
        AuthInfo authInfo = new AuthInfo(NewMainActivity.mInstance, "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // With no saved token an empty string is passed, and the authorization info above lets the
        // SDK authorize during the send.
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(NewMainActivity.mInstance);
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        mWeiboShareAPI.sendRequest(NewMainActivity.mInstance, request, authInfo, token, new WeiboAuthListener() {
            
            @Override
            public void onWeiboException( WeiboException e ){
            }
            
            @Override
            public void onComplete( Bundle bundle ) {
                // A token returned by a successful authorization is parsed from the bundle and
                // saved, so later shares can reuse it.
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                AccessTokenKeeper.writeAccessToken(NewMainActivity.mInstance, newToken);
            }
            
            @Override
            public void onCancel() {
            }
        });
		
	}
	@Override
	public void onResponse(BaseResponse arg0) {
		// Weibo result codes 0, 1 and 2 map to the success, cancel and failure toasts; any other
		// code shows nothing.
		switch (arg0.errCode) {
        case 0:// 成功
            showTip("分享成功");
            break;
        case 1:// 取消
            showTip("取消分享");
            break;
        case 2:// 失败
            showTip("分享失败");
            break;
        default:
            break;
        }
	}

}
