/*
 * Draws an intraday price chart on top of GridChart: one or more price lines with a translucent
 * fill under the first line in the top area, and volume bars in the bottom area. onDraw sets the x
 * spacing per minute from the chart width before handing over to the parent, and every drawing
 * step and the touch lookup use that spacing. calcTopRange fills maxValue and minValue, which
 * drawLine, drawArea and initTopAxisY all read, so it must run before them. callVolumRang sets
 * buttomMaxValue, which drawVolumnSticks divides by, so the bottom axis must be set up before the
 * bars are drawn.
 */
package cn.brirevio.artist.widget.quote.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;

import cn.brirevio.artist.data.hq.MinuteEntity;
import cn.brirevio.artist.data.hq.response.fenshi.StockOtherInfo;
import cn.brirevio.artist.utils.Utils;
import cn.brirevio.artist.widget.quote.entity.LineEntity;
import cn.brirevio.artist.widget.quote.entity.TitleValueEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时K线
 *
 */
public class TimeLineChart extends GridChart {


    /**
     * Fraction of each stick width left empty on each side of a volume bar; with a stick width of
     * 5, each bar is inset by 1 on both sides, leaving a body 3 wide.
     */
    public final float SPACE_RATE = 0.2f;

    /**
     * Number of minute points that span the width; dividing the width by 241 gaps puts the first
     * point at the start X and the 242nd at the end.
     */
    private static final int DRAW_LINE_NUMBER = 242;
    private List<LineEntity<MinuteEntity>> lines;
    /**
     * Price range of the top area as computed by calcTopRange; each price is mapped to Y against
     * this range.
     */
    private double maxValue, minValue;
    /**
     * Tells calcTopRange whether the range has already been seeded from the first point of the
     * first line.
     */
    private boolean isSetTopMaxMinValue = false;
    /**
     * Volume scale of the bottom area; callVolumRang resets the minimum to 0 and sets the maximum
     * to the largest volume.
     */
    private long buttomMaxValue = 0, buttomMinValue = 0;


    private int lineAreaColor = Color.parseColor("#5ccccc");
    private int areaAlpha = 80;
    private float stickWidth = 0;
    private int positiveStickFillColor = Color.RED;
    private int negativeStickFillColor = Color.GREEN;
    /**
     * Minute entries behind the volume bars; their prices also pick each bar's colour.
     */
    private List<MinuteEntity> buttonDatas;

    /**
     * Supplies the reference close (getZs) that centres the price range and the open that colours
     * the first volume bar; both are strings parsed as doubles.
     */
    private StockOtherInfo fenshiInfo;

    public TimeLineChart(Context context) {
        super(context);
    }

    public TimeLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onDraw(Canvas canvas) {

        // Reserves 40 for the X title row before the parent lays out the chart.
        axisXTitleQuadrantHeight = 40;
        // A width of 482 gives a spacing of 2 per minute.
        stickWidth = getKlineWidth() / (DRAW_LINE_NUMBER - 1.0f);
        // Called after stickWidth is set because every drawing step spaces its points by it.
        super.onDraw(canvas);

    }

    public void drawTopContent(Canvas canvas) {
        // The line is drawn first and the translucent area is painted over it.
        drawLine(canvas);
        drawArea(canvas);


    }

    public void drawButtonContent(Canvas canvas) {
        drawVolumnSticks(canvas);
    }

    public void initButtomFrameData() {
        initButtomAxisY();
    }

    public void initTopFrameData() {
        // The range must be computed first, because the Y labels are built from maxValue and
        // minValue.
        calcTopRange();
        initTopAxisY();
        initTopAxisX();


    }

