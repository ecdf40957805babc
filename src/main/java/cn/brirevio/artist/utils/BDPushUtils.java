/*
 * Reads values from the app's manifest meta-data and reads the push log stored in the default
 * shared preferences.
 */
package cn.brirevio.artist.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

/**
 * 推送相关的小工具：读取清单meta-data、推送日志缓存
 */
public class BDPushUtils {

	/** 推送日志内容 */
	public static String logStringCache = "";

	/** 读取application的meta-data，没有时返回null */
	public static String getMetaValue(Context context, String metaKey) {
		if (context == null || metaKey == null) {
			return null;
		}
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (ai != null && ai.metaData != null) {
				Object value = ai.metaData.get(metaKey);
				// String.valueOf lets non-string meta-data come back as text; for example, an
				// integer 123 becomes "123".
				return value != null ? String.valueOf(value) : null;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package is logged and then falls through to return null.
			LogoUtils.error("BDPushUtils", e.getMessage());
		}
		return null;
	}

	/** 读取保存的推送日志 */
	public static String getLogText(Context context) {
		// Returns "" when nothing was stored under log_text.
		return PreferenceManager.getDefaultSharedPreferences(context).getString("log_text", "");
	}
}
