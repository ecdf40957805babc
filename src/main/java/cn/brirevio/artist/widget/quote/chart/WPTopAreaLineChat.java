/*
 * Draws a scrollable price-over-time chart: each displayed price line, plus a translucent filled
 * area under the first line, inside the frame handled by WPTopLineChart. Before handing off to the
 * parent's onDraw, each onDraw sets the point spacing from the chart width. It then computes a
 * price range shared by all lines, and builds the X time labels and Y price labels from that
 * range. The fields lines, drawOffset, lineLegnth, maxValue and minValue are shared by drawing,
 * labelling, the scroll and zoom methods, and getIntersectionEntity, which maps a touch position
 * back to a data point.
 */
package cn.brirevio.artist.widget.quote.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;

import cn.brirevio.artist.data.weipan.WPTimeChart;
import cn.brirevio.artist.widget.quote.entity.LineEntity;
import cn.brirevio.artist.widget.quote.entity.TitleValueEntity;

import java.util.ArrayList;
import java.util.List;

public class WPTopAreaLineChat extends WPTopLineChart {

    /**是否设置了最大，最小值*/
    private boolean isSetTopMaxMinValue = false;
    /**主Y轴Y坐标最大值*/
    private double maxValue;
    /**主Y轴Y坐标最小值*/
    private double minValue;
    /**
     * Horizontal pixel distance between neighbouring points; onDraw recomputes it from the chart
     * width before each draw.
     */
    private float lineLegnth = 5;

    /**
     * All entries share one price range; only the first entry drives the filled area, the X
     * labels, scrolling, zoom limits and touch lookup.
     */
    private List<LineEntity<WPTimeChart>> lines;
    /**
     * Index of the first data point drawn; the scroll methods change it and every drawing and
     * labelling step starts from it.
     */
    private int drawOffset=0;
    /**区域颜色*/
    private int lineAreaColor = Color.parseColor("#5ccccc");
    /**
     * Alpha applied to the area fill.
     */
    private int areaAlpha = 80;


    public WPTopAreaLineChat(Context context) {
        super(context);
    }

    public WPTopAreaLineChat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // With no first-line data the spacing falls back to 5 pixels.
        if (lines == null || lines.isEmpty()|| lines.get(0).getLineData() == null || lines.get(0).getLineData().isEmpty()){
            lineLegnth = 5;
        }else {
            // The points span the whole chart width, e.g. width 300 with 31 points gives 300 / 30
            // = 10 pixels per step.
            lineLegnth = getLineChartWidth() / (lines.get(0).getLineData().size()-1);
        }

