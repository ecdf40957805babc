/*
 * Draws the top pane of a price chart: candlesticks from stickData and moving-average polylines
 * from lines, inside a visible window set by drawOffset (first visible item) and stickWidth
 * (pixels per item). onDraw resizes the sticks to the data count before the parent draws.
 * initFrameData computes maxValue/minValue from the visible candles and line values, then builds
 * the Y and X axis titles. drawTopContent paints the sticks and then the lines, and both map
 * prices to pixels with that same range. The move and zoom methods change drawOffset and
 * stickWidth and return whether the chart should redraw. Candles are indexed forward from
 * drawOffset and drawn left to right, while line data is indexed back from its last element and
 * drawn from the right edge leftward.
 */
package cn.brirevio.artist.widget.quote.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import cn.brirevio.artist.data.hq.ChatInfo;
import cn.brirevio.artist.data.weipan.WPKLineChart;
import cn.brirevio.artist.utils.DispalyUtils;
import cn.brirevio.artist.widget.quote.entity.LineEntity;
import cn.brirevio.artist.widget.quote.entity.TitleValueEntity;

import java.util.ArrayList;
import java.util.List;

public class WeipanTopStickGridChart extends WeipanTopGridChart {
	/**
	 * Every y position is computed as (1 - (v - minValue) / (maxValue - minValue)) * pane height +
	 * top start Y, so maxValue lands on the top edge and minValue on the bottom.
	 */
	protected double maxValue, minValue;
	/**
	 * Fraction of stickWidth left empty on each side of a candle body; at width 12 each inset is
	 * 1.44 px, leaving a 9.12 px body.
	 */
	public final float SPACE_RATE = 0.12f;// 柱子的间隔
	/** 数据是否设置了最高 最低值 */
	protected boolean isSetTopMaxMinValue = false;
	/** 默认柱子滑动偏移量 */
	private int drawOffset = 0;
	/** X坐标下方的柱子集合 */
	protected List<WPKLineChart> stickData;
	/** 默认线宽度 12 */
	private float stickWidth = 12;
	/** Mate默认字符大小 */
	private float defaultSmaTextSize = DispalyUtils.dip2px(getContext(), 10);
	/** X Y坐标轴上交叉星宿线的颜色 */
	private int crossStarColor = Color.LTGRAY;
	/** 柱状图正数柱子颜色 */
	private int positiveStickFillColor = Color.parseColor("#D75442");
	/** 柱状图负数柱子颜色 */
	private int negativeStickFillColor = Color.parseColor("#6BA583");
	/** 线条 */
	private List<LineEntity<ChatInfo>> lines = null;
	/** 计算X轴上显示的时间段类型 */
	private int type = 0;

	public WeipanTopStickGridChart(Context context) {
		super(context);
	}

