/*
 * Draws a vertical cross line with a price tooltip over a linked WeipanTopStickGridChart and turns
 * touches into cross-line moves, pans and pinch zooms of that chart. onTouchEvent first feeds each
 * event to a GestureDetector, whose listener flags mostly vertical scrolls in isIntercept. The
 * event is then routed three ways: touches outside the linked chart's K-line area are swallowed,
 * flagged vertical scrolls go to the base class with the parent allowed to scroll, and all others
 * drive the cross line or the chart. Pan and zoom calls are delegated to stickGridChart, and
 * LineMoveListener hears every cross-line move and every release.
 */
package cn.brirevio.artist.widget.quote.chart;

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
import cn.brirevio.artist.data.hq.ChatInfo;
import cn.brirevio.artist.data.weipan.WPKLineChart;
import cn.brirevio.artist.utils.DispalyUtils;
import cn.brirevio.artist.widget.quote.entity.LineEntity;

import java.util.ArrayList;
import java.util.List;

public class WeiPanStickCrossLineChart extends WeipanTopGridChart
{

	/**
	 * 默认的柱状实体的边框颜色<BR>
	 */
	public static final int DEFAULT_STICK_BORDER_COLOR = Color.parseColor("#2D2D2D");
	/**
	 * 默认的柱状实体的填充颜色<BR>
	 */
	public static final int DEFAULT_STICK_FILL_COLOR = Color.parseColor("#2D2D2D");
	/**
	 * 是否需要根据数据自动计算取值范围
	 */
	public static final boolean DEFAULT_AUTO_CALC_VALUE_RANGE = false;
	/**
	 * 默认的柱状实体的间隔<BR>
	 */
	public static final int DEFAULT_STICK_SPACING = 1;
	private static final int TOUCH_SLOP = 20;
	private boolean isShowBorderText = false;
	/**
	 * Field initializers may call getContext() because they run after the super constructor has
	 * stored the context.
	 */
	private int crossLinesColor = getContext().getResources().getColor(R.color.blue);
	private int crossLinesFontColor = Color.parseColor("#e0e0e0");
	/**
	 * 上一次焦点触碰X坐标
	 */
	private float lastPositionX;
	/**
	 * Created once in init and fed every event at the start of onTouchEvent, so isIntercept is
	 * current before the event is routed.
	 */
	private GestureDetector mGestureDetector;
	/**
	 * Source of the K-line bounds, the entities under a given x, and the pan and zoom state. It
	 * must be set before touches reach the main branch of onTouchEvent or drawing, as both use it
	 * without a null check.
	 */
	private WeipanTopStickGridChart stickGridChart;

	public WeipanTopStickGridChart getStickGridChart() {
		return stickGridChart;
	}

	public void setStickGridChart(WeipanTopStickGridChart stickGridChart) {
		this.stickGridChart = stickGridChart;
	}

	/**
	 * Callback for whoever shows the values under the cross line.
	 */
	public interface LineMoveListener
	{

		/**
		 * Called on a down or a move while the cross line is shown, with the entity that
		 * stickGridChart finds under the touch x.
		 */
		void moveNotify(MotionEvent event, WPKLineChart curSBSData);

		/**
		 * Called on release, and on cancel in the vertical-scroll path, so the listener can clear
		 * what moveNotify showed.
		 */
		void cancelNotify();

	}

	private LineMoveListener moveListener;

	protected boolean autoCalcValueRange = DEFAULT_AUTO_CALC_VALUE_RANGE;
	private int stickBorderColor = DEFAULT_STICK_BORDER_COLOR;
	/**
	 * 柱状实体的间隔<BR>
	 */
	protected int stickSpacing = DEFAULT_STICK_SPACING;
	private float defaultSmaTextSize = DispalyUtils.dip2px(getContext(), 10);

	public WeiPanStickCrossLineChart(Context context)
	{
		super(context);
		this.context = context;
		init(context);
	}

