/*
 * A CGridView subclass that draws price sticks and volume bars from a list of StickData, laid out
 * left to right in list order. The visible window holds as many entries as fit in the chart width
 * divided by stickWidth, and it ends drawOffset entries before the end of the list. calcTopRange
 * and callVolumRang scan that window for the price high and low and for the largest volume. The
 * drawing code then maps each value linearly into its area's pixel range. moveLeft, moveRight and
 * the zoom methods change drawOffset or stickWidth, so the ranges and titles are only current
 * after the init methods run again.
 */
package cn.brirevio.artist.widget.quote.collection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;

import cn.brirevio.artist.widget.quote.entity.TitleValueEntity;

import java.util.ArrayList;
import java.util.List;

public class CStickChart extends CGridView {
	// ==============================================字段======================================================


	protected double maxValue;
	/**
	 * Price range of the visible window, filled by calcTopRange; the stick code maps minValue to
	 * the bottom of the top area and maxValue to its top.
	 */
	protected double minValue;
	/**
	 * Volume scale of the bottom area; callVolumRang resets the minimum to 0 and sets the maximum
	 * to the largest volume in the window.
	 */
	protected long buttomMaxValue;
	protected long buttomMinValue;
	/**
	 * Only stored and returned by its accessors in this class.
	 */
	private double zs;
	/**
	 * Horizontal pixels given to one entry; starting from 10, zoomIn and zoomOut keep it between 2
	 * and 60 in steps of 2.
	 */
	private float stickWidth;

	// 阳线、阴线颜色
	public int positiveStickFillColor = Color.RED;
	/**
	 * The positive colour marks entries whose open is below the close, and the negative colour
	 * marks entries whose open is above it.
	 */
	public int negativeStickFillColor = Color.GREEN;

	// 设置空心时损失的宽度
	public final float SPACE_RATE = 0.12f;

	// ==============================================相关构造方法====================================================

	public CStickChart(Context context) {
		super(context);

		stickWidth = 10;

	}

	public CStickChart(Context context, AttributeSet attrs) {
		super(context, attrs);

		stickWidth = 10;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The inherited gaps are set on every frame before the base class lays out and draws the
		// areas.
		buttomGapHeight = 0;
		middleGapHeight = 30;
		super.onDraw(canvas);
	}

	@Override
	public void drawTopContent(Canvas canvas) {
	}

	/**
	 * setStickDatas replaces this reference, and the window is always counted back from the end of
	 * this list.
	 */
	List<StickData> stickDatas=new ArrayList<>();
	/**
	 * When true, calcTopRange only widens the current maxValue/minValue instead of restarting them
	 * from the first scanned entry.
	 */
	protected boolean isSetTopMaxMinValue = false;
	/**
	 * Number of newest entries hidden to the right; 0 shows the end of the list.
	 */
	private int drawOffset = 0;

	private int crossStarColor = Color.RED;


