/*
 * Singleton that keeps the last activity passed to with() and forwards onActivityResult to the
 * share result handler under that activity. Call with() before onActivityResult, otherwise the
 * activity passed on is null.
 */
package com.brivirix.party.core.result;

import android.app.Activity;
import android.content.Intent;

import com.brivirix.party.share.manager.ShareResultHandler;

/**
 * 把 Activity 的返回结果转给分享模块（分享由此 Activity 的页面发起）。
 */
public class ActivityResultDispatcher {

	private static final ActivityResultDispatcher INSTANCE = new ActivityResultDispatcher();

	private Activity activity;

	private ActivityResultDispatcher() {
	}

	public static ActivityResultDispatcher getInstance() {
		return INSTANCE;
	}

	public ActivityResultDispatcher with(Activity activity) {
		this.activity = activity;
		return this;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This call replaces ShareResultHandler's shared context with the activity held here.
		ShareResultHandler.getInstance().with(activity).onActivityResult(requestCode, resultCode, data);
	}
}