	public WeiPanStickCrossLineChart(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		this.context = context;
		init(context);
	}

	/**
	 * The null check keeps a second call from replacing the detector and its listener.
	 */
	private void init(Context context)
	{
		if (mGestureDetector == null)
		{
			mGestureDetector = new GestureDetector(new PicGestureDetectorLis());
		}

	}

	/**
	 * 靠近触点时绘制竖直交叉线
	 * 
	 * @param canvas
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		// Only the cross line and tooltip are drawn here; the chart itself is drawn by
		// stickGridChart.
		if (isNear)
		{
			drawVerticalLine(canvas);
		}
	}

	/**
	 * Returns true for events outside the K-line area without calling the base class; every other
	 * path ends in super.onTouchEvent.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean isInterceptTouch =false;
		if(mGestureDetector!=null){
			mGestureDetector.onTouchEvent(event);
		}
		//K线区域以外禁止滑动
		if(stickGridChart!=null && 
				(event.getX()< stickGridChart.getKLineStartX()||
				event.getX()>stickGridChart.getKLineEndX()||
				event.getY()< stickGridChart.getTopKlineStartY()||
				 event.getY()>stickGridChart.getTopKlineEndY())){
			// Outside the K-line area a down or a pointer-up resets touchMode so no pan or zoom
			// continues, and a lift still clears the listener.
			isInterceptTouch = true;
			int action = event.getAction() & MotionEvent.ACTION_MASK;
			if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
				touchMode = NONE;
			} else if (action == MotionEvent.ACTION_UP && moveListener != null) {
				moveListener.cancelNotify();
			}
		}else if(isIntercept){
			// The gesture detector runs before this check, so isIntercept already reflects the
			// current scroll. A scroll that is mostly vertical goes to the base class, and the
			// disallow request made on the down is withdrawn so the parent can scroll.
			getParent().requestDisallowInterceptTouchEvent(false);
			int action = event.getAction() & MotionEvent.ACTION_MASK;
			if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && moveListener != null) {
				moveListener.cancelNotify();
			}
			isInterceptTouch = super.onTouchEvent(event);
		}else{
		
		if (event == null)
		{
			isInterceptTouch = super.onTouchEvent(event);
		}
		else
		{
			int x = (int) event.getX();
			int y = (int) event.getY();
			//禁止后，parent scrollview将不再拦截此事件的一下MOVE,UP事件，
			getParent().requestDisallowInterceptTouchEvent(true);
			// getWidth() is an int, so both divisions truncate. For a width of 1000, 1000/40 = 25
			// is at least 5, giving 1000/50 = 20. For a width of 150, 150/40 = 3, so 5 is used.
			float MIN_LENGTH = super.getWidth() / 40 >= 5 ? super.getWidth() / 50 : 5;
			switch (event.getAction() & MotionEvent.ACTION_MASK)
			{
			case MotionEvent.ACTION_DOWN:
				touchMode = DOWN;
				mLastMotionX = x;
				isShowBorderText = true;
				downTime = System.currentTimeMillis();

				boolean lstIsNear = isNear;
				// A down within 40 px of where the finger last lifted off the shown line counts as
				// grabbing that line.
				if (Math.abs(lastPositionX - event.getX()) < 40)
				{
					isNear = true;
				}
				else
				{
					isNear = false;
				}

				if (isNear)
				{

					if (moveListener != null)
					{
						moveListener.moveNotify(event,
								stickGridChart.getIntersectionEntity(event.getX()));
					}
					isInterceptTouch = super.onTouchEvent(event);
					return isInterceptTouch;

				}
				else if (!lstIsNear)
				{
					isNear = true;
					if (moveListener != null)
					{
						moveListener.moveNotify(event,
								stickGridChart.getIntersectionEntity(event.getX()));
					}
					isInterceptTouch = super.onTouchEvent(event);
					return isInterceptTouch;
				}

				break;

			case MotionEvent.ACTION_POINTER_UP:
				touchMode = NONE;
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				// Zoom starts only if the two fingers are more than MIN_LENGTH apart. The start
				// distance is kept in olddistance for comparison on later moves.
				if (calcDistance(event) > MIN_LENGTH)
				{
					olddistance = calcDistance(event);
					touchMode = ZOOM;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// While the line is shown, moves only slide the line; pan and zoom are skipped.
				if (isNear)
				{ // 十字交剪线 移动

					if (moveListener != null)
					{
						moveListener.moveNotify(event,
								stickGridChart.getIntersectionEntity(event.getX()));
					}
					isInterceptTouch = super.onTouchEvent(event);
					return isInterceptTouch;

				}
				else if (touchMode != ZOOM && touchMode != NONE && Math.abs(mLastMotionX - (int) event.getX()) > MIN_LENGTH)
				{
					// The moved distance is summed and acted on only once it reaches 6 px. Smaller
					// steps break out of the switch without resetting the sum.
					xMoveOffset += Math.abs(mLastMotionX - (float) event.getX());
					if (xMoveOffset < 6)
					{
						break;
					}
					touchMode = MOVE;
					boolean isInvalidate;

					Log.e("offent", ">>>>>" + this.xMoveOffset + "<<<<<");

					// A finger moving right calls moveLeft and one moving left calls moveRight, so
					// the content follows the finger. The sum is cleared and the anchor x moved
					// after each step.
					if (mLastMotionX < (int) event.getX())
					{
						isInvalidate = moveLeft(xMoveOffset);
					}
					else
					{
						isInvalidate = moveRight(xMoveOffset);
					}
					xMoveOffset = 0;
					mLastMotionX = event.getX();
					if (isInvalidate)
					{
						this.invalidate();
						isInterceptTouch = super.onTouchEvent(event);
						return isInterceptTouch;

					}

				}

				// Compares the current finger spread with the last one that caused a step. For
				// example, with MIN_LENGTH 20 and olddistance 100, a spread of 125 zooms in and a
				// spread of 110 does nothing.
				if (touchMode == ZOOM)
				{
					newdistance = calcDistance(event);
					if (newdistance > MIN_LENGTH && Math.abs(newdistance - olddistance) > MIN_LENGTH)
					{
						boolean isInvalidate;
						if (newdistance > olddistance)
						{
							isInvalidate = zoomIn();
						}
						else
						{
							isInvalidate = zoomOut();
						}
						olddistance = newdistance;

						if (isInvalidate)
						{
							this.invalidate();
							isInterceptTouch = super.onTouchEvent(event);
							return isInterceptTouch;
						}
					}
				}

				break;
			case MotionEvent.ACTION_UP:
				// touchMode is still DOWN only if no pan or zoom happened, so a lift within 1000
				// ms of the down counts as a click.
				if (touchMode == DOWN)
				{
					if (System.currentTimeMillis() - downTime < 1000)
					{
						this.performClick();
					}
				}
				if (isNear)
				{
					// Remembered only while the line is shown; the next down compares against this
					// x to decide whether the line was grabbed.
					lastPositionX = event.getX();
				}
				if (moveListener != null)
				{
					moveListener.cancelNotify();
				}
				break;
			}



			isInterceptTouch = super.onTouchEvent(event);
		}
		}
		return isInterceptTouch;
	}
	
	
	/**
	 * Each of the four pan and zoom overrides redraws stickGridChart when it reports a change. It
	 * returns that result so onTouchEvent also invalidates this overlay.
	 */
	@Override
	protected boolean moveLeft(float offent)
	{
		boolean isInvalidate = stickGridChart.moveLeft(offent);
		if (isInvalidate)
		{
			stickGridChart.invalidate();
		}
		return isInvalidate;
	}