    /**
     * Draws each displayed line as straight segments between consecutive minute points; null,
     * hidden or empty lines are skipped.
     */
    public void drawLine(Canvas canvas) {

        if (lines == null || lines.isEmpty()) {
            return;
        }
        for (int index = 0; index < lines.size(); index++) {
            LineEntity<MinuteEntity> line = lines.get(index);
            if (line == null) {
                continue;
            }
            if (!line.isDisplay()) {
                continue;
            }

            List<MinuteEntity> lineData = line.getLineData();
            if (lineData == null || lineData.isEmpty()) {
                continue;
            }
            Paint mPaint = new Paint();
            mPaint.setColor(line.getLineColor());
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(2);
            PointF ptFirst = null;
            float startX = getKLineStartX();
            for (int j = 0; j < lineData.size() && j < lineData.size(); j++) {
                // The top of the area is maxValue and the bottom is minValue; with min 9, max 11,
                // height 200 and start Y 10, a price of 10.5 gives (1 - 0.75) * 200 + 10 = 60.
                float valueY = (float) ((1 - (((float) lineData.get(j).getPrice() - minValue) / (maxValue - minValue))) * getTopKlineHeight()) + getTopKlineStartY();
                // The first point is only remembered; each later point is joined to the one before
                // it.
                if (j > 0) {
                    canvas.drawLine(ptFirst.x, ptFirst.y, startX, valueY, mPaint);
                }
                ptFirst = new PointF(startX, valueY);
                startX = startX + stickWidth;
                // Pins X at the right edge, so points beyond the 242nd pile up at the end instead
                // of running past it.
                if (startX > getKLineEndX()) {
                    startX = getKLineEndX();
                }

            }
        }

    }

    /**
     * 填充区域
     *
     * @param canvas
     */
    public void drawArea(Canvas canvas) {
        // Fills the region under the first line only: the path rises from the bottom at the first
        // X, follows the prices, and drops back to the bottom at the last X.
        if (lines == null || lines.isEmpty()) {
            return;
        }

        LineEntity<MinuteEntity> line = lines.get(0);
        if (line == null) {
            return;
        }
        if (!line.isDisplay()) {
            return;
        }

        List<MinuteEntity> lineData = line.getLineData();
        if (lineData == null || lineData.isEmpty()) {
            return;
        }

        Paint mPaint = new Paint();
        mPaint.setColor(lineAreaColor);
        mPaint.setAlpha(areaAlpha);
        mPaint.setAntiAlias(true);
        float startX = getKLineStartX();
        Path linePath = new Path();
        for (int j = 0; j < lineData.size() && j < lineData.size(); j++) {
            float valueY = (float) ((1 - (((float) lineData.get(j).getPrice() - minValue) / (maxValue - minValue))) * getTopKlineHeight()) + getTopKlineStartY();
            if (j == 0) {
                linePath.moveTo(startX, getTopKlineEndY());
                linePath.lineTo(startX, valueY);

            } else if (j == lineData.size() - 1) {
                linePath.lineTo(startX, valueY);
                linePath.lineTo(startX, getTopKlineEndY());
            } else {
                linePath.lineTo(startX, valueY);
            }


            startX = startX + stickWidth;
            if (startX >= getKLineEndX()) {
                startX = getKLineEndX();
            }
        }

        // Closing joins the bottom of the last X back to the bottom of the first X, which seals
        // the filled shape.
        linePath.close();
        canvas.drawPath(linePath, mPaint);

    }

    public void initTopAxisX() {
        // The time labels are stored from 15:00 down to 09:30, and the midday break shares one
        // label.
        List<TitleValueEntity> titleX = new ArrayList<TitleValueEntity>();
        TitleValueEntity itemx;
        itemx = new TitleValueEntity("15:00", getDefaultXTitlePaint());
        titleX.add(itemx);
        itemx = new TitleValueEntity("14:00", getDefaultXTitlePaint());
        titleX.add(itemx);
        itemx = new TitleValueEntity("11:30/13:30", getDefaultXTitlePaint());
        titleX.add(itemx);
        itemx = new TitleValueEntity("10:30", getDefaultXTitlePaint());
        titleX.add(itemx);
        itemx = new TitleValueEntity("09:30", getDefaultXTitlePaint());
        titleX.add(itemx);

        setxTopTitles(titleX);
    }

    protected void initTopAxisY() {
        // Returns without setting titles when there is no data, leaving any earlier titles in
        // place.
        if (lines == null || lines.isEmpty()) {
            return;
        }
        List<MinuteEntity> datas = lines.get(0).getLineData();
        if (datas == null || datas.isEmpty()) {
            return;
        }

        List<TitleValueEntity> titleY = new ArrayList<TitleValueEntity>();
        // Five labels are built: min, the midpoint between min and the middle of the range, the
        // middle, the midpoint to max, and max. For example, 9.5 and 10.5 give 9.5, 9.75, 10,
        // 10.25 and 10.5.
        double middle = (maxValue + minValue) / 2;
        titleY.add(switchYTitle(minValue));
        titleY.add(switchYTitle((middle - minValue) / 2 + minValue));
        titleY.add(switchYTitle(middle));
        titleY.add(switchYTitle((maxValue - middle) / 2 + middle));
        titleY.add(switchYTitle(maxValue));
        setyTopTitles(titleY);
    }

