/*
 * Static helpers that read and write values in a named SharedPreferences file opened with
 * MODE_PRIVATE, plus Java-serialized objects stored as Base64 strings. Every call reopens the file
 * through getSp, and every write uses commit(), so it blocks the calling thread until saved. A
 * null Context turns writes into no-ops and makes reads return a fixed fallback (-1, null or
 * false) rather than throwing.
 */
package cn.brirevio.artist.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Set;

/**
 * 保存数据的移动的工具类
 * 
 *
 * 
 *         Editor类里面的put函数 putString() 保存字符串 putInt() 保存整型 putBoolean() 保存布尔值
 *         putFloat() 保存浮点型 putLong() 保存长整型
 */

public class SharePrefUtils {

	static SharedPreferences sp = null;

	/**
	 * Every other method goes through here, so all values for a given spName land in the same
	 * preferences file.
	 */
	public static SharedPreferences getSp(Context context, String spName) {
		return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
	}

	public static void putInt(Context context, String spName, String key, int id) {
		if (context != null) {
			SharedPreferences.Editor spEdit = getSp(context, spName).edit();
			spEdit.putInt(key, id);
			spEdit.commit();
		}
	}

	public static int getInt(Context context, String spName, String key) {
		// -1 is returned both for a missing key and for a null context, so a stored -1 cannot be
		// told apart from an absent value.
		return (context != null) ? getSp(context, spName).getInt(key, -1) : -1;
	}

	public static void putString(Context context, String spName, String key, String value) {
		if (context != null) {
			SharedPreferences.Editor spEdit = getSp(context, spName).edit();
			spEdit.putString(key, value);
			spEdit.commit();
		}
	}

	public static String getString(Context context, String spName, String key) {
		return (context != null) ? getSp(context, spName).getString(key, null) : null;
	}

	public static float getFloat(Context context, String spName, String key) {
		return context != null ? getSp(context, spName).getFloat(key, -1) : -1;
	}

	public static void putLong(Context context, String spName, String key, long value) {
		if (context != null) {
			SharedPreferences.Editor spEdit = getSp(context, spName).edit();
			spEdit.putLong(key, value);
			spEdit.commit();
		}
	}

	public static long getLong(Context context, String spName, String key) {
		return (context != null) ? getSp(context, spName).getLong(key, -1) : -1;
	}

	public static long getLong(Context context, String spName, String key, long defaultValue) {
		// With a null context this overload still returns -1, not defaultValue; e.g. getLong(null,
		// "p", "k", 0) gives -1.
		return (context == null) ? -1 : getSp(context, spName).getLong(key, defaultValue);
	}

	public static void putBoolean(Context context, String spName, String key, boolean value) {
		if (context != null) {
			SharedPreferences.Editor spEdit = getSp(context, spName).edit();
			spEdit.putBoolean(key, value);
			spEdit.commit();
		}
	}

	public static boolean getBoolean(Context context, String spName, String key) {
		return (context != null) ? getSp(context, spName).getBoolean(key, false) : false;
	}

	/**
	 * putStringSet and getStringSet exist from API level 11, which is why both set methods carry
	 * this annotation.
	 */
	@TargetApi(11)
	public static void putSet(Context context, String spName, String key, Set<String> ids) {
		if (context != null) {
			SharedPreferences.Editor spEdit = getSp(context, spName).edit();
			spEdit.putStringSet(key, ids);
			spEdit.commit();
		}
	}

	@TargetApi(11)
	public static Set<String> getSet(Context context, String spName, String key) {
		return (context != null) ? getSp(context, spName).getStringSet(key, null) : null;
	}

	public static void remove(Context context, String spName, String key) {
		if (context != null) {
			SharedPreferences.Editor spEdit = getSp(context, spName).edit();
			spEdit.remove(key);
			spEdit.commit();
		}
	}

	/**
	 * The object is written with Java serialization, so obj and everything it references must be
	 * Serializable; otherwise the IOException is logged and nothing is saved.
	 */
	public static void putObjectStream(Context context, String spName, String key, Object obj) {// 保存对象的方法
		if (context != null) {
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				ObjectOutputStream oos = new ObjectOutputStream(baos);
				oos.writeObject(obj);
				SharedPreferences.Editor spEdit = getSp(context, spName).edit();
				// Base64 turns the serialized bytes into text so they fit in a string preference;
				// getObjectStream reverses the same two steps.
				String strObj = new String(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
				spEdit.putString(key, strObj);
				spEdit.commit();
			} catch (IOException e) {
				Log.e("IOException", e.toString());
			}
		}
	}

	public static Object getObjectStream(Context context, String spName, String key) {// 取出对象的方法
		Object o = null;
		if (context != null) {
			try {
				// A missing key yields null here, and the exception that follows is caught below,
				// so the method returns null.
				String paramBase64 = getSp(context, spName).getString(key, null);
				byte[] base64Bytes = Base64.decode(paramBase64.getBytes(), Base64.DEFAULT);
				ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
				ObjectInputStream ois = new ObjectInputStream(bais);
				o = ois.readObject();
			} catch (Exception e) {
				Log.d("Exception", "" + e.toString());
			}
		}
		return o;
	}

}
