/*
 * Draws a line chart's frame and routes touch gestures to overridable hooks. The frame is a grid
 * of vertical and horizontal lines inside a data area, with x titles below it and y titles in a
 * strip to its right. onDraw paints grid lines, then titles, then drawContent, so subclass data
 * lies on top. The data-area bounds come from getLineStartX/EndX/StartY/EndY, which subtract
 * paddings, border width and the two title strips from the view size, and both drawing and touch
 * hit-testing use them. One-finger horizontal drags call moveLeft/moveRight, two-finger spread or
 * pinch calls zoomIn/zoomOut, and the view redraws only when a hook returns true.
 */
package cn.brirevio.artist.widget.quote.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;

import cn.brirevio.artist.utils.DispalyUtils;
import cn.brirevio.artist.widget.quote.CLongPressListener;
import cn.brirevio.artist.widget.quote.entity.TitleValueEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 带经纬网格与坐标标题的折线图基类，支持拖动与双指缩放。
 */
public class TopLineChart extends BaseChart {

	/**
	 * 最小线长度
	 */
	public static final int MIN_LINE_LENGTH = 3;

	public static final int MAX_LINE_LENGTH = 60;
	/**
	 * X轴标题
	 */
	private List<TitleValueEntity> xTitles;


	/**
	 * 拖动生效前需累计的最小X轴偏移量
	 */
	public static final float MIN_X_OFFSET = 6.0f;
	/**
	 * Y轴标题
	 */
	private List<TitleValueEntity> yTitles;


	/**
	 * X轴颜色
	 */
	private int axisXColor = Color.parseColor("#b6b6b6");

	/**
	 * Y轴
	 */
	private int axisYColor = Color.parseColor("#b6b6b6");

	/**
	 * 纵经线颜色
	 */
	private int longitudeColor = Color.parseColor("#b6b6b6");

	/**
	 * 横纬线颜色
	 */
	private int latitudeColor = Color.parseColor("#b6b6b6");

	/**
	 * 直角坐标系象限中，y轴的标题、数值所占区域宽度；（包含1/2Y轴，可以设定为0）
	 */
	protected float axisYTitleQuadrantWidth = DispalyUtils.dip2px(getContext(), 45);

	/**
	 * 直角坐标系象限中，包含固定标题的区域高度；（包含x轴的，且不可以少于X轴）
	 */
	protected float axisXTitleQuadrantHeight = DispalyUtils.dip2px(getContext(), 15);


	/**
	 * 默认0; <br>
	 * 直角坐标系象限中，数据区域距离顶部边界间距；
	 */
	protected float dataQuadrantPaddingTop = 0;

	/**
	 * 默认0;<br>
	 * 直角坐标系象限中，数据区域距离左部边界间距；
	 */
	protected float dataQuadrantPaddingLeft = 0;

	/**
	 * 默认5;<br>
	 * 直角坐标系象限中，数据区域距离底部边界间距；
	 */
	protected float dataQuadrantPaddingBottom = 5;

	/**
	 * 默认0;<br>
	 * 直角坐标系象限中，数据区域距离右部边界间距；
	 */
	protected float dataQuadrantPaddingRight = 0;

	/**
	 * 默认5;<br>
	 * 表明Y轴网格数目（含头尾）
	 */
	protected int latitudeNum = 5;

	/**
	 * 默认4;<br>
	 * 表明x轴网格数目(含头尾）
	 */
	protected int longitudeNum = 4;

	/**
	 * 经线纬线绘制采用的虚线效果
	 */
	public static final PathEffect DEFAULT_DASH_EFFECT = new DashPathEffect(new float[] { 8, 8, 8, 8 }, 1);
	/**
	 * Applied to grid lines only while isDashEffent is true; both line-drawing methods read it on
	 * every draw.
	 */
	private PathEffect dashEffect = DEFAULT_DASH_EFFECT;
	/**
	 * Defaults to false, so grid lines are solid until setDashEffent(true) is called.
	 */
	private boolean isDashEffent = false;
	/**
	 * 是否绘制边框
	 */
	private boolean displayBorder = false;