	@Override
	protected boolean moveRight(float offent)
	{
		boolean isInvalidate = stickGridChart.moveRight(offent);
		if(isInvalidate){
			stickGridChart.invalidate();
		}
		return isInvalidate;
	}

	@Override
	protected boolean zoomIn()
	{
		boolean isInvalidate = stickGridChart.zoomIn();
		if(isInvalidate){
			stickGridChart.invalidate();
		}
		return isInvalidate;
	}

	@Override
	protected boolean zoomOut()
	{
		boolean isInvalidate = stickGridChart.zoomOut();
		if(isInvalidate){
			stickGridChart.invalidate();
		}
		return isInvalidate;
	}

	/**
	 * 计算两触点之间的距离
	 * 
	 * @param event
	 * @return
	 */
	private float calcDistance(MotionEvent event)
	{
		// Needs at least two pointers; it is called only on a pointer-down or in ZOOM mode. For
		// fingers at (0,0) and (30,40) it returns 50.
		float moveX = event.getX(0) - event.getX(1);
		float moveY = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(moveX * moveX + moveY * moveY);
	}

	/**
	 * 获取柱状实体的边框颜色<BR>
	 * 
	 * @see #setStickBorderColor(int)
	 * @return
	 */
	public int getStickBorderColor()
	{
		return stickBorderColor;
	}

