/*
 * Draws a vertical marker with a time-and-price tooltip over a separate WPTopAreaLineChat, and
 * turns touches on this view into marker moves and listener callbacks. onTouchEvent passes every
 * event to a GestureDetector first. Its listener flags mostly-vertical scrolls in isIntercept so
 * the parent can take them. Touches inside the area chart's line bounds then show, hide or drag
 * the marker through isNear and lastPositionX, and report the entity under the finger to a
 * LineMoveListener. A quick single-finger tap stores touchPoint, which onDraw uses through
 * drawVerticalLine while isNear holds. areaLineChat has to be set before the marker is touched or
 * drawn, because those paths dereference it.
 */
package cn.brirevio.artist.widget.quote.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewParent;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.weipan.WPTimeChart;
import cn.brirevio.artist.widget.quote.entity.LineEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 带十字线的走势图
 *
 */
public class WPLineCrossLineChart extends WPTopLineChart {

    
    /** 默认的柱之间的间距 */
    public static final int DEFAULT_STICK_SPACING = 1;

    /** 默认的K线空心柱的线的颜色 */
    public static final int DEFAULT_STICK_BORDER_COLOR = Color.parseColor("#2D2D2D");
    /** 默认的K线实心柱颜色 */
    public static final int DEFAULT_STICK_FILL_COLOR = Color.parseColor("#2D2D2D");
    
    // K线下的数据
    private List<WPTimeChart> buttomStickData = new ArrayList<>();
    // K线下的指标
    private List<LineEntity<WPTimeChart>> buttomNormLineDatas;
    
    private Context context;
    /**
     * Set to true on every down; otherwise it is only read and written through its accessors.
     */
    private boolean isShowBorderText = false;
    /** K线空心柱的线的颜色 */
    private int stickBorderColor = DEFAULT_STICK_BORDER_COLOR;
    protected int stickSpacing = DEFAULT_STICK_SPACING;
    /**
     * Supplies the line bounds, the entity lookup by x, the font sizes and the move and zoom
     * operations this view relies on; it is assigned through setAreaLineChat.
     */
    private WPTopAreaLineChat areaLineChat;
    /**
     * Built once in init; it sees each event before the rest of onTouchEvent runs.
     */
    private GestureDetector mGestureDetector;
    /**
     * touch模式，默认是NONE
     */
    private int touchMode;
    /**
     * 无模式，默认
     */
    private final int NONE = 0;
    /**
     * 两点触屏,两指缩放模式
     */
    private final int ZOOM = 1;
    /**
     * 单指点下
     */
    private final int DOWN = 2;
    /**
     * 单指滑动
     */
    private final int MOVE = 3;
    
    /**
     * True while the current gesture is a mostly-vertical scroll; onDown resets it and every
     * onScroll recomputes it.
     */
    public boolean isIntercept;
    private final static int TOUCH_SLOP = 20;
    
    /**
     * Optional; each call to it is guarded by a null check.
     */
    private LineMoveListener moveListener;
    
    /**
     * 两触点初始距离
     */
    private float olddistance = 0;
    /**
     * 两触点移动中距离
     */
    private float newdistance = 0;
    
    /**
     * 单指最后点下的X
     */
    private float xMoveOffset = 0;
    
    /**
     * 十字线的颜色（含区域的）
     */
    private int crossLinesColor = R.color.blue;
    /**
     * 区域数据的显示文字的颜色
     */
    private int crossLinesFontColor = Color.parseColor("#e0e0e0");
    
    /**
     * Timestamp of the last down; an up within 1000 ms of it counts as a click.
     */
    private long downTime = 0L;
    
    /**
     * Whether the marker is shown and follows the finger; onDraw draws nothing while it is false.
     */
    private boolean isNear = false;
    /**
     * X where the last marker gesture was released; a later down within 40 px of it grabs the
     * marker.
     */
    private float lastPositionX;
    


    public WPLineCrossLineChart(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public WPLineCrossLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }
    