	/**
	 * 边框粗细
	 */
	private float borderWidth = 1;

	/**
	 * 经线字符颜色
	 */
	private int longitudeFontColor = Color.parseColor("#353535");

	/**
	 * 经线字符尺寸，默认10dp
	 */
	private int longitudeFontSize = DispalyUtils.dip2px(getContext(), 10);

	/**
	 * 标题字体最小尺寸
	 */
	protected final int MIN_TITLE_FONT_SIZE = DispalyUtils.dip2px(getContext(), 8);

	/**
	 * Y轴标题颜色
	 */
	private int latitudeFontColor = Color.parseColor("#353535");

	/**
	 * Y轴标题字符尺寸，默认14dp
	 */
	private int latitudeFontSize = DispalyUtils.dip2px(getContext(), 14);

	/**
	 * Replaced with a new PointF on every touch event that lands inside the data area;
	 * getTouchPoint returns it.
	 */
	protected PointF touchPoint;

	/**
	 * Holds a reference to the last in-bounds event; it is not copied.
	 */
	protected MotionEvent motionEvent;

	/**
	 * Protected so subclasses can reach the listener stored by setLongPressListener.
	 */
	protected CLongPressListener cLongPressListener;

	public TopLineChart(Context context) {
		super(context);
		init(context);
	}

	public TopLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {

	}

	/**
	 * BaseChart's onDraw runs first, so anything it paints lies beneath the grid, titles and
	 * content.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        drawLongitudeLine(canvas);
		drawLatitudeLine(canvas);
		drawLongitudeTitle(canvas);
		drawLatitudeTitle(canvas);
		drawContent(canvas);
	}

	public void setTouchPoint(PointF touchPoint) {
		this.touchPoint = touchPoint;
	}




	/**
	 * 绘制数据
	 * 
	 * @param canvas
	 */
	public void drawContent(Canvas canvas) {

	}

