/*
 * Shows a web page inside the fragment, with its address taken from the first ad the presenter
 * delivers. The address comes from that ad's jump info plus the current user's request parameters.
 * initData configures the web view once, and loadData asks the presenter for ads. The presenter
 * answers through showAds, which builds the address and loads it through onRefresh. Links the page
 * opens are sent to in-app routes, kept in the web view, or handed to the system browser. The page
 * can also call into the app through a script object named jsObj.
 */
package com.ixrelor.account.ui.frag;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ixrelor.account.AccountResources;
import com.ixrelor.account.R2;
import com.ixrelor.account.bean.request.UserRequest;
import com.ixrelor.account.mvp.AccountModel;
import com.ixrelor.account.mvp.presenter.FindPresenter;
import com.ixrelor.account.mvp.view.FindView;
import com.ixrelor.base.bean.GlobalAdsInfo;
import com.ixrelor.base.ui.frag.BaseLazyFrag;
import com.ixrelor.base.utils.AppStateUtil;
import com.ixrelor.base.utils.LogUtils;

import java.util.List;

public class FindFrag extends BaseLazyFrag<FindPresenter, AccountModel> implements FindView {

    private WebSettings settings;
    /**
     * Address of the page to load; showAds, same-host link clicks and every finished page
     * overwrite it, so a refresh reloads whatever was last shown.
     */
    private String url;
    @BindView(R2.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R2.id.webView)
    WebView webView;
    private List<GlobalAdsInfo> ads;
    protected WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }


        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    };
    /**
     * Sorts every link the page opens into one of three cases and always returns true, so the web
     * view never follows a link on its own.
     */
    protected WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            // This is a prefix test on the whole string, so any address starting with these
            // letters goes to the in-app router, not just that exact scheme.
            if (url.startsWith("ixrelor")) {
                buildRoute(Uri.parse(url)).navigation(activity, requestCode);
            } else if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(FindFrag.this.url).getHost())) {
                FindFrag.this.url = url;
                view.loadUrl(FindFrag.this.url);
            } else {
                // The bridge stays with the find page's own site; other sites open in the browser.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
            try {
                // Aborts the load instead of going on past the certificate error; the page stays
                // unloaded.
                handler.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // Saving the finished address, redirects included, lets pull-to-refresh reload the
            // page the user actually sees.
            FindFrag.this.url = url;
        }
    };

    @Override
    protected int getLayoutId() {
        return AccountResources.LayoutRes.frag_find;
    }

    @Override
    protected void initData() {

        initWebView();
    }

    /**
     * Settings must be applied before the clients are set and before any load, so initData has to
     * run before showAds triggers the first loadUrl.
     */
    protected void initWebView() {
        configWebSettings();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
    }

    private void configWebSettings() {
        settings = webView.getSettings();
        settings.setAllowContentAccess(allowContentAccess());
        settings.setJavaScriptEnabled(javaScriptEnabled());
        settings.setJavaScriptCanOpenWindowsAutomatically(javaScriptEnabled());
        settings.setAppCacheEnabled(isAppCacheAllowed());
        settings.setAppCacheEnabled(isAppCacheEnabled());
        settings.setCacheMode(cacheMode());
        settings.setSupportZoom(supportZoom());
        settings.setLoadWithOverviewMode(loadWithOverviewMode());
        settings.setLayoutAlgorithm(layoutAlgorithm());
        settings.setBuiltInZoomControls(builtInZoomControls());
        settings.setUseWideViewPort(useWideViewPort());
        settings.setDefaultZoom(defaultZoom());
        settings.setDisplayZoomControls(displayZoomControls());
        settings.setTextZoom(textZoom());
        settings.setBlockNetworkImage(blockNetworkImage());
        settings.setLoadsImagesAutomatically(loadImagesAutomatically());
        settings.supportMultipleWindows();
        settings.setAllowFileAccess(allowFileAccess());
        // DOM storage is switched on here with no overridable hook, unlike most settings in this
        // method.
        settings.setDomStorageEnabled(true);

        settings.setNeedInitialFocus(needInitialFocus());
        // File-URL access stays off whatever a subclass returns from allowFileAccess.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setMediaPlaybackRequiresUserGesture(mediaPlaybackRequiresGesture());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // mixed content never allowed
            settings.setMixedContentMode(1);
        }

        // The page reaches JsBridge as window.jsObj; only its @JavascriptInterface methods can be
        // called from script.
        webView.addJavascriptInterface(new JsBridge(), "jsObj");
    }

    /**
     * The protected methods from here down are hooks that only configWebSettings reads, so a
     * subclass overrides one to change a single setting.
     */
    protected WebSettings.ZoomDensity defaultZoom() {
        return WebSettings.ZoomDensity.MEDIUM;
    }

    protected WebSettings.LayoutAlgorithm layoutAlgorithm() {
        return WebSettings.LayoutAlgorithm.SINGLE_COLUMN;
    }

    protected boolean allowContentAccess() {
        return true;
    }

    protected int textZoom() {
        return 100;
    }

    protected boolean displayZoomControls() {
        return true;
    }

    protected boolean useWideViewPort() {
        return true;
    }

    protected boolean builtInZoomControls() {
        return true;
    }

    protected boolean javaScriptEnabled() {
        return true;
    }

    protected boolean loadWithOverviewMode() {
        return true;
    }

    protected boolean supportZoom() {
        return true;
    }

    protected int cacheMode() {
        return 2;
    }

    protected boolean isAppCacheEnabled() {
        return false;
    }

    protected boolean isAppCacheAllowed() {
        return false;
    }

    protected boolean loadImagesAutomatically() {
        return true;
    }

    protected boolean blockNetworkImage() {
        return false;
    }

    protected boolean needInitialFocus() {
        return true;
    }

    protected boolean allowFileAccess() {
        return false;
    }

    protected boolean mediaPlaybackRequiresGesture() {
        return true;
    }

    @Override
    protected void loadData() {

        // The ads answer comes back through showAds, which builds the url and starts the first
        // load.
        if (presenter != null) {
            presenter.loadAds();
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
    }

    /**
     * setOnScrollChangeListener exists only from API 23, hence the requirement on this method.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initListener() {

        swipeRefreshLayout.setOnRefreshListener(this::refreshPage);
        if (webView != null) {
            webView.setOnScrollChangeListener(this::onScrollChanged);
        }
    }

    private void refreshPage() {

        onRefresh();
    }

    private void onScrollChanged(View view, int i, int i1, int i2, int i3) {
        if (swipeRefreshLayout == null) {
            return;
        }
        // The scroll listener passes the new vertical offset as i1; once the page has scrolled
        // away from the top, any running refresh spinner is stopped.
        if (i1 != 0) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (webView != null) {
            // Before showAds has set an address, url is still null, and this load call receives it
            // unchanged.
            webView.loadUrl(url);
            LogUtils.debug(TAG, url);
        }

    }

    @Override
    public void showAds(List<GlobalAdsInfo> adsInfoList) {
        this.ads = adsInfoList;
        // Only the first ad counts, and its jump info must be non-empty; otherwise the method
        // returns without loading anything.
        if (adsInfoList != null && !adsInfoList.isEmpty() && adsInfoList.get(0) != null && !TextUtils.isEmpty(adsInfoList.get(0).getJumpinfo())) {
            String str = adsInfoList.get(0).getJumpinfo();
            String[] result = str.split("url=");
            if (result.length < 2 || TextUtils.isEmpty(result[1]))
                return;
            if (result[1].contains("?")) {
                url = result[1] + "&" + AppStateUtil.buildParams(new UserRequest());
            } else {
                url = result[1] + "?&" + AppStateUtil.buildParams(new UserRequest());
            }
        } else
            return;
        onRefresh();
    }

    public class JsBridge {
        private String url = "";

        public JsBridge() {

        }

        public JsBridge(String url) {
            this.url = url;
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void jump(String uri) {
            try {
                if (TextUtils.isEmpty(uri))
                    return;
                // Runs the same in-app routing as a link that starts with ixrelor. Any exception
                // from parsing or navigation is printed and dropped, so a bad uri from the page
                // never reaches the script.
                FindFrag.this.buildRoute(Uri.parse(uri)).navigation(FindFrag.this.activity, FindFrag.this.requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void back(int type) {

        }
    }

}
