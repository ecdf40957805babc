/*
 * Draws a crosshair over a linked CStickChart and turns touches inside that chart's bounds into
 * crosshair drags, pans or pinch zooms. A touch that lands within 40 px of where the crosshair was
 * last released grabs it. While it is held, isNear is true: onDraw draws both lines and
 * LineMoveListener receives the stick under the finger. Other touches pan or zoom the linked chart
 * through moveLeft, moveRight, zoomIn and zoomOut, each of which redraws that chart when it
 * reports a change. Long presses reach CLongPressListener through the gesture detector, and most
 * geometry and data are read from the chart set by setStickGridChart.
 */
package cn.brirevio.artist.widget.quote.collection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.brirevio.artist.R;
import cn.brirevio.artist.widget.quote.CLongPressListener;

public class CStickCrossLineChart extends CGridView
{
	/**
	 * Linked chart that supplies bounds, the price range, the stick under a given x and label
	 * sizes, and that receives pan and zoom calls.
	 */
	private CStickChart stickGridChart;

	private CLongPressListener cLongPressListener;
	private GestureDetector mGestureDetector;
	/**
	 * Stroke color of both crosshair lines, loaded from R.color.blue in init.
	 */
	private int crossLinesColor;

	private int crossLinesFontColor = Color.parseColor("#e0e0e0");

	private LineMoveListener moveListener;
	
	/**
	 * Time of the last ACTION_DOWN. An ACTION_UP less than 1000 ms later, still in drag mode,
	 * counts as a click.
	 */
	private long downTime = 0;

	/**
	 * Crosshair x when a drag of it last ended; starts at 0. A new down within 40 px of it grabs
	 * the crosshair again.
	 */
	private float lastPositionX;

	/**
	 * True while the crosshair is held. It gates drawing in onDraw and makes move events report
	 * the crosshair position instead of panning.
	 */
	private boolean isNear = false;

	public CStickCrossLineChart(Context context)
	{
		super(context);
		init(context);
	}

	public CStickCrossLineChart(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}