	/**
	 * Each visible entry becomes a body rect inset by SPACE_RATE on both sides plus shadow lines.
	 * For example, width 10 gives a body from x+1.2 to x+8.8 and a shadow at x+5.
	 */
	private void drawTopSticks(Canvas canvas) {
		if (stickDatas != null && stickDatas.size() > 0) {
			Paint mPaintPositiveStroke = new Paint();
			mPaintPositiveStroke.setColor(positiveStickFillColor);
			mPaintPositiveStroke.setStyle(Style.FILL);
			mPaintPositiveStroke.setStrokeWidth(getStickWidth());

			Paint mPaintNegative = new Paint();
			mPaintNegative.setColor(negativeStickFillColor);
			mPaintNegative.setStyle(Style.FILL);
			mPaintNegative.setStrokeWidth(getStickWidth());

			Paint mLinePaintNegative = new Paint();
			mLinePaintNegative.setColor(negativeStickFillColor);
			mLinePaintNegative.setStyle(Style.FILL);
			mLinePaintNegative.setStrokeWidth(getBorderWidth());
			Paint mLinePaintPositiveStroke = new Paint();
			mLinePaintPositiveStroke.setColor(positiveStickFillColor);
			mLinePaintPositiveStroke.setStyle(Style.FILL);
			mLinePaintPositiveStroke.setStrokeWidth(getBorderWidth());

			Paint mPaintCross = new Paint();
			mPaintCross.setColor(crossStarColor);

			float stickX = getKLineStartX();
			// Ceil lets a partly visible stick fill the right edge; for example, width 305 with
			// sticks of 10 gives 31.
			int drawStickNumber = (int) Math.ceil(getKlineWidth() / stickWidth);
			// When everything fits, drawing starts at index 0 on the left edge and drawOffset is
			// not used.
			if (drawStickNumber >= stickDatas.size()) {
				for (int i = 0; i < stickDatas.size(); i++) {
					StickData ohlc = stickDatas.get(i);
					float realHeight = getTopKlineHeight();
					// For example, with min 10, max 20, height 200 and start 0, a price of 15
					// gives (1-0.5)*200 = 100, so higher prices get smaller y.
					float openY = (float) ((1.0 - ((ohlc.getOpen()-getMinValue())/(getMaxValue()-getMinValue()))) * realHeight)
							+ getTopKlineStartY();
					float closeY = (float) ((1.0 - ((ohlc.getClose()-getMinValue())/(getMaxValue()-getMinValue()))) * realHeight)
							+ getTopKlineStartY();
					float highY = (float) ((1.0 - ((ohlc.getHigh()-getMinValue())/(getMaxValue()-getMinValue()))) * realHeight)
							+ getTopKlineStartY();
					float lowY = (float) ((1.0 - ((ohlc.getLow()-getMinValue())/(getMaxValue()-getMinValue()))) * realHeight)
							+ getTopKlineStartY();

					// On a rising entry the close is the upper edge of the body and the open is
					// the lower edge.
					if (ohlc.getOpen() < ohlc.getClose()) {// 阳线
						// 实心矩形
						if (stickWidth >= 2.0f) {
							canvas.drawRect(stickX + stickWidth * SPACE_RATE,
									closeY,
									stickX + stickWidth - stickWidth
											* SPACE_RATE, openY,
									mPaintPositiveStroke);
						}

						// 阳线的影线
						if (highY < closeY) {// 上影线
							canvas.drawLine(stickX + stickWidth / 2,
									highY,
									stickX + stickWidth / 2,
									closeY, mLinePaintPositiveStroke);
						}
						if (openY < lowY) {// 下影线
							canvas.drawLine(stickX + stickWidth / 2,
									openY,
									stickX + stickWidth / 2,
									lowY,
									mLinePaintPositiveStroke);
						}
					} else if (ohlc.getOpen() > ohlc.getClose()) {
						// 阴线
						// 实心矩形
						if (stickWidth >= 2.0f) {
							canvas.drawRect(stickX + stickWidth * SPACE_RATE,
									openY,
									stickX + stickWidth- stickWidth * SPACE_RATE, closeY,
									mPaintNegative);
						}
						// 上下影线
						canvas.drawLine(stickX +( stickWidth / 2),
								highY,
								stickX + stickWidth / 2,
								lowY,
								mLinePaintNegative);
					} else {// 十字星
						canvas.drawRect(stickX + stickWidth * SPACE_RATE,
								closeY - 1,
								stickX + stickWidth - stickWidth * SPACE_RATE,
								openY + 1,
								mPaintPositiveStroke);
						// 上下影线
						canvas.drawLine(stickX + stickWidth / 2,
								highY,
								stickX + stickWidth / 2,
								lowY, mPaintCross);
					}
					stickX += stickWidth;
				}
			} else {
				// For example, 100 entries, 30 visible and offset 10 give indices 60 to 89.
				// Negative indices are skipped without advancing stickX, so drawing still starts
				// at the left edge.
				for (int i = stickDatas.size() - drawStickNumber - drawOffset; i < stickDatas.size() - drawOffset; i++) {
					if (i < 0) {
						continue;
					}
					StickData ohlc = stickDatas.get(i);
					float realHeight = getTopKlineHeight();
					float openY = (float) ((1.0 - ((ohlc.getOpen()-getMinValue())/(getMaxValue()-getMinValue()))) * realHeight)
							+ getTopKlineStartY();
					float closeY = (float) ((1.0 - ((ohlc.getClose()-getMinValue())/(getMaxValue()-getMinValue()))) * realHeight)
							+ getTopKlineStartY();
					float highY = (float) ((1.0 - ((ohlc.getHigh()-getMinValue())/(getMaxValue()-getMinValue()))) * realHeight)
							+ getTopKlineStartY();
					float lowY = (float) ((1.0 - ((ohlc.getLow()-getMinValue())/(getMaxValue()-getMinValue()))) * realHeight)
							+ getTopKlineStartY();
					if (ohlc.getOpen() < ohlc.getClose()) {// 阳线
						// 实心矩形
						if (stickWidth >= 2.0f) {
							canvas.drawRect(stickX + stickWidth * SPACE_RATE,
									closeY,
									stickX + stickWidth - stickWidth
											* SPACE_RATE, openY,
									mPaintPositiveStroke);
						}

						// 阳线的影线
						if (highY < closeY) {// 上影线
							canvas.drawLine(stickX + stickWidth / 2,
									highY,
									stickX + stickWidth / 2,
									closeY, mLinePaintPositiveStroke);
						}
						if (openY < lowY) {// 下影线
							canvas.drawLine(stickX + stickWidth / 2,
									openY,
									stickX + stickWidth / 2,
									lowY,
									mLinePaintPositiveStroke);
						}
					} else if (ohlc.getOpen() > ohlc.getClose()) {
						// 阴线
						// 实心矩形
						if (stickWidth >= 2.0f) {
							canvas.drawRect(stickX + stickWidth * SPACE_RATE,
									openY,
									stickX + stickWidth- stickWidth * SPACE_RATE, closeY,
									mPaintNegative);
						}
						// 上下影线
						canvas.drawLine(stickX +( stickWidth / 2),
								highY,
								stickX + stickWidth / 2,
								lowY,
								mLinePaintNegative);
					} else {// 十字星
						canvas.drawRect(stickX + stickWidth * SPACE_RATE,
								closeY - 1,
								stickX + stickWidth - stickWidth * SPACE_RATE,
								openY + 1,
								mPaintPositiveStroke);
						// 上下影线
						canvas.drawLine(stickX + stickWidth / 2,
								highY,
								stickX + stickWidth / 2,
								lowY, mPaintCross);
					}
					stickX += stickWidth;
				}
			}
		}
	}

