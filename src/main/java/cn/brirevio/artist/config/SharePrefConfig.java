/*
 * Static helpers that read and write app state in three named SharedPreferences stores through
 * SharePrefUtils: a settings store, a user store and a store for access and refresh tokens. Each
 * screen's last refresh moment is written as "yyyy-MM-dd HH:mm:ss" text by one shared formatter.
 * It is read back through DateUtils.getSwitchTime, and the current time is used when nothing was
 * saved. Login state is not stored as a flag but worked out on each call: a positive member id in
 * the user store, or the presence of both tokens. Every multi-value write goes through one Editor
 * and ends in commit, so the values land together and synchronously.
 */
package cn.brirevio.artist.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import cn.brirevio.artist.utils.DateUtils;
import cn.brirevio.artist.utils.SharePrefUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

/**
 * Holds no instance state; every method is static and takes the Context needed to reach the named
 * preference files.
 */
public class SharePrefConfig {
	/**
	 * Name of the settings store; refresh timestamps, the app version name and push toggles all
	 * share it, so their key strings must stay distinct.
	 */
	public static final String SP_SETTING_INFO = "setting_info";
	/**
	 * Name of the user store, read by isLogined and wiped as a whole by clearUserInfo.
	 */
	public static final String SP_USER_INFO = "user_info";
	/**
	 * Name of the token store, kept separate so clearWeiPanInfo can wipe it without touching user
	 * or settings data.
	 */
	public static final String SP_WEIPAN_INFO = "weipan_info";
	
	/**
	 * Single pattern shared by every save and get pair, so stored strings and fallback strings
	 * have the same shape; it uses the default locale and time zone. For example, a Date at
	 * 9:05:03 in the afternoon formats its time part as 21:05:03.
	 */
	private static SimpleDateFormat yyyyMMddHHmmss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * 策略
	 * @param context
	 */
	public static void saveStrategyRefreshTime(Context context, Date date){
		// The Date is turned to text before storing, so the store never holds a Date or
		// millisecond value, only the formatted string.
		SharePrefUtils.putString(context, SP_SETTING_INFO, SettingInfoKey.STRATEGY_REFRESH_TIME, 
				yyyyMMddHHmmss.format(date));
	}
	public static String getStrtegyRefreshTime(Context context){
		// Reads the raw stored string; the getter never parses it itself, it only picks a string
		// to hand on.
		String time = SharePrefUtils.getString(context, SP_SETTING_INFO, SettingInfoKey.STRATEGY_REFRESH_TIME);
		// On a first run, or after the key was stored empty, there is nothing to show. The current
		// time is formatted instead, so the caller gets a value built from "now" and never a null.
		if (time == null || TextUtils.isEmpty(time)) {
			time = yyyyMMddHHmmss.format(new Date());
		}
		// Both the stored string and the fallback go through DateUtils.getSwitchTime, and its
		// result is returned unchanged, so the display format is decided there.
		return DateUtils.getSwitchTime(time);
	}
	
	//当前持仓
	public static void saveCurrentPositionsRefreshTime(Context context, Date date){
		// Same pattern as the strategy pair, under the current-positions key; the getter below
		// reads the same key.
		SharePrefUtils.putString(context, SP_SETTING_INFO, SettingInfoKey.CURRENT_POSITIONS_REFRESH_TIME, 
				yyyyMMddHHmmss.format(date));
	}
	public static String getCurrentPositionsRefreshTime(Context context){
		// Missing or empty values fall back to now, exactly as in getStrtegyRefreshTime.
		String time = SharePrefUtils.getString(context, SP_SETTING_INFO, SettingInfoKey.CURRENT_POSITIONS_REFRESH_TIME);
		if (time == null || TextUtils.isEmpty(time)) {
			time = yyyyMMddHHmmss.format(new Date());
		}
		return DateUtils.getSwitchTime(time);
	}
	
	//我的委托
	public static void saveMyOrderRefreshTime(Context context, Date date){
		// Stores the order-list refresh moment under its own key in the settings store.
		SharePrefUtils.putString(context, SP_SETTING_INFO, SettingInfoKey.MY_ORDER_REFRESH_TIME, 
				yyyyMMddHHmmss.format(date));
	}
	public static String getMyOrderRefreshTime(Context context){
		// Reads the order-list key; it must match the key written by saveMyOrderRefreshTime or the
		// getter will always fall back to now.
		String time = SharePrefUtils.getString(context, SP_SETTING_INFO, SettingInfoKey.MY_ORDER_REFRESH_TIME);
		if (time == null || TextUtils.isEmpty(time)) {
			time = yyyyMMddHHmmss.format(new Date());
		}
		return DateUtils.getSwitchTime(time);
	}
	