	/**
	 * Both constructors call this; the null check keeps a single gesture detector per view.
	 */
	private void init(Context context) {
		crossLinesColor = context.getResources().getColor(R.color.blue);
		if (mGestureDetector == null) {
			mGestureDetector =  new GestureDetector(new PicGestureDetectorLis());
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// The gaps are reset on every draw, and only the crosshair is painted because every grid
		// content hook below is empty.
		buttomGapHeight = 0;
		middleGapHeight = 30;
		if (isNear)
		{
			drawHorizontalLine(canvas);
			drawVerticalLine(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event != null) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			// Keeps the parent from intercepting, so horizontal drags reach this view rather than
			// a scrolling container.
			getParent().requestDisallowInterceptTouchEvent(true);
			// Pointer-up clears the mode before the bounds check, so ending a pinch outside the
			// chart still leaves zoom mode.
			if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
				touchMode = 0;
			}
			// Events outside the linked chart's x range and outside its span from the top chart's
			// start to the bottom chart's end are consumed without effect. With no chart linked,
			// every event is processed.
			if (stickGridChart == null
					|| !((event.getX() < stickGridChart.getKLineStartX()) || (event.getX() > stickGridChart.getKLineEndX())
						|| (event.getY() < stickGridChart.getTopKlineStartY()) || (event.getY() > stickGridChart.getButtomKlineEndY())))
			{
				// getWidth() is an int, so these divisions truncate. Width 1000: 1000/40 = 25 ≥ 5,
				// so the threshold is 1000/50 = 20 px. Width 160: 160/40 = 4, so it falls back to
				// 5 px.
				float MIN_LENGTH = (super.getWidth() / 40) >= 5?(super.getWidth() / 50):5;
				boolean isMove = false;
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					mLastMotionX = x;
					touchMode = 2; // 设置拖拉模式
					downTime = System.currentTimeMillis();
					isNear = false;
					// Example: crosshair last left at x 300; a down at 330 grabs it, a down at 345
					// does not. Returning true keeps the event from the gesture detector.
					if (Math.abs(lastPositionX- event.getX())< 40){
						isNear = true;
					}else {
						isNear = false;
					}
					if (isNear) {
						if (moveListener != null) {
							moveListener.moveNotify(event, stickGridChart.getIntersectionEntity(event.getX()));
						}
						return true;
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					break;
				case MotionEvent.ACTION_UP: // 移开对屏幕的点击
					// touchMode still 2 means no pan or zoom happened since the down.
					if (touchMode == 2
							&& System.currentTimeMillis() - downTime < 1000) {
						performClick();
					}
					// Only a crosshair drag updates the remembered position; a pan leaves it
					// unchanged.
					if (isNear) {
						lastPositionX = event.getX();
					}
					if (moveListener != null) {
						moveListener.cancelNotify();
					}
					break;

				case MotionEvent.ACTION_POINTER_DOWN: // 屏幕上第二点被按下
					// Zoom mode starts only if the two fingers are more than MIN_LENGTH apart;
					// that distance becomes the baseline for later moves.
					if (calcDistance(event) > MIN_LENGTH) {
						olddistance = calcDistance(event);
						touchMode = 1; // 缩放模式
					}
					break;
					
				case MotionEvent.ACTION_POINTER_UP:
					this.touchMode = 0;
					break;

				case MotionEvent.ACTION_MOVE: // 移动
					// While the crosshair is held, a move only reports the stick under the finger
					// and skips pan and zoom. This view is not invalidated here.
					if (isNear)
					{	
						if (moveListener != null) {
							moveListener.moveNotify(event, stickGridChart.getIntersectionEntity(event.getX()));
						}
						return true;
					}
					// Drag (2) or pan (3) mode pans once the finger has moved more than MIN_LENGTH
					// from the last anchor. A step that still totals under 6 px is held in
					// xMoveOffset.
					if (touchMode != 1 && touchMode != 0) {
						if (Math.abs(mLastMotionX - (int) event.getX()) > MIN_LENGTH) {
							xMoveOffset += Math.abs(mLastMotionX - event.getX());
							if (xMoveOffset < 6) {
								break;
							} else {
								touchMode = 3; // 平移模式
							}
							isMove = true;
							// 从左往右移动
							boolean flag;
							Log.e("offent", ">>>>>" + xMoveOffset + "<<<<<");
							// Moving the finger right calls moveLeft and moving it left calls
							// moveRight. The offset is then cleared and the anchor moves to the
							// current x, so the next step is measured from here.
							if (mLastMotionX < (int) event.getX()) {
								flag = moveLeft(xMoveOffset);
							} else {
								flag = moveRight(xMoveOffset);
							}
							xMoveOffset = 0;
							mLastMotionX = event.getX();
							if (flag) {
								invalidate();
								return true;
							}
						}
					} 
					// Example with MIN_LENGTH 20 and olddistance 200: a spread of 230 zooms in and
					// becomes the new baseline, while 215 does nothing.
					if (touchMode == 1) {
						newdistance = calcDistance(event);
						if (newdistance > MIN_LENGTH
								&& Math.abs(newdistance - olddistance) > MIN_LENGTH) {
							isMove = true;
							boolean flag;
							if (newdistance > olddistance) {// 当前两点间距离大于之前两点间的距离
								flag = zoomIn();
							} else {// 当前两点间距离小于之前两点间的距离
								flag = zoomOut();
							}

							olddistance = newdistance;
							if (flag) {
								invalidate();
								return true;
							}
						}
					}
				default:
					break;
				}
				// The gesture detector sees only events for which no pan or zoom step ran. A held,
				// still finger can therefore raise onLongPress.
				if (mGestureDetector != null && !isMove) {
					mGestureDetector.onTouchEvent(event);
				}
			}
		}
		return true;
	}