	@Override
	public void drawButtonContent(Canvas canvas) {
		// The bottom area shows only the volume bars.
		drawVolumnSticks(canvas);
	}

	/**
	 * 绘制量能方柱
	 * @param canvas
	 */
	private void drawVolumnSticks(Canvas canvas) {
		// 绘制量
		if (stickDatas != null && stickDatas.size() > 0) {
			Paint mPaintPositiveStroke = new Paint();
			mPaintPositiveStroke.setColor(positiveStickFillColor);
			mPaintPositiveStroke.setStyle(Style.FILL);
			mPaintPositiveStroke.setStrokeWidth(getStickWidth());

			Paint mPaintNegative = new Paint();
			mPaintNegative.setColor(negativeStickFillColor);
			mPaintNegative.setStyle(Style.FILL);
			mPaintNegative.setStrokeWidth(getStickWidth());

			// The window here matches drawTopSticks. With equal counts the else branch runs, and
			// at offset 0 it covers the same indices.
			float stickX = getKLineStartX();
			int drawStickNumber = (int) Math.ceil(getKlineWidth() / stickWidth);
			if (drawStickNumber > stickDatas.size()) {
				for (int i = 0; i < stickDatas.size(); i++) {
					StickData ohlc = stickDatas.get(i);
					float realHeight = getButtomKlineHeight();
					// With buttomMinValue 0, a maximum of 1000, a volume of 250, height 80 and
					// start 0, the bar top is (1-0.25)*80 = 60 and the bar runs down to the area's
					// end.
					float volumeY = (1 - (float) ohlc.getVolume() * 1.0f
							/ (buttomMaxValue - buttomMinValue)) * realHeight
							+ getButtomKlineStartY();

					// Unlike the top area, a flat entry here takes the positive colour.
					if (ohlc.getOpen() <= ohlc.getClose()) {// 阳线或平线
						canvas.drawRect(stickX + stickWidth * SPACE_RATE,
								volumeY,
								stickX + stickWidth - stickWidth * SPACE_RATE,
								getButtomKlineEndY(),
								mPaintPositiveStroke);
					} else {
						// 阴线
						canvas.drawRect(stickX + stickWidth * SPACE_RATE,
								volumeY,
								stickX + stickWidth - stickWidth * SPACE_RATE,
								getButtomKlineEndY(),
								mPaintNegative);
					}
					stickX += stickWidth;
				}
			} else {
				for (int i = stickDatas.size() - drawStickNumber - drawOffset; i < stickDatas.size() - drawOffset; i++) {
					if (i < 0) {
						continue;
					}
					StickData ohlc = stickDatas.get(i);
					float realHeight = getButtomKlineHeight();
					float volumeY = (1 - (float) ohlc.getVolume() * 1.0f
							/ (buttomMaxValue - buttomMinValue)) * realHeight
							+ getButtomKlineStartY();

					if (ohlc.getOpen() <= ohlc.getClose()) {// 阳线或平线
						canvas.drawRect(stickX + stickWidth * SPACE_RATE,
								volumeY,
								stickX + stickWidth - stickWidth * SPACE_RATE,
								getButtomKlineEndY(),
								mPaintPositiveStroke);
					} else {
						// 阴线
						canvas.drawRect(stickX + stickWidth * SPACE_RATE,
								volumeY,
								stickX + stickWidth - stickWidth * SPACE_RATE,
								getButtomKlineEndY(),
								mPaintNegative);
					}
					stickX += stickWidth;
				}
			}
		}
	}


