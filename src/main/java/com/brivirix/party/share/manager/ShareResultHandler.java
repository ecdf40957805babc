/*
 * Singleton share handler configured by chained setters (with, setListener, setMedia) before
 * share(). share() checks through the package manager whether the target client is installed and
 * reports either unInstall or onStart followed by onCancel. ShareManager's login check uses the
 * same context. All state set here stays across calls until release() clears it.
 */
package com.brivirix.party.share.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.brivirix.party.share.ShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享：检查平台客户端是否安装并回调结果。本应用不带平台分享 SDK，所以客户端未安装时回调
 * unInstall，已安装时以取消结束；也就没有需要接收的 onActivityResult。
 */
public class ShareResultHandler {

	private static final ShareResultHandler INSTANCE = new ShareResultHandler();

	private Context context;
	private ShareListener listener;
	/**
	 * Platform for the next share(). It stays set after sharing until release().
	 */
	private SHARE_MEDIA media;

	private ShareResultHandler() {
	}

	public static ShareResultHandler getInstance() {
		return INSTANCE;
	}

	public ShareResultHandler with(Context context) {
		this.context = context;
		return this;
	}

	public boolean isInstalled(SHARE_MEDIA platform) {
		if (context == null || platform == null) {
			return false;
		}
		// QQ and Sina map to their own packages. Every other platform is checked against the
		// WeChat package.
		String pkg = platform == SHARE_MEDIA.QQ ? "com.tencent.mobileqq"
				: platform == SHARE_MEDIA.SINA ? "com.sina.weibo" : "com.tencent.mm";
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, and that
			// becomes false.
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public ShareResultHandler setListener(ShareListener listener) {
		this.listener = listener;
		return this;
	}

	public ShareResultHandler setMedia(SHARE_MEDIA media) {
		this.media = media;
		return this;
	}

	/**
	 * 分享图片（内容由平台 SDK 发送，本应用不带 SDK，不保存）
	 */
	public ShareResultHandler setImage(Bitmap image) {
		return this;
	}

	/**
	 * 分享网页：链接、标题、描述与缩略图资源（同上，不保存）
	 */
	public ShareResultHandler setWeb(String url, String title, String description, int iconRes) {
		return this;
	}

	public void share() {
		// Without a listener or a platform, nothing is reported at all.
		if (listener == null || media == null) {
			return;
		}
		if (!isInstalled(media)) {
			listener.unInstall(media);
			return;
		}
		listener.onStart(media);
		listener.onCancel(media);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 没有打开过平台 SDK 页面，无结果可取。
	}

	/**
	 * Drops the context, listener and platform. with, setListener and setMedia must be called
	 * again before the next share, or share returns silently.
	 */
	public void release() {
		context = null;
		listener = null;
		media = null;
	}
}
