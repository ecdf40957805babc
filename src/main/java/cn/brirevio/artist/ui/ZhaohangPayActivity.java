/*
 * Displays the payment page whose address was left in the static url field, using a
 * JavaScript-enabled WebView. The system back key steps back through page history before leaving
 * the page. The title's left icon closes the page at once.
 */
package cn.brirevio.artist.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.widget.CTitleBar;

/**
 * 招商银行一网通支付：在网页中打开 PayCenterActivity 下单后得到的支付页。
 */
public class ZhaohangPayActivity extends BaseActivity {

	/** 支付页地址，由 PayCenterActivity 在启动本页前设好。 */
	public static String url;

	private CTitleBar mTitleBar;
	private WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhaohang_pay);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initBlock() {
		mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
		mWebView = (WebView) findViewById(R.id.wv_zhaohang_pay);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 页内跳转留在本页
		mWebView.setWebViewClient(new WebViewClient());
		// When url is null, nothing loads. Because the field is static, the value from an earlier
		// payment stays until it is replaced.
		if (url != null) {
			mWebView.loadUrl(url);
		}
	}

	@Override
	public void setListener() {
		mTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			@Override
			public void onTitleButtonClicked(int buttonType) {
				if (buttonType == CTitleBar.BUTTON_LEFT_ICON) {
					finish();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			// With no history left, default handling finishes the page.
			super.onBackPressed();
		}
	}
}