	//我赢得证券
	public static void saveMyWinnerSecuritiesRefreshTime(Context context, Date date){
		// Stores the winner-securities refresh moment with the shared formatter.
		SharePrefUtils.putString(context, SP_SETTING_INFO, SettingInfoKey.MY_WINNER_SECURITIES_REFRESH_TIME, 
				yyyyMMddHHmmss.format(date));
	}
	public static String getMyWinnerSecuritiesRefreshTime(Context context){
		// Same null-or-empty fallback to the current time before conversion.
		String time = SharePrefUtils.getString(context, SP_SETTING_INFO, SettingInfoKey.MY_WINNER_SECURITIES_REFRESH_TIME);
		if (time == null || TextUtils.isEmpty(time)) {
			time = yyyyMMddHHmmss.format(new Date());
		}
		return DateUtils.getSwitchTime(time);
	}
	
	
	//资金流水
	public static void saveAccountMoneyLogRefreshTime(Context context, Date date){
		// Stores the account money log refresh moment; each list keeps its own key, so saving one
		// leaves the others unchanged.
		SharePrefUtils.putString(context, SP_SETTING_INFO, SettingInfoKey.ACCOUNT_MONEY_LOG_REFRESH_TIME, 
				yyyyMMddHHmmss.format(date));
	}
	public static String getAccountMoneyLogRefreshTime(Context context){
		// Reads the money log key and converts it like the other getters.
		String time = SharePrefUtils.getString(context, SP_SETTING_INFO, SettingInfoKey.ACCOUNT_MONEY_LOG_REFRESH_TIME);
		if (time == null || TextUtils.isEmpty(time)) {
			time = yyyyMMddHHmmss.format(new Date());
		}
		return DateUtils.getSwitchTime(time);
	}
	
	/**
	 * 历史
	 * @param context
	 */
	public static void saveHistoryRefreshTime(Context context, Date date){
		// History list refresh time, written with the shared pattern.
		SharePrefUtils.putString(context, SP_SETTING_INFO, SettingInfoKey.HISTORY_REFRESH_TIME, 
				yyyyMMddHHmmss.format(date));
	}
	public static String getHistoryRefreshTime(Context context){
		// Falls back to now when the history key was never saved.
		String time = SharePrefUtils.getString(context, SP_SETTING_INFO, SettingInfoKey.HISTORY_REFRESH_TIME);
		if (time == null || TextUtils.isEmpty(time)) {
			time = yyyyMMddHHmmss.format(new Date());
		}
		return DateUtils.getSwitchTime(time);
	}
	
	//交易记录
	public static void saveTransactionRecordsRefreshTime(Context context, Date date){
		// Transaction records refresh moment, stored in the settings store.
		SharePrefUtils.putString(context, SP_SETTING_INFO, SettingInfoKey.TRANSACTION_RECORDS_REFRESH_TIME, 
				yyyyMMddHHmmss.format(date));
	}
	public static String getTransactionRecordsRefreshTime(Context context){
		// Reads and converts the transaction records key, with the same fallback.
		String time = SharePrefUtils.getString(context, SP_SETTING_INFO, SettingInfoKey.TRANSACTION_RECORDS_REFRESH_TIME);
		if (time == null || TextUtils.isEmpty(time)) {
			time = yyyyMMddHHmmss.format(new Date());
		}
		return DateUtils.getSwitchTime(time);
	}
	
	//微盘当前持仓
	public static void saveWPPositionsRefreshTime(Context context, Date date){
		// Refresh moment for the positions list under the WPPOSITIONS key.
		SharePrefUtils.putString(context, SP_SETTING_INFO, SettingInfoKey.WPPOSITIONS_REFRESH_TIME, 
				yyyyMMddHHmmss.format(date));
	}
	public static String getWPPositionsRefreshTime(Context context){
		// Same read, fallback and conversion steps as the other refresh getters.
		String time = SharePrefUtils.getString(context, SP_SETTING_INFO, SettingInfoKey.WPPOSITIONS_REFRESH_TIME);
		if (time == null || TextUtils.isEmpty(time)) {
			time = yyyyMMddHHmmss.format(new Date());
		}
		return DateUtils.getSwitchTime(time);
	}
	