	/**
	 * Gesture states: DOWN after the first finger lands, MOVE once a drag has been applied, ZOOM
	 * after a second finger lands far enough away, NONE after a second finger lifts.
	 */
	private final int NONE = 0;
	private final int ZOOM = 1; // 放大
	private final int DOWN = 2;
	private final int MOVE = 3;
	/**
	 * Starts at 0, the same value as NONE, so a MOVE event before any ACTION_DOWN is ignored by
	 * the drag branch.
	 */
	private int touchMode;
	/**
	 * mLastMotionX is the anchor for drag distance and is moved only after a drag step is applied;
	 * mLastMotionY is recorded on press.
	 */
	protected float mLastMotionY = 0;
	protected float mLastMotionX = 0;
	/**
	 * 记录X轴拖动的非整数像素位
	 */
	private float xMoveOffset = 0f;
	/**
	 * Accepts only events inside the data area, classifies them by touchMode and returns true for
	 * every accepted event so the rest of the gesture keeps arriving.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isInvalidate = false;
		// Checked before the bounds test so that lifting a second finger outside the data area
		// still leaves zoom mode.
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
			touchMode = NONE;
		}
		//X轴位置控制
		if((event.getX()<getLineStartX())||(event.getX()>getLineEndX())){
			 // Returning false for an ACTION_DOWN outside the data area means the view does not
			 // receive the rest of that gesture.
			 return false;
		}
		//Y轴位置控制
		if((event.getY()<getLineStartY())||(event.getY()>getLineEndY())){
			return false;
		}
		motionEvent = event;
		// Keeps a scrolling parent from intercepting the drag or pinch once it has started inside
		// the chart.
		this.getParent().requestDisallowInterceptTouchEvent(true);
		// 当前的触摸点
		touchPoint = new PointF(event.getX(), event.getY());
		// Threshold in pixels, using integer division on the width: width 1000 gives 1000/40 = 25
		// >= 5, so the threshold is 1000/50 = 20; width 199 gives 4 and keeps 5; width 200 gives 5
		// and drops the threshold to 4.
		float minLength = 5;
		if (super.getWidth() / 40 >= 5) {
			minLength = super.getWidth() / 50;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downTime = System.currentTimeMillis();
			touchMode = DOWN;
			mLastMotionY = event.getY();
			mLastMotionX = event.getX();

			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// calcDistance is safe here because a second pointer has just gone down; a closer pair
			// does not enter ZOOM.
			if (calcDistance(event) > minLength) {
				touchMode = ZOOM;
				olddistance = calcDistance(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			 // A drag step needs a horizontal move greater than minLength from the anchor; the
			 // current x is truncated to an int for the comparison.
			 if (touchMode != ZOOM && touchMode!=NONE&& Math.abs(mLastMotionX - (int) event.getX()) > minLength) {
				 // Distance builds up across events because the anchor is not moved on break: with
				 // minLength 5, a 5.5 px move stores 5.5 and breaks, and a later 7 px move makes
				 // it 12.5, which goes to the move hook.
				 xMoveOffset += Math.abs(mLastMotionX - event.getX());
				 if(xMoveOffset < MIN_X_OFFSET) {
					 break;
				 }
				touchMode = MOVE;
				// A finger moving right calls moveLeft and a finger moving left calls moveRight,
				// each with the accumulated pixel distance.
				if (mLastMotionX < (int) event.getX()) {
					isInvalidate = moveLeft(xMoveOffset);
				} else {
					isInvalidate = moveRight(xMoveOffset);
				}
				// Clears the accumulator and moves the anchor so that the next step is measured
				// from here.
				xMoveOffset = 0f;
				mLastMotionX = event.getX();
				// Redraws and consumes the event only when the subclass reports that its view
				// changed.
				if (isInvalidate) {
					this.invalidate();
					return true;
				}
			} 
			if (touchMode == ZOOM) {
				// 缩放
				newdistance = calcDistance(event);
				// A step needs a finger distance above minLength and a change above minLength;
				// spreading calls zoomIn and pinching calls zoomOut.
				if (newdistance > minLength && Math.abs(newdistance - olddistance) > minLength) {
					if (newdistance > olddistance) {
						isInvalidate = zoomIn();
					} else {
						isInvalidate = zoomOut();
					}
					// 将当前双指间距离，赋值给原始双指间距离，进行下次对比
					olddistance = newdistance;
					if (isInvalidate) {
						this.invalidate();
						return true;
					}
				}
			}
			break;
		// 按下后一秒内抬起视为点击
		case MotionEvent.ACTION_UP:
			// touchMode is still DOWN only if no drag or zoom step changed it, so a press lifted
			// within 1000 ms counts as a click.
			if(touchMode==DOWN){
				if((System.currentTimeMillis()-downTime)<1000){
					performClick();
				}
			}
			
			break;
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = NONE;
			break;

		}
			
		// Returning true also consumes events that caused no change, so the gesture stream stays
		// with this view.
		return true;
	}

	
	/**
	 * Hook with no effect here; returning false means no redraw, and the argument is the
	 * accumulated drag distance in pixels.
	 */
	protected boolean moveLeft(float offent) {
		return false;
	}

	protected boolean moveRight(float offent) {
		return false;
	}

	// 原始双指间距（缩放）
	private float olddistance = 0.0f;
	// 现在双指间距离（缩放）
	private float newdistance = 0.0f;

	/**
	 * Zoom hooks with no effect here; a subclass returns true when it changed its view so
	 * onTouchEvent redraws.
	 */
	protected boolean zoomIn() {
		return false;
	}

	protected boolean zoomOut() {
		return false;
	}

