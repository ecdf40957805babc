/*
 * Binds three views of FragStickChat's layout into its fields when constructed and nulls them on
 * unbind, so the fragment keeps no view references afterwards. The constructor needs the inflated
 * layout that holds the stick chart, the cross line and the drawing layer, and unbind may run only
 * once.
 */
package cn.ixrelor.quote.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixrelor.quote.R;
import cn.ixrelor.quote.chart.KChartView;
import cn.ixrelor.quote.chart.cross.KCrossLineView;

public class FragStickChat_ViewBinding implements Unbinder {
  private FragStickChat target;

  @UiThread
  public FragStickChat_ViewBinding(FragStickChat target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or its view has another type, and the
    // quoted string names the field in that message.
    target.chartView = Utils.findRequiredViewAsType(source, R.id.stick_chat, "field 'chartView'", KChartView.class);
    target.crossLineView = Utils.findRequiredViewAsType(source, R.id.cross_line, "field 'crossLineView'", KCrossLineView.class);
    target.drawLayer = Utils.findRequiredViewAsType(source, R.id.fl_stick_chat_layer, "field 'drawLayer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragStickChat target = this.target;
    // A second unbind throws instead of passing silently, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chartView = null;
    target.crossLineView = null;
    target.drawLayer = null;
  }
}
