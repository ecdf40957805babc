/*
 * Hooks into BaseAct's initView and setListeners: it finds or adds the title bar and the web view,
 * turns on JavaScript and DOM storage, and routes page events to methods that subclasses can
 * override. Back first walks the web history, and onRefresh reloads the current page. webView is
 * null until initView has run, so subclasses call loadPage after that, for example from initData.
 */
package com.ixrelor.base.ui.act;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrelor.base.ui.view.TitleView;

import java.util.Map;

/**
 * A screen showing a web page under a title bar. The layout may hold the TitleView and the
 * WebView; any it lacks is added. loadPage adds the fields of createRequest to the address as
 * query parameters; the page's title and the end of each load reach onReceivedTitle and
 * reloadPage.
 */
public abstract class BaseH5Act<P, M> extends BaseAct<P, M> {

    protected WebView webView;
    protected TitleView titleView;
    protected int pageType;
    protected int webPageType;

    @Override
    protected void initView() {
        // The root is the first child of the content frame. It must be a ViewGroup, so the screen
        // needs a layout.
        ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // The search goes depth-first through the whole layout, so the title bar may be nested.
        titleView = find(root, TitleView.class);
        if (titleView == null) {
            titleView = new TitleView(this);
            // Added at the top with LinearLayout parameters, which suit a vertical LinearLayout
            // root.
            root.addView(titleView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        webView = find(root, WebView.class);
        if (webView == null) {
            webView = new WebView(this);
            // A height of 0 with weight 1 makes the web view fill the space below the title bar in
            // a vertical LinearLayout.
            root.addView(webView, 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        // Applies to a found web view and an added one alike.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Fires at the end of each page load, including loads caused by going back and by
                // onRefresh.
                reloadPage();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                BaseH5Act.this.onReceivedTitle(title);
            }
        });
    }

    @Override
    protected void setListeners() {
        titleView.setOnTitleViewOnClickListener(position -> {
            // Position 0 is the back button and any higher position is the right side. Negative
            // positions do nothing.
            if (position == 0) onBackPressed();
            else if (position > 0) onTitleRightClick();
        });
    }

    @Override
    public void onBackPressed() {
        // Steps back through the web history before leaving the screen, and the final exit still
        // goes through allowBackPress.
        if (webView != null && webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Destroyed before BaseAct's own teardown runs.
        if (webView != null) webView.destroy();
        super.onDestroy();
    }

    /** Loads url with the request's fields added as query parameters. */
    protected void loadPage(String url) {
        // A null or empty address loads nothing.
        if (TextUtils.isEmpty(url)) return;
        Object request = createRequest();
        if (request != null) {
            Uri.Builder b = Uri.parse(url).buildUpon();
            // The request becomes a JSON object keyed by its fields. For {a:1, b:null} the address
            // gains only a=1, added after any query it already had.
            for (Map.Entry<String, Object> e : ((JSONObject) JSON.toJSON(request)).entrySet()) {
                if (e.getValue() != null) b.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            url = b.build().toString();
        }
        loadUrl(url);
    }

    protected void loadUrl(String url) {
        // Also does nothing while webView is still null.
        if (!TextUtils.isEmpty(url) && webView != null) webView.loadUrl(url);
    }

    /** The parameters loadPage sends with the page address; null for none. */
    protected Object createRequest() {
        // By default asks createRequestBody, which returns null, so addresses load unchanged.
        return createRequestBody();
    }

    protected Object createRequestBody() {
        return null;
    }

    /** Runs each time a page has finished loading. */
    protected void reloadPage() {
    }

    protected void onReceivedTitle(String title) {
    }

    /** The title bar's right button was tapped. */
    protected void onTitleRightClick() {
    }

    /** Reloads the page. */
    @Override
    public void onRefresh() {
        if (webView != null) webView.reload();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Tests the view itself first, then each child in order, and returns the first match
        // found.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
