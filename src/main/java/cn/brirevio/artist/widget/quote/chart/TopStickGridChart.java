/*
 * Draws the upper price panel of a quote chart as candlesticks with moving-average polylines, and
 * lets touch gestures scroll and zoom the visible window. Index 0 of stickData sits at the right
 * edge, and drawOffset picks which stick is drawn there, while line data is read from the other
 * end (size - 1 - j). Before drawing, initFrameData must run: calcTopRange fixes maxValue/minValue
 * for the visible window, and only then are the Y and X axis titles built from them.
 * drawTopContent paints sticks first and lines on top, both mapping values to pixels with the same
 * maxValue/minValue. The move and zoom methods only change drawOffset and stickWidth, so the next
 * initFrameData and draw pick up the new window.
 */
package cn.brirevio.artist.widget.quote.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import cn.brirevio.artist.data.hq.ChatInfo;
import cn.brirevio.artist.utils.DispalyUtils;
import cn.brirevio.artist.widget.quote.entity.LineEntity;
import cn.brirevio.artist.widget.quote.entity.TitleValueEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TopStickGridChart extends TopGridChart {
	/** 柱体之间间隔率 */
	public final float SPACE_RATE = 0.12f;
	/** 是否存在主图的最大，最小值 */
	protected boolean isSetTopMaxMinValue = false;
	/**
	 * Price range of the visible window, set by calcTopRange or the setters, and used to map every
	 * value to a Y pixel.
	 */
	protected double maxValue;
	protected double minValue;

	/**
	 * Index into stickData of the stick drawn at the right edge; larger values scroll further into
	 * the list.
	 */
	private int drawOffset = 0;
	/**
	 * Pixel width of one stick slot; klineWidth divided by this gives how many sticks fit, e.g.
	 * 600 / 12 = 50.
	 */
	private float stickWidth = 12;// 柱体宽度
	private SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yy/MM/dd");
	/**
	 * Every endFormatted value is parsed with this pattern, then reformatted by one of the other
	 * three for the X titles.
	 */
	private SimpleDateFormat yyyyMMddHHmm = new SimpleDateFormat(
			"yy-MM-dd HH:mm");
	private SimpleDateFormat HHmm = new SimpleDateFormat("HH:mm");
	private SimpleDateFormat ddHHMM = new SimpleDateFormat("dd HH:mm");

	private float defaultSmaTextSize = DispalyUtils.dip2px(getContext(), 10);
	private int crossStarColor = Color.LTGRAY;
	private int positiveStickFillColor = Color.parseColor("#D75442");
	private int negativeStickFillColor = Color.parseColor("#6BA583");

	/**
	 * Period code compared against "mn", "1W", "1D", "4H", "1H" and "30m" to choose label formats
	 * and the count passed to switchYTitle; "mn" is matched case-sensitively, the rest ignoring
	 * case.
	 */
	private String cycle;
	private List<LineEntity<ChatInfo>> lines = null;
	protected List<ChatInfo> stickData;

	public TopStickGridChart(Context context) {
		super(context);
	}

	public TopStickGridChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void drawTopContent(Canvas canvas) {
		this.drawTopSticks(canvas);
		this.drawLine(canvas);
	}

	@Override
	public void initFrameData() {
		calcTopRange();
		initTopAxisY();
		initTopAxisX();
	}

	/**
	 * Builds longitudeNum + 1 X titles spaced evenly over the sticks that fit. Example: width 600,
	 * stick 12, longitudeNum 4 gives 50 sticks and step 12.5, so indices 0, 12, 25, 37, 50 plus
	 * drawOffset. Null, "mn", "1W" and "1D" cycles show yy/MM/dd, "4H", "1H" and "30m" show dd
	 * HH:mm, other cycles show HH:mm. An index past the data or an unparsable date gives "--:--".
	 */
	public void initTopAxisX() {
		if (stickData == null || stickData.isEmpty()) {
			return;
		}
		List<TitleValueEntity> titleX = new ArrayList<TitleValueEntity>();
		int drawStickNumber = (int) Math.ceil(this.getKlineWidth()
				/ this.stickWidth);
		double average = drawStickNumber / (getLongitudeNum() * 1.0f);
		for (int i = 0; i <= this.getLongitudeNum(); i++) {
			int posi = (int) (i * average) + this.getDrawOffset();
			if (posi >= stickData.size()) {
				titleX.add(new TitleValueEntity("--:--", this
						.getDefaultXTitlePaint()));
			} else if (cycle != null && !"mn".equals(cycle)
					&& !"1W".equalsIgnoreCase(cycle)
					&& !"1D".equalsIgnoreCase(cycle)) {
				if ("4H".equalsIgnoreCase(cycle)
						|| "1H".equalsIgnoreCase(cycle)
						|| "30m".equalsIgnoreCase(cycle)) {

					try {
						titleX.add(new TitleValueEntity(ddHHMM
								.format(yyyyMMddHHmm.parse(stickData.get(posi)
										.getEnd_formatted())), this
								.getDefaultXTitlePaint()));
					} catch (ParseException e) {
						titleX.add(new TitleValueEntity("--:--", this
								.getDefaultXTitlePaint()));
					}
				} else {
					try {
						titleX.add(new TitleValueEntity(HHmm.format(yyyyMMddHHmm
								.parse(stickData.get(posi).getEnd_formatted())),
								this.getDefaultXTitlePaint()));
					} catch (ParseException e) {
						titleX.add(new TitleValueEntity("--:--", this
								.getDefaultXTitlePaint()));
					}
				}

			} else {
				try {
					titleX.add(new TitleValueEntity(yyyyMMdd.format(yyyyMMddHHmm
							.parse(stickData.get(posi).getEnd_formatted())),
							this.getDefaultXTitlePaint()));
				} catch (ParseException e) {
					titleX.add(new TitleValueEntity("--:--", this
							.getDefaultXTitlePaint()));
				}
			}
		}
		setxTopTitles(titleX);
	}

	/**
	 * Produces latitudeNum + 1 evenly spaced titles from minValue up to maxValue. Example: min
	 * 100, max 200, latitudeNum 4 gives 100, 125, 150, 175, 200. It reads the range left by
	 * calcTopRange, so it must run after it.
	 */
	protected void initTopAxisY() {
		List<TitleValueEntity> titleY = new ArrayList<TitleValueEntity>();
		double average = (this.getMaxValue() - this.getMinValue())
				/ (this.getLatitudeNum() * 1.0f);
		for (int i = 0; i <= this.getLatitudeNum(); i++) {
			double title = minValue + i * average;
			titleY.add(this.switchYTitle(title, this.getCountByCycle()));
		}
		this.setyTopTitles(titleY);
	}

	/**
	 * Returns 2 for a null, "mn", "1W" or "1D" cycle, 3 for "4H", "1H" or "30m", and 4 for any
	 * other cycle.
	 */
	public int getCountByCycle() {
		int count = 4;
		if (cycle != null && !"mn".equals(cycle)
				&& !"1W".equalsIgnoreCase(cycle) && !"1D".equalsIgnoreCase(cycle)) {
			if ("4H".equalsIgnoreCase(cycle) || "1H".equalsIgnoreCase(cycle)
					|| "30m".equalsIgnoreCase(cycle)) {
				count = 3;
			}else {
				count = 4;
			}
		} else {
			count = 2;
		}
		return count;
	}

	/**
	 * Scans stickData from drawOffset up to drawOffset + drawStickNumber inclusive, clipped to the
	 * list size. It then widens the range with each line's MA values at the mirrored indices, so
	 * the polylines fit inside the panel too.
	 */
	public void calcTopRange() {
		if (stickData == null || stickData.isEmpty()) {
			return;
		}
		int drawStickNumber = (int) (this.getKlineWidth() / this.stickWidth);
		for (int i = drawOffset; i <= drawOffset + drawStickNumber; i++) {
			if (i >= stickData.size()) {
				break;
			}
			// Unless isSetTopMaxMinValue is set, the first scanned stick resets the range. When
			// the flag is set, the existing maxValue/minValue are only widened.
			if (!this.isSetTopMaxMinValue && i == drawOffset) {
				maxValue = stickData.get(i).getHigh();
				minValue = stickData.get(i).getLow();
			} else {
				if (maxValue < stickData.get(i).getHigh()) {
					maxValue = stickData.get(i).getHigh();
				}
				if (minValue > stickData.get(i).getLow()) {
					minValue = stickData.get(i).getLow();
				}
			}
		}
		if (lines == null || lines.isEmpty()) {
			return;
		}
		for (int i = 0; i < lines.size(); i++) {
			LineEntity<ChatInfo> line = lines.get(i);
			if (line == null || line.getLineData() == null
					|| line.getLineData().isEmpty()) {
				continue;
			}
			for (int j = drawOffset; j <= drawOffset + drawStickNumber; j++) {
				// Line data runs opposite to stickData: stick index j maps to size - 1 - j. The
				// loop stops once that goes below zero.
				int posi = line.getLineData().size() - 1 - j;
				if (posi < 0) {
					break;
				}
				if (maxValue < line.getLineData().get(posi).getMaValue()) {
					maxValue = line.getLineData().get(posi).getMaValue();
				}
				if (minValue > line.getLineData().get(posi).getMaValue()) {
					minValue = line.getLineData().get(posi).getMaValue();
				}

			}
		}
	}

	public float getStickWidth() {
		return stickWidth;
	}

	public void setStickWidth(float stickWidth) {
		this.stickWidth = stickWidth;
	}

	public int getDrawOffset() {
		return drawOffset;
	}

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

	public List<ChatInfo> getStickData() {
		return stickData;
	}

	public void setStickData(List<ChatInfo> data) {
		this.stickData = data;
	}

	/**
	 * 画柱体
	 * 
	 * @param canvas
	 */
	protected void drawTopSticks(Canvas canvas) {
		if (stickData == null || stickData.size() <= 0) {
			return;
		}
		// 上涨画笔
		Paint mPaintPositiveStroke = new Paint();
		mPaintPositiveStroke.setColor(positiveStickFillColor);// 大于等于开盘价颜色
		mPaintPositiveStroke.setStyle(Paint.Style.FILL);
		// The stroke width is set here, but the bodies are drawn with drawRect under the FILL
		// style, so their size comes from the rectangle coordinates.
		mPaintPositiveStroke.setStrokeWidth(this.getStickWidth());

		// 画笔实心
		Paint mPaintNegative = new Paint();
		mPaintNegative.setColor(negativeStickFillColor);// 小于开盘价(绿)
		mPaintNegative.setStyle(Paint.Style.FILL);
		mPaintNegative.setStrokeWidth(this.getStickWidth());

		Paint mLinePaintNegative = new Paint();
		mLinePaintNegative.setColor(negativeStickFillColor);// 小于开盘价(绿)
		mLinePaintNegative.setStyle(Paint.Style.FILL);
		// Wicks use the border width, so they stay thin whatever stickWidth is.
		mLinePaintNegative.setStrokeWidth(this.getBorderWidth());

		Paint mLinePaintPositiveStroke = new Paint();
		mLinePaintPositiveStroke.setColor(positiveStickFillColor);// 大于等于开盘价颜色

		mLinePaintPositiveStroke.setStyle(Paint.Style.FILL);
		mLinePaintPositiveStroke.setStrokeWidth(this.getBorderWidth());

		// 十字星
		Paint mPaintCross = new Paint();
		mPaintCross.setColor(crossStarColor);

		// The first slot ends at the right edge of the K-line area and each later stick moves one
		// stickWidth to the left.
		float stickX = this.getKLineEndX() - this.stickWidth;
		// floor rather than ceil, so only whole slots are drawn; e.g. 605 / 12 draws 50 sticks.
		int drawStickNumber = (int) Math.floor(this.getKlineWidth()
				/ this.stickWidth);

		for (int i = drawOffset; i < (drawOffset + drawStickNumber); i++) {
			if (i >= stickData.size()) {
				break;
			}
			ChatInfo ohlc = stickData.get(i);
			float realHeight = this.getTopKlineHeight();
			float openY = (float) (realHeight * (1 - (ohlc.getOpen() - this
					.getMinValue())
					/ (this.getMaxValue() - this.getMinValue())))
					+ getTopKlineStartY();
			float closeY = (float) (realHeight * (1 - (ohlc.getClose() - this
					.getMinValue())
					/ (this.getMaxValue() - this.getMinValue())))
					+ this.getTopKlineStartY();
			float highY = (float) (realHeight * (1 - (ohlc.getHigh() - this
					.getMinValue())
					/ (this.getMaxValue() - this.getMinValue())))
					+ this.getTopKlineStartY();
			float lowY = (float) (realHeight * (1 - (ohlc.getLow() - this
					.getMinValue())
					/ (this.getMaxValue() - this.getMinValue())))
					+ this.getTopKlineStartY();
			// Rising stick: close is above open on screen, so the body spans closeY to openY, and
			// the wicks are drawn only above the close and below the open.
			if (ohlc.getOpen() < ohlc.getClose()) {// 涨
				// 柱状图，<2时影响线的绘制，取消绘制
				if (this.stickWidth >= 2) {
					// The body is inset by SPACE_RATE of the width on each side to leave a gap;
					// width 12 gives a 1.44 px inset and a 9.12 px body.
					canvas.drawRect(stickX + SPACE_RATE * stickWidth, closeY,
							stickX + stickWidth - SPACE_RATE * stickWidth,
							openY, mPaintPositiveStroke);
				}
				// 上影线
				if (highY < closeY) {
					canvas.drawLine(stickX + stickWidth / 2, highY, stickX
							+ stickWidth / 2, closeY, mLinePaintPositiveStroke);
				}
				// 下影线
				if (openY < lowY) {
					canvas.drawLine(stickX + stickWidth / 2, openY, stickX
							+ stickWidth / 2, lowY, mLinePaintPositiveStroke);
				}
			} else if (ohlc.getOpen() > ohlc.getClose()) {// 跌(绿)
				// 画矩形
				if (this.stickWidth >= 2) {
					canvas.drawRect(stickX + SPACE_RATE * stickWidth, openY,
							stickX + stickWidth - SPACE_RATE * stickWidth,
							closeY, mPaintNegative);
				}
				canvas.drawLine(stickX + stickWidth / 2, highY, stickX
						+ stickWidth / 2, lowY, mLinePaintNegative);
			} else {
				// 画矩形(十字星)
				canvas.drawRect(stickX + SPACE_RATE * stickWidth, closeY - 1,
						stickX + stickWidth - SPACE_RATE * stickWidth, openY
								+ 1, mPaintPositiveStroke);
				canvas.drawLine(stickX + stickWidth / 2, highY, stickX
						+ stickWidth / 2, lowY, mPaintCross);
			}
			stickX -= this.stickWidth;
		}
	}

	public int getPositiveStickFillColor() {
		return positiveStickFillColor;
	}

	public void setPositiveStickFillColor(int positiveStickFillColor) {
		this.positiveStickFillColor = positiveStickFillColor;
	}

	public int getNegativeStickFillColor() {
		return negativeStickFillColor;
	}

	public void setNegativeStickFillColor(int negativeStickFillColor) {
		this.negativeStickFillColor = negativeStickFillColor;
	}

	@Override
	public boolean moveLeft(float offent) {
		boolean isUpdate = false;
		if (stickData != null && stickData.size() > 0) {
			if (stickData.size() * this.getStickWidth() < this.getKlineWidth()) {
				return isUpdate;
			}
			int slideNumber = (int) (offent / stickWidth);
			int drawStickNumber = (int) (this.getKlineWidth() / this.stickWidth);
			if (drawStickNumber < stickData.size() - 1) {
				if (drawOffset <= stickData.size() - 1 - drawStickNumber) {
					drawOffset = Math.min(drawOffset + slideNumber, stickData.size() - 1 - drawStickNumber);
					isUpdate = true;
				}
			}
		}
		return isUpdate;
	}

	@Override
	public boolean moveRight(float offent) {
		boolean isUpdate = false;
		if (stickData != null && stickData.size() >= 0) {
			int slideNumber = (int) (offent / stickWidth);
			drawOffset -= slideNumber;
			if (drawOffset <= 0) {
				this.drawOffset = 0;
			} else {
				isUpdate = true;
			}
		}
		return isUpdate;
	}

	@Override
	public boolean zoomIn() {
		boolean isSuccess = false;
		if (this.stickWidth < 60) {
			this.stickWidth += 2;
			isSuccess = true;
		}
		return isSuccess;
	}

	@Override
	public boolean zoomOut() {

		boolean isSuccess = false;
		if (stickData == null || stickData.isEmpty()) {
			return isSuccess;
		}
		int drawStickNumber = (int) (this.getKlineWidth() / this.stickWidth);

		if (drawStickNumber < stickData.size()
				&& drawOffset < (stickData.size() - drawStickNumber - 1)) {// 最大不能超过市场分时点
			if (this.stickWidth > 2) {
				this.stickWidth -= 2;
				isSuccess = true;
			}
		}
		return isSuccess;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	/**
	 * 获取positionX对应的 SMA某一个点的值
	 * 
	 * @param positionX
	 * @param type
	 * @return
	 */
	public TitleValueEntity getIntersectionSmaEntity(float positionX, int type) {
		if (lines == null || lines.isEmpty() || lines.size() != 3) {
			return null;
		}
		TitleValueEntity entity = null;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(this.defaultSmaTextSize);
		if (stickData == null || stickData.isEmpty()) {
			return entity;
		}
		if (positionX <= 0) {
			return entity;
		}

		float mXisaWidth = this.getKLineEndX() - positionX;
		// Stick index under the touch, counted from the right edge and rounded down to the
		// stick under it. Example: end 600, x 540 and width 12 give 5 + drawOffset.
		int currentPosition = (int) Math.floor(1.0f * mXisaWidth
				/ this.getStickWidth())
				+ this.getDrawOffset();

		if (type == 20) {
			LineEntity<ChatInfo> line20 = lines.get(0);
			if (line20 != null && line20.getLineData() != null
					&& !line20.getLineData().isEmpty()) {
				// Converts the stick index to the line's reversed index; an index past either end
				// of the line is clamped to 0.
				currentPosition = line20.getLineData().size() - 1
						- currentPosition;
				if (currentPosition >= line20.getLineData().size()) {
					currentPosition = -1;
				}
				if (currentPosition < 0) {
					currentPosition = 0;
				}
			} else {
				return entity;
			}
			paint.setColor(line20.getLineColor());
			entity = new TitleValueEntity("MA20:"
					+ line20.getLineData().get(currentPosition).getMaValue(),
					paint);
		} else if (type == 10) {
			LineEntity<ChatInfo> line10 = lines.get(1);
			if (line10 != null && line10.getLineData() != null
					&& !line10.getLineData().isEmpty()) {
				currentPosition = line10.getLineData().size() - 1
						- currentPosition;
				if (currentPosition >= line10.getLineData().size()) {
					currentPosition = -1;
				}
				if (currentPosition < 0) {
					currentPosition = 0;
				}
			} else {
				return entity;
			}
			paint.setColor(line10.getLineColor());
			entity = new TitleValueEntity("MA10:"
					+ line10.getLineData().get(currentPosition).getMaValue(),
					paint);
		} else if (type == 5) {
			LineEntity<ChatInfo> line5 = lines.get(2);
			if (line5 != null && line5.getLineData() != null
					&& !line5.getLineData().isEmpty()) {
				currentPosition = line5.getLineData().size() - 1
						- currentPosition;
				if (currentPosition >= line5.getLineData().size()) {
					currentPosition = -1;
				}
				if (currentPosition < 0) {
					currentPosition = 0;
				}
			} else {
				return entity;
			}
			paint.setColor(line5.getLineColor());
			entity = new TitleValueEntity("MA5:"
					+ line5.getLineData().get(currentPosition).getMaValue(),
					paint);
		}

		return entity;
	}

	/**
	 * 获取positionX对应的K线数据
	 * 
	 * @param positionX
	 * @return
	 */
	protected ChatInfo getIntersectionEntity(float positionX) {
		ChatInfo e = null;
		if (stickData == null || stickData.isEmpty()) {
			return e;
		}
		if (positionX <= 0) {
			return e;
		}

		float mXisaWidth = this.getKLineEndX() - positionX;
		int currentPosition = (int) Math.floor(1.0f * mXisaWidth
				/ this.getStickWidth())
				+ this.getDrawOffset();
		if (currentPosition >= stickData.size()) {
			currentPosition = -1;
		}
		if (currentPosition < 0) {
			currentPosition = 0;
		}

		e = this.stickData.get(currentPosition);
		return e;
	}

	/**
	 * Draws each displayed line as a polyline over the same visible window as the sticks. Point j
	 * sits at the right edge of its stick slot, and its Y uses the min/max range from
	 * calcTopRange.
	 */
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
			if (lineData == null || lineData.isEmpty()) {
				continue;
			}
			Paint mPaint;
			mPaint = new Paint();
			mPaint.setColor(line.getLineColor());
			mPaint.setAntiAlias(true); // 设置画笔的锯齿效果
			mPaint.setStrokeWidth(2); // 设置画笔粗细

			PointF ptFirst = null;
			float startX = this.getKLineEndX();
			int drawStickNumber = (int) Math.floor((this.getKlineWidth())
					/ (this.stickWidth));
			int position = 0;

			for (int j = drawOffset; j < (drawOffset + drawStickNumber); j++) {
				position = lineData.size() - 1 - j;
				if (position < 0) {
					break;
				}
				float valueY = (float) (this.getTopKlineHeight() * (1 - ((float) lineData
						.get(position).getMaValue() - minValue)
						/ (maxValue - minValue)))
						+ this.getTopKlineStartY();
				// A segment needs the previous point, so the first visible index only records its
				// point and draws nothing.
				if (j > drawOffset) {
					canvas.drawLine(ptFirst.x, ptFirst.y, startX, valueY, mPaint);
				}
				ptFirst = new PointF(startX, valueY);

				startX -= stickWidth;
				if (startX > this.getKLineEndX()) {
					startX = this.getKLineEndX();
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

	public float getDefaultSmaTextSize() {
		return defaultSmaTextSize;
	}

	public void setDefaultSmaTextSize(float defaultSmaTextSize) {
		this.defaultSmaTextSize = defaultSmaTextSize;
	}

	/**
	 * Returns to the newest window at the default 12 px width; callers still need initFrameData
	 * before the next draw.
	 */
	public void reset() {
		drawOffset = 0;
		stickWidth = 12;
	}

}
