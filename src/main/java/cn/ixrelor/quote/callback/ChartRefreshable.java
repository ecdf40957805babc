/*
 * Callback for asking a chart to redraw itself.
 */
package cn.ixrelor.quote.callback;

public interface ChartRefreshable {
    void refreshChart();
}
