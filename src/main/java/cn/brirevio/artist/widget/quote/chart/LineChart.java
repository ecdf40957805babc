/*
 * Draws a chart frame: vertical and horizontal grid lines, x-axis labels under the grid, y-axis
 * labels to its left, then calls the drawContent hook, which is empty here. Every coordinate comes
 * from the grid edges (getLineStartX, getLineEndX, getLineStartY, getLineEndY), which combine the
 * view size, the title-area sizes, the paddings and the border width. The line-drawing methods use
 * xTitles or yTitles for the line count when the list is non-empty, and the title methods fill
 * those lists with placeholders when they are empty. Because of this, after the first draw the
 * list sizes, not longitudeNum or latitudeNum, set the grid. onTouchEvent runs a small touch-mode
 * state machine and calls the moveLeft, moveRight, zoomIn and zoomOut hooks, and it redraws only
 * when a hook returns true.
 */
package cn.brirevio.artist.widget.quote.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;

import cn.brirevio.artist.utils.DispalyUtils;
import cn.brirevio.artist.widget.quote.entity.TitleValueEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe：上下左右 都画
 */

public class LineChart extends BaseChart {


    /**
     * 最大显示多少条竖线
     */
    public static final int MAX_LINE_LENGTH = 60;

    /**
     * 最小显示多少条竖线
     */
    public static final int MIN_LINE_LENGTH = 3;

    /**
     * X移动 允许最短 距离
     */
    public static final float MIN_X_OFFSET = 6;


    /**
     * 默认的 分割 线
     */
    public static final PathEffect DEFAULT_DASH_EFFECT = new DashPathEffect(new float[]{8, 8, 8, 8}, 1);

    /**
     * X轴分割线的颜色
     */
    private int axisXColor = Color.WHITE;
    /**
     * Y轴线的颜色
     */
    private int axisYColor = Color.WHITE;


    /**
     * 纵向线的颜色
     */
    private int longitudeColor = Color.WHITE;
    /**
     * 横向线的颜色
     */
    private int latitudeColor = Color.WHITE;


    /**
     * Y轴 标题区 的宽度
     */
    protected float axisYTitleQuadrantWidth = 40;

    /**
     * X轴 标题区 的高度
     */
    protected float axisXTitleQuadrantHeight = 20;


    /**
     * 数据区 内边距
     */
    protected float dataQuadrantPaddingTop = 20;
    // 单位像素
    protected float dataQuadrantPaddingLeft = 0;
    /**
     * Bottom padding is subtracted in getLineEndY and getLineChartHeight, between the grid and the
     * x-title area.
     */
    protected float dataQuadrantPaddingBottom = 5;
    /**
     * Left and right padding narrow the grid through getLineStartX, getLineEndX and
     * getLineChartWidth.
     */
    protected float dataQuadrantPaddingRight = 0;


    /**
     * 横向线段 条数
     */
    protected int latitudeNum = 6;
    /**
     * 纵向线段 条数
     */
    protected int longitudeNum = 5;


    /**
     * 设置 虚线
     */
    private PathEffect dashEffect = DEFAULT_DASH_EFFECT;

    /**
     * 默认 不是虚线
     */
    private boolean isDashEffent = false;

    /**
     * Chart 边框
     */
    private boolean displayBorder = false;
    /**
     * 边框线的宽度
     */
    private float borderWidth = 1;


    /**
     * X轴 文字的颜色
     */
    private int longitudeFontColor = Color.WHITE;
    /**
     * X轴 文字的大小
     */
    private int longitudeFontSize = DispalyUtils.dip2px(getContext(), 12.0f);
    /**
     * Y轴 最小文字的大小
     */
    protected final int MIN_TITLE_FONT_SIZE = DispalyUtils.dip2px(getContext(), 8.0f);

    /**
     * Y轴 文字的颜色
     */
    private int latitudeFontColor = Color.WHITE;
    /**
     * Y轴 文字的大小
     */
    private int latitudeFontSize = DispalyUtils.dip2px(getContext(), 16.0f);