	/**
	 * Needs at least two pointers in the event, since it reads pointer index 1.
	 */
	private float calcDistance(MotionEvent event)
	{
		/** 求两点间距离：Math.hypot(double x, double y)==>Math.sqrt(x*x + y*y) */
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Returns the linked chart's result so onTouchEvent invalidates and consumes the event only
	 * when the view actually shifted. The other three overrides follow the same pattern.
	 */
	@Override
	protected boolean moveLeft(float offent)
	{
		boolean bool = stickGridChart.moveLeft(offent);
		if (bool)
		{
			stickGridChart.invalidate();
		}
		return bool;
	}

	@Override
	protected boolean moveRight(float offent)
	{
		boolean bool = stickGridChart.moveRight(offent);
		if (bool)
		{
			stickGridChart.invalidate();
		}
		return bool;
	}

	@Override
	protected boolean zoomIn()
	{
		boolean bool = stickGridChart.zoomIn();
		if (bool)
		{
			stickGridChart.invalidate();
		}
		return bool;
	}

	@Override
	protected boolean zoomOut()
	{
		boolean bool = stickGridChart.zoomOut();
		if (bool)
		{
			stickGridChart.invalidate();
		}
		return bool;
	}

	/**
	 * The grid drawing and frame hooks stay empty, so the overlay draws nothing beneath the
	 * crosshair.
	 */
	@Override
	public void drawTopContent(Canvas canvas)
	{

	}

	@Override
	public void drawButtonContent(Canvas canvas)
	{

	}

	@Override
	public void initTopFrameData()
	{

	}

	@Override
	public void initButtomFrameData()
	{

	}

	protected void drawHorizontalLine(Canvas canvas)
	{
		if (canvas != null && stickGridChart != null)
		{
			Paint mPaint = new Paint();
			mPaint.setStrokeWidth(4f);
			mPaint.setColor(crossLinesColor);
			StickData info = stickGridChart.getIntersectionEntity(getTouchPoint().x);
			if (info != null)
			{
				// Maps the close linearly from maxValue at the top start to minValue at the bottom
				// of the top chart. Example: start 10, height 200, max 12, min 8, close 11 gives
				// 10 + (1/4)·200 = 60.
				float closeY = (float) (stickGridChart.getTopKlineStartY() + (stickGridChart.getMaxValue() - info.getClose()) / (stickGridChart.getMaxValue() - stickGridChart.getMinValue())
						* stickGridChart.getTopKlineHeight());
				canvas.drawLine(getKLineStartX(), closeY, getKLineEndX(), closeY, mPaint);

				Paint mPaintBox = new Paint();
				mPaintBox.setColor(Color.parseColor("#3a7fc2"));
				mPaintBox.setStyle(Paint.Style.FILL);
				Paint mPaintBoxLine = new Paint();
				mPaintBoxLine.setStyle(Paint.Style.FILL);
				mPaintBoxLine.setColor(Color.parseColor("#3a7fc2"));
				mPaintBoxLine.setAntiAlias(true);
				// The label font is three quarters of the title band height.
				mPaintBoxLine.setTextSize(stickGridChart.getAxisXTitleQuadrantHeight() * 3 / 4);
				float textWidth = mPaintBoxLine.measureText(String.valueOf(info.getClose()));
				PointF ptStart;
				PointF ptEnd;
				// Near the top, the price box is pinned to the top of the chart. Otherwise it is
				// centred on the line, one title band tall, in the left margin between the border
				// and the K-line start.
				if (closeY < stickGridChart.getAxisXTitleQuadrantHeight())
				{
					ptStart = new PointF(getBorderWidth() +1, stickGridChart.getAxisXTitleQuadrantHeight() + getTopKlineStartY());
					ptEnd = new PointF(getKLineStartX() - 1, getTopKlineStartY());
				}
				else
				{
					ptStart = new PointF(getBorderWidth()+1, closeY + stickGridChart.getAxisXTitleQuadrantHeight() / 2);
					ptEnd = new PointF(getKLineStartX() -1, closeY - stickGridChart.getAxisXTitleQuadrantHeight() / 2);
				}
				;
				RectF rectF = new RectF(ptStart.x, ptEnd.y, ptEnd.x, ptStart.y);
				canvas.drawRect(rectF, mPaintBox);
				mPaintBoxLine.setColor(Color.WHITE);
				// Centres the text horizontally in the left margin and places its baseline one
				// eighth of a band, plus 1 px, above the box bottom.
				canvas.drawText(info.getClose() + "", (stickGridChart.getKLineStartX() - textWidth) / 2-1,
						ptStart.y - stickGridChart.getAxisXTitleQuadrantHeight() / 8 -1, mPaintBoxLine);
			}
		}
	}

	/**
	 * The vertical line spans only the top chart. It is skipped for x ≤ 0, which includes a touch
	 * point still at its initial 0.
	 */
	protected void drawVerticalLine(Canvas canvas)
	{
		if (touchPoint != null && canvas != null)
		{
			float axisXposition = touchPoint.x;
			if (axisXposition <= 0)
			{
				return;
			}
			Paint mPaint = new Paint();
			mPaint.setStrokeWidth(4f);
			mPaint.setColor(crossLinesColor);
			canvas.drawLine(axisXposition, stickGridChart.getTopKlineStartY(), axisXposition, stickGridChart.getTopKlineEndY(), mPaint);
			Paint mPaintBox = new Paint();
			mPaintBox.setColor(Color.parseColor("#3a7fc2"));
			mPaintBox.setStyle(Paint.Style.FILL);
			Paint mPaintBoxLine = new Paint();
			mPaintBoxLine.setStyle(Paint.Style.FILL);
			mPaintBoxLine.setColor(Color.parseColor("#3a7fc2"));
			mPaintBoxLine.setAntiAlias(true);
			mPaintBoxLine.setTextSize(stickGridChart.getLongitudeFontSize());
			StickData entity = stickGridChart.getIntersectionEntity(axisXposition);
			if (entity != null && entity.getTime() != null)
			{
				float textWidth = mPaintBoxLine.measureText(entity.getTime());
				PointF ptStart;
				PointF ptEnd;
				// The time label is normally centred on the line. Within one text width of the
				// right edge it is right-aligned to the edge so it stays inside the chart.
				if (axisXposition >= (stickGridChart.getKLineEndX() - textWidth))
				{
					ptStart = new PointF(stickGridChart.getKLineEndX() - textWidth - stickGridChart.getAxisXTitleQuadrantHeight(), stickGridChart.getTopKlineEndY()
							+ stickGridChart.getAxisXTitleQuadrantHeight());

					ptEnd = new PointF(stickGridChart.getKLineEndX(), stickGridChart.getTopKlineEndY());
				}
				else
				{
					ptStart = new PointF(axisXposition - textWidth / 2 - stickGridChart.getAxisXTitleQuadrantHeight() * 0.5f - 2, stickGridChart.getTopKlineEndY()
							+ stickGridChart.getAxisXTitleQuadrantHeight());

					ptEnd = new PointF(textWidth / 2 + axisXposition + stickGridChart.getAxisXTitleQuadrantHeight() * 0.5f + 2, stickGridChart.getTopKlineEndY());
				}
				;
				RectF rectF = new RectF(ptStart.x, ptEnd.y, ptEnd.x, ptStart.y);
				canvas.drawRoundRect(rectF, stickGridChart.getAxisXTitleQuadrantHeight() * 0.5f, stickGridChart.getAxisXTitleQuadrantHeight() * 0.5f, mPaintBox);
				mPaintBoxLine.setColor(Color.WHITE);
				// This baseline centres the latitude-size font vertically inside the title band
				// below the top chart.
				float middleYstart = stickGridChart.getTopKlineEndY() + stickGridChart.getBorderWidth() + stickGridChart.getAxisXTitleQuadrantHeight()
						- (stickGridChart.getAxisXTitleQuadrantHeight() - stickGridChart.getLatitudeFontSize()) / 2;
				canvas.drawText(entity.getTime(), ptStart.x + (rectF.width() - textWidth) / 2-1, middleYstart, mPaintBoxLine);
			}
		}
	}

	public CStickChart getStickGridChart()
	{
		return stickGridChart;
	}

	public void setStickGridChart(CStickChart stickGridChart)
	{
		this.stickGridChart = stickGridChart;
	}


	public void setLongPressListener(CLongPressListener cLongPressListener) {
		this.cLongPressListener = cLongPressListener;
	}

	/**
	 * Lets the host show or hide the crosshair programmatically; onDraw draws it only while this
	 * is true.
	 */
	public void setNear(boolean isNear)
	{
		this.isNear = isNear;
	}

	public boolean isNear()
	{
		return isNear;
	}

	public void setMoveListener(LineMoveListener moveListener) {
		this.moveListener = moveListener;
	}

	public void setLastPositionX(float lastPositionX) {
		this.lastPositionX = lastPositionX;
	}

	/**
	 * moveNotify receives each held-crosshair event with the stick under it, which may be null.
	 * cancelNotify fires on every in-bounds ACTION_UP.
	 */
	public interface LineMoveListener {
		void moveNotify(MotionEvent event, StickData info);
		void cancelNotify();
	}


	/**
	 * Only onLongPress differs from the defaults; it forwards the event to cLongPressListener
	 * together with this view.
	 */
	class PicGestureDetectorLis extends GestureDetector.SimpleOnGestureListener
	{
		@Override
		public boolean onDoubleTap(MotionEvent e) { // 双击
			return super.onDoubleTap(e);
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) { // 双击间隙发生的动作
			return super.onDoubleTapEvent(e);
		}
		@Override
		public boolean onDown(MotionEvent e) { // 触击
			return super.onDown(e);
		}
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) { // 滑屏，按尺寸
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public void onLongPress(MotionEvent e) { // 长按
			if (cLongPressListener != null) {
				cLongPressListener.performLongClicked(CStickCrossLineChart.this, e);
			}
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) { // 划屏，按尺寸，回调
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
		@Override
		public void onShowPress(MotionEvent e) { // 在触击后尚未释放或拖动

			super.onShowPress(e);
		}
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) { // 触击但没有接着的操作
			return super.onSingleTapConfirmed(e);
		}
		@Override
		public boolean onSingleTapUp(MotionEvent e) { // 抬起，手指离开触屏那一刻
			return super.onSingleTapUp(e);
		}

	}

}
