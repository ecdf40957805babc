/*
 * Draws an intraday chart on CGridView: a price polyline in the top area and red or green volume
 * bars in the bottom area, both from fsDatas. initTopFrameData computes a price range centred on
 * previousClose and builds the price and session-time titles. initButtomFrameData scans volumes
 * for the maximum that drawVolumnSticks scales against. The drawing methods read maxValue,
 * minValue and buttomMaxValue as those hooks last left them. Each onDraw fixes the title band at
 * 40 and spaces points evenly over drawNumber − 1 slots.
 */
package cn.brirevio.artist.widget.quote.collection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import cn.brirevio.artist.utils.Utils;
import cn.brirevio.artist.widget.quote.entity.TitleValueEntity;

import java.util.ArrayList;
import java.util.List;

public class CTimeChart extends CGridView
{
	/**分时价格最大值*/
	private double maxValue;

	/**分时价格最小值*/
	private double minValue;

	/**昨收价*/
	private double previousClose;

	/**分时数据*/
	List<CMinute> fsDatas = new ArrayList<CMinute>();

	/**
	 * Fraction of stickWidth left blank on each side of a volume bar, so 60% of each slot is
	 * filled.
	 */
	public final float SPACE_RATE = 0.2f; // 棒柱两侧空白宽度系数
	/**
	 * Number of point slots across the width. With 200 points, the first sits at the left edge and
	 * the 200th at the right edge.
	 */
	private int drawNumber = 200;// 绘制数量,默认为200根

	/**
	 * Lets calcTopRange seed both extremes from the first price.
	 */
	private boolean isSetTopMaxMinValue = false;
	private long buttomMaxValue = 0;// 成交量的最大值
	private long buttomMinValue = 0;// 成交量的最小值

	// K线,棒柱一般宽度
	private float stickWidth = 0;

	private int lineColor = Color.parseColor("#5ccccc");
	private int positiveStickFillColor = Color.RED;
	private int negativeStickFillColor = Color.GREEN;

	public CTimeChart(Context context)
	{
		super(context);
	}

	public CTimeChart(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * 此类标题区域高度加大
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		axisXTitleQuadrantHeight = 40;

		// Set before super.onDraw so the frame and content hooks use it. Example: a K-line width
		// of 398 gives 398 / 199 = 2 px per point.
		stickWidth = getKlineWidth() / ((drawNumber - 1) * 1f);
		super.onDraw(canvas);
	}

	@Override
	public void drawTopContent(Canvas canvas)
	{
		drawLine(canvas);
	}


	/**
	 * 绘制折线数据
	 */
	public void drawLine(Canvas canvas)
	{
		if (fsDatas == null || fsDatas.isEmpty()){
			return;
		}
		Paint mPaint = new Paint();
		mPaint.setColor(lineColor);
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(2);
		PointF ptFirst = null;
		float startX = getKLineStartX();
		for (int j = 0; j < fsDatas.size() && j < fsDatas.size(); j++)
		{
			// Maps price linearly with maxValue at the top start and minValue at the bottom.
			// Example: min 9, max 11, price 10, height 200 gives the start plus 100.
			float valueY = (float) ((1 - ((float) fsDatas.get(j).getPrice() - minValue) / (maxValue - minValue)) * getTopKlineHeight())
					+ getTopKlineStartY();
			// The first point only sets the anchor; each later point draws a segment from the
			// previous one.
			if (j > 0)
			{
				canvas.drawLine(ptFirst.x, ptFirst.y, startX, valueY, mPaint);
			}
			ptFirst = new PointF(startX, valueY);
			startX += stickWidth;
			// Clamps x to the right edge, so points beyond drawNumber collapse onto it.
			if (startX > getKLineEndX())
			{
				startX = getKLineEndX();
			}
		}
	}

