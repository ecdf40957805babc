/*
 * Draws the frame of a line chart on an Android Canvas: two vertical edge lines, evenly spaced
 * horizontal grid lines, x-axis titles along the bottom band and y-axis titles right-aligned in a
 * column left of the plot, then a drawContent hook that is empty here. All positions come from the
 * view size minus the y-title column width, the x-title band height, the four data-quadrant
 * paddings and the border width, through the getLineStart/End and getLineChart* getters. The x and
 * y title lists are state shared between draws: when null or empty, the title pass fills them with
 * placeholders, and the line pass of later frames counts those entries. switchYTitle builds a y
 * title rounded to a given scale, with a font shrunk to fit the title column.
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

public class WPTopLineChart extends BaseChart {

	

	public static final float MIN_X_OFFSET=6f;
	
	public static final int MIN_LINE_LENGTH=3;
	
	public static final int MAX_LINE_LENGTH=60;
	
	/**
	 * Dash pattern of 8 px drawn and 8 px skipped, with phase 1. It applies only while
	 * isDashEffent is true.
	 */
	public static final PathEffect DEFAULT_DASH_EFFECT=new DashPathEffect(new float[] {8, 8, 8, 8}, 1);
	
	
	
	//ACCEPT DATA
	protected CLongPressListener cLongPressListener;
	
	protected PointF touchPoint;
	
	/**
	 * Bottom-axis labels. When null or empty at draw time, drawLongitudeTitle replaces this with
	 * longitudeNum placeholder entries.
	 */
	private List<TitleValueEntity> xTitles;
	
	/**
	 * Left-axis labels, from bottom to top. When null or empty at draw time, drawLatitudeTitle
	 * fills this with latitudeNum placeholders.
	 */
	private List<TitleValueEntity> yTitles;
	
	
	//XY AXIS COLOR
	private int axisXColor=Color.parseColor("#b6b6b6");
	private int axisYColor=Color.parseColor("#b6b6b6");
	
	
	/**
	 * Width of the column left of the plot that holds the y titles. Converted from dip to pixels
	 * once, at construction.
	 */
	protected float axisYTitleQuadrantWidth = DispalyUtils.dip2px(getContext(),
			45);

	protected float axisXTitleQuadrantHeight = DispalyUtils.dip2px(
			getContext(), 15);

	// grid line colors
	private int longitudeColor=Color.parseColor("#b6b6b6");
		
	private int latitudeColor=Color.parseColor("#b6b6b6");
	
	
	protected float dataQuadrantPaddingTop = 0;

	protected float dataQuadrantPaddingLeft = 0;

	
	protected float dataQuadrantPaddingBottom = 5f;

	
	protected float dataQuadrantPaddingRight = 0;

	protected int latitudeNum = 8;

	protected int longitudeNum = 7;

	
	private PathEffect dashEffect=DEFAULT_DASH_EFFECT;
	
	private boolean isDashEffent=false;
	
	
	
	private boolean displayBorder = false;

	
	/**
	 * Used both as the stroke width of the grid and as an inset on every side of the plot area.
	 */
	private float borderWidth = 1;

	
	// x-axis title font
	private int longitudeFontColor =Color.parseColor("#353535");
	private int longitudeFontSize =DispalyUtils.dip2px(
			getContext(), 10);

	// smallest font size a y-axis title may shrink to
	protected final int MIN_TITLE_FONT_SIZE = DispalyUtils.dip2px(getContext(), 8);

	private int latitudeFontColor =Color.parseColor("#353535");

	private int latitudeFontSize =DispalyUtils.dip2px(
			getContext(), 10);
	
	
	//TOUCH EVENT VAR 
	private final int NONE = 0;

	private final int ZOOM = 1;

	private final int DOWN = 2;
	
	private final int MOVE = 3;
	
	protected MotionEvent motionEvent;
	

		
	private int touchMode;

	protected float mLastMotionY = 0;

	protected float mLastMotionX = 0;

	private float xMoveOffset = 0f;

	/** two finger distance **/
	private float olddistance = 0f;

	private float newdistance = 0f;

	private long downTime = 0;
	
	public WPTopLineChart(Context context) {
		super(context);

		init(context);
	}

	public WPTopLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	private void init(Context context){
		
		
		
	}
	
	/**
	 * Lines are drawn before titles. On the first frame, the line pass therefore falls back to
	 * longitudeNum and latitudeNum, because the title pass has not yet filled in placeholder
	 * lists.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// line
		drawLongitudeLine(canvas);

		drawLatitudeLine(canvas);
		

		// title
		drawLongitudeTitle(canvas);

		drawLatitudeTitle(canvas);

		
		drawContent(canvas);

	
	}
	
	public void setTouchPoint(PointF touchPoint){
		this.touchPoint=touchPoint;
	}

	/**
	 * Draws nothing here. It runs last in onDraw, so anything drawn by an override lies on top of
	 * the grid and titles.
	 */
	public void drawContent(Canvas canvas) {

	}

	

	/**
	 * This and the three methods below return false and change nothing.
	 */
	protected boolean moveLeft(float offent) {

		
		return false;
	}

	protected boolean moveRight(float offent) {
	
		return false;
	}

	protected boolean zoomIn() {

	
		return false;
	}

	protected boolean zoomOut() {

		return false;
	}

	/**
	 * Euclidean distance between pointers 0 and 1, so the event must carry at least two pointers.
	 */
	private float calcDistance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}


	/**
	 * The title count only decides whether anything is drawn (more than one). Exactly two vertical
	 * lines result, one at each edge of the plot.
	 */
	protected void drawLongitudeLine(Canvas canvas) {
		int xSize = getLongitudeNum();

		if (xTitles != null && !xTitles.isEmpty()) {
			xSize = xTitles.size();
		}
		
		Paint mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintLine.setColor(this.longitudeColor);
		mPaintLine.setStyle(Paint.Style.STROKE);
		mPaintLine.setStrokeWidth(this.borderWidth);
		if(isDashEffent){
			mPaintLine.setPathEffect(dashEffect);
		}
		if (xSize > 1) {
		

			// The spacing cancels out of the second line's x. lineEndX minus lineChartWidth equals
			// paddingLeft + yTitleWidth + border, which is getLineStartX, so the two lines frame
			// the plot horizontally.
			float postOffset = (float) (getLineChartWidth() / ((xSize - 1)
					* 1.0f));

			float offsetX = getLineEndX();
			canvas.drawLine(offsetX, getLineStartY(), offsetX, getLineEndY(),
					mPaintLine);
			canvas.drawLine(offsetX - ((xSize-1) * postOffset),
					getLineStartY(), offsetX - ((xSize-1) * postOffset),
					getLineEndY(), mPaintLine);
		

		}

	}

	
	/**
	 * Draws one horizontal line per y title, or per latitudeNum when there are no titles. The
	 * lines are spaced evenly from getLineEndY up to getLineStartY.
	 */
	public void drawLatitudeLine(Canvas canvas) {
		int xSize = this.latitudeNum;

		if (yTitles != null && !yTitles.isEmpty()) {
			xSize = yTitles.size();
		}

		Paint mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintLine.setStyle(Paint.Style.STROKE);
		mPaintLine.setColor(latitudeColor);
		mPaintLine.setStrokeWidth(this.borderWidth);
		if(isDashEffent){
			mPaintLine.setPathEffect(dashEffect);
		}
		
		if (xSize > 1) {

			float postOffset = (float) (getLineChartHeight() / (xSize - 1));
			float offsetY = getLineEndY();
			for (int i = 0; i < xSize; i++) {
				canvas.drawLine(getLineStartX(), offsetY - i * postOffset,
						getLineEndX(), offsetY - i * postOffset, mPaintLine);
			}

		}
	}



	
	/**
	 * Mutates xTitles when it is empty. Once filled, it keeps those placeholders until setxTitle
	 * replaces them.
	 */
	protected void drawLongitudeTitle(Canvas canvas) {
		
		if(xTitles==null || xTitles.isEmpty()){
			xTitles=new ArrayList<TitleValueEntity>();
			for(int i=0;i<this.longitudeNum;i++){
				xTitles.add(new TitleValueEntity("--:--", getDefaultXTitlePaint()));
			}
		}
		Paint mPaintFont =getDefaultXTitlePaint();
		
		// each title is placed 15% of the chart width after the previous one
		float postOffset = getLineChartWidth()
				/ 100 * 15;
		float startX = getLineStartX();

		// Baseline sits inside the bottom title band. Default band 15 dip and font 10 dip give
		// height - 2.5 dip + 2 px.
		float xTitlePositionY = getHeight()
				- (getAxisXTitleQuadrantHeight() - getLongitudeFontSize())
				/ 2 + 2f;
		for (int i = 0; i < xTitles.size(); i++) {
			// Every branch centres its title on startX + i * postOffset by subtracting half its
			// measured width.
			if (i == 0) {
				canvas.drawText(xTitles.get(i).getTitle(), startX+ i
							* postOffset
							- mPaintFont.measureText(xTitles
									.get(i).getTitle()) / 2,
							xTitlePositionY, mPaintFont);
				
			} else if (xTitles.size() - 1 == i) {
				
					canvas.drawText(xTitles.get(i).getTitle(), startX + i
							* postOffset
							- mPaintFont.measureText(xTitles
									.get(i).getTitle()) / 2,
							xTitlePositionY, mPaintFont);
				
			} else {
				canvas.drawText(xTitles.get(i).getTitle(), startX + i
						* postOffset
						- mPaintFont.measureText(xTitles
						.get(i).getTitle()) / 2, xTitlePositionY, mPaintFont);

			}

		}
	}
	
	
	/**
	 * Each title is right-aligned 5 px left of the plot and placed at its grid line's height. A
	 * title's own paint is preferred, so paints sized by switchYTitle take effect here.
	 */
	protected void drawLatitudeTitle(Canvas canvas) {
		if(yTitles==null || yTitles.isEmpty()){
			yTitles=new ArrayList<TitleValueEntity>();
			for(int i=0;i<this.latitudeNum;i++){
				yTitles.add(new TitleValueEntity("0.00", getDefaultYTitlePaint()));
			}
		}
		
		// Uses the same spacing as drawLatitudeLine, so title i lines up with grid line i.
		float postOffset = getLineChartHeight() / (yTitles.size() - 1);

		float offsetY = getLineEndY();
		for (int i = 0; i < yTitles.size(); i++){

			
			Paint fontPaint;
			if (yTitles.get(i).getFontPaint() == null) {
				fontPaint = getDefaultYTitlePaint();
			} else {
				fontPaint = yTitles.get(i).getFontPaint();
			}
			float yTitleStartX = getLineStartX()
					- fontPaint.measureText(yTitles
							.get(i).getTitle()) - 5;
			// The bottom title sits 2 px above the bottom grid line. The top title is pushed down
			// by half the x-title band plus 5 px so it falls inside the plot. Middle titles are
			// pushed down by half the band minus 5 px.
			if (i == 0) {
				canvas.drawText(yTitles.get(i)
						.getTitle(), yTitleStartX,
						getLineEndY() - i * postOffset - 2f,
						fontPaint);
			} else if (yTitles.size() - 1 == i) {
				canvas.drawText(yTitles.get(i)
						.getTitle(), yTitleStartX,
						getLineEndY() - i * postOffset+ getAxisXTitleQuadrantHeight() / 2 + 5,
						fontPaint);
			} else {
				canvas.drawText(yTitles.get(i)
						.getTitle(), yTitleStartX, offsetY
						- i * postOffset+ getAxisXTitleQuadrantHeight() / 2 - 5, fontPaint);
			}

			}
	}
	
	
	@Override
	public PointF getTouchPoint() {
		return touchPoint;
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
	 * Left edge of the plot: y-title column, left padding, then border.
	 */
	public float getLineStartX() {
		return getAxisYTitleQuadrantWidth()
				+ getDataQuadrantPaddingLeft()+getBorderWidth();
	}

	public float getLineEndX() {
		return super.getWidth() - getDataQuadrantPaddingRight()-getBorderWidth();
	}


	/**
	 * Equals getLineEndX - getLineStartX, so titles and lines spaced from either end meet at the
	 * other.
	 */
	public float getLineChartWidth(){
		
		return getWidth()-getDataQuadrantPaddingLeft()-getDataQuadrantPaddingRight()-getAxisYTitleQuadrantWidth()-getBorderWidth()*2;
	}
	
	
	public Paint getDefaultXTitlePaint() {
		Paint mPaintFont = new Paint();
		mPaintFont.setColor(longitudeFontColor);
		mPaintFont.setTextSize(longitudeFontSize);
		mPaintFont.setAntiAlias(true);
		return mPaintFont;
	}
	
	public Paint getDefaultYTitlePaint() {

		Paint mPaintFont = new Paint();
		mPaintFont.setColor(latitudeFontColor);
		mPaintFont.setTextSize(latitudeFontSize);
		mPaintFont.setAntiAlias(true);
		return mPaintFont;
	}
	
	
	public float getLineStartY() {
		return getDataQuadrantPaddingTop()+getBorderWidth();
	}

	/**
	 * Bottom edge of the plot: the x-title band, bottom padding and border are taken off the view
	 * height.
	 */
	public float getLineEndY() {
		return super.getHeight() - getDataQuadrantPaddingBottom()
				- getAxisXTitleQuadrantHeight()-getBorderWidth();
	}

	public float getLineChartHeight() {
		return super.getHeight() - getAxisXTitleQuadrantHeight()
				- getDataQuadrantPaddingTop() - getDataQuadrantPaddingBottom()-this.getBorderWidth()*2;
	}
	
	/**
	 * Rounds targer to count decimals, half up, through BigDecimal. The result then passes through
	 * float before becoming text, so trailing zeros drop: 3.14159 with count 2 gives "3.14", and
	 * 12.5 with count 2 gives "12.5".
	 */
	public TitleValueEntity switchYTitle(double targer,int count) {

		TitleValueEntity entity = new TitleValueEntity();
		Paint paint =  getDefaultYTitlePaint();
		String title = String.valueOf(new BigDecimal(targer).setScale(count,
				BigDecimal.ROUND_HALF_UP).floatValue());
		
		// shrink the font until the title fits the y-axis title area
		if (paint.measureText(title) >= (getAxisYTitleQuadrantWidth() - getDataQuadrantPaddingRight())) {
			
			float trySize=paint.getTextSize();
			
			// Each step lowers the size by 1 dip. If the next size would reach MIN_TITLE_FONT_SIZE
			// or below, the loop stops without applying it, so the paint keeps its last size above
			// the minimum and the title may still overflow.
			while(trySize>MIN_TITLE_FONT_SIZE && paint.measureText(title) > getAxisYTitleQuadrantWidth()
					- getDataQuadrantPaddingRight()){
				
				trySize-=DispalyUtils.dip2px(getContext(),1);
				if(trySize<=MIN_TITLE_FONT_SIZE){
					trySize=MIN_TITLE_FONT_SIZE;
					break;
				}else{
					paint.setTextSize(trySize);
				}
				
			}

			
		}
		

		// The returned paint carries any reduced size. Entities placed in yTitles are drawn with
		// it by drawLatitudeTitle.
		entity.setTitle(title);
		entity.setFontPaint(paint);
		
		return entity;
	}
	
	public void setLongPressListener(
			CLongPressListener cLongPressListener) {
		this.cLongPressListener = cLongPressListener;
	}
	
	public MotionEvent getMotionEvent() {
		return motionEvent;
	}

	public void setMotionEvent(MotionEvent motionEvent) {
		this.motionEvent = motionEvent;
	}

	
}
