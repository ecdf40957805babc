/*
 * Turns one broadcast into one notification: it reads the message extra, parses it with Gson, and
 * hands the PushInfo to a new NewsNotifier.
 */
package cn.brirevio.artist.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.brirevio.artist.data.user.PushInfo;

import com.google.gson.Gson;

/**
 * Receives the push service's pass-through message (a JSON PushInfo in "message_string") and shows
 * it as a notification through NewsNotifier.
 */
public class PushMessageReceiver extends BroadcastReceiver {
	/**
	 * onReceive does not check the intent action, so any broadcast reaching it with a
	 * message_string extra is handled.
	 */
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String EXTRA_MESSAGE = "message_string";

	@Override
	public void onReceive(Context context, Intent intent) {
		String message = intent.getStringExtra(EXTRA_MESSAGE);
		// A broadcast without the extra is ignored. Only JSON syntax errors are caught below;
		// other exceptions still propagate.
		if (message == null) {
			return;
		}
		try {
			PushInfo pushInfo = new Gson().fromJson(message, PushInfo.class);
			new NewsNotifier(context).notifyMessage(context, pushInfo);
		} catch (com.google.gson.JsonSyntaxException e) {
			// A message that is not a PushInfo shows nothing.
		}
	}
}