	/**
	 * Straight-line distance between pointers 0 and 1; callers use it only on POINTER_DOWN and in
	 * ZOOM mode, which POINTER_UP clears.
	 */
	@SuppressWarnings("deprecation")
	private float calcDistance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * 画经度线条，从数据区域右边界开始向左等分绘制；
	 * 
	 * @param canvas
	 */
	protected void drawLongitudeLine(Canvas canvas) {
		// 经线数目,若为1 则只保持原始线的经线（不作处理，则不会有经度）
		//默认的坐标格式
		int xSize = getLongitudeNum();
		// A non-empty xTitles list sets the line count, so the grid matches the titles.
		if (xTitles != null && !xTitles.isEmpty()) {
			xSize = xTitles.size();
		}
		
		// A new Paint is built on each draw, with the border width as stroke width.
		Paint mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintLine.setColor(this.longitudeColor);
		mPaintLine.setStyle(Paint.Style.STROKE);
		// 线条粗细
		mPaintLine.setStrokeWidth(borderWidth);
		if (isDashEffent) {
			mPaintLine.setPathEffect(dashEffect);
		}
		// At least two lines are needed to space them; the lines run right to left from
		// getLineEndX. With width 300 and 4 lines, spacing 100 puts them at end, end-100, end-200
		// and end-300, which equals getLineStartX.
		if (xSize > 1) {
			float postOffset = this.getLineChartWidth() / ((xSize - 1) * 1.0f);
			float offsetX = this.getLineEndX();
			// 画经度线（纵向）开始坐标和结束坐标
			for (int i = 0; i < xSize; i++) {
				canvas.drawLine(offsetX - i * postOffset, this.getLineStartY(), offsetX - i * postOffset, this.getLineEndY(), mPaintLine);
			}	
		}
	}

	/**
	 * 画纬线条 ；<br>
	 * 起始坐标为data区域左下方左边；
	 * 
	 * @param canvas
	 */
	public void drawLatitudeLine(Canvas canvas) {
		// 纬线数目，若为1或者空，则只保持原始线的纬线
		int xSize = latitudeNum;
		// A non-empty yTitles list sets the horizontal line count, otherwise latitudeNum does.
		if (yTitles != null && !yTitles.isEmpty()) {
			xSize = yTitles.size();
		}
		// 画线
		Paint mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintLine.setStyle(Paint.Style.STROKE);
		mPaintLine.setColor(this.latitudeColor);
		mPaintLine.setStrokeWidth(borderWidth);
		if (isDashEffent) {
			mPaintLine.setPathEffect(dashEffect);
		}
		if (xSize > 1) {
			// Lines run upward from the bottom edge getLineEndY, and the last one lands on
			// getLineStartY.
			float postOffset = this.getLineChartHeight() / (xSize - 1);
			float offsetY = this.getLineEndY();
			// 画纬度线（横向）
			for (int i = 0; i < xSize; i++) {
				canvas.drawLine(this.getLineStartX(), offsetY - i * postOffset, this.getLineEndX(), offsetY - i * postOffset,
						mPaintLine);
			}
		}
	}

	/**
	 * 绘制经线上的标题 （默认头尾以内等分数据，若自定义的坐标，且不等分时，需要重写该方法，以自定义）；<br>
	 * 从数据区域右边界开始向左绘制；
	 * 
	 * @param canvas
	 */
	protected void drawLongitudeTitle(Canvas canvas) {
		// Placeholders are stored back into xTitles, so later draws and drawLongitudeLine count
		// them; their number equals longitudeNum, so the grid does not change.
		if (xTitles == null || xTitles.isEmpty()) {
			xTitles = new ArrayList<TitleValueEntity>();
			for (int i = 0; i < longitudeNum; i++) {
				xTitles.add(new TitleValueEntity("--:--", getDefaultXTitlePaint()));
			}
		}
		Paint mPaintFont = getDefaultXTitlePaint();
		float postOffset = getLineChartWidth() / (xTitles.size() - 1);
		float startX= this.getLineEndX();
		// Baseline sits near the bottom of the x-title strip: height 600, strip 45 and font 30
		// give 600 - 15/2 + 2 = 594.5.
		float xTitlePositionY = this.getHeight() - (this.getAxisXTitleQuadrantHeight() - this.getLongitudeFontSize()) / 2 + 2;
		for (int i = 0; i < xTitles.size(); i++) {
			// Index 0 is the rightmost title and is right-aligned to the data edge; the last,
			// leftmost, is left-aligned at its line; middle titles are centered on their lines.
			if(i == 0){
				canvas.drawText(xTitles.get(i).getTitle(), startX- i * postOffset-mPaintFont.measureText(xTitles.get(i).getTitle()), xTitlePositionY, mPaintFont);
			}else if(xTitles.size()-1 == i){
				canvas.drawText(xTitles.get(i).getTitle(), startX- i * postOffset, xTitlePositionY, mPaintFont);
			}else{
				canvas.drawText(xTitles.get(i).getTitle(), startX - i * postOffset-mPaintFont.measureText(xTitles.get(i).getTitle())/2,
						xTitlePositionY, mPaintFont);
			}
		}
		
	}
	

