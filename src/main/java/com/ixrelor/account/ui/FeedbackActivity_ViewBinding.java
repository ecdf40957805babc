/*
 * Looks up six views of a FeedbackActivity by resource id inside a root view and stores each in
 * its matching field, then nulls those fields when unbind is called. The one-argument constructor
 * searches the activity window's decor view, so the activity's content must already be set; the
 * second constructor accepts any root. A binding can be unbound once, because unbind forgets its
 * target.
 */
package com.ixrelor.account.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.account.AccountResources;
import com.ixrelor.base.ui.view.TitleView;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when this id is missing from the root
    // or the view there has another class; later lookups are then not reached.
    target.titleView = Utils.findRequiredViewAsType(source, AccountResources.id.c_titlebar, "field 'titleView'", TitleView.class);
    target.etSuggestContent = Utils.findRequiredViewAsType(source, AccountResources.id.et_suggest_content, "field 'etSuggestContent'", EditText.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, AccountResources.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.etNumber = Utils.findRequiredViewAsType(source, AccountResources.id.et_number, "field 'etNumber'", EditText.class);
    target.btnSent = Utils.findRequiredViewAsType(source, AccountResources.id.btn_sent, "field 'btnSent'", Button.class);
    target.llRoot = Utils.findRequiredViewAsType(source, AccountResources.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.etSuggestContent = null;
    target.ivAdd = null;
    target.etNumber = null;
    target.btnSent = null;
    target.llRoot = null;
  }
}
