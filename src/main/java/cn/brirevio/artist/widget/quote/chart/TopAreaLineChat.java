/*
 * A scrollable, zoomable intraday line chart with a shaded area, drawn over a price series in
 * which index drawOffset sits at the right edge and each later index lies one lineLegnth further
 * left. Each draw first scans the visible window of every line to find the high/low range, then
 * builds X labels from the first line's timestamps and Y labels from that range, and only then
 * lets the parent draw. drawContent strokes every displayed line and shades under the first one.
 * The move, zoom and reset methods only change drawOffset and lineLegnth, and the next draw picks
 * them up.
 */
package cn.brirevio.artist.widget.quote.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;

import cn.brirevio.artist.data.hq.ChatInfo;
import cn.brirevio.artist.widget.quote.entity.LineEntity;
import cn.brirevio.artist.widget.quote.entity.TitleValueEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：分时
 * 
 */
public class TopAreaLineChat extends TopLineChart {
	// 存放要绘制的线的集合
	private List<LineEntity<ChatInfo>> lines;
	// 顶部拖拽父容器最大和最小值是否设置
	private boolean isSetTopMaxMinValue = false;
	// 设置拖拽图形X方向一个刻度占的像素
	private float lineLegnth = 10;
	// 绘制的偏移值
	private int drawOffset = 0;
	// 阴影部位的默认颜色
	private int lineAreaColor = Color.parseColor("#5ccccc");
	// 阴影的alpha值
	private int areaAlpha = 80;
	// 视图中Y方向显示的最大最小值
	private double minValue, maxValue;
	/**
	 * Bar period code: null, "mn", "1W" or "1D" give date labels and count 2; "4H", "1H" or "30m"
	 * give day-and-time labels and count 3; any other value gives time-only labels and count 4.
	 */
	private String cycle  ;
	private SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yy/MM/dd");
	/**
	 * Timestamps from getEnd_formatted are parsed with this pattern, then re-printed with one of
	 * the three display formats.
	 */
	private SimpleDateFormat yyyyMMddHHmm = new SimpleDateFormat("yy-MM-dd HH:mm");
	private SimpleDateFormat HHmm = new SimpleDateFormat("HH:mm");
	private SimpleDateFormat ddHHMM = new SimpleDateFormat("dd HH:mm");
	public TopAreaLineChat(Context context) {
		super(context);
	}

