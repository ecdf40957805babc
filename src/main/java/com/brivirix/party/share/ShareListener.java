/*
 * Callback base for share and third-party login flows. Every method is an empty default, so
 * subclasses override only the events they handle.
 */
package com.brivirix.party.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 分享与第三方登录的回调，各方法默认不处理。
 */
public abstract class ShareListener {

	/**
	 * When the platform client is installed, ShareManager and ShareResultHandler call onStart and
	 * then onCancel right away.
	 */
	public void onStart(SHARE_MEDIA platform) {
	}

	public void onResult(SHARE_MEDIA platform) {
	}

	/**
	 * @param data 登录时为平台用户信息（uid, name, iconurl, gender, city, province, unionid, country）
	 */
	public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
	}

	public void onError(SHARE_MEDIA platform, String message) {
	}

	public void onCancel(SHARE_MEDIA platform) {
	}

	/**
	 * 平台客户端未安装
	 */
	public void unInstall(SHARE_MEDIA platform) {
	}
}