	//微盘交易记录
	public static void saveWPTradeRefreshTime(Context context, Date date){
		// Trade list refresh moment under the WPTRADE key.
		SharePrefUtils.putString(context, SP_SETTING_INFO, SettingInfoKey.WPTRADE_REFRESH_TIME, 
				yyyyMMddHHmmss.format(date));
	}
	public static String getWPTradeRefreshTime(Context context){
		// Reads the WPTRADE key; an empty stored value is treated like a missing one.
		String time = SharePrefUtils.getString(context, SP_SETTING_INFO, SettingInfoKey.WPTRADE_REFRESH_TIME);
		if (time == null || TextUtils.isEmpty(time)) {
			time = yyyyMMddHHmmss.format(new Date());
		}
		return DateUtils.getSwitchTime(time);
	}
	
	/**
	 * Live order refresh moment, formatted with the shared pattern before storing.
	 */
	public static void saveLiveOrderRefreshTime(Context context, Date date){
		SharePrefUtils.putString(context, SP_SETTING_INFO, SettingInfoKey.LIVE_ORDER_REFRESH_TIME, 
				yyyyMMddHHmmss.format(date));
	}
	public static String getLiveOrderRefreshTime(Context context){
		// Reads the live order key with the usual fallback to now.
		String time = SharePrefUtils.getString(context, SP_SETTING_INFO, SettingInfoKey.LIVE_ORDER_REFRESH_TIME);
		if (time == null || TextUtils.isEmpty(time)) {
			time = yyyyMMddHHmmss.format(new Date());
		}
		return DateUtils.getSwitchTime(time);
	}
	
	/**
	 * 收藏
	 * @param context
	 */
	public static void saveMyFavoriteRefreshTime(Context context, Date date){
		// Favorites refresh moment, stored as formatted text.
		SharePrefUtils.putString(context, SP_SETTING_INFO, SettingInfoKey.MY_FAVORITE_REFRESH_TIME, 
				yyyyMMddHHmmss.format(date));
	}
	public static String getMyFavoriteRefreshTime(Context context){
		// Reads the favorites key and passes it through getSwitchTime.
		String time = SharePrefUtils.getString(context, SP_SETTING_INFO, SettingInfoKey.MY_FAVORITE_REFRESH_TIME);
		if (time == null || TextUtils.isEmpty(time)) {
			time = yyyyMMddHHmmss.format(new Date());
		}
		return DateUtils.getSwitchTime(time);
	}
	
	/**
	 * 系统消息
	 * @param context
	 */
	public static void saveSystemNoticeRefreshTime(Context context, Date date){
		// System notice refresh moment, stored under its own key.
		SharePrefUtils.putString(context, SP_SETTING_INFO, SettingInfoKey.SYSTEM_NOTICE_REFRESH_TIME, 
				yyyyMMddHHmmss.format(date));
	}
	public static String getSystemNoticeRefreshTime(Context context){
		// Same fallback and conversion for the system notice key.
		String time = SharePrefUtils.getString(context, SP_SETTING_INFO, SettingInfoKey.SYSTEM_NOTICE_REFRESH_TIME);
		if (time == null || TextUtils.isEmpty(time)) {
			time = yyyyMMddHHmmss.format(new Date());
		}
		return DateUtils.getSwitchTime(time);
	}
	
	/**
	 * 文章搜索
	 * @param context
	 */
	public static void saveArticleSearchRefreshTime(Context context, Date date){
		// Article search refresh moment, stored as formatted text.
		SharePrefUtils.putString(context, SP_SETTING_INFO, SettingInfoKey.ARTICLE_SEARCH_REFRESH_TIME, 
				yyyyMMddHHmmss.format(date));
	}
	public static String getArticleSearchRefreshTime(Context context){
		// Reads the article search key with the usual fallback.
		String time = SharePrefUtils.getString(context, SP_SETTING_INFO, SettingInfoKey.ARTICLE_SEARCH_REFRESH_TIME);
		if (time == null || TextUtils.isEmpty(time)) {
			time = yyyyMMddHHmmss.format(new Date());
		}
		return DateUtils.getSwitchTime(time);
	}
	
