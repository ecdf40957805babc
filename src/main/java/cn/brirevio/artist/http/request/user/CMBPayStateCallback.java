/*
 * Exposes initCmbSignNetPay to WebView JavaScript and defines the string codes for pay status
 * under the key "pay_status". The JavaScript call hands its payload to a Handler-posted Runnable.
 */
package cn.brirevio.artist.http.request.user;

import android.os.Handler;
import android.webkit.JavascriptInterface;

public class CMBPayStateCallback{
	
	/**支付中*/
	public static final String RESULT_PAYING = "0";
	/**支付失败*/
	public static final String RESULT_FAILED = "1";
	/**支付成功*/
	public static final String RESULT_SUCCESS = "2";
	/**支付结果key*/
	public static final String RESULT_KEY = "pay_status";
	
	private String resultCode = "0";
	
	/**
	 * Handler() with no Looper binds to the Looper of the thread that builds this object. That
	 * thread must have one, or construction throws.
	 */
	private Handler handler = new Handler();
	
	@JavascriptInterface
	public void initCmbSignNetPay(final String payData) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (payData == null || payData.length() == 0) {
					return;
				}
			}
		});
	}
	
}