	/**
	 * The titles come from callVolumRang, which also sets the volume scale used by
	 * drawVolumnSticks.
	 */
	public void initButtomAxisY() {
		List<TitleValueEntity> buttomYtitles = callVolumRang();
		setyButtomTitles(buttomYtitles);
	}

	/**
	 * Returns two titles, "0" and the largest volume, or "--" twice when there is no data or the
	 * maximum is not positive.
	 */
	public List<TitleValueEntity> callVolumRang() {
		List<TitleValueEntity> titles = new ArrayList<TitleValueEntity>();
		if (stickDatas == null || stickDatas.isEmpty()) {
			titles.add(new TitleValueEntity("--", getDefaultYTitlePaint()));
			titles.add(new TitleValueEntity("--", getDefaultYTitlePaint()));
			return titles;
		}

		buttomMinValue = 0;

		// 计算成交量相应的柱图
		int drawStickNumber = (int) (getKlineWidth() / stickWidth);
		for (int i = drawOffset; i <= drawOffset + drawStickNumber; i++) {
			int position = stickDatas.size() - i - 1;
			// Stops once the scan passes the oldest entry. If drawOffset is at least the list
			// size, nothing is scanned and the previous maximum stays.
			if (position < 0) {
				break;
			}
			StickData info = stickDatas.get(position);

			// The first scanned entry restarts the maximum, so a value from an earlier window does
			// not carry over.
			if (i == drawOffset) {
				buttomMaxValue = info.getVolume();
			} else {
				if (info.getVolume() > buttomMaxValue) {
					buttomMaxValue = info.getVolume();
				}
			}
		}
		if( buttomMaxValue > 0 ){
			titles.add(new TitleValueEntity("0", getDefaultYTitlePaint()));
			titles.add(new TitleValueEntity(""+buttomMaxValue, getDefaultYTitlePaint()));
			return titles;
		}else{
			titles.add(new TitleValueEntity("--", getDefaultYTitlePaint()));
			titles.add(new TitleValueEntity("--", getDefaultYTitlePaint()));
			return titles;
		}
	}

	/**
	 * The range must be calculated first because the Y titles are built from maxValue and
	 * minValue.
	 */
	@Override
	public void initTopFrameData() {
		// 先计算显示范围内的最高最低值
		calcTopRange();
		initTopAxisY();
		initTopAxisX();
	}

