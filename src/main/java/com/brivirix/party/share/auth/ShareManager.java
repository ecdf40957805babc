/*
 * Singleton for third-party login. with() stores the activity and the listener, and login() then
 * asks ShareResultHandler whether the platform client is installed and reports the outcome to the
 * listener. with() must come before login(), because login does nothing while either value is
 * null.
 */
package com.brivirix.party.share.auth;

import android.app.Activity;

import com.brivirix.party.share.ShareListener;
import com.brivirix.party.share.manager.ShareResultHandler;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 第三方登录：客户端未安装时回调 unInstall；本应用不带平台登录 SDK，已安装时以取消结束。
 */
public class ShareManager {

	private static final ShareManager INSTANCE = new ShareManager();

	private Activity activity;
	private ShareListener listener;

	private ShareManager() {
	}

	public static ShareManager getInstance() {
		return INSTANCE;
	}

	public ShareManager with(Activity activity, ShareListener listener) {
		this.activity = activity;
		this.listener = listener;
		return this;
	}

	public void login(SHARE_MEDIA platform) {
		if (activity == null || listener == null) {
			return;
		}
		// with(activity) also replaces ShareResultHandler's shared context, which later share()
		// calls then use.
		if (!ShareResultHandler.getInstance().with(activity).isInstalled(platform)) {
			listener.unInstall(platform);
			return;
		}
		listener.onStart(platform);
		listener.onCancel(platform);
	}
}
