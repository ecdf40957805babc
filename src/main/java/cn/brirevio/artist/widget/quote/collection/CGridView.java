/*
 * Abstract Android view that splits its height into a top panel and a bottom panel and draws a
 * line grid in each before subclasses draw the chart content. The bottom panel's share of the
 * height is indHeightRatio, and middleGapHeight separates the two panels. onDraw first calls the
 * subclass init hooks, so any title lists they set decide how many grid lines follow. Next it
 * draws both grids, and last it calls the subclass content hooks. The coordinate getters near the
 * end define both panels' bounds and are shared by grid drawing and touch handling. Touches inside
 * the panels become drag and pinch steps passed to overridable hooks, whose boolean result decides
 * whether the view redraws.
 */
package cn.brirevio.artist.widget.quote.collection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.brirevio.artist.widget.quote.IChart;
import cn.brirevio.artist.widget.quote.entity.TitleValueEntity;

import java.math.BigDecimal;
import java.util.List;

/**
 * CGridView提供基本的网格工具类<br>
 *
 * @Path cn.brirevio.artist.widget.quote.collection.CGridView.java
 */
public abstract class CGridView extends View implements IChart {
    public static final String LOG_TAG = "CGridView";
    public final static float MAX_IND_HEIGHT_RATIO = 0.8f;
    public final static float MIN_IND_HEIGHT_RATIO = 0.25f;
    /**
     * Dash pattern of 8 px drawn and 8 px skipped, repeated, starting 1 px into the pattern.
     */
    public final static PathEffect DEFAULT_DASH_EFFECT = new DashPathEffect(new float[]{8, 8, 8, 8}, 1);

    public static final float MIN_X_OFFSET = 6;
    /* 经纬线的颜色 */
    protected int axisXColor = Color.parseColor("#e0e0e0");
    protected int axisYColor = Color.parseColor("#e0e0e0");
    protected int longitudeColor = Color.parseColor("#e0e0e0");
    protected int latitudeColor = Color.parseColor("#e0e0e0");

    /* 经纬线的字体颜色 */
    protected int longitudeFontColor = Color.parseColor("#e0e0e0");
    protected int latitudeFontColor = Color.parseColor("#e0e0e0");

    protected float axisXTitleQuadrantHeight = 20;

    /* 经纬线设置 */
    /* 上下图中间的留空的高度 */
    protected float middleGapHeight = 30f;
    /* 下图的底和空布局底部的留空的实际 */
    protected float buttomGapHeight = 0f;
    /* 横向线条数量 */
    protected int latitudeNum = 4;
    protected int buttomLatitudeNum = 2;
    /* 纵向线条数量 */
    protected int longitudeNum = 2;
    /**
     * Copied from longitudeNum when the view is constructed; later calls to setLongitudeNum do not
     * change it.
     */
    protected int buttomlongitudeNum = longitudeNum;

    /* 经纬线虚实线 */
    protected PathEffect dashEffect = DEFAULT_DASH_EFFECT;
    /*  画线的宽度 */
    protected float borderWidth = 1f;
    /* 经纬线字体大小设置 */
    private int longitudeFontSize = 20;
    private final int MIN_TITLE_FONT_SIZE = 10;


    protected int latitudeFontSize = 20;
    // 在多窗口布局中上下页面的高度比例,默认给30%的高度
    protected float indHeightRatio = 0.30f;

    /**
     * When non-empty, the size of each list overrides the fixed line count for the matching grid:
     * xTitles for top vertical lines, yTopTitles and yButtomTitles for the horizontal lines.
     */
    protected List<TitleValueEntity> xTitles;
    protected List<TitleValueEntity> yTopTitles;
    protected List<TitleValueEntity> yButtomTitles;

    /**
     * Touch modes stored in touchMode: DOWN after a first finger lands, MOVE once a drag step is
     * taken, ZOOM while two fingers are pinching, NONE after a second finger lifts.
     */
    public final int NONE = 0;
    public final int ZOOM = 1;
    public final int DOWN = 2;
    public final int MOVE = 3;
    protected PointF touchPoint;
    public int touchMode;
    public float mLastMotionX = 0;
    /**
     * Sum of accepted horizontal drag distances, cleared after each drag step is handed to
     * moveLeft or moveRight.
     */
    public float xMoveOffset = 0;
    public float olddistance = 0;
    public float newdistance = 0;