    public void initButtomAxisY() {
        List<TitleValueEntity> buttomYtitles = callVolumRang();

        setyButtomTitles(buttomYtitles);
    }


    /**
     * Finds the largest volume in buttonDatas, stores it in buttomMaxValue for drawVolumnSticks,
     * and returns a bottom and a top label. Below 100000 the raw maximum is shown. From 100000 up,
     * the bottom label is the unit 万手 and the top label is the maximum divided by 10000 to two
     * decimals, so 253000 shows as 25.3.
     */
    public List<TitleValueEntity> callVolumRang() {
        List<TitleValueEntity> titles = new ArrayList<TitleValueEntity>();
        if (buttonDatas == null || buttonDatas.isEmpty()) {
            titles.add(new TitleValueEntity("0", getDefaultYTitlePaint()));
            titles.add(new TitleValueEntity("0", getDefaultYTitlePaint()));
        } else {
            buttomMinValue = 0;
            for (int i = 0; i < buttonDatas.size(); i++) {
                MinuteEntity info = buttonDatas.get(i);
                if (i == 0) {
                    buttomMaxValue = info.getVolumn();
                } else {
                    if (info.getVolumn() > buttomMaxValue) {
                        buttomMaxValue = info.getVolumn();
                    }
                }

            }

            // A zero or negative maximum gives two "0" labels, the same as having no data.
            if (buttomMaxValue > 0) {
                if (buttomMaxValue < 100000) {
                    titles.add(new TitleValueEntity("0", getDefaultYTitlePaint()));
                    titles.add(new TitleValueEntity(buttomMaxValue + "", getDefaultYTitlePaint()));
                } else {
                    titles.add(new TitleValueEntity("万手", getDefaultYTitlePaint()));
                    titles.add(new TitleValueEntity(Utils.doubleDecimal((double) buttomMaxValue / 10000, 2) + "", getDefaultYTitlePaint()));
                }

            } else {
                titles.add(new TitleValueEntity("0", getDefaultYTitlePaint()));
                titles.add(new TitleValueEntity("0", getDefaultYTitlePaint()));
            }

        }

        return titles;

    }


    /**
     * Scans every line for its highest and lowest price, then widens the range so the reference
     * close sits exactly in the middle. With close 10, high 10.6 and low 9.8, the larger distance
     * is 0.6, so the range becomes 9.4 to 10.6. Without fenshiInfo, the plain high and low are
     * kept.
     */
    public void calcTopRange() {
        if (lines == null || lines.isEmpty()) {
            return;
        }
        // The flag is cleared on each call so the range is rebuilt from the current data.
        isSetTopMaxMinValue = false;
        for (int j = 0; j < lines.size(); j++) {
            List<MinuteEntity> lineDatas = lines.get(j).getLineData();
            if (lineDatas == null || lineDatas.isEmpty()) {
                continue;
            }

            for (int i = 0; i < lineDatas.size() && i < lineDatas.size(); i++) {
                if (isSetTopMaxMinValue == false && i == 0) {
                    maxValue = lineDatas.get(i).getPrice();
                    minValue = lineDatas.get(i).getPrice();
                    if (j == 0) {
                        isSetTopMaxMinValue = true;
                    }
                } else {
                    if (maxValue < lineDatas.get(i).getPrice()) {
                        maxValue = lineDatas.get(i).getPrice();
                    }
                    if (minValue > lineDatas.get(i).getPrice()) {
                        minValue = lineDatas.get(i).getPrice();
                    }

                }

            }

        }

        List<MinuteEntity> datas = lines.get(0).getLineData();
        if (datas == null || datas.isEmpty() || fenshiInfo == null) {
            return;
        }


        // Double.parseDouble throws NullPointerException on null and NumberFormatException on text
        // that is not a number.
        double close = Double.parseDouble(fenshiInfo.getZs());
        MinuteEntity entity = datas.get(0);


        double maxDiff = Math.abs(maxValue - close);
        double minDidd = Math.abs(close - minValue);
        double realDiff = Math.max(maxDiff, minDidd);
        maxValue = close + realDiff;
        minValue = close - realDiff;

    }