	public TopAreaLineChat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The range and axis titles are rebuilt before the parent draws, so they always match the
	 * current offset and zoom.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// 初始化顶部拖拽父视图的数据
		initFrameData();
		// 调用父类的绘制
		super.onDraw(canvas);
	}

	// 初始化顶部拖拽父视图的数据
	public void initFrameData() {
		// 计算拖拽父视图一个屏幕中的最大最小值
		calcTopRange();
		initTopAxisX();
		initTopAxisY();
	}

	// 绘制顶部的拖拽区域的主要实现内容
	@Override
	public void drawContent(Canvas canvas) {
		drawLine(canvas);
		drawArea(canvas);
	}

	// 绘制折线
	public void drawLine(Canvas canvas) {
		if (lines == null || lines.isEmpty()) {
			return;
		}
		for (int i = 0; i < lines.size(); i++) {
			LineEntity<ChatInfo> line = lines.get(i);
			if (line == null || !line.isDisplay()) {
				continue;
			}
			List<ChatInfo> lineData = line.getLineData();
			if (lineData== null||lineData.isEmpty()) {
				continue;
			}
			Paint mPaint = new Paint();
			mPaint.setColor(line.getLineColor());
			mPaint.setAntiAlias(true);
			PointF ptFirst = null;
			// One more point than fits the width is walked, so the segment running off the left
			// edge is still drawn. Width 300 and length 10 give 31, and the inclusive loop then
			// visits 32 indices.
			int drawLineNum = (int) Math.floor(getLineChartWidth() / getLineLegnth()) + 1;
			float startX = getLineEndX();
			for (int j = drawOffset; j <= (drawOffset + drawLineNum); j++) {
				if (j >= lineData.size()) {
					continue;
				}
				// Maps price into pixels, with maxValue at the top of the plot and minValue at the
				// bottom. For min 10, max 20, price 15 and height 200, this gives 100 below
				// getLineStartY plus the top padding.
				float valueY = (float) ((1.0 - (((float) lineData.get(j).getPrice()) - minValue) / (maxValue - minValue)) * getLineChartHeight()) + getLineStartY() + getDataQuadrantPaddingTop();
				// The first visible point has no earlier point, so it only seeds ptFirst.
				if(j>drawOffset){//当是不是起始点的情况
					canvas.drawLine(ptFirst.x, ptFirst.y, startX,valueY, mPaint);
				}
				ptFirst = new PointF(startX, valueY);
				startX = startX- getLineLegnth();
				// Points past the left edge are pinned to it, so overflow segments collapse onto
				// the border.
				if(startX<getLineStartX()){startX=getLineStartX();}
			}
		}
		
	}
	// 填充颜色的背景
	public void drawArea(Canvas canvas) {
		if (lines == null || lines.isEmpty()) {
			return;
		}
			// Only the first line gets a shaded area.
			LineEntity<ChatInfo> line = lines.get(0);
			if (line == null || !line.isDisplay()) {
				return;
			}
			List<ChatInfo> lineData = line.getLineData();
			if (lineData== null||lineData.isEmpty()) {
				return;
			}
			Paint mPaint = new Paint();
			mPaint.setColor(lineAreaColor);
			mPaint.setAlpha(areaAlpha);
			mPaint.setAntiAlias(true);
			int daraLineNumber = (int) Math.ceil(getLineChartWidth() / getLineLegnth());
			float startX = getLineEndX();
			Path linePath = new Path();
			for (int j = getDrawOffset(); (j < getDrawOffset() + daraLineNumber) && j < lineData.size(); j++) {
				float valueY = (float) ((1.0 - (((float) lineData.get(j).getPrice()) - minValue) / (maxValue - minValue)) * getLineChartHeight()) + getLineStartY() + getDataQuadrantPaddingTop();
				if (j == getDrawOffset()) {
					// The path starts on the baseline at the right edge and rises to the first
					// price, so the filled shape sits on the bottom axis.
					linePath.moveTo(startX, getLineEndY());
					linePath.lineTo(startX, valueY);
				} else if (j == (getDrawOffset() + daraLineNumber - 1)) {
					linePath.lineTo(startX, valueY);
					linePath.lineTo(startX, getLineEndY());
				} else {
					linePath.lineTo(startX, valueY);
				}
				// If the data runs out before the window ends, the path drops to the baseline at
				// the last real point. This stops close() from cutting a diagonal across the
				// chart.
				if (j == lineData.size() - 1 && j != (getDrawOffset() + daraLineNumber - 1)) {
					linePath.lineTo(startX, getLineEndY());
				}
				startX = startX - getLineLegnth();
				if (startX <= getLineStartX()) {
					startX = getLineStartX();
				}
			}
			// close() returns along the baseline to the starting corner.
			linePath.close();
			canvas.drawPath(linePath, mPaint);
	}
	 
	// 初始化X轴的坐标
	public void initTopAxisX() {
		if (lines == null || lines.isEmpty()) {
			return;
		}
		List<ChatInfo> datas = lines.get(0).getLineData();
		List<TitleValueEntity> titleX = new ArrayList<TitleValueEntity>();
		int drawStickNumber = (int) Math.ceil(getLineChartWidth() / getLineLegnth());
		// Spreads getLongitudeNum()+1 labels evenly over the visible indices. With 30 visible
		// indices and 4 divisions the step is 7.5, giving offsets 0, 7, 15, 22 and 30 from
		// drawOffset.
		double average = drawStickNumber / (getLongitudeNum() * 1.0f);
		for (int i = 0; i <= getLongitudeNum(); i++) {
			int posi = (int) (i * average) + getDrawOffset();
			// Positions past the end of the data get a placeholder instead of a date.
			if (datas == null || posi >= datas.size()) {
				titleX.add(new TitleValueEntity("--:--", getDefaultXTitlePaint()));
			} else {
				//日线及以上显示yy/MM/dd，4H、1H、30m显示dd HH:mm，其余显示HH:mm
				if(cycle==null||"mn".equals(cycle)||"1W".equalsIgnoreCase(cycle)||"1D".equalsIgnoreCase(cycle)){
					try {
						titleX.add(new TitleValueEntity(yyyyMMdd.format(yyyyMMddHHmm.parse(datas.get(posi).getEnd_formatted())), getDefaultXTitlePaint()));
					} catch (ParseException e) {
						titleX.add(new TitleValueEntity("--:--", getDefaultXTitlePaint()));
					}
				}else if("4H".equalsIgnoreCase(cycle)||"1H".equalsIgnoreCase(cycle)||"30m".equalsIgnoreCase(cycle)){
					
					try {
						titleX.add(new TitleValueEntity(ddHHMM.format(yyyyMMddHHmm.parse(datas.get(posi).getEnd_formatted())), getDefaultXTitlePaint()));
					} catch (ParseException e) {
						titleX.add(new TitleValueEntity("--:--", getDefaultXTitlePaint()));
					}
				}else{
					try {
						titleX.add(new TitleValueEntity(HHmm.format(yyyyMMddHHmm.parse(datas.get(posi).getEnd_formatted())), getDefaultXTitlePaint()));
					} catch (ParseException e) {
						titleX.add(new TitleValueEntity("--:--", getDefaultXTitlePaint()));
					}
				}
				
			}
		}
		setxTitle(titleX);
	}

	// 初始化Y轴的坐标
	protected void initTopAxisY() {
		List<TitleValueEntity> titleY = new ArrayList<TitleValueEntity>();
		// Y labels run from minValue up to maxValue in getLatitudeNum() equal steps. Each label is
		// formatted by switchYTitle with the count for the current cycle.
		double average = (getMaxValue() - getMinValue()) / (getLatitudeNum() * 1.0f);
		for (int i = 0; i <= getLatitudeNum(); i++) {
			double title = minValue + i * average;
			titleY.add(switchYTitle(title, getCountByCycle()));
		}
		setyTitles(titleY);
	}
	
	public int getCountByCycle() {
		int count=4;
		if(cycle==null||"mn".equals(cycle)||"1W".equalsIgnoreCase(cycle)||"1D".equalsIgnoreCase(cycle)){
			count=2;
		}else if("4H".equalsIgnoreCase(cycle)||"1H".equalsIgnoreCase(cycle)||"30m".equalsIgnoreCase(cycle)){
			count=3;
		}
		return count;
	}

	public void calcTopRange() {
		if (lines == null || lines.isEmpty()) {
			return;
		}
		// Truncated width in indices. The loop below is inclusive, so width 300 and length 10 scan
		// 31 entries.
		int drawStickNumber = (int) (getLineChartWidth() / getLineLegnth());
		isSetTopMaxMinValue = false;
		for (int j = 0; j < lines.size(); j++) {
			List<ChatInfo> lineDatas=lines.get(j).getLineData();
			if(lineDatas== null ||lineDatas.isEmpty()){
				continue;
			}
			for (int i = drawOffset; (i <= (drawOffset + drawStickNumber)) && i < lineDatas.size(); i++) {
				// The range is seeded from the high and low of the first visible entry. Only the
				// first line sets the flag, so later lines just widen that range. If no line has
				// data at drawOffset, maxValue and minValue keep their previous values.
				if (!isSetTopMaxMinValue && i == drawOffset) {
					maxValue = lineDatas.get(i).getHigh();
					minValue = lineDatas.get(i).getLow();
					if (j == 0) {
						isSetTopMaxMinValue = true;
					}
				} else {
					if (maxValue < lineDatas.get(i).getHigh()) {
						maxValue = lineDatas.get(i).getHigh();
					}
					if (minValue > lineDatas.get(i).getLow()) {
						minValue = lineDatas.get(i).getLow();
					}
				}
			}
		}
	}

	public List<LineEntity<ChatInfo>> getLines() {
		return lines;
	}

	public void setLines(List<LineEntity<ChatInfo>> lines) {
		this.lines = lines;
	}

	public boolean isSetTopMaxMinValue() {
		return isSetTopMaxMinValue;
	}

	public void setSetTopMaxMinValue(boolean isSetTopMaxMinValue) {
		this.isSetTopMaxMinValue = isSetTopMaxMinValue;
	}

	public double getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	public double getMinValue() {
		return minValue;
	}

	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	public int getDrawOffset() {
		return drawOffset;
	}

	public void setDrawOffset(int drawOffset) {
		this.drawOffset = drawOffset;
	}

	public int getLineAreaColor() {
		return lineAreaColor;
	}

	public void setLineAreaColor(int lineAreaColor) {
		this.lineAreaColor = lineAreaColor;
	}

	public int getAreaAlpha() {
		return areaAlpha;
	}

	public void setAreaAlpha(int areaAlpha) {
		this.areaAlpha = areaAlpha;
	}

	public float getLineLegnth() {
		return lineLegnth;
	}

	public void setLineLegnth(float lineLegnth) {
		this.lineLegnth = lineLegnth;
	}

	// 向左滑动的时候调用
	@Override
	public boolean moveLeft(float offent) {
		if (lines == null || lines.size() <= 0) {
			return false;
		}
		// Pixel drag is converted to whole indices, so offset 35 with length 10 moves 3 and any
		// drag shorter than one step moves 0.
		int slideNumber = (int) (offent / getLineLegnth());
		int drawStickNumber = (int) (getLineChartWidth() / getLineLegnth());
		int size=0;
		if (lines.get(0).getLineData()==null){
			size=0;
		}else{
			size=lines.get(0).getLineData().size();
		}
		// When all the data fits on screen there is nothing to scroll.
		if (drawStickNumber >= size) {
			return false;
		}
		if (drawOffset > (size - drawStickNumber)) {
			return false;
		}
		// The offset is capped so the last screen still fills the width. With 100 points and 30
		// visible, the largest offset is 70.
		drawOffset = Math.min(drawOffset + slideNumber, size - drawStickNumber);
		return true;
	}

	// 向右滑动的时候调用
	@Override
	public boolean moveRight(float offent) {
		if (lines == null || lines.size() <= 0) {
			return false;
		}
		int slideNumber = (int) (offent / getLineLegnth());
		drawOffset -= slideNumber;
		// Returns false once clamped to the newest data at offset 0, telling the caller scrolling
		// has hit the end.
		if (drawOffset <= 0) {
			drawOffset = 0;
			return false;
		} else {
			return true;
		}
	}

	// 放大
	@Override
	public boolean zoomIn() {
		// Each step widens the point spacing by 2 px, up to a cap of 60.
		if (lineLegnth < 60) {
			lineLegnth += 2f;
			return true;
		}
		return false;
	}

	// 缩小
	@Override
	public boolean zoomOut() {
		if (lines == null || lines.isEmpty()) {
			return false;
		}
		int drawStickNumber = (int) (getLineChartWidth() / lineLegnth);
		int size=0;
		if (lines.get(0).getLineData()==null){
			size=0;
		}else{
			size=lines.get(0).getLineData().size();
		}
		// Zooming out is refused when everything already fits, or when the window is within one
		// index of the oldest data. This keeps a full screen available after the spacing shrinks.
		if (drawStickNumber >= size) {
			return false;
		}
		if (drawOffset >= (size - drawStickNumber - 1)) {
			return false;
		}
		// From the default 10 this steps through 8, 6 and 4 and stops at 2.
		if (lineLegnth >= 3) {
			lineLegnth -= 2f;
			return true;
		}
		return false;
	}
	public void setCycle(String cycle){
		this.cycle=cycle;
	}
	protected  ChatInfo getIntersectionEntity(float positionX){
		if(lines==null||lines.isEmpty()||lines.get(0).getLineData()==null ){
			return null;
		}

		if(positionX<=0){
			return null;
		}
		List<ChatInfo> datas = lines.get(0).getLineData();
		if(datas.isEmpty()){
			return null;
		}
		if ( datas== null||datas.isEmpty()) {
			return null;
		}
		// Distance from the right edge, divided by the spacing and rounded, gives the touched
		// index relative to drawOffset. With the end at 500, a touch at 473 and length 10, that is
		// round(2.7)=3 plus the offset.
		float mXisaWidth=getLineEndX()-positionX;
		float currentLegnth=mXisaWidth/getLineLegnth();
		//计算出索引
		int currentPosition=Math.round(currentLegnth)+getDrawOffset();
		if(currentPosition>=datas.size()){
			return null;
		}
		// A touch right of the end edge gives a negative index, which is clamped to the newest
		// entry.
		if(currentPosition<=0){
			currentPosition=0;
		}
		return datas.get(currentPosition);
	}
	/**
	 * Restores the default scroll position and spacing, the same values the fields start with.
	 */
	public void reset(){
		drawOffset=0;
		lineLegnth=10;
	}
}
