/*
 * Callback a chart proxy receives through setChartListener, used to flip screen orientation.
 */
package cn.ixrelor.quote.listener;

/** 图表交互回调：双击图表切换横竖屏 */
public interface ChartListener {
    boolean toggleOrientation();
}