	/**
	 * 课程详情
	 * @param context
	 */
	public static void saveCourseDetailRefreshTime(Context context, Date date){
		// Course detail refresh moment, stored under its own key.
		SharePrefUtils.putString(context, SP_SETTING_INFO, SettingInfoKey.COURSE_DETAIL_REFRESH_TIME, 
				yyyyMMddHHmmss.format(date));
	}
	public static String getCourseDetailRefreshTime(Context context){
		// Same fallback and conversion for the course detail key.
		String time = SharePrefUtils.getString(context, SP_SETTING_INFO, SettingInfoKey.COURSE_DETAIL_REFRESH_TIME);
		if (time == null || TextUtils.isEmpty(time)) {
			time = yyyyMMddHHmmss.format(new Date());
		}
		return DateUtils.getSwitchTime(time);
	}
	
	/**
	 * 课程中心
	 * @param context
	 */
	public static void saveCourseCenterRefreshTime(Context context, Date date){
		// Course center refresh moment, kept separate from the course detail key.
		SharePrefUtils.putString(context, SP_SETTING_INFO, SettingInfoKey.COURSE_CENTER_REFRESH_TIME, 
				yyyyMMddHHmmss.format(date));
	}
	public static String getCourseCenterRefreshTime(Context context){
		// Reads the course center key; it falls back to now when absent.
		String time = SharePrefUtils.getString(context, SP_SETTING_INFO, SettingInfoKey.COURSE_CENTER_REFRESH_TIME);
		if (time == null || TextUtils.isEmpty(time)) {
			time = yyyyMMddHHmmss.format(new Date());
		}
		return DateUtils.getSwitchTime(time);
	}
	
	/**
	 * RSS文章
	 * @param context
	 */
	public static void saveRssArticleRefreshTime(Context context, Date date){
		// RSS article refresh moment, stored with the shared formatter.
		SharePrefUtils.putString(context, SP_SETTING_INFO, SettingInfoKey.RSS_ARTICLE_REFRESH_TIME, 
				yyyyMMddHHmmss.format(date));
	}
	public static String getRssArticleRefreshTime(Context context){
		// Reads the RSS key and converts it like the others.
		String time = SharePrefUtils.getString(context, SP_SETTING_INFO, SettingInfoKey.RSS_ARTICLE_REFRESH_TIME);
		if (time == null || TextUtils.isEmpty(time)) {
			time = yyyyMMddHHmmss.format(new Date());
		}
		return DateUtils.getSwitchTime(time);
	}
	/**
	 * 最近活动
	 * @param context
	 */
	public static void saveRecentlyActivityRefreshTime(Context context, Date date){
		// Recent activity refresh moment; note that its key string is "recently_refreshT".
		SharePrefUtils.putString(context, SP_SETTING_INFO, SettingInfoKey.RECENTLY_ACTIVITY_REFRESH_TIME, 
				yyyyMMddHHmmss.format(date));
	}
	public static String getRecentlyActivityRefreshTime(Context context){
		// Reads that same "recently_refreshT" key with the usual fallback.
		String time = SharePrefUtils.getString(context, SP_SETTING_INFO, SettingInfoKey.RECENTLY_ACTIVITY_REFRESH_TIME);
		if (time == null || TextUtils.isEmpty(time)) {
			time = yyyyMMddHHmmss.format(new Date());
		}
		return DateUtils.getSwitchTime(time);
	}
	
	/**
	 * Finance list refresh moment, written to the settings store.
	 */
	public static void saveFinanceRefreshTime(Context context, Date date){
		SharePrefUtils.putString(context, SP_SETTING_INFO, SettingInfoKey.FINANCE_REFRESH_TIME, 
				yyyyMMddHHmmss.format(date));
	}
	public static String getFinanceRefreshTime(Context context){
		// Last refresh getter; it follows the same null-or-empty fallback and conversion as every
		// other pair.
		String time = SharePrefUtils.getString(context, SP_SETTING_INFO, SettingInfoKey.FINANCE_REFRESH_TIME);
		if (time == null || TextUtils.isEmpty(time)) {
			time = yyyyMMddHHmmss.format(new Date());
		}
		return DateUtils.getSwitchTime(time);
	}
	
