/*
 * Binds MainActivity's mainTipsText and menuBarView to their views by id, taken from the window's
 * decor view unless a source view is given, and clears both fields on unbind.
 */
package com.cn.norrilor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.norrilor.AppResources;
import com.ixrelor.base.ui.view.MenuBarView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mainTipsText = Utils.findRequiredViewAsType(source, AppResources.id.main_tips_text, "field 'mainTipsText'", TextView.class);
    target.menuBarView = Utils.findRequiredViewAsType(source, AppResources.id.menu_bar_view, "field 'menuBarView'", MenuBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTipsText = null;
    target.menuBarView = null;
  }
}