	/**
	 * 设置柱状实体的边框颜色<BR>
	 * 
	 * @see #getStickBorderColor(), #getStickFillColor(), #setStickFillColor(int), #DEFAULT_STICK_BORDER_COLOR
	 * @param stickBorderColor
	 */
	public void setStickBorderColor(int stickBorderColor)
	{
		this.stickBorderColor = stickBorderColor;
	}

	/**
	 * 获取柱状实体的填充颜色<BR>
	 * 
	 * @see #setStickFillColor(int)
	 * @see #getStickBorderColor(), #setStickBorderColor(int), #DEFAULT_STICK_FILL_COLOR
	 * @return
	 */
	public int getStickFillColor()
	{
		return stickFillColor;
	}

	/**
	 * 设置柱状实体的填充颜色<BR>
	 * 
	 * @param stickFillColor
	 */
	public void setStickFillColor(int stickFillColor)
	{
		this.stickFillColor = stickFillColor;
	}

	private int stickFillColor = DEFAULT_STICK_FILL_COLOR;

	/**
	 * 是否需要根据数据自动计算取值范围
	 * 
	 * @see #setAutoCalcValueRange(boolean),#DEFAULT_AUTO_CALC_VALUE_RANGE
	 * @return
	 */
	public boolean isAutoCalcValueRange()
	{
		return autoCalcValueRange;
	}

	/**
	 * 设置是否需要根据数据自动计算取值范围<BR>
	 * 
	 * @see #isAutoCalcValueRange(),#DEFAULT_AUTO_CALC_VALUE_RANGE
	 * @param autoCalcValueRange
	 */
	public void setAutoCalcValueRange(boolean autoCalcValueRange)
	{
		this.autoCalcValueRange = autoCalcValueRange;
	}