	/** 软件版本名称 */
	public static void saveAppVersionName(Context context, String appVersionName){
		// Stores the version string exactly as given; unlike the timestamps it is not reformatted.
		SharePrefUtils.putString(context, SP_SETTING_INFO, SettingInfoKey.APP_VERSION_NAME, appVersionName);
	}
	public static String getAppVersionName(Context context){
		String appVersionName = SharePrefUtils.getString(context, SP_SETTING_INFO, SettingInfoKey.APP_VERSION_NAME);
		// Returns "0" when nothing was saved, so callers always get a non-empty string; on a first
		// run this reads as "0".
		if (appVersionName == null || TextUtils.isEmpty(appVersionName)) {
			appVersionName = "0";
		}
		return appVersionName;
	}
	
	/**
	 * 微盘登陆信息
	 * @param context
	 * @param access_token
	 * @param refresh_token
	 * @param user_name
	 */
	public static void saveWeiPanInfo(Context context, String access_token, String refresh_token, String user_name) {
		// Writes all three values through one editor, so they are committed together in a single
		// synchronous write.
		SharedPreferences sp = SharePrefUtils.getSp(context, SharePrefConfig.SP_WEIPAN_INFO);
		Editor editor = sp.edit();
		editor.putString(SharePrefConfig.WeiPanInfoKey.ACCESS_TOKEN, access_token);
		editor.putString(SharePrefConfig.WeiPanInfoKey.REFRESH_TOKEN, refresh_token);
		editor.putString(SharePrefConfig.WeiPanInfoKey.USER_NAME, user_name);
		editor.commit();
	}
	
	/**
	 * Updates only the two tokens; any user name saved earlier stays in the store.
	 */
	public static void saveWeiPanInfo(Context context, String access_token, String refresh_token) {
		SharedPreferences sp = SharePrefUtils.getSp(context, SharePrefConfig.SP_WEIPAN_INFO);
		Editor editor = sp.edit();
		editor.putString(SharePrefConfig.WeiPanInfoKey.ACCESS_TOKEN, access_token);
		editor.putString(SharePrefConfig.WeiPanInfoKey.REFRESH_TOKEN, refresh_token);
		editor.commit();
	}
	
	/**
	 * Replaces only the refresh token and keeps the stored access token. Storing an empty string
	 * here makes isWeiPanLoginTimeOut return true and isWeiPanLogined return false.
	 */
	public static void saveWeiPanInfo(Context context, String refresh_token) {
		SharedPreferences sp = SharePrefUtils.getSp(context, SharePrefConfig.SP_WEIPAN_INFO);
		Editor editor = sp.edit();
		editor.putString(SharePrefConfig.WeiPanInfoKey.REFRESH_TOKEN, refresh_token);
		editor.commit();
	}

	public static void clearWeiPanInfo(Context context) {
		// Removes every key in the token store at once, so both login checks below return false
		// afterwards.
		SharePrefUtils.getSp(context, SharePrefConfig.SP_WEIPAN_INFO).edit().clear().commit();
	}