	/**
	 * Sets two X titles, the times of the first and last visible entries. An empty list leaves the
	 * previous titles in place.
	 */
	public void initTopAxisX() {
		if (stickDatas != null && !stickDatas.isEmpty()) {
			List<TitleValueEntity> titleX = new ArrayList<>();

			int drawStickNumber = Math.round(getKlineWidth() / stickWidth);

			// When all entries fit, the first title is the last entry's time and the second is a
			// placeholder.
			if (drawStickNumber >= stickDatas.size()) {
				titleX.add(new TitleValueEntity(stickDatas.get(stickDatas.size() - 1).getTime(),
						getDefaultXTitlePaint()));
				titleX.add(new TitleValueEntity("--:--", getDefaultXTitlePaint()));
			} else {
				// Clamped so that an offset pushing the window past either end still reads valid
				// entries.
				int firstPosition = stickDatas.size() - drawStickNumber - drawOffset;
				int lastPosition = stickDatas.size() - 1 - drawOffset;
				if (firstPosition < 0) {
					firstPosition = 0;
				}
				if (lastPosition >= stickDatas.size()) {
					lastPosition = stickDatas.size() - 1;
				}
				titleX.add(new TitleValueEntity(stickDatas.get(firstPosition).getTime(),
						getDefaultXTitlePaint()));
				titleX.add(new TitleValueEntity(stickDatas.get(lastPosition).getTime(),
						getDefaultXTitlePaint()));
			}
			setxTitles(titleX);
		}
	}


	/**
	 * Builds getLatitudeNum()+1 evenly spaced titles. For example, min 10, max 20 and 4 give 10,
	 * 12.5, 15, 17.5 and 20, each passed through switchYTitle.
	 */
	protected void initTopAxisY() {
		List<TitleValueEntity> titleY = new ArrayList<>();
		double average = (maxValue - minValue) / ((double)this.getLatitudeNum());
		for (int i = 0; i <= this.getLatitudeNum(); i++) {
			double title = minValue + i * average;
			titleY.add(switchYTitle(title));
		}
		setyTopTitles(titleY);
	}

	/**
	 * Uses the same window scan as callVolumRang, but over highs and lows. An empty list leaves
	 * both values unchanged.
	 */
	public void calcTopRange() {
		if (stickDatas == null || stickDatas.isEmpty()) {
			return;
		}

		// 计算K线相应的柱图
		int drawStickNumber = (int) (getKlineWidth() / stickWidth);
		for (int i = drawOffset; i <= drawOffset + drawStickNumber; i++) {
			int position = stickDatas.size() - i - 1;
			if (position < 0) {
				break;
			}

			// Unless the flag is set, the first scanned entry restarts both bounds.
			if (!isSetTopMaxMinValue && i == drawOffset) {
				maxValue = stickDatas.get(position).getHigh();
				minValue = stickDatas.get(position).getLow();
			} else {
				if (maxValue < stickDatas.get(position).getHigh()) {
					maxValue = stickDatas.get(position).getHigh();
				}
				if (minValue > stickDatas.get(position).getLow()) {
					minValue = stickDatas.get(position).getLow();
				}
			}
		}

	}

	@Override
	public void initButtomFrameData() {
		// The bottom frame only needs its Y titles and volume scale.
		initButtomAxisY();
	}

	@Override
	public void drawTopFrame(Canvas canvas) {
		super.drawTopFrame(canvas);
	}

	@Override
	public void drawButtomFrame(Canvas canvas) {
		super.drawButtomFrame(canvas);
	}

	// 属性访问器
	public List<StickData> getStickDatas() {
		return stickDatas;
	}

	/**
	 * Ranges and titles are not recalculated here.
	 */
	public void setStickDatas(List<StickData> stickDatas) {
		this.stickDatas = stickDatas;
	}

	public double getZs() {
		return zs;
	}

	public void setZs(double zs) {
		this.zs = zs;
	}

	public int getDrawOffset() {
		return drawOffset;
	}

