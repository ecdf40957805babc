/*
 * Abstract View base that leaves getTouchPoint to subclasses and adds only the two standard
 * constructors, so any chart built on it can be handled as an IChart.
 */
package cn.brirevio.artist.widget.quote.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.brirevio.artist.widget.quote.IChart;

/**
 * Root of the line charts: a plain view that reports its last touch point.
 */
public abstract class BaseChart extends View implements IChart {

	public BaseChart(Context context) {
		super(context);
	}

	public BaseChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