	/**
	 * @功能描述 绘制表示成交量的红绿棒
	 * @param canvas
	 *            画布
	 */
	protected void drawVolumnSticks(Canvas canvas)
	{
		if (fsDatas == null || fsDatas.size() <= 0)
		{
			return;
		}

		Paint mPaintPositiveStroke = new Paint();
		mPaintPositiveStroke.setColor(positiveStickFillColor);
		mPaintPositiveStroke.setStyle(Paint.Style.FILL);
		mPaintPositiveStroke.setStrokeWidth(stickWidth);

		Paint mPaintNegative = new Paint();
		mPaintNegative.setColor(negativeStickFillColor);
		mPaintNegative.setStyle(Paint.Style.FILL);
		mPaintNegative.setStrokeWidth(stickWidth);

		float stickX = getKLineStartX();
		// Stops at size − 1, so the last minute gets no bar.
		for (int i = 0; i < fsDatas.size() && i < fsDatas.size() - 1; i++)
		{
			CMinute ohlc = (CMinute) fsDatas.get(i);
			float realHeight = getButtomKlineHeight();

			// Scales volume against the range from callVolumRang, whose minimum is 0. A volume
			// equal to the maximum reaches the top of the bottom chart.
			float volumeY = (float) ((1 - ohlc.getVolume() * 1.0f / (buttomMaxValue - buttomMinValue)) * realHeight) + getButtomKlineStartY();

			double comparePrice;
			// A bar is red when the price is at or above the previous minute's price, or above the
			// previous close for the first minute. Otherwise it is green.
			if (i == 0){
				comparePrice = this.previousClose;
			}else {
				comparePrice = fsDatas.get(i - 1).getPrice();
			}

			if (ohlc.getPrice() >= comparePrice){
				canvas.drawRect(stickX + SPACE_RATE  * stickWidth, volumeY,
						stickX + stickWidth - SPACE_RATE * stickWidth, getButtomKlineEndY(), mPaintPositiveStroke);
			}else{
				canvas.drawRect(stickX + SPACE_RATE  * stickWidth, volumeY,
						stickX + stickWidth - SPACE_RATE * stickWidth, getButtomKlineEndY(), mPaintNegative);
			}
			stickX += stickWidth;
		}
	}

	@Override
	public void drawButtonContent(Canvas canvas)
	{
		drawVolumnSticks(canvas);
	}

	@Override
	public void initTopFrameData()
	{
		calcTopRange();
		initTopAxisY();
		initTopAxisX();
	}

	public void initTopAxisX()
	{
		List<TitleValueEntity> titleX = new ArrayList<TitleValueEntity>();
		// Five fixed session labels, listed from 15:00 back to 09:30.
		titleX.add(new TitleValueEntity("15:00", getDefaultXTitlePaint()));
		titleX.add(new TitleValueEntity("14:00", getDefaultXTitlePaint()));
		titleX.add(new TitleValueEntity("11:30/13:30", getDefaultXTitlePaint()));
		titleX.add(new TitleValueEntity("10:30", getDefaultXTitlePaint()));
		titleX.add(new TitleValueEntity("09:30", getDefaultXTitlePaint()));
		this.setxTitles(titleX);
	}

	protected void initTopAxisY()
	{
		if (fsDatas == null || fsDatas.isEmpty())
		{
			return;
		}

		// Uses the first minute's price as the middle label, with midpoints toward the extremes.
		// Example: min 9, first 10, max 11 gives 9, 9.5, 10, 10.5, 11.
		CMinute info = fsDatas.get(0);

		List<TitleValueEntity> titleY = new ArrayList<TitleValueEntity>();
		titleY.add(switchYTitle(minValue));// 底部
		titleY.add(switchYTitle((info.getPrice() - minValue) / 2 + minValue));
		titleY.add(switchYTitle(info.getPrice()));// 中间

		titleY.add(switchYTitle((maxValue - info.getPrice()) / 2 + info.getPrice()));
		titleY.add(switchYTitle(maxValue));// 顶部
		this.setyTopTitles(titleY);
	}

	@Override
	public void initButtomFrameData()
	{
		initButtomAxisY();
	}