    /**
     * Y轴 标题
     */
    private List<TitleValueEntity> yTitles;
    /**
     * X轴 标题
     */
    private List<String> xTitles;

    /**
     * TOUCH操作 POINT 定义
     */
    private PointF touchPoint;


    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The base class draws first, so the grid, the titles and then the content are painted
        // over whatever it draws.
        super.onDraw(canvas);


        // 1. 画纵向线  先画  数据才能覆盖
        drawLongitudeLine(canvas);
        // 2. 横向 线
        drawLatitudeLine(canvas);


        // 3. 画纵向 title
        drawLongitudeTitle(canvas);
        // 4. 横向  title
        drawLatitudeTitle(canvas);


        // 5. 画数据
        drawContent(canvas);


    }

    /**
     * 画数据 暂时空
     */
    public void drawContent(Canvas canvas) {

    }

    /**
     * Handles only touches inside the grid rectangle. touchMode goes from NONE to DOWN on the
     * first finger, from DOWN or MOVE to MOVE on a horizontal drag, to ZOOM when a second finger
     * lands far enough away, and back to NONE when a non-primary finger lifts.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {


        // Touches outside the grid rectangle are not consumed and do not update touchPoint. Of
        // them, only a lifted finger resets touchMode.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
            touchMode = NONE;
        }
        // The bounds are inclusive, so a touch exactly on a grid edge is still handled.
        if (event.getX() < getLineStartX() || event.getX() > (getLineEndX()))
            return false;
        if (event.getY() < getLineStartY() || event.getY() > (getLineEndY()))
            return false;


        // 定义一个临时POINT
        touchPoint = new PointF(event.getX(), event.getY());

        // Sets a drag or pinch threshold from the view width, using integer division: width 800
        // gives 800/40=20, which is at least 5, so the threshold is 800/50=16. Width 160 gives 4,
        // so the threshold is 5. Width 220 passes the test (220/40=5) and gives 220/50=4.
        final float MIN_LENGTH = super.getWidth() / 40 >= 5 ? super.getWidth() / 50 : 5;

        // 事件处理
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            // Records the anchor that later MOVE events measure against. Setting DOWN is what
            // allows a drag, because MOVE is ignored in NONE.
            case MotionEvent.ACTION_DOWN:
                touchMode = DOWN;
                mLastMotionY = event.getY();
                mLastMotionX = event.getX();
                break;
            case MotionEvent.ACTION_UP:

                break;

            case MotionEvent.ACTION_POINTER_UP:
                touchMode = NONE;
                break;

            case MotionEvent.ACTION_MOVE:
                // The test uses the current x truncated to int, but xMoveOffset below adds the
                // untruncated distance.
                if (!(touchMode == ZOOM || touchMode == NONE) && Math.abs(mLastMotionX - (int) event.getX()) > MIN_LENGTH) {
                    xMoveOffset += Math.abs(mLastMotionX - event.getX());

                    // When the sum is below MIN_X_OFFSET (6), the break keeps both xMoveOffset and
                    // mLastMotionX. The next MOVE then adds the distance from the same anchor on
                    // top of the kept sum.
                    if (xMoveOffset < MIN_X_OFFSET)
                        break;

                    touchMode = MOVE;
                    Log.e("offent", ">>>>>" + this.xMoveOffset + "<<<<<");
                    // A finger moving right (the anchor is left of the current x) calls moveLeft,
                    // and any other direction calls moveRight. Both receive the summed offset.
                    boolean isInvalidate = mLastMotionX < (int) event.getX() ? moveLeft(xMoveOffset) : moveRight(xMoveOffset);

                    // The offset and the anchor reset whether or not the hook accepted the move,
                    // so each hook call gets only the travel since the last call.
                    xMoveOffset = 0;
                    mLastMotionX = event.getX();

                    // Redraws and consumes here only when the subclass reports a change. Otherwise
                    // control falls through to the ZOOM check, which is skipped because touchMode
                    // is now MOVE.
                    if (isInvalidate) {
                        invalidate();
                        return true;
                    }

                }

                // This is reached only after a second finger set ZOOM in ACTION_POINTER_DOWN, so
                // two pointers exist when calcDistance reads indices 0 and 1.
                if (touchMode == ZOOM) {
                    newdistance = calcDistance(event);

                    // olddistance is set when the second finger lands and updated here. A larger
                    // spread calls zoomIn and a smaller one calls zoomOut.
                    if (newdistance > MIN_LENGTH && Math.abs(newdistance - olddistance) > MIN_LENGTH) {
                        boolean isInvalidate = newdistance > olddistance ? zoomIn() : zoomOut();
                        // olddistance moves only after a step bigger than the threshold. With a
                        // threshold of 16 and olddistance 100, a spread of 110 does nothing, and
                        // 120 calls zoomIn and stores 120 as the new olddistance.
                        olddistance = newdistance;
                        if (isInvalidate) {
                            invalidate();
                            return true;
                        }

                    }
                }
                break;

            // A second finger starts zooming only if the two fingers are further apart than the
            // threshold. Otherwise touchMode keeps its previous value.
            case MotionEvent.ACTION_POINTER_DOWN:
                // 计算两点之间的 距离
                if (calcDistance(event) > MIN_LENGTH) {
                    touchMode = ZOOM;
                    olddistance = calcDistance(event);
                }
                break;
        }


        // Any in-bounds event, including ACTION_UP, is consumed, so the view keeps receiving the
        // rest of the gesture.
        return true;
    }

    /**
     * X轴 移动 左  需要重写
     */
    protected boolean moveLeft(float offent) {
        // The default refuses the move, so nothing is redrawn. A subclass returns true after it
        // shifts its data.
        return false;
    }


    /**
     * X轴 移动 右  则需要重写
     */
    protected boolean moveRight(float offent) {
        return false;
    }

    /**
     * 双指张开时调用  需要重写
     */
    protected boolean zoomIn() {
        // Returns false so that no redraw happens. A subclass that changes its scale returns true.
        return false;
    }

    /**
     * 双指收拢时调用  需要重写
     */
    protected boolean zoomOut() {

        return false;
    }


    /**
     * Gives the straight-line distance between pointers 0 and 1 with sqrt(dx²+dy²). For example,
     * pointers at (0,0) and (30,40) give 50.
     */
    private float calcDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * Touch-mode values stored in touchMode. The field starts at 0, which is NONE.
     */
    private final int NONE = 0;
    private final int ZOOM = 1;
    private final int DOWN = 2;
    private final int MOVE = 3;


    /**
     * Shared across events: ACTION_DOWN sets DOWN, MOVE needs DOWN or MOVE, the pinch logic needs
     * ZOOM, and ACTION_POINTER_UP returns it to NONE even for a touch outside the grid.
     */
    private int touchMode;

    /**
     * 最新移动的坐标
     */
    private float mLastMotionY = 0;
    private float mLastMotionX = 0;
    /**
     * Y轴移动偏移值
     */
    private float yMoveOffset = 0;

    /**
     * X轴移动偏移值
     */
    private float xMoveOffset = 0;

    /**
     * Finger spread at the last accepted zoom step. Each new spread is compared with this value.
     */
    private float olddistance = 0;
    private float newdistance = 0;


    /**
     * 画 纵向线条
     */
    protected void drawLongitudeLine(Canvas canvas) {
        // Uses longitudeNum only while xTitles is null or empty. Once drawLongitudeTitle has
        // filled it, the list size counts the lines.
        int xSize = getLongitudeNum();

        if (xTitles != null && !xTitles.isEmpty()) {
            xSize = xTitles.size();
        }
        Paint mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintLine.setColor(longitudeColor);
        mPaintLine.setStyle(Paint.Style.STROKE);
        // 边框线宽度
        mPaintLine.setStrokeWidth(borderWidth);

        // 设置 虚线效果
        if (isDashEffent)
            mPaintLine.setPathEffect(dashEffect);

        // At least two lines are needed, because the spacing divides by xSize - 1 and the first
        // and last lines sit on the grid edges.
        if (xSize > 1) {


            // 每格 多少像素
            float postOffset = (getLineChartWidth() / (xSize - 1));
            // With a grid width of 358 and 5 lines, the spacing is 89.5, so lines fall at startX +
            // 0, 89.5, 179, 268.5 and 358, the last one on getLineEndX.
            float offsetX = getLineStartX();
            for (int i = 0; i < xSize; i++) {
                // 首尾两条或非虚线模式直接画线，其余用 path 画虚线
                if (i == 0 || i == (xSize - 1) || !isDashEffent) {
                    // Each vertical line runs from getLineStartY() - paddingTop, which is the
                    // border width, down to getLineEndY, so it also crosses the top padding band.
                    canvas.drawLine(offsetX + (i * postOffset), getLineStartY() - getDataQuadrantPaddingTop(), offsetX + (i * postOffset), getLineEndY(), mPaintLine);
                } else {
                    Path path = new Path();
                    path.moveTo(offsetX + (i * postOffset), getLineStartY() - getDataQuadrantPaddingTop());
                    path.lineTo(offsetX + (i * postOffset), getLineEndY());
                    canvas.drawPath(path, mPaintLine);
                }


            }
        }
    }


    /**
     * 画横向线条
     */
    public void drawLatitudeLine(Canvas canvas) {

        // 分格画线
        int xSize = latitudeNum;
        // The count comes from yTitles when it is non-empty, otherwise from latitudeNum, the same
        // way the vertical lines get theirs.
        if (yTitles != null && !yTitles.isEmpty()) {
            xSize = yTitles.size();
        }

        Paint mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintLine.setStyle(Paint.Style.STROKE);
        mPaintLine.setColor(latitudeColor);
        // 边框线宽度
        mPaintLine.setStrokeWidth(borderWidth);

        // 设置 虚线效果
        if (isDashEffent)
            mPaintLine.setPathEffect(dashEffect);
        if (xSize > 1) {


            // 每格 多少像素
            float postOffset = getLineChartHeight() / (xSize - 1);

            // The loop draws from the bottom edge upward, so index 0 is the bottom line, matching
            // the first y title.
            float offsetY = getLineEndY();


            for (int i = 0; i < xSize; i++) {
                // 必须第一条先画出来
                if (i == 0|| !isDashEffent)
                    canvas.drawLine(getLineStartX(), offsetY - i * postOffset, getLineEndX(), offsetY - i * postOffset, mPaintLine);
                else {
                    Path path = new Path();
                    path.moveTo(getLineStartX(), offsetY - i * postOffset);
                    path.lineTo(getLineEndX(), offsetY - i * postOffset);
                    canvas.drawPath(path, mPaintLine);
                }


            }

            // 多画一条上边框
            canvas.drawLine(getLineStartX(), getLineStartY() - getDataQuadrantPaddingTop(), getLineEndX(), getLineStartY() - getDataQuadrantPaddingTop(), mPaintLine);

        }

    }

    /**
     * 画纵向数据标题
     */
    protected void drawLongitudeTitle(Canvas canvas) {
        // Replaces an empty or missing list with longitudeNum placeholders. The field keeps them,
        // so later draws use this size.
        if (xTitles == null || xTitles.isEmpty()) {
            xTitles = new ArrayList<>();
            for (int i = 0; i < longitudeNum; i++) {
                xTitles.add("--:--");
            }
        }


        // The x labels use the default paint, which takes longitudeFontColor and
        // longitudeFontSize.
        Paint mPaintFont = getDefaultYTitlePaint();

        // 每格 多少像素
        float postOffset = (getLineChartWidth() / (xTitles.size() - 1));
        // The spacing matches drawLongitudeLine whenever the counts match, so each label lines up
        // with its vertical line.
        float startX = getLineStartX();
        for (int i = 0; i < xTitles.size(); i++) {
            // The first label starts at the left edge, the last ends at getLineEndX, and the
            // others are centered. A 30-pixel label on a line at x=200 starts at 185. Every
            // baseline is 2 pixels plus the x-title height below the grid bottom.
            if (i == 0) {
                // 左起，不需处理
                canvas.drawText(xTitles.get(i), startX + (i * postOffset), getLineEndY() + 2 + getAxisXTitleQuadrantHeight(), mPaintFont);
            } else if ((xTitles.size() - 1) == i) {
                // 右起，需要右对齐
                canvas.drawText(xTitles.get(i), getLineEndX() - mPaintFont.measureText(xTitles.get(i)), getLineEndY() + 2 + getAxisXTitleQuadrantHeight(), mPaintFont);
            } else {
                // 其他
                canvas.drawText(xTitles.get(i), startX + (i * postOffset) - mPaintFont.measureText(xTitles.get(i)) / 2, getLineEndY() + 2 + getAxisXTitleQuadrantHeight(), mPaintFont);

            }

        }
    }


    /**
     * 画横向标题
     */
    protected void drawLatitudeTitle(Canvas canvas) {
        // 分格画文字
        if (yTitles == null || yTitles.isEmpty()) {
            // A new list is assigned here, so a caller's empty list is left untouched. Each
            // placeholder gets its own default paint.
            yTitles = new ArrayList<>();
            for (int i = 0; i < latitudeNum; i++) {
                yTitles.add(new TitleValueEntity("0.00", getDefaultYTitlePaint()));
            }
        }

        // 每格 多少像素
        float postOffset = (getLineChartHeight() / (yTitles.size() - 1));
        float offsetY = getLineEndY();

        for (int i = 0; i < yTitles.size(); i++) {

            Paint fontPaint;
            // An entry without its own paint falls back to the default, so entries can be colored
            // one by one.
            if (yTitles.get(i).getFontPaint() == null) {
                fontPaint = getDefaultYTitlePaint();
            } else {
                fontPaint = yTitles.get(i).getFontPaint();
            }

            // Right-aligns each label so that it ends 2 pixels left of the grid's left edge.
            float yTitleStartX = getLineStartX() - fontPaint.measureText(yTitles.get(i).getTitle()) - 2;

            // The bottom label's baseline sits 1 pixel above the bottom grid line. The top label
            // is placed from getLineStartY, and the middle ones from their line's y. Both are
            // shifted down by the x-title height (half of it for the middle labels) and up by the
            // ascent-to-top gap plus 2. With a height of 20 and a gap of 3, a middle baseline
            // lands 5 pixels below its line.
            if (i == 0) {
                // 根据text 计算 实际的 Y轴偏移量
                canvas.drawText(yTitles.get(i).getTitle(), yTitleStartX, getLineEndY() - i * postOffset - 1, fontPaint);
            } else if ((yTitles.size() - 1) == i) {
                // 需要向上移动一点
                canvas.drawText(yTitles.get(i).getTitle(), yTitleStartX, getLineStartY() + getAxisXTitleQuadrantHeight() - Math.abs(fontPaint.getFontMetrics().ascent - fontPaint.getFontMetrics().top) - 2, fontPaint);
            } else {
                // 需要 往下移动文字大小的一半
                canvas.drawText(yTitles.get(i).getTitle(), yTitleStartX, offsetY - i * postOffset + getAxisXTitleQuadrantHeight() / 2 - Math.abs(fontPaint.getFontMetrics().ascent - fontPaint.getFontMetrics().top) - 2, fontPaint);
            }
        }
    }


    @Override
    public PointF getTouchPoint() {
        // Last in-bounds touch position. It is null until the first such touch and is not cleared
        // when the finger lifts.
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

    /**
     * None of these setters calls invalidate, so a caller must request a redraw to see the change.
     */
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

    /**
     * 设置 横向 格子 个数
     */
    public void setLatitudeNum(int latitudeNum) {
        // This has an effect only while yTitles is null or empty. After the first draw has filled
        // yTitles with placeholders, the new count is ignored until yTitles is set to a different
        // list.
        this.latitudeNum = latitudeNum;
    }

    public int getLongitudeNum() {
        return longitudeNum;
    }

    /**
     * 设置 纵向格子个数
     */
    public void setLongitudeNum(int longitudeNum) {
        // Like setLatitudeNum, this is used only while xTitles is null or empty. The first draw
        // fills xTitles with this many placeholders.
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

    public List<String> getxTitles() {
        return xTitles;
    }

    public void setxTitle(List<String> xTitles) {
        // The list is kept by reference, and its size sets both the number of vertical lines and
        // the number of x labels.
        this.xTitles = xTitles;
    }

    /**
     * X 线段 起始的点
     * XYTitleQuadrantWidth 不是绝对的 主要看最终的 数据
     */
    public float getLineStartX() {
        // Left grid edge, for example 40 + 0 + 1 = 41 with the default values.
        return getAxisYTitleQuadrantWidth() + getDataQuadrantPaddingLeft() + getBorderWidth();
    }

    /**
     * X 线段 结束的点
     */
    public float getLineEndX() {
        // Right grid edge. A 400-pixel-wide view gives 400 - 0 - 1 = 399.
        return super.getWidth() - getDataQuadrantPaddingRight() - getBorderWidth();
    }

    /**
     * @return X轴的 宽度
     */
    public float getLineChartWidth() {
        // Equals getLineEndX() - getLineStartX(). A 400-pixel-wide view gives 400 - 40 - 2 = 358 =
        // 399 - 41.
        return getWidth() - getDataQuadrantPaddingLeft() - getDataQuadrantPaddingRight()
                - getAxisYTitleQuadrantWidth() - getBorderWidth() * 2;
    }

    /**
     * Y 线段 起始的点
     * <p/>
     * XYTitleQuadrantHeight 不是绝对的 主要看最终的 数据
     * 虽然知道了x坐标和y坐标，但是这个坐标还是不能直接划线或者加入path中，因为他们的坐标系是以屏幕左上角为原点（0，0）的，它跟我们平常见到的坐标系是不一样的
     */
    public float getLineStartY() {
        // Top grid edge, 20 + 1 = 21 with the defaults. Y grows downward, so this is the smallest
        // grid y.
        return getDataQuadrantPaddingTop() + getBorderWidth();
    }

    /**
     * Y 线段 结束的点
     * <p/>
     * XYTitleQuadrantHeight 不是绝对的 主要看最终的 数据
     * 虽然知道了x坐标和y坐标，但是这个坐标还是不能直接划线或者加入path中，因为他们的坐标系是以屏幕左上角为原点（0，0）的，它跟我们平常见到的坐标系是不一样的
     *
     * @describe：下面有titles
     */
    public float getLineEndY() {
        // Bottom grid edge, above the bottom padding and the x-title area. A 300-pixel-high view
        // gives 300 - 5 - 20 - 1 = 274.
        return super.getHeight() - getDataQuadrantPaddingBottom() - getAxisXTitleQuadrantHeight()
                - getBorderWidth();
    }

    /**
     * @return Y轴的 高度
     */
    public float getLineChartHeight() {
        // Equals getLineEndY() - getLineStartY(), for example 300 - 20 - 20 - 5 - 2 = 253 = 274 -
        // 21.
        return super.getHeight() - getAxisXTitleQuadrantHeight()
                - getDataQuadrantPaddingTop() - getDataQuadrantPaddingBottom() - getBorderWidth() * 2;
    }


    public Paint getDefaultYTitlePaint() {
        // A new Paint is built on each call, so changing the color or size through a setter
        // affects the next draw. It also gives each placeholder entry its own paint.
        Paint mPaintFont = new Paint();
        mPaintFont.setColor(longitudeFontColor);
        mPaintFont.setTextSize(longitudeFontSize);
        mPaintFont.setAntiAlias(true);
        return mPaintFont;
    }

}