    /**
     * The field initializer of crossLinesColor holds a resource id, and this replaces it with the
     * resolved color value. The detector is created only if absent, so a repeated call keeps the
     * existing one.
     */
    private void init(Context context){
        crossLinesColor = context.getResources().getColor(R.color.blue);
        if (mGestureDetector == null) {
            mGestureDetector= new GestureDetector(new PicGestureDetectorLis());     
        }
    }
    
    /**
     * Only scroll direction and long press matter here; the other overrides fall back to the base
     * behaviour.
     */
    class PicGestureDetectorLis extends GestureDetector.SimpleOnGestureListener {
        @Override   
        public boolean onDown(MotionEvent event) {   
            // Each gesture starts undecided, so an earlier vertical scroll does not keep handing
            // later gestures to the parent.
            isIntercept = false;
            return super.onDown(event);
        }   
        
        public boolean onDoubleTap(MotionEvent event) {
            return super.onDoubleTap(event);    
        }   
    
        @Override    
        public void onLongPress(MotionEvent event) {
            // cLongPressListener is inherited and may be null, hence the guard.
            if(cLongPressListener != null) {
            cLongPressListener.performLongClicked(WPLineCrossLineChart.this, event);
            }
        }   
    
        @Override   
        public boolean onDoubleTapEvent(MotionEvent event) {
            return super.onDoubleTapEvent(event);   
        }   
    
        @Override   
        public boolean onFling(MotionEvent e1, MotionEvent e2,   
                float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }   
    
        @Override   
        public void onShowPress(MotionEvent event) {
            super.onShowPress(event);   
        }   
    
        @Override   
        public boolean onSingleTapUp(MotionEvent event) {
            return super.onSingleTapUp(event);  
        }   
    
        @Override   
        public boolean onSingleTapConfirmed(MotionEvent event) {
            return super.onSingleTapConfirmed(event);   
        }   
    
        /**
         * 纵向滑动大于横向滑动时交由父控件处理
         */
        @Override   
        public boolean onScroll(MotionEvent e1, MotionEvent e2,   
                float distanceX, float distanceY) {
            // Decided again on each scroll callback, so a later step with more horizontal than
            // vertical movement clears the flag. Returning false leaves the event unconsumed by
            // the detector.
            if (Math.abs(distanceY) > Math.abs(distanceX)) {
                isIntercept = true;
            } else {
                isIntercept = false;
            }
            return false;
        }
    }
    
    /**
     * moveNotify receives the chart entity under the finger on each marker down and move.
     * cancelNotify fires when the touch ends: on up, on cancel after the parent takes a vertical
     * scroll, or on a release outside the line area.
     */
    public interface LineMoveListener{
    	void moveNotify(MotionEvent event, WPTimeChart e);
    	void cancelNotify();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        
        
