/*
 * Draws count evenly spaced dots centred in the view and fills the dot for the page last passed to
 * onScrolled. setCount re-measures and redraws, while onScrolled only redraws.
 */
package cn.brirevio.artist.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per banner item; the dot of the current page (h modulo the count) is filled.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {
	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private int count;
	private int current;

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A radius of 3.5 dp, converted to pixels with the display density.
		radius = 3.5f * getResources().getDisplayMetrics().density;
		activePaint.setColor(Color.WHITE);
		inactivePaint.setColor(0x88FFFFFF);
	}

	public void setCount(int count) {
		this.count = count;
		requestLayout();
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v) {
		current = h;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each dot takes four radii of width. At density 2 (radius 7 px), five dots need 140 px
		// plus padding. The height is one diameter plus padding plus 1 px.
		int w = (int) (count * radius * 4) + getPaddingLeft() + getPaddingRight();
		int h = (int) (radius * 2) + getPaddingTop() + getPaddingBottom() + 1;
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (count <= 0) {
			return;
		}
		// The double modulo keeps the index in range for large or negative pages: current -1 with
		// 5 dots gives 4.
		int active = ((current % count) + count) % count;
		float step = radius * 4;
		float start = (getWidth() - count * step) / 2 + step / 2;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(start + i * step, cy, radius, i == active ? activePaint : inactivePaint);
		}
	}
}