	/**
	 * 绘制维度上的标题； <br>
	 * 标题绘制在数据区域右边界的右侧
	 * 
	 * @param canvas
	 */
	protected void drawLatitudeTitle(Canvas canvas) {
		if (yTitles == null || yTitles.isEmpty()) {
			yTitles = new ArrayList<TitleValueEntity>();
			for (int i = 0; i < latitudeNum; i++) {
				yTitles.add(new TitleValueEntity("0.00", getDefaultYTitlePaint()));
			}
		}
		// Index 0 is at the bottom edge and each later title is spacing pixels higher.
		float postOffset = getLineChartHeight() / (yTitles.size() - 1);
		float offsetY = this.getLineEndY();
		Paint fontPaint = null;
		for (int i = 0; i < yTitles.size(); i++) {
			// Uses the per-title paint, for example one shrunk by switchYTitle, and falls back to
			// the default y paint when it is null.
			fontPaint = yTitles.get(i).getFontPaint();
			if (fontPaint == null) {
				fontPaint = getDefaultYTitlePaint();
			}
			// Starts one pixel right of the data area, inside the y-title strip.
			float yTitleStartX = this.getLineEndX()+1;
			// The bottom title sits 1 px above the bottom line, the top one is pushed down by the
			// full x-strip height to lie below the top line, and middle ones go down half that
			// height.
			if(i == 0){
				canvas.drawText(yTitles.get(i).getTitle(), yTitleStartX, this.getLineEndY() - i * postOffset-1, fontPaint);
			}else if(yTitles.size()-1 == i){
				canvas.drawText(yTitles.get(i).getTitle(), yTitleStartX, this.getLineEndY() - i * postOffset + this.getAxisXTitleQuadrantHeight(), fontPaint);
			}else{
				canvas.drawText(yTitles.get(i).getTitle(), yTitleStartX, offsetY - i * postOffset + this.getAxisXTitleQuadrantHeight() / 2, fontPaint);
			}
		}
	}

	@Override
	public PointF getTouchPoint() {
		return this.touchPoint;
	}

	public int getAxisXColor() {
		return axisXColor;
	}

	public void setAxisXColor(int axisXColor) {
		this.axisXColor = axisXColor;
	}

	public int getAxisYColor() {
		return axisYColor;
	}

	public void setAxisYColor(int axisYColor) {
		this.axisYColor = axisYColor;
	}

	public int getLongitudeColor() {
		return longitudeColor;
	}

	public void setLongitudeColor(int longitudeColor) {
		this.longitudeColor = longitudeColor;
	}

	public int getLatitudeColor() {
		return latitudeColor;
	}

	public void setLatitudeColor(int latitudeColor) {
		this.latitudeColor = latitudeColor;
	}

	public float getAxisYTitleQuadrantWidth() {
		return axisYTitleQuadrantWidth;
	}

	public void setAxisYTitleQuadrantWidth(float axisYTitleQuadrantWidth) {
		this.axisYTitleQuadrantWidth = axisYTitleQuadrantWidth;
	}

	public float getAxisXTitleQuadrantHeight() {
		return axisXTitleQuadrantHeight;
	}

	public void setAxisXTitleQuadrantHeight(float axisXTitleQuadrantHeight) {
		this.axisXTitleQuadrantHeight = axisXTitleQuadrantHeight;
	}

	public float getDataQuadrantPaddingTop() {
		return dataQuadrantPaddingTop;
	}

	public void setDataQuadrantPaddingTop(float dataQuadrantPaddingTop) {
		this.dataQuadrantPaddingTop = dataQuadrantPaddingTop;
	}

	public float getDataQuadrantPaddingLeft() {
		return dataQuadrantPaddingLeft;
	}