	/**
	 * 垂直方向
	 * 
	 * @param canvas
	 */
	protected void drawVerticalLine(Canvas canvas)
	{

		// The x comes from the touch point kept by the base class. The line runs the full height
		// of the linked chart's top K-line area.
		if (!(canvas != null) || !(getTouchPoint() != null))
		{
			return;
		}
		float axisXposition = getTouchPoint().x;
		Paint mPaint = new Paint();
		mPaint.setStrokeWidth(4f);
		mPaint.setColor(getCrossLinesColor());
		canvas.drawLine(axisXposition, this.stickGridChart.getTopKlineStartY(), axisXposition,
				this.stickGridChart.getTopKlineEndY(), mPaint);

		Paint mPaintBox = new Paint();
		mPaintBox.setColor(Color.parseColor("#3a7fc2"));
		mPaintBox.setStyle(Paint.Style.FILL);

		Paint mPaintBoxLine = new Paint();
		mPaintBoxLine.setStyle(Paint.Style.FILL);
		mPaintBoxLine.setColor(Color.parseColor("#3a7fc2"));
		mPaintBoxLine.setAntiAlias(true);
		mPaintBoxLine.setTextSize(this.stickGridChart.getLongitudeFontSize());

		WPKLineChart entity = this.stickGridChart.getIntersectionEntity(axisXposition);
		if (entity != null)
		{
			String tips = "开盘: " + entity.getOpenPrice() + " 最高：" + entity.getHighPrice();
			String tips1 = "收盘: " + entity.getClosePrice() + " 最低：" + entity.getLowwestPrice();
			float textWidth = mPaintBoxLine.measureText(tips) + 10;
			float y = touchPoint.y;
			PointF ptStart;
			PointF ptEnd;
			float lowY, highY;
			lowY = this.stickGridChart.getTopKlineEndY();
			// The tooltip box is three title rows plus 4 px high, with its bottom on the bottom
			// edge of the K-line area.
			highY = this.stickGridChart.getTopKlineEndY() - this.stickGridChart.getAxisXTitleQuadrantHeight()*3 - 4;

			// When the touch is at or right of KLineStartX + klineWidth/2 the box sits left of the
			// line, otherwise right, each 5 px off it. Its width is the first tips line measured
			// plus 10 px.
			if (axisXposition >= this.stickGridChart.getKLineStartX() + this.stickGridChart.getKlineWidth() / 2.0f)
			{
				ptStart = new PointF(axisXposition - textWidth - 5, lowY);
				ptEnd = new PointF(axisXposition - 5, highY);
			}
			else
			{
				ptStart = new PointF(axisXposition + 5, lowY);
				ptEnd = new PointF(axisXposition + textWidth + 5, highY);
			}

			RectF rectF = new RectF(ptStart.x, ptEnd.y, ptEnd.x, ptStart.y);

			canvas.drawRoundRect(rectF, this.stickGridChart.getAxisXTitleQuadrantHeight()*0.2f, this.stickGridChart.getAxisXTitleQuadrantHeight()*0.2f, mPaintBox);
			mPaintBoxLine.setColor(Color.WHITE);

			// Rows from top are time, open/high and close/low. Each baseline is (rowHeight −
			// fontSize)/2 + 2 above its row's bottom. For rowHeight 30 and font 20 that is 7, so
			// the baselines sit 67, 37 and 7 px above lowY, and the box top is 94 px above it.
			canvas.drawText(entity.getTime(), ptStart.x + 2, ptStart.y - this.stickGridChart.getAxisXTitleQuadrantHeight() * 2
					- (this.stickGridChart.getAxisXTitleQuadrantHeight() - this.stickGridChart.getLongitudeFontSize()) / 2.0f - 2, mPaintBoxLine);

			canvas.drawText(tips, ptStart.x + 2, ptStart.y - this.stickGridChart.getAxisXTitleQuadrantHeight() - (this.stickGridChart.getAxisXTitleQuadrantHeight() - this.stickGridChart.getLongitudeFontSize()) / 2.0f - 2,
					mPaintBoxLine);
			canvas.drawText(tips1, ptStart.x + 2, ptStart.y - (this.stickGridChart.getAxisXTitleQuadrantHeight() - this.stickGridChart.getLongitudeFontSize()) / 2.0f - 2, mPaintBoxLine);
		}

	}

	public boolean isNear()
	{
		return isNear;
	}

	public void setNear(boolean isNear)
	{
		this.isNear = isNear;
	}

	public boolean isShowBorderText()
	{
		return isShowBorderText;
	}

	public void setShowBorderText(boolean isShowBorderText)
	{
		this.isShowBorderText = isShowBorderText;
	}

	public float getLastPositionX()
	{
		return lastPositionX;
	}

	public void setLastPositionX(float lastPositionX)
	{
		this.lastPositionX = lastPositionX;
	}