	/**
	 * No bounds are applied here, unlike in moveLeft and moveRight.
	 */
	public void setDrawOffset(int drawOffset) {
		this.drawOffset = drawOffset;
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

	public long getButtomMaxValue() {
		return buttomMaxValue;
	}

	public void setButtomMaxValue(long buttomMaxValue) {
		this.buttomMaxValue = buttomMaxValue;
	}

	public long getButtomMinValue() {
		return buttomMinValue;
	}

	public void setButtomMinValue(long buttomMinValue) {
		this.buttomMinValue = buttomMinValue;
	}

	public float getStickWidth() {
		return stickWidth;
	}

	/**
	 * Not bounded here, unlike the two-pixel steps of the zoom methods.
	 */
	public void setStickWidth(float stickWidth) {
		this.stickWidth = stickWidth;
	}
	/**
	 * 向左移动图
	 *
	 * @param offent
	 * @return
	 */
	@Override
	public boolean moveLeft(float offent) {
		boolean isMove = false;

		// Raising drawOffset reveals older entries. For example, 100 entries with 30 visible allow
		// offsets up to 69, and an offent of 55 with sticks of 10 slides 5.
		if (stickDatas == null || stickDatas.size() <= 0) {
			return false;
		}
		// Refuses when all entries already fit in the chart width.
		if (stickDatas.size() * getStickWidth() < getKlineWidth()) {
			return false;
		}

		int slideNumber = (int) (offent / stickWidth);
		int drawStickNumber = (int) (getKlineWidth() / stickWidth);

		// 可画出的数量大于持有的数据也不行
		if (drawStickNumber >= (stickDatas.size() - 1)) {
			return isMove;
		}

		// Returns true whenever the offset was within the limit, even when an offent below
		// stickWidth gives a slide of 0.
		if (drawOffset <= stickDatas.size() -1- drawStickNumber) {
			drawOffset += slideNumber;
			if (drawOffset > stickDatas.size() -1- drawStickNumber) {
				drawOffset = stickDatas.size() -1- drawStickNumber;
			}
			isMove = true;
		}
		return isMove;
	}

	/**
	 * 向右移动图
	 *
	 * @param offent
	 * @return
	 */
	@Override
	public boolean moveRight(float offent) {
		boolean isMove = false;

		if (stickDatas == null || stickDatas.size() < 0) {
			return isMove;
		}

		int slideNumber = (int) (offent / stickWidth);
		// Lowering drawOffset moves toward the newest entries. Reaching or passing 0 clamps it and
		// returns false, even if the offset moved.
		drawOffset -= slideNumber;
		if (drawOffset <= 0) {
			drawOffset = 0;
			return isMove;
		}
		isMove = true;
		return isMove;
	}

	/**
	 * 放大功能
	 *
	 * @return
	 */
	@Override
	public boolean zoomIn() {
		boolean isZoomIn = false;
		// Each call adds 2 pixels until the width is at least 60.
		if (stickWidth < 60) {
			stickWidth += 2;
			isZoomIn = true;
		}
		return isZoomIn;
	}

	/**
	 * 缩小功能
	 *
	 * @return
	 */
	@Override
	public boolean zoomOut() {
		boolean isZoomOut = false;
		if (stickDatas == null || stickDatas.isEmpty()) {
			return isZoomOut;
		}

		// Zooming out is refused when everything fits or when the offset is already at the oldest
		// limit, which is the same limit moveLeft uses.
		int drawStickNumber = (int) (getKlineWidth() / stickWidth);
		// 如果画布中的数量已经比总的数量多时，不允许再缩小
		if (drawStickNumber >= stickDatas.size()) {
			return isZoomOut;
		}

		// 偏移已到最左端时，不能再缩小
		if (drawOffset >= stickDatas.size() - drawStickNumber - 1) {
			return isZoomOut;
		}

		// 宽度小于，也不能再缩小了
		if (stickWidth > 2) {
			stickWidth -= 2;
			isZoomOut = true;
		}
		return isZoomOut;
	}

	/**
	 * Returns null for empty data, a non-positive x, or a position beyond the last entry.
	 */
	protected StickData getIntersectionEntity(float positionX) {
		if (stickDatas == null || stickDatas.isEmpty() || positionX <= 0) {
			return null;
		}
		StickData data = null;

		float mXisaWidth = positionX - getKLineStartX();

		// Turns the distance from the left edge into a count of sticks after the first drawn
		// one, matching the drawing window, e.g. 100 sticks, 30 visible, offset 10, width 10 and
		// distance 35 floor to 3 and give index 63.
		int drawStickNumber = (int) Math.ceil(getKlineWidth() / stickWidth);
		int firstPosition = Math.max(0, stickDatas.size() - drawStickNumber - drawOffset);
		int currentPosition = firstPosition + (int) Math.floor(mXisaWidth / stickWidth);
		if (currentPosition >= stickDatas.size()) {
			return data;
		}
		// A touch left of the chart start gives a negative index, which maps to the first entry.
		currentPosition = currentPosition <= 0 ? 0 : currentPosition;

		data = stickDatas.get(currentPosition);

		return data;

	}

}