	public void setDataQuadrantPaddingLeft(float dataQuadrantPaddingLeft) {
		this.dataQuadrantPaddingLeft = dataQuadrantPaddingLeft;
	}

	public float getDataQuadrantPaddingBottom() {
		return dataQuadrantPaddingBottom;
	}

	public void setDataQuadrantPaddingBottom(float dataQuadrantPaddingBottom) {
		this.dataQuadrantPaddingBottom = dataQuadrantPaddingBottom;
	}

	public float getDataQuadrantPaddingRight() {
		return dataQuadrantPaddingRight;
	}

	public void setDataQuadrantPaddingRight(float dataQuadrantPaddingRight) {
		this.dataQuadrantPaddingRight = dataQuadrantPaddingRight;
	}

	public int getLatitudeNum() {
		return latitudeNum;
	}

	public void setLatitudeNum(int latitudeNum) {
		this.latitudeNum = latitudeNum;
	}

	public int getLongitudeNum() {
		return longitudeNum;
	}

	public void setLongitudeNum(int longitudeNum) {
		this.longitudeNum = longitudeNum;
	}

	public PathEffect getDashEffect() {
		return dashEffect;
	}

	public void setDashEffect(PathEffect dashEffect) {
		this.dashEffect = dashEffect;
	}

	public boolean isDashEffent() {
		return isDashEffent;
	}

	public void setDashEffent(boolean isDashEffent) {
		this.isDashEffent = isDashEffent;
	}

	public boolean isDisplayBorder() {
		return displayBorder;
	}

	public void setDisplayBorder(boolean displayBorder) {
		this.displayBorder = displayBorder;
	}

	public float getBorderWidth() {
		return borderWidth;
	}

	public void setBorderWidth(float borderWidth) {
		this.borderWidth = borderWidth;
	}

	public int getLongitudeFontColor() {
		return longitudeFontColor;
	}

	public void setLongitudeFontColor(int longitudeFontColor) {
		this.longitudeFontColor = longitudeFontColor;
	}

	public int getLongitudeFontSize() {
		return longitudeFontSize;
	}

	public void setLongitudeFontSize(int longitudeFontSize) {
		this.longitudeFontSize = longitudeFontSize;
	}

	public int getLatitudeFontColor() {
		return latitudeFontColor;
	}

	public void setLatitudeFontColor(int latitudeFontColor) {
		this.latitudeFontColor = latitudeFontColor;
	}

	public int getLatitudeFontSize() {
		return latitudeFontSize;
	}

	public void setLatitudeFontSize(int latitudeFontSize) {
		this.latitudeFontSize = latitudeFontSize;
	}

	public List<TitleValueEntity> getyTitles() {
		return yTitles;
	}

	public void setyTitles(List<TitleValueEntity> yTitles) {
		this.yTitles = yTitles;
	}

	public List<TitleValueEntity> getxTitles() {
		return xTitles;
	}

	public void setxTitle(List<TitleValueEntity> xTitles) {
		this.xTitles = xTitles;
	}

	/**
	 * 获取线条的起始x坐标，含边框宽
	 * 
	 * @return
	 */
	public float getLineStartX() {
		return this.getDataQuadrantPaddingLeft() + this.getBorderWidth();
	}

	/**
	 * 获取线条的右边界,含边框宽；<br>
	 * 绘制的时候该点作为坐标起点
	 * 
	 * @return
	 */
	public float getLineEndX() {
		// Right edge of the data area; the y-title strip of axisYTitleQuadrantWidth lies to its
		// right.
		return super.getWidth() - this.getDataQuadrantPaddingRight() - this.getBorderWidth() - this.getAxisYTitleQuadrantWidth();
	}

	/**
	 * 返回线条的宽度
	 * 
	 * @return
	 */
	public float getLineChartWidth() {
		// Equals getLineEndX minus getLineStartX, so grid spacing fits exactly between the two
		// edges.
		return this.getWidth() - this.getDataQuadrantPaddingLeft() - this.getDataQuadrantPaddingRight() - this.getAxisYTitleQuadrantWidth() - (2 * this.getBorderWidth());
	}