	public static boolean isWeiPanLogined(Context context) {
		String access_token = SharePrefUtils.getString(context, SharePrefConfig.SP_WEIPAN_INFO, 
				WeiPanInfoKey.ACCESS_TOKEN);
		String refresh_token = SharePrefUtils.getString(context, SharePrefConfig.SP_WEIPAN_INFO, 
				WeiPanInfoKey.REFRESH_TOKEN);
		// Counts as logged in only when both tokens are non-empty; one missing token is enough to
		// return false.
		if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(refresh_token)) {
			return true;
		}
		return false;
	}

	public static boolean isWeiPanLoginTimeOut(Context context) {
		String access_token = SharePrefUtils.getString(context, SharePrefConfig.SP_WEIPAN_INFO, 
				WeiPanInfoKey.ACCESS_TOKEN);
		String refresh_token = SharePrefUtils.getString(context, SharePrefConfig.SP_WEIPAN_INFO, 
				WeiPanInfoKey.REFRESH_TOKEN);
		// Is the opposite case of the check above: an access token with no refresh token. With
		// both empty, or both present, it returns false.
		if (!TextUtils.isEmpty(access_token) && TextUtils.isEmpty(refresh_token)) {
			return true;
		}
		return false;
	}

	
	/** 用户信息 */
	public static void saveUserInfo(Context context, String userName, String phoneNumber, String head_url,
			int member_id) {
		// Profile fields and the member id go in one editor, so isLogined never sees a member id
		// without the matching name and phone number.
		SharedPreferences sp = SharePrefUtils.getSp(context, SharePrefConfig.SP_USER_INFO);
		Editor editor = sp.edit();
		editor.putString(SharePrefConfig.UserInfoKey.PHONENUMBER, phoneNumber);
		editor.putString(SharePrefConfig.UserInfoKey.USER_NAME, userName);
		// isLogined reads this member id; passing 0 or a negative id makes the user read as logged
		// out.
		editor.putInt(SharePrefConfig.UserInfoKey.MEMBER_ID, member_id);
		// A null head URL leaves any previously saved URL in place instead of erasing it.
		if (head_url != null) {
			editor.putString(SharePrefConfig.UserInfoKey.HEAD_URL, head_url);
		}
		editor.commit();
	}
	public static void saveUserInfo(Context context, String userName, String phoneNumber, String head_url,
			int member_id, int login_type) {
		SharedPreferences sp = SharePrefUtils.getSp(context, SharePrefConfig.SP_USER_INFO);
		Editor editor = sp.edit();
		editor.putString(SharePrefConfig.UserInfoKey.PHONENUMBER, phoneNumber);
		editor.putString(SharePrefConfig.UserInfoKey.USER_NAME, userName);
		editor.putInt(SharePrefConfig.UserInfoKey.MEMBER_ID, member_id);
		// Only this overload writes the login type, so the five-argument version keeps whatever
		// type was stored before.
		editor.putInt(UserInfoKey.LOGIN_TYPE, login_type);
		if (head_url != null) {
			editor.putString(SharePrefConfig.UserInfoKey.HEAD_URL, head_url);
		}
		editor.commit();
	}
	public static void saveUserInfo(Context context, Set<String> member_data, String efficient_time) {
		SharedPreferences sp = SharePrefUtils.getSp(context, SharePrefConfig.SP_USER_INFO);
		Editor editor = sp.edit();
		// Stores the member data set and efficient time without touching the profile fields or the
		// member id.
		editor.putStringSet(SharePrefConfig.UserInfoKey.MEMBER_DATA, member_data);
		editor.putString(SharePrefConfig.UserInfoKey.EFFICIENT_TIME, efficient_time);
		editor.commit();
	}
	public static void clearUserInfo(Context context) {
		// Wipes the whole user store, including the member id that isLogined depends on.
		SharePrefUtils.getSp(context, SharePrefConfig.SP_USER_INFO).edit().clear().commit();
	}

	public static boolean isLogined(Context context) {
		int id = SharePrefUtils.getInt(context, SharePrefConfig.SP_USER_INFO, SharePrefConfig.UserInfoKey.MEMBER_ID);
		// Only a positive id counts, so an id of 0 or a negative id means logged out.
		if (id > 0) {
			return true;
		}
		return false;
	}
	
	/** 设置推送 */
	public static void savePushSetting(Context context, boolean push, boolean waihui, boolean shangpin,
			boolean stock, boolean zaocan, boolean image,boolean important,boolean mdr) {
		// The eight push flags live in the settings store next to the refresh timestamps and are
		// committed together.
		SharedPreferences sp = SharePrefUtils.getSp(context, SP_SETTING_INFO);
		Editor editor = sp.edit();
		editor.putBoolean(SharePrefConfig.SettingInfoKey.PUSH, push);
		editor.putBoolean(SharePrefConfig.SettingInfoKey.WAIHUI, waihui);
		editor.putBoolean(SharePrefConfig.SettingInfoKey.SHANGPIN, shangpin);
		editor.putBoolean(SharePrefConfig.SettingInfoKey.STOCKNEWS, stock);
		editor.putBoolean(SharePrefConfig.SettingInfoKey.ZAOCAN, zaocan);
		editor.putBoolean(SharePrefConfig.SettingInfoKey.IMAGENEWS, image);
		editor.putBoolean(SharePrefConfig.SettingInfoKey.IMPORTANT_DATA, important);
		editor.putBoolean(SharePrefConfig.SettingInfoKey.MDR_PUSH, mdr);
		editor.commit();
	}
	public static boolean[] getPushSetting(Context context) {
		SharedPreferences sp = SharePrefUtils.getSp(context, SP_SETTING_INFO);
		// The array order matches the savePushSetting parameters. When nothing was saved, indexes
		// 0 to 6 default to true and index 7 (mdr) defaults to false.
		boolean[] bool = { 
				sp.getBoolean(SharePrefConfig.SettingInfoKey.PUSH, true),
				sp.getBoolean(SharePrefConfig.SettingInfoKey.WAIHUI, true),
				sp.getBoolean(SharePrefConfig.SettingInfoKey.SHANGPIN, true),
				sp.getBoolean(SharePrefConfig.SettingInfoKey.STOCKNEWS, true),
				sp.getBoolean(SharePrefConfig.SettingInfoKey.ZAOCAN, true),
				sp.getBoolean(SharePrefConfig.SettingInfoKey.IMAGENEWS, true),
				sp.getBoolean(SharePrefConfig.SettingInfoKey.IMPORTANT_DATA,true),
				sp.getBoolean(SharePrefConfig.SettingInfoKey.MDR_PUSH,false )
				};
		return bool;
	}
	/**
	 * Uses the same key and the same false default as index 7 of getPushSetting, so the two always
	 * agree.
	 */
	public static boolean isMdr(Context context) {
		SharedPreferences sp = SharePrefUtils.getSp(context, SP_SETTING_INFO);
		return sp.getBoolean(SharePrefConfig.SettingInfoKey.MDR_PUSH, false);
	}

	/**
	 * Key names for the user store; they are only unique within that store.
	 */
	public static class UserInfoKey {
		public static final String PHONENUMBER = "phonenumber";
		public static final String USER_NAME = "user_name";
		public static final String HEAD_URL = "head_url";
		public static final String MEMBER_ID = "member_id";
		public static final String MEMBER_DATA = "member_data";
		public static final String EFFICIENT_TIME = "efficient_time";
		/**
		 * Keys are case-sensitive, so this value must be used exactly as "Login_type" wherever it
		 * is read or written.
		 */
		public static final String LOGIN_TYPE = "Login_type";
	}

	/**
	 * Every key here, refresh times and push flags alike, shares the one settings store, so adding
	 * a key that repeats an existing string would overwrite that setting.
	 */
	public static class SettingInfoKey {
		public static final String NEED_NAVI = "need_navi";
		public static final String PUSH = "push";
		public static final String WAIHUI = "waihui";
		public static final String SHANGPIN = "shangpin";
		public static final String STOCKNEWS = "stocknews";
		public static final String ZAOCAN = "zaocan";
		public static final String IMAGENEWS = "imagenews";
		public static final String IMPORTANT_DATA = "important_data";
		public static final String MDR_PUSH = "mdr_push";
		public static final String HISTORY_REFRESH_TIME = "history_refreshT";
		public static final String TRANSACTION_RECORDS_REFRESH_TIME = "transaction_records_refreshT";
		public static final String STRATEGY_REFRESH_TIME = "strategy_refreshT";
		public static final String WPPOSITIONS_REFRESH_TIME = "wppositions_refreshT";
		public static final String WPTRADE_REFRESH_TIME = "wptrade_refreshT";
		public static final String LIVE_ORDER_REFRESH_TIME = "live_order_refreshT";
		public static final String SYSTEM_NOTICE_REFRESH_TIME = "system_notice_refreshT";
		public static final String MY_FAVORITE_REFRESH_TIME = "my_favorite_refreshT";
		public static final String COURSE_DETAIL_REFRESH_TIME = "course_detail_refreshT";
		public static final String COURSE_CENTER_REFRESH_TIME = "course_center_refreshT";
		public static final String RECENTLY_ACTIVITY_REFRESH_TIME = "recently_refreshT";
		public static final String ARTICLE_SEARCH_REFRESH_TIME = "article_search_refreshT";
		public static final String APP_VERSION_NAME = "app_version_name";
		public static final String FINANCE_REFRESH_TIME = "finance_refreshT";
		public static final String RSS_ARTICLE_REFRESH_TIME = "rss_article_refreshT";
		public static final String CURRENT_POSITIONS_REFRESH_TIME = "current_positions_refreshT";
		public static final String MY_ORDER_REFRESH_TIME = "my_order_refreshT";
		public static final String ACCOUNT_MONEY_LOG_REFRESH_TIME = "account_money_log_refreshT";
		public static final String MY_WINNER_SECURITIES_REFRESH_TIME = "my_winner_securities_refreshT";
	}
	
	/**
	 * These keys are used only with the token store. USER_NAME repeats the user store's
	 * "user_name" string, but the stores are separate files, so the two values never collide.
	 */
	public static class WeiPanInfoKey {
		public static final String ACCESS_TOKEN = "access_token";
		public static final String REFRESH_TOKEN = "refresh_token";
		public static final String USER_NAME = "user_name";
	}
	
}
