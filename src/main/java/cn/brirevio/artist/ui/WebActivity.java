/*
 * Hosts a JavaScript-enabled WebView that loads the target_url extra and keeps every followed link
 * inside itself. The back key first steps back through page history. Only when no history is left,
 * or when the title's left icon is tapped, does back() leave, and for push-opened pages it opens
 * NewMainActivity first.
 */
package cn.brirevio.artist.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.widget.CTitleBar;

/**
 * Web page of an event, a banner or a push message: loads target_url under the title web_title.
 * Opened from a push message (push_flag), going back leads to the main screen.
 */
public class WebActivity extends BaseActivity {

	private CTitleBar mTitleBar;
	private WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initBlock() {
		mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
		mTitleBar.setTitle(getIntent().getStringExtra("web_title"));
		mWebView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Links open inside this page instead of a browser.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true tells WebView the navigation was handled here, since the same URL
				// was just loaded in this view.
				view.loadUrl(url);
				return true;
			}
		});
		String url = getIntent().getStringExtra("target_url");
		// Without the extra, nothing is loaded.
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
					back();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				back();
			}
			// Back is consumed in both branches, so the default finish never runs on top of
			// back().
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void back() {
		if (getIntent().getBooleanExtra("push_flag", false)) {
			startActivity(new Intent(this, NewMainActivity.class));
		}
		finish();
	}
}
