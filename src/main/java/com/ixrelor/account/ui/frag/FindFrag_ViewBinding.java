/*
 * Binds FindFrag's swipe-refresh layout and its com.tencent.smtt.sdk WebView from the given root
 * view, and sets both back to null on unbind, which may run only once.
 */
package com.ixrelor.account.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.account.AccountResources.IdRes;
import com.tencent.smtt.sdk.WebView;

/**
 * Binds FindFrag's 2 views and clears them again on unbind.
 */
public class FindFrag_ViewBinding implements Unbinder {
  private FindFrag target;

  @UiThread
  public FindFrag_ViewBinding(FindFrag target, View source) {
    this.target = target;

    // There is no one-argument form here: the caller passes the fragment's root view, and a
    // missing id throws instead of leaving the field null.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, IdRes.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, IdRes.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.webView = null;
  }
}
