/*
 * Adds nothing to TopGridChart beyond its two constructors, so it draws and measures exactly as
 * that class does.
 */
package cn.brirevio.artist.widget.quote.chart;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The upper-area grid of the weipan K-line charts.
 */
public class WeipanTopGridChart extends TopGridChart {

	public WeipanTopGridChart(Context context) {
		super(context);
	}

	public WeipanTopGridChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