    /**
     * 绘制成交量
     *
     * @param canvas
     */
    protected void drawVolumnSticks(Canvas canvas) {
        if (buttonDatas == null) {
            return;
        }
        if (fenshiInfo == null || fenshiInfo.getZs() == null) {
            return;
        }

        if (buttonDatas.size() <= 0) {
            return;
        }

        Paint mPaintPositiveStroke = new Paint();
        mPaintPositiveStroke.setColor(positiveStickFillColor);
        mPaintPositiveStroke.setStyle(Paint.Style.FILL);
        mPaintPositiveStroke.setStrokeWidth(getStickWidth());
        Paint mPaintNegative = new Paint();
        mPaintNegative.setColor(negativeStickFillColor);
        mPaintNegative.setStyle(Paint.Style.FILL);
        mPaintNegative.setStrokeWidth(stickWidth);

        float stickX = getKLineStartX();

        // The open is the reference only for the first bar; later bars replace it with the
        // previous minute's price.
        double open = Double.parseDouble(fenshiInfo.getOpen());
        for (int i = 0; i < buttonDatas.size() && i < buttonDatas.size() - 1; i++) {
            MinuteEntity ohlc = buttonDatas.get(i);
            float realHeight = getButtomKlineHeight();
            // A volume equal to the maximum reaches the top of the bottom area; with max 5000, min
            // 0, volume 2500, height 100 and start Y 300, Y is 0.5 * 100 + 300 = 350.
            float volumeY = (1 - (ohlc.getVolumn() * 1.0f / (buttomMaxValue - buttomMinValue))) * realHeight
                    + getButtomKlineStartY();
            if (i == 0) {

            } else {
                open = buttonDatas.get(i - 1).getPrice();
            }

            if (ohlc.getPrice() >= open) {
                // The bar spans the minute's slot minus the SPACE_RATE margin on each side.
                canvas.drawRect(stickX + SPACE_RATE * stickWidth, volumeY,
                        stickX + stickWidth - SPACE_RATE * stickWidth,
                        getButtomKlineEndY(), mPaintPositiveStroke);
            } else {
                canvas.drawRect(stickX + SPACE_RATE * stickWidth, volumeY,
                        stickX + stickWidth - SPACE_RATE * stickWidth,
                        getButtomKlineEndY(), mPaintNegative);
            }
            stickX = stickX + stickWidth;


        }

    }


    public List<LineEntity<MinuteEntity>> getLines() {
        return lines;
    }


    public void setLines(List<LineEntity<MinuteEntity>> lines) {
        this.lines = lines;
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


    public boolean isSetTopMaxMinValue() {
        return isSetTopMaxMinValue;
    }


    public void setSetTopMaxMinValue(boolean isSetTopMaxMinValue) {
        this.isSetTopMaxMinValue = isSetTopMaxMinValue;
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


    public float getStickWidth() {
        return stickWidth;
    }


    public void setStickWidth(float stickWidth) {
        this.stickWidth = stickWidth;
    }


    public List<MinuteEntity> getButtonDatas() {
        return buttonDatas;
    }


    public void setButtonDatas(List<MinuteEntity> buttonDatas) {
        this.buttonDatas = buttonDatas;
    }


    public StockOtherInfo getFenshiInfo() {
        return fenshiInfo;
    }


    public void setFenshiInfo(StockOtherInfo fenshiInfo) {
        this.fenshiInfo = fenshiInfo;
    }

    /**
     * Maps a touch X to the nearest minute of the first line by rounding its distance from the
     * start X in stick widths. It returns null when there is no data, when X is 0 or less, or when
     * the index falls past the last entry.
     */
    protected MinuteEntity getIntersectionEntity(float positionX) {
        if (lines == null || lines.isEmpty()) {
            return null;
        }
        if (lines.get(0).getLineData() == null || lines.get(0).getLineData().isEmpty()) {
            return null;
        }

        if (positionX <= 0) {
            return null;
        }
        List<MinuteEntity> minutes = lines.get(0).getLineData();

        float mXisaWidth = positionX - getKLineStartX();
        // The index is counted from the first point using the distance from the start X. For
        // example, with a stick width of 2, a start X of 20 and a touch at 30, the index is 5.
        int currentPosition = Math.round(mXisaWidth / stickWidth);

        if (currentPosition >= minutes.size()) {
            return null;
        }
        // A touch left of the start X gives a negative index, which is clamped to the first
        // minute.
        if (currentPosition <= 0) {
            currentPosition = 0;
        }

        MinuteEntity entity = minutes.get(currentPosition);

        return entity;

    }

}