    public CGridView(Context context) {
        super(context);
    }

    public CGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Init runs before any drawing so that title lists filled by subclasses already decide the
        // grid line counts below; frames are drawn before content so the content lies on top of
        // the grid.
        initTopFrameData();
        initButtomFrameData();
        super.onDraw(canvas);
        drawTopFrame(canvas);
        drawButtomFrame(canvas);
        drawTopContent(canvas);
        drawButtonContent(canvas);
    }

    /* 绘制上下两个框的轮廓 */
    public void drawTopFrame(Canvas canvas) {
        drawTopLongitudeLine(canvas); // 纵向线，竖线
        drawTopLatitudeLine(canvas);// 横向线，横线
    }

    /**
     * 画上图的纵向线，从右往左等距绘制
     */
    protected void drawTopLongitudeLine(Canvas canvas) {
        // With xSize lines the spacing is width / (xSize - 1). For example, width 1081 and border
        // 1 give 1080; five lines are 270 apart at x 1081, 811, 541, 271 and 1. A count of 0 or 1
        // draws nothing.
        int xSize = xTitles != null && !xTitles.isEmpty() ? xTitles.size() : longitudeNum;
        Paint mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintLine.setColor(longitudeColor);
        mPaintLine.setStyle(Paint.Style.STROKE);
        mPaintLine.setStrokeWidth(borderWidth);

        if (xSize > 1) {
            float postOffset = getKlineWidth() / ((xSize - 1) * 1f);
            float offsetX = getKLineEndX();
            for (int i = 0; i < xSize; i++) {
                canvas.drawLine(offsetX - i * postOffset, getTopKlineStartY(), offsetX - i * postOffset,
                        getTopKlineEndY(), mPaintLine);
            }
        }
    }

    /**
     * 画上图的横向线，从下往上等距绘制
     */
    public void drawTopLatitudeLine(Canvas canvas) {
        int xSize = yTopTitles != null && !yTopTitles.isEmpty() ? yTopTitles.size() : latitudeNum;
        Paint mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintLine.setStyle(Paint.Style.STROKE);
        mPaintLine.setColor(latitudeColor);
        mPaintLine.setStrokeWidth(borderWidth);

        if (xSize > 1) {
            // Lines are spaced from the top panel's end upward. With height 1000, ratio 0.3 and
            // border 1, the end is at 699; four lines are 233 apart at 699, 466, 233 and 0.
            float postOffset = getTopKlineHeight() / (xSize - 1);
            float offsetY = getTopKlineEndY();
            for (int i = 0; i < xSize; i++) {
                canvas.drawLine(getKLineStartX(), offsetY - i
                                * postOffset,
                        getKLineEndX(), offsetY - i * postOffset,
                        mPaintLine);
            }
        }
    }

    /**
     * 绘制下图的横向线和纵向线
     */
    public void drawButtomFrame(Canvas canvas) {
        drawButtomLatitudeLine(canvas);
        drawButtomLongitudeLine(canvas);
    }

    protected void drawButtomLongitudeLine(Canvas canvas) {
        // Unlike the top grid, the count here never comes from xTitles, and lines are laid out
        // from the left edge rightward.
        int xSize = buttomlongitudeNum;
        // The bottom grid paints set only a color, so they apply neither borderWidth nor
        // anti-aliasing.
        Paint mPaintLine = new Paint();
        mPaintLine.setColor(longitudeColor);
        if (xSize > 1) {
            float postOffset = getKlineWidth() / (xSize - 1);
            float offsetX = getKLineStartX();
            for (int i = 0; i < xSize; i++) {
                canvas.drawLine(offsetX + i * postOffset,
                        getButtomKlineStartY(), offsetX + i * postOffset,
                        getButtomKlineEndY(), mPaintLine);
            }
        }
    }

    public void drawButtomLatitudeLine(Canvas canvas) {
        int xSize = yButtomTitles != null && !yButtomTitles.isEmpty() ? yButtomTitles
                .size() : buttomLatitudeNum;
        Paint mPaintLine = new Paint();
        mPaintLine.setColor(latitudeColor);
        if (xSize > 1) {
            // With height 1000, ratio 0.3, middle gap 30, bottom gap 0 and border 1, the spacing
            // is 269. Two lines then fall at 999 and 730.
            float postOffset = getButtomKlineHeight() / (xSize - 1);
            float offsetY = getButtomKlineEndY();
            for (int i = 0; i < xSize; i++) {
                canvas.drawLine(getKLineStartX(), offsetY - i
                                * postOffset,
                        getKLineEndX(), offsetY - i * postOffset,
                        mPaintLine);
            }
        }
    }

    /* 初始化上曲线图的网格数据:待子类实现根据自己的需要初始化数据，此函数在onDraw中被调用 */
    public abstract void initTopFrameData();

    /* 初始化下曲线图的网格数据:待子类实现根据自己的需要初始化数据，此函数在onDraw中被调用 */
    public abstract void initButtomFrameData();

    /**
     * 绘制上方网格区域的内容
     */
    public abstract void drawTopContent(Canvas canvas);

    /**
     * 绘制下方网格区域的内容
     */
    public abstract void drawButtonContent(Canvas canvas);

    /**
     * 根据当前值，返回一个Y轴的文本（保留两位小数）<br>
     * 子类可覆盖此函数
     */
    public TitleValueEntity switchYTitle(double target) {
        TitleValueEntity entity = new TitleValueEntity();
        Paint paint = getDefaultYTitlePaint();
        // The double is rounded half-up to two decimals and converted to float, so trailing zeros
        // disappear: 2.5 becomes "2.5" and 3.14159 becomes "3.14". NaN or infinite input makes the
        // BigDecimal constructor throw NumberFormatException.
        String title = String.valueOf(new BigDecimal(target).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
        entity.setTitle(title);
        entity.setFontPaint(paint);
        return entity;
    }

    /**
     * 获取默认的Y标签的绘制画笔
     */
    public Paint getDefaultYTitlePaint() {
        // Y titles take the longitude font color and size, the reverse of the X title paint below.
        Paint mPaintFont = new Paint();
        mPaintFont.setColor(longitudeFontColor);
        mPaintFont.setTextSize(longitudeFontSize);
        mPaintFont.setAntiAlias(true);
        return mPaintFont;
    }

    /**
     * 获取默认的X标签的绘制画笔
     */
    public Paint getDefaultXTitlePaint() {
        // The X title paint takes the latitude font color and the latitude font size.
        Paint mPaintFont = new Paint();
        mPaintFont.setColor(latitudeFontColor);
        mPaintFont.setTextSize(latitudeFontSize);
        mPaintFont.setAntiAlias(true);
        return mPaintFont;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lifting a second finger clears the mode before the bounds check, so a pinch ends even if
        // the finger leaves the chart area.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
            touchMode = NONE;
        }
        // Touches outside the horizontal range or outside the span from top panel start to bottom
        // panel end return false and are not consumed. For ACTION_DOWN, the platform then stops
        // sending the rest of that gesture to this view.
        if (event.getX() < getKLineStartX() || event.getX() > getKLineEndX()
                || event.getY() < getTopKlineStartY()
                || event.getY() > getButtomKlineEndY()) {
            return false;
        }
        touchPoint = new PointF(event.getX(), event.getY());
        float MIN_LENGTH;
        // Threshold from integer pixel division. Width 1080 gives 1080/40 = 27, which is at least
        // 5, so the threshold is 1080/50 = 21; width 100 gives 2, so the floor of 5 applies.
        MIN_LENGTH = super.getWidth() / 40 >= 5 ? super.getWidth() / 50 : 5;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                touchMode = DOWN;
                mLastMotionX = event.getX();
                break;
            }

            case MotionEvent.ACTION_MOVE: {

                // Dragging applies only in the DOWN or MOVE modes, so a pinch or a finished pinch
                // never scrolls.
                if (touchMode != ZOOM && touchMode != NONE) {
                    // mLastMotionX is left unchanged when the step is too small, so slow movement
                    // builds up against the last accepted point until it passes the threshold.
                    if (Math.abs(mLastMotionX - (int) event.getX()) <= MIN_LENGTH) {
                        break;
                    }
                    xMoveOffset += Math.abs((mLastMotionX - event.getX()));
                    if (xMoveOffset < MIN_X_OFFSET) {
                        break;
                    }
                    touchMode = MOVE;
                    Log.e("offent", ">>>>>" + xMoveOffset + "<<<<<");
                    boolean isInvalidate;
                    // The finger moving right (last X smaller than current X) calls moveLeft, and
                    // moving left calls moveRight; the accumulated offset is passed in either
                    // case.
                    if (mLastMotionX < (int) event.getX()) {
                        isInvalidate = moveLeft(xMoveOffset);
                    } else {
                        isInvalidate = moveRight(xMoveOffset);
                    }
                    xMoveOffset = 0;
                    mLastMotionX = event.getX();
                    if (isInvalidate) {
                        invalidate();
                        return true;
                    }
                }
                if (touchMode == ZOOM) {
                    // calcDistance reads pointer index 1, which is valid here because ZOOM is set
                    // only after a second pointer goes down.
                    newdistance = calcDistance(event);
                    // Pinches with fingers too close, or that changed by no more than the
                    // threshold, are ignored without updating olddistance, so small changes
                    // accumulate until they pass it.
                    if (newdistance <= MIN_LENGTH || Math.abs(newdistance - olddistance) <= MIN_LENGTH ) {
                        break;
                    }
                    boolean isInvalidate;
                    // Spreading the fingers calls zoomIn, and pinching them together calls
                    // zoomOut.
                    if (newdistance > olddistance) {
                        isInvalidate = zoomIn();
                    } else {
                        isInvalidate = zoomOut();
                    }
                    olddistance = newdistance;
                    if (isInvalidate) {
                        invalidate();
                        return true;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                olddistance = calcDistance(event);
                // Zoom mode starts only if the two fingers begin farther apart than the threshold;
                // otherwise the mode stays as it was.
                if (olddistance > MIN_LENGTH) {
                    touchMode = ZOOM;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                touchMode = NONE;
                break;
            }
        }
        return true;
    }

    /**
     * Euclidean distance between the first two pointers; the event must hold at least two.
     */
    private float calcDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * Drag and zoom hooks for subclasses. Returning true makes onTouchEvent invalidate the view
     * and report the event handled; these defaults return false, so nothing changes.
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
     * 确定测量
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

    }

    /**
     * EXACTLY uses the spec size; AT_MOST also takes the full available size, since max(0, size)
     * is size. UNSPECIFIED falls through to 0.
     */
    private int measureWidth(int widthMeasureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.max(result, specSize);
        }
        return result;
    }

    /**
     * Same rules as measureWidth, applied to the height spec passed in.
     */
    private int measureHeight(int widthMeasureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.max(result, specSize);
        }
        return result;

    }

    public float getTextHeight(Paint pt, String text) {
        Rect re = new Rect();
        // Only the first character's bounds are measured, so the result is the height of text[0]
        // in this paint; text must be non-empty.
        pt.getTextBounds(text, 0, 1, re);
        return re.height();
    }

    @Override
    public PointF getTouchPoint() {
        return null;
    }

    /**
     * K线宽
     */
    public float getKlineWidth() {
        // Horizontal distance from getKLineStartX to getKLineEndX, used as the span for the
        // vertical grid lines.
        return super.getWidth() - borderWidth;
    }

    public float getKLineStartX() {
        return borderWidth;
    }

    public float getKLineEndX() {
        return super.getWidth();
    }

    public float getTopKlineHeight() {
        // Returns the same value as getTopKlineEndY; with height 1000, ratio 0.3 and border 1,
        // both are 699.
        return super.getHeight() * (1f - indHeightRatio) - borderWidth;
    }

    public float getTopKlineStartY() {
        return borderWidth;
    }

    /**
     * 上曲线图的结束点
     */
    public float getTopKlineEndY() {
        return super.getHeight() * (1f - indHeightRatio) - borderWidth;
    }

    /**
     * 下曲线图的高度
     */
    public float getButtomKlineHeight() {
        // With height 1000, ratio 0.3, border 1, middle gap 30 and bottom gap 0, this is 269,
        // while start 731 and end 999 are 268 apart.
        return super.getHeight() * indHeightRatio - borderWidth
                - middleGapHeight - buttomGapHeight;
    }

    public float getButtomKlineStartY() {
        // The bottom panel begins below the top panel's boundary, the middle gap and one border
        // width.
        return super.getHeight() * (1f - indHeightRatio) + middleGapHeight
                + borderWidth;
    }

    /**
     * 下曲线图结束点,底部网格一整块区域，距离底部有一个间隔,算上这个间隔和边框宽度
     */
    public float getButtomKlineEndY() {
        // Also the lower limit for touches accepted by onTouchEvent.
        return super.getHeight() - borderWidth - buttomGapHeight;
    }

    // =====set&get===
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

    public int getLongitudeFontColor() {
        return longitudeFontColor;
    }

    public void setLongitudeFontColor(int longitudeFontColor) {
        this.longitudeFontColor = longitudeFontColor;
    }

    public int getLatitudeFontColor() {
        return latitudeFontColor;
    }

    public void setLatitudeFontColor(int latitudeFontColor) {
        this.latitudeFontColor = latitudeFontColor;
    }

    public float getAxisXTitleQuadrantHeight() {
        return axisXTitleQuadrantHeight;
    }

    public void setAxisXTitleQuadrantHeight(float axisXTitleQuadrantHeight) {
        this.axisXTitleQuadrantHeight = axisXTitleQuadrantHeight;
    }

    public float getMiddleGapHeight() {
        return middleGapHeight;
    }

    public void setMiddleGapHeight(float middleGapHeight) {
        this.middleGapHeight = middleGapHeight;
    }

    public float getButtomGapHeight() {
        return buttomGapHeight;
    }

    public void setButtomGapHeight(float buttomGapHeight) {
        this.buttomGapHeight = buttomGapHeight;
    }

    public int getLatitudeNum() {
        return latitudeNum;
    }

    public void setLatitudeNum(int latitudeNum) {
        this.latitudeNum = latitudeNum;
    }

    public int getButtomLatitudeNum() {
        return buttomLatitudeNum;
    }

    public void setButtomLatitudeNum(int buttomLatitudeNum) {
        this.buttomLatitudeNum = buttomLatitudeNum;
    }

    public int getLongitudeNum() {
        return longitudeNum;
    }

    public void setLongitudeNum(int longitudeNum) {
        this.longitudeNum = longitudeNum;
    }

    public int getButtomlongitudeNum() {
        return buttomlongitudeNum;
    }

    public void setButtomlongitudeNum(int buttomlongitudeNum) {
        this.buttomlongitudeNum = buttomlongitudeNum;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public int getLongitudeFontSize() {
        return longitudeFontSize;
    }

    public void setLongitudeFontSize(int longitudeFontSize) {
        this.longitudeFontSize = longitudeFontSize;
    }

    public int getLatitudeFontSize() {
        return latitudeFontSize;
    }

    public void setLatitudeFontSize(int latitudeFontSize) {
        this.latitudeFontSize = latitudeFontSize;
    }

    public List<TitleValueEntity> getyTopTitles() {
        return yTopTitles;
    }

    public void setyTopTitles(List<TitleValueEntity> yTopTitles) {
        this.yTopTitles = yTopTitles;
    }

    public float getIndHeightRatio() {
        return indHeightRatio;
    }


    /**
     * Takes effect at the next draw and touch, since every panel getter reads this value each time
     * it is called.
     */
    public void setIndHeightRatio(float indHeightRatio) {
        this.indHeightRatio = indHeightRatio;
    }

    public List<TitleValueEntity> getxTitles() {
        return xTitles;
    }

    /**
     * The list size sets the number of top vertical grid lines on the next draw; null or empty
     * falls back to longitudeNum.
     */
    public void setxTitles(List<TitleValueEntity> xTitles) {
        this.xTitles = xTitles;
    }

    public List<TitleValueEntity> getyButtomTitles() {
        return yButtomTitles;
    }

    public void setyButtomTitles(List<TitleValueEntity> yButtomTitles) {
        this.yButtomTitles = yButtomTitles;
    }


}
