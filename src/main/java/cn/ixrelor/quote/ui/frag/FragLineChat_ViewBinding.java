/*
 * Binds the fragment's two chart views from the inflated layout by id; Butter Knife's
 * findRequiredViewAsType fails with an error naming the field when a view is missing or has the
 * wrong type. unbind clears both fields and the target, so a second call throws
 * IllegalStateException.
 */
package cn.ixrelor.quote.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixrelor.quote.R;
import cn.ixrelor.quote.chart.KChartView;
import cn.ixrelor.quote.chart.cross.KCrossLineView;

public class FragLineChat_ViewBinding implements Unbinder {
  private FragLineChat target;

  @UiThread
  public FragLineChat_ViewBinding(FragLineChat target, View source) {
    this.target = target;

    target.minuteView = Utils.findRequiredViewAsType(source, R.id.stick_chat, "field 'minuteView'", KChartView.class);
    target.crossLineView = Utils.findRequiredViewAsType(source, R.id.cross_line, "field 'crossLineView'", KCrossLineView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragLineChat target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.minuteView = null;
    target.crossLineView = null;
  }
}
