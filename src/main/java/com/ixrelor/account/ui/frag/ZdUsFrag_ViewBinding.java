/*
 * Connects ZdUsFrag's view fields to the inflated layout and later disconnects them. The
 * constructor must run before the fragment touches those fields, and unbind nulls them all, which
 * is why the fragment null-checks each view.
 */
package com.ixrelor.account.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.account.AccountResources;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshAdapterView;

public class ZdUsFrag_ViewBinding implements Unbinder {
  private ZdUsFrag target;

  @UiThread
  public ZdUsFrag_ViewBinding(ZdUsFrag target, View source) {
    this.target = target;

    // Each lookup is by layout id and throws if the view is missing or of another type. Binding
    // therefore fails as a whole instead of leaving a single field null. The adapter and layout
    // manager are not views and are not set here.
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, AccountResources.id.pull_to_refreshView, "field 'pullToRefreshView'", PullToRefreshAdapterView.class);
    target.titleView = Utils.findRequiredViewAsType(source, AccountResources.id.titleView, "field 'titleView'", TitleView.class);
    target.rlUsUserInfo = Utils.findRequiredViewAsType(source, AccountResources.id.rl_us_user_info, "field 'rlUsUserInfo'", RelativeLayout.class);
    target.ivHeaderImg = Utils.findRequiredViewAsType(source, AccountResources.id.iv_header_img, "field 'ivHeaderImg'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, AccountResources.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, AccountResources.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZdUsFrag target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call stops at the check above.
    this.target = null;

    target.pullToRefreshView = null;
    target.titleView = null;
    target.rlUsUserInfo = null;
    target.ivHeaderImg = null;
    target.tvNickName = null;
    target.recyclerView = null;
  }
}
