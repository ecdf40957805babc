// Stand-in for the cfmmc account-opening SDK's MainActivity: a plain web page host whose page scripts can be called.
package com.cfmmc.app.sjkh;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class MainActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        // Shows a blank page, where the SDK's activity shows its account-opening screens.
        webView.loadUrl("about:blank");
        refreshMainView();
    }

    /** Redraws the account-opening page. */
    public void refreshMainView() {
        webView.reload();
    }

    /** Runs a script in the page. */
    public void callJSFunc(String js) {
        webView.loadUrl("javascript:" + js);
    }
}