        // Only the marker and its tooltip are drawn here.
        if(isNear){
                // 绘制垂直线
                drawVerticalLine(canvas);
        }
    }
    
    
    @Override  
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }
    
    @Override  
    public boolean onTouchEvent(MotionEvent event) {
          
        if (null != mGestureDetector) {
            mGestureDetector.onTouchEvent(event);            
        }
        // Touches outside the line area of areaLineChat are consumed and, apart from cancelNotify
        // on release, ignored. The gesture
        // detector has already seen them, so a long press still fires there.
        if (this.areaLineChat != null) {
            // The edges count as inside, so a touch exactly on the start or end coordinate is
            // handled normally.
            if (event.getX() < areaLineChat.getLineStartX()
                || event.getX() > areaLineChat.getLineEndX()
                || event.getY() < areaLineChat.getLineStartY() 
                || event.getY() > areaLineChat.getLineEndY()) {
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP && this.moveListener != null) {
                    this.moveListener.cancelNotify();
                }
                return true;
            }
        }
        
        // onScroll sets this when vertical movement outweighs horizontal. The disallow request
        // made on the down is withdrawn, so the parent can take over the vertical scroll; the
        // gesture then ends here with ACTION_CANCEL instead of ACTION_UP.
        if (isIntercept) {
            getParent().requestDisallowInterceptTouchEvent(false);
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && this.moveListener != null) {
                this.moveListener.cancelNotify();
            }
            return super.onTouchEvent(event);
        }
        
        if (event == null) {
            return super.onTouchEvent(event);
        }

        
        int x = (int) event.getX();
        int y = (int) event.getY();
        // 请求父控件不拦截触摸事件
        ViewParent parent = getParent();
        // Claimed on every in-area event that is not intercepted, so the parent cannot take over a
        // horizontal drag.
        parent.requestDisallowInterceptTouchEvent(true);

        // Integer division picks the threshold. For a width of 1080, 1080/40 = 27 ≥ 5, so the
        // result is 1080/50 = 21. For a width of 160, 160/40 = 4, so the result is 5.
        float MIN_LENGTH = this.getWidth() / 40 >= 5 ? this.getWidth() / 50 : 5;
        
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

        case MotionEvent.ACTION_DOWN: {

            // A second pointer changes this value: POINTER_DOWN sets ZOOM when the fingers are far
            // enough apart, and POINTER_UP sets NONE. The later up then no longer counts as a
            // click.
            touchMode = DOWN;
            mLastMotionX = x;
            isShowBorderText = true;
            downTime = System.currentTimeMillis();
            // Toggle rule, with lastPositionX = 200. A down at 230 is 30 px away, so it grabs the
            // marker. A down at 300 while the marker is shown hides it. A down at 300 while it is
            // hidden shows it at the finger.
            boolean lstIsNear = isNear;
            if (Math.abs(this.lastPositionX - event.getX()) < 40) {
                this.isNear = true;
            } else {
                this.isNear = false;
            }
            if (isNear) {
                
                if(this.moveListener != null){
                    this.moveListener.moveNotify(event, this.areaLineChat.getIntersectionEntity(event.getX()));
                }
                return super.onTouchEvent(event);
            } else {
                // Far from the old position, and the marker was hidden before, so this down shows
                // it anyway.
                if (!lstIsNear) {
                    this.isNear = true;
                    if(this.moveListener != null){
                        this.moveListener.moveNotify(event, this.areaLineChat.getIntersectionEntity(event.getX()));
                    }
                    return super.onTouchEvent(event);
                }
            }
            // Far from the old position while the marker was shown: isNear stays false, the marker
            // is hidden at the next draw and no listener is told.
            break;
        }

        case MotionEvent.ACTION_MOVE:
            // Moves follow the finger only when this gesture's down grabbed or showed the marker.
            if (isNear) {
                if(this.moveListener != null){
                    this.moveListener.moveNotify(event, this.areaLineChat.getIntersectionEntity(event.getX()));
                }
                return super.onTouchEvent(event);
            }
            break;
            
            // 双指按下事件
        case MotionEvent.ACTION_POINTER_DOWN:
            // calcDistance reads pointers 0 and 1, which a POINTER_DOWN guarantees exist.
            if (calcDistance(event) > MIN_LENGTH) {
                touchMode = ZOOM;
            }
            break;

        case MotionEvent.ACTION_POINTER_UP:
            touchMode = NONE;
            break;

        case MotionEvent.ACTION_UP:
            
            // 单点事件
            if (touchMode == DOWN) {
                if (System.currentTimeMillis() - downTime < 1000) {
                    // touchPoint is inherited; this is where this class sets the position that
                    // drawVerticalLine reads.
                    touchPoint = new PointF(event.getX(), event.getY());
                    performClick();
                }
            }
            if (isNear) {
                // Remembering the release x lets the next down near it pick the marker up again.
                this.lastPositionX = event.getX();
            }
            if(this.moveListener != null){
                this.moveListener.cancelNotify();
            }
            break;
        }
        
        return super.onTouchEvent(event);
    }
    

    /**
     * 拖动左移数据
     * 
     * @param startX
     */
    protected boolean moveLeft(float startX){
        // Each of these four delegates to areaLineChat and redraws that chart only when it reports
        // a change.
        boolean isSuccess = this.areaLineChat.moveLeft(startX);
        if( isSuccess){
            this.areaLineChat.invalidate();
        }
        return isSuccess;
    }

    /**
     * 拖动右移数据
     * 
     * @param startX
     */
    protected boolean moveRight(float startX){
        boolean isSuccess = this.areaLineChat.moveRight(startX);
        if( isSuccess){
            this.areaLineChat.invalidate();
        }
        return isSuccess;
    }

    /**
     * 放大
     */
    protected boolean zoomIn() {
        boolean isSuccess = this.areaLineChat.zoomIn();
        if( isSuccess){
            this.areaLineChat.invalidate();
        }
        return isSuccess;
    }

    /**
     * 缩小
     */
    protected boolean zoomOut() {
        boolean isSuccess = this.areaLineChat.zoomOut();
        if( isSuccess){
            this.areaLineChat.invalidate();
        }
        return isSuccess;
    }
    

    /**
     * 计算两指之间的距离，用来判断是否达到缩放的最小触发长度
     * 
     * @param event
     * @return
     */
    private float calcDistance(MotionEvent event) {
        // Euclidean distance between the first two pointers. For (100,200) and (400,600), dx =
        // -300 and dy = -400, giving 500.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    public int getStickBorderColor() {
        return stickBorderColor;
    }

    public void setStickBorderColor(int stickBorderColor) {
        this.stickBorderColor = stickBorderColor;
    }

    
    
    
    
    /**
     * 绘制垂直线
     * 
     * @param canvas
     */
    protected void drawVerticalLine(Canvas canvas) {
        // touchPoint stays null until the first click, so nothing is drawn before then.
        if (canvas != null && touchPoint != null) {
            float axisXposition = touchPoint.x;
            // A non-positive x falls back to the horizontal centre of this view.
            if (axisXposition <= 0) {
                axisXposition = this.getWidth() / 2;
            }
            Paint mPaint = new Paint();
            mPaint.setStrokeWidth(4);
            mPaint.setColor(this.getCrossLinesColor());
            // The line spans the area chart's line bounds, not this view's height.
            canvas.drawLine(axisXposition, areaLineChat.getLineStartY(), axisXposition, areaLineChat.getLineEndY(),
                    mPaint);
            
            Paint mPaintBox = new Paint();
            mPaintBox.setColor(Color.parseColor("#3a7fc2"));
            mPaintBox.setStyle(Paint.Style.FILL);
            Paint mPaintBoxLine = new Paint();
            mPaintBoxLine.setStyle(Paint.Style.FILL);
            mPaintBoxLine.setColor(Color.parseColor("#3a7fc2"));
            mPaintBoxLine.setAntiAlias(true);
            mPaintBoxLine.setTextSize(areaLineChat.getLongitudeFontSize());
            // The lookup uses the raw touch x, not the centre fallback above.
            WPTimeChart entity = this.areaLineChat.getIntersectionEntity(this.touchPoint.x);
            PointF ptStart;
            PointF ptEnd;
            if (entity != null && entity.getTime() != null) {
                String tips = "当前价格: " + entity.getPrice();
                // The extra 10 px pads the text inside the box.
                float textWidth = mPaintBoxLine.measureText(tips) + 10; // 获取文字宽度
                float y = this.touchPoint.y;
                float lowY = areaLineChat.getLineEndY();
                // The box is two title rows plus 4 px tall and ends at the line bottom. With a
                // title height H of 30, it runs from lineEndY - 64 to lineEndY.
                float highY = areaLineChat.getLineEndY() - areaLineChat.getAxisXTitleQuadrantHeight() * 2 - 4;
                // The box flips side so it stays inside the chart. With lineStartX 0, width 600
                // and x 400, 400 ≥ 300, so the box runs from 400 - textWidth - 5 to 395, left of
                // the line.
                if (axisXposition >= areaLineChat.getLineStartX() + (areaLineChat.getLineChartWidth() / 2)) {
                    ptStart = new PointF(axisXposition - textWidth - 5, lowY);
                    ptEnd = new PointF(axisXposition - 5, highY);
                   
                } else {
                    ptStart = new PointF(5 + axisXposition, lowY);
                    ptEnd = new PointF(axisXposition + textWidth + 5, highY);
                }
                // RectF takes left, top, right, bottom; highY is smaller than lowY, so ptEnd.y is
                // the top.
                RectF rectF = new RectF(ptStart.x, ptEnd.y, ptEnd.x, ptStart.y);
                // The corner radius is 20% of the title height.
                canvas.drawRoundRect(rectF, this.areaLineChat.getAxisXTitleQuadrantHeight() * 0.2f, this.areaLineChat.getAxisXTitleQuadrantHeight() * 0.2f, mPaintBox);
                mPaintBoxLine.setColor(Color.WHITE);
                // Each row is centred vertically in a band of title height: the time sits in the
                // upper band and the price in the lower one. With H = 30 and a font size of 20,
                // the baselines fall at lowY - 37 and lowY - 7.
                canvas.drawText(entity.getTime(), ptStart.x + 2,
                        ptStart.y - areaLineChat.getAxisXTitleQuadrantHeight() - 
                        (areaLineChat.getAxisXTitleQuadrantHeight() - areaLineChat.getLongitudeFontSize()) / 2 - 2 ,
                        mPaintBoxLine);
                canvas.drawText(tips, ptStart.x + 2,
                        ptStart.y -  
                        (areaLineChat.getAxisXTitleQuadrantHeight() - areaLineChat.getLongitudeFontSize()) / 2 - 2 ,
                        mPaintBoxLine);
            }

        }
        
    }
    
    public boolean isNear() {
        return isNear;
    }

    /**
     * Lets callers show or hide the marker without a touch; onTouchEvent then uses the value as
     * the previous state on the next down.
     */
    public void setNear(boolean isNear) {
        this.isNear = isNear;
    }

    public boolean isShowBorderText() {
        return isShowBorderText;
    }

    public void setShowBorderText(boolean isShowBorderText) {
        this.isShowBorderText = isShowBorderText;
    }

    public void setMoveListener(LineMoveListener moveListener) {
        this.moveListener = moveListener;
    }
    
    public LineMoveListener getMoveListener() {
        return this.moveListener;
    }
    
    public List<WPTimeChart> getButtomStickData() {
        return buttomStickData;
    }

    public void setButtomStickData(List<WPTimeChart> buttomStickData) {
        this.buttomStickData = buttomStickData;
    }
    
    public List<LineEntity<WPTimeChart>> getButtomNormLineDatas() {
        return buttomNormLineDatas;
    }

    public void setButtomNormLineDatas(
            List<LineEntity<WPTimeChart>> buttomNormLineDatas) {
        this.buttomNormLineDatas = buttomNormLineDatas;
    }

    public int getCrossLinesColor() {
        return crossLinesColor;
    }

    public void setCrossLinesColor(int crossLinesColor) {
        this.crossLinesColor = crossLinesColor;
    }

    public int getCrossLinesFontColor() {
        return crossLinesFontColor;
    }

    public void setCrossLinesFontColor(int crossLinesFontColor) {
        this.crossLinesFontColor = crossLinesFontColor;
    }

    public WPTopAreaLineChat getAreaLineChat() {
        return areaLineChat;
    }

    public void setAreaLineChat(WPTopAreaLineChat areaLineChat) {
        this.areaLineChat = areaLineChat;
    }

    public float getLastPositionX() {
        return lastPositionX;
    }

    /**
     * Moves the spot where the next down has to land, within 40 px, to grab the marker.
     */
    public void setLastPositionX(float lastPositionX) {
        this.lastPositionX = lastPositionX;
    }

}
