/*
 * Logs statistics events at debug level, adding the user id and, in the URL variant, the page
 * address.
 */
package com.brivirix.party.statistics.event;

import android.content.Context;
import android.util.Log;

/**
 * 统计事件：本应用不带统计 SDK，事件只写入日志。
 */
public final class Analytics {

	private static final String TAG = "Analytics";

	private Analytics() {
	}

	/**
	 * @param userId 会员 uuid，未登录时为空串
	 */
	public static void onEvent(Context context, String eventId, String userId) {
		// An empty user id is logged as "user=" followed by nothing.
		Log.d(TAG, eventId + " user=" + userId);
	}

	public static void onEventWithUrl(Context context, String eventId, String url, String userId) {
		Log.d(TAG, eventId + " url=" + url + " user=" + userId);
	}
}
