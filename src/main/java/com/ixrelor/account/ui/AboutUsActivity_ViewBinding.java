/*
 * Looks up the about page's views by id and assigns them to AboutUsActivity's fields, then clears
 * those fields on unbind. Build it only after the layout is in place, since every lookup starts
 * from the given root view.
 */
package com.ixrelor.account.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.account.AccountResources.IdRes;
import com.ixrelor.base.ui.view.TitleView;

/**
 * Binds AboutUsActivity's 7 views and clears them again on unbind.
 */
public class AboutUsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private AboutUsActivity target;

  @UiThread
  public AboutUsActivity_ViewBinding(AboutUsActivity target) {
    // The one-argument form searches the window's decor view, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if an id is missing or the view has
    // another type, so a layout that drops any of these ids breaks construction.
    target.titleView = Utils.findRequiredViewAsType(source, IdRes.titleView, "field 'titleView'", TitleView.class);
    target.llPingfen = Utils.findRequiredViewAsType(source, IdRes.ll_pingfen, "field 'llPingfen'", LinearLayout.class);
    target.llSuggest = Utils.findRequiredViewAsType(source, IdRes.ll_suggest, "field 'llSuggest'", LinearLayout.class);
    target.llDeclaration = Utils.findRequiredViewAsType(source, IdRes.ll_declaration, "field 'llDeclaration'", LinearLayout.class);
    target.llPrivacyAgreement = Utils.findRequiredViewAsType(source, IdRes.ll_privacy_agreement, "field 'llPrivacyAgreement'", LinearLayout.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, IdRes.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.ivAppIcon = Utils.findRequiredViewAsType(source, IdRes.iv_app_icon, "field 'ivAppIcon'", ImageView.class);
  }

  /**
   * Subclasses that override unbind must call super so these fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    AboutUsActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to these views after unbind.
    target.titleView = null;
    target.llPingfen = null;
    target.llSuggest = null;
    target.llDeclaration = null;
    target.llPrivacyAgreement = null;
    target.tvVersionName = null;
    target.ivAppIcon = null;
  }
}
