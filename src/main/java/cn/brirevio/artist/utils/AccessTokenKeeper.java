/*
 * Stores a Weibo OAuth2 token's uid, access token and phone number as three strings in a private
 * preferences file. It rebuilds a token by putting those strings into a Bundle and handing it to
 * the SDK's parser.
 */
package cn.brirevio.artist.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 在SharedPreferences中保存/读取微博授权令牌
 */
public class AccessTokenKeeper {

	private static final String PREFERENCES_NAME = "weibo_token";
	private static final String KEY_UID = "uid";
	private static final String KEY_ACCESS_TOKEN = "access_token";
	private static final String KEY_PHONE_NUM = "phone_num";

	/** token为null时不做任何事 */
	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		if (context == null || token == null) {
			return;
		}
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		// apply writes to disk asynchronously, but later reads in this process already see the new
		// values.
		pref.edit().putString(KEY_UID, token.getUid())
				.putString(KEY_ACCESS_TOKEN, token.getToken())
				.putString(KEY_PHONE_NUM, token.getPhoneNum()).apply();
	}

	/** 未保存过时返回null */
	public static Oauth2AccessToken readAccessToken(Context context) {
		if (context == null) {
			return null;
		}
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		Bundle bundle = new Bundle();
		// Absent keys are read as empty strings, so the parser always receives all three keys.
		bundle.putString(KEY_UID, pref.getString(KEY_UID, ""));
		bundle.putString(KEY_ACCESS_TOKEN, pref.getString(KEY_ACCESS_TOKEN, ""));
		bundle.putString(KEY_PHONE_NUM, pref.getString(KEY_PHONE_NUM, ""));
		return Oauth2AccessToken.parseAccessToken(bundle);
	}
}
