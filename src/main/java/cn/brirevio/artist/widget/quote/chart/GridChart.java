/*
 * Adds axis labels to CGridView's frame drawing. After the base draws each frame, the upper frame
 * gets its y titles and the x titles, and the lower frame gets its y titles. Titles are spread
 * evenly over their span, each using its own paint when set and the default paint otherwise.
 */
package cn.brirevio.artist.widget.quote.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import cn.brirevio.artist.widget.quote.CLongPressListener;
import cn.brirevio.artist.widget.quote.collection.CGridView;
import cn.brirevio.artist.widget.quote.entity.TitleValueEntity;

import java.math.BigDecimal;
import java.util.List;

/**
 * The grid of CGridView (upper price area, lower volume area) with its axis titles drawn: x titles
 * right to left under the upper area, y titles bottom to top at the left edge of each area.
 */
public abstract class GridChart extends CGridView {

	protected CLongPressListener cLongPressListener;

	public GridChart(Context context) {
		super(context);
	}

	public GridChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setxTopTitles(List<TitleValueEntity> titles) {
		this.xTitles = titles;
	}

	@Override
	public PointF getTouchPoint() {
		return touchPoint;
	}

	public void setTouchPoint(PointF touchPoint) {
		this.touchPoint = touchPoint;
	}

	public void setLongPressListener(CLongPressListener cLongPressListener) {
		this.cLongPressListener = cLongPressListener;
	}

	/**
	 * Same as switchYTitle(double) with count decimals.
	 */
	public TitleValueEntity switchYTitle(double target, int count) {
		TitleValueEntity entity = switchYTitle(target);
		// Replaces the title of the entity from switchYTitle(target), rounded half up to count
		// decimals: 3.14159 with count 2 gives "3.14". toPlainString avoids exponent notation.
		entity.setTitle(new BigDecimal(target).setScale(count, BigDecimal.ROUND_HALF_UP).toPlainString());
		return entity;
	}

	@Override
	public void drawTopFrame(Canvas canvas) {
		super.drawTopFrame(canvas);
		drawYTitles(canvas, yTopTitles, getTopKlineStartY(), getTopKlineEndY());
		// Fewer than two titles leave no step to divide by, so the x titles are skipped.
		if (xTitles == null || xTitles.size() < 2) {
			return;
		}
		// Spreads the titles across the K-line width: 5 titles over 400 px are 100 px apart, with
		// index 0 at the right end.
		float step = getKlineWidth() / (xTitles.size() - 1);
		for (int i = 0; i < xTitles.size(); i++) {
			TitleValueEntity t = xTitles.get(i);
			Paint p = paintOf(t, getDefaultXTitlePaint());
			String text = t.getTitle() == null ? "" : t.getTitle();
			float w = p.measureText(text);
			float x = getKLineEndX() - i * step - w / 2;
			// Each title is centred on its slot, then clamped so the whole text stays between the
			// start x and the end x.
			x = Math.max(getKLineStartX(), Math.min(x, getKLineEndX() - w));
			// The baseline sits one text size plus 2 px below the bottom of the upper area.
			canvas.drawText(text, x, getTopKlineEndY() + p.getTextSize() + 2, p);
		}
	}

	@Override
	public void drawButtomFrame(Canvas canvas) {
		super.drawButtomFrame(canvas);
		drawYTitles(canvas, yButtomTitles, getButtomKlineStartY(), getButtomKlineEndY());
	}

	private void drawYTitles(Canvas canvas, List<TitleValueEntity> titles, float top, float bottom) {
		if (titles == null || titles.size() < 2) {
			return;
		}
		// Index 0 sits at the bottom: 3 titles over 200 px land at the bottom, the middle and the
		// top.
		float step = (bottom - top) / (titles.size() - 1);
		for (int i = 0; i < titles.size(); i++) {
			TitleValueEntity t = titles.get(i);
			Paint p = paintOf(t, getDefaultYTitlePaint());
			// Above its line, except the top one which goes below it.
			float y = bottom - i * step - 2;
			// For example, with top 0 and text size 24 the last title gets y = -2; since -26 < 0,
			// the baseline moves to 24.
			if (y - p.getTextSize() < top) {
				y = top + p.getTextSize();
			}
			canvas.drawText(t.getTitle() == null ? "" : t.getTitle(), getKLineStartX() + 2, y, p);
		}
	}

	private static Paint paintOf(TitleValueEntity t, Paint fallback) {
		return t.getFontPaint() != null ? t.getFontPaint() : fallback;
	}
}