	public WeipanTopStickGridChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (stickData != null && !stickData.isEmpty()) {
			// Fits every item into the pane, e.g. a 600 px pane with 50 items gives 12 px per
			// stick; whenever data exists this replaces any width set by zoomIn, zoomOut or
			// setStickWidth.
			stickWidth = this.getKlineWidth() / stickData.size();
		}
		// Width 0 comes from a zero pane width or an explicit set; restoring 12 keeps the later
		// divisions by stickWidth away from zero.
		if (stickWidth == 0) {
			stickWidth = 12;
		}
		super.onDraw(canvas);
	}

	@Override
	public void drawTopContent(Canvas canvas) {
		//画柱状图
		drawTopSticks(canvas);
		//画均线
		drawLine(canvas);
	}

	@Override
	public void initFrameData() {
		// The range must come first because initTopAxisY builds its titles from maxValue and
		// minValue.
		calcTopRange();// 先获取最大，最小区间值
		initTopAxisY();
		initTopAxisX();
	}

	/**
	 * 初始化X坐标时间
	 */
	public void initTopAxisX() {
		// 初始化x轴
		if (stickData != null && !stickData.isEmpty()) {
			List<TitleValueEntity> titleX = new ArrayList<TitleValueEntity>();
			if (type < 5) {
				// Spacing between labels in items, e.g. 100 items and 4 intervals give 25, so
				// labels read indices 0, 25, 50, 75 and 100 plus drawOffset; an index past the end
				// shows "--:--".
				double average = stickData.size() / (getLongitudeNum() * 1.0f);
				for (int i = 0; i <= getLongitudeNum(); i++) {
					int p = (int) (i * average) + getDrawOffset();
					if (p >= stickData.size()) {
						titleX.add(new TitleValueEntity("--:--", getDefaultXTitlePaint()));
					} else {
						titleX.add(new TitleValueEntity(stickData.get(p).getTime(), getDefaultXTitlePaint()));
					}
				}
			} else {
				// Fixed three intervals: the loop produces four labels spaced a third of the data
				// apart.
				double average = stickData.size() / 3.0f;
				for (int i = 0; i <= 3; i++) {
					int p = (int) (i * average) + getDrawOffset();
					if (p >= stickData.size()) {
						titleX.add(new TitleValueEntity("--:--", getDefaultXTitlePaint()));
					} else {
						titleX.add(new TitleValueEntity(stickData.get(p).getTime(), getDefaultXTitlePaint()));
					}
				}
			}
			setxTopTitles(titleX);
		}
	}

	/**
	 * 初始化坐标数据
	 */
	protected void initTopAxisY() {
		List<TitleValueEntity> titleY = new ArrayList<TitleValueEntity>();
		// 初始化y轴
		double average = (getMaxValue() - getMinValue()) / (getLatitudeNum() * 1.0f);
		for (int i = 0; i <= getLatitudeNum(); i++) {
			double title = minValue + i * average;
			titleY.add(switchYTitle(title, 2));
		}
		setyTopTitles(titleY);
	}

	/**
	 * 加载数据 获取Y轴数据
	 */
	public void calcTopRange() {
		if (stickData == null || stickData.isEmpty())
			return;
		// 获取当屏数据的最大值与最小值
		int drawStickNumber = (int) (getKlineWidth() / stickWidth);
		for (int i = drawOffset; i <= (drawOffset + drawStickNumber) && i < stickData.size(); i++) {
			// The first visible candle seeds both bounds unless a preset range was flagged, so
			// values from an earlier window are discarded.
			if (!isSetTopMaxMinValue && i == drawOffset) {
				// 当屏第一条数据 设置初始值
				this.maxValue = stickData.get(i).getHighPrice();
				this.minValue = stickData.get(i).getLowwestPrice();
			} else {
				// 设置最大值
				if (maxValue < stickData.get(i).getHighPrice()) {
					this.maxValue = stickData.get(i).getHighPrice();
				}
				// 设置最小值
				if (minValue > stickData.get(i).getLowwestPrice()) {
					this.minValue = stickData.get(i).getLowwestPrice();
				}
			}
		}
		// 重置最大值最小值 取最大值最小值
		if (lines != null && !lines.isEmpty()) {
			for (int i = 0; i < lines.size(); i++) {
				LineEntity<ChatInfo> line = lines.get(i);
				if (line != null && line.getLineData() != null && !line.getLineData().isEmpty()) {
					for (int j = drawOffset; j <= (drawOffset + drawStickNumber); j++) {
						// Line data is read from its end: j = 0 is the last element, matching
						// drawLine, which plots that element at the right edge.
						int n = line.getLineData().size() - 1 - j;
						if (n < 0)
							break;

						if (maxValue < line.getLineData().get(n).getMaValue()) {
							maxValue = line.getLineData().get(n).getMaValue();
						}
						if (minValue > line.getLineData().get(n).getMaValue()) {
							minValue = line.getLineData().get(n).getMaValue();
						}
					}
				}
			}
		}
	}

	/**
	 * @return the stickWidth
	 */
	public float getStickWidth() {
		return stickWidth;
	}

	/**
	 * @param stickWidth the stickWidth to set
	 */
	public void setStickWidth(float stickWidth) {
		this.stickWidth = stickWidth;
	}

	/**
	 * @return the offset
	 */
	public int getDrawOffset() {
		return drawOffset;
	}

	/**
	 * @param offset the offset to set
	 */
	public void setDrawOffset(int offset) {
		this.drawOffset = offset;
	}

	/**
	 * @return the maxValue
	 */
	public double getMaxValue() {
		return maxValue;
	}

	/**
	 * @param maxValue the maxValue to set
	 */
	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	/**
	 * @return the minValue
	 */
	public double getMinValue() {
		return minValue;
	}

	/**
	 * @param minValue the minValue to set
	 */
	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	/**
	 * @return the stickData
	 */
	public List<WPKLineChart> getStickData() {
		return stickData;
	}

	/**
	 * @param stickData the stickData to set
	 */
	public void setStickData(List<WPKLineChart> stickData) {
		this.stickData = stickData;
	}

	/**
	 * 画中间柱线
	 * 
	 * @param canvas
	 */
	protected void drawTopSticks(Canvas canvas) {
		if (stickData == null || stickData.size() <= 0)
			return;

		Paint mPaintPositiveStroke = new Paint();
		mPaintPositiveStroke.setColor(this.positiveStickFillColor);
		mPaintPositiveStroke.setStyle(Paint.Style.FILL);
		mPaintPositiveStroke.setStrokeWidth(this.getStickWidth());// 绘制矩形宽度
		Paint mPaintNegative = new Paint();
		mPaintNegative.setColor(this.negativeStickFillColor);
		mPaintNegative.setStyle(Paint.Style.FILL);
		mPaintNegative.setStrokeWidth(this.getStickWidth());// 绘制矩形宽度
		Paint mLinePaintNegative = new Paint();
		mLinePaintNegative.setColor(this.negativeStickFillColor);
		mLinePaintNegative.setStyle(Paint.Style.FILL);
		mLinePaintNegative.setStrokeWidth(this.getBorderWidth());
		Paint mLinePaintPositiveStroke = new Paint();
		mLinePaintPositiveStroke.setColor(this.positiveStickFillColor);
		mLinePaintPositiveStroke.setStyle(Paint.Style.FILL);
		mLinePaintPositiveStroke.setStrokeWidth(this.getBorderWidth());
		Paint mPaintCross = new Paint();
		mPaintCross.setColor(this.crossStarColor);

		float stickX = this.getKLineStartX();
		float openY = 0f;
		float closeY = 0f;
		float highY = 0f;// 最高值
		float lowY = 0f;// 最低值
		// Floor keeps partial sticks out; with the strict < below, exactly this many candles are
		// drawn at most.
		int drawStickNumber = (int) Math.floor(this.getKlineWidth() / stickWidth);
		for (int i = drawOffset; i < (drawOffset + drawStickNumber) && i < stickData.size(); i++) {
			WPKLineChart ohlc = stickData.get(i);
			float realHeight = this.getTopKlineHeight();
			// Example: min 10, max 20, height 200, start Y 0, open 15 gives openY = (1 - 0.5) *
			// 200 = 100.
			openY = (float) ((1 - (ohlc.getOpenPrice() - this.getMinValue()) / (this.getMaxValue() - this.getMinValue())) * realHeight) + this.getTopKlineStartY();
			closeY = (float) ((1 - (ohlc.getClosePrice() - this.getMinValue()) / (this.getMaxValue() - this.getMinValue())) * realHeight) + this.getTopKlineStartY();
			highY = (float) ((1 - (ohlc.getHighPrice() - this.getMinValue()) / (this.getMaxValue() - this.getMinValue())) * realHeight) + this.getTopKlineStartY();
			lowY = (float) ((1 - (ohlc.getLowwestPrice() - this.getMinValue()) / (this.getMaxValue() - this.getMinValue())) * realHeight) + this.getTopKlineStartY();
			// 绘制主线开盘价小于收盘价
			if (ohlc.getOpenPrice() < ohlc.getClosePrice()) {
				// Bodies narrower than 2 px are skipped, leaving only the wick lines.
				if (stickWidth >= 2) {
					canvas.drawRect(stickX + SPACE_RATE * stickWidth, closeY, stickX + stickWidth - SPACE_RATE * stickWidth, openY, mPaintPositiveStroke);
				}
				if (highY < closeY)
					canvas.drawLine(stickX + stickWidth / 2, highY, stickX + stickWidth / 2, closeY, mLinePaintPositiveStroke);

				if (openY < lowY)
					canvas.drawLine(stickX + stickWidth / 2, openY, stickX + stickWidth / 2, lowY, mLinePaintPositiveStroke);
				// 绘制主线开盘价大于收盘价(实心矩形)
			} else if (ohlc.getOpenPrice() > ohlc.getClosePrice()) {
				if (stickWidth >= 2)
					canvas.drawRect(stickX + SPACE_RATE * stickWidth, openY, stickX + stickWidth - SPACE_RATE * stickWidth, closeY, mPaintNegative);
				canvas.drawLine(stickX + stickWidth / 2, highY, stickX + stickWidth / 2, lowY, mLinePaintNegative);
				// 开盘价等于收盘价
			} else {
				canvas.drawRect(stickX + SPACE_RATE * stickWidth, closeY - 1, stickX + stickWidth - SPACE_RATE * stickWidth, openY + 1, mPaintPositiveStroke);
				canvas.drawLine(stickX + stickWidth / 2, highY, stickX + stickWidth / 2, lowY, mPaintCross);
			}
			stickX += stickWidth;
		}
	}

	/**
	 * @return the positiveStickFillColor
	 */
	public int getPositiveStickFillColor() {
		return positiveStickFillColor;
	}

	/**
	 * @param positiveStickFillColor the positiveStickFillColor to set
	 */
	public void setPositiveStickFillColor(int positiveStickFillColor) {
		this.positiveStickFillColor = positiveStickFillColor;
	}

	/**
	 * @return the negativeStickFillColor
	 */
	public int getNegativeStickFillColor() {
		return negativeStickFillColor;
	}

	/**
	 * @param negativeStickFillColor the negativeStickFillColor to set
	 */
	public void setNegativeStickFillColor(int negativeStickFillColor) {
		this.negativeStickFillColor = negativeStickFillColor;
	}

	/**
	 * 移动X坐标轴
	 * 
	 * @param offent
	 * @return
	 */
	@Override
	public boolean moveLeft(float offent) {
		boolean result = false;// 是否刷新图表
		if (stickData != null && stickData.size() > 0) {
			// 判定拉到左极限
			if (stickData.size() * this.getStickWidth() < this.getKlineWidth())
				return result;

			// Converts the drag distance in pixels to whole sticks, e.g. 30 px at width 12 gives
			// 2.
			int slideNumber = (int) (offent / this.stickWidth);
			int drawStickNumber = (int) (this.getKlineWidth() / this.stickWidth);
			if (drawStickNumber < stickData.size() - 1 && this.drawOffset <= stickData.size() - 1 - drawStickNumber) {
				// Caps the offset at size - 1 - visible count, e.g. 100 items with 50 visible
				// allow offset 49 at most.
				this.drawOffset = Math.min(this.drawOffset + slideNumber, stickData.size() - 1 - drawStickNumber);
				result = true;
			}

		}
		return result;
	}

	/**
	 * 移动X坐标轴
	 * 
	 * @param offent
	 * @return
	 */
	@Override
	public boolean moveRight(float offent) {
		boolean result = false;// 是否刷新图表
		if (stickData != null && stickData.size() >= 0) {
			// Dragging right moves the window toward earlier items; reaching 0 clamps there and
			// reports false even if the offset changed.
			int slideNumber = (int) (offent / this.stickWidth);
			this.drawOffset -= slideNumber;
			if (this.drawOffset <= 0) {
				drawOffset = 0;
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 放大K线平移左右坐标数据
	 */
	@Override
	public boolean zoomIn() {
		boolean result = false;// 是否刷新图表
		// Grows 2 px per call and stops once the width reaches 60.
		if (this.stickWidth < 60) {
			this.stickWidth += 2;
			result = true;
		}
		return result;
	}

	/**
	 * 缩小K线平移左右坐标数据
	 */
	@Override
	public boolean zoomOut() {
		boolean result = false;// 是否刷新图表
		// 获取一屏能容纳的数据
		if (stickData != null && !stickData.isEmpty()) {
			int drawStickNumber = (int) (this.getKlineWidth() / this.stickWidth);
			// Shrinks only while more items exist than fit on screen, the offset still leaves room
			// after the window, and the width stays above 2.
			if (drawStickNumber < stickData.size() && drawOffset < stickData.size() - drawStickNumber - 1 && stickWidth > 2) {
				this.stickWidth -= 2;
				result = true;
			}
		}
		return result;
	}

	/**
	 * 获取十字星宿交汇点上的数据
	 * 
	 * @param positionX
	 * @return
	 */
	protected WPKLineChart getIntersectionEntity(float positionX) {
		if (stickData == null || stickData.isEmpty())
			return null;

		if (positionX <= 0) {
			return null;
		}

		// 获取x轴长度
		float mXisaWidth = (positionX - this.getKLineStartX()) - (getStickWidth() / 2);
		// 相对于偏移位置 算出交汇点相对当屏的位置
		int currentPosition = Math.round(mXisaWidth * 1f / this.getStickWidth()) + this.getDrawOffset();
		// Clamps to the first or last item so a touch outside the data still returns an entry.
		if (currentPosition >= stickData.size())
			currentPosition = stickData.size() - 1;
		if (currentPosition < 0)
			currentPosition = 0;

		// 获取当前坐标所在的item
		WPKLineChart intersectionEntity = stickData.get(currentPosition);
		return intersectionEntity;
	}

	/**
	 * 获取十字星宿交汇点上的MA5,MA10,MA20数据
	 * 
	 * @param positionX
	 * @return
	 */
	public TitleValueEntity getIntersectionSmaEntity(float positionX, int type) {
		TitleValueEntity entity = null;
		// Needs exactly three lines: index 0 is read for type 20, 1 for type 10 and 2 for type 5;
		// any other type returns null.
		if (lines == null || lines.isEmpty() || lines.size() != 3)
			return null;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(this.defaultSmaTextSize);
		if (stickData == null || stickData.isEmpty())
			return null;

		if (positionX <= 0) {
			return null;
		}

		// 获取x轴长度
		float mXisaWidth = (this.getKLineEndX() - positionX);
		// 相对于偏移位置 算出交汇点相对当屏的位置
		int currentPosition = Math.round(mXisaWidth * 1f / this.getStickWidth()) + this.getDrawOffset();
		if (type == 20) {
			LineEntity<ChatInfo> line = lines.get(0);
			if (line != null && line.getLineData() != null && !line.getLineData().isEmpty()) {
				// Turns the count from the end into a forward index, e.g. size 100 and position 3
				// give 96; an out-of-range index falls to -1 and then 0.
				currentPosition = line.getLineData().size() - 1 - currentPosition;
				if (currentPosition >= line.getLineData().size())
					currentPosition = -1;
				if (currentPosition < 0)
					currentPosition = 0;

			} else {
				return null;
			}
			paint.setColor(line.getLineColor());
			entity = new TitleValueEntity("MA20:" + line.getLineData().get(currentPosition).getMaValue(), paint);
		} else if (type == 10) {
			LineEntity<ChatInfo> line = lines.get(1);
			if (line != null && line.getLineData() != null && !line.getLineData().isEmpty()) {
				currentPosition = line.getLineData().size() - 1 - currentPosition;
				if (currentPosition >= line.getLineData().size())
					currentPosition = -1;
				if (currentPosition < 0)
					currentPosition = 0;

			} else {
				return null;
			}
			paint.setColor(line.getLineColor());
			entity = new TitleValueEntity("MA10:" + line.getLineData().get(currentPosition).getMaValue(), paint);
		} else if (type == 5) {
			LineEntity<ChatInfo> line = lines.get(2);
			if (line != null && line.getLineData() != null && !line.getLineData().isEmpty()) {
				currentPosition = line.getLineData().size() - 1 - currentPosition;
				if (currentPosition >= line.getLineData().size())
					currentPosition = -1;
				if (currentPosition < 0)
					currentPosition = 0;

			} else {
				return null;
			}
			paint.setColor(line.getLineColor());
			entity = new TitleValueEntity("MA5:" + line.getLineData().get(currentPosition).getMaValue(), paint);
		}
		return entity;
	}

	/**
	 * Each displayed line starts at KLineEndX and steps one stickWidth left per item, reading
	 * lineData[size - 1 - j] so the newest value sits on the right.
	 */
	public void drawLine(Canvas canvas) {
		if (lines != null && !lines.isEmpty()) {
			for (int i = 0; i < lines.size(); i++) {
				LineEntity<ChatInfo> line = lines.get(i);
				if (line == null || !line.isDisplay())
					continue;// 跳出本次循环 继续
				List<ChatInfo> lineData = line.getLineData();
				if (lineData == null || lineData.isEmpty())
					continue;
				Paint mPaint = new Paint();
				mPaint.setColor(line.getLineColor());
				mPaint.setAntiAlias(true);
				mPaint.setStrokeWidth(2);// 线宽度
				PointF ptFirst = null;
				float startX = this.getKLineEndX();
				int drawStickNumber = (int) Math.floor(this.getKlineWidth() / stickWidth);
				for (int j = drawOffset; j < (drawOffset + drawStickNumber); j++) {
					int n = lineData.size() - 1 - j;
					if (n < 0)
						break;
					float valueY = (float) ((1 - ((float) lineData.get(n).getMaValue() - minValue)
							/ (maxValue - minValue)) * this.getTopKlineHeight())
							+ this.getTopKlineStartY();
					// The first point only seeds ptFirst; each later point draws a segment back to
					// the previous one.
					if (j > drawOffset) {
						canvas.drawLine(ptFirst.x, ptFirst.y, startX, valueY, mPaint);
					}
					ptFirst = new PointF(startX, valueY);
					startX -= stickWidth;
					if (startX > this.getKLineEndX())
						startX = this.getKLineEndX();

				}
			}
		}
	}

	/**
	 * @return the lines
	 */
	public List<LineEntity<ChatInfo>> getLines() {
		return lines;
	}

	/**
	 * @param lines the lines to set
	 */
	public void setLines(List<LineEntity<ChatInfo>> lines) {
		this.lines = lines;
	}

	/**
	 * @return the defaultSmaTextSize
	 */
	public float getDefaultSmaTextSize() {
		return defaultSmaTextSize;
	}

	/**
	 * @param defaultSmaTextSize the defaultSmaTextSize to set
	 */
	public void setDefaultSmaTextSize(float defaultSmaTextSize) {
		this.defaultSmaTextSize = defaultSmaTextSize;
	}

	/**
	 * Restores the default window: the first item visible and 12 px sticks.
	 */
	public void reset() {
		this.drawOffset = 0;
		this.stickWidth = 12;
	}

	/**
	 * Selects how many X-axis labels initTopAxisX builds: four at 5 or above, otherwise
	 * getLongitudeNum()+1.
	 */
	public void setType(int type) {
		this.type = type;
	}
}
