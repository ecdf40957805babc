package cn.brirevio.artist.utils;

import android.app.Activity;

/**
 * Holds the activity, share text and title. The static constants keep the third-party platform
 * keys and the weibo permission scope as one comma-separated string.
 */
public class UmengShareUtils {
	private Activity context;
	//分享内容
	private String content;
	private String title;
	// qq App ID
	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	// qq App Key
	public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

	// 微信 App ID
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	// 微信 App Secret
	public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
	
	 // 新浪微博 新浪appKey 微博后台申请的新浪appkey
    public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
    // 新浪微博 第三方的appid  微博后台申请的第三方的appid
    public static final String SINA_APP_ID = "YOUR_SINA_APP_ID";
    // 新浪微博 回调地址  Redirect_URL 微博后台授权及取消授权所使用的回调地址，
    public static final String SINA_REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
    // 新浪微博 应用申请的高级权限  scope 微博后台授权及取消授权所申请的功能
    public static final String SCOPE = 
    	    "email,direct_messages_read,direct_messages_write,"
	            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read," 
	            + "follow_app_official_microblog,invitation_write";
	
	/**
	 * Only stores the references; no sharing setup happens here.
	 */
	public UmengShareUtils(Activity context,String content, String title) {
		super();
		this.context = context;
		this.content = content;
		this.title = title;
	}
	public void shareConfig() {
	}
}
