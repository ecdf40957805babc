/*
 * Splash screen that starts both push services, listens for chat connection drops and then moves
 * on. After a new install or version change it opens NaviActivity once and records the new
 * version. Otherwise it refreshes the stored membership data for a logged-in user and opens
 * NewMainActivity after the remaining display time. onCreate records the start time that
 * goToHomePage uses, and registers a connection listener that onDestroy removes.
 */
package cn.brirevio.artist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.user.UserDetailInfo;
import cn.brirevio.artist.data.user.UserDetailInfoResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.user.UserDetailInfoRequest;
import cn.brirevio.artist.utils.BDPushUtils;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.utils.Utils;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mobstat.StatService;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.helpdeskdemo.activity.ChatActivity;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WelcomeActivity extends BaseActivity implements EMEventListener {
	/**
	 * Minimum splash duration in milliseconds, counted from the time stored in onCreate.
	 */
	private static int SHOW_TIME = 3000;
	private long startTime;
	private long endTime;
	/**
	 * Kept in a field so onDestroy can unregister the same instance that onCreate added.
	 */
	private MyConnectionListener connectionListener = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, because Android rejects window features requested
		// after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		startTime = System.currentTimeMillis();
		StatService.setDebugOn(false);
		startPush();
		XGPushConfig.enableDebug(this, false);
		startXGPush();
		connectionListener = new MyConnectionListener();
		EMChatManager.getInstance().addConnectionListener(connectionListener);
		setContentView(R.layout.activity_welcome);
	}

	public void startXGPush() {
		XGPushManager.registerPush(getApplicationContext(),
				new XGIOperateCallback() {
					@Override
					public void onSuccess(Object data, int flag) {
						// The push registration result is only logged; failure does not stop the
						// splash flow.
						Log.w("TPush", "+++ register push sucess. token:"
								+ data);
					}

					@Override
					public void onFail(Object data, int errCode, String msg) {
						Log.w("TPush", "+++ register push fail. token:"
								+ data + ", errCode:" + errCode + ",msg:" + msg);
					}
				});
	}

	public void startPush() {
		// The API key passed to startWork is read from the app's metadata entry named api_key.
		BDPushUtils.logStringCache = BDPushUtils.getLogText(getApplicationContext());
		this.getResources();
		this.getPackageName();
		PushManager.startWork(getApplicationContext(),
				0,
				BDPushUtils.getMetaValue(this, "api_key"));
	}

	@Override
	public void initBlock() {
		// Comparing the running version name with the saved one detects a first launch after an
		// install or update. The new name is saved first, so the guide screen appears only once
		// per version.
		if (!Utils.getAppVersionName(this).equalsIgnoreCase(
				SharePrefConfig.getAppVersionName(this))) {
			SharePrefConfig.saveAppVersionName(this,
					Utils.getAppVersionName(this));
			startActivity(new Intent(getApplicationContext(),
					NaviActivity.class));
			finish();
		} else {
			// The user-info request is started without waiting for it; navigation is scheduled
			// right away and does not depend on the response.
			getUserInfo();
			goToHomePage();
		}
	}

	@Override
	public void setListener() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Back finishes the splash and ends the whole process from a separate thread, so no
			// later screen opens.
			finish();
			new Thread(new Runnable() {

				@Override
				public void run() {
					System.exit(0);
				}
			}).start();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void goToHomePage() {
		// Delay is SHOW_TIME minus the time already spent. Example: 800 ms elapsed gives 2200 ms;
		// 3000 ms or more elapsed gives a 10 ms delay.
		endTime = System.currentTimeMillis();
		long remainTime = endTime - startTime;
		new Handler(getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(WelcomeActivity.this,
						NewMainActivity.class);
				startActivity(intent);
				finish();
			}
		}, (SHOW_TIME - remainTime) <= 0 ? 10 : (SHOW_TIME - remainTime));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (connectionListener != null) {
			EMChatManager.getInstance().removeConnectionListener(
					connectionListener);
		}
	}

	public void getUserInfo() {
		// Logged-out users skip the request; member_id is read from the user_info preferences.
		if (SharePrefConfig.isLogined(this)) {
			int member_id = SharePrefUtils.getInt(this, "user_info",
					"member_id");
			UserDetailInfoRequest request = new UserDetailInfoRequest(this,
					member_id);
			request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
				@Override
				public void onRequestSuccess(Object response) {
					UserDetailInfoResponse resp = (UserDetailInfoResponse) response;
					if (resp != null) {
						if (resp.isSuccess()) {
							UserDetailInfo mUserDetailInfo = resp.getData();
							String[] member_group = mUserDetailInfo
									.getMember_group();
							// Stores the member groups and the efficient time from the response;
							// an unsuccessful response shows the server's error message instead.
							setMemberData(member_group,
									mUserDetailInfo.getEfficient_time());
						} else {
							showCusToast(resp.getError_msg());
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

	private void setMemberData(String[] member_group, String efficient_time) {
		// A null group array leaves the saved info unchanged. Otherwise the array becomes a set,
		// so duplicate group names are stored once.
		if (member_group != null) {
			Set<String> set = new HashSet<String>();
			set.addAll(Arrays.asList(member_group));
			SharePrefConfig.saveUserInfo(this, set, efficient_time);
		}
	}

	/**
	 * Reacts to chat disconnections; connecting needs no action.
	 */
	public class MyConnectionListener implements EMConnectionListener {

		@Override
		public void onConnected() {
		}

		@Override
		public void onDisconnected(final int error) {
			// The callback's thread is not guaranteed, so the work is posted to the UI thread
			// before it finishes an activity.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Both listed error codes log out of the chat SDK and close any open chat
					// screen; all other codes are ignored.
					if (error == -1023) {
						HXSDKHelper.getInstance().logout(null);
						if (ChatActivity.activityInstance != null) {
							ChatActivity.activityInstance.finish();
						}
					} else if (error == -1014) {
						HXSDKHelper.getInstance().logout(null);
						if (ChatActivity.activityInstance != null) {
							ChatActivity.activityInstance.finish();
						}
					}
				}
			});
		}
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		// A new message goes to the notifier one at a time, while offline messages arrive as a
		// list and are passed together; other events are ignored.
		switch (event.getEvent()) {
		case EventNewMessage: // 普通消息
		{
			EMMessage message = (EMMessage) event.getData();
			// 提示新消息
			HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
			break;
		}
		case EventOfflineMessage: {
			List<EMMessage> messages = (List<EMMessage>) event.getData();
			// 提示新消息
			HXSDKHelper.getInstance().getNotifier().onNewMesg(messages);
			break;
		}
		default:
			break;
		}
	}
}