        // The range has to be computed before the labels and the line and area drawing, since all
        // of them read maxValue and minValue.
        initFrameData();
        super.onDraw(canvas);
    }

    /**
     * 初始化边框数据
     */
    public void initFrameData() {
        //计算画线范围（最大值与最小值）
        calcTopRange();
        initTopAxisX();
        initTopAxisY();
    }

    /**
     * 画内容
     * @param canvas
     */
    @Override
    public void drawContent(Canvas canvas) {
        drawLine(canvas);
        // The area is painted after the lines, so its translucent fill lies over them.
        drawArea(canvas);
    }

    /**
     * 画线
     * @param canvas
     */
    public void drawLine(Canvas canvas) {
        if (lines == null || lines.isEmpty()) {
            return;
        }
        int size = lines.size();
        for (int i = 0; i < size; i++) {
            LineEntity<WPTimeChart> line = lines.get(i);
            if(line==null || !line.isDisplay()) {
                continue;
            }
            List<WPTimeChart> lineData = line.getLineData();
            if (lineData == null || lineData.isEmpty()) {
                continue;
            }
            Paint mPaint = new Paint();
            mPaint.setColor(line.getLineColor());
            mPaint.setAntiAlias(true);//设置抗锯齿
            mPaint.setStyle(Paint.Style.FILL);//绘制的内容为实心
            //上一个点
            PointF ptFirst = null;
            // Each line uses the shared spacing and starts at drawOffset, like the area and labels.
            int daraLineNumber = lineData.size();
            float startX = getLineStartX();

            // The first point drawn has no predecessor, so segments are only drawn from the second
            // point on.
            for (int j = getDrawOffset(); j < daraLineNumber&&j<lineData.size(); j++) {
                // Price is mapped linearly with maxValue at the top, e.g. min 10, max 20, price
                // 15, height 200 gives (1 - 0.5) * 200 = 100 pixels below the top edge.
                float valueY = (float) ((1.0f-((float)(lineData.get(j).getPrice()) - minValue) / (maxValue - minValue)) * getLineChartHeight())+ getLineStartY()+ getDataQuadrantPaddingTop();
                if (j > getDrawOffset()) {
                    canvas.drawLine(ptFirst.x, ptFirst.y, startX, valueY, mPaint); //连接上个点和当前点
                }
                ptFirst = new PointF(startX, valueY);
                startX = startX+getLineLegnth();
                // X is held at the right edge, so any points past it collapse onto that edge.
                if(startX > getLineEndX()){
                    startX = getLineEndX();
                }
            }
        }
    }

    /**
     * 画区域
     * @param canvas
     */
    public void drawArea(Canvas canvas) {
        if (lines == null || lines.isEmpty()) {
            return;
        }
        LineEntity<WPTimeChart> line = lines.get(0);
        if(line==null || !line.isDisplay()) {
            return;
        }
        List<WPTimeChart> lineData = line.getLineData();
        if (lineData == null || lineData.isEmpty()) {
            return ;
        }
        Paint mPaint = new Paint();
        mPaint.setColor(lineAreaColor);
        mPaint.setAlpha(areaAlpha);//0-255
        mPaint.setAntiAlias(true);//设置抗锯齿
        int daraLineNumber = lineData.size();
        float startX = getLineStartX();

        // The path starts on the baseline under the first point, follows every point, then drops
        // back to the baseline before closing, which gives a fillable polygon.
        Path linePath = new Path();

        // The first bound is never smaller than the list size, so in practice the loop runs to the
        // end of the list.
        for (int j = getDrawOffset(); j < getDrawOffset()+ daraLineNumber&&j < lineData.size(); j++) {
            float valueY = (float) ((1.0f-((float)(lineData.get(j).getPrice()) - minValue) / (maxValue - minValue)) * getLineChartHeight())+ getLineStartY()+ getDataQuadrantPaddingTop();
            if(j==getDrawOffset()){
                linePath.moveTo(startX, getLineEndY());
                linePath.lineTo(startX, valueY);
            }else if(j== getDrawOffset()+daraLineNumber -1){
                linePath.lineTo(startX,  valueY);
                linePath.lineTo(startX,  getLineEndY());
            }else {
                linePath.lineTo(startX,  valueY);
            }
            if(j == lineData.size()-1&&j!= getDrawOffset()+daraLineNumber -1){
                linePath.lineTo(startX,  getLineEndY());
            }
            startX = startX+getLineLegnth();
            if(startX <= getLineStartX()){
                startX = getLineStartX();
            }
        }
        // Closing joins the last baseline point back to the first one, sealing the shape along the
        // bottom.
        linePath.close();
        canvas.drawPath(linePath,mPaint);
    }

    /**
     * 初始化主X坐标
     */
    public void initTopAxisX() {
        if (lines == null || lines.isEmpty()) {
            return;
        }

        List<WPTimeChart> datas = lines.get(0).getLineData();
        if (datas == null) {
            return;
        }
        //X轴刻度
        List<TitleValueEntity> titleX = new ArrayList<TitleValueEntity>();
        // Labels are spaced evenly over the data, e.g. 200 points and 5 labels give a step of 50,
        // so with drawOffset 10 the indices run 10, 60, 110, and so on.
        double average = datas.size() / ((getLongitudeNum() - 1) * 1.0f);
        for (int i = 0; i < getLongitudeNum(); i++) {
            int index = (int) (i * average)+getDrawOffset();
            try {
                titleX.add(new TitleValueEntity(datas.get(index).getTime(),getDefaultXTitlePaint()));
            }catch (Exception e){
                titleX.add(new TitleValueEntity("--:--",getDefaultXTitlePaint()));
            }
        }
        setxTitle(titleX);
    }

    /**
     * 初始化主Y坐标
     */
    protected void initTopAxisY() {

        List<TitleValueEntity> titleY = new ArrayList<TitleValueEntity>();
        // Labels rise evenly from min to max, e.g. min 10, max 20 and 5 latitudes give 10, 12.5,
        // 15, 17.5 and 20.
        double average = (getMaxValue() - getMinValue()) / ((getLatitudeNum() - 1) * 1.0f);
        for (int i = 0; i < getLatitudeNum(); i++) {
            double title = minValue + i * average;
            titleY.add( switchYTitle(title,2));
        }
        setyTitles(titleY);
    }


    /**
     * 计算画线范围（最大值与最小值）
     */
    public void calcTopRange() {

        if (lines == null || lines.isEmpty())
            return;
        int i = (int)(getLineChartWidth()/ getLineLegnth());
        // The flag is cleared so each call seeds the range again.
        isSetTopMaxMinValue = false;

        for (int j = 0; j < lines.size(); j++) {
            List<WPTimeChart> lineDatas = lines.get(j).getLineData();
            if (lineDatas == null || lineDatas.isEmpty()){
                continue;
            }
            int drawStickNumber = lineDatas.size();
            // Every point of every line is scanned, not only the visible window.
            for (int i1 = 0; i1 <= drawStickNumber && i1 < lineDatas.size(); i1++) {
                // The range is seeded from the point at drawOffset. Points before it are compared
                // against whatever maxValue and minValue held before, either from the previous
                // call or from the setters.
                if (!isSetTopMaxMinValue && i1 == drawOffset) {
                    maxValue = lineDatas.get(i1).getPrice();
                    minValue = lineDatas.get(i1).getPrice();
                    // Only the first line locks the seed; if it had no point at drawOffset, each
                    // later line seeds again and drops the extremes found so far.
                    if (j == 0) {
                        isSetTopMaxMinValue = true;
                    }
                } else {
                    maxValue = maxValue < lineDatas.get(i1).getPrice() ? lineDatas.get(i1).getPrice()
                            : maxValue;
                    minValue = minValue > lineDatas.get(i1).getPrice() ? lineDatas.get(i1).getPrice()
                            : minValue;
                }
            }
        }
    }

    public List<LineEntity<WPTimeChart>> getLines() {
        return lines;
    }

    public void setLines(List<LineEntity<WPTimeChart>> lines) {
        this.lines = lines;
    }

    public  boolean isSetTopMaxMinValue() {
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

    @Override
    public boolean moveLeft(float offent) {
        if (lines == null || lines.size()<=0){
            return  false;
        }
        // The pixel distance is turned into whole steps, e.g. offset 25 at spacing 10 moves 2
        // points.
        int slideNumber = (int)(offent/ getLineLegnth());

        int drawStickNumber = (int)(getLineChartWidth()/ getLineLegnth());
        int size = lines.get(0).getLineData()==null?0:lines.get(0).getLineData().size();
        // When every point already fits in the width, there is nothing to scroll.
        if(drawStickNumber>=size){
            return false;
        }
        // The bound is checked before the step is added, e.g. with 100 points and 30 visible, the
        // offset can still advance while it is at most 70.
        if(this.drawOffset<=size-drawStickNumber){
            this.drawOffset+=slideNumber;
            return true;
        }
        return false;
    }

    @Override
    public boolean moveRight(float offent) {
        boolean flag = false;
        if (lines == null || lines.size()<=0){
            return  false;
        }
        int slideNumber = (int)(offent/ getLineLegnth());
        this.drawOffset-=slideNumber;
        // The offset is clamped at 0, and the method returns false whenever it ends at 0, even if
        // it moved.
        if(this.drawOffset<=0){
            this.drawOffset=0;
        }else {
            flag=true;
        }
        return flag;
    }

    @Override
    public boolean zoomIn() {
        // Spacing grows by 2 while it is below 60.
        if(this.lineLegnth<60){
            this.lineLegnth+=2;
            return true;
        }
        return false;
    }

    @Override
    public boolean zoomOut() {
        if (lines == null || lines.isEmpty()){
            return false;
        }

        int drawStickNumber = (int)(getLineChartWidth()/this.lineLegnth);
        int size = lines.get(0).getLineData()==null?0:lines.get(0).getLineData().size();
        if(drawStickNumber>=size){
            return false;
        }
        // Zooming out is refused once the window is at or next to the end of the data.
        if(this.drawOffset>=size-drawStickNumber-1){
            return false;
        }
        // Shrinking only from 3 or more keeps the spacing at 1 or above.
        if(this.lineLegnth>=3){
            this.lineLegnth-=2;
            return true;
        }
        return false;
    }

    protected WPTimeChart getIntersectionEntity(float positionX) {
        //边界点判断
        if (lines == null || lines.isEmpty()||lines.get(0).getLineData()==null ){
            return null;
        }

        // A touch at or left of x 0 matches no point.
        if(positionX<=0){
            return null;
        }

        List<WPTimeChart> datas = lines.get(0).getLineData();
        if (datas.isEmpty()){
            return null;
        }
        if (datas == null || datas.isEmpty()){
            return null;
        }
        float mXisaWidth =  positionX-getLineStartX();
        // The nearest point is found by rounding, e.g. start 20, spacing 10, x 47 gives round(2.7)
        // = 3, plus drawOffset 5 gives index 8.
        int currentPosition = Math.round(mXisaWidth / getLineLegnth())+getDrawOffset();
        if(currentPosition<datas.size()){
            // A touch left of the chart start is held at index 0, and an index at or past the list
            // size returns null.
            if(currentPosition<=0){
                currentPosition=0;
            }
            return datas.get(currentPosition);
        }
        return null;
    }

    /**
     * 重置绘制偏移和线段长度
     */
    public void reset(){
        // Sets the scroll offset back to the first point and the spacing to 10 pixels.
        this.drawOffset = 0;
        this.lineLegnth = 10;
    }


}
