/*
 * Opens the recharge web page in a WebView with the stored access token as a query parameter, but
 * only when SharePrefConfig reports a logged-in state; otherwise the WebView is left empty. Links
 * stay inside the same WebView, the back key walks its history before leaving, and title button
 * type 2 closes the screen.
 */
package cn.brirevio.artist.ui.weipan;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.widget.CTitleBar;

public class WeiPanRechargeActivity extends BaseActivity {

	private CTitleBar mTitleBar;
	private WebView mWebView;

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_weipan_recharge);
	}

	@Override
	public void initBlock() {
		mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
		mWebView = (WebView) findViewById(R.id.rechage_wv);

		initRechargePage();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initRechargePage() {
		if (SharePrefConfig.isWeiPanLogined(this)) {
			String access_token = SharePrefUtils.getString(this,
					"weipan_info",
					"access_token");

			WebSettings webSettings = mWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);

			// File access and network images are switched on together with JavaScript before the
			// page loads.
			webSettings.setAllowFileAccess(true);
			webSettings.setBlockNetworkImage(false);

			// The token is appended after "?" as-is, without URL encoding.
			mWebView.loadUrl(ApiConfig.WEIPAN_API_RECHARGE + "?access_token="
					+ access_token);

			mWebView.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Loading the link here and returning true keeps navigation inside this
					// WebView instead of passing it to another app.
					view.loadUrl(url);
					return true;
				}

				@Override
				public void onReceivedSslError(WebView view,
						SslErrorHandler handler, SslError error) {
					// Cancelling stops any page whose certificate check failed from loading.
					handler.cancel();
				}
			});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the page history; only when there is none does the default key
		// handling run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void setListener() {
		mTitleBar
				.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

					@Override
					public void onTitleButtonClicked(int buttonType) {
						switch (buttonType) {
						case 2:
							finish();
							break;
						}
					}
				});
	}
}
