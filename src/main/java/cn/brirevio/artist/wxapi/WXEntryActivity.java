/*
 * Receives WeChat SDK callbacks for login and share results. On a successful login it runs a
 * chain: exchange the auth code for an access token, fetch the user profile, log in to the app
 * server with the openid, then load member details, save them and update push tags. Each step
 * starts the next from its completion callback. The shared progress dialog is shown at the start
 * and hidden when a step fails or the chain ends. The static flag LoginActivity.isWXLogin tells
 * login apart from share, and several result paths flip it back once handled.
 */
package cn.brirevio.artist.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.user.UserDetailInfo;
import cn.brirevio.artist.data.user.UserDetailInfoResponse;
import cn.brirevio.artist.data.user.UserInfo;
import cn.brirevio.artist.data.user.UserInfoResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.user.OtherLoginRequest;
import cn.brirevio.artist.http.request.user.UserDetailInfoRequest;
import cn.brirevio.artist.ui.LoginActivity;
import cn.brirevio.artist.ui.NewMainActivity;
import cn.brirevio.artist.widget.dialog.CustomProgress;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	private IWXAPI api;
	private Button gotoBtn, regBtn, launchBtn, checkBtn;
	private CustomProgress mCustomProgress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// handleIntent passes the launching intent's result to onReq or onResp on this activity.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		api.handleIntent(getIntent(), this);
		mCustomProgress = CustomProgress.createProgressDialog(this, "微信登录中...");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing on pause keeps the dialog from staying on screen once the activity goes to
		// the background or finishes.
		if (mCustomProgress != null) {
			mCustomProgress.dismiss();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent runs first so that getIntent later returns this newer intent; the SDK then
		// parses it the same way as in onCreate.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onResp(BaseResp resp) {
		String result;
		// Only ERR_OK can continue the login chain. Every other code shows a message and sets a
		// cancelled result.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK: {
			try {
				// The cast expects an auth response. A response of another type throws
				// ClassCastException, and the catch below reports it as a finished share, or as a
				// login if the flag is set.
				SendAuth.Resp authResp = (SendAuth.Resp) resp;
				if (authResp != null) {
					new GetAccessTokenTask().execute(authResp.code);
				}
			} catch (Exception ex) {
				finish();
				result = "登录成功";
				// A true flag means a login was pending. It is flipped back so the next result is
				// read as a share unless a new login sets it again.
				if (LoginActivity.isWXLogin) {
					result = "登录成功";
					LoginActivity.isWXLogin = !LoginActivity.isWXLogin;
				} else {
					result = "分享成功";
				}
				Toast.makeText(this, result, Toast.LENGTH_LONG).show();
			}
			break;
		}
		case BaseResp.ErrCode.ERR_USER_CANCEL: {
			setResult(RESULT_CANCELED);
			result = "取消分享";
			if (LoginActivity.isWXLogin) {
				result = "取消登录";
				LoginActivity.isWXLogin = !LoginActivity.isWXLogin;
				// A cancelled login sends the user back to LoginActivity, while a cancelled share
				// just closes.
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				result = "取消分享";
			}
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
			break;
		}
		case BaseResp.ErrCode.ERR_AUTH_DENIED: {
			result = "分享失败";
			if (LoginActivity.isWXLogin) {
				result = "登录失败";
				LoginActivity.isWXLogin = !LoginActivity.isWXLogin;
			} else {
				result = "分享失败";
			}
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
			setResult(RESULT_CANCELED);
			break;
		}
		default: {
			setResult(RESULT_CANCELED);
			result = "未知错误";
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
			break;
		}
		}
		// Reached on every path, including ERR_OK after the token task has started, so the
		// remaining steps run while this activity is finishing.
		finish();
	}

	@Override
	public void onReq(BaseReq arg0) {
	}

	/**
	 * Turns a token reply into fields plus a LocalRetCode. The code is ERR_OK only when
	 * access_token is present; it is ERR_JSON for empty input, an error body or any parse failure.
	 */
	private static class GetAccessTokenResult {
		private static final String TAG = "MicroMsg.SDKSample.PayActivity.GetAccessTokenResult";

		public String accessToken;
		public int expiresIn;
		public int errCode;
		public String errMsg;
		/**
		 * Stays ERR_OTHER until parseFrom or a task assigns a more specific code.
		 */
		public LocalRetCode localRetCode = LocalRetCode.ERR_OTHER;

		/**
		 * Example: {"access_token":"a","expires_in":7200} yields ERR_OK with expiresIn 7200.
		 * {"errcode":1,"errmsg":"x"} fills errCode and errMsg and yields ERR_JSON. A reply missing
		 * expires_in throws inside the try and also yields ERR_JSON.
		 */
		public void parseFrom(String content) {
			if (content == null || content.length() <= 0) {
				Log.e(TAG, "parseFrom fail, content is null");
				localRetCode = LocalRetCode.ERR_JSON;
				return;
			}

			try {
				JSONObject json = new JSONObject(content);
				if (json.has("access_token")) { // success case
					accessToken = json.getString("access_token");
					expiresIn = json.getInt("expires_in");
					localRetCode = LocalRetCode.ERR_OK;
				} else {
					errCode = json.getInt("errcode");
					errMsg = json.getString("errmsg");
					localRetCode = LocalRetCode.ERR_JSON;
				}
			} catch (Exception e) {
				localRetCode = LocalRetCode.ERR_JSON;
			}
		}
	}

	private enum LocalRetCode {
		ERR_OK, ERR_HTTP, ERR_JSON, ERR_OTHER
	}

	/**
	 * Exchanges the auth code for a token. onPreExecute shows the dialog on the UI thread,
	 * doInBackground performs the HTTP GET, and onPostExecute parses the body and starts
	 * GetUserInfoTask, leaving the dialog up for that step.
	 */
	private class GetAccessTokenTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected void onPostExecute(String result) {
			// A null body comes from doInBackground when the GET returned nothing.
			if (result != null && result.length() > 0) {
				try {
					JSONObject json = new JSONObject(result);
					if (json.has("access_token")) { // success case
						String accessToken = json.getString("access_token");
						String openId = json.getString("openid");
						int expiresIn = json.getInt("expires_in");
						// The profile request needs both the token and the openid. A reply missing
						// openid or expires_in throws, and the catch hides the dialog.
						new GetUserInfoTask().execute(accessToken, openId);
					} else {
						hideProgress();
						Toast.makeText(WXEntryActivity.this, "获取Token失败",
								1000).show();
					}
				} catch (Exception e) {
					hideProgress();
				}
			} else {
				Toast.makeText(WXEntryActivity.this, "获取Token失败", 1000).show();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			GetAccessTokenResult result = new GetAccessTokenResult();

			String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="
					+ params[0] + "&grant_type=authorization_code";

			String token = null;
			// Runs on the background thread. A null or empty array counts as a failed request, and
			// null is returned to onPostExecute.
			byte[] buf = Util.httpGet(url);
			if (buf == null || buf.length == 0) {
				result.localRetCode = LocalRetCode.ERR_HTTP;
				return token;
			}
			// new String(buf) decodes with the platform default charset.
			token = new String(buf);
			return token;
		}
	}

	public void showProgress() {
		if (mCustomProgress == null) {
			mCustomProgress = CustomProgress.createProgressDialog(this,
					"微信登录中。。。");
		}
		mCustomProgress.show();
	}

	public void hideProgress() {
		if (mCustomProgress != null) {
			mCustomProgress.dismiss();
		}
	}

	/**
	 * Fetches the profile for the token in params[0] and the openid in params[1]. It returns the
	 * parsed JSON, or null on an empty reply or invalid JSON.
	 */
	private class GetUserInfoTask extends
			AsyncTask<String, Void, JSONObject> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected JSONObject doInBackground(String... params) {

			GetAccessTokenResult result = new GetAccessTokenResult();
			 String url
			 ="https://api.weixin.qq.com/sns/userinfo?access_token=" +
			 params[0]+"&openid="+params[1];
			String userInfo = null;
			byte[] buf = Util.httpGet(url);
			if (buf == null || buf.length == 0) {
				result.localRetCode = LocalRetCode.ERR_HTTP;
				return null;
			}
			userInfo = new String(buf);
			if (userInfo != null && userInfo.length() > 0) {
				JSONObject json = null;
				try {
					// On JSONException json stays null, so onPostExecute takes the same path as
					// for a failed request.
					json = new JSONObject(userInfo);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				return json;
			}

			return null;
		}

		@Override
		protected void onPostExecute(JSONObject json) {

			if (json != null) {
				try {
					if (json.has("unionid")) {
						// 必须有unionid 才可以免登陆
						String openid = json.getString("openid");
						String nickname = json.getString("nickname");
						String headimgurl = json.getString("headimgurl");
						// The login type 3 is passed through to OtherLoginRequest as given. The
						// dialog stays visible until the server replies.
						thirdLoginRequest(3, openid, nickname, headimgurl);
					} else {
						hideProgress();
					}
				} catch (JSONException e) {
					hideProgress();
				}
			} else {
				hideProgress();
			}

		}
	}

	/**
	 * Sends the openid, nickname and avatar URL to the app server. On success it saves the basic
	 * user info and chains into getUserInfo. On an unsuccessful reply it opens LoginActivity.
	 * Every reply or error hides the dialog.
	 */
	public void thirdLoginRequest(int type, String openid, String user_name,
			String head_url) {
		OtherLoginRequest requet = new OtherLoginRequest(this, openid, type,
				user_name, head_url);
		requet.setRequestListener(new AsyncStringRequest.OnRequestListener() {
			@Override
			public void onRequestSuccess(Object response) {

				UserInfoResponse resp = (UserInfoResponse) response;
				if (resp != null) {
					if (resp.isSuccess()) {
						Toast.makeText(WXEntryActivity.this, "微信登录成功", Toast.LENGTH_LONG).show();
						UserInfo userInfo = resp.getData();
						// 存储用户信息
						if (userInfo != null) {
							SharePrefConfig.saveUserInfo(WXEntryActivity.this,
									userInfo.getUser_name(),
									userInfo.getMember_mobile(),
									userInfo.getHead_url(),
									userInfo.getMember_id(), 1);
							// The detail request runs asynchronously, so the hideProgress below
							// fires before it returns.
							getUserInfo(userInfo.getMember_id());
						}
					} else {
						Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_LONG).show();
						startActivity(new Intent(WXEntryActivity.this,
								LoginActivity.class));
					}
				}
				hideProgress();
			}

			@Override
			public void onRequestError() {
				hideProgress();
			}
		});
		requet.action();
	}

	/**
	 * Loads member details for member_id. Only on a successful reply does it store the member
	 * groups with their efficient time, sync push tags, broadcast the "wxlogin" action and finish.
	 * An error or an unsuccessful reply only hides the dialog.
	 */
	public void getUserInfo(final int member_id) {
		UserDetailInfoRequest request = new UserDetailInfoRequest(this,
				member_id);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
			@Override
			public void onRequestSuccess(Object response) {
				hideProgress();
				UserDetailInfoResponse resp = (UserDetailInfoResponse) response;
				if (resp == null || !resp.isSuccess()) {
					return;
				}
				UserDetailInfo mUserDetailInfo = resp.getData();
				/**
				 * 获取用户数据之后，保存会员信息并设置推送标签
				 */
				String member_group[] = mUserDetailInfo.getMember_group();
				
				setMemberData(member_group,mUserDetailInfo.getEfficient_time());
				setMemberTag(member_group);// 设置用户的标签
				// Lets receivers registered for the "wxlogin" action learn that the login chain
				// completed.
				sendBroadcast(new Intent("wxlogin"));
				finish();
			}

			@Override
			public void onRequestError() {
				hideProgress();
			}
		});
		request.action();
	}

	
	/***
	 * 描述：
	 * 根据会员组 "1"~"4" 设置或删除对应的推送标签
	 */
	private void setMemberTag(String[] member_group) {
		// Returns early if the tag names in NewMainActivity.memberType are not available or there
		// are no groups, leaving existing tags untouched instead of deleting them all.
		if (NewMainActivity.memberType == null || member_group == null) {
			return;
		}
		
		// A set makes the four membership checks direct and ignores duplicate entries. Example:
		// groups ["2","4"] set tags two and four and delete tags one and three.
		Set<String> mMemberGroup = new HashSet<String>();
		mMemberGroup.addAll(Arrays.asList(member_group));
		
		if (mMemberGroup.contains("1")) {
			XGPushManager.setTag(this, NewMainActivity.memberType.getOne());//如果有这个数值，就可以标签设置上
		} else {
			XGPushManager.deleteTag(this, NewMainActivity.memberType.getOne());//反之就可以把这个标签去掉
		}
		if (mMemberGroup.contains("2")) {
			XGPushManager.setTag(this, NewMainActivity.memberType.getTwo());
		} else {
			XGPushManager.deleteTag(this, NewMainActivity.memberType.getTwo());
		}
		if (mMemberGroup.contains("3")) {
			XGPushManager.setTag(this, NewMainActivity.memberType.getThree());
		} else {
			XGPushManager.deleteTag(this, NewMainActivity.memberType.getThree());
		}
		if (mMemberGroup.contains("4")) {
			XGPushManager.setTag(this, NewMainActivity.memberType.getFour());
		} else {
			XGPushManager.deleteTag(this, NewMainActivity.memberType.getFour());
		}
	}
	
	private void setMemberData(String[] member_group,String efficient_time) {
		// A null group array skips saving, so previously stored membership data stays as it was.
		if (member_group == null) {
			return;
		}
		
		Set<String> mMemberGroup = new HashSet<String>();
		mMemberGroup.addAll(Arrays.asList(member_group));
		SharePrefConfig.saveUserInfo(this, mMemberGroup, efficient_time);//把会员类型信息保存起来
	}

	
}