	/**
	 * 触摸状态
	 */
	private final int NONE = 0;
	/**
	 * Touch modes: NONE after a pointer-up or a touch outside the chart area, DOWN after a down,
	 * ZOOM once two fingers spread far enough, and MOVE after a pan step.
	 */
	private final int ZOOM = 1;
	private final int DOWN = 2;
	private final int MOVE = 3;
	private float olddistance = 0;
	private float newdistance = 0;
	/**
	 * Running sum of horizontal move distance not yet passed to a pan.
	 */
	private float xMoveOffset = 0f;
	private long downTime = 0;
	private int touchMode;
	private float mLastMotionX;
	private boolean isNear = false;

	public void setMoveListener(LineMoveListener moveListener)
	{
		this.moveListener = moveListener;
	}

	public LineMoveListener getMoveListener()
	{
		return moveListener;
	}

	private List<ChatInfo> buttomStickData = new ArrayList<ChatInfo>();
	private List<LineEntity<ChatInfo>> buttomNormLineDatas;
	/**
	 * Written by the gesture listener: set on a mostly vertical scroll and cleared on each down.
	 * While true, onTouchEvent leaves the gesture to the base class and lets the parent scroll.
	 */
	public boolean isIntercept=false;

	/**
	 * 底部柱状图数据List<br>
	 * 
	 * @return
	 */
	public List<ChatInfo> getButtomStickData()
	{
		return buttomStickData;
	}

	public void setButtomStickData(List<ChatInfo> buttomStickData)
	{
		this.buttomStickData = buttomStickData;
	}
	
	public List<LineEntity<ChatInfo>> getButtomNormLineDatas() {
		return buttomNormLineDatas;
	}

	public void setButtomNormLineDatas(List<LineEntity<ChatInfo>> buttomNormLineDatas) {
		this.buttomNormLineDatas = buttomNormLineDatas;
	}
	
	public int getCrossLinesColor()
	{
		return crossLinesColor;
	}

	public void setCrossLinesColor(int crossLinesColor)
	{
		this.crossLinesColor = crossLinesColor;
	}

	public int getCrossLinesFontColor()
	{
		return crossLinesFontColor;
	}

	public void setCrossLinesFontColor(int crossLinesFontColor)
	{
		this.crossLinesFontColor = crossLinesFontColor;
	}
	
	private Context context;
	/**
	 * Only onDown, onScroll and onLongPress change behaviour; the other overrides return the
	 * default results.
	 */
	class PicGestureDetectorLis extends GestureDetector.SimpleOnGestureListener
	{

		@Override
		public boolean onDoubleTap(MotionEvent e)
		{
			return super.onDoubleTap(e);
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e)
		{
			return super.onDoubleTapEvent(e);
		}

		@Override
		public boolean onDown(MotionEvent e)
		{
			// Clearing here makes each new gesture start as horizontal until a scroll says
			// otherwise.
			isIntercept = false;
			return super.onDown(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public void onLongPress(MotionEvent e)
		{
			// cLongPressListener is an inherited field, and long presses are forwarded only when
			// it is set.
			if (WeiPanStickCrossLineChart.this.cLongPressListener != null)
			{
				WeiPanStickCrossLineChart.this.cLongPressListener
						.performLongClicked(WeiPanStickCrossLineChart.this, e);
			}
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			// 竖直方向滑动为主时交给父布局处理
			if(Math.abs(distanceY)>Math.abs(distanceX)){
				// For example distanceX 3 and distanceY 10 sets the flag. Equal distances count as
				// horizontal.
				isIntercept = true;
			}else{
				isIntercept = false;
			}
			
			// Returning false leaves the event unconsumed by the detector; onTouchEvent does the
			// actual handling.
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e)
		{
			super.onShowPress(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e)
		{
			return super.onSingleTapConfirmed(e);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			return super.onSingleTapUp(e);
		}
		
	}
}