	/**
	 * @功能描述 设置底部坐标轴
	 */
	public void initButtomAxisY()
	{
		List<TitleValueEntity> buttomYtitles = callVolumRang();
		setyButtomTitles(buttomYtitles);
	}

	/**
	 * Besides returning labels, it sets buttomMinValue to 0 and buttomMaxValue to the largest
	 * volume for drawVolumnSticks. An empty list returns "0","0" and leaves both fields unchanged.
	 */
	public List<TitleValueEntity> callVolumRang()
	{
		List<TitleValueEntity> titles = new ArrayList<TitleValueEntity>();

		if (fsDatas == null || fsDatas.isEmpty())
		{
			titles.add(new TitleValueEntity("0", getDefaultYTitlePaint()));
			titles.add(new TitleValueEntity("0", getDefaultYTitlePaint()));
			return titles;
		}

		// 默认情况下,最小值为0
		buttomMinValue = 0;// 初始化成交量最小值
		for (int i = 0; i < fsDatas.size(); i++)
		{
			CMinute info = fsDatas.get(i);
			if (i == 0)
			{
				buttomMaxValue = info.getVolume();
			}
			else
			{
				if (info.getVolume() > buttomMaxValue)
				{
					buttomMaxValue = info.getVolume();
				}
			}

		}
		if (buttomMaxValue > 0)
		{
			// A maximum below 100000 is shown raw. A larger one is labelled "万手" and divided by
			// 10000 to two decimals, so 250000 shows as 25.
			if (buttomMaxValue < 100000)
			{
				titles.add(new TitleValueEntity("0", getDefaultYTitlePaint()));
				titles.add(new TitleValueEntity("" + buttomMaxValue, getDefaultYTitlePaint()));
				return titles;
			}
			else
			{
				titles.add(new TitleValueEntity("万手", getDefaultYTitlePaint()));
				titles.add(new TitleValueEntity("" + Utils.doubleDecimal(buttomMaxValue / 10000.0, 2), getDefaultYTitlePaint()));
				return titles;
			}
		}
		else
		{
			titles.add(new TitleValueEntity("0", getDefaultYTitlePaint()));
			titles.add(new TitleValueEntity("0", getDefaultYTitlePaint()));
			return titles;
		}

	}

	@Override
	public void drawTopFrame(Canvas canvas)
	{
		super.drawTopFrame(canvas);
	}

	@Override
	public void drawButtomFrame(Canvas canvas)
	{
		super.drawButtomFrame(canvas);
	}

	/**
	 * 计算包含数据的最大，最小范围
	 */
	public void calcTopRange()
	{
		// Empty data keeps the previous range unchanged.
		if (fsDatas == null || fsDatas.isEmpty()){
			return;
		}

		isSetTopMaxMinValue = false;
		for (int i = 0; i < fsDatas.size(); i++)
		{
			// The first element seeds both the maximum and the minimum.
			if (!isSetTopMaxMinValue && i == 0)
			{
				maxValue = fsDatas.get(i).getPrice();
				minValue = fsDatas.get(i).getPrice();
				if (i == 0)
				{
					isSetTopMaxMinValue = true;
				}
			}
			else
			{
				if (maxValue < fsDatas.get(i).getPrice())
				{
					maxValue = fsDatas.get(i).getPrice();
				}
				if (minValue > fsDatas.get(i).getPrice())
				{
					minValue = fsDatas.get(i).getPrice();
				}
			}
		}
		// Widens the range symmetrically so previousClose sits at mid-height. Example: close 10
		// with prices 9.6 to 10.2 gives differences 0.2 and 0.4, so the range becomes 9.6 to 10.4.
		double maxDiff = Math.abs(maxValue - this.previousClose);

		double minDidd = Math.abs(this.previousClose - minValue);
		double realDiff = Math.max(maxDiff, minDidd);

		maxValue = this.previousClose + realDiff;
		minValue = this.previousClose - realDiff;
	}

	/**
	 * calcTopRange and the colour of the first volume bar depend on this value.
	 */
	public void setPreviousClose(double previousClose) {
		this.previousClose = previousClose;
	}
}
