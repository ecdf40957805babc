/*
 * Turns GridChart into a single-area chart. init zeroes the lower area's height ratio and the gap,
 * the lower frame and both contents draw nothing, and the lower end y is tied to the upper one.
 * initTopFrameData delegates to initFrameData, the hook that subclasses fill.
 */
package cn.brirevio.artist.widget.quote.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * A GridChart with the upper area only; the x titles take the band under it.
 */
public class TopGridChart extends GridChart {

	public TopGridChart(Context context) {
		super(context);
		init();
	}

	public TopGridChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		indHeightRatio = 0;
		middleGapHeight = 0;
	}

	/**
	 * Prepares titles and ranges before each draw.
	 */
	public void initFrameData() {
	}

	@Override
	public void initTopFrameData() {
		initFrameData();
	}

	@Override
	public void initButtomFrameData() {
	}

	@Override
	public void drawTopContent(Canvas canvas) {
	}

	@Override
	public void drawButtonContent(Canvas canvas) {
	}

	@Override
	public void drawButtomFrame(Canvas canvas) {
	}

	@Override
	public float getTopKlineHeight() {
		return getTopKlineEndY() - getTopKlineStartY();
	}

	@Override
	public float getTopKlineEndY() {
		// The upper area ends above the x-title band and the border: height 300, title band 30 and
		// border 1 give 269.
		return getHeight() - axisXTitleQuadrantHeight - borderWidth;
	}

	@Override
	public float getButtomKlineEndY() {
		return getTopKlineEndY();
	}
}
