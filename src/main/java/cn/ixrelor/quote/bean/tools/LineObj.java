/*
 * Holds one drawn line: two points, a color, and a type that matches a Strategy's getType value.
 */
package cn.ixrelor.quote.bean.tools;

/**
 * 一条画线：起点、终点、颜色与画线类型（Strategy.getType()）。
 */
public class LineObj {
    private PointObj startPoint;
    private PointObj endPoint;
    private int lineColors;
    private int lineType;

    public PointObj getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(PointObj startPoint) {
        this.startPoint = startPoint;
    }

    public PointObj getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(PointObj endPoint) {
        this.endPoint = endPoint;
    }

    public int getLineColors() {
        return lineColors;
    }

    public void setLineColors(int lineColors) {
        this.lineColors = lineColors;
    }

    /**
     * ChartProxy.getLinePoints extends the line past its end point when this equals
     * Strategy.Ray.getType().
     */
    public int getLineType() {
        return lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }
}