	/**
	 * 获取x轴标题默认绘制的Paint
	 * 
	 * @return Paint
	 */
	public Paint getDefaultXTitlePaint() {
		// A fresh Paint on each call lets callers change its size without affecting other titles.
		Paint mPaintFont = new Paint();
		mPaintFont.setColor(this.longitudeFontColor);
		mPaintFont.setTextSize(this.longitudeFontSize);
		mPaintFont.setAntiAlias(true);
		return mPaintFont;
	}

	/**
	 * 获取Y轴默认绘制的Paint
	 * 
	 * @return Paint
	 */
	public Paint getDefaultYTitlePaint() {
		Paint mPaintFont = new Paint();
		mPaintFont.setColor(this.latitudeFontColor);
		mPaintFont.setTextSize(this.latitudeFontSize);
		mPaintFont.setAntiAlias(true);
		return mPaintFont;
	}
	/**
	 * 数据区顶部的Y坐标，包含偏移量和边框宽
	 * @return
	 */
	public float getLineStartY() {
		return this.getDataQuadrantPaddingTop() + this.getBorderWidth();
	}
	/**
	 * 数据区底部的Y坐标，包含边框宽
	 * @return
	 */
	public float getLineEndY() {
		// The x-title strip and bottom padding lie below this edge.
		return super.getHeight() - this.getDataQuadrantPaddingBottom() - this.getAxisXTitleQuadrantHeight() - this.getBorderWidth();
	}
	/**
	 * 返回线条区域的高度
	 * @return Float
	 */
	public float  getLineChartHeight() {
		// Equals getLineEndY minus getLineStartY.
		return super.getHeight() - this.getAxisXTitleQuadrantHeight() - this.getDataQuadrantPaddingTop() - this.getDataQuadrantPaddingBottom() - (2 * this.getBorderWidth());
	}
	/**
	 * 根据数值的大小以及格式化的位数转化为TitleValueEntity对象，TitleValueEntity中根据空间的大小，动态更改了字体的大小
	 * @param targer Double 目标数
	 * @param count  格式化的位数
	 * @return TitleValueEntity对象
	 */
	public TitleValueEntity switchYTitle(double targer,int count) {
		// new BigDecimal(double) takes the exact binary value, so 2.345 with count 2 rounds to
		// 2.34. floatValue then drops trailing zeros, so 12.3 gives "12.3" and not "12.30".
		TitleValueEntity entity = new TitleValueEntity();
		Paint paint = getDefaultYTitlePaint();
		String title = String.valueOf(new BigDecimal(targer).setScale(count, BigDecimal.ROUND_HALF_UP).floatValue());
		// Available width is the y-title strip minus the right padding, and shrinking starts only
		// when the text fills it.
		if(paint.measureText(title) >= getAxisYTitleQuadrantWidth()-getDataQuadrantPaddingRight()){
			float trySize = paint.getTextSize();
			// Shrinks in 1 dp steps while the text is still too wide and the size is above
			// MIN_TITLE_FONT_SIZE; a step that would reach the minimum ends the loop without being
			// applied.
			while (trySize >MIN_TITLE_FONT_SIZE &&paint.measureText(title) > getAxisYTitleQuadrantWidth()-getDataQuadrantPaddingRight()) {
				trySize -= DispalyUtils.dip2px(getContext(), 1);
				if(trySize <= MIN_TITLE_FONT_SIZE){
					trySize = MIN_TITLE_FONT_SIZE;
					break;
				}
				paint.setTextSize(trySize);
			}
		}
		entity.setTitle(title);
		entity.setFontPaint(paint);
		return entity;
	}
	
	public void setLongPressListener(CLongPressListener cLongPressListener){
		this.cLongPressListener = cLongPressListener;
	}
	/**
	 * Set on ACTION_DOWN and compared on ACTION_UP for the one-second click test.
	 */
	private long downTime = 0;

	public MotionEvent getMotionEvent() {
		return motionEvent;
	}

	public void setMotionEvent(MotionEvent motionEvent) {
		this.motionEvent = motionEvent;
	}
	
}
